/*
 * Timer task that, each time it runs while AdConfig.enabled is set, passes its stored callback,
 * code and payload to the shared ImpressionReporter.
 */
package com.mt.airad;

import java.util.TimerTask;

/**
 * Timer task that reports an impression event while ads are enabled.
 */
class ImpressionTask extends TimerTask {

    final int code;
    final String payload;
    final AdRequestManager controller;
    final ImpressionCallback event;

    ImpressionTask(AdRequestManager controller, ImpressionCallback event, int code, String payload) {
        super();
        this.controller = controller;
        this.event = event;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (AdConfig.enabled){
            ImpressionReporter i = ImpressionReporter.getInstance();
            // The callback is set on the shared reporter just before sending, so the task that ran
            // most recently owns it.
            i.setCallback(event);
            i.sendImpression(code, payload);
        }
    }
}
