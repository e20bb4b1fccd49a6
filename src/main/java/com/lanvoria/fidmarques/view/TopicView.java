/*
 * Shows a title with an optional subtitle; bind sets the title and, when the subtitle is null,
 * removes the subtitle row from the layout.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_topic)
public class TopicView extends LinearLayout {
    @ViewById
    TextView tvTitle;
    @ViewById
    TextView tvSubtitle;


    public TopicView(Context context) {
        super(context);
    }

    public TopicView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public TopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The TextViews are bound only after inflation, so bind must not be called before that.
     */
    public void bind(String title, String subtitle) {
        tvTitle.setText(title);
        // Only null hides the subtitle; an empty string still leaves the row VISIBLE, which takes
        // up space.
        if (subtitle != null) {
            tvSubtitle.setText(subtitle);
            tvSubtitle.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden subtitle takes up no space.
            tvSubtitle.setVisibility(View.GONE);
        }

    }

}
