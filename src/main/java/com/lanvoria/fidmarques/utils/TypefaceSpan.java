/*
 * Applies a font loaded from the app's assets to a span of text, for both measuring and drawing.
 * The constructor looks the file name up in a process-wide cache of at most 12 fonts, and on a
 * miss loads fonts/<name> and caches it, so spans with the same name share one Typeface.
 */
package com.lanvoria.fidmarques.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Style a {@link android.widget.TextView} using typefaces.
 */
public class TypefaceSpan extends MetricAffectingSpan
{
    /**
     * Regular oswald font
     */
    public static String TYPEFACE_OSWALD_REGULAR   = "Oswald-Regular.ttf";
    /**
     * Asset file names for the constructor, which resolves them under the fonts folder.
     */
    public static String TYPEFACE_OPEN_SANS_SEMIBOLD = "OpenSans-Semibold.ttf";
    public static String TYPEFACE_OPEN_SANS_BOLD = "OpenSans-Bold.ttf";

    /** An <code>LruCache</code> for previously loaded typefaces. */
    private static LruCache<String, Typeface> sTypefaceCache =
            new LruCache<String, Typeface>(12);

    /**
     * Set once in the constructor and read by both paint callbacks.
     */
    private Typeface mTypeface;

    /**
     * Load the <code>Typeface</code> from the assets' fonts folder, or from the cache.
     */
    public TypefaceSpan(Context context, String typefaceName) {
        // The key is the bare file name, so "Oswald-Regular.ttf" loaded once is reused while it
        // stays among the 12 most recently used entries.
        mTypeface = sTypefaceCache.get(typefaceName);

        if (mTypeface == null) {
            // "Oswald-Regular.ttf" becomes the asset path fonts/Oswald-Regular.ttf.
            mTypeface = Typeface.createFromAsset(context.getApplicationContext()
                    .getAssets(), String.format("fonts/%s", typefaceName));

            // Cache the loaded Typeface
            sTypefaceCache.put(typefaceName, mTypeface);
        }
    }
    @Override
    public void updateMeasureState(TextPaint p) {
        // Setting the font when measuring too means line widths match what updateDrawState draws.
        p.setTypeface(mTypeface);

        // OR keeps the paint's existing flags and only adds subpixel positioning.
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(mTypeface);

        tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
