/*
 * Subclass of PurchaseView that inflates view_validation_purchase into itself once and then fills
 * the vLeftBar, vStripes, tvDenomination, tvPoints and ivBrand fields by id. Each constructor
 * registers the view as a listener on its own notifier. onFinishInflate inflates the layout and
 * then notifies, which runs onViewChanged. The build factories construct an instance and call
 * onFinishInflate directly, so views created in code get the same inflation and field binding as
 * views inflated from XML.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PurchaseView_ extends PurchaseView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first inflation, so a later onFinishInflate, from XML inflation or from build,
     * does not inflate the layout a second time and duplicate the children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PurchaseView_(
        Context context) {
        super(context);
        init_();
    }

    public PurchaseView_(
        Context context,
        AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PurchaseView_(
        Context context,
        AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate itself because the framework calls it only for views inflated from
     * XML.
     */
    public static PurchaseView build(Context context) {
        PurchaseView_ instance = new PurchaseView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this view as parent, so the layout's children attach directly to it;
            // the fields can be found only after this step.
            inflate(getContext(), R.layout.view_validation_purchase, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current just long enough to register this view on it, then
        // restores the previous notifier so an enclosing component's notifier is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T is chosen by the caller's expected type, so a mismatched view type
        // fails with ClassCastException where the result is assigned.
        return ((T)(findViewById(id)));
    }

    public static PurchaseView build(Context context, AttributeSet attrs) {
        PurchaseView_ instance = new PurchaseView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PurchaseView build(Context context, AttributeSet attrs, int defStyleAttr) {
        PurchaseView_ instance = new PurchaseView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null for any id absent from the inflated layout, since findViewById
        // returns null.
        vLeftBar = ((View) hasViews.internalFindViewById(R.id.vLeftBar));
        vStripes = ((View) hasViews.internalFindViewById(R.id.vStripes));
        tvDenomination = ((TextView) hasViews.internalFindViewById(R.id.tvDenomination));
        tvPoints = ((TextView) hasViews.internalFindViewById(R.id.tvPoints));
        ivBrand = ((ImageView) hasViews.internalFindViewById(R.id.ivBrand));
    }

}
