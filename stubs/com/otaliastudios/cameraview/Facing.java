// Stand-in for com.otaliastudios.cameraview.Facing (CameraView 1.x): which camera a CameraView uses.
package com.otaliastudios.cameraview;

public enum Facing {
    BACK, FRONT
}
