/*
 * Header row for the program list, made only of the view_programs_header layout, with no bound
 * fields or data.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_programs_header)
public class ProgramsHeaderView extends RelativeLayout {

    /**
     * Both shorter constructors chain to the three-argument one, passing a null attribute set and
     * a zero default style.
     */
    public ProgramsHeaderView(Context context) {
        this(context, null);
    }

    public ProgramsHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgramsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Invoked from the subclass's onViewChanged once the layout has been inflated.
     */
    @AfterViews
    public void init() {

    }
}
