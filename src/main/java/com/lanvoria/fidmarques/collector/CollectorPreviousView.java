/*
 * Card listing a collector's previous collectors. It tints its label with the collector's dominant
 * colour and adds one PreviousCollectorView row per entry to the vCollectors container.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.PreviousCollector;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_collector_previous)
public class CollectorPreviousView extends CardView {

    @ViewById
    TextView tvLabel;

    @ViewById
    LinearLayout vCollectors;

    public CollectorPreviousView(Context context) {
        super(context);
    }

    public CollectorPreviousView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectorPreviousView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(Collector collector){
        tvLabel.getBackground().setColorFilter(Color.parseColor(collector.getDominantColor()), PorterDuff.Mode.SRC_IN);

        // Rows are appended without removing existing children, so each call adds one row per
        // previous collector; an empty list adds none.
        for(PreviousCollector previousCollector : collector.realmGet$previousCollectors()){
            // build inflates the row before returning, so bind can set its fields right away.
            PreviousCollectorView previousCollectorView = PreviousCollectorView_.build(getContext());
            previousCollectorView.bind(previousCollector);
            // MATCH_PARENT width with WRAP_CONTENT height spans each row across the container's
            // width and sizes its height to its own content.
            previousCollectorView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            vCollectors.addView(previousCollectorView);
        }
    }
}
