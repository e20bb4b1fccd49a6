/*
 * Header for the in-app feedback screen with no fields or logic of its own; its content comes
 * entirely from the view_in_app_feedback_header layout, which InAppFeedbackHeaderView_ inflates.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvoria.fidmarques.R;
import com.rey.material.widget.LinearLayout;

import org.androidannotations.annotations.EViewGroup;

/**
 * Extends the rey material LinearLayout rather than the platform one, so any styling from that
 * widget applies to the header.
 */
@EViewGroup(R.layout.view_in_app_feedback_header)
public class InAppFeedbackHeaderView extends LinearLayout {

    public InAppFeedbackHeaderView(Context context) {
        super(context);
    }

    public InAppFeedbackHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InAppFeedbackHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
