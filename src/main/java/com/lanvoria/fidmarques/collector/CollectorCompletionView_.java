/*
 * Inflates the completion layout into a CollectorCompletionView subclass and fills its vBackground
 * and vProgress fields from it. Each constructor registers the instance with its own notifier.
 * onFinishInflate then inflates the layout once and fires that notifier, which calls onViewChanged
 * to look up the two views. The build factories call onFinishInflate themselves, because a view
 * made in code does not get that call from a layout inflater.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.siyamed.shapeimageview.mask.PorterImageView;
import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectorCompletionView_
    extends CollectorCompletionView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a repeated onFinishInflate from adding a second copy of the layout.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CollectorCompletionView_(Context context) {
        super(context);
        init_();
    }

    public CollectorCompletionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CollectorCompletionView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CollectorCompletionView build(Context context) {
        CollectorCompletionView_ instance = new CollectorCompletionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_collector_completion, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is swapped in only for the registration call, so the listener lands
        // on this instance's notifier; the notifier that was current before is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static CollectorCompletionView build(Context context, AttributeSet attrs) {
        CollectorCompletionView_ instance = new CollectorCompletionView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CollectorCompletionView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CollectorCompletionView_ instance = new CollectorCompletionView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // Runs once, right after inflation; each lookup returns null if the layout lacks that id.
        vBackground = hasViews.internalFindViewById(R.id.vBackground);
        vProgress = ((PorterImageView) hasViews.internalFindViewById(R.id.vProgress));
    }

}
