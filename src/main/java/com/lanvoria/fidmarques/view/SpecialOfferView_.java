/*
 * Concrete SpecialOfferView that builds its own content. On the first onFinishInflate it inflates
 * view_special_offer into itself and fires its own notifier, which calls onViewChanged to fill the
 * parent's view fields by id. Each constructor runs init_, which registers the instance on that
 * notifier. The build factories construct an instance and call onFinishInflate at once, so views
 * made in code are ready immediately; views inflated from XML get onFinishInflate from the
 * framework instead.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpecialOfferView_ extends SpecialOfferView implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate, so later calls skip inflation and do not add the layout a
     * second time.
     */
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SpecialOfferView_(Context context) {
        super(context);
        this.alreadyInflated_ = false;
        init_();
    }

    public static SpecialOfferView build(Context context) {
        SpecialOfferView_ instance = new SpecialOfferView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_special_offer, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the static current one just long enough to register this
        // view on it, then puts back the previous notifier so other views under construction are
        // not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public SpecialOfferView_(Context context, AttributeSet attrs) {
        super(context, attrs);
                this.alreadyInflated_ = false;
                init_();
            }

    public static SpecialOfferView build(Context context, AttributeSet attrs) {
        SpecialOfferView_ instance = new SpecialOfferView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public SpecialOfferView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
                this.alreadyInflated_ = false;
                init_();
            }

    public static SpecialOfferView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SpecialOfferView_ instance = new SpecialOfferView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type. A child of another type throws
        // ClassCastException, and an id that is absent from the layout leaves the field null.
        this.tvOffer = (TextView) hasViews.internalFindViewById(R.id.tvOffer);
        this.tvTitleIntroduction = (TextView) hasViews.internalFindViewById(R.id.tvTitleIntroduction);
        this.tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        this.tvDescription = (TextView) hasViews.internalFindViewById(R.id.tvDescription);
        this.ivReward = (ImageView) hasViews.internalFindViewById(R.id.ivReward);
    }
}
