package com.lanvoria.fidmarques.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversions for sizes set in code.
 */
public class UnitUtils {

    /**
     * dip converted to whole pixels for the context's screen density (10 dip at density 2.0 is 20 px).
     */
    public static int dipToPixed(Context context, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }
}
