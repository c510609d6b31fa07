package com.mt.airad;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.HashMap;

class SensorDataListener implements SensorEventListener {

    final AdController owner;

    SensorDataListener(AdController sensorHub) {
        owner = sensorHub;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Activity act = (Activity) AdController.getContext();
        if (act == null) {
            return;
        }
        if (!act.hasWindowFocus()) {
            return;
        }
        float[] values = null;
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ACCELEROMETER) {
            values = AdController.getAccelValues(owner);
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            x = ((int) (x * 10) * -1) / 100f;
            y = ((int) (y * 10) * -1) / 100f;
            z = ((int) (z * 10) * -1) / 100f;
            String jsonStr = AdController.buildJsonArray(owner, new String[]{"x", String.valueOf(x), "y",
                    String.valueOf(y), "z", String.valueOf(z)});
            AdLog.logDebug(type + " : " + jsonStr);

            HashMap<String, SensorCallback> map = owner.listenersByKind.get("accelerometer");
            if (map != null && map.size() > 0) {
                AdController.notifyListeners(owner, map, jsonStr);
            }
        } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
            values = AdController.getMagneticValues(owner);
        } else if (type == Sensor.TYPE_LIGHT) {
            boolean dark = false;
            if (event.values[0] <= 10) {
                dark = true;
            }
            int brightness = 0;
            if (dark) {
                brightness = 0;
            } else {
                brightness = 1;
            }
            String jsonStr = AdController.buildJsonPair(owner, "brightness",
                    String.valueOf(brightness));
            AdLog.logDebug(type + " : " + jsonStr);

            HashMap<String, SensorCallback> map = owner.listenersByKind.get("light");
            if (map != null && map.size() > 0) {
                AdController.notifyListeners(owner, map, jsonStr);
            }
        } else {
            return;
        }

        HashMap<String, SensorCallback> map = owner.listenersByKind.get("compass");
        if (map == null || map.size() <= 0) {
            return;
        }

        if (event.values != null && values != null) {
            for (int i = 0; i < values.length && i < event.values.length; i++) {
                values[i] = event.values[i];
            }
        }

        SensorManager.getRotationMatrix(AdController.getRemappedMatrix(owner),
                AdController.getRotationMatrix(owner),
                AdController.getAccelValues(owner),
                AdController.getMagneticValues(owner));

        SensorManager.getOrientation(AdController.getRemappedMatrix(owner),
                AdController.getOrientation(owner));

        int direction = (int) (AdController.getOrientation(owner)[0] * 57.29578f);
        direction = direction < 0 ? direction + 360 : direction;

        String jsonStr = AdController.buildJsonPair(owner, "heading", String.valueOf(direction));

        AdLog.logDebug(type + " : " + jsonStr);

        if (map != null && map.size() > 0) {
            AdController.notifyListeners(owner, map, jsonStr);
        }
    }
}
