/*
 * Square RelativeLayout that shows layout view_missing_program and exposes its cardView child.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Constructing this class directly leaves the layout uninflated and cardView null;
 * MissingProgramView_ inflates the layout and binds the field.
 */
@EViewGroup(R.layout.view_missing_program)
public class MissingProgramView extends RelativeLayout {


    @ViewById
    View cardView;

    public MissingProgramView(Context context) {
        super(context);
    }

    public MissingProgramView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MissingProgramView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public View getCardView() {
        return cardView;
    }

    // Height follows the width spec, keeping the view square
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice means an exact width of 300 px also gives 300 px of height,
        // whatever the parent offered for height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
