package com.lanvoria.kit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/** The camera of the kit's tests (Robolectric's camera shadow, whose picture is empty and whose focus never ends): a
 * white receipt on a dark table, as the preview frames the test hands to the shadow and as the JPEG picture. */
@Implements(Camera.class)
public class ReceiptCamera extends ShadowCamera {

    /** An NV21 preview frame of the receipt, sized as the camera's default preview (640x480). */
    public static byte[] frame() {
        int w = 640, h = 480;
        byte[] f = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) f[y * w + x] = (byte) (x >= 120 && x < 520 && y >= 90 && y < 390 ? 230 : 40);
        for (int i = w * h; i < f.length; i++) f[i] = (byte) 128;
        return f;
    }

    /** A frame of a receipt longer than the frame (640 px, with lines of text), scrolled that far along it. */
    public static byte[] longReceiptFrame(int scrolled) {
        int w = 640, h = 480;
        byte[] f = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++)
            for (int x = 0, u = x - 120 + scrolled; x < w; x++, u++) {
                boolean paper = u >= 0 && u < 640 && y >= 80 && y < 400, text = y >= 150 && y < 330 && (u / 6) * 7919 % 11 < 3;
                f[y * w + x] = (byte) (!paper ? 40 : text ? 110 : 230);
            }
        for (int i = w * h; i < f.length; i++) f[i] = (byte) 128;
        return f;
    }

    /** The JPEG picture of the receipt, as the camera's largest default picture size (800x600). */
    public static byte[] picture() {
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.DKGRAY);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(150, 112, 650, 487, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Implementation
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        callback.onAutoFocus(true, null);
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        jpeg.onPictureTaken(picture(), null);
    }
}
