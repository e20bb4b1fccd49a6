/*
 * Concrete pot menu entry: constructors register the instance as a view-change listener, and
 * onFinishInflate inflates R.layout.view_pot_menu_item once and notifies it. onViewChanged then
 * assigns the inherited tvTitle and ivIcon as well as tvValue. The build factories run
 * onFinishInflate so that views made in code are ready before setPot is called.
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

public final class PotMenuItemView_
        extends PotMenuItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second onFinishInflate from inflating the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PotMenuItemView_(Context context) {
        super(context);
        init_();
    }

    public PotMenuItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PotMenuItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * No XML inflation happens for a view made in code, so the factory calls onFinishInflate
     * directly.
     */
    public static PotMenuItemView build(Context context) {
        PotMenuItemView_ instance = new PotMenuItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_pot_menu_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, including repeats that skip the inflate step.
        super.onFinishInflate();
    }

    private void init_() {
        // Registers through this instance's notifier, then puts the previous global notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong T throws only at the assignment site.
        return (T) findViewById(id);
    }

    public static PotMenuItemView build(Context context, AttributeSet attrs) {
        PotMenuItemView_ instance = new PotMenuItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PotMenuItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        PotMenuItemView_ instance = new PotMenuItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout must give the title and icon these ids too, or those inherited fields stay
        // null.
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        ivIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivIcon));
        tvValue = ((TextView) hasViews.internalFindViewById(R.id.tvValue));
    }

}
