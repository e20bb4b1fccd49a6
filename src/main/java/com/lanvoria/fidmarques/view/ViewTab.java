/*
 * A tab view that shows a title and stores an integer position. The title TextView is bound by
 * ViewTab_ after it inflates view_tab.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_tab)
public class ViewTab extends RelativeLayout {

    @ViewById
    TextView tvTitle;

    private int position;

    public ViewTab(Context context) {
        // Every constructor ends in the three-argument one, with null attributes and style 0 as
        // defaults.
        this(context, null);
    }

    public ViewTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    public void init() {
    }

    public void setTitle(String title) {
        // tvTitle is null until ViewTab_ has inflated and bound it in onFinishInflate, so calling
        // this earlier throws a NullPointerException.
        tvTitle.setText(title);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
