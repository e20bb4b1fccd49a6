/*
 * Label row whose title, tick icon and circular progress bar share one color, showing either the
 * tick or the spinner depending on a loading flag. The @ViewById fields stay null until the layout
 * named in @EViewGroup is inflated and bound, so bind must run after that.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_ticked_label)
public class TickedLabelView extends LinearLayout {

    @ViewById
    TextView tvTitle;

    @ViewById
    CircularProgressBar pbLoading;

    @ViewById
    ImageView ivTick;

    public TickedLabelView(Context context) {
        super(context);
    }

    public TickedLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TickedLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    void init() {

    }

    /**
     * Resolves the string resource with the view's context and delegates to the String overload.
     */
    public void bind(int titleResId, int color, boolean loading) {
        bind(getContext().getString(titleResId), color, loading);
    }

    /**
     * mutate() gives the tick drawable and the progress bar background their own state before
     * tinting, so the color filter does not change other views using the same drawable. Both
     * toggles use INVISIBLE rather than GONE, so the row keeps its size when loading switches.
     */
    public void bind(String title, int color, boolean loading) {
        tvTitle.setTextColor(color);
        tvTitle.setText(title);
        ivTick.getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        pbLoading.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        // While loading, the progress bar replaces the tick
        ivTick.setVisibility(loading ? INVISIBLE : VISIBLE);
        pbLoading.setVisibility(loading ? VISIBLE : INVISIBLE);
    }

}
