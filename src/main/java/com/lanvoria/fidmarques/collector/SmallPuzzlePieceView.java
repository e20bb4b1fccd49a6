package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.PuzzlePiece;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * One piece on the small puzzle board, sized and placed from the collector's pixel space to the
 * board width it is given (as PuzzlePieceView does on the big board). On a revealing board an
 * unowned piece starts invisible and appears as its completion grows.
 */
@EViewGroup(R.layout.view_small_puzzle_piece)
public class SmallPuzzlePieceView extends FrameLayout {

    @ViewById
    ImageView imageView;

    private PuzzlePiece puzzlePiece;
    private boolean revealing;

    public SmallPuzzlePieceView(Context context) {
        super(context);
    }

    public SmallPuzzlePieceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallPuzzlePieceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    void init() {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * @param boardWidth width in pixels of the board the piece is drawn on
     * @param revealing  true on the board of all pieces, where unowned pieces fill in with the
     *                   scroll; false to show this one piece as it is
     */
    public void bind(Collector collector, PuzzlePiece puzzlePiece, int boardWidth, boolean revealing) {
        this.puzzlePiece = puzzlePiece;
        this.revealing = revealing;
        double boardHeight = (double) boardWidth * collector.getPixelHeight() / collector.getPixelWidth();
        double widthScale = boardWidth / (double) collector.getWidthIncludingMargins();
        double heightScale = boardHeight / collector.getHeightIncludingMargins();
        setLayoutParams(new LayoutParams((int) Math.round(puzzlePiece.getPixelWidth() * widthScale),
                (int) Math.round(puzzlePiece.getPixelHeight() * heightScale)));
        setX((float) ((puzzlePiece.getTopLeftX() + collector.puzzleBoardMargin) * widthScale));
        setY((float) ((puzzlePiece.getTopLeftY() + collector.puzzleBoardMargin) * heightScale));
        ImageLoader.getInstance().displayImage(puzzlePiece.getOwnedImageUrl(), imageView);
        imageView.setAlpha(revealing && !isCompleted() ? 0f : 1f);
    }

    /**
     * An owned piece is complete on a revealing board and takes no completion.
     */
    public boolean isCompleted() {
        return puzzlePiece.isOwned();
    }

    /**
     * Shows the piece in proportion to ratio, 0 (hidden) to 1 (fully drawn); values outside are
     * clamped.
     */
    public void setPercentCompletion(float ratio) {
        if (revealing && !isCompleted()) {
            imageView.setAlpha(Math.max(0f, Math.min(1f, ratio)));
        }
    }
}
