/*
 * Card that shows a collector's joker piece: it fills the nested puzzle view, tints the label with
 * the collector's dominant colour and sets three texts from the collector's joker fields. The view
 * fields are filled by the inflating subclass, so bind must be called only after inflation.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.CardView;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.utils.TypefaceSpan;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_collector_joker)
public class CollectorJokerView extends CardView {

    @ViewById
    TextView textView1;

    @ViewById
    TextView textView2;

    @ViewById
    TextView tvLabel;

    @ViewById
    CollectorJokerPuzzleView vJokerPuzzle;

    public CollectorJokerView(Context context) {
        super(context);
    }

    public CollectorJokerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectorJokerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(Collector collector){
        vJokerPuzzle.bindWithHat(collector);
        // Color.parseColor throws IllegalArgumentException unless getDominantColor returns a
        // parseable colour string such as "#RRGGBB". SRC_IN keeps the background's shape and
        // replaces its colour.
        tvLabel.getBackground().setColorFilter(Color.parseColor(collector.getDominantColor()), PorterDuff.Mode.SRC_IN);

        // The label text is chosen only by jokerAvailable; any other joker state does not affect
        // it.
        if(collector.realmGet$jokerAvailable())
            tvLabel.setText("BLOQUÉ SUR UNE PIÈCE");
        else
            tvLabel.setText("PIÈCE JOKER UTILISÉE");

        textView1.setText(new Spanny("La pièce Joker",
                new TypefaceSpan(getContext(), "OpenSans-Bold.ttf"), new ForegroundColorSpan(collector.getSecondaryColorRes()))
                .append(" permet de débloquer une marque sans avoir acheté de produit de celle-ci."));

        // When the formatted description is null, the second text view is set to GONE instead of
        // being emptied.
        if(collector.realmGet$formattedJokerDescription() != null)
            textView2.setText(collector.realmGet$formattedJokerDescription());
        else
            textView2.setVisibility(GONE);
    }

    public CollectorJokerPuzzleView getJokerPuzzleView(){
        return vJokerPuzzle;
    }
}
