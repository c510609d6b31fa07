package com.mt.airad;

import android.os.AsyncTask;

import java.util.Calendar;

class ImageDownloadTask extends AsyncTask<String, Integer, String> {

  final JsBridge owner;

  ImageDownloadTask(JsBridge jsBridge) {
    super();
    owner = jsBridge;
  }

  @Override
  protected String doInBackground(String... params) {
    long start = Calendar.getInstance().getTimeInMillis();
    JsBridge.sendMessage(owner, 0, params[0]);
    return new ImageDownloader(JsBridge.getMultiAD(owner)).download(start, params);
  }

  @Override
  protected void onPostExecute(String result) {
    ImageActionHelper.getInstance().showSaveDialog(JsBridge.getContext(owner), result);
  }
}
