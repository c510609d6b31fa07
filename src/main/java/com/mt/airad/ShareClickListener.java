/*
 * Handles a dialog click by attaching a file from a fixed download folder on external storage to
 * the given intent as its stream extra, then starting that intent. If no activity can handle it,
 * the failure is logged instead of thrown.
 */
package com.mt.airad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ShareClickListener implements DialogInterface.OnClickListener {
    final ImageActionHelper handler;
    final String fileName;
    final Intent intent;
    final Context context;

    ShareClickListener(ImageActionHelper imageHandler, String fileName, Intent intent, Context context) {
        this.handler = imageHandler;
        this.fileName = fileName;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // fileName is appended as-is to a fixed file URI, so it should be a bare file name.
        String sharePath = "file:///sdcard/download/" + fileName;
        intent.putExtra( "android.intent.extra.STREAM", Uri.parse(sharePath));
        try {
            context.startActivity(intent);
        } catch ( ActivityNotFoundException e) {
            AdLog.logException("openDialog", e);
        }
    }
}
