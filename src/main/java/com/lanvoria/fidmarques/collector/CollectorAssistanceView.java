/*
 * Card that tints its label background with the collector's dominant colour and, on a tap, hands
 * the collector's assistance key to AssistanceManager. bind must run before any tap, because the
 * click handler reads the stored collector.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.network.AssistanceManager;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_collector_assistance)
public class CollectorAssistanceView extends CardView {

    @ViewById TextView tvLabel;

    /**
     * Set by the subclass's init_ when the view is constructed.
     */
    @Bean AssistanceManager assistanceManager;
    private Collector collector;

    public CollectorAssistanceView(Context context) {
        super(context);
    }

    public CollectorAssistanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectorAssistanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(Collector collector) {
        this.collector = collector;
        // parseColor throws IllegalArgumentException for a string it cannot parse; SRC_IN keeps
        // the background's shape and alpha but replaces its colour.
        tvLabel.getBackground().setColorFilter(Color.parseColor(collector.getDominantColor()), PorterDuff.Mode.SRC_IN);
    }

    @Click
    void btnAssistance() {
        // Throws NullPointerException if bind has not been called first.
        assistanceManager.takeActionForTag(collector.realmGet$assistanceExternalKey(), 0, 100);
    }
}
