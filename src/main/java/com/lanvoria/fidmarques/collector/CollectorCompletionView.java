/*
 * Frame that draws a collector's progress as a filled arc on a PorterImageView. bind parses the
 * secondary colour at once, but waits for the next global layout so the view has a width. It then
 * builds a square arc drawable, scales it about its centre, and places it in vProgress. Each bind
 * call adds its own one-time listener.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.github.siyamed.shapeimageview.mask.PorterImageView;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.utils.ColorUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_collector_completion)
public class CollectorCompletionView  extends FrameLayout {

    @ViewById View vBackground;
    @ViewById PorterImageView vProgress;

    public CollectorCompletionView(@NonNull Context context) {
        super(context);
    }

    public CollectorCompletionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectorCompletionView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(final Collector collector) {

        // Parsed before the listener is added, so a colour that cannot be parsed fails here,
        // inside bind.
        final int secondaryColor = Color.parseColor(collector.getSecondaryColor());

        // Before layout, getWidth is 0; waiting for the layout pass gives a real size for the
        // drawable.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the arc is built only once for this bind, however many layouts
                // follow.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // A start of -180° is 9 o'clock and the sweep is clockwise; a value of 0.25 gives
                // 90°, ending at 12 o'clock, and 1 gives a full disc.
                final float sweepAngle = collector.getSortableValue() * 360f;
                final ShapeDrawable arcDrawable = new ShapeDrawable(new ArcShape(-180f, sweepAngle));
                final int width = getWidth();
                // Using the width for both sides keeps the arc's circle round.
                arcDrawable.setIntrinsicHeight(width);
                arcDrawable.setIntrinsicWidth(width);

                arcDrawable.getPaint().setColor(ColorUtils.adjustAlpha(secondaryColor, 1f));

                final Matrix matrix = new Matrix();
                // For width 200 the pivot is (100, 100) and the 200 px circle grows to about 283
                // px, the square's diagonal, so the filled arc reaches the view's corners.
                matrix.setScale((float) Math.sqrt(2), (float) Math.sqrt(2), width / 2f, width / 2f);
                vProgress.setImageMatrix(matrix);

                // Zero padding lets the arc use the drawable's full bounds.
                arcDrawable.setPadding(new Rect());

                // Prevent drawing over previous states: a new size gives the porter view fresh offscreen canvases
                int l = vProgress.getLeft(), t = vProgress.getTop(), r = vProgress.getRight(), b = vProgress.getBottom();
                // Laying out at zero size and then back at the same bounds is a size change, which
                // is what gives the porter view its fresh canvases.
                vProgress.layout(l, t, l, t); vProgress.layout(l, t, r, b);
                // mutate gives the drawable its own state, so its paint is not shared with any
                // other drawable.
                vProgress.setImageDrawable(arcDrawable.mutate());
            }
        });
    }

}
