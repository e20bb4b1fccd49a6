/*
 * Adds to PurchaseBadgeView the setup its annotations ask for. The constructors resolve every
 * drawable and color field, and the first onFinishInflate inflates view_validation_purchase_badge
 * into the view. That first onFinishInflate also has the instance's notifier call onViewChanged,
 * which sets tvBadge. The build factories call onFinishInflate themselves, because views created
 * with new never receive it from the framework.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PurchaseBadgeView_
    extends PurchaseBadgeView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated a second time if onFinishInflate is called more than
     * once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PurchaseBadgeView_(Context context) {
        super(context);
        init_();
    }

    public PurchaseBadgeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PurchaseBadgeView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * After build returns, tvBadge is set, so bind can be called at once.
     */
    public static PurchaseBadgeView build(Context context) {
        PurchaseBadgeView_ instance = new PurchaseBadgeView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating must come before notifyViewChanged, or the tvBadge lookup finds nothing.
            inflate(getContext(), R.layout.view_validation_purchase_badge, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is swapped in so that registerOnViewChangedListener adds this
        // view to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        points_need_review = ContextCompat.getDrawable(getContext(), R.drawable.points_need_review);
        badge_background = ContextCompat.getDrawable(getContext(), R.drawable.badge_background);
        badge_gray = ContextCompat.getDrawable(getContext(), R.drawable.badge_gray);
        badge_red = ContextCompat.getDrawable(getContext(), R.drawable.badge_red);
        // badge_mask is the drawable that bind mutates and tints; each view instance loads its own
        // copy here.
        badge_mask = ContextCompat.getDrawable(getContext(), R.drawable.badge_mask);
        tomato = ContextCompat.getColor(getContext(), R.color.tomato);
        greenishTeal = ContextCompat.getColor(getContext(), R.color.greenishTeal);
        purchaseBadgePending = ContextCompat.getColor(getContext(), R.color.purchase_badge_pending);
        // The color fields hold resolved color ints, which bind passes straight to setColorFilter
        // and setTextColor.
        purchaseBadgeDefault = ContextCompat.getColor(getContext(), R.color.purchase_badge_default);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast of the child found by id to the type the caller expects.
        return ((T)(findViewById(id)));
    }

    public static PurchaseBadgeView build(Context context, AttributeSet attrs) {
        PurchaseBadgeView_ instance = new PurchaseBadgeView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PurchaseBadgeView build(Context context, AttributeSet attrs, int defStyleAttr) {
        PurchaseBadgeView_ instance = new PurchaseBadgeView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Left null if the layout has no tvBadge, and bind would then fail.
        tvBadge = ((TextView) hasViews.internalFindViewById(R.id.tvBadge));
    }

}
