/*
 * Downloads, caches and restores the ad UI images listed in AdConstants.IMAGE_NAMES, placing four
 * of them into ButtonIcons. init must run with an Activity before the first getInstance, because
 * the constructor casts that context for the preference store. parseResourceConfig turns a server
 * JSON of image paths into URLs, downloads the images and saves each one under the external cache
 * directory. It then records the version under FV once at least one image loads and storage is
 * available. getStoredVersion is the read side: if every cached file exists, it restores them into
 * ButtonIcons and returns the stored version, otherwise "0".
 */
package com.mt.airad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class ResourceLoader {
 private PreferenceStore preferenceStore = null;
 private int resourceVersion = 0;
 
 private static ResourceLoader instance = null;
 private ResourceLoader(){
  // appContext must already hold an Activity here, or the cast fails when the singleton is first
  // built.
  preferenceStore = PreferenceStore.initInstance((Activity) appContext);
 }
 
 protected static ResourceLoader getInstance(){
  if (instance == null){
   instance = new ResourceLoader();
  }
  return instance;
 }
 
 private static Context appContext = null;
 /**
  * Only the first context is kept. It matters only until the singleton is built, which reads it
  * once.
  */
 protected static void init(Context context){
  if (appContext == null){
   appContext = context;
  }
 }
 
 // 出错时返回空表
 protected HashMap<String,Bitmap> downloadBitmaps(HashMap<String,String> urlMap){
  HashMap<String,Bitmap> bitmapMap = new HashMap<String,Bitmap>();
  try {
   // Only names in IMAGE_NAMES are fetched, in that order. Keys in urlMap outside that list are
   // ignored.
   for(String key:AdConstants.IMAGE_NAMES){
    if(urlMap.containsKey(key)){
     URL mURL = new URL(urlMap.get(key));
     HttpURLConnection connection = (HttpURLConnection) mURL.openConnection();
     // the connection and its stream are let go however the download ends
     try {
      connection.setRequestMethod("GET");
      connection.setConnectTimeout(10 * 1000);
      connection.setDoInput(true);
      connection.connect();
      int responseCode = connection.getResponseCode();
      // A non-200 response just leaves that key out. An exception, by contrast, discards images
      // already fetched as well.
      if(responseCode == 200){
       InputStream inputStream = connection.getInputStream();
       try {
        // decodeStream returns null for undecodable data, and that null is stored. loadResources
        // treats it as missing.
        bitmapMap.put(key, BitmapFactory.decodeStream(inputStream));
       } finally {
        inputStream.close();
       }
      }
     } finally {
      connection.disconnect();
     }
    }
   }
  } catch (MalformedURLException e) {
   bitmapMap.clear();
  } catch (IOException e) {
   bitmapMap.clear();
  } catch (NullPointerException e){
   bitmapMap.clear();
  }
  
  return bitmapMap;
 }
 
 // 总是返回 false
 protected boolean parseResourceConfig(String resourceVersion,String jsonString,String imageNamespace){
  HashMap<String,String> mUrlMap = new HashMap<String,String>();
  try {
   JSONObject jsonObject = new JSONObject(jsonString);
   String[] rUrls = AdConstants.IMAGE_NAMES;
   if (jsonObject.length() != 0){
    for(String key : rUrls){
     // optString gives "" for missing keys, so only names with a non-empty value get a URL, built
     // as namespace plus value. For example, "ns/" and "c.png" give "ns/c.png".
     if (!jsonObject.optString(key).equals("")){
      mUrlMap.put(key, imageNamespace + jsonObject.getString(key));
     }
    }
   } 
  } catch (JSONException e) {
  }
  // loadResources runs first, so images are downloaded and assigned even when storage is short.
  // The version is stored only if both checks pass. A non-numeric version makes parseInt throw
  // NumberFormatException.
  if (loadResources(mUrlMap) && hasStorageSpace()){
   preferenceStore.putValue("FV", Integer.parseInt(resourceVersion));
  }

  return false;
 }
 
 // 需要写外部存储权限、已挂载且可用空间超过 1000KB
 private boolean hasStorageSpace(){
  if (!AdUtils.hasPermission(appContext, "android.permission.WRITE_EXTERNAL_STORAGE")){
   return false;
  }
  if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
   return false;
  }
  File path = Environment.getExternalStorageDirectory();  
  StatFs stat = new StatFs(path.getPath());  
  long blockSize = stat.getBlockSize();  
  long availableBlocks = stat.getAvailableBlocks();  
  
  // Converts free space to KB. For example, 4096-byte blocks × 500 available = 2,048,000 bytes,
  // which is 2000 KB and passes the check.
  int d = (int)((blockSize * availableBlocks) / 1024);
  if (d > 1000){
   return true;
  } else {
   return false;
  }
 }
 
 
 /**
  * Scratch slot reused for each name in the loop and cleared afterwards.
  */
 private Bitmap tempBitmap;
 private boolean loadResources(HashMap<String,String> map){
  HashMap<String,Bitmap> bitmapMap;
  boolean isSuccess = true;
  try{
   bitmapMap = downloadBitmaps(map);
   // An empty map covers both a total download failure and an empty URL map, and both are reported
   // as failure. A partial set still counts as success.
   if (!bitmapMap.isEmpty()){
    for (String key : AdConstants.IMAGE_NAMES){
     AdLog.logDebug("resourceFile: " + key);
     tempBitmap = bitmapMap.get(key);
     if (tempBitmap != null){
      // Only these four names reach ButtonIcons. Other names are only saved to disk.
      if (key.equals("close")) {
       ButtonIcons.stopIcon = tempBitmap;
      } else if (key.equals("banner_bg")) {
       ButtonIcons.refreshIcon = tempBitmap;
      } else if (key.equals("banner_fg")) {
       ButtonIcons.forwardIcon = tempBitmap;
      } else if (key.equals("ad_conner")) {
       ButtonIcons.backIcon = tempBitmap;
      }
      saveBitmap(tempBitmap, key);
     }
    }
    tempBitmap = null;
   } else{
    isSuccess = false;
   }
  } catch (NullPointerException e){
   isSuccess = false;
  }

  return isSuccess;
 }
 
 /**
  * Writes a PNG at quality 100 to the same cache path that isResourceMissing and loadCachedBitmaps
  * check. It writes nothing when storage is unavailable.
  */
 private void saveBitmap(Bitmap bitmap,String key){
  if (!hasStorageSpace()){
   return;
  }
  try {  
   String filePath = Environment.getExternalStorageDirectory() + "/" + AdConstants.CACHE_DIR + key;
   // An existing file is replaced, so a newer image with the same name takes the old one's place.
   if(new File(filePath).exists()){
    new File(filePath).delete();
   }
   // Creates the cache directory on the first save so that FileOutputStream can create the file.
   new File(Environment.getExternalStorageDirectory() + "/" + AdConstants.CACHE_DIR).mkdirs();
   File file = new File(Environment.getExternalStorageDirectory() + "/" + AdConstants.CACHE_DIR, key);            
   //创建文件输出流对象
   BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));  
   try {
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    stream.flush();  
   } finally {
    // Runs in finally so the file handle is released even if compress or flush fails.
    stream.close();
   }
  } catch (IOException e) {    
   AdLog.logException("saveBitmap", e);
  }  
 }
 
 /**
  * Treats missing storage as missing resources. It returns true at the first absent file, so one
  * missing image stops the whole set from loading from cache.
  */
 private boolean isResourceMissing(){

  if (!hasStorageSpace()){
   return true;
  } else {
   for(String str : AdConstants.IMAGE_NAMES){
    String imagePath = Environment.getExternalStorageDirectory() + "/" + AdConstants.CACHE_DIR + str;
    if(!new File(imagePath).exists()){
     return true;
    }
   }
   return false;
  }
 }
 
 /**
  * Called only after isResourceMissing found every file. A file that vanished in between leaves
  * stream null, which is logged.
  */
 private void loadCachedBitmaps(){
  for(String str : AdConstants.IMAGE_NAMES){
   String imagePath = Environment.getExternalStorageDirectory() + "/" + AdConstants.CACHE_DIR + str;
   File file = new File(imagePath);
   FileInputStream stream = null;
   try {
    stream = new FileInputStream(file);
   } catch (FileNotFoundException e) {
    AdLog.logException("readFiles", e);
   }
   if(str.equals("close")){
    ButtonIcons.stopIcon = BitmapFactory.decodeStream(stream);
   }else if(str.equals("banner_bg")){
    ButtonIcons.refreshIcon = BitmapFactory.decodeStream(stream);
   }else if(str.equals("banner_fg")){
    ButtonIcons.forwardIcon = BitmapFactory.decodeStream(stream);
   }else if(str.equals("ad_conner")){
    ButtonIcons.backIcon = BitmapFactory.decodeStream(stream);
   }
   if (stream != null) {
    try {
     stream.close();
    } catch (IOException e) {
     AdLog.logException("readFiles", e);
    }
   }
  }
 }

 /**
  * Reading FV also has a side effect: the cached bitmaps are loaded into ButtonIcons. When
  * anything is missing, the stored version is ignored and 0 is returned.
  */
 protected String getStoredVersion(){
  if (isResourceMissing()){
   resourceVersion = 0;
  } else{
   resourceVersion = preferenceStore.getInt("FV");
   loadCachedBitmaps();
  }
  // Returns the number as text, so 3 becomes "3".
  return resourceVersion + "";
 }
}
