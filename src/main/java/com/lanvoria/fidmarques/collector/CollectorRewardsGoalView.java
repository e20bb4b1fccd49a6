/*
 * Draws the header above the reward list. A completed collector gets the background colour and
 * only the choose-a-gift prompt. An unfinished one gets white, a progress sentence, a completion
 * view and a separator, all coloured with the collector's dominant colour. The view fields are
 * filled by AndroidAnnotations when the layout is bound.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Collector;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EViewGroup(R.layout.view_collector_reward_goal)
class CollectorRewardsGoalView extends RelativeLayout {

    @ViewById
    TextView tvChooseGift;

    @ViewById
    TextView textView;

    @ViewById
    CollectorCompletionView vCompletion;

    @ViewById
    View vSeparator;

    /**
     * Holds the colour value resolved from the resource of the same name, as does background
     * below.
     */
    @ColorRes
    @SuppressWarnings("all")
    int white;

    @ColorRes
    @SuppressWarnings("all")
    int background;

    public CollectorRewardsGoalView(Context context) {
        super(context);
    }

    public CollectorRewardsGoalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectorRewardsGoalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs the view fields bound first; calling it on an unbound instance dereferences null
     * fields.
     */
    public void bind(Collector collector) {
        if (collector.isCompleted()) {
            setBackgroundColor(background);

            tvChooseGift.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            vSeparator.setVisibility(View.GONE);
            vCompletion.setVisibility(View.GONE);

        } else {
            setBackgroundColor(white);

            tvChooseGift.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            vSeparator.setVisibility(View.VISIBLE);
            vCompletion.setVisibility(View.VISIBLE);

            // If getNumberOfPiecesToUnlock returns 3, the text reads "Plus que 3 pièces pour être
            // remboursé(e) d'un produit du catalogue", with only "3 pièces" in the dominant
            // colour.
            textView.setText(new Spanny("Plus que ")
                    .append(collector.getNumberOfPiecesToUnlock() + " pièces", new ForegroundColorSpan(collector.getDominantColorRes()))
                    .append(" pour être remboursé(e) d'un produit du catalogue"));

            // The completion view and the separator are only updated in the unfinished branch,
            // because both are hidden otherwise.
            vCompletion.bind(collector);
            vSeparator.setBackgroundColor(collector.getDominantColorRes());
        }
    }
}
