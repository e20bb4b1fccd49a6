/*
 * Header view built on FooterListView whose own content is a single text line, set through
 * setText.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_spend_fragment_header)
public class SpendFragmentHeaderView extends FooterListView {

    @ViewById
    TextView tvPrecision;

    public SpendFragmentHeaderView(Context context) {
        super(context);
    }

    public SpendFragmentHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Writes straight to tvPrecision, which is set only once the layout has been inflated.
     */
    public void setText(String str) {
        tvPrecision.setText(str);
    }
}
