package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The observable-scroll-view grid under the app's name, used from layouts; it reports its vertical
 * scroll position through getCurrentScrollY().
 */
public class ObservableGridView extends com.github.ksoichiro.android.observablescrollview.ObservableGridView {

    public ObservableGridView(Context context) {
        super(context);
    }

    public ObservableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
