/*
 * Header showing the card of the user's first program and the welcome points it came with. bind
 * with a program shows the market block, binds the embedded ProgramView, and builds the title and
 * message from the program's name and the onboardingPointsProgram1 preference; bind with null
 * hides the whole block. The preferences object and child views are assigned by
 * FirstProgramsHeaderView_.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.view_first_programs_header)
public class FirstProgramsHeaderView extends LinearLayout {

    @Pref
    Preferences_ prefs;

    @ViewById
    View vMarket;
    @ViewById
    TextView tvMarketTitle, tvMarketMessage;
    @ViewById
    TextView tvPointsGiven;
    @ViewById
    ProgramView vProgram;

    public FirstProgramsHeaderView(Context context) {
        super(context);
    }

    public FirstProgramsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(Program program) {
        if (program != null) {
            vMarket.setVisibility(View.VISIBLE);
            vProgram.bind(program);
            // The same stored count fills both the big number and the message, e.g. 50 gives "50"
            // and "50 pts sont offerts en guise de bienvenue."
            int ptsCount = prefs.onboardingPointsProgram1().get();
            tvPointsGiven.setText(String.valueOf(ptsCount));
            tvMarketTitle.setText("Et voilà votre carte " + program.realmGet$name());
            tvMarketMessage.setText(ptsCount + " pts sont offerts en guise de bienvenue.");
        } else {
            // A null program hides the block without touching its texts, so earlier contents stay
            // in the hidden views.
            vMarket.setVisibility(View.GONE);
        }
    }
}
