/*
 * Builds a LoadingFooterView by inflating R.layout.view_loading_footer into itself and filling the
 * parent's pbLoading and btnRetry fields from the inflated children. Each constructor registers
 * the view with its own OnViewChangedNotifier. onFinishInflate then inflates the layout once and
 * fires that notifier, which calls onViewChanged to look the children up. The static build methods
 * construct an instance and call onFinishInflate at once, so views made in code are ready on
 * return.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.lanvoria.fidmarques.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoadingFooterView_
    extends LoadingFooterView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that a later call does not add the layout's children a
     * second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LoadingFooterView_(Context context) {
        super(context);
        init_();
    }

    public LoadingFooterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public LoadingFooterView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static LoadingFooterView build(Context context) {
        LoadingFooterView_ instance = new LoadingFooterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this view's own is swapped in for
        // the call and the previous one is put back so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static LoadingFooterView build(Context context, AttributeSet attrs) {
        LoadingFooterView_ instance = new LoadingFooterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static LoadingFooterView build(Context context, AttributeSet attrs, int defStyleAttr) {
        LoadingFooterView_ instance = new LoadingFooterView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after inflation, so the lookups find the children; an id missing from the layout
        // leaves its field null.
        pbLoading = ((CircularProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
        btnRetry = ((Button) hasViews.internalFindViewById(R.id.btnRetry));
    }

}
