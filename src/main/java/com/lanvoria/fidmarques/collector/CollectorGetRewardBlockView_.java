/*
 * Inflates view_collector_get_reward into a CollectorGetRewardBlockView subclass, fills its three
 * view fields and routes clicks on btnChooseReward to the base class handler. Each constructor
 * registers the instance with its own notifier. onFinishInflate inflates the layout once and fires
 * that notifier, which runs onViewChanged. The build factories call onFinishInflate directly
 * because views created in code do not receive it from an inflater, so bind works only on an
 * instance that came from build or from XML inflation.
 */
package com.lanvoria.fidmarques.collector;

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

public final class CollectorGetRewardBlockView_
    extends CollectorGetRewardBlockView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so a repeated call neither inflates a second copy of the
     * layout nor rebinds the fields.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CollectorGetRewardBlockView_(Context context) {
        super(context);
        init_();
    }

    public CollectorGetRewardBlockView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CollectorGetRewardBlockView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static CollectorGetRewardBlockView build(Context context) {
        CollectorGetRewardBlockView_ instance = new CollectorGetRewardBlockView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_collector_get_reward, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this instance's notifier, which is swapped in for this one call and
        // then replaced by the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null when the id is not in the inflated layout. The cast to T is unchecked, so a
     * wrong type fails where the result is assigned.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static CollectorGetRewardBlockView build(Context context, AttributeSet attrs) {
        CollectorGetRewardBlockView_ instance = new CollectorGetRewardBlockView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CollectorGetRewardBlockView build(Context context, AttributeSet attrs, int defStyle) {
        CollectorGetRewardBlockView_ instance = new CollectorGetRewardBlockView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        ivGift = ((ImageView) hasViews.internalFindViewById(R.id.ivGift));
        tvText = ((TextView) hasViews.internalFindViewById(R.id.tvText));
        btnChooseReward = ((Button) hasViews.internalFindViewById(R.id.btnChooseReward));
        // A layout without btnChooseReward leaves the field null, and no listener is set.
        if (btnChooseReward!= null) {
            btnChooseReward.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CollectorGetRewardBlockView_.this.btnChooseReward();
                }

            }
            );
        }
    }

}
