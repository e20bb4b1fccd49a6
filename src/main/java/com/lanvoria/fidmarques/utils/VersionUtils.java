package com.lanvoria.fidmarques.utils;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * Calls whose framework method depends on the Android version.
 */
public class VersionUtils {

    /**
     * View.setBackground exists from API 16; older versions have setBackgroundDrawable.
     */
    @SuppressWarnings("deprecation")
    public static void setBackground(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
