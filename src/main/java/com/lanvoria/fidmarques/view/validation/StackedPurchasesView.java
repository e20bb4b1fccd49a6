/*
 * Plain LinearLayout whose content comes wholly from the view_validation_stacked_purchases layout.
 * It holds no fields and no binding logic, so its subclass only has to inflate it.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_validation_stacked_purchases)
public class StackedPurchasesView extends LinearLayout {
    public StackedPurchasesView(Context context) {
        super(context);
    }

    public StackedPurchasesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StackedPurchasesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
