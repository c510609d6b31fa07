package com.mt.airad;

import java.util.TimerTask;

class ScheduledCheckTask extends TimerTask {
    final AdTracker owner;

    ScheduledCheckTask(AdTracker adtracker) {
        super();
        owner = adtracker;
    }

    @Override
    public void run() {
        if (AdTracker.isSending(owner)) {
            if (AdTracker.isReporting(owner)) {
                AdTracker.setReporting(owner, false);
                owner.recordOpen();
                AdTracker.flushRecords(owner);
            } else {
                owner.recordOpen();
            }
        } else {
            AdTracker.setSending(owner, true);
            owner.recordClose();
        }
        if (AdTracker.getRecords(owner).getCacheSize() >= 20000)
            AdTracker.flushRecords(owner);
    }
}
