/*
 * Card view that shows one reward offer: an image, a disclaimer line, an introduction line, a
 * combined title and a description. The annotated view fields stay null until the layout is
 * inflated and onViewChanged in the subclass looks them up by id, so bind works only after that.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Reward;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_special_offer)
public class SpecialOfferView extends CardView {

    @ViewById
    ImageView ivReward;

    @ViewById
    TextView tvDescription;

    @ViewById
    TextView tvTitle;

    @ViewById
    TextView tvTitleIntroduction;

    @ViewById
    TextView tvOffer;


    public SpecialOfferView(Context context) {
        super(context);
    }

    public SpecialOfferView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialOfferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills every child from the reward. The image is handed to the shared ImageLoader singleton
     * to load, and the texts are set directly.
     */
    public void bind(Reward reward) {
        ImageLoader.getInstance().displayImage(reward.getImageUrl(), ivReward);
        tvOffer.setText(reward.getDisclaimer());
        tvTitleIntroduction.setText(reward.getTitleIntroduction());
        // Name and formatted amount are joined with a spaced dash: name A with amount B displays
        // as "A - B".
        tvTitle.setText(reward.getName() + " - " + reward.getFormattedAmount());
        tvDescription.setText(reward.getDescription());
    }
}
