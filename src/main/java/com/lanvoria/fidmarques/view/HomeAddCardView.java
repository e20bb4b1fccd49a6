/*
 * Shows the home add-card tile. On bind it asks the onboarding manager for the home state: the
 * circle is animated only in the SUBSCRIBE state and hidden in every other state.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.onboarding.OnboardingManager;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_home_add_card)
public class HomeAddCardView extends RelativeLayout {
    @ViewById
    AnimatedCircle vCircle;

    @ViewById(R.id.ivPlus)
    ImageView iv;

    @Bean
    OnboardingManager onboardingManager;

    public HomeAddCardView(Context context) {
        this(context, null);
    }

    public HomeAddCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeAddCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs vCircle and onboardingManager to be filled in first, which happens during construction
     * and onFinishInflate of the concrete subclass.
     */
    public void bind() {
        OnboardingManager.OnboardingState state = onboardingManager.homeCurrentState();

        if (state == OnboardingManager.OnboardingState.SUBSCRIBE) {
            onboardingManager.animateCircle(vCircle);
        } else {
            onboardingManager.hideCircle(vCircle);
        }
    }
}
