/*
 * Lets JavaScript in an ad WebView call native features and returns each answer by running a
 * callback in the same page. handle passes an action name and a JSON body (ADDR, SUB and BODY
 * keys) to dispatch, then records a tracking event. dispatch answers version, device, location and
 * key-value storage requests itself, sends sensor actions to handleWindow, and sends the rest to
 * handleAction, which launches intents for phone, SMS, mail, market, apps, images and in-app
 * pages. A null multiAD means the page is not hosted by MultiAD. In that case the bridge records
 * events, may request a new banner, and starts MultiAD by intent instead of posting to its
 * handlers.
 */
package com.mt.airad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsBridge {
    private static final String OPEN_ACTION = "open";
    private static final String CLOSE_ACTION = "close";
    private static final String PREPARE_ACTION = "prepare";
    private static final String VERSION_KEY = "version";
    private static final String ADDR_KEY = "ADDR";
    private static final String BODY_KEY = "BODY";
    private static final String SUB_KEY = "SUB";
    private static final String VERSION_VALUE = "1.0.0";
    private Context context;
    /**
     * Null when the context is not a MultiAD. This null check picks the banner path over the
     * in-activity path throughout the class.
     */
    private MultiAD multiAD;
    private WebView webView;
    private WebViewHolder adState;
    protected String adId;
    /**
     * Set to the AdTracker singleton the first time reportStatus runs.
     */
    protected AdTracker resultSender;

    /**
     * If the cast fails, the adState line is skipped too, so outside MultiAD adState stays null.
     * startTime is not stored.
     */
    protected JsBridge(Context context, WebView webView, String adId, long startTime) {
        this.context = context;
        this.webView = webView;
        try {
            this.multiAD = (MultiAD) context;
            this.adState = AdQueue.getInstance().current;
        } catch (Exception e) {
        }
        this.adId = adId;
    }

    /**
     * The event is reported only when dispatch finishes. A JSON or other failure is logged, and
     * neither a report nor a further callback follows.
     */
    protected void handle(String addr, String bodyString, String callbackId) {
        try {
            dispatch(addr, bodyString, callbackId);
            reportStatus(addr);
        } catch (JSONException e) {
            AdLog.logException("JS jsonException", e);
        } catch (Exception e) {
            AdLog.logException("JS otherException", e);
        }

    }

    /**
     * Records event "103" for a page outside MultiAD and "109" inside it. Code "301" records the
     * raw action name as a tag. Any other code records the current ad's base URL plus link URL, or
     * "" when there is no holder. For example, "tel" in a banner gives recordAdEventUrl("103",
     * adId, "200", baseUrl+linkUrl).
     */
    private void reportStatus(String url) {
        String type = mapActionCode(url);
        if (this.resultSender == null) {
            this.resultSender = AdTracker.getInstance();
        }
        try {
            this.multiAD = (MultiAD) context;
        } catch (Exception e) {
            AdLog.logException("multiAD classCast", e);
        }
        // The cast is retried on every report. A non-MultiAD context logs a ClassCastException
        // here each time.
        if (this.multiAD == null) {
            WebViewHolder tempHolder = AdQueue.getInstance().current;
            if (tempHolder != null) {
                if (type.equals("301")) {
                    resultSender.recordAdEventTag("103", this.adId, type, url);
                } else {
                    resultSender.recordAdEventUrl("103", this.adId, type,
                            tempHolder.controller.baseUrl + tempHolder.controller.linkUrl);
                }
            } else {
                if (type.equals("301")) {
                    resultSender.recordAdEventTag("103", this.adId, type, url);
                } else {
                    resultSender.recordAdEventUrl("103", this.adId, type, "");
                }
            }
        } else {
            if (adState != null) {
                if (type.equals("301")) {
                    resultSender.recordAdEventTag("109", this.adId, type, url);
                } else {
                    resultSender.recordAdEventUrl("109", this.adId, type, adState.controller.baseUrl
                            + adState.controller.linkUrl);
                }
            } else {
                if (type.equals("301")) {
                    resultSender.recordAdEventTag("109", this.adId, type, url);
                } else {
                    resultSender.recordAdEventUrl("109", this.adId, type, "");
                }
            }
        }
    }

    // Maps a bridge action to its tracking code; unknown actions map to "301".
    private String mapActionCode(String url) {
        // For example, "setData", "camera" and "compass" have no entry and come back as "301".
        String type = "";
        if (url.equals("goForward")) {
            type = "100";
        } else if (url.equals("goBack")) {
            type = "101";
        } else if (url.equals("stopLoading")) {
            type = "102";
        } else if (url.equals("reload")) {
            type = "103";
        } else if (url.equals("tel")) {
            type = "200";
        } else if (url.equals("sms")) {
            type = "201";
        } else if (url.equals("mailto")) {
            type = "202";
        } else if (url.equals("market")) {
            type = "203";
        } else if (url.equals("download")) {
            type = "204";
        } else if (url.equals("openApp")) {
            type = "206";
        } else if (url.equals("wallpaper")) {
            type = "207";
        } else if (url.equals("vibrator")) {
            type = "208";
        } else if (url.equals("href")) {
            type = "210";
        } else if (url.equals("loadAd")) {
            type = "211";
        } else if (url.equals("accelerometer")) {
            type = "212";
        } else {
            type = "301";
        }
        return type;
    }

    /**
     * Actions not listed here all go to handleAction, which requires ADDR, SUB and BODY in the
     * body. A body without them throws a JSONException, so the page gets no reply.
     */
    protected void dispatch(String action, String bodyString, String callbackId) throws Exception {
        if (action.equals("version")) {
            invokeCallback("version", buildKeyValueJson("version", VERSION_VALUE), callbackId);
        } else if (action.equals("deviceInfo")) {
            invokeCallback("deviceInfo", getDeviceInfo(), callbackId);
        } else if (action.equals("location")) {
            invokeCallback("location", getLocationInfo(), callbackId);
        } else if (action.equals("setData")) {
            // SUB is the storage key and BODY the value. The reply is an empty object in an array.
            String key = (new JSONObject(bodyString)).getString("SUB");
            String value = (new JSONObject(bodyString)).getString("BODY");
            putPreference(key, value);
            invokeCallback("setData", "[{}]", callbackId);
        } else if (action.equals("getData")) {
            String key = (new JSONObject(bodyString)).getString("SUB");
            // A missing key replies with an empty string, e.g. [{"score":""}].
            invokeCallback("getData", buildKeyValueJson(key, getPreference(key)), callbackId);
        } else if (action.equals("goForward")) {
            webView.goForward();
            invokeCallback("goForward", "[{}]", callbackId);
        } else if (action.equals("goBack")) {
            webView.goBack();
            invokeCallback("goBack", "[{}]", callbackId);
        } else if (action.equals("stopLoading")) {
            webView.stopLoading();
            invokeCallback("stopLoading", "[{}]", callbackId);
        } else if (action.equals("reload")) {
            webView.reload();
            invokeCallback("reload", "[{}]", callbackId);
        } else if (action.equals("accelerometer")) {
            // The sensor actions accelerometer, compass, light and mic share one handler, which
            // reads its sub-command from ADDR.
            handleWindow(action, bodyString, callbackId);
        } else if (action.equals("compass")) {
            handleWindow(action, bodyString, callbackId);
        } else if (action.equals("light")) {
            handleWindow(action, bodyString, callbackId);
        } else if (action.equals("mic")) {
            handleWindow(action, bodyString, callbackId);
        } else {
            handleAction(action, bodyString, callbackId);
        }
    }

    protected void handleAction(String action, String bodyString, String callbackId) throws JSONException {
        // All three keys must be present even for actions that ignore some of them, or parsing
        // throws before any work starts.
        String address = (new JSONObject(bodyString)).getString(ADDR_KEY);
        String info = (new JSONObject(bodyString)).getString(SUB_KEY);
        String stdTag = (new JSONObject(bodyString)).getString(BODY_KEY);
        if (action.equals("camera")) {
            openCamera(action, stdTag, callbackId);
        } else if (action.equals("vibrator")) {
            // The reply goes out before the action runs, so the page sees success even if the
            // action then throws.
            invokeCallback(action, "[{}]", callbackId);
            vibrate(address);
        } else if (action.equals("loadAd")) {
            invokeCallback(action, "[{}]", callbackId);
            openInWebView(address);
        } else if (action.equals("openApp")) {
            // openApp sends no callback. startAd runs even when openApp returns early.
            openApp(address, info, stdTag);
            startAd();
        } else {
            // Any other action name is answered and counts toward startAd, even if none of the
            // branches below matches it.
            invokeCallback(action, "[{}]", callbackId);
            startAd();
            if (action.equals("tel")) {
                dialTel(address);
            } else if (action.equals("sms")) {
                sendSms(address, stdTag);
            } else if (action.equals("mailto")) {
                sendMail(info, address, stdTag);
            } else if (action.equals("market")) {
                openMarket(address);
            } else if (action.equals("download")) {
                openUrl(address);
            } else if (action.equals("saveImg")) {
                saveImage(address);
            } else if (action.equals("wallpaper")) {
                setWallpaper(address);
            } else if (action.equals("href")) {
                openInternalBrowser(address);
            }
        }
    }

    /**
     * ADDR "prepare" reports sensor availability, "open" registers a listener that streams
     * readings back, and "close" removes it. Other ADDR values get no reply.
     */
    private void handleWindow(String action, String bodyString, String callbackId) throws JSONException {
        String addr = (new JSONObject(bodyString)).getString("ADDR");
        if (addr.equals("prepare")) {
            boolean result = AdController.getInstance(context).isSensorAvailable(action);
            invokeCallback(action, buildKeyValueJson("prepare", String.valueOf(result)), callbackId);
        } else if (addr.equals("open")) {
            // Listeners are keyed by this WebView's toString value and the sensor name. "close"
            // must be called with the same pair to remove one.
            boolean result = AdController.getInstance(context).addListener(webView.toString(), action,
                    new SensorResponseHandler(this, action, callbackId));
            invokeCallback(action, buildKeyValueJson("open", String.valueOf(result)), callbackId);
        } else if (addr.equals("close")) {
            invokeCallback(action, "[{}]", callbackId);
            AdController.getInstance(context).removeListener(webView.toString(), action);
        }
    }

    /**
     * callbackName is the action and bodyString is the BODY string, which must hold numeric
     * "height" and "width" strings. A non-number throws NumberFormatException. The cast to MultiAD
     * throws outside that activity, and handle logs it as a non-JSON error.
     */
    private void openCamera(String callbackName, String bodyString, String callbackId) throws JSONException {
        int maxHeight, maxWidth;
        String tempHeight = (new JSONObject(bodyString)).getString("height");
        maxHeight = Integer.valueOf(tempHeight).intValue();
        String tempWidth = (new JSONObject(bodyString)).getString("width");
        maxWidth = Integer.valueOf(tempWidth).intValue();
        ((MultiAD) context).callbackName = callbackId;
        ((MultiAD) context).maxHeight = maxHeight;
        ((MultiAD) context).maxWidth = maxWidth;
        // Every capture writes to the same file under external storage, replacing the previous
        // photo.
        String rootPath = Environment.getExternalStorageDirectory() + "/.AirAD/tempFile/";
        File rootFile = new File(rootPath);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        Uri tempUri = Uri.fromFile(new File(rootPath + "camera_pic.jpg"));

        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        try {
            ((Activity) context).startActivityForResult(intent, 3001);
        } catch (ActivityNotFoundException e) {
            invokeCallback(callbackName, buildKeyValueJson("openApp", "false"), callbackId);
            AdLog.logException("handleCamera", e);
        }
    }

    /**
     * Used only outside MultiAD. The first call for a holder marks its controller as shown, starts
     * the request manager if needed, requests a new banner for its target, sends messages 3 and 4
     * and records event "110". Later calls, or a missing holder, record "111".
     */
    private void startAd() {
        if (multiAD == null) {
            AdRegistry.appContext = context;
            WebViewHolder tempHolder = AdQueue.getInstance().current;
            if (tempHolder != null && !tempHolder.controller.shown) {
                tempHolder.controller.shown = true;
                if (!AdRequestManager.isInitialized()) {
                    AdRequestManager.initContext(context);
                }
                AdRequestManager.getInstance().requestBannerAd(tempHolder.controller.target);
                AdUtils.sendMessage(AdRegistry.appContext, 3);
                AdUtils.sendMessage(AdRegistry.appContext, 4);
                if (!AdTracker.isInitialized()) {
                    AdTracker.init(context);
                }
                AdTracker.getInstance().recordAdEventUrl("110", adId, "", tempHolder.controller.linkUrl);
            } else {
                AdTracker.getInstance().recordAdEventUrl("111", adId, "", tempHolder == null ? "" : tempHolder.controller.linkUrl);
            }
        }
    }

    /**
     * The VIEW action with a tel: URI opens the dialer with the number filled in. An
     * ActivityNotFoundException is not caught here and reaches handle.
     */
    private void dialTel(String tel) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("tel:" + tel));
        context.startActivity(intent);
    }

    /**
     * The smsto: URI plus the sms_body extra pre-fills the recipient and the text.
     */
    private void sendSms(String number, String msg) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", msg);
        context.startActivity(intent);
    }

    /**
     * The message/rfc822 type limits the chooser to mail apps. If none exists, a long toast
     * appears instead of an exception.
     */
    private void sendMail(String title, String recipients, String body) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipients});
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            intent.setType("message/rfc822");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "找不到邮件客户端。", Toast.LENGTH_LONG).show();
            AdLog.logException("mail to", e);
        }
    }

    /**
     * Used for the download action. An outside app that handles the URL does the download.
     */
    private void openUrl(String url) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Inside MultiAD the URL goes to its page handler as msg.obj. Otherwise a new MultiAD is
     * started with the extras adURL, adID and type "internalBrowser".
     */
    private void openInternalBrowser(String url) {
        if (multiAD != null) {
            Message msgHref = new Message();
            msgHref.obj = url;
            multiAD.webPageHandler.sendMessage(msgHref);
        } else {
            AdRegistry.appContext = context;
            Intent intent = new Intent();
            intent.setClass(context, MultiAD.class);
            intent.putExtra("adURL", url);
            intent.putExtra("adID", adId);
            intent.putExtra("type", "internalBrowser");
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AdLog.logException("Activity('MultiAD') not found", e);
            }
        }

    }

    /**
     * Inside MultiAD the handler receives a String array of {adId, url}. Outside it, the event is
     * recorded first, and MultiAD starts without the "type" extra.
     */
    private void openInWebView(String url) {

        if (multiAD != null) {
            String[] args = new String[2];
            args[0] = adId;
            args[1] = url;
            Message msg = new Message();
            msg.obj = args;
            multiAD.adPageHandler.sendMessage(msg);
        } else {
            AdRegistry.appContext = context;
            WebViewHolder tempHolder = AdQueue.getInstance().current;
            // The shown flag is only read here, so repeated loads of an unshown ad each record
            // "110".
            if (tempHolder != null && !tempHolder.controller.shown) {
                AdTracker.getInstance().recordAdEventUrl("110", adId, "", url);
            } else {
                AdTracker.getInstance().recordAdEventUrl("111", adId, "", url);
            }
            Intent intent = new Intent();
            intent.setClass(context, MultiAD.class);
            intent.putExtra("adURL", url);
            intent.putExtra("adID", adId);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AdLog.logException("Activity('MultiAD') not found", e);
            }
        }
    }

    /**
     * Reads the shared static count map, which is created on first use. A URL with no entry gives
     * 0. Callers start a download task for 0 and show a dialog for 2. Any other value, such as 1,
     * does nothing.
     */
    private int getMediaType(String url) {
        if (AdConfig.pendingCounts == null) {
            AdConfig.pendingCounts = new HashMap<String, Integer>();
        }
        if (AdConfig.pendingCounts.get(url) == null) {
            return 0;
        } else {
            return AdConfig.pendingCounts.get(url);
        }
    }

    /**
     * Shows a long toast when no app can handle the market URI.
     */
    private void openMarket(String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "找不到Android Market。", Toast.LENGTH_LONG).show();
            AdLog.logException("market", e);
        }
    }

    /**
     * packageInfo is ADDR (JSON with PKG and CLASS), actionInfo is SUB (ACTION and URI), and data
     * is BODY (a JSON array of key/value objects). Missing keys throw JSONException.
     */
    private void openApp(String packageInfo, String actionInfo, String data) throws JSONException {
        JSONObject jsonPackage = new JSONObject(packageInfo);
        String packageId = jsonPackage.getString("PKG");
        String className = jsonPackage.getString("CLASS");
        JSONObject jsonIntent = new JSONObject(actionInfo);
        String action = jsonIntent.getString("ACTION");
        String uri = jsonIntent.getString("URI");
        JSONArray jsonData = new JSONArray(data);
        Intent intent = new Intent();
        intent.setAction(action);
        // An explicit component is set only when both PKG and CLASS are non-empty. Otherwise the
        // action alone picks the target.
        if (!packageId.equals("") && !className.equals("")) {
            // the app's own screens are not for ad pages to open
            if (packageId.equals(context.getPackageName())) {
                return;
            }
            intent.setClassName(packageId, className);
        }
        String imgUrl = null;
        // A non-empty URI launches at once and the data array is ignored. Without one, each pair
        // becomes a string extra, except the stream key, which names an image to share.
        if (!uri.equals("")) {
            intent.setData(Uri.parse(uri));
            context.startActivity(intent);
        } else {
            for (int i = 0; i < jsonData.length(); i++) {
                JSONObject iData = jsonData.getJSONObject(i);
                String key = iData.getString("key");
                String value = iData.getString("value");
                if (key.equals("android.intent.extra.STREAM")) {
                    imgUrl = value;
                } else {
                    intent.putExtra(key, value);
                }
            }
            // With no image the intent starts directly. An image not yet fetched is downloaded and
            // shared by ShareImageTask. An image with count 2 opens the share dialog.
            if (imgUrl == null || imgUrl.equals("")) {
                context.startActivity(intent);
            } else if (getMediaType(imgUrl) == 0) {
                new ShareImageTask(this, intent).execute(imgUrl);
            } else if (getMediaType(imgUrl) == 2) {
                // For an image URL ending in "a/b/pic.png", imgName is "pic.png". A URL with no
                // slash keeps its whole string.
                String imgName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                ImageActionHelper.getInstance().showShareDialog(context, intent, imgName);
            }
        }
    }

    /**
     * Uses the same count-based choice as saveImage: a download task for 0, a dialog for the file
     * name for 2.
     */
    private void setWallpaper(String url) {
        if (getMediaType(url) == 0) {
            new WallpaperImageTask(this).execute(url);
        } else if (getMediaType(url) == 2) {
            String imgName = url.substring(url.lastIndexOf("/") + 1);
            ImageActionHelper.getInstance().showWallpaperDialog(context, imgName);
        }
    }

    /**
     * Count 0 downloads and saves the image in a task. Count 2 offers a save dialog for the
     * already-known file name.
     */
    private void saveImage(String url) {
        if (getMediaType(url) == 0) {
            new ImageDownloadTask(this).execute(url);
        } else if (getMediaType(url) == 2) {
            String imgName = url.substring(url.lastIndexOf("/") + 1);
            ImageActionHelper.getInstance().showSaveDialog(context, imgName);
        }
    }

    /**
     * period is a millisecond string, e.g. "300" vibrates for 300 ms. A non-number throws
     * NumberFormatException.
     */
    private void vibrate(String period) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            v.vibrate(Integer.valueOf(period));
        }
    }

    /**
     * Both coordinates are sent or neither. If either global is null, both become "", e.g.
     * [{"lon":"","lat":""}].
     */
    private String getLocationInfo() {
        String latitude, longitude;
        JSONArray array = new JSONArray();
        JSONObject json = new JSONObject();
        if (AdGlobals.longitude != null && AdGlobals.latitude != null) {
            longitude = AdGlobals.longitude;
            latitude = AdGlobals.latitude;
        } else {
            longitude = latitude = "";
        }
        try {
            json.put("lon", longitude);
            json.put("lat", latitude);
        } catch (JSONException e) {
            AdLog.logException("getLocationInfo", e);
        }
        array.put(json);
        return array.toString();
    }

    private String getDeviceInfo() {
        boolean isSimExist;
        String deviceId;
        String lineNumber = DeviceInfo.lineNumber;
        String simSerial = DeviceInfo.simSerial;
        // A SIM counts as present when either the line number or the SIM serial is non-empty. The
        // null device and OS values below become "".
        if (lineNumber != null && !lineNumber.equals("") || simSerial != null && !simSerial.equals("")) {
            isSimExist = true;
        } else {
            isSimExist = false;
        }
        JSONArray array = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            if (DeviceInfo.deviceId == null) {
                deviceId = "";
            } else {
                deviceId = DeviceInfo.deviceId;
            }

            json.put("sid", deviceId);
            json.put("sdkVersion", AdConstants.SDK_VERSION);
            json.put("os", "android");
            String osVersion;
            if (DeviceInfo.osVersion == null) {
                osVersion = "";
            } else {
                osVersion = DeviceInfo.osVersion;
            }
            json.put("osVersion", osVersion);
            json.put("simState", isSimExist);
            String sessionId;
            if (AdGlobals.reqSessionId != null) {
                sessionId = AdGlobals.reqSessionId;
            } else {
                sessionId = "";
            }
            json.put("sessionId", sessionId);
        } catch (JSONException e) {
            AdLog.logException("getDeviceInfo", e);
        }
        array.put(json);
        return array.toString();
    }

    private void putPreference(String key, String value) {
        // Pairs live in a private preferences file shared by every ad page in the app. commit
        // writes synchronously.
        SharedPreferences preferences = context.getSharedPreferences("airAD_JS_Store",
                Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putString(key, value).commit();
        }
    }

    private String getPreference(String key) {
        String value = "";
        SharedPreferences preferences = context.getSharedPreferences("airAD_JS_Store",
                Context.MODE_PRIVATE);
        if (preferences != null) {
            // Missing keys read as an empty string, so the page cannot tell them apart from a
            // stored "".
            value = preferences.getString(key, "");
        }
        return value;
    }

    // Forwards a message to the hosting MultiAD activity, if there is one.
    private void sendToActivity(int what, String obj) {
        if (multiAD != null) {
            // Outside MultiAD the message is silently dropped.
            Message message = new Message();
            message.what = what;
            message.obj = obj;
            multiAD.resultHandler.sendMessage(message);
        }
    }

    /**
     * Static accessors let package classes that hold a bridge use its private members.
     */
    static void sendMessage(JsBridge bridge, int what, String obj) {
        bridge.sendToActivity(what, obj);
    }

    static MultiAD getMultiAD(JsBridge bridge) {
        return bridge.multiAD;
    }

    static Context getContext(JsBridge bridge) {
        return bridge.context;
    }

    static void invokeCallback(JsBridge bridge, String action, String content, String callbackId) {
        bridge.invokeCallback(action, content, callbackId);
    }

    private synchronized void invokeCallback(String action, String content, String callbackId) {
        // Runs NativeBridge.resultForCallback(id, json) in the page. callbackId is inserted
        // unquoted, so it must already be a valid JavaScript expression such as a number. For
        // example, [{"v":"5%"}] is sent as 5%25 and arrives as 5%.
        if (webView != null) {
            // the platform percent-decodes a javascript: address before running it
            webView.loadUrl("javascript:NativeBridge.resultForCallback(" + callbackId + "," + content.replace("%", "%25") + ")");
        }
    }

    /**
     * Wraps one pair in a one-element array, e.g. ("prepare", "true") gives [{"prepare":"true"}].
     * Every reply uses this array form.
     */
    private String buildKeyValueJson(String key, String value) {
        JSONArray array = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (JSONException e) {
            AdLog.logException("k,v-->json", e);
        }
        array.put(json);
        return array.toString();
    }
}
