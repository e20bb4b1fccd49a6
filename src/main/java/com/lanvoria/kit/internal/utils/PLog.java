/*
 * Logging wrapper over android.util.Log in which only the error methods always write. The other
 * methods write only when SHOULD_LOG is true and otherwise return 0 without logging.
 */
package com.lanvoria.kit.internal.utils;

import android.util.Log;

public class PLog {
    /**
     * Compile-time constant false, so d, i, v, w and f log nothing and return 0.
     */
    static final boolean SHOULD_LOG = false;

    /**
     * Maps the android.util.Log priority values (2 verbose, 3 debug, 4 info, 5 warn, 6 error) onto
     * the matching method. Any other value returns -1 and logs nothing.
     */
    public static int log(int priority, String tag, String msg) {
        switch (priority) {
            case 2 :
                return v(tag, msg);
            case 3 :
                return d(tag, msg);
            case 5 :
                return w(tag, msg);
            case 4 :
                return i(tag, msg);
            case 6 :
                return e(tag, msg);
        }

        return -1;
    }

    public static int d(String msg) {
        return d("DEBUG", msg);
    }

    public static int e(String tag, String msg) {
        // Appending an empty string turns a null message into the text "null".
        return Log.e(tag, msg + "");
    }

    public static int e(String tag, String msg, Throwable e) {
        return Log.e(tag, msg + "", e);
    }

    public static int d(String tag, String msg) {
        if (SHOULD_LOG) {
            return Log.d(tag, msg);
        } else {
            return 0;
        }
    }

    public static int f(String tag) {
        if (SHOULD_LOG) {
            return Log.wtf(tag, "--------------------------------------------------------------");
        } else {
            return 0;
        }
    }

    public static int i(String tag, String msg) {
        if (SHOULD_LOG) {
            return Log.i(tag, msg);
        } else {
            return 0;
        }
    }

    public static int v(String tag, String msg) {
        if (SHOULD_LOG) {
            return Log.v(tag, msg);
        } else {
            return 0;
        }
    }

    public static int w(String tag, String msg) {
        if (SHOULD_LOG) {
            return Log.w(tag, msg);
        } else {
            return 0;
        }
    }
}
