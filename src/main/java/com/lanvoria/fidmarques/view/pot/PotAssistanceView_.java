/*
 * Subclass that wires PotAssistanceView. Each constructor resolves pinkColor, obtains the
 * AssistanceManager and registers this view as a listener. onFinishInflate inflates the layout
 * into this view and notifies the listener. The listener finds the button, attaches the click
 * handler that calls btnAssistance(), and runs init. The static build methods create an instance
 * and call onFinishInflate directly, for creating the view from code.
 */
package com.lanvoria.fidmarques.view.pot;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.AssistanceManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PotAssistanceView_ extends PotAssistanceView implements HasViews, OnViewChangedListener {

    /**
     * Stops the layout from being inflated twice, and click listeners from being attached twice,
     * if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PotAssistanceView_(Context context) {
        super(context);
        init_();
    }

    public PotAssistanceView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PotAssistanceView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static PotAssistanceView build(Context context) {
        PotAssistanceView_ instance = new PotAssistanceView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates and binds. Later calls go straight to the superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_pot_assistance, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is swapped in only for the registration and then the previous one
        // is restored, so this view's listener does not end up on another view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        pinkColor = ContextCompat.getColor(getContext(), R.color.fm_pink);
        // The manager is set in the constructor, before inflation and before any click listener
        // exists. A tap can therefore never reach btnAssistance() with a null manager.
        assistanceManager = AssistanceManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static PotAssistanceView build(Context context, AttributeSet attrs) {
        PotAssistanceView_ instance = new PotAssistanceView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PotAssistanceView build(Context context, AttributeSet attrs, int defStyleAttr) {
        PotAssistanceView_ instance = new PotAssistanceView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btnAssistance = ((Button) hasViews.internalFindViewById(R.id.btnAssistance));
        // The click handler is attached only when the layout contains a view with this id.
        if (btnAssistance != null) {
            btnAssistance.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PotAssistanceView_.this.btnAssistance();
                }
            });
        }
        // Runs last, so the tint in init sees both the bound button and the pinkColor set in
        // init_.
        init();
    }
}
