package com.mt.airad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;

class ImageOpenClickListener implements View.OnClickListener {

    final ImageActionHelper owner;
    final String fileName ;
    final Context context;
    
    ImageOpenClickListener(ImageActionHelper adImageHelper,
                    String str,
                    Context contex){
        super();
        this.owner = adImageHelper;
        this.fileName = str;
        this.context = contex;
    }
    
    @Override
    public void onClick(View v) {
        String path = Environment.getExternalStorageDirectory() + "/download/"
                + fileName;
        
        java.io.File file = new File(path);
        if (file != null && file.isFile()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "image/*");
            context.startActivity(intent);
        }
    }
}
