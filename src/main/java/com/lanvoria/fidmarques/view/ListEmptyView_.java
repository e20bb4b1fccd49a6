/*
 * Inflates R.layout.view_list_empty into ListEmptyView on the first onFinishInflate and binds its
 * four child views and the button click. Each constructor registers the instance on its own
 * notifier, and the notification after inflation calls onViewChanged, which looks the children up
 * by id. The build methods create an instance and call onFinishInflate directly, since a view made
 * in code gets no such call from a layout inflater.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListEmptyView_ extends ListEmptyView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating and binding twice when onFinishInflate is called again.
     */
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ListEmptyView_(Context context)
    {
        super(context);
        alreadyInflated_ = false;
        init_();
    }

    public ListEmptyView_(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        alreadyInflated_ = false;
        init_();
    }

    public ListEmptyView_(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        alreadyInflated_ = false;
        init_();
    }

    public static ListEmptyView build(Context context)
    {
        ListEmptyView_ instance = new ListEmptyView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate()
    {
        if (!alreadyInflated_)
        {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_list_empty, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_()
    {
        // replaceNotifier returns the current notifier, so this view registers on its own notifier
        // and the previous one is put back at once.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id)
    {
        // Unchecked cast: the caller's expected type must match the view found, or the cast fails
        // where the result is used.
        return (T)findViewById(id);
    }

    public static ListEmptyView build(Context context, AttributeSet attrs)
    {
        ListEmptyView_ instance = new ListEmptyView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ListEmptyView build(Context context, AttributeSet attrs, int defStyle)
    {
        ListEmptyView_ instance = new ListEmptyView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews)
    {
        imageView = (ImageView)hasViews.internalFindViewById(R.id.imageView);
        tvTitle = (TextView)hasViews.internalFindViewById(R.id.tvTitle);
        tvText = (TextView)hasViews.internalFindViewById(R.id.tvText);
        btnSeeMore = (Button)hasViews.internalFindViewById(R.id.btnSeeMore);
        // Wiring is skipped if the layout has no btnSeeMore; a click otherwise calls
        // ListEmptyView's btnSeeMore, which forwards to the listener.
        if (btnSeeMore != null)
        {
            btnSeeMore.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    ListEmptyView_.this.btnSeeMore();
                }
            });
        }
    }
}
