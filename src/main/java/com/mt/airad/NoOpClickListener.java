/*
 * Dialog button listener whose click does nothing, so the button's only effect is the dialog's own
 * dismissal.
 */
package com.mt.airad;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	final ImageActionHelper owner;
	
	NoOpClickListener(ImageActionHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing.
	}

}
