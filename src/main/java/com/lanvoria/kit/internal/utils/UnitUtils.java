package com.lanvoria.kit.internal.utils;

import android.content.Context;
import android.util.TypedValue;

public class UnitUtils {

    private UnitUtils() {
    }

    /**
     * Density-independent pixels to pixels, truncated: 5 dp at density 2.625 gives 13.
     */
    public static int dipToPixed(Context context, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
