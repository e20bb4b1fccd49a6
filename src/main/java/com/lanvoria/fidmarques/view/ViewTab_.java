/*
 * Builds ViewTab instances, inflates the view_tab layout into them and binds tvTitle. Each
 * constructor calls init_, which registers this object on its own notifier. The first
 * onFinishInflate inflates the layout and then notifies, which triggers onViewChanged to look up
 * tvTitle and call init(). The build factories call onFinishInflate immediately, so a built tab is
 * ready for setTitle.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ViewTab_ extends ViewTab
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ViewTab_(Context context) {
        super(context);
        init_();
    }

    public ViewTab_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ViewTab_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ViewTab build(Context context) {
        ViewTab_ instance = new ViewTab_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation and binding happen only on the first call, so the layout is never added twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Must come before the notification so internalFindViewById can find R.id.tvTitle
            // among the inflated children.
            inflate(getContext(), R.layout.view_tab, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped temporarily so the registration lands on this instance's
        // notifier, then the previous notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ViewTab build(Context context, AttributeSet attrs) {
        ViewTab_ instance = new ViewTab_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ViewTab build(Context context, AttributeSet attrs, int defStyle) {
        ViewTab_ instance = new ViewTab_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // The cast assumes R.id.tvTitle in view_tab is a TextView.
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        init();
    }

}
