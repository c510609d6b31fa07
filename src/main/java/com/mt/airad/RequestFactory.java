package com.mt.airad;

class RequestFactory {

  protected LocationInfoJson createSensorConfig() {
    LocationInfoJson requestBody = new LocationInfoJson();
    requestBody.province = AdGlobals.loadCount;
    requestBody.city = AdGlobals.impressionCount;
    requestBody.area = AdGlobals.clickCount;
    requestBody.latitude = AdGlobals.latitude;
    requestBody.longitude = AdGlobals.longitude;
    return requestBody;
  }

  protected IdJsonPayload createStringRequest(String str) {
    IdJsonPayload requestBody = new IdJsonPayload();
    requestBody.id = str;
    return requestBody;
  }

  protected PcaJsonPayload createExtendedRequest() {
    PcaJsonPayload requestBody = new PcaJsonPayload();
    requestBody.pageId = AdGlobals.loadCount;
    requestBody.channelId = AdGlobals.impressionCount;
    requestBody.adId = AdGlobals.clickCount;
    return requestBody;
  }

  protected LocationJson createBasicRequest() {
    LocationJson requestBody = new LocationJson();
    requestBody.latitude = AdGlobals.latitude;
    requestBody.longitude = AdGlobals.longitude;
    return requestBody;
  }

  protected ReportPayload createIdRequest(String idParam) {
    ReportPayload requestBody = new ReportPayload();
    requestBody.deviceId = idParam;
    requestBody.longitude = AdGlobals.longitude;
    requestBody.latitude = AdGlobals.latitude;
    return requestBody;
  }

  protected LocationInfo createLocationInfo(String deviceId) {
    LocationInfo li = new LocationInfo();
    li.deviceId = deviceId;
    li.longitude = AdGlobals.longitude;
    li.latitude = AdGlobals.latitude;
    return li;
  }

  protected AppRequestInfo createDeviceInfo() {
    AppRequestInfo ri = new AppRequestInfo();
    ri.appId = AdSettings.getAppKey();
    ri.systemVersion = "1.3";
    ri.systemApi = AdConstants2.requestParam6;
    ri.sdkVersion = AdGlobals.pageCount;
    ri.frameworkVersion = "0";
    ri.sessionId = AdConstants2.requestParam7;
    ri.appSignature = AdConstants2.requestParam3;
    ri.macAddress = AdConstants2.requestParam2;
    ri.packageName = AdConstants2.requestParam1;
    return ri;
  }


  protected DeviceInfoJson createAdRequest() {
    DeviceInfoJson requestBody = new DeviceInfoJson();
    requestBody.appId = AdSettings.getAppKey();
    requestBody.systemVersion = "1.3";
    requestBody.sdkAgent = AdConstants2.requestParam6;
    requestBody.firmwareVersion = AdGlobals.pageCount;
    requestBody.carrier = "0";
    requestBody.androidSdk = AdConstants2.requestParam3;
    requestBody.macAddress = AdConstants2.requestParam2;
    requestBody.packageName = AdConstants2.requestParam1;
    requestBody.screenWidth = AdConstants2.requestParam16;
    requestBody.screenHeight = AdConstants2.requestParam15;
    requestBody.appName = AdConstants2.requestParam14;
    requestBody.appVersion = AdConstants2.requestParam13;
    requestBody.deviceId = AdConstants2.requestParam11;
    requestBody.systemModel = AdConstants2.requestParam4;
    requestBody.os = AdConstants2.requestParam8;
    requestBody.systemName = AdConstants2.requestParam10;
    requestBody.sdkVersion = AdConstants2.requestParam9;
    requestBody.phoneModel = AdConstants2.requestParam5;
    requestBody.sessionId = AdConstants2.requestParam7;
    return requestBody;
  }
}
