/*
 * Adds to NeoPurchaseView the setup its annotations ask for. The constructors resolve
 * textColorError, and the first onFinishInflate inflates view_validation_neo_purchase into the
 * view. After inflating, onFinishInflate has the per-instance notifier call onViewChanged, which
 * fills every child field by id. The build factories construct the view and call onFinishInflate
 * right away, so views created in code get their children before any bind call.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NeoPurchaseView_
    extends NeoPurchaseView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so a later call skips inflating and binding and only
     * reaches super.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NeoPurchaseView_(Context context) {
        super(context);
        init_();
    }

    public NeoPurchaseView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public NeoPurchaseView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A view created with new does not get onFinishInflate from the framework, so build calls it
     * to inflate the view and fill its fields.
     */
    public static NeoPurchaseView build(Context context) {
        NeoPurchaseView_ instance = new NeoPurchaseView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The children must be attached under this view before notifyViewChanged runs, since
            // onViewChanged looks them up by id.
            inflate(getContext(), R.layout.view_validation_neo_purchase, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The instance's notifier is made current only while this view registers on it, and the
        // previous notifier comes back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resolved here into a color int, so bind can use it directly as a tint.
        textColorError = ContextCompat.getColor(getContext(), R.color.textColorError);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if a child has the wrong type, the error appears as a ClassCastException
        // at the caller's assignment.
        return ((T)(findViewById(id)));
    }

    public static NeoPurchaseView build(Context context, AttributeSet attrs) {
        NeoPurchaseView_ instance = new NeoPurchaseView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static NeoPurchaseView build(Context context, AttributeSet attrs, int defStyleAttr) {
        NeoPurchaseView_ instance = new NeoPurchaseView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No null checks: a missing id leaves the field null, and NeoPurchaseView.bind would then
        // fail when it uses it.
        vCollectorRight = ((NeoPointsView) hasViews.internalFindViewById(R.id.vCollectorRight));
        vCollectorLeft = ((NeoPointsView) hasViews.internalFindViewById(R.id.vCollectorLeft));
        vBadge = ((PurchaseBadgeView) hasViews.internalFindViewById(R.id.vBadge));
        pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
        tvDenomination = ((TextView) hasViews.internalFindViewById(R.id.tvDenomination));
        tvQuantity = ((TextView) hasViews.internalFindViewById(R.id.tvQuantity));
        tvPrecisions = ((TextView) hasViews.internalFindViewById(R.id.tvPrecisions));
        tvFidz = ((TextView) hasViews.internalFindViewById(R.id.tvFidz));
        ivQuestionMark = ((ImageView) hasViews.internalFindViewById(R.id.ivQuestionMark));
        ivBarcodeFidz = ((ImageView) hasViews.internalFindViewById(R.id.ivBarcodeFidz));
        ivFidz = ((ImageView) hasViews.internalFindViewById(R.id.ivFidz));
    }

}
