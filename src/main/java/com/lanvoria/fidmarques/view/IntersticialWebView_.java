/*
 * Puts IntersticialWebView's two threaded steps on their threads: the network fetch runs as a
 * BackgroundExecutor task and the HTML rendering is posted to the UI thread. Otherwise it inflates
 * nothing; the first onFinishInflate only notifies its own notifier, which has no listener
 * registered, and the build methods construct an instance and call onFinishInflate at once.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntersticialWebView_ extends IntersticialWebView
    implements HasViews
{

    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public IntersticialWebView_(Context context)
    {
        super(context);
        alreadyInflated_ = false;
        init_();
    }

    public IntersticialWebView_(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        alreadyInflated_ = false;
        init_();
    }

    public IntersticialWebView_(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        alreadyInflated_ = false;
        init_();
    }

    public static IntersticialWebView build(Context context)
    {
        IntersticialWebView_ instance = new IntersticialWebView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate()
    {
        if (!alreadyInflated_)
        {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_()
    {
        // Swaps this view's notifier in and back out, with no listener registered in between.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id)
    {
        return (T)findViewById(id);
    }

    public static IntersticialWebView build(Context context, AttributeSet attrs)
    {
        IntersticialWebView_ instance = new IntersticialWebView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static IntersticialWebView build(Context context, AttributeSet attrs, int defStyle)
    {
        IntersticialWebView_ instance = new IntersticialWebView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    void loadUrlWithString(final String response, final String responseUrl)
    {
        // Posted with an empty id and no delay, so the WebView call runs on the main thread even
        // though it is reached from the background fetch.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                IntersticialWebView_.super.loadUrlWithString(response, responseUrl);
            }
        }, 0L);
    }

    void loadUrlWithStatusCheck(final String urlString, final Map<String, String> extraHeaders)
    {
        // Task with an empty id and serial and no delay; the parent's fetch runs inside it, off
        // the main thread.
        BackgroundExecutor.Task r0 = new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute()
            {
                try
                {
                    IntersticialWebView_.super.loadUrlWithStatusCheck(urlString, extraHeaders);
                    return;
                }
                catch (Throwable throwable)
                {
                    // Any throwable from the fetch, including ones that are not IOExceptions and
                    // so escape the parent's catch, goes to the default uncaught-exception handler
                    // along with the current worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        };
        BackgroundExecutor.execute(r0);
    }

}
