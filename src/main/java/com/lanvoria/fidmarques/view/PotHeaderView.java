/*
 * Header for the pot screen that shows the current and cumulated pot amounts under a section
 * title. bind fills the amounts from a LanvoriaPot. The transfer button posts a TransferEvent on
 * the default EventBus for whatever subscriber handles it. The view fields and the click wiring
 * are supplied by the PotHeaderView_ subclass, so instances must be created through it.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.LanvoriaPot;
import com.lanvoria.fidmarques.network.models.events.TransferEvent;
import com.lanvoria.fidmarques.view.pot.PotSectionHeaderView;

import java.text.NumberFormat;
import java.util.Locale;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * Names the layout that the PotHeaderView_ subclass inflates into this view.
 */
@EViewGroup(R.layout.view_pot_header)
public class PotHeaderView extends RelativeLayout
{
    @ViewById
    TextView tvCurrentAmount;

    @ViewById
    TextView tvCumulatedAmount;

    @ViewById
    PotSectionHeaderView vSectionHeader;

    public PotHeaderView(Context context)
    {
        super(context);
    }

    public PotHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PotHeaderView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs the views to be bound first; on a bare PotHeaderView the fields are null and this
     * throws.
     */
    public void bind(LanvoriaPot lanvoriaPot)
    {
        // The French currency format uses a comma decimal and a trailing euro sign, so 12.5 shows
        // roughly as 12,50 €, whatever the device locale.
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.FRANCE);
        vSectionHeader.setText("CAGNOTTE EN COURS", false);
        tvCurrentAmount.setText(format.format(lanvoriaPot.getCurrentAmount()));
        tvCumulatedAmount.setText(format.format(lanvoriaPot.getCumulatedAmount()));
    }

    @Click
    void btnTransferPot() {
        // Only posts the event; the transfer itself is done by a subscriber elsewhere.
        EventBus.getDefault().post(new TransferEvent());
    }
}
