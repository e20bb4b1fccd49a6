/*
 * Text view that applies a typeface loaded from an app asset, whichever constructor is used.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FakeReceiptTextView extends TextView {

    public FakeReceiptTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FakeReceiptTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FakeReceiptTextView(Context context) {
        super(context);
        init();
    }

    public void init() {
        // Skipped when isInEditMode is true, as it is in a layout editor preview.
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "(.*)");
            setTypeface(tf , 0);
        }
    }
}
