/*
 * Binds a card's small front image and its available points, and turns a tap on btnOptOut into an
 * OptOutEvent on the default EventBus. bind and the tap handler are independent: tapping posts the
 * event whether or not a card was bound.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.network.models.events.OptOutEvent;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * Unsubscription dialog content: the card and the points given up. The button posts an
 * OptOutEvent, which the card's screen turns into the opt-out request.
 */
@EViewGroup(R.layout.view_opt_out)
public class OptOutView extends LinearLayout {

    @ViewById
    ImageView ivCard;
    @ViewById
    TextView tvPoints;

    public OptOutView(Context context) {
        super(context);
    }

    public OptOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptOutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(Card card) {
        ImageLoader.getInstance().displayImage(card.getRectoSmallImageUrl(), ivCard);
        // The raw value gets " pts" appended, e.g. 120 becomes "120 pts".
        tvPoints.setText(card.getAvailablePoints() + " pts");
    }

    @Click
    void btnOptOut() {
        // The event is created empty, so a subscriber must already know which card is meant; each
        // tap posts a new event, so repeated taps post repeated events.
        EventBus.getDefault().post(new OptOutEvent());
    }
}
