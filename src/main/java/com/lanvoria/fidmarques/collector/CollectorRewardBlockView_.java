/*
 * Subclass of CollectorRewardBlockView that inflates view_collector_reward_block into itself and
 * binds its five child-view fields. The constructors register the instance on a private notifier.
 * onFinishInflate inflates the layout once and fires the notifier, so onViewChanged can look up
 * the children. The build methods call onFinishInflate before returning, so bind and
 * getPuzzleSpaceCenterX find their views on an instance created in code.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectorRewardBlockView_
        extends CollectorRewardBlockView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set on first inflation, so a later onFinishInflate call skips inflating and notifying again
     * and only reaches the parent implementation.
     */
    private boolean alreadyInflated_ = false;

    public CollectorRewardBlockView_(Context context) {
        super(context);
        init_();
    }

    public CollectorRewardBlockView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CollectorRewardBlockView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CollectorRewardBlockView build(Context context) {
        CollectorRewardBlockView_ instance = new CollectorRewardBlockView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_collector_reward_block, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current so registerOnViewChangedListener attaches to it, then
        // puts back the notifier that was current before. That may be one an enclosing activity
        // installed during its onCreate, and its listeners stay unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CollectorRewardBlockView build(Context context, AttributeSet attrs) {
        CollectorRewardBlockView_ instance = new CollectorRewardBlockView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CollectorRewardBlockView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CollectorRewardBlockView_ instance = new CollectorRewardBlockView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume each id belongs to a view of the matching type. A view of another type
        // would throw ClassCastException here, and a missing id leaves the field null.
        textView1 = (TextView) hasViews.internalFindViewById(R.id.textView1);
        textView2 = (TextView) hasViews.internalFindViewById(R.id.textView2);
        tvExpiration = (TextView) hasViews.internalFindViewById(R.id.tvExpiration);
        vPuzzleSpace = (Space) hasViews.internalFindViewById(R.id.vPuzzleSpace);
        ivGift = (ImageView) hasViews.internalFindViewById(R.id.ivGift);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
