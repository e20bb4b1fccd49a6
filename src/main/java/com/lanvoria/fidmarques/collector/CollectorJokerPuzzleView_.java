/*
 * Builds a CollectorJokerPuzzleView that inflates R.layout.view_collector_joker_puzzle into itself
 * and then assigns the inherited view fields from the inflated children. Each constructor
 * registers the instance on its own OnViewChangedNotifier. onFinishInflate inflates the layout
 * once and fires that notifier, which calls back onViewChanged to look the views up by id. The
 * static build methods construct the view and call onFinishInflate at once, so a view created in
 * Java comes back with its fields filled. A view inflated from XML reaches the same path when the
 * framework calls onFinishInflate.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectorJokerPuzzleView_
    extends CollectorJokerPuzzleView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards the inflation. onFinishInflate runs once from build and may run again from the
     * framework, and without this flag the layout would be added a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CollectorJokerPuzzleView_(Context context) {
        super(context);
        init_();
    }

    public CollectorJokerPuzzleView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CollectorJokerPuzzleView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CollectorJokerPuzzleView build(Context context) {
        CollectorJokerPuzzleView_ instance = new CollectorJokerPuzzleView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_collector_joker_puzzle, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps the static current notifier for this view's own, registers this view on it, then
        // restores the previous one. This way the listener lands only on onViewChangedNotifier_
        // and the notifiers of other views are left untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    public static CollectorJokerPuzzleView build(Context context, AttributeSet attrs) {
        CollectorJokerPuzzleView_ instance = new CollectorJokerPuzzleView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CollectorJokerPuzzleView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CollectorJokerPuzzleView_ instance = new CollectorJokerPuzzleView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // Runs on each notifyViewChanged; findViewById returns null for an id absent from the
        // layout, which leaves the matching field null.
        ivProgressBackgroundStroke = hasViews.internalFindViewById(R.id.ivProgressBackgroundStroke);
        ivProgressBackground = hasViews.internalFindViewById(R.id.ivProgressBackground);
        vJokerStroke = hasViews.internalFindViewById(R.id.vJokerStroke);
        vJokerBackground = hasViews.internalFindViewById(R.id.vJokerBackground);
        vProgress = hasViews.internalFindViewById(R.id.vProgress);
        vBackground = hasViews.internalFindViewById(R.id.vBackground);
        tvValue = hasViews.internalFindViewById(R.id.tvValue);
    }

}
