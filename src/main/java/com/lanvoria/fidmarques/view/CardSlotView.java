/*
 * Shows a card slot's image. When the image is tapped, it posts a CardSlotEvent carrying the bound
 * slot on the default EventBus; CardSlotView_ wires that tap to the imageView method.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.CardSlot;
import com.lanvoria.fidmarques.network.models.events.CardSlotEvent;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.view_card_slot)
public class CardSlotView extends RelativeLayout {

    @ViewById
    ImageView imageView;

    /**
     * Written only by bind and read when the image is tapped.
     */
    private CardSlot cardSlot;

    public CardSlotView(Context context) {
        super(context);
    }

    public CardSlotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardSlotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The slot is stored before the image load starts, so a tap during loading already posts this
     * slot.
     */
    public void bind(CardSlot cardSlot) {
        this.cardSlot = cardSlot;
        ImageLoader.getInstance().displayImage(cardSlot.realmGet$imageUrl(), imageView);
    }

    /**
     * Called by the listener set in CardSlotView_. A tap before any bind posts an event holding
     * null.
     */
    @Click
    public void imageView() {
        EventBus.getDefault().post(new CardSlotEvent(cardSlot));
    }
}
