/*
 * Vertical-or-horizontal LinearLayout footer whose one job is to expose the text typed into its
 * comments field; the layout and field binding come from InAppFeedbackFooterView_.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_in_app_feedback_footer)
public class InAppFeedbackFooterView extends LinearLayout {

    @ViewById
    EditText etComments;

    public InAppFeedbackFooterView(Context context) {
        super(context);
    }

    public InAppFeedbackFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InAppFeedbackFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the field's current text, an empty string when nothing was typed; this relies on
     * etComments having been bound, otherwise it throws NullPointerException.
     */
    public String getComments() {
        return etComments.getText().toString();
    }

}
