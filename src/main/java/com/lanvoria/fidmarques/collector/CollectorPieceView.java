/*
 * Row for one puzzle piece. It loads the piece's composition image and shows its requirement, an
 * optional composition badge tinted with the composition colour, and either a completed marker or
 * an AnimatedPuzzleView, depending on whether the piece is owned. The view fields are filled when
 * the inflating subclass finishes inflation, so bind must come after that.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.PuzzlePiece;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_collector_piece)
public class CollectorPieceView extends RelativeLayout {
    @ViewById
    ImageView ivCompleted;

    @ViewById
    ImageView ivPiece;

    @ViewById
    TextView tvCompleted;

    @ViewById
    TextView tvComposition;

    @ViewById
    TextView tvRequirement;

    @ViewById
    TextView tvRequirementDescription;

    @ViewById
    View vCompleted;

    @ViewById
    AnimatedPuzzleView vPuzzle;

    public CollectorPieceView(Context context) {
        super(context);
    }

    public CollectorPieceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectorPieceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(Collector collector, PuzzlePiece puzzlePiece) {
        ImageLoader.getInstance().displayImage(puzzlePiece.getCompositionImageUrl(), ivPiece);

        tvRequirement.setText(puzzlePiece.realmGet$requirement());

        // A null composition name hides the badge. Setting VISIBLE in the other branch lets a
        // reused row show the badge again for a piece that has one.
        if(puzzlePiece.realmGet$compositionName() != null) {
            tvComposition.setVisibility(View.VISIBLE);
            tvComposition.getBackground().setColorFilter(puzzlePiece.getCompositionColorRes(), PorterDuff.Mode.SRC_IN);
            tvComposition.setText(puzzlePiece.realmGet$compositionName());
        }else{
            tvComposition.setVisibility(View.GONE);
        }

        tvRequirementDescription.setText(puzzlePiece.realmGet$requirementDescription());

        // Each branch sets both vPuzzle and vCompleted, so rebinding the row for a piece with a
        // different owned state leaves exactly one of them shown.
        if (puzzlePiece.realmGet$isOwned()) {
            vPuzzle.setVisibility(View.GONE);

            vCompleted.setVisibility(View.VISIBLE);
            tvCompleted.setTextColor(collector.getOwnedPieceColorRes());
            // The icon and the completed text share getOwnedPieceColorRes, so both follow the
            // collector's owned-piece colour.
            ivCompleted.getDrawable().setColorFilter(collector.getOwnedPieceColorRes(), PorterDuff.Mode.SRC_IN);
        }else {
            vCompleted.setVisibility(View.GONE);
            vPuzzle.setVisibility(View.VISIBLE);
            vPuzzle.bind(collector, puzzlePiece);
        }

        setBackgroundColor(Color.WHITE);
    }

    public void setThumbPieceVisibility(boolean visible){
        vPuzzle.setThumbPieceVisibility(visible);
    }

    /**
     * getTop is in pixels relative to this layout and is 0 until vPuzzle has been laid out.
     */
    public int getPuzzleYPosition(){
        return vPuzzle.getTop();
    }
}
