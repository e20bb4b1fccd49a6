// Stand-in for com.otaliastudios.cameraview.CameraView (CameraView 1.x), which no served repository
// holds in 1.x: only the members the app calls. A camera is a device, so a picture is the image file
// named by the system property "cameraview.picture", delivered to the listeners while the view is
// started. A snapshot is that picture at the view's resolution, as a preview frame would be.
package com.otaliastudios.cameraview;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    public static final String PICTURE_PROPERTY = "cameraview.picture";
    private static final String TAG = "CameraView";

    private final List<CameraListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Facing facing = Facing.BACK;
    private boolean cropOutput;
    private boolean started;
    private Lifecycle lifecycle;
    private final GenericLifecycleObserver lifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_RESUME) start();
        else if (event == Lifecycle.Event.ON_PAUSE) stop();
        else if (event == Lifecycle.Event.ON_DESTROY) destroy();
    };

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The camera then opens on the owner's resume, closes on its pause and is released on its destroy. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycle != null) lifecycle.removeObserver(lifecycleObserver);
        lifecycle = owner.getLifecycle();
        lifecycle.addObserver(lifecycleObserver);
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    /** When true, pictures are cropped to the view's aspect ratio, as the preview showed them. */
    public void setCropOutput(boolean cropOutput) {
        this.cropOutput = cropOutput;
    }

    public Facing getFacing() {
        return facing;
    }

    public Facing toggleFacing() {
        facing = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        return facing;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void destroy() {
        stop();
        listeners.clear();
        if (lifecycle != null) lifecycle.removeObserver(lifecycleObserver);
        lifecycle = null;
    }

    public void capturePicture() {
        capture(false);
    }

    public void captureSnapshot() {
        capture(true);
    }

    /** As with a camera, nothing is taken while the view is not started. */
    private void capture(boolean snapshot) {
        if (!started) return;
        String path = System.getProperty(PICTURE_PROPERTY);
        if (path == null) {
            Log.w(TAG, "no picture: system property " + PICTURE_PROPERTY + " is not set");
            return;
        }
        byte[] jpeg;
        try {
            jpeg = Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            Log.w(TAG, "no picture: cannot read " + path, e);
            return;
        }
        byte[] output = snapshot || cropOutput ? reframe(jpeg, snapshot) : jpeg;
        mainHandler.post(() -> {
            for (CameraListener listener : new ArrayList<>(listeners)) listener.onPictureTaken(output);
        });
    }

    /** Crops to the view's aspect ratio when cropOutput is set and, for a snapshot, scales to the view's size. */
    private byte[] reframe(byte[] jpeg, boolean snapshot) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return jpeg;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (cropOutput) {
            float viewRatio = getWidth() / (float) getHeight();
            if (w / (float) h > viewRatio) w = Math.round(h * viewRatio); else h = Math.round(w / viewRatio);
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        }
        if (snapshot && w > getWidth()) {
            bitmap = Bitmap.createScaledBitmap(bitmap, getWidth(), Math.round(h * getWidth() / (float) w), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
