/*
 * Runs on the handler's thread: takes a two-string array from the message, stores it as id and url
 * on the owning MultiAD, then passes both to MultiAD.addAdPage.
 */
package com.mt.airad;

import android.os.Handler;
import android.os.Message;

class AdPageHandler extends Handler {
    final MultiAD owner;

    AdPageHandler(final MultiAD owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        String adInfo[] = (String[]) msg.obj;
        this.owner.adId = adInfo[0];
        this.owner.adUrl = adInfo[1];
        MultiAD.addAdPage(this.owner, this.owner.adId, this.owner.adUrl);
    }
}
