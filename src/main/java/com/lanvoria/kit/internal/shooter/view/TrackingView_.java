/*
 * Custom tracking view that loads thresholds and colors into inherited fields, inflates its layout
 * once, binds the child views, wires the helper button and then calls init(). The constructors run
 * init_(), which sets the resource fields before any view exists. onFinishInflate does the
 * inflation. The framework calls it after XML inflation, and the static build methods call it
 * explicitly. It then fires this instance's notifier, which calls back onViewChanged to bind the
 * views. As a result, init() always sees both the resource fields and the bound children.
 */
package com.lanvoria.kit.internal.shooter.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lanvoria.kit.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrackingView_
    extends TrackingView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and the views are bound at most once, even
     * if both build() and the framework call it.
     */
    private boolean alreadyInflated_;
    /**
     * Per-instance notifier: init_ registers onViewChanged on it, and it fires once after
     * inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TrackingView_(Context context) {
        super(context);
        alreadyInflated_ = false;
        init_();
    }

    public TrackingView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        alreadyInflated_ = false;
        init_();
    }

    public TrackingView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        alreadyInflated_ = false;
        init_();
    }

    /**
     * A view constructed in code gets no onFinishInflate from the framework, so each build variant
     * calls it to inflate and bind the children before returning.
     */
    public static TrackingView build(Context context) {
        TrackingView_ trackingView_ = new TrackingView_(context);
        trackingView_.onFinishInflate();
        return trackingView_;
    }

    public static TrackingView build(Context context, AttributeSet attrs) {
        TrackingView_ trackingView_ = new TrackingView_(context, attrs);
        trackingView_.onFinishInflate();
        return trackingView_;
    }

    public static TrackingView build(Context context, AttributeSet attrs, int defStyle) {
        TrackingView_ trackingView_ = new TrackingView_(context, attrs, defStyle);
        trackingView_.onFinishInflate();
        return trackingView_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.lanvoria_kit_shooter_tracking_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier makes this instance's notifier current so the registration below lands
        // on it. It returns the notifier it displaced, which is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        trackingLowerThreshold = resources_.getDimension(R.dimen.tracking_lower_threshold);
        trackingUpperThreshold = resources_.getDimension(R.dimen.tracking_upper_threshold);
        greenColor = ContextCompat.getColor(getContext(), R.color.lanvoria_kit_v2_green);
        yellowColor = ContextCompat.getColor(getContext(), R.color.lanvoria_kit_v2_yellow);
        redColor = ContextCompat.getColor(getContext(), R.color.tracking_mode_warning_color);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong expected type surfaces as a ClassCastException at the
        // caller's assignment, and an id that is not found yields null.
        return ((T)(findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        croppedReceiptView = ((ImageView) hasViews.internalFindViewById(R.id.lanvoria_kit_shooter_previous_receipt_image_view));
        shotPartOverlay = hasViews.internalFindViewById(R.id.lanvoria_kit_shooter_shot_part_overlay);
        hatchingView = hasViews.internalFindViewById(R.id.lanvoria_kit_shooter_tracking_hatching);
        leftLineView = hasViews.internalFindViewById(R.id.lanvoria_kit_shooter_tracking_leftLine);
        rightLineView = hasViews.internalFindViewById(R.id.lanvoria_kit_shooter_tracking_rightLine);
        ivMoveIndicatorLeft = ((ImageView) hasViews.internalFindViewById(R.id.lanvoria_kit_shooter_ivMoveIndicatorLeft));
        rightSmartphone = ((ImageView) hasViews.internalFindViewById(R.id.right_smartphone));
        leftSmartphone = ((ImageView) hasViews.internalFindViewById(R.id.left_smartphone));
        ivMoveIndicatorRight = ((ImageView) hasViews.internalFindViewById(R.id.lanvoria_kit_shooter_ivMoveIndicatorRight));
        View view_btnHelper = hasViews.internalFindViewById(R.id.btnHelper);
        // The helper button is optional in the layout; if it is absent, no click listener is set.
        if (view_btnHelper!= null) {
            view_btnHelper.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    TrackingView_.this.btnHelper();
                }

            }
            );
        }
        // Runs last, after every child field above has been assigned.
        init();
    }

}
