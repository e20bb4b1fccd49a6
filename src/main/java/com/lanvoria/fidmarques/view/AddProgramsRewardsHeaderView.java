/*
 * Header for a program's rewards: it shows a rewards label only when the program has rewards, and
 * fills a container with one ProgramPrecisionView per applicable precision. bind filters the
 * precisions against the selected preferences, then rebuilds the container from scratch. The child
 * views come from the AddProgramsRewardsHeaderView_ subclass after inflation, so bind must run
 * after that.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.LoyaltyPreference;
import com.lanvoria.fidmarques.models.LoyaltyProgramPrecision;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.models.primitives.RealmLong;
import com.lanvoria.kit.internal.utils.CollectionUtils;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_add_programs_rewards_header)
public class AddProgramsRewardsHeaderView extends RelativeLayout {

    @ViewById
    TextView tvPrecision;
    @ViewById
    TextView tvRewards;
    @ViewById
    ViewGroup vPrecisions;

    public AddProgramsRewardsHeaderView(Context context) {
        super(context);
    }

    public AddProgramsRewardsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddProgramsRewardsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(Program program, List<LoyaltyPreference> selectedPreferences) {
        List<LoyaltyProgramPrecision> loyaltyProgramPrecisions;

        // A null selection skips filtering and keeps every precision, including those not flagged
        // isDisplayedOnConfirmation.
        if (selectedPreferences != null)
            loyaltyProgramPrecisions = CollectionUtils.filter(program.loyaltyProgramPrecisions, new CollectionUtils.Predicate() {
                @Override
                public boolean apply(Object o) {
                    LoyaltyProgramPrecision loyaltyProgramPrecision = (LoyaltyProgramPrecision) o;
                    // With a non-empty selection, a precision is kept if any selected flavorId is
                    // among its flavorIds and it is flagged for confirmation. For example,
                    // selected flavors 3 and 7 keep a flagged precision with flavorIds [7] and
                    // drop one with [5].
                    if (selectedPreferences.size() > 0) {
                        for (LoyaltyPreference preference : selectedPreferences) {
                            if (loyaltyProgramPrecision.flavorIds.contains(RealmLong.valueOf(preference.flavorId)))
                                return loyaltyProgramPrecision.isDisplayedOnConfirmation;
                        }
                        return false;
                    } else if (loyaltyProgramPrecision.flavorIds.size() == 0)
                        return loyaltyProgramPrecision.isDisplayedOnConfirmation;

                    // With an empty selection, a precision tied to one or more flavors is dropped,
                    // so only flagged precisions with no flavorIds survive.
                    return false;
                }
            });
        else
            loyaltyProgramPrecisions = program.loyaltyProgramPrecisions;

        // The label shows only when there is at least one reward; rewards must not be null.
        tvRewards.setVisibility(program.rewards.size() == 0 ? View.GONE : View.VISIBLE);

        // Views are removed and rebuilt on every bind, so binding again never duplicates
        // precisions; an empty result hides the container.
        if (loyaltyProgramPrecisions.size() > 0) {
            vPrecisions.removeAllViews();
            vPrecisions.setVisibility(VISIBLE);
            for (LoyaltyProgramPrecision loyaltyProgramPrecision : loyaltyProgramPrecisions) {
                // Built through the subclass so each child is inflated before bind fills it.
                ProgramPrecisionView programPrecisionView = ProgramPrecisionView_.build(getContext());
                programPrecisionView.bind(loyaltyProgramPrecision);
                vPrecisions.addView(programPrecisionView);
            }
        } else vPrecisions.setVisibility(GONE);
    }
}
