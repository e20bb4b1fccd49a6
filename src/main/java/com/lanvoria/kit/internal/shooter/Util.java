/*
 * Stateless image and device helpers for the shooter. Two NV21-to-RGB decoders are provided: one
 * halves each dimension by averaging 2x2 luma blocks into a Bitmap, and one fills a caller's
 * full-size ARGB array using integer math. The other helpers scale a bitmap while keeping its
 * aspect ratio, pick a per-album storage directory and classify the display as portrait or
 * landscape.
 */
package com.lanvoria.kit.internal.shooter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.view.Display;

import java.io.File;

public class Util {

    private Util() {
    }

    /**
     * Expects width*height luma bytes followed by interleaved V,U pairs, with one pair per 2x2
     * block and each chroma row width bytes long. For example, 640x480 yields a 320x240 bitmap of
     * 76800 pixels, which is size/4.
     */
    public static Bitmap createBitmapFromNV21EncodedImage(byte[] pixels, int imageWidth, int imageHeight) {
        int size = imageWidth * imageHeight;
        int pixelSize = size / 4;

        int[] pixelsRGBA = new int[pixelSize];

        for (int i = 0; i < imageHeight / 2; i++) {
            for (int j = 0; j < imageWidth / 2; j++) {

                // Encontrar a área atual (2x2) e obter a média da área
                int y1 = (0xff & ((int) pixels[2 * i * imageWidth + 2 * j]));
                int y2 = (0xff & ((int) pixels[2 * i * imageWidth + 2 * j + 1]));
                int y3 = (0xff & ((int) pixels[(2 * i + 1) * imageWidth + 2 * j]));
                int y4 = (0xff & ((int) pixels[(2 * i + 1) * imageWidth + 2 * j + 1]));
                int y = (y1 + y2 + y3 + y4) / 4;

                // u and v array tem uma dimenção menor
                int v = (0xff & ((int) pixels[size + i * imageWidth + 2 * j + 0]));
                int u = (0xff & ((int) pixels[size + i * imageWidth + 2 * j + 1]));

                // Luma below 16 is raised to 16 so the (y - 16) term is never negative.
                if (y < 16) {
                    y = 16;
                }

                // Worked values: y=16 with u=v=128 gives r=g=b=0, and y=235 with u=v=128 gives
                // 1.164*219, which is about 255 for each channel.
                float fbr = 1.164f * (y - 16) + 1.596f * (v - 128);
                float fbg = 1.164f * (y - 16) - 0.813f * (v - 128) - 0.391f * (u - 128);
                float fbb = 1.164f * (y - 16) + 2.018f * (u - 128);

                int r = Math.round(fbr);
                int g = Math.round(fbg);
                int b = Math.round(fbb);

                // Clamp the values to 0-255.
                if (r < 0) {
                    r = 0;
                } else if (0xff < r) {
                    r = 0xff;
                }

                if (g < 0) {
                    g = 0;
                } else if (0xff < g) {
                    g = 0xff;
                }

                if (b < 0) {
                    b = 0;
                } else if (0xff < b) {
                    b = 0xff;
                }

                // Every channel is clamped to 0..255, so adding the shifted parts never carries
                // into a neighbouring channel; alpha is fixed at 0xff.
                pixelsRGBA[i * imageWidth / 2 + j] = 0xff000000 + (r << 16) + (g << 8) + b;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(imageWidth / 2, imageHeight / 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixelsRGBA, 0, imageWidth / 2, 0, 0, imageWidth / 2, imageHeight / 2);
        return bitmap;
    }


    /**
     * Converte um frame YUV (NV21) para um array de cores ARGB.
     *
     * @param argb  A array de cores de ARGB para armazenar o resultado.
     * @param yuv   o vetor de dados YUV completo.
     * @param width a largura do frame da imagem.
     * @param height a altura do frame da imagem.
     */
    void decodeYUV420SP(int[] argb, byte[] yuv, int width, int height) {
        // Full resolution: argb needs width*height entries, and yuv needs width*height luma bytes
        // plus the interleaved chroma rows.
        final int frameSize = width * height;

        for (int j = 0, yp = 0; j < height; j++) {
            // uvp restarts at frameSize + (j/2)*width for each row, so two consecutive luma rows
            // share one chroma row.
            int uvp = frameSize + (j >> 1) * width, u = 0, v = 0;
            for (int i = 0; i < width; i++, yp++) {
                int y = (0xff & ((int) yuv[yp])) - 16;
                if (y < 0) {
                    y = 0;
                }
                // A V,U pair is read on even columns and reused for the following odd column.
                if ((i & 1) == 0) {
                    v = (0xff & yuv[uvp++]) - 128;
                    u = (0xff & yuv[uvp++]) - 128;
                }

                int y1192 = 1192 * y;
                int r = (y1192 + 1634 * v);
                int g = (y1192 - 833 * v - 400 * u);
                int b = (y1192 + 2066 * u);

                // The final shifts keep bits 10..17, so clamping to 262143 (2^18 - 1) bounds each
                // channel to 0..255 after shifting.
                if (r < 0) {
                    r = 0;
                } else if (r > 262143) {
                    r = 262143;
                }
                if (g < 0) {
                    g = 0;
                } else if (g > 262143) {
                    g = 262143;
                }
                if (b < 0) {
                    b = 0;
                } else if (b > 262143) {
                    b = 262143;
                }

                // r<<6 moves bits 10..17 to 16..23, g>>2 moves them to 8..15, and b>>10 moves them
                // to 0..7.
                argb[yp] = 0xff000000 | ((r << 6) & 0xff0000)
                        | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
    }

    public static Bitmap resize(Bitmap b, int newWidth) {
        int oldWidth = b.getWidth();
        // Height scales by the same ratio using integer division; for example, 1000x750 resized to
        // width 400 gives 750*400/1000 = 300.
        int newHeight = b.getHeight() * newWidth / oldWidth;
        return Bitmap.createScaledBitmap(b, newWidth, newHeight, true);
    }

    public static File getImagesStorageDir(Context context, String albumName) {
        File storageDir = null;
        // External app storage is used only when it is mounted and getExternalFilesDir returns
        // non-null; otherwise internal app storage is used.
        boolean hasExternalStorage = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (hasExternalStorage) {
            storageDir = context.getExternalFilesDir(null);
        }

        if (storageDir == null) {
            storageDir = context.getFilesDir();
        }

        if (storageDir != null) {
            storageDir = new File(storageDir, albumName);
            // mkdir creates only the album folder itself; a folder that already exists is returned
            // as is.
            storageDir.mkdir();
        }
        return storageDir;
    }

    @TargetApi(13)
    public static int getScreenOrientation(final Activity context) {
        final Display display = context.getWindowManager().getDefaultDisplay();
        final int width;
        final int height;
        // API 13 and above use getSize; older versions use the deprecated getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            final Point size = new Point();
            display.getSize(size);
            width = size.x;
            height = size.y;
        } else {
            //noinspection deprecation
            width = display.getWidth();
            //noinspection deprecation
            height = display.getHeight();
        }

        // Only a strictly taller display counts as portrait; a square display reports landscape.
        if (width < height) {
            return Configuration.ORIENTATION_PORTRAIT;
        }
        return Configuration.ORIENTATION_LANDSCAPE;
    }

}
