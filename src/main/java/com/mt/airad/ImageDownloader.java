package com.mt.airad;

import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

class ImageDownloader {

    MultiAD owner;

    protected ImageDownloader(MultiAD adRequester) {
        owner = adRequester;
    }

    private int getDownloadCount(String str) {
        if (AdConfig.pendingCounts == null) {
            AdConfig.pendingCounts = new HashMap<String, Integer>();
        }
        return AdConfig.pendingCounts.get(str) == null ? 0 : (int) AdConfig.pendingCounts.get(str);
    }

    private void sendProgress(int i, String str) {
        if (owner != null) {
            Message msg = new Message();
            msg.what = i;
            msg.obj = str;
            owner.closeHandler.sendMessage(msg);
        }
    }

    private void setDownloadCount(String str, int i) {
        if (AdConfig.pendingCounts == null) {
            AdConfig.pendingCounts = new HashMap<String, Integer>();
        }
        AdConfig.pendingCounts.put(str, i);
    }

    protected synchronized String download(long start, String... url) {
        setDownloadCount(url[0], 1);// 1表示进行中 2表示完成 0表示结束或失败

        String sdPath = Environment.getExternalStorageDirectory() + "/download/";
        String fileName = url[0].substring(url[0].lastIndexOf("/") + 1);

        URLConnection ulConnection;
        InputStream inputStream = null;
        FileOutputStream output = null;
        try {
            ulConnection = new URL(url[0]).openConnection();
            ulConnection.connect();
            inputStream = ulConnection.getInputStream();
            int length = ulConnection.getContentLength();
            if (length <= 0) {
                throw new RuntimeException("无法获知文件大小 ");
            }
            if (inputStream == null) {
                throw new RuntimeException("stream is null");
            }
            File dir = new File(sdPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            output = new FileOutputStream(sdPath + fileName);
            byte[] buffer = new byte[1024];
            int ch;
            int count = 0;
            setDownloadCount(url[0], 1);
            while ((ch = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, ch);
                count += ch;
                if (getDownloadCount(url[0]) == 1) {
                    sendProgress(count * 100 / length, url[0]);
                }
                if (getDownloadCount(url[0]) != 1) {
                    break;
                }
            }
            if (count < length) {
                setDownloadCount(url[0], 0);
                sendProgress(-2, url[0]);
                return "";
            } else {
                setDownloadCount(url[0], 2);
                sendProgress(100, url[0]);
            }
            inputStream.close();
        } catch (Exception e) {
            AdLog.logException("图片下载", e);
            setDownloadCount(url[0], 0);
            sendProgress(-1, url[0]);
            fileName = null;
        } finally {
            // the file and the network stream are closed however the download ends
            try {
                if (output != null) {
                    output.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                AdLog.logException("图片下载", e);
            }
        }
        return fileName;
    }
}
