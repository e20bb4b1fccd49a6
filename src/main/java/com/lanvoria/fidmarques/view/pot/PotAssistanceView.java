/*
 * A single button that, when tapped, asks AssistanceManager to act on the "pot/root" tag. The
 * subclass PotAssistanceView_ supplies the manager and the pink color, binds btnAssistance and
 * routes its click to btnAssistance(). It then calls init to tint the button.
 */
package com.lanvoria.fidmarques.view.pot;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.AssistanceManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EViewGroup(R.layout.view_pot_assistance)
public class PotAssistanceView extends RelativeLayout {
    @Bean
    AssistanceManager assistanceManager;

    @ViewById
    Button btnAssistance;

    @ColorRes(R.color.fm_pink)
    int pinkColor;

    public PotAssistanceView(Context context) {
        super(context);
    }

    public PotAssistanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PotAssistanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    void init() {
        // SRC_ATOP tints only the pixels the background already draws, so the button keeps its
        // shape but turns pink. getBackground() must return non-null.
        btnAssistance.getBackground().setColorFilter(pinkColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Click
    void btnAssistance() {
        // The tag and the two numbers are passed unchanged to AssistanceManager. Changing them
        // changes what the manager is asked to do.
        assistanceManager.takeActionForTag("pot/root", 0, 100);
    }
}
