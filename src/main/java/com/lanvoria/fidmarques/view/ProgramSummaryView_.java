/*
 * Inflates view_program_summary into a ProgramSummaryView, obtains its AddProgramsRewardsAdapter
 * and binds the three child views that setProgram needs. Construction registers the instance on
 * its own notifier and fetches the adapter. onFinishInflate inflates once and notifies, which runs
 * onViewChanged to assign tvBrand, tvWelcomingPoints and rvRewards. The build factories call
 * onFinishInflate directly, so a view created in code is ready for setProgram.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.AddProgramsRewardsAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgramSummaryView_ extends ProgramSummaryView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is reached both through
     * build and through the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProgramSummaryView_(Context context) {
        super(context);
        init_();
    }

    public ProgramSummaryView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProgramSummaryView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ProgramSummaryView build(Context context) {
        ProgramSummaryView_ instance = new ProgramSummaryView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate((getContext()), R.layout.view_program_summary, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, so the parent's own finish-inflate handling is never skipped.
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is fetched while this instance's notifier is still the current one, before
        // the previous notifier is restored.
        adapter = AddProgramsRewardsAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ProgramSummaryView build(Context context, AttributeSet attrs) {
        ProgramSummaryView_ instance = new ProgramSummaryView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProgramSummaryView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProgramSummaryView_ instance = new ProgramSummaryView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        tvBrand = ((TextView) hasViews.internalFindViewById(R.id.tvBrand));
        tvWelcomingPoints = ((TextView) hasViews.internalFindViewById(R.id.tvWelcomingPoints));
        // Each cast throws ClassCastException if the layout uses a different widget type for that
        // id.
        rvRewards = ((RecyclerView) hasViews.internalFindViewById(R.id.rvRewards));
    }

}
