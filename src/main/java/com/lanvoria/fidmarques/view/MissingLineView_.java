/*
 * Builds a MissingLineView from layout view_receipt_missing_line and binds its barcode text,
 * points text and loading spinner. Each constructor runs init_, which resolves three colors and
 * registers this instance as the listener of its own OnViewChangedNotifier. onFinishInflate then
 * inflates the layout once and fires that notifier, which calls onViewChanged to look up the child
 * views by id. The static build methods call onFinishInflate themselves, because a view created in
 * code is never finished by an XML inflater.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MissingLineView_
    extends MissingLineView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice, which would add a second copy of the layout's children, when
     * both a build method and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MissingLineView_(Context context) {
        super(context);
        init_();
    }

    public MissingLineView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MissingLineView build(Context context) {
        MissingLineView_ instance = new MissingLineView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_receipt_missing_line, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only for the registration call and the previous one is
        // restored, so this instance registers with its own notifier and later views register
        // elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        white = ContextCompat.getColor(getContext(), R.color.white);
        fm_green = ContextCompat.getColor(getContext(), R.color.fm_green);
        get_points = ContextCompat.getColor(getContext(), R.color.get_points);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static MissingLineView build(Context context, AttributeSet attrs) {
        MissingLineView_ instance = new MissingLineView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        tvBarcode = ((TextView) hasViews.internalFindViewById(R.id.tvBarcode));
        tvGetPoints = ((TextView) hasViews.internalFindViewById(R.id.tvGetPoints));
        pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
    }

}
