/*
 * Dims the whole view with a translucent black layer. When a piece is selected, it also clears the
 * area where that piece's image is drawn, so whatever lies under the overlay shows through there.
 * setSelectedPiece takes a snapshot of the piece's bitmap, scaled to the piece view's current
 * size, and requests a redraw. resetSelection drops the piece so the next draw is dim only. onDraw
 * reads the selected piece on each frame, so the cleared area follows the piece's current
 * position.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EView;

@EView
public class PuzzleOverlayView extends View {

    RectF mRect = new RectF();
    private Paint transparentPaint;
    private PuzzlePieceView puzzlePieceView;
    private Bitmap bitmap;
    private static final float EXTRA_SIZE = 0;

    public PuzzleOverlayView(Context context) {
        super(context);
    }

    public PuzzleOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PuzzleOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSelectedPiece(PuzzlePieceView puzzlePieceView) {
        this.puzzlePieceView = puzzlePieceView;
        // Scaled once here to the piece view's width and height, so onDraw can draw it without
        // scaling. The piece view must already be laid out with a non-zero size, because
        // createScaledBitmap rejects a width or height of zero. It must also hold a bitmap image,
        // because getBitmap casts its drawable.
        this.bitmap = Bitmap.createScaledBitmap(puzzlePieceView.getBitmap(), puzzlePieceView.getWidth(), puzzlePieceView.getHeight(), false);
        invalidate();
    }

    public void resetSelection() {
        // onDraw tests only this reference, so clearing it is enough to stop the cut-out being
        // drawn.
        this.puzzlePieceView = null;
        invalidate();
    }

    public PuzzlePieceView getSelectedPieceView() {
        return puzzlePieceView;
    }

    @AfterInject
    void init() {
        // Runs from the subclass constructors, so the paint exists before the first draw. CLEAR
        // mode turns every pixel drawn with this paint fully transparent, which erases the dim
        // layer instead of painting over it.
        transparentPaint = new Paint();
        transparentPaint.setColor(getResources().getColor(android.R.color.transparent));
        transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        transparentPaint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Alpha 153 of 255 is 60% opaque black, repainted over the full view on every frame.
        canvas.drawColor(Color.argb(153, 0, 0, 0));

        if (puzzlePieceView != null) {
            mRect.set(puzzlePieceView.getX() - EXTRA_SIZE, puzzlePieceView.getY() - EXTRA_SIZE, puzzlePieceView.getX() + puzzlePieceView.getWidth() + EXTRA_SIZE, puzzlePieceView.getY() + puzzlePieceView.getHeight() + EXTRA_SIZE);
            // getX and getY include the piece view's translation, so the cleared area tracks the
            // piece while it moves.
            canvas.drawBitmap(bitmap, puzzlePieceView.getX(), puzzlePieceView.getY(), transparentPaint);
        }
    }

}
