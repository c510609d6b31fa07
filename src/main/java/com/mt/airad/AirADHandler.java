/*
 * Delivers ad lifecycle events to the owning AirAD's listener on this handler's thread, choosing
 * which callback to run from the message's what code.
 */
package com.mt.airad;

import android.os.Handler;
import android.os.Message;

class AirADHandler extends Handler {

	final AirAD owner;

	AirADHandler(AirAD airAD) {
		owner = airAD;
	}

	@SuppressWarnings("boxing")
	@Override
	public void handleMessage(Message message) {
		// Messages that arrive while no listener is set are dropped, not kept for later.
		if(owner.airADListener==null){
			return;
		}
		int whatValue = message.what;
		switch(whatValue){
			case 0:
				owner.airADListener.onAdReceived();
				break;
			case 1:
				// Only code 1 carries a payload, and its obj must be a boxed Integer for this cast
				// to succeed.
				int errorCode = (Integer)message.obj;
				owner.airADListener.onAdReceivedFailed(errorCode);
				break;
			case 2:
				owner.airADListener.onAdBannerShown();
				break;
			case 3:
				owner.airADListener.onAdContentLoadFinished();
				break;
			case 4:
				owner.airADListener.onAdContentShow();
				break;
			case 5:
				owner.airADListener.onAdContentClose();
				break;
		}
	}

}
