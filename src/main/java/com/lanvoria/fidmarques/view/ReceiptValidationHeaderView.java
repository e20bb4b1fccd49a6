/*
 * Builds the header of a receipt validation list. bind loads the receipt preview image, rebuilds
 * one ReceiptValidatedRewardView per reward usage and one BonusReceiptView per instant reward, and
 * reports credited or rejected rewards to Stats. The bound receipt is kept so the vPreview click
 * can open ReceiptActivity with the full image URL.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.ReceiptActivity_;
import com.lanvoria.fidmarques.models.Receipt;
import com.lanvoria.fidmarques.models.RewardUsage;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.kit.internal.models.ReceiptInstantReward;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_receipt_validation_list_header)
public class ReceiptValidationHeaderView extends LinearLayout {
    @ViewById LinearLayout vRewards;
    @ViewById LinearLayout bonusLayout;
    @ViewById ImageView ivPreview;
    @ViewById View btnExpand;
    @Bean Stats stats;
    /**
     * Set only by bind; vPreview reads it, so a click before the first bind finds it null.
     */
    Receipt receipt;

    public ReceiptValidationHeaderView(Context context) {
        super(context);
    }

    public ReceiptValidationHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(Receipt receipt) {
        this.receipt = receipt;

        ImageLoader.getInstance().displayImage(receipt.getPreviewImageUrl(), ivPreview);
        // Clearing first keeps a rebind from stacking reward rows from an earlier receipt.
        vRewards.removeAllViews();
        bindBonus(receipt.getReceiptInstantRewards());

        boolean hasRewardsCreditedInPot = false;
        boolean hasRewardsRejected = false;

        for (RewardUsage rewardUsage : receipt.getRewardUsages()) {
            ReceiptValidatedRewardView rewardView = ReceiptValidatedRewardView_.build(getContext());
            rewardView.bind(rewardUsage);
            vRewards.addView(rewardView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // A usage counted as credited is not also checked for rejection. Each flag becomes
            // true as soon as any usage matches.
            if (rewardUsage.isCredited()) {
                hasRewardsCreditedInPot = true;
            } else if (rewardUsage.isRejected()) {
                hasRewardsRejected= true;
            }
        }

        // Each event is sent at most once per bind, however many usages match. Binding the same
        // receipt again sends it again.
        if (hasRewardsCreditedInPot)
            stats.rewardsCreditedInPot(receipt.getRealUuid());

        if (hasRewardsRejected)
            stats.rewardsRejected(receipt.getRealUuid());

        // The expand button is shown only when a full receipt image exists, and is reset on
        // every bind.
        btnExpand.setVisibility(receipt.getReceiptImageUrl() != null ? VISIBLE : GONE);
    }

    /**
     * Set brief info for bonus earn!
     *
     * @param rewardInstants {@link ReceiptInstantReward}
     */
    public void bindBonus(List<ReceiptInstantReward> rewardInstants) {
        // The layout is made visible even for an empty list; it then simply has no children.
        bonusLayout.setVisibility(View.VISIBLE);

        // Removing the old children first keeps bonus rows from earlier binds from piling up.
        bonusLayout.removeAllViews();

        for (ReceiptInstantReward rewardInstant : rewardInstants) {
            BonusReceiptView bonusReceiptView = BonusReceiptView_.build(getContext());
            bonusReceiptView.bindBonus(rewardInstant);
            bonusLayout.addView(bonusReceiptView);
         }
    }

    /**
     * Does nothing when the receipt has no full image URL; otherwise it starts ReceiptActivity
     * with that URL.
     */
    @Click void vPreview() {
        if ( receipt.getReceiptImageUrl() != null) {
            ReceiptActivity_.intent(getContext()).receiptUrl(receipt.getReceiptImageUrl()).start();
        }
    }
}
