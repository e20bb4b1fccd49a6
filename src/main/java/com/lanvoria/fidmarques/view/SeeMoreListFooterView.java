package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * List footer with one "see more" button; the owner of the list sets its click listener.
 */
@EViewGroup(R.layout.view_see_more_list_footer)
public class SeeMoreListFooterView extends FrameLayout {

    @ViewById
    Button btnSeeMore;

    public SeeMoreListFooterView(Context context) {
        super(context);
    }

    public SeeMoreListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeeMoreListFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Labels the button with the string resource textRes; GONE when showButton is false.
     */
    public void bind(int textRes, boolean showButton) {
        btnSeeMore.setText(textRes);
        btnSeeMore.setVisibility(showButton ? VISIBLE : GONE);
    }

    public Button getBtnSeeMore() {
        return btnSeeMore;
    }
}
