/*
 * Inflates view_fidz_card into a FidzCardView and binds its four views and two colours. The
 * constructors resolve accentColor and redColor and register the view with its own notifier.
 * onFinishInflate inflates once and fires that notifier, which runs onViewChanged to fill the view
 * fields. The static build overloads create the view from code and call onFinishInflate
 * themselves.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FidzCardView_ extends FidzCardView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FidzCardView_(Context context) {
        super(context);
        init_();
    }

    public FidzCardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FidzCardView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static FidzCardView build(Context context) {
        FidzCardView_ instance = new FidzCardView_(context);
        // Without this call a view made in code would never inflate its layout or bind its fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag ensures the layout is inflated only once, even if onFinishInflate is called
        // again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_fidz_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers with this view's own notifier, which is swapped in and then replaced by the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resolved during construction, so bind can use the colours once the views are bound.
        accentColor = ContextCompat.getColor(getContext(), R.color.accentColor);
        redColor = ContextCompat.getColor(getContext(), R.color.fm_red);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "hiding",
            "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static FidzCardView build(Context context, AttributeSet attrs) {
        FidzCardView_ instance = new FidzCardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FidzCardView build(Context context, AttributeSet attrs, int defStyleAttr) {
        FidzCardView_ instance = new FidzCardView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only assigns the four views; no click handlers are set.
        ivBrand = (ImageView) hasViews.internalFindViewById(R.id.ivBrand);
        ivFlip = (ImageView) hasViews.internalFindViewById(R.id.ivFlip);
        tvPoints = (TextView) hasViews.internalFindViewById(R.id.tvPoints);
        tvMessage = (TextView) hasViews.internalFindViewById(R.id.tvMessage);
    }
}
