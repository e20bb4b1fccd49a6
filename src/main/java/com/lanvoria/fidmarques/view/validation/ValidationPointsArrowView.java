/*
 * Places an arrow over one of several equal slots spanning the view's width. setPosition records
 * the slot and slot count, then moves vArrow to that slot's centre.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_validation_points_arrow)
public class ValidationPointsArrowView extends LinearLayout {

    @ViewById
    View vArrow;

    int position;
    int maxCount;

    public ValidationPointsArrowView(Context context) {
        super(context);
    }

    public ValidationPointsArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValidationPointsArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPosition(int position, int maxCount){
        this.position = position;
        this.maxCount = maxCount;
        // Posted so widths are read after layout. For example, width 300, maxCount 3, position 1
        // and arrow width 20 give 50 + 100 - 10 = 140. maxCount must be non-zero, or the integer
        // division throws.
        vArrow.post(() -> vArrow.setX(((getWidth() / maxCount / 2f) + (position * getWidth() / maxCount)) - (vArrow.getWidth() / 2f)));
    }

}
