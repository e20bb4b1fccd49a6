/*
 * Joins its string arguments and returns the Base64 of their UTF-8 bytes with every line break
 * removed; for example, encode64("ab", "c") encodes "abc" to "YWJj".
 */
package com.lanvoria.kit.internal.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class CryptoUtils {
    public static String encode64(String... inp) {
        PLog.i("CryptoUtils", "encode64 " + inp.length);
        final StringBuilder builder = new StringBuilder();
        for (String s : inp) {
            builder.append(s);
        }

        // Stays null if UTF-8 is reported unsupported, and that null is returned.
        String encoded = null;
        try {
            encoded = new String(Base64.encode(builder.toString().getBytes("UTF-8"), Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        PLog.i("CryptoUtils", "encode64 result " + encoded);
        if (encoded != null) {
            // Empty input encodes to an empty string without a line break
            int newline = encoded.indexOf('\n');
            // Base64.DEFAULT wraps long output and ends it with a newline, so removing every
            // newline yields a single-line string.
            if (newline >= 0) {
                encoded = encoded.replace("\n", "");
            }
        }
        PLog.i("CryptoUtils", "encode64 data " + encoded);
        return encoded;
    }
}
