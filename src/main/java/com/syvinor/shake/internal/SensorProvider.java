/*
 * Looks up the system SensorManager once in its constructor and exposes it through SensorRegistry
 * adapters that forward each call unchanged, passing a ShakeDetector as the event listener.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public class SensorProvider {

    private final SensorManager sensorManager;

    /**
     * Each call returns a new adapter, but all of them share the one SensorManager.
     */
    public SensorRegistry createSensorSource() {
        return new SensorRegistry() {
            @Override
            public Sensor getDefaultSensor(int type) {
                return sensorManager.getDefaultSensor(type);
            }

            @Override
            public void registerListener(ShakeDetector listener, Sensor sensorToRegister, int samplingPeriodUs) {
                sensorManager.registerListener(listener, sensorToRegister, samplingPeriodUs);
            }

            @Override
            public void unregisterListener(ShakeDetector listener, Sensor sensorToUnregister) {
                sensorManager.unregisterListener(listener, sensorToUnregister);
            }
        };
    }


    public SensorProvider(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

}
