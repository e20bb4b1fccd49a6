/*
 * Menu footer inflated from R.layout.view_menu_footer that shows the app version.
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

@EViewGroup(R.layout.view_menu_footer)
public class MenuFooterView extends RelativeLayout {

    @ViewById
    TextView tvVersion;

    public MenuFooterView(Context context) {
        super(context);
    }

    public MenuFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs once tvVersion has been looked up. The version is a fixed string here, so it has to be
     * edited by hand whenever the app version changes.
     */
    @AfterViews
    void init() {
        tvVersion.setText("version 2.19.1");
    }

}
