/*
 * Shows the feedback dialog's second text line with its middle phrase drawn in the primary color.
 * The layout inflation and the filling of tvSecondLine and primaryColor happen in the subclass
 * InAppFeedbackDialogView_, which calls init only after both are set.
 */
package com.lanvoria.fidmarques.view.feedback;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EViewGroup(R.layout.view_in_app_feedback_dialog)
public class InAppFeedbackDialogView extends LinearLayout {
    @ViewById
    TextView tvSecondLine;

    @ColorRes
    int primaryColor;

    public InAppFeedbackDialogView(Context context) {
        super(context);
    }

    public InAppFeedbackDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InAppFeedbackDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs after the layout's views are bound. tvSecondLine must be non-null here, or setText
     * throws a NullPointerException.
     */
    @AfterViews
    void init() {
        // Spanny appends the three pieces in order and applies the color span only to the middle
        // piece, so the text before and after keeps the TextView's default color.
        Spanny secondLine = new Spanny("PROMIS, ")
                .append("C'EST RAPIDE", new ForegroundColorSpan(primaryColor))
                .append(" ;)");

        tvSecondLine.setText(secondLine);
    }
}
