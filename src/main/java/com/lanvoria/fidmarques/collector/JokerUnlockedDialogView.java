/*
 * Content view of the dialog shown once the joker is unlocked: the joker puzzle in its hat form
 * and the collector's renewal instructions. The view fields are filled by the subclass when it
 * inflates, so bind() only works after inflation.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Collector;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_joker_unlocked_dialog)
class JokerUnlockedDialogView
        extends LinearLayout {

    @ViewById(R.id.tvTitle) TextView tvTitle;
    @ViewById(R.id.vJokerPuzzle) CollectorJokerPuzzleView vJokerPuzzle;
    @ViewById(R.id.tvRenewalInstructions) TextView tvRenewalInstructions;

    public JokerUnlockedDialogView(Context context) {
        super(context);
    }

    public JokerUnlockedDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JokerUnlockedDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Tints the title background with a fixed color, keeping its shape. The puzzle is drawn with
     * bindWithHat, not the digits form that the locked dialog uses, and the text is filled
     * straight from the collector's renewal instructions.
     */
    public void bind(Collector collector) {
        tvTitle.getBackground().setColorFilter(Color.parseColor("#E3E6E7"), PorterDuff.Mode.SRC_IN);

        vJokerPuzzle.bindWithHat(collector);
        tvRenewalInstructions.setText(collector.realmGet$jokerRenewalInstructions());
    }
}
