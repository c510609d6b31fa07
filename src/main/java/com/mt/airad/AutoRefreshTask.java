/*
 * Timer task that calls AirAD.loadAd for the ad given at construction each time the timer fires.
 */
package com.mt.airad;

import java.util.TimerTask;

/**
 * airAD Ad request Task.
 */
class AutoRefreshTask extends TimerTask {
    final AirAD ad;

    AutoRefreshTask(AirAD ad) {
        super();
        this.ad = ad;
    }

    @Override
    public void run() {
        AirAD.loadAd(ad);
    }
}
