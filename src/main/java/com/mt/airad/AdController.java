/*
 * Keeps one shared instance that maps sensor kinds ("accelerometer", "compass", "light", "mic") to
 * callbacks keyed by caller. It starts the hardware behind a kind when its first listener arrives
 * and stops it when the last one leaves. addListener and removeListener go through
 * startSensorIfNeeded and stopSensorIfUnused, which turn kinds into type codes for registerSensor
 * and unregisterSensor. Compass needs both the magnetic field sensor and the accelerometer, so the
 * accelerometer keeps running while either kind has listeners. The mic has no Sensor and goes to
 * an AudioLevelMonitor instead. pauseSensors records the running types and stops them, and
 * resumeSensors registers that record again.
 */
package com.mt.airad;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdController {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static AdController instance = null;


    /**
     * Overwritten on every getInstance call, even when the instance already exists; registerSensor
     * and isSensorAvailable read it to get the SensorManager.
     */
    private static Context appContext = null;

    /**
     * Type code that registerSensor and unregisterSensor send to the microphone path instead of
     * SensorManager.
     */
    protected static final int MIC_SENSOR_TYPE = 1012;

    /**
     * Kind to (caller key to callback). An inner map that exists but is empty counts as "no
     * listeners" everywhere in this class.
     */
    HashMap<String, HashMap<String, SensorCallback>> listenersByKind = new HashMap<String, HashMap<String, SensorCallback>>();

    HashMap<String, HashMap<String, SensorCallback>> backupListeners = new HashMap<String, HashMap<String, SensorCallback>>();

    private SensorManager sensorManager;
    /**
     * activeSensors and activeSensorTypes are parallel lists: registerSensor appends to both and
     * unregisterSensor removes the same index from both, so they must stay aligned.
     */
    private List<Sensor> activeSensors = new ArrayList<Sensor>();
    private List<Integer> activeSensorTypes = new ArrayList<Integer>();
    private List<Integer> pausedSensorTypes = new ArrayList<Integer>();
    /**
     * One listener object, created once and registered for every hardware sensor.
     */
    private SensorEventListener sensorListener;
    
    private AudioLevelMonitor micMonitor;
    // analyze the sensor data
    private float[] accelValues = new float[3];
    private float[] magneticValues = new float[3];
    private float[] remappedMatrix = new float[16];
    private float[] rotationMatrix = new float[16];
    private float[] orientationValues = new float[3];
    /**
     * Created once in startMic and reused across later mic restarts.
     */
    private Handler micHandler;

    protected static AdController getInstance(Context context) {
        AdController.appContext = context;
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }
    /**
     * Builds a JSON array holding one object made of the given key/value pairs, format</br>
     * [{key:value,keya:valuea}]
     *
     * @param pairs keys and values in turn
     * @return the array as a string
     */
    private String buildJsonArray(String... pairs) {
        // The object goes into the array before it is filled, so empty or odd-length input returns
        // "[{}]". For ("x","1","y","2") the loop runs with i=0 and i=2 and gives
        // [{"x":"1","y":"2"}]. A repeated key keeps its last value. On a JSONException the pairs
        // already put are kept.
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        array.put(object);
        if (pairs.length == 0 || pairs.length % 2 != 0) {
            return array.toString();
        }
        try {
            for (int i = 0; i < pairs.length - 1; i += 2) {
                object.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            AdLog.logException("k,v-->json", e);
        }
        return array.toString();

    }

    static Context getContext() {
        return appContext;
    }

    /**
     * Always returns a one-element array holding a single-pair object, or "[{}]" if the put fails.
     */
    private String buildJsonPair(String key, String value) {
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put(key, value);
        } catch (JSONException e) {
            AdLog.logException("k,v-->json", e);
        }
        array.put(object);
        return array.toString();
    }

    /**
     * Sends the same string to every non-null callback of one kind; a null map is ignored.
     */
    private void notifyListeners(HashMap<String, SensorCallback> listeners, String value) {
        if (listeners == null) {
            return;
        }
        for (SensorCallback callback : listeners.values()) {
            if (callback != null) {
                callback.onSensorResponsed(value);
            }
        }
    }

    /**
     * The accelerometer is stopped only when compass has no listeners, because compass also reads
     * it. Removing compass always stops the magnetic sensor, but stops the accelerometer only if
     * accelerometer listeners are gone. Unknown kinds do nothing.
     */
    private void stopSensorIfUnused(String kind) {
        if (kind.equals("accelerometer")) {
            HashMap<String, SensorCallback> compassListeners = listenersByKind.get("compass");
            if (compassListeners == null || compassListeners.size() == 0) {
                unregisterSensor(Sensor.TYPE_ACCELEROMETER);
            }
        } else if (kind.equals("compass")) {
            unregisterSensor(Sensor.TYPE_MAGNETIC_FIELD);
            HashMap<String, SensorCallback> accelListeners = listenersByKind.get("accelerometer");
            if (accelListeners == null || accelListeners.size() == 0) {
                unregisterSensor(Sensor.TYPE_ACCELEROMETER);
            }
        } else if (kind.equals("light")) {
            unregisterSensor(Sensor.TYPE_LIGHT);
        } else if (kind.equals("mic")) {
            unregisterSensor(MIC_SENSOR_TYPE);
        }
    }

    /**
     * An existing monitor (for example one left by startMicIfAvailable without a handler) is
     * reused and gets the handler attached. If prepareRecorder fails, it returns false without
     * starting and leaves the monitor in place.
     */
    private boolean startMic() {
        if (micHandler == null) {
            micHandler = new MicLoudnessHandler(this);
        }
        if (micMonitor == null) {
            micMonitor = new AudioLevelMonitor(micHandler);
        } else {
            micMonitor.setProgressHandler(micHandler);
        }
        if (!micMonitor.prepareRecorder()) {
            return false;
        }
        if (micMonitor != null) {
            micMonitor.start();
        }
        return true;
    }

    /**
     * Drops the monitor, so the next startMic builds a new one.
     */
    private void stopMic() {
        if (micMonitor != null) {
            micMonitor.stopRecording();
            micMonitor = null;
        }
    }

    /**
     * Mic requests never touch the sensor lists. Otherwise it returns false when there is no
     * SensorManager, no default sensor of the type, or registration is refused. The contains check
     * stops a second registration of the same sensor, for example after a resume, from adding
     * duplicate entries.
     */
    private boolean registerSensor(int type) {
        if (type == MIC_SENSOR_TYPE) {
            return startMic();
        }
        if (sensorManager == null) {
            sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensorManager == null) {
            return false;
        }
        if (sensorListener == null) {
            sensorListener = new SensorDataListener(this);
        }

        Sensor sensor = sensorManager.getDefaultSensor(type);
        if (sensor == null) {
            return false;
        }
        if (sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI)) {
            if (!activeSensors.contains(sensor)) {
                activeSensors.add(sensor);
                activeSensorTypes.add(type);
            }
            AdLog.logDebug("registerListener: " + type);
            return true;
        }
        return false;
    }

    private void unregisterSensor(int type) {
        // The mic is stopped before the SensorManager check, so it stops even when no hardware
        // sensor was ever registered.
        if (type == MIC_SENSOR_TYPE) {
            stopMic();
        }
        if (sensorManager == null) {
            return;
        }
        // Type -1 detaches the shared listener from every sensor but leaves both active lists
        // unchanged.
        if (type == -1) {
            sensorManager.unregisterListener(sensorListener);
        } else {
            for (int i = 0; i < activeSensors.size(); i++) {
                if (activeSensors.get(i).getType() == type) {
                    sensorManager.unregisterListener(sensorListener, activeSensors.get(i));
                    activeSensors.remove(i);
                    activeSensorTypes.remove(i);
                    // Only the first match is removed; stopping here also avoids reading indices
                    // shifted by the removal.
                    break;
                }
            }
        }

        AdLog.logDebug("unRegisterListener : " + type);
    }
    /**
     * start specified sensor listening
     *
     * @param key
     *            the key to identify the caller
     * @param kind
     *            sensor kind: accelerometer, compass, light or mic
     * @param callback
     * @return
     */
    protected boolean addListener(String key, String kind, SensorCallback callback) {
        // If the kind already has listeners, the callback is added (an existing key gets its
        // callback replaced) without touching hardware. Otherwise the hardware must start first,
        // and a new map replaces any empty one. On failure nothing is stored and it returns false.
        // Unrecognised kinds are stored, because startSensorIfNeeded returns true for them.
        HashMap<String, SensorCallback> listeners = listenersByKind.get(kind);
        if (listeners != null && listeners.size() != 0) {
            listeners.put(key, callback);
            return true;
        } else if (startSensorIfNeeded(kind)) {
            listeners = new HashMap<String, SensorCallback>();
            listeners.put(key, callback);
            listenersByKind.put(kind, listeners);
            return true;
        }
        return false;
    }

    private boolean startSensorIfNeeded(String kind) {
        if (kind.equals("accelerometer")) {
            HashMap<String, SensorCallback> compassListeners = listenersByKind.get("compass");
            // When compass listeners exist, the accelerometer is already running, so control falls
            // through to the final true.
            if (compassListeners == null || compassListeners.size() == 0) {
                return registerSensor(Sensor.TYPE_ACCELEROMETER);
            }
        } else if (kind.equals("compass")) {
            boolean magneticResult = registerSensor(Sensor.TYPE_MAGNETIC_FIELD);
            HashMap<String, SensorCallback> accelListeners = listenersByKind.get("accelerometer");
            if (accelListeners == null || accelListeners.size() == 0) {
                // Short-circuit: if the magnetic sensor fails, the accelerometer is not
                // registered. Example: adding compass while the accelerometer has listeners
                // registers only the magnetic sensor.
                return magneticResult && registerSensor(Sensor.TYPE_ACCELEROMETER);
            } else {
                return magneticResult;
            }
        } else if (kind.equals("light")) {
            return registerSensor(Sensor.TYPE_LIGHT);
        } else if (kind.equals("mic")) {
            return registerSensor(MIC_SENSOR_TYPE);
        }
        return true;
    }

    /**
     * stop the specified kind of sensor listening
     *
     * @param key
     * @param kind
     */
    protected void removeListener(String key, String kind) {
        // The kind's map stays in listenersByKind even when empty; when it reaches zero, the
        // hardware for that kind is stopped.
        HashMap<String, SensorCallback> listeners = listenersByKind.get(kind);
        if (listeners != null) {
            listeners.remove(key);
            int listenersRemain = listeners.size();
            if (listenersRemain == 0) {
                stopSensorIfUnused(kind);
            }
        }
    }

    /**
     * Probe used by isSensorAvailable. The prepared monitor is kept without a handler, and
     * startMic later attaches one to it.
     */
    private boolean startMicIfAvailable() {
        if (micMonitor == null) {
            micMonitor = new AudioLevelMonitor();
        }
        return micMonitor.prepareRecorder();

    }

    /**
     * 判断sensor是否可用
     *
     * @param sensorName
     * @return true-说明sensor可用
     */
    protected boolean isSensorAvailable(String sensorName) {
        // Uses appContext, so getInstance must have been called. Compass needs both sensors, and
        // unknown names give false.
        if (sensorManager == null) {
            sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensorName.equals("accelerometer")) {
            return sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
        } else if (sensorName.equals("compass")) {
            return sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
                    && sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
        } else if (sensorName.equals("light")) {
            return sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null;
        } else if (sensorName.equals("mic")) {
            return startMicIfAvailable();
        }
        return false;
    }
    /**
     * re-registers the sensors stopped by pauseSensors
     */
    protected void resumeSensors() {
        // Registration results are ignored. The record is cleared afterwards, so a second resume
        // registers nothing.
        int numPausedSensorType = pausedSensorTypes.size();
        for (int i = 0; i < numPausedSensorType; i++) {
            registerSensor(pausedSensorTypes.get(i));
        }
        pausedSensorTypes.clear();
    }
    /**
     * pause sensor listener to save the battery power. can be called when the
     * activity paused
     */
    protected void pauseSensors() {
        pausedSensorTypes.clear();
        for (int type : activeSensorTypes) {
            pausedSensorTypes.add(type);
        }
        // the mic has no Sensor, so it is not in the active lists: it is paused while it has listeners
        HashMap<String, SensorCallback> micListeners = listenersByKind.get("mic");
        if (micListeners != null && micListeners.size() > 0) {
            pausedSensorTypes.add(MIC_SENSOR_TYPE);
        }
        // unregisterSensor removes entries from activeSensorTypes, so walk the copy
        for (int type : pausedSensorTypes) {
            unregisterSensor(type);
        }
        // activeSensorTypes is cleared even though unregisterSensor already removed the matching
        // entries.
        activeSensorTypes.clear();
    }

    /**
     * Each key is removed through the iterator first, which avoids a
     * ConcurrentModificationException. The later removeListener call then finds the key already
     * gone but still runs its empty-map check, and that check stops the hardware.
     */
    protected void removeListenerByKey(String listenerKey) {
        for (String kind : listenersByKind.keySet()) {
            if (listenersByKind.get(kind) != null) {
                Iterator<String> keyIter = listenersByKind.get(kind).keySet().iterator();
                while (keyIter.hasNext()) {
                    String key = keyIter.next();
                    if (key.equals(listenerKey)) {
                        keyIter.remove();
                        removeListener(key, kind);
                    }
                }
            }
        }
    }

    /**
     * These accessors return the instance's live arrays, so writes through them change the
     * instance's own buffers.
     */
    static float[] getAccelValues(AdController c) {
        return c.accelValues;
    }

    static float[] getMagneticValues(AdController c) {
        return c.magneticValues;
    }

    static float[] getRemappedMatrix(AdController c) {
        return c.remappedMatrix;
    }

    static float[] getRotationMatrix(AdController c) {
        return c.rotationMatrix;
    }

    static float[] getOrientation(AdController c) {
        return c.orientationValues;
    }

    /**
     * Static bridges that let package code call the private JSON and notify helpers on a given
     * instance.
     */
    static String buildJsonArray(AdController c, String... pairs) {
        return c.buildJsonArray(pairs);
    }

    static String buildJsonPair(AdController c, String key, String value) {
        return c.buildJsonPair(key, value);
    }

    static void notifyListeners(AdController c, HashMap<String, SensorCallback> listeners, String value) {
        c.notifyListeners(listeners, value);
    }

    /**
     * Drops every kind's listeners, then stops all four types; the mic is stopped even if no
     * SensorManager exists.
     */
    protected void clearListeners() {
        listenersByKind.clear();
        unregisterSensor(Sensor.TYPE_ACCELEROMETER);
        unregisterSensor(Sensor.TYPE_MAGNETIC_FIELD);
        unregisterSensor(Sensor.TYPE_LIGHT);
        unregisterSensor(MIC_SENSOR_TYPE);
    }



}
