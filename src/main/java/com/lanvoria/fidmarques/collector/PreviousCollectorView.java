/*
 * Row for a past collector. It shows the puzzle thumbnail and either the reward status text or a
 * button to claim the reward. A tap posts a sticky CollectorPreviousRewardEvent carrying the
 * reward id on the default EventBus, so a subscriber that registers later still receives the
 * latest one.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.PreviousCollector;
import com.lanvoria.fidmarques.network.models.events.CollectorPreviousRewardEvent;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.view_previous_collector)
class PreviousCollectorView
        extends RelativeLayout {

    /**
     * Set in bind(). btnReward() reads it, so bind() must come before any tap.
     */
    private PreviousCollector previousCollector;
    
    @ViewById(R.id.textView) TextView textView;
    @ViewById(R.id.btnReward) Button btnReward;

    @ViewById(R.id.imageView) ImageView imageView;

    public PreviousCollectorView(Context context) {
        super(context);
    }

    public PreviousCollectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviousCollectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(PreviousCollector previousCollector) {
        this.previousCollector = previousCollector;

        // Universal Image Loader loads the thumbnail from its URL and shows it in imageView
        // without blocking bind().
        ImageLoader.getInstance().displayImage(previousCollector.realmGet$puzzleThumbnailImageUrl(), imageView);
        // Both branches set the button visibility and the text, so rebinding a row to another
        // collector fully replaces the previous state. A claimed reward hides the button, which
        // prevents a second request from this row.
        if (previousCollector.realmGet$hasRewardBeenClaimed()) {
            btnReward.setVisibility(GONE);
            textView.setText("REMBOURSEMENT PRODUIT VALIDÉ / REMBOURSEMENT PRODUIT EN COURS");
        } else {
            btnReward.setVisibility(VISIBLE);
            textView.setText("PRODUIT À RÉCUPÉRER EN MAGASIN");
        }
    }

    @Click(R.id.btnReward)
    void btnReward() {
        // postSticky keeps the event on the bus after delivery, so a screen that subscribes
        // afterwards receives it on registration.
        EventBus.getDefault().postSticky(new CollectorPreviousRewardEvent(previousCollector.realmGet$rewardId()));
    }
}
