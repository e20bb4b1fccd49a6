/*
 * Shows one reward applied to a receipt. bind loads the reward image through the shared
 * ImageLoader and copies the name, brand, short status and long status texts. Both status lines
 * are colored green when the reward is credited and red otherwise. The view fields are found by
 * ReceiptValidatedRewardView_.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.RewardUsage;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_receipt_validated_reward)
public class ReceiptValidatedRewardView extends RelativeLayout {

    @ViewById ImageView ivReward;
    @ViewById TextView tvName;
    @ViewById TextView tvBrand;
    @ViewById TextView tvMessage;
    @ViewById TextView tvDetailedMessage;

    /**
     * These hold color resource ids, not colors; bind resolves them through the context's
     * resources on each call.
     */
    int greenMessageColor = R.color.greenMessageColor;
    int redMessageColor = R.color.redMessageColor;


    public ReceiptValidatedRewardView(Context context) {
        super(context);
    }

    public ReceiptValidatedRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

   public void bind(RewardUsage rewardUsage) {
       ImageLoader.getInstance().displayImage(rewardUsage.getImageUrl(), ivReward);
       tvName.setText(rewardUsage.getName());
       tvBrand.setText(rewardUsage.getBrandName());
       tvMessage.setText(rewardUsage.getShortStatus());
       tvDetailedMessage.setText(rewardUsage.getLongStatus());
       // Any reward that is not credited gets the red color, whether it is rejected or in any
       // other state.
       tvMessage.setTextColor(getContext().getResources().getColor( rewardUsage.isCredited() ? greenMessageColor : redMessageColor));
       tvDetailedMessage.setTextColor(getContext().getResources().getColor( rewardUsage.isCredited() ? greenMessageColor : redMessageColor));
   }
}
