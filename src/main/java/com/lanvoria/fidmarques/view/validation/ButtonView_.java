/*
 * Completes ButtonView. Its constructors read the two dashed background drawables and five colors
 * from resources, and the view_validation_button layout supplies the button, left bar and overlay
 * views. Each constructor registers this view on its own OnViewChangedNotifier inside a swap of
 * the static current notifier. onFinishInflate inflates once and fires the notifier, and
 * onViewChanged then binds the three views by id. No click handlers are set here, so callers reach
 * the button through getButton. Views created in code should come from a build method, which calls
 * onFinishInflate so that setType finds its views.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ButtonView_
    extends ButtonView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ButtonView_(Context context) {
        super(context);
        init_();
    }

    public ButtonView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ButtonView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ButtonView build(Context context) {
        ButtonView_ instance = new ButtonView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen only once even if onFinishInflate runs again, while
        // super.onFinishInflate still runs on every call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_validation_button, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Resources are read in the constructor, before inflation, so they are ready whenever
        // setType is called. The notifier swap confines the registration to this view and then
        // restores the enclosing notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        lightThemeBackground = ContextCompat.getDrawable(getContext(), R.drawable.btn_material_dashed_light);
        darkThemeBackground = ContextCompat.getDrawable(getContext(), R.drawable.btn_material_dashed_dark);
        primaryColor = ContextCompat.getColor(getContext(), R.color.primaryColor);
        secondaryColor = ContextCompat.getColor(getContext(), R.color.secondaryColor);
        greyishBrown = ContextCompat.getColor(getContext(), R.color.greyishBrown);
        validationOverlayLight = ContextCompat.getColor(getContext(), R.color.validationOverlayLight);
        validationOverlayStrong = ContextCompat.getColor(getContext(), R.color.validationOverlayStrong);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ButtonView build(Context context, AttributeSet attrs) {
        ButtonView_ instance = new ButtonView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ButtonView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ButtonView_ instance = new ButtonView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        button = ((Button) hasViews.internalFindViewById(R.id.button));
        vLeftBar = hasViews.internalFindViewById(R.id.vLeftBar);
        vOverlay = hasViews.internalFindViewById(R.id.vOverlay);
    }

}
