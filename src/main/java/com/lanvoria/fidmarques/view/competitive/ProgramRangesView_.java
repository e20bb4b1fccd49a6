/*
 * Concrete subclass for ProgramRangesView. At construction it reads the column count and the red
 * message color from resources and registers with its own notifier. onFinishInflate inflates
 * view_program_ranges once; onViewChanged then binds the logo, title and container fields and
 * calls init to create the tile cache. bind needs this sequence to have run, and build ensures it
 * by calling onFinishInflate itself.
 */
package com.lanvoria.fidmarques.view.competitive;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgramRangesView_
    extends ProgramRangesView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProgramRangesView_(Context context) {
        super(context);
        init_();
    }

    public ProgramRangesView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProgramRangesView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ProgramRangesView build(Context context) {
        ProgramRangesView_ instance = new ProgramRangesView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_program_ranges, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resource values are read in the constructor, so they are ready before any bind.
        programRangesColumnsCount = resources_.getInteger(R.integer.program_ranges_columns_count);
        redMessageColor = ContextCompat.getColor(getContext(), R.color.redMessageColor);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ProgramRangesView build(Context context, AttributeSet attrs) {
        ProgramRangesView_ instance = new ProgramRangesView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProgramRangesView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProgramRangesView_ instance = new ProgramRangesView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        vProgramRangesContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.vProgramRangesContainer));
        ivProgram = ((ImageView) hasViews.internalFindViewById(R.id.ivProgram));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        // init runs only after the fields are bound. Because of alreadyInflated_, it runs only
        // once per instance, so later onFinishInflate calls do not reset the tile cache.
        init();
    }

}
