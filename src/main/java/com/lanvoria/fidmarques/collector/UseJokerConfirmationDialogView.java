/*
 * Fills the joker confirmation content for one collector and piece. The four views are found by
 * the generated UseJokerConfirmationDialogView_ after it inflates the layout, so bind works only
 * on an instance built through it, once inflation is done. bind draws the collector's joker with
 * its hat, loads the piece's composition image through the shared ImageLoader, and sets the
 * requirement and the joker instructions as text.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.PuzzlePiece;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Content of the dialog that confirms spending the joker: the collector's joker, the piece it
 * would unlock with its requirement, and the collector's joker instructions.
 */
@EViewGroup(R.layout.view_use_joker_confirmation_dialog)
class UseJokerConfirmationDialogView extends LinearLayout {

    /**
     * Package-private so the generated subclass can assign them when it looks the views up.
     */
    @ViewById(R.id.vJokerPuzzle) CollectorJokerPuzzleView vJokerPuzzle;
    @ViewById(R.id.ivPiece) ImageView ivPiece;
    @ViewById(R.id.tvRequirement) TextView tvRequirement;
    @ViewById(R.id.tvInstructions) TextView tvInstructions;

    public UseJokerConfirmationDialogView(Context context) {
        super(context);
    }

    public UseJokerConfirmationDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UseJokerConfirmationDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(Collector collector, PuzzlePiece puzzlePiece) {
        vJokerPuzzle.bindWithHat(collector);
        ImageLoader.getInstance().displayImage(puzzlePiece.getCompositionImageUrl(), ivPiece);
        tvRequirement.setText(puzzlePiece.getRequirement());
        tvInstructions.setText(collector.realmGet$jokerInstructions());
    }
}
