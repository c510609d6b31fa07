package com.mt.airad;

import java.util.TimerTask;

/**
 * airAD Ad request Task.
 */
class AdRefreshTask2 extends TimerTask {
    final AirAD ad;

    AdRefreshTask2(AirAD ad) {
        super();
        this.ad = ad;
    }

    @Override
    public void run() {
        // Runs on the Timer thread, not the UI thread.
        AirAD.loadAd(ad);
    }
}
