/*
 * Subclass that wires PotTransferModeViewSelected. Each constructor loads the two tick icons and
 * the two colors and registers this view as a listener on its own notifier. onFinishInflate
 * inflates the layout into this view and notifies the listener. The listener finds the image,
 * header and text views and attaches the delete button's click to btnDeleteInformations(). The
 * static build methods create an instance and call onFinishInflate directly, for creating the view
 * from code. After that, the caller must call bind to fill in the content.
 */
package com.lanvoria.fidmarques.view.pot;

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

public final class PotTransferModeViewSelected_ extends PotTransferModeViewSelected implements HasViews,
        OnViewChangedListener {

    /**
     * Stops the layout from being inflated twice, and the delete click from being attached twice,
     * if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PotTransferModeViewSelected_(Context context) {
        super(context);
        init_();
    }

    public PotTransferModeViewSelected_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PotTransferModeViewSelected_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static PotTransferModeViewSelected build(Context context) {
        PotTransferModeViewSelected_ instance = new PotTransferModeViewSelected_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_pot_transfer_mode_selected, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is active only during registration. Restoring the previous one
        // afterwards keeps this listener separate from any other view under construction.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Drawables and colors are loaded once per instance, before inflation, so bind can apply
        // them at any time after the views are bound.
        paypalIcon = ContextCompat.getDrawable(getContext(), R.drawable.paypal_icon_with_tick);
        bankIcon = ContextCompat.getDrawable(getContext(), R.drawable.bank_icon_with_tick);
        paypalBlue = ContextCompat.getColor(getContext(), R.color.paypalBlue);
        bankColor = ContextCompat.getColor(getContext(), R.color.bankColor);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static PotTransferModeViewSelected build(Context context, AttributeSet attrs) {
        PotTransferModeViewSelected_ instance = new PotTransferModeViewSelected_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PotTransferModeViewSelected build(Context context, AttributeSet attrs, int defStyleAttr) {
        PotTransferModeViewSelected_ instance = new PotTransferModeViewSelected_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivTransferMode = ((ImageView) hasViews.internalFindViewById(R.id.ivTransferMode));
        // The cast requires the layout's vSectionHeader entry to be a PotSectionHeaderView, since
        // bind calls its setText.
        vSectionHeader = ((PotSectionHeaderView) hasViews.internalFindViewById(R.id.vSectionHeader));
        tvTransferMode = ((TextView) hasViews.internalFindViewById(R.id.tvTransferMode));
        tvAccount = ((TextView) hasViews.internalFindViewById(R.id.tvAccount));
        // The delete button has no field of its own. It is looked up only to attach the click, and
        // that step is skipped if the layout lacks it.
        View view_btnDeleteInformations = hasViews.internalFindViewById(R.id.btnDeleteInformations);
        if (view_btnDeleteInformations != null) {
            view_btnDeleteInformations.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Routes the tap to the superclass method, which posts the delete event.
                    PotTransferModeViewSelected_.this.btnDeleteInformations();
                }
            });
        }
    }
}
