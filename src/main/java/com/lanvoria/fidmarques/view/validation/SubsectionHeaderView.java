/*
 * Header band whose title appears as a tinted chip on a colored background.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_validation_subsection_header)
public class SubsectionHeaderView extends LinearLayout {
    @ViewById
    TextView tvTitle;

    public SubsectionHeaderView(Context context) {
        super(context);
    }

    public SubsectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubsectionHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * tvTitle's text takes backgroundColor so it matches the band. Its background drawable, which
     * must be non-null, is tinted with tvColor using SRC_IN, which keeps the drawable's shape but
     * replaces its colors. For example, a white band with a blue tvColor gives white text on a
     * blue chip.
     */
    public void setTitle(String title, int backgroundColor, int tvColor) {
        setBackgroundColor(backgroundColor);
        tvTitle.setTextColor(backgroundColor);
        tvTitle.getBackground().setColorFilter(tvColor, PorterDuff.Mode.SRC_IN);

        tvTitle.setText(title);
    }
}
