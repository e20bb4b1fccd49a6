/*
 * Callback interface receiving a magnitude value whenever a shake is detected.
 */
package com.lanvoria.kit.internal.shooter.processing;

public interface ShakeListener
{
    void acceleratorShakeDetected(double accMagnitude);
    void gyroscopeShakeDetected(double gyrMagnitude);
}
