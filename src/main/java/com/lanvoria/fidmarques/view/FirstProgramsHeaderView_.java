/*
 * Subclass of FirstProgramsHeaderView that creates its Preferences_ and fills its child view
 * fields. Each constructor runs init_, which creates prefs from the context and registers this
 * instance on its own OnViewChangedNotifier, swapping the previous notifier out and back around
 * that step. onFinishInflate inflates view_first_programs_header once and notifies, which runs
 * onViewChanged to look up the five children by id. The build methods call onFinishInflate right
 * away for instances made in code, so bind can be called on what they return.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FirstProgramsHeaderView_ extends FirstProgramsHeaderView
        implements HasViews, OnViewChangedListener
{

    /**
     * Keeps onFinishInflate from inflating the layout a second time if it is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FirstProgramsHeaderView_(Context context) {
        super(context);
        init_();
    }

    public FirstProgramsHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static FirstProgramsHeaderView build(Context context) {
        FirstProgramsHeaderView_ instance_ = new FirstProgramsHeaderView_(context);
        // Views made in code get no framework onFinishInflate call, so inflation and lookup happen
        // here.
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_first_programs_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Created before the listener is registered, so prefs is set by the time bind can run.
        prefs = new Preferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type; a mismatch fails with ClassCastException
        // at the use site.
        return ((T) findViewById(id));
    }

    public static FirstProgramsHeaderView build(Context context, AttributeSet attrs) {
        FirstProgramsHeaderView_ instance_ = new FirstProgramsHeaderView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        vMarket = hasViews.internalFindViewById(R.id.vMarket);
        tvMarketTitle = ((TextView) hasViews.internalFindViewById(R.id.tvMarketTitle));
        tvMarketMessage = ((TextView) hasViews.internalFindViewById(R.id.tvMarketMessage));
        tvPointsGiven = ((TextView) hasViews.internalFindViewById(R.id.tvPointsGiven));
        // No click handlers are attached; this header only displays data.
        vProgram = ((ProgramView) hasViews.internalFindViewById(R.id.vProgram));
    }

}
