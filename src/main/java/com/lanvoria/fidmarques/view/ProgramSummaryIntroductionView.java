/*
 * Introduction page with a single button that reports a tap to an AddProgramsSummaryPagerListener
 * set by the owner. The ProgramSummaryIntroductionView_ subclass does the click wiring.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.AddProgramsSummaryPagerAdapter;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_program_summary_introduction)
public class ProgramSummaryIntroductionView extends RelativeLayout {

    @ViewById
    Button btnSeeRewards;

    /**
     * Set by the owner through setListener, and nothing else in this class assigns it.
     */
    private AddProgramsSummaryPagerAdapter.AddProgramsSummaryPagerListener listener;

    public ProgramSummaryIntroductionView(Context context) {
        super(context);
    }

    public ProgramSummaryIntroductionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgramSummaryIntroductionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AddProgramsSummaryPagerAdapter.AddProgramsSummaryPagerListener getListener() {
        return listener;
    }

    public void setListener(AddProgramsSummaryPagerAdapter.AddProgramsSummaryPagerListener listener) {
        this.listener = listener;
    }

    /**
     * The method name matches the button field, and that match is what ties the click to
     * btnSeeRewards.
     */
    @Click
    void btnSeeRewards() {
        // Requires setListener to have been called before the first tap, since a null listener
        // throws NullPointerException here.
        listener.onButtonSeeRewardsTouched();
    }
}
