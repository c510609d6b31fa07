/*
 * Dialog button listener tied to an ImageActionHelper host; its onClick body takes no action.
 */
package com.mt.airad;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
	
	final ImageActionHelper host;
	
	DialogClickListener(ImageActionHelper host){
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
