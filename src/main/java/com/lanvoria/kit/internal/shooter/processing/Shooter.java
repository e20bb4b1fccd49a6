/*
 * Declares the methods implemented in the shooterlib native library, which the static block loads
 * once when the class is first initialized. Every call hands raw frame bytes with their width and
 * height, or a photo path, across to native code, and results come back as arrays, primitives or
 * structures built on the native side.
 */
package com.lanvoria.kit.internal.shooter.processing;

// Wrapper for native library
public class Shooter {
    static {
        // If the library cannot be found, the class fails to initialize and no native method can
        // be called.
        System.loadLibrary("shooterlib");
    }

    public native double[] getFocusMeasure(byte[] in, int width, int height);
    public native FrameDescriptionInterfaceStruct process_frame(byte[] in, int width, int height, boolean is_multishoot);
    public native ReceiptTrackerStruct trackFrame(byte[] in, int width, int height, boolean resizeHorizontally);
    public native float evaluatePerformances(int repeatTimes, int gaussianKernels);
    public native FrameDescriptionInterfaceStruct captureReceipt(String photoPath, boolean detectCorners);
    public native String getHHKey();
    public native void resetCurrentFrameAsReference(int cols, int rows);
    public native boolean testProcessingTime(int repeatTimes, byte[] in, int width, int height, boolean resizeHorizontally);
}
