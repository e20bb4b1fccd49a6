/*
 * Layout-backed row holding a validate and a problem button, with getters that hand the buttons to
 * outside code. The fields are filled only once the layout is inflated through
 * ValidationButtonsView_, and they stay null before that.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_validation_buttons)
public class ValidationButtonsView extends LinearLayout {

    /**
     * Package-private so the subclass in this package can assign it.
     */
    @ViewById
    Button btnValidate;

    @ViewById
    Button btnProblem;

    public ValidationButtonsView(Context context) {
        super(context);
    }

    public ValidationButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValidationButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Button getBtnValidate() {
        return btnValidate;
    }

    public Button getBtnProblem() {
        return btnProblem;
    }
}
