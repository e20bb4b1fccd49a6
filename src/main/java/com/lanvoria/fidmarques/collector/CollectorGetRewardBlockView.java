/*
 * Shows a card inviting the user to pick a reward, coloured with the collector's dominant colour.
 * bind tints the icon, the highlighted word in the text and the button from one collector. A
 * button click only posts a ChooseCollectorRewardEvent on the default EventBus, for a subscriber
 * elsewhere to handle.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.CardView;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.network.models.events.ChooseCollectorRewardEvent;
import com.lanvoria.fidmarques.utils.TypefaceSpan;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.view_collector_get_reward)
public class CollectorGetRewardBlockView extends CardView {

    @ViewById
    ImageView ivGift;
    @ViewById
    TextView tvText;
    @ViewById
    Button btnChooseReward;

    public CollectorGetRewardBlockView(Context context) {
        super(context);
    }

    public CollectorGetRewardBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectorGetRewardBlockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Requires the layout to be inflated so the view fields are set, and requires a non-null
     * collector.
     */
    public void bind(Collector collector) {
        ivGift.setColorFilter(collector.getDominantColorRes());
        // Only the word "REMISE" gets the bold typeface and the dominant colour; the text before
        // and after it keeps the default style.
        tvText.setText(new Spanny("BÉNÉFICIEZ D'UNE ").append("REMISE", new TypefaceSpan(getContext(), "OpenSans-Bold.ttf"), new ForegroundColorSpan(collector.getDominantColorRes())).append(" SUR UN PRODUIT AU CHOIX"));
        // mutate gives this button its own drawable state, so the tint does not spread to other
        // views that share the same background.
        btnChooseReward.getBackground().mutate().setColorFilter(collector.getDominantColorRes(), PorterDuff.Mode.SRC_IN);
    }

    @Click
    void btnChooseReward() {
        EventBus.getDefault().post(new ChooseCollectorRewardEvent());
    }
}
