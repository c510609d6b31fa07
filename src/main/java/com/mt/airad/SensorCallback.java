package com.mt.airad;

interface SensorCallback {

    public void onSensorResponsed(String sensorInfo);
}
