// Stand-in for com.otaliastudios.cameraview.CameraListener (CameraView 1.x): the callback of the
// members the app uses.
package com.otaliastudios.cameraview;

public abstract class CameraListener {

    /** A picture or snapshot was taken; jpeg holds the image file's bytes. Called on the main thread. */
    public abstract void onPictureTaken(byte[] jpeg);
}
