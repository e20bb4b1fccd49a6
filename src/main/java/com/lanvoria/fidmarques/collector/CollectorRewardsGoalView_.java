/*
 * Subclass of CollectorRewardsGoalView that inflates the reward goal layout into itself and fills
 * the parent's view and color fields. Each constructor runs init_, which registers this view on
 * its own notifier and resolves the two colors. onFinishInflate then inflates the layout once and
 * fires that notifier, which calls onViewChanged to look up the four child views. The build
 * factories construct an instance and call onFinishInflate directly, so a view created in code,
 * not from XML, still gets its children bound.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectorRewardsGoalView_
    extends CollectorRewardsGoalView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so a later call does not inflate a second copy of the
     * layout into this view.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CollectorRewardsGoalView_(Context context) {
        super(context);
        init_();
    }

    public CollectorRewardsGoalView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CollectorRewardsGoalView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CollectorRewardsGoalView build(Context context) {
        CollectorRewardsGoalView_ instance = new CollectorRewardsGoalView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_collector_reward_goal, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped for this instance's one only while registering, so the
        // listener lands on this view's notifier. Restoring the previous notifier afterwards
        // leaves any outer object that is being set up unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Colors are resolved at construction, before the layout is inflated, so they are set
        // before any child view is bound.
        background = (ContextCompat.getColor(getContext(), R.color.background));
        white = (ContextCompat.getColor(getContext(), R.color.white));
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the caller expects the wrong view type, the failure shows up as a
        // ClassCastException at the assignment, not here.
        return ((T) findViewById(id));
    }

    public static CollectorRewardsGoalView build(Context context, AttributeSet attrs) {
        CollectorRewardsGoalView_ instance = new CollectorRewardsGoalView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CollectorRewardsGoalView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CollectorRewardsGoalView_ instance = new CollectorRewardsGoalView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id is looked up in the freshly inflated layout; an id absent from it leaves the
        // field null.
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        tvChooseGift = ((TextView) hasViews.internalFindViewById(R.id.tvChooseGift));
        vSeparator = hasViews.internalFindViewById(R.id.vSeparator);
        vCompletion = ((CollectorCompletionView) hasViews.internalFindViewById(R.id.vCompletion));
    }

}
