package com.mt.airad;

import android.content.DialogInterface;

class DialogClickListener2 implements DialogInterface.OnClickListener {

	final ImageActionHelper manager;
	
	DialogClickListener2(final ImageActionHelper manager) {
		this.manager = manager;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }	
}
