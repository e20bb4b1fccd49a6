/*
 * Shows one puzzle piece as an image inside a frame, sized and placed by scaling the collector's
 * pixel coordinates to a given on-screen puzzle width. bind stores the collector, the piece and
 * the width, then derives the on-screen puzzle height from the collector's aspect ratio. It
 * resizes the view if layout params exist, loads the owned or not-owned image, and moves the view
 * to its home position. onAttachedToWindow resizes again once the view has a parent. animateUnlock
 * brings the view back to that stored home position at full scale, and getBitmap hands the loaded
 * image to the overlay.
 */
package com.lanvoria.fidmarques.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

@EViewGroup(R.layout.view_puzzle_piece)
public class PuzzlePieceView extends FrameLayout {

    Collector collector;
    PuzzlePiece puzzlePiece;
    int puzzleWidth;
    float initialX;
    float initialY;
    /**
     * Derived in bind from puzzleWidth and the collector's pixel aspect ratio, and kept as a
     * double so no rounding happens before the scaling.
     */
    private double puzzleHeight;
    @ViewById
    ImageView imageView;

    public PuzzlePieceView(Context context) {
        super(context);
    }

    public PuzzlePieceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PuzzlePieceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    void init() {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped in the layout editor and before any bind, since resize reads collector and
        // puzzlePiece.
        if (!isInEditMode() && collector != null) {
            resize();
        }
    }

    public void resize() {
        // The new size is written into the current layout params and applies at the next layout
        // pass. Callers must ensure layout params exist.
        int calculatedWidth = getCalculatedWidth();
        int calculatedHeight = getCalculatedHeight();
        getLayoutParams().width = calculatedWidth;
        getLayoutParams().height = calculatedHeight;
    }

    public int getCalculatedHeight() {
        // Example: a piece 200 px tall, a collector 1000 px tall including margins, and
        // puzzleHeight 600 give round(200 * 600 / 1000) = 120.
        return (int) Math.round(puzzlePiece.getPixelHeight() * puzzleHeight / collector.getHeightIncludingMargins());
    }

    public int getCalculatedWidth() {
        // Same scaling on the width axis. A piece 250 px wide, a collector 1000 px wide and
        // puzzleWidth 800 give 200.
        return (int) Math.round(puzzlePiece.getPixelWidth() * puzzleWidth / collector.getWidthIncludingMargins());
    }

    public void bindUnlockedPiece(Collector collector, PuzzlePiece puzzlePiece, int puzzleWidth) {
        // Cleared first so the previous image doesn't show while the new one loads.
        imageView.setImageDrawable(null);
        // bind hides the image for a piece that isn't owned, so visibility is forced back on
        // afterwards.
        bind(collector, puzzlePiece, false, puzzleWidth, false);
        imageView.setVisibility(VISIBLE);
    }

    public void bind(Collector collector, PuzzlePiece model, boolean puzzleNotCompleted, int puzzleWidth, boolean unlocking) {
        this.collector = collector;
        this.puzzlePiece = model;
        this.puzzleWidth = puzzleWidth;
        double puzzleWidthDbl = (double) puzzleWidth;
        // Example: puzzleWidth 800 with a 1200x900 px collector gives 800 * 900 / 1200 = 600, so
        // both axes share one scale.
        puzzleHeight = puzzleWidthDbl * collector.getPixelHeight() / collector.getPixelWidth();
        // Layout params are absent before the view is added to a parent; in that case
        // onAttachedToWindow does the resize.
        if (getLayoutParams() != null) {
            resize();
        }

        ImageLoader.getInstance().displayImage(
                puzzleNotCompleted ? model.getNotOwnedImageUrl() : model.getOwnedImageUrl(),
                imageView
        );
        // A piece being unlocked stays hidden until animateUnlock shows it.
        if (puzzlePiece.isOwned() && !unlocking)
            imageView.setVisibility(VISIBLE);
        else
            imageView.setVisibility(GONE);

        // Piece position scaled from collector pixel space (margins included) to view size
        initialX = (float) (puzzleWidthDbl * (puzzlePiece.getTopLeftX() + collector.puzzleBoardMargin ) / collector.getWidthIncludingMargins());
        // Example: puzzleWidth 800, margin 20, topLeftX 100 and a width of 1000 including margins
        // give 800 * 120 / 1000 = 96.
        initialY = (float) (puzzleHeight * (puzzlePiece.getTopLeftY() + collector.puzzleBoardMargin ) / collector.getHeightIncludingMargins());
        // The same initialX and initialY are where animateUnlock later moves the view back to.
        setX(initialX);
        setY(initialY);
    }

    public Bitmap getBitmap() {
        // Throws NullPointerException while no image is set, for instance right after
        // bindUnlockedPiece clears it and before loading finishes.
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        return drawable.getBitmap();
    }

    public void animateUnlock(AnimatorListenerAdapter listener, long duration) {
        // Uses a default start delay of 600 ms.
        this.animateUnlock(listener, duration, 600);
    }

    public void animateUnlock(AnimatorListenerAdapter listener, long duration, long delay) {
        imageView.setVisibility(VISIBLE);
        // The image fades in with the default duration, independently of the delayed animation on
        // the frame below.
        imageView.animate().alpha(1.0f);
        // Moves the view back to its bound position and scale 1 after the delay. The caller's
        // listener is notified only at the end.
        animate()
            .x(initialX)
            .y(initialY)
            .scaleX(1f)
            .scaleY(1f)
            .setStartDelay(delay)
            .setDuration(duration)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(animation);
                }
            });
    }

    public PuzzlePiece getPuzzlePiece() {
        return puzzlePiece;
    }

    int convertCoordinate(double percentage, double max) {
        // Truncates toward zero. Example: 25 percent of 801 is 200.25, which returns 200.
        double result = max * percentage;
        result /= 100;
        return (int) result;
    }
}
