/*
 * Inflates R.layout.listview_footer into ListFooterView once, on the first onFinishInflate, then
 * notifies its own notifier. No listener is registered on it, so no views are bound. build creates
 * an instance from a context and calls onFinishInflate directly, since views built in code get no
 * such call from a layout inflater.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.view.View;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListFooterView_ extends ListFooterView
    implements HasViews
{

    /**
     * Stops a repeated onFinishInflate from inflating the layout a second time.
     */
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ListFooterView_(Context context)
    {
        super(context);
        alreadyInflated_ = false;
        init_();
    }

    public static ListFooterView build(Context context)
    {
        ListFooterView_ instance = new ListFooterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate()
    {
        if (!alreadyInflated_)
        {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.listview_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_()
    {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id)
    {
        return (T)findViewById(id);
    }

}
