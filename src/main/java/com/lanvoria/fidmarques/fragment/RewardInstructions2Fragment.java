package com.lanvoria.fidmarques.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.RewardInstructionsActivity;
import com.lanvoria.fidmarques.models.Card;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Second instruction screen, showing the brand image of the card passed to setCard and a line
 * naming it.
 */
@EFragment(R.layout.fragment_reward_instructions_2)
public class RewardInstructions2Fragment extends BaseFragment
{

    @ViewById
    ImageView ivBrand;
    @ViewById
    TextView textView;

    Card card;

    /**
     * Call this before the view is created, because init() binds card as soon as the view is
     * created and skips binding when it is not set.
     */
    public void setCard(Card card) {
        this.card = card;
    }

    @AfterViews
    void init()
    {
        if (card == null) {
            return;
        }
        bind(card);
    }

    private void bind(Card card)
    {
        ImageLoader.getInstance().displayImage(card.getCircledImageUrl(), ivBrand);
        textView.setText("À tout moment, retrouvez le catalogue des cadeaux dans votre espace "+card.getName());
    }

    /**
     * Casts the host, so this fragment only works inside RewardInstructionsActivity.
     */
    @Click
    void btnClose(){
        ((RewardInstructionsActivity)getActivity()).close();
    }

}
