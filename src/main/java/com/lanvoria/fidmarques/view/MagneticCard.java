/*
 * Card layout that exposes three custom drawable states, one per flag, so its background drawable
 * can react to rewards available, no rewards available and no points. The setters and resetState
 * change the flags, and onCreateDrawableState adds the matching states when Android rebuilds the
 * drawable state.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup
public class MagneticCard extends RelativeLayout {

    private static final int[] STATE_REWARDS_AVAILABLE = { R.attr.state_rewards_available };
    private static final int[] STATE_NO_REWARDS_AVAILABLE = { R.attr.state_no_rewards_available };
    private static final int[] STATE_NO_POINTS = { R.attr.state_no_points };

    private boolean hasRewards;
    private boolean hasNoRewards;
    private boolean hasNoPoints;

    public void setHasRewards(boolean hasRewards) {
        this.hasRewards = hasRewards;
    }

    public void setHasNoRewards(boolean hasNoRewards) {
        this.hasNoRewards = hasNoRewards;
    }

    public void setHasNoPoints(boolean hasNoPoints) {
        this.hasNoPoints = hasNoPoints;
    }

    public MagneticCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears all three flags, so no custom state is added on the next rebuild.
     */
    public void resetState() {
        hasNoPoints = false;
        hasNoRewards = false;
        hasRewards = false;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Three extra slots are reserved because all three flags can be true at once;
        // mergeDrawableStates writes each set state after the base ones.
        int[] mergedDrawableStates = super.onCreateDrawableState(extraSpace + 3);

        if (hasRewards)
            mergeDrawableStates(mergedDrawableStates, STATE_REWARDS_AVAILABLE);

        if (hasNoRewards)
            mergeDrawableStates(mergedDrawableStates, STATE_NO_REWARDS_AVAILABLE);

        if (hasNoPoints)
            mergeDrawableStates(mergedDrawableStates, STATE_NO_POINTS);

        return mergedDrawableStates;
    }

}
