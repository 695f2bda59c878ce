package com.syvinor.shake.internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Locale;

public class ShakeDetector implements SensorEventListener {

    private final OnShakeListener listener;

    // Shake gesture tuning parameters.
    // All durations are in nanoseconds to match SensorEvent.timestamp.
    private static final long TIME_WINDOW_NS = 500_000_000L;          // max span of the detection window
    /**
     * With 0.5 s window and 0.25 s minimum span, spikes must persist for at least a quarter
     * second.
     */
    private static final long MIN_SHAKE_DURATION_NS = 250_000_000L;   // minimum time to call it a shake
    /**
     * Eviction stops at this count, so old samples can remain past the window when events are
     * sparse.
     */
    private static final int MIN_WINDOW_COUNT = 4;                    // samples always kept when evicting

    private double threshold = 0;
    private SensorRegistry sensorRegistry;
    private Sensor sensor;

    private final ShakeWindow window = new ShakeWindow();

    public static class EventNode {
        long timestamp;
        boolean spike;
        EventNode next;
    }

    /**
     * Free list of nodes reused to avoid allocating on every sensor event; never shrinks.
     */
    public static class NodePool {
        private EventNode head;

        EventNode obtain() {
            if (head == null) return new EventNode();
            EventNode node = head;
            head = node.next;
            return node;
        }

        void recycle(EventNode node) {
            node.next = head;
            head = node;
        }
    }

    public static class ShakeWindow {
        private final NodePool pool = new NodePool();
        private EventNode head;
        private EventNode tail;
        private int count;
        private int shakeCount;

        void add(long timestamp, boolean spike) {
            evictOlderThan(timestamp - TIME_WINDOW_NS);

            EventNode node = pool.obtain();
            node.timestamp = timestamp;
            node.spike = spike;
            // Recycled nodes still hold their old next link, so it is reset here.
            node.next = null;

            if (tail != null) {
                tail.next = node;
            }
            tail = node;
            if (head == null) {
                head = node;
            }

            count++;
            if (spike) shakeCount++;
        }

        boolean isShaking() {
            if (tail == null || head == null) return false;
            // A window in which every sample is a spike does not count as a shake.
            if (count == shakeCount) return false;
            long span = tail.timestamp - head.timestamp;
            // At least three quarters of the samples must be spikes.
            return span >= MIN_SHAKE_DURATION_NS
                    && shakeCount >= (count >> 1) + (count >> 2);
        }

        void clear() {
            while (head != null) {
                EventNode node = head;
                head = node.next;
                pool.recycle(node);
            }
            tail = null;
            count = 0;
            shakeCount = 0;
        }

        void evictOlderThan(long cutoff) {
            // Subtraction rather than direct comparison keeps the test valid if nanosecond
            // timestamps wrap.
            while (count >= MIN_WINDOW_COUNT && head != null && cutoff - head.timestamp > 0) {
                if (head.spike) shakeCount--;
                count--;
                EventNode node = head;
                head = node.next;
                if (head == null) tail = null;
                pool.recycle(node);
            }
        }
    }

    public interface OnShakeListener {
        void onShake();
    }

    public ShakeDetector(OnShakeListener listener) {
        this.listener = listener;
    }

    /**
     * Set the sensitivity, clamped to the range 1 to 1000.
     * Higher values raise the acceleration threshold a sample has to exceed.
     *
     * @param sensitivity Between 1 and 1000.
     */
    public void setSensitivity(double sensitivity) {
        if (sensitivity > 1000) sensitivity = 1000.0;
        if (sensitivity < 1) sensitivity = 1.0;

        threshold = sensitivityToThreshold(sensitivity);
    }

    private double sensitivityToThreshold(double sensitivity) {
        double min = 12.5;
        double max = 25;

        // Linear from 12.5 at sensitivity 1 to 25 at 1000; 500.5 maps to 18.75 m/s².
        return min + (sensitivity - 1) * (max - min) / 999.0;
    }

    /**
     * Start listening for shakes.
     *
     * @return true if the sensor was successfully enabled.
     */
    public boolean start(SensorRegistry sensorRegistry) {
        // Repeated calls return true without registering a second listener.
        if (sensor != null) {
            // Already started.
            return true;
        }
        sensor = sensorRegistry.getSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            this.sensorRegistry = sensorRegistry;
            int rate = SensorManager.SENSOR_DELAY_FASTEST;
            sensorRegistry.registerListener(this, sensor, rate);
        }
        return sensor != null;
    }

    /**
     * Stop listening for shakes.
     */
    public void stop() {
        if (sensor != null) {
            sensorRegistry.unregisterListener(this, sensor);
            sensorRegistry = null;
            sensor = null;
            window.clear();
        }
    }

    /**
     * @return true if the acceleration magnitude exceeds the current threshold.
     */
    private boolean exceedsThreshold(SensorEvent event) {
        float ax = event.values[0];
        float ay = event.values[1];
        float az = event.values[2];
        // Compares squared magnitude against squared threshold to avoid a square root.
        return ax * ax + ay * ay + az * az > threshold * threshold;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        boolean spike = exceedsThreshold(event);
        window.add(event.timestamp, spike);
        if (window.isShaking()) {
            ShakeLogger.logDebug(String.format(Locale.US,
                    "Shake detected (%d/%d)", window.shakeCount, window.count));
            // Clearing before the callback prevents the same samples from firing again.
            window.clear();
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Not used
    }
}
