/*
 * Header for the loyalty preferences list. It shows a French prompt with a bold phrase and sends
 * taps on the assistance button to the assistance manager under the loyalty/preferences tag.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.AssistanceManager_;
import com.lanvoria.fidmarques.utils.TypefaceSpan;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_loyalty_preferences_list_header)
public class LoyaltyPreferencesListHeaderView extends LinearLayout {

    @ViewById
    TextView tvMessage;

    public LoyaltyPreferencesListHeaderView(Context context) {
        super(context);
    }

    public LoyaltyPreferencesListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoyaltyPreferencesListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    void init() {
        // The middle phrase gets a TypefaceSpan with OpenSans-Bold.ttf, and a non-breaking space
        // keeps the question mark on the same line as the word before it.
        Spanny text =
            new Spanny("Vous souhaitez en savoir plus sur les ")
            .append("préférences fidélité", new TypefaceSpan(getContext(), "OpenSans-Bold.ttf"))
            .append("\u00a0?");

        tvMessage.setText(text);
    }

    @Click
    void btnAssistance() {
        // Passes the loyalty/preferences tag to the assistance manager instance for this context.
        AssistanceManager_.getInstance_(getContext()).takeActionForTag("loyalty/preferences");
    }

}
