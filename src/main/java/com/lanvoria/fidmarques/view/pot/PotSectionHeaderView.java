/*
 * A section title with an optional spacer above it. PotSectionHeaderView_ binds textView and
 * vTopSpace during inflation, so setText may be called only after that. Both transfer-mode views
 * call it with the spacer shown.
 */
package com.lanvoria.fidmarques.view.pot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_pot_section_header)
public class PotSectionHeaderView extends LinearLayout {

    @ViewById
    TextView textView;
    @ViewById
    View vTopSpace;

    public PotSectionHeaderView(Context context) {
        super(context);
    }

    public PotSectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PotSectionHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(CharSequence s, boolean topSpace) {
        textView.setText(s);
        // true shows the spacer. false sets it to GONE, which removes it from the layout so no gap
        // is left above the title.
        vTopSpace.setVisibility(topSpace ? VISIBLE : GONE);
    }
}
