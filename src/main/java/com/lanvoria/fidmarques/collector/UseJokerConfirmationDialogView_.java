/*
 * Inflates view_use_joker_confirmation_dialog into this view once, then looks up the joker puzzle,
 * piece image and two text views by id through the notifier that each instance registers itself
 * with during construction. A view made in code goes through one of the build factories, which
 * call onFinishInflate directly; a view inflated from XML gets that call from the inflater.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates view_use_joker_confirmation_dialog into itself and binds the joker, piece and text views.
 */
public final class UseJokerConfirmationDialogView_ extends UseJokerConfirmationDialogView implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is added only once, even if the call comes again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UseJokerConfirmationDialogView_(Context context) {
        super(context);
        init_();
    }

    public UseJokerConfirmationDialogView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public UseJokerConfirmationDialogView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Returns the parent type, but the instance is already inflated and its views bound, so bind
     * can be called on it at once.
     */
    public static UseJokerConfirmationDialogView build(Context context) {
        UseJokerConfirmationDialogView_ instance = new UseJokerConfirmationDialogView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Children are inflated before the notifier fires, so each lookup in onViewChanged
            // finds its view.
            inflate(getContext(), R.layout.view_use_joker_confirmation_dialog, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this instance's notifier in only while registering, then puts back the previous
        // one, so the listener is tied to this view's own notifier and does not affect other
        // views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's T decides the returned type.
        return ((T) findViewById(id));
    }

    public static UseJokerConfirmationDialogView build(Context context, AttributeSet attrs) {
        UseJokerConfirmationDialogView_ instance = new UseJokerConfirmationDialogView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static UseJokerConfirmationDialogView build(Context context, AttributeSet attrs, int defStyleAttr) {
        UseJokerConfirmationDialogView_ instance = new UseJokerConfirmationDialogView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All four fields are set here; until this runs they stay null and bind cannot use them.
        vJokerPuzzle = ((CollectorJokerPuzzleView) hasViews.internalFindViewById(R.id.vJokerPuzzle));
        ivPiece = ((ImageView) hasViews.internalFindViewById(R.id.ivPiece));
        tvRequirement = ((TextView) hasViews.internalFindViewById(R.id.tvRequirement));
        tvInstructions = ((TextView) hasViews.internalFindViewById(R.id.tvInstructions));
    }
}
