/*
 * Shows an app's name and its formatted pot amount from a PotByApp. @EViewGroup ties the class to
 * view_pot_events_section_header and @ViewById fills tvApp and tvAmount by id.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.model.PotByApp;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Sticky header of the pot events list: an app's name and the amount it holds in the pot.
 */
@EViewGroup(R.layout.view_pot_events_section_header)
public class PotEventsSectionHeaderView extends LinearLayout {

    @ViewById
    TextView tvApp;
    @ViewById
    TextView tvAmount;

    public PotEventsSectionHeaderView(Context context) {
        super(context);
    }

    public PotEventsSectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PotEventsSectionHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only text is set, so one header can be rebound to another app when the list reuses it; a
     * null potByApp throws.
     */
    public void setPotByApp(PotByApp potByApp) {
        tvApp.setText(potByApp.getApp());
        tvAmount.setText(potByApp.getFormattedAmount());
    }
}
