/*
 * Subclass that wires PotSectionHeaderView. The constructor registers this view as a listener on
 * its own notifier. onFinishInflate inflates the header layout into this view and notifies the
 * listener, which finds textView and vTopSpace. The static build methods create an instance and
 * call onFinishInflate directly, for creating the view from code. No init step runs, so the title
 * and spacer keep their layout defaults until setText is called.
 */
package com.lanvoria.fidmarques.view.pot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PotSectionHeaderView_ extends PotSectionHeaderView implements HasViews, OnViewChangedListener {

    /**
     * Stops the header layout from being inflated twice if onFinishInflate is called more than
     * once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PotSectionHeaderView_(Context context) {
        super(context);
        init_();
    }

    public PotSectionHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PotSectionHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static PotSectionHeaderView build(Context context) {
        PotSectionHeaderView_ instance = new PotSectionHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_pot_section_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier for the registration and then restores the previous one.
        // This keeps the listener off any notifier belonging to another view being built at the
        // same time.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static PotSectionHeaderView build(Context context, AttributeSet attrs) {
        PotSectionHeaderView_ instance = new PotSectionHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PotSectionHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        PotSectionHeaderView_ instance = new PotSectionHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        // No cast is written here because vTopSpace is a plain View and the generic return type of
        // internalFindViewById is inferred from it.
        vTopSpace = hasViews.internalFindViewById(R.id.vTopSpace);
    }
}
