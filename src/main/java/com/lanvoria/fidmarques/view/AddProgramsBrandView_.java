/*
 * Inflates view_add_programs_brand into an AddProgramsBrandView and fills its four child-view
 * fields. Each constructor registers the instance with its own OnViewChangedNotifier.
 * onFinishInflate then inflates once and notifies, which runs onViewChanged to look up the
 * children by id. The static build methods trigger that inflation right after construction, while
 * XML-created instances get it when the framework calls onFinishInflate.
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

public final class AddProgramsBrandView_
        extends AddProgramsBrandView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice when onFinishInflate runs both from build and
     * from the framework.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Each instance has its own notifier, so only this view's listener hears that its layout is
     * ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddProgramsBrandView_(Context context) {
        super(context);
        init_();
    }

    public AddProgramsBrandView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddProgramsBrandView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static AddProgramsBrandView build(Context context) {
        AddProgramsBrandView_ instance = new AddProgramsBrandView_(context);
        // Calling onFinishInflate here inflates immediately; without it the child fields would
        // stay null, since no layout inflater calls it for a view built in code.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_add_programs_brand, this);
            // This must come after inflate: onViewChanged finds children by id, and they exist
            // only once inflate has added them.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this instance's notifier the current one so the registration lands in
        // it, then restores the previous one so any enclosing view being built keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller assigns to must match the view with that id, or a
        // ClassCastException is thrown at the assignment.
        return (T) findViewById(id);
    }

    public static AddProgramsBrandView build(Context context, AttributeSet attrs) {
        AddProgramsBrandView_ instance = new AddProgramsBrandView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddProgramsBrandView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AddProgramsBrandView_ instance = new AddProgramsBrandView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id in the inflated layout leaves the matching field null.
        ivBrand = hasViews.internalFindViewById(R.id.ivBrand);
        cardView = hasViews.internalFindViewById(R.id.cardView);
        vSelected = hasViews.internalFindViewById(R.id.vSelected);
        tvExclusions = hasViews.internalFindViewById(R.id.tvExclusions);
    }
}
