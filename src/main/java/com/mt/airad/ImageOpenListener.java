package com.mt.airad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * The wallpaper dialog's button: hands the downloaded image to the apps that set wallpapers.
 */
class ImageOpenListener implements DialogInterface.OnClickListener {
	final ImageActionHelper owner;
	final String fileName;
	final Context context;

	ImageOpenListener(ImageActionHelper owner, String fileName, Context context) {
		this.owner = owner;
		this.fileName = fileName;
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The same path that the dialog previewed: external storage, then /download/, then the
		// file name.
		File file = new File(Environment.getExternalStorageDirectory() + "/download/" + fileName);
		try {
			// With no app to take the intent, the click only logs.
			context.startActivity(ImageActionHelper.getAttachIntent(owner, Uri.fromFile(file), "image/*"));
		} catch (ActivityNotFoundException e) {
			AdLog.logException("wallpaper", e);
		}
	}
}
