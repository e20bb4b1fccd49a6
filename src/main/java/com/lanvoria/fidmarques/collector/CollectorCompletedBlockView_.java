/*
 * Subclass that inflates the completed-block layout and binds its three views. Each constructor
 * registers this view as a listener on its own notifier through init_. onFinishInflate inflates
 * the layout once and notifies, which makes onViewChanged set tvTopText, tvBottomText and
 * ivPuzzle. The build factories call onFinishInflate themselves, so a view created in code is
 * ready for bind as soon as it is returned.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("ALL")
public final class CollectorCompletedBlockView_
    extends CollectorCompletedBlockView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation when both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CollectorCompletedBlockView_(Context context) {
        super(context);
        init_();
    }

    public CollectorCompletedBlockView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CollectorCompletedBlockView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Creates and fills the view in code; bind can be called on the result straight away.
     */
    public static CollectorCompletedBlockView build(Context context) {
        CollectorCompletedBlockView_ instance = new CollectorCompletedBlockView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout's children are added to this card because this is passed as the root.
            inflate(getContext(), R.layout.view_collector_completed_block, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap directs this registration to this view's notifier and then puts the previous
        // one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static CollectorCompletedBlockView build(Context context, AttributeSet attrs) {
        CollectorCompletedBlockView_ instance = new CollectorCompletedBlockView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CollectorCompletedBlockView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CollectorCompletedBlockView_ instance = new CollectorCompletedBlockView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids missing from the layout leave their fields null, and bind would then fail on them.
        tvTopText = ((TextView) hasViews.internalFindViewById(R.id.tvTopText));
        tvBottomText = ((TextView) hasViews.internalFindViewById(R.id.tvBottomText));
        ivPuzzle = ((ImageView) hasViews.internalFindViewById(R.id.ivPuzzle));
    }

}
