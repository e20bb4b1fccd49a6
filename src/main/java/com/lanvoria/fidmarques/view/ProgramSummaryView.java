/*
 * Shows a program's brand name, its welcoming-points badge and a vertical list of rewards fed by
 * AddProgramsRewardsAdapter. setProgram pushes the program and optional preferences into the
 * adapter and sets up the RecyclerView. The views and the adapter are supplied by
 * ProgramSummaryView_.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.AddProgramsRewardsAdapter;
import com.lanvoria.fidmarques.models.LoyaltyPreference;
import com.lanvoria.fidmarques.models.Program;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_program_summary)
public class ProgramSummaryView extends RelativeLayout {

    @ViewById
    RecyclerView rvRewards;

    @ViewById
    TextView tvWelcomingPoints, tvBrand;

    /**
     * Assigned in the subclass constructor, before any layout is inflated.
     */
    @Bean
    AddProgramsRewardsAdapter adapter;

    public ProgramSummaryView(Context context) {
        super(context);
    }

    public ProgramSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgramSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgram(Program program) {
        // Passes null preferences on to the adapter.
        setProgram(program, null);
    }

    /**
     * Call after inflation, since tvBrand and rvRewards are null before that.
     */
    public void setProgram(Program program, List<LoyaltyPreference> preferences) {

        tvBrand.setText(program.realmGet$name());
        adapter.setProgram(program, preferences);

        rvRewards.addItemDecoration(new DividerItemDecoration(getContext()));
        rvRewards.setAdapter(adapter);
        // Declares that adapter changes do not resize the RecyclerView itself, so it can skip
        // re-measuring.
        rvRewards.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvRewards.setLayoutManager(layoutManager);

        if (program.realmGet$welcomingPoints() > 0) {
            // Adds a plural suffix: 1 point gives "1PT OFFERT", and 3 gives "3PTS OFFERTS".
            String s = (program.realmGet$welcomingPoints() > 1) ? "S" : "";
            tvWelcomingPoints.setText(program.realmGet$welcomingPoints() + "PT" + s + " OFFERT" + s);
        } else {
            // Zero or negative points hide the badge, and this class never makes it visible again.
            tvWelcomingPoints.setVisibility(GONE);
        }
    }
}
