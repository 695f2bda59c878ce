/*
 * Sensor lookup and ShakeDetector registration calls; SensorProvider implements them by forwarding
 * to SensorManager.
 */
package com.syvinor.shake.internal;

import android.hardware.Sensor;

public interface SensorRegistry {

    Sensor getDefaultSensor(int type);

    void registerListener(ShakeDetector sensorEventListener, Sensor sensor, int delay);

    void unregisterListener(ShakeDetector sensorEventListener, Sensor sensor);

}
