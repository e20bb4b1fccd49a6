/*
 * Concrete BonusReceiptView that registers itself with its own OnViewChangedNotifier when
 * constructed and inflates view_bonus_receipt_view into itself on the first onFinishInflate. It
 * then receives onViewChanged to look up bonusTv, bonusIv and progressBar. The build methods
 * construct the view and call onFinishInflate straight away, so views created in code are ready
 * for bindBonus.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BonusReceiptView_
        extends BonusReceiptView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second inflation when onFinishInflate is called both by build and by the
     * framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BonusReceiptView_(Context context) {
        super(context);
        init_();
    }

    public BonusReceiptView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public BonusReceiptView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static BonusReceiptView build(Context context) {
        BonusReceiptView_ view = new BonusReceiptView_(context);
        view.onFinishInflate();
        return view;
    }

    public static BonusReceiptView build(Context context, AttributeSet attrs) {
        BonusReceiptView_ view = new BonusReceiptView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static BonusReceiptView build(Context context, AttributeSet attrs, int defStyleAttr) {
        BonusReceiptView_ view = new BonusReceiptView_(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    private void init_() {
        // Swaps in this view's notifier only around the registration call, then restores the one
        // that was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_bonus_receipt_view, this);
            // Triggers onViewChanged, which fills the three view fields; bindBonus must not run
            // before this.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns the result to.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        bonusTv = hasViews.internalFindViewById(R.id.bonusTv);
        bonusIv = hasViews.internalFindViewById(R.id.bonusIv);
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
    }

}
