/*
 * Turns accelerometer and gyroscope events into two listener callbacks. register subscribes this
 * object to whichever of the two sensors the device has, at game rate, and resets the gravity
 * estimate; unregister drops both. Each accelerometer event updates a low-pass gravity estimate
 * kept in the gravity array across events, and the length of what remains is reported only above
 * the noise floor. Gyroscope events report their angular speed directly.
 */
package com.lanvoria.kit.internal.shooter.processing;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports phone motion to the listener: the accelerometer's magnitude once gravity is filtered
 * out, only when it goes past a noise floor, and every gyroscope reading's rotation speed.
 */
public class ShakeDetector implements SensorEventListener {
    /**
     * Weight kept by the previous gravity estimate at each accelerometer event; the new reading
     * contributes the remaining 0.2.
     */
    private static final float GRAVITY_FILTER = 0.8f;
    /**
     * Linear acceleration of this magnitude or less, in m/s², is not reported.
     */
    private static final double ACC_NOISE_FLOOR = 0.1d;

    private final SensorManager sensorManager;
    private final ShakeListener listener;
    private final float[] gravity = new float[3];
    /**
     * False until the first accelerometer event after register, which seeds gravity with the raw
     * reading instead of blending it with stale values.
     */
    private boolean gravityKnown;

    public ShakeDetector(Context context, ShakeListener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    /**
     * A device without one of the sensors simply never reports for it.
     */
    public void register() {
        gravityKnown = false;
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE}) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor != null) sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregister() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            // Length of the rotation-rate vector in rad/s, reported for every reading with no
            // threshold.
            listener.gyroscopeShakeDetected(Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]));
            return;
        }
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            // Example: gravity 9.8 and reading 10.8 give 0.8*9.8 + 0.2*10.8 = 10.0, leaving 0.8 of
            // linear acceleration on that axis.
            gravity[i] = gravityKnown ? GRAVITY_FILTER * gravity[i] + (1 - GRAVITY_FILTER) * v[i] : v[i];
            sum += (v[i] - gravity[i]) * (v[i] - gravity[i]);
        }
        gravityKnown = true;
        // On the first event gravity equals the reading, so the sum is 0 and nothing is reported.
        if (Math.sqrt(sum) > ACC_NOISE_FLOOR) listener.acceleratorShakeDetected(Math.sqrt(sum));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
