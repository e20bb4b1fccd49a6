/*
 * Shows a small puzzle board: a background image loaded by URL, with SmallPuzzlePieceViews laid
 * over it. bind either fills the board with all of a collector's pieces or adds a single piece.
 * animatePuzzlePieces then drives each incomplete piece's completion from a scroll offset, matched
 * against full-size piece views held in another container.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.PuzzlePiece;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionRes;

@EViewGroup(R.layout.view_animated_puzzle)
public class AnimatedPuzzleView extends RelativeLayout {

    @ViewById
    ImageView ivBackground;

    @ViewById
    ViewGroup vPuzzleBoard;

    @DimensionRes(R.dimen.animated_puzzle_board_size)
    float animatedPuzzleBoardSize;

    public AnimatedPuzzleView(Context context) {
        super(context);
    }

    public AnimatedPuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedPuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void baseInit(Collector collector) {
        ImageLoader.getInstance().displayImage(collector.realmGet$smallPuzzleBoardImageUrl(), ivBackground);
    }

    public void bind(Collector collector) {
        baseInit(collector);

        // Posting defers the work until after layout, so vPuzzleBoard.getWidth() returns the
        // measured width rather than 0. The board is cleared first so that repeated binds don't
        // stack pieces.
        vPuzzleBoard.post(() -> {
            vPuzzleBoard.removeAllViews();
            for (PuzzlePiece puzzlePiece : collector.getPuzzlePieces()) {
                SmallPuzzlePieceView vPiece = SmallPuzzlePieceView_.build(getContext());
                vPiece.bind(collector, puzzlePiece, vPuzzleBoard.getWidth(), true);
                vPuzzleBoard.addView(vPiece);
            }
        });
    }

    public void bind(Collector collector, PuzzlePiece puzzlePiece) {
        baseInit(collector);

        vPuzzleBoard.post(() -> {
            SmallPuzzlePieceView vPiece = SmallPuzzlePieceView_.build(getContext());
            // Unlike the multi-piece bind, this sizes the piece from this view's own width and
            // adds it without clearing earlier children.
            vPiece.bind(collector, puzzlePiece, getWidth(), false);
            vPuzzleBoard.addView(vPiece);
        });
    }

    public void animatePuzzlePieces(float localScrollY, ViewGroup vAllPuzzle) {
        if (vPuzzleBoard.getChildCount() == 0)
            return ;

        float oldScrollY = 0;
        int j = 0;
        // j advances only for incomplete pieces. The n-th incomplete small piece is therefore
        // paired with the n-th child of vAllPuzzle, and each piece's scroll range starts where the
        // previous one ended.
        for (int i = 0; i < vPuzzleBoard.getChildCount(); i++) {
            SmallPuzzlePieceView vPiece = (SmallPuzzlePieceView) vPuzzleBoard.getChildAt(i);

            View vFullPiece = vAllPuzzle.getChildAt(j);
            if (!vPiece.isCompleted()) {
                // Example: a full piece height of 1200 and a board size of 400 give a span of
                // (1200 - (1200 - 400) / 2) / 1.2 ≈ 667. A localScrollY of 333 with oldScrollY 0
                // then yields a ratio of 0.5, and the ratio is not clamped here.
                float ratio = (localScrollY - oldScrollY) / ((vFullPiece.getHeight() - ((vFullPiece.getHeight() - animatedPuzzleBoardSize) / 2)) / 1.2f + oldScrollY - oldScrollY);
                vPiece.setPercentCompletion(ratio);
                // In the same example, the next piece's range starts 1200 / 1.2 = 1000 further
                // down.
                oldScrollY += ((vFullPiece.getHeight() / (1.2f))) + (oldScrollY - oldScrollY);
                j++;
            }
        }
    }

    public void setThumbPieceVisibility(boolean visible) {
        if (vPuzzleBoard.getChildCount() > 0) {
            vPuzzleBoard.getChildAt(0).setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
