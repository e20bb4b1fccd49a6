/*
 * A RelativeLayout whose whole content is the view_missing_lines_header layout, inflated by the
 * MissingLinesHeaderView_ subclass; it has no fields or logic of its own, only the three standard
 * view constructors.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_missing_lines_header)
public class MissingLinesHeaderView
        extends RelativeLayout {

    public MissingLinesHeaderView(Context context) {
        super(context);
    }

    public MissingLinesHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MissingLinesHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
