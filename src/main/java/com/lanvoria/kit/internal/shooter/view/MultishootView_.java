/*
 * Builds a MultishootView whose layout is inflated into itself and whose child views are then
 * bound before init is called. Each constructor runs init_, which registers this object as a
 * listener on its own OnViewChangedNotifier and loads two colours. On the first onFinishInflate
 * the layout is inflated and the notifier calls back onViewChanged, which looks up four children
 * and then runs init. Views inflated from XML reach onFinishInflate through the framework, while
 * the build factories call it themselves for views made in code.
 */
package com.lanvoria.kit.internal.shooter.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lanvoria.kit.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MultishootView_
    extends MultishootView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so a second call, from build and then the framework, cannot
     * add a second copy of the layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MultishootView_(Context context) {
        super(context);
        init_();
    }

    public MultishootView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MultishootView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MultishootView build(Context context) {
        MultishootView_ instance = new MultishootView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.lanvoria_kit_shooter_multishoot_view, this);
            // Calls onViewChanged on the listeners registered in init_, here this view, now that
            // the inflated children exist.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier makes this instance's notifier the current one so that
        // registerOnViewChangedListener attaches to it; the previous notifier is put back
        // afterwards so other views built around this one keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        greenColor = ContextCompat.getColor(getContext(), R.color.pek_shooter_box_green);
        yellowColor = ContextCompat.getColor(getContext(), R.color.lanvoria_kit_v4_yellow);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the result is assigned.
        return ((T)findViewById(id));
    }

    public static MultishootView build(Context context, AttributeSet attrs) {
        MultishootView_ instance = new MultishootView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MultishootView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MultishootView_ instance = new MultishootView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id the inflated layout lacks, which would leave the
        // matching field null.
        croppedReceiptView = ((ImageView) hasViews.internalFindViewById(R.id.lanvoria_kit_shooter_cropped_receipt_image_view));
        btnNextCapture = ((ImageButton) hasViews.internalFindViewById(R.id.lanvoria_kit_shooter_capture_button));
        leftLineView = ((View) hasViews.internalFindViewById(R.id.lanvoria_kit_shooter_multishoot_leftLine));
        rightLineView = ((View) hasViews.internalFindViewById(R.id.lanvoria_kit_shooter_multishoot_rightLine));
        // init runs only after all four fields are assigned.
        init();
    }

}
