/*
 * Shows one reward usage. bind loads its image through Universal Image Loader, sets the name, and
 * picks which of the payback, state and rejection blocks are visible from the usage's status. The
 * child views are filled by ValidationRewardView_ when it inflates, so bind must run after that.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.model.RewardUsage;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_validation_reward)
public class ValidationRewardView extends RelativeLayout {

    @ViewById
    ImageView ivReward;

    @ViewById
    TextView tvName;

    @ViewById
    TextView tvRejection;

    @ViewById
    TextView tvRejectionDetails;

    @ViewById
    TextView tvPayback;

    @ViewById
    TextView tvState;

    @ViewById
    ImageView vTick;

    @ViewById
    ImageView vRejectionTick;

    @ViewById
    View vRejection;

    public ValidationRewardView(Context context) {
        super(context);
    }

    public ValidationRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValidationRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Three states. Credited shows the refunded amount. Rejected shows the rejection block with
     * short and long status. Otherwise payback and state are shown, with tvPayback set to the
     * refunded amount.
     */
    public void bind(RewardUsage rewardUsage) {
        // displayImage loads asynchronously into ivReward. ImageLoader must have been initialised
        // with a configuration before this call.
        ImageLoader.getInstance().displayImage(rewardUsage.getImageUrl(), ivReward);
        tvName.setText(rewardUsage.getName());

        // isCredited is tested first, so a usage reporting both credited and rejected takes this
        // branch.
        if (rewardUsage.isCredited()) {
            vRejection.setVisibility(View.GONE);
            tvPayback.setVisibility(View.VISIBLE);
            tvState.setVisibility(View.VISIBLE);
            tvPayback.setText(rewardUsage.getFormattedRefundedAmount());
        } else if (rewardUsage.isRejected()) {
            // Every branch sets all three visibilities, so rebinding after a different status
            // leaves nothing from the earlier state showing. Here tvPayback keeps its old text but
            // is hidden.
            vRejection.setVisibility(View.VISIBLE);
            tvPayback.setVisibility(View.GONE);
            tvState.setVisibility(View.GONE);
            tvRejection.setText(rewardUsage.getShortStatus());
            tvRejectionDetails.setText(rewardUsage.getLongStatus());
        } else {
            vRejection.setVisibility(View.GONE);
            tvPayback.setVisibility(View.VISIBLE);
            tvState.setVisibility(View.VISIBLE);
            tvPayback.setText(rewardUsage.getFormattedRefundedAmount());
        }

    }
}
