/*
 * Shows the card's circled brand image and a two-line title announcing the first gift, and sends
 * the see-rewards button to the host activity's catalogue. The card is bound when the views are
 * created if setCard came first, or at any later point through bind.
 */
package com.lanvoria.fidmarques.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.RewardInstructionsActivity;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.network.EntityCarrier;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_reward_instructions)
public class RewardInstructionsFragment extends BaseFragment
{

    @Bean
    EntityCarrier entityCarrier;
    @ViewById
    ImageView ivBrand;
    @ViewById
    TextView tvTitle;
    @ViewById
    TextView tvMessage;

    Card card;

    /**
     * Call this before the view is created: init() binds card as soon as the view is created and
     * skips binding when it is not set.
     */
    public void setCard(Card card) {
        this.card = card;
    }

    @AfterViews
    void init()
    {
        if (card != null) {
            bind(card);
        }
    }

    /**
     * Needs bound views. For a card named "X" the title reads "Votre 1er cadeau", then "X" on the
     * next line. It also stores the card, so init() binds it again when the view is recreated.
     */
    public void bind(Card card)
    {
        this.card = card;
        ImageLoader.getInstance().displayImage(card.getCircledImageUrl(), ivBrand);
        tvTitle.setText("Votre 1er cadeau\n"+card.getName());
    }

    /**
     * The host activity must be a RewardInstructionsActivity, or the cast throws.
     */
    @Click
    void btnSeeRewards(){
        ((RewardInstructionsActivity)getActivity()).seeCatalog();
    }



}
