/*
 * Footer for the loyalty preferences list, inflated from
 * R.layout.view_loyalty_preferences_list_footer with one message text view.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_loyalty_preferences_list_footer)
public class LoyaltyPreferencesListFooterView extends LinearLayout {

    /**
     * This class sets no text on it; being package-private, it can be set by code in the same
     * package.
     */
    @ViewById
    TextView tvMessage;

    public LoyaltyPreferencesListFooterView(Context context) {
        super(context);
    }

    public LoyaltyPreferencesListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoyaltyPreferencesListFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
