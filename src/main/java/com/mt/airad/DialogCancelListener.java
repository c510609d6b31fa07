/*
 * Dialog button handler that cancels the dialog on any button press, whichever button it is
 * attached to.
 */
package com.mt.airad;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final MultiAD owner;

	DialogCancelListener(MultiAD multiAD) {
		owner = multiAD;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
