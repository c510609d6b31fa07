package com.mt.airad;

class RequestFactory {

  protected LocationInfoJson createLocationInfoJson() {
    LocationInfoJson requestBody = new LocationInfoJson();
    requestBody.province = AdGlobals.province;
    requestBody.city = AdGlobals.city;
    requestBody.area = AdGlobals.area;
    requestBody.latitude = AdGlobals.latitude;
    requestBody.longitude = AdGlobals.longitude;
    return requestBody;
  }

  protected IdJsonPayload createIdJsonPayload(String str) {
    IdJsonPayload requestBody = new IdJsonPayload();
    requestBody.id = str;
    return requestBody;
  }

  protected PcaJsonPayload createPcaJsonPayload() {
    PcaJsonPayload requestBody = new PcaJsonPayload();
    requestBody.province = AdGlobals.province;
    requestBody.city = AdGlobals.city;
    requestBody.area = AdGlobals.area;
    return requestBody;
  }

  protected LocationJson createLocationJson() {
    LocationJson requestBody = new LocationJson();
    requestBody.latitude = AdGlobals.latitude;
    requestBody.longitude = AdGlobals.longitude;
    return requestBody;
  }

  protected ReportPayload createReportPayload(String idParam) {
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

  protected AppRequestInfo createAppRequestInfo() {
    AppRequestInfo ri = new AppRequestInfo();
    ri.appId = AdSettings.getAppKey();
    ri.sdkVersion = AdConstants.SDK_VERSION;
    ri.deviceType = DeviceInfo.deviceType;
    ri.resourceVersion = AdGlobals.resourceVersion;
    ri.carrier = "0";
    ri.deviceId = DeviceInfo.deviceId;
    ri.packageKey = DeviceInfo.packageKey;
    ri.macAddress = DeviceInfo.macAddress;
    ri.packageName = DeviceInfo.packageName;
    return ri;
  }


  protected DeviceInfoJson createDeviceInfoJson() {
    DeviceInfoJson requestBody = new DeviceInfoJson();
    requestBody.appId = AdSettings.getAppKey();
    requestBody.sdkVersion = AdConstants.SDK_VERSION;
    requestBody.deviceType = DeviceInfo.deviceType;
    requestBody.resourceVersion = AdGlobals.resourceVersion;
    requestBody.carrier = "0";
    requestBody.packageKey = DeviceInfo.packageKey;
    requestBody.macAddress = DeviceInfo.macAddress;
    requestBody.packageName = DeviceInfo.packageName;
    requestBody.screenWidth = DeviceInfo.screenWidth;
    requestBody.screenHeight = DeviceInfo.screenHeight;
    requestBody.appName = DeviceInfo.appName;
    requestBody.appVersion = DeviceInfo.appVersion;
    requestBody.model = DeviceInfo.model;
    requestBody.simSerial = DeviceInfo.simSerial;
    requestBody.operatorName = DeviceInfo.operatorName;
    requestBody.osName = DeviceInfo.osName;
    requestBody.osVersion = DeviceInfo.osVersion;
    requestBody.lineNumber = DeviceInfo.lineNumber;
    requestBody.deviceId = DeviceInfo.deviceId;
    return requestBody;
  }
}
