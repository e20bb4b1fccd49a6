/*
 * Gives CollectorJokerView its layout and view references. Construction registers the instance on
 * a private OnViewChangedNotifier. onFinishInflate then inflates R.layout.view_collector_joker
 * into this card and fires the notifier, so onViewChanged fills vJokerPuzzle, tvLabel, textView1
 * and textView2. The static build methods call onFinishInflate right after construction, so a view
 * built in code is usable at once; bind in the parent class depends on these fields being set
 * first.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectorJokerView_
    extends CollectorJokerView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set before inflating, so a second onFinishInflate (from build and then from the framework)
     * adds no second copy of the layout. super.onFinishInflate still runs every time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CollectorJokerView_(Context context) {
        super(context);
        init_();
    }

    public CollectorJokerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CollectorJokerView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CollectorJokerView build(Context context) {
        CollectorJokerView_ instance = new CollectorJokerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_collector_joker, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier registry is static, so the current notifier is swapped in, this listener is
        // registered, and the old notifier is restored to leave other views unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    public static CollectorJokerView build(Context context, AttributeSet attrs) {
        CollectorJokerView_ instance = new CollectorJokerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CollectorJokerView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CollectorJokerView_ instance = new CollectorJokerView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in this card's own tree after inflation; an id missing
        // from the layout leaves its field null.
        vJokerPuzzle = hasViews.internalFindViewById(R.id.vJokerPuzzle);
        tvLabel = hasViews.internalFindViewById(R.id.tvLabel);
        textView1 = hasViews.internalFindViewById(R.id.textView1);
        textView2 = hasViews.internalFindViewById(R.id.textView2);
    }

}
