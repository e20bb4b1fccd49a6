/*
 * Plain LinearLayout subclass that adds no behavior; its two constructors allow creation from code
 * and from XML layouts.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class WizardPageView extends LinearLayout {
    public WizardPageView(Context context) {
        super(context);
    }

    public WizardPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
