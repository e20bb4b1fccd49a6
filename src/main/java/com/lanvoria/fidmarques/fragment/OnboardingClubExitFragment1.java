/*
 * Shows the first club exit page. The message has its ninth-card phrase drawn in the app's primary
 * color, and a next button posts a NextEvent on the default EventBus, where any registered
 * subscriber decides what follows.
 */
package com.lanvoria.fidmarques.fragment;

import android.support.v4.app.Fragment;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.models.events.NextEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_onboarding_club_exit_1)
public class OnboardingClubExitFragment1 extends Fragment {

    @ViewById TextView tvMessage;
    @ViewById Button btnNext;
    @ColorRes int primaryColor;

    @AfterViews
    void init() {
        // Only the middle segment carries the color span; the text before and after keeps the
        // TextView's own color.
        tvMessage.setText(new Spanny("Avec l’obtention de votre ")
                .append("9ème carte", new ForegroundColorSpan(primaryColor))
                .append(", vous devenez"));
    }

    @Click
    void btnNext() {
        EventBus.getDefault().post(new NextEvent());
    }
}
