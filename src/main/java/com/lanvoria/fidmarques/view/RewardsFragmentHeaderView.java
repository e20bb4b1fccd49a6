/*
 * Header above the rewards list whose message and gap are shown or removed independently by the
 * four methods.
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

@EViewGroup(R.layout.view_rewards_fragment_header)
public class RewardsFragmentHeaderView extends LinearLayout {

    @ViewById
    TextView tvMessage;
    @ViewById
    View vGap;

    public RewardsFragmentHeaderView(Context context) {
        super(context);
    }

    public RewardsFragmentHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardsFragmentHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showMessage() {
        tvMessage.setVisibility(VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the header also gives up the message's space.
     */
    public void hideMessage() {
        tvMessage.setVisibility(GONE);
    }

    public void showGap() {
        vGap.setVisibility(VISIBLE);
    }

    /**
     * GONE removes the gap's height from the header as well as hiding it.
     */
    public void hideGap() {
        vGap.setVisibility(GONE);
    }
}
