/*
 * Subclass of FidzConversionView that inflates its layout and fills the superclass's view and
 * colour fields. Each constructor calls init_, which temporarily installs this instance's
 * OnViewChangedNotifier so that registering itself as listener lands on that notifier, loads the
 * two tick colours, and restores the previous notifier. onFinishInflate then inflates
 * view_fidz_conversion once and notifies, which calls onViewChanged to look up each child by id
 * and attach the button click handlers. The static build methods run that inflation at once for
 * instances created in code rather than from XML.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FidzConversionView_ extends FidzConversionView
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FidzConversionView_(Context context) {
        super(context);
        init_();
    }

    public FidzConversionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FidzConversionView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static FidzConversionView build(Context context) {
        FidzConversionView_ instance_ = new FidzConversionView_(context);
        // A view created in code never gets onFinishInflate from the framework, so it is called
        // here to inflate and wire the children.
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_fidz_conversion, this);
            // Triggers onViewChanged on this instance, the listener registered in init_.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier that was active, so it can be put back after this
        // instance registers itself.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tickSelectedColor = ContextCompat.getColor(getContext(), R.color.tickSelectedColor);
        tickUnselectedColor = ContextCompat.getColor(getContext(), R.color.tickUnselectedColor);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a child of a different type surfaces as ClassCastException where the
        // result is used.
        return ((T) findViewById(id));
    }

    public static FidzConversionView build(Context context, AttributeSet attrs) {
        FidzConversionView_ instance_ = new FidzConversionView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static FidzConversionView build(Context context, AttributeSet attrs, int defStyleAttr) {
        FidzConversionView_ instance_ = new FidzConversionView_(context, attrs, defStyleAttr);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvPoints = ((TextView) hasViews.internalFindViewById(R.id.tvPoints));
        tvPts = ((TextView) hasViews.internalFindViewById(R.id.tvPts));
        tvValue = ((TextView) hasViews.internalFindViewById(R.id.tvValue));
        tvMissingPoints = ((TextView) hasViews.internalFindViewById(R.id.tvMissingPoints));
        ivCard = ((ImageView) hasViews.internalFindViewById(R.id.ivCard));
        btnConvertPoints = ((Button) hasViews.internalFindViewById(R.id.btnConvertPoints));
        btnCancel = ((Button) hasViews.internalFindViewById(R.id.btnCancel));
        cardView = hasViews.internalFindViewById(R.id.cardView);
        vValue = hasViews.internalFindViewById(R.id.vValue);
        // A layout lacking a button leaves its field null and skips its handler instead of
        // failing.
        if (btnConvertPoints != null) {
            btnConvertPoints.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Routes the tap to the superclass's btnConvertPoints, which calls check.
                    FidzConversionView_.this.btnConvertPoints();
                }
            });
        }
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Routes the tap to btnCancel, which calls uncheck.
                    FidzConversionView_.this.btnCancel();
                }
            });
        }
    }

}
