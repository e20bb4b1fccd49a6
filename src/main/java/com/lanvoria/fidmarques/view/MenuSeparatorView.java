/*
 * A plain divider for the menu whose look comes entirely from the view_menu_separator layout. It
 * has no fields or behaviour of its own, so each constructor only passes its arguments to
 * FrameLayout.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_menu_separator)
public class MenuSeparatorView extends FrameLayout {
    public MenuSeparatorView(Context context) {
        super(context);
    }

    public MenuSeparatorView(Context context,
                             AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuSeparatorView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
