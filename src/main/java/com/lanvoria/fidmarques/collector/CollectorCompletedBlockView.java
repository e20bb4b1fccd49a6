/*
 * Card shown once a collector is finished. bind loads the completed puzzle image, builds a
 * two-line header with a bold second line in the collector's dominant colour, and renders the
 * renewal instructions from HTML. The three views must already be bound, so bind is called on a
 * built or inflated instance.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.utils.TypefaceSpan;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_collector_completed_block)
public class CollectorCompletedBlockView extends CardView{

    @ViewById TextView tvTopText;
    @ViewById TextView tvBottomText;
    @ViewById ImageView ivPuzzle;

    public CollectorCompletedBlockView(Context context) {
        super(context);
    }

    public CollectorCompletedBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectorCompletedBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public void bind(Collector collector) {

        // ImageLoader loads asynchronously and sets the image on ivPuzzle when the load finishes.
        ImageLoader.getInstance().displayImage(collector.realmGet$completedPuzzleImageUrl(), ivPuzzle);

        // Spanny applies the colour and typeface spans only to the appended second line; the
        // non-breaking space keeps "!" on the same line as the word before it.
        tvTopText.setText(new Spanny("LE COLLECTOR EST FINI\n")
                .append("VIVE LE COLLECTOR\u00a0!", new ForegroundColorSpan(collector.getDominantColorRes()), new TypefaceSpan(getContext(), "OpenSans-Bold.ttf")));

        // The instructions string is parsed as HTML, so its tags become text styling.
        tvBottomText.setText(Html.fromHtml(collector.realmGet$formattedCollectorRenewalInstructions()));

    }
}
