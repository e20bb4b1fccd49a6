/*
 * Subclass of ProgramView that inflates view_program into itself and fills its fields. The
 * constructors register the instance on its own notifier. onFinishInflate inflates the layout once
 * and triggers onViewChanged, which assigns each of the twelve @ViewById fields by id. No
 * listeners are attached here, and ProgramView's methods read these fields, so they need inflation
 * to have happened first.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgramView_ extends ProgramView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a second call (from the framework after build()) does
     * not add the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProgramView_(Context context) {
        super(context);
        init_();
    }

    public ProgramView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Creates and inflates the view at once, so the returned view can be bound immediately.
     */
    public static ProgramView build(Context context) {
        ProgramView_ instance = new ProgramView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_program, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Makes this view's notifier current only while it registers the listener, then puts the
     * previous notifier back.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ProgramView build(Context context, AttributeSet attrs) {
        ProgramView_ instance = new ProgramView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Any id absent from the layout leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        cardView = hasViews.internalFindViewById(R.id.cardView);
        vMasterBrand = hasViews.internalFindViewById(R.id.vMasterBrand);
        vProgramOptedIn = hasViews.internalFindViewById(R.id.vProgramOptedIn);
        vLocked = hasViews.internalFindViewById(R.id.vLocked);
        ivBrand = hasViews.internalFindViewById(R.id.ivBrand);
        ivMasterBrand = hasViews.internalFindViewById(R.id.ivMasterBrand);
        ivChildBrands = hasViews.internalFindViewById(R.id.ivChildBrands);
        tvWelcomingPoints = hasViews.internalFindViewById(R.id.tvWelcomingPoints);
        tvLocked = hasViews.internalFindViewById(R.id.tvLocked);
        tvExclusionsSelected = hasViews.internalFindViewById(R.id.tvExclusionsSelected);
        tvExclusions = hasViews.internalFindViewById(R.id.tvExclusions);
        vSelected = hasViews.internalFindViewById(R.id.vSelected);
    }

}
