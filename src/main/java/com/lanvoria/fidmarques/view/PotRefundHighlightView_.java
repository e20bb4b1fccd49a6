/*
 * Concrete pot refund highlight: init_ resolves the three inherited colors and the API client
 * singleton before anything is inflated. onFinishInflate inflates
 * R.layout.view_highlight_pot_refund once and notifies this instance, so onViewChanged binds the
 * inherited and own views and then calls baseInit. The overrides of startAnimation, finish and
 * updateText each hand the superclass method to UiThreadExecutor, with delays of 500 ms, 3000 ms
 * and none. This lets the Timer thread in the parent update the text safely and spaces out the
 * animation and the finish callback.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Highlight;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PotRefundHighlightView_
        extends PotRefundHighlightView
        implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so repeated calls neither re-inflate nor re-bind.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PotRefundHighlightView_(Context context) {
        super(context);
        init_();
    }

    public PotRefundHighlightView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PotRefundHighlightView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate because a view made in code is never inflated from XML.
     */
    public static PotRefundHighlightView build(Context context) {
        PotRefundHighlightView_ instance = new PotRefundHighlightView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_highlight_pot_refund, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Everything between swapping the notifier in and restoring it runs before inflation, so
        // colors and apiClient are ready before baseInit or bind need them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mainColor = ContextCompat.getColor(getContext(), R.color.mainColor);
        primaryColor = ContextCompat.getColor(getContext(), R.color.primaryColor);
        secondaryColor = ContextCompat.getColor(getContext(), R.color.secondaryColor);
        // Assigns the shared client instance for this context, which bind uses for
        // deleteHighlight.
        apiClient = FidMarquesApiClient_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a wrong T throws only where assigned.
        return (T) findViewById(id);
    }

    public static PotRefundHighlightView build(Context context, AttributeSet attrs) {
        PotRefundHighlightView_ instance = new PotRefundHighlightView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PotRefundHighlightView build(Context context, AttributeSet attrs, int defStyleAttr) {
        PotRefundHighlightView_ instance = new PotRefundHighlightView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        vMain = hasViews.internalFindViewById(R.id.vMain);
        vTick = ((ImageView) hasViews.internalFindViewById(R.id.vTick));
        highlightCardView = ((android.support.v7.widget.CardView) hasViews.internalFindViewById(R.id.highlightCardView));
        tvPot = ((TextView) hasViews.internalFindViewById(R.id.tvPot));
        tvPotDifference = ((AutoResizeTextView) hasViews.internalFindViewById(R.id.tvPotDifference));
        // Called after every field is assigned, so baseInit can rely on the inherited views being
        // present.
        baseInit();
    }

    @Override
    protected void startAnimation(final Highlight highlight) {
        // Starts the parent's count-up on the main thread half a second after bind.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // The super call runs the real timer setup; calling startAnimation here would just
                // post again.
                PotRefundHighlightView_.super.startAnimation(highlight);
            }

        }
        , 500L);
    }

    @Override
    protected void finish() {
        // Holds the listener call back three seconds so the final amount stays visible.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PotRefundHighlightView_.super.finish();
            }

        }
        , 3000L);
    }

    @Override
    protected void updateText(final double value) {
        // Zero delay still goes through the executor, so calls from the Timer thread touch the
        // TextView on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PotRefundHighlightView_.super.updateText(value);
            }

        }
        , 0L);
    }

}
