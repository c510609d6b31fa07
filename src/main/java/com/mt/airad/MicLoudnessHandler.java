/*
 * Turns an integer amplitude in Message.obj into a loudness figure and sends it to the
 * controller's "mic" listeners. It scales the value by 1/10000: 23456 gives 2.3456. With no mic
 * listeners, the result is only logged.
 */
package com.mt.airad;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class MicLoudnessHandler extends Handler {
    final AdController controller;

    MicLoudnessHandler(AdController adController) {
        this.controller = adController;
    }

    @Override
    public void handleMessage(Message message) {
        float amplitude = ((float) ((Integer) message.obj).intValue() / 1000) / 10.0f;
        String loudnessString = AdController.buildJsonPair(controller, "loudness", String.valueOf(amplitude));
        AdLog.logDebug("MIC: " + loudnessString);
        HashMap<String, SensorCallback> listeners = controller.listenersByKind.get("mic");
        if (listeners != null && listeners.size() > 0) {
            AdController.notifyListeners(controller, listeners, loudnessString);
        }
    }
}
