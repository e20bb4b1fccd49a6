/*
 * Draws a round joker badge for a collector. The badge shows either the completion number or a
 * joker icon, over a background tinted with the collector's secondary colour, plus a pie-shaped
 * progress fill. The three public bind variants all go through one private bind, which stores the
 * collector and chooses between the digit and icon layouts and a white toolbar background.
 * setListener makes the whole view clickable and forwards each click only while the stored
 * collector has a joker available.
 */
package com.lanvoria.fidmarques.collector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Collector;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_collector_joker_puzzle)
public class CollectorJokerPuzzleView extends FrameLayout {

    @ViewById
    PorterShapeImageView vProgress;
    @ViewById
    ImageView vBackground;
    @ViewById
    ImageView vJokerStroke;
    @ViewById
    ImageView vJokerBackground;
    @ViewById
    TextView tvValue;
    @ViewById
    ImageView ivProgressBackgroundStroke;
    @ViewById
    ImageView ivProgressBackground;

    public interface CollectorJokerPuzzleViewListener {
        void onJokerSelected();
    }

    private Collector collector;

    CollectorJokerPuzzleViewListener listener;

    public CollectorJokerPuzzleView(Context context) {
        super(context);
    }

    public CollectorJokerPuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectorJokerPuzzleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(CollectorJokerPuzzleViewListener listener) {
        this.listener = listener;
        // Passing null clears only the listener field; any click listener set earlier stays on the
        // view.
        if (listener != null) {
            setOnClickListener(v -> {
                // Reads the collector stored by the last bind, so the view must have been bound
                // before it is clicked.
                if (collector.realmGet$jokerAvailable()) {
                    listener.onJokerSelected();
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    public void bindWithDigits(Collector collector) {
        bind(collector, true, false);
    }

    @SuppressLint("SetTextI18n")
    public void bindForToolbar(Collector collector) {
        bind(collector, false, true);
    }

    @SuppressLint("SetTextI18n")
    public void bindWithHat(Collector collector) {
        bind(collector, false, false);
    }

    @SuppressLint("SetTextI18n")
    private void bind(Collector collector, boolean withDigits, boolean toolbar) {
        this.collector = collector;
        int color = Color.parseColor(collector.getSecondaryColor());
        // Digits show only when requested and the joker is not yet completed; a completed joker
        // falls through to the icon layout even from bindWithDigits.
        if (withDigits && !collector.isJokerCompleted()) {
            tvValue.setVisibility(View.VISIBLE);
            vJokerBackground.setVisibility(View.GONE);
            vJokerStroke.setVisibility(View.GONE);
            tvValue.setText(String.valueOf(collector.getJokerCompletion()));
            tvValue.setTextColor(color);
            ivProgressBackgroundStroke.setVisibility(View.VISIBLE);
            ivProgressBackground.setVisibility(View.VISIBLE);
            ivProgressBackgroundStroke.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            tvValue.setVisibility(View.GONE);
            vJokerBackground.setVisibility(View.VISIBLE);
            vJokerStroke.setVisibility(View.VISIBLE);
            ivProgressBackgroundStroke.setVisibility(View.GONE);
            ivProgressBackground.setVisibility(View.GONE);
            vJokerStroke.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            // The icon background takes the secondary colour while completion is 0, and white
            // otherwise.
            vJokerBackground.getDrawable().setColorFilter(collector.realmGet$jokerCompletion() == 0 ? collector.getSecondaryColorRes() : Color.WHITE, PorterDuff.Mode.SRC_IN);
        }
        // Only the toolbar variant uses a white background; the other two tint it with the
        // secondary colour.
        vBackground.getDrawable().setColorFilter(!toolbar ? color : Color.WHITE, PorterDuff.Mode.SRC_IN);

        // Posted so it runs after layout, when vProgress has a measured width and height for
        // sizing the drawables.
        vProgress.post(() -> {
            // Treats completion as a percentage of a full turn: 25 gives 25 * 360 / 100f = 90, an
            // arc that starts at -90 (the top) and sweeps a quarter turn.
            float angle = collector.getJokerCompletion() * 360 / 100f;
            ShapeDrawable arcDrawable = new ShapeDrawable(new ArcShape(-90, angle));
            arcDrawable.setIntrinsicHeight(vProgress.getHeight());
            arcDrawable.setIntrinsicWidth(vProgress.getWidth());
            arcDrawable.getPaint().setColor(color);
            ShapeDrawable circle = new ShapeDrawable(new ArcShape(0, 360));
            circle.setIntrinsicHeight(vProgress.getHeight());
            circle.setIntrinsicWidth(vProgress.getHeight());
            circle.getPaint().setColor(Color.WHITE);

            // The white full circle is drawn first and the coloured arc on top of it.
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{circle, arcDrawable});

            Matrix studMatrix = new Matrix();
            float cx = vProgress.getWidth() / 2f;
            float cy = vProgress.getHeight() / 2f;
            double sqrt2 = Math.sqrt(cx * cx + cy * cy);
            float r = Math.min(cx, cy);
            // Ratio of the half-diagonal to the shorter half-side: for a 100×100 view, cx = cy =
            // 50, so sqrt(5000) ≈ 70.7, and 70.7 / 50 ≈ 1.41.
            float scaleXY = (float) (sqrt2 / r);

            // Scales about the centre by that ratio, so a circle inscribed in the view grows until
            // its edge reaches the corners.
            studMatrix.setScale(scaleXY, scaleXY, cx, cy);
            vProgress.setImageMatrix(studMatrix);

            vProgress.setImageDrawable(layerDrawable);
        });
    }
}
