/*
 * Extends OtherAppRefundView so that it inflates view_pot_from_other_app into itself, fills in its
 * child views and colour fields, and routes button clicks to btnShowDetails. Constructors load the
 * four colours and register this instance on its own OnViewChangedNotifier. onFinishInflate is run
 * by the framework after XML inflation, or by a build factory for views made in code. It inflates
 * the layout once and fires the notifier, which calls onViewChanged to look up the children. The
 * parent's bind uses those children, so it works only after that first onFinishInflate.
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

public final class OtherAppRefundView_
        extends OtherAppRefundView
        implements HasViews, OnViewChangedListener {

    /**
     * Makes inflation happen once even if onFinishInflate is called again, for example by a build
     * factory and then by the framework.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Notifies only this view, so onViewChanged runs against this view's own children.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OtherAppRefundView_(Context context) {
        super(context);
        init_();
    }

    public OtherAppRefundView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public OtherAppRefundView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Views made in code never get onFinishInflate from an inflater, so the factory calls it
     * before returning; bind can then be used straight away.
     */
    public static OtherAppRefundView build(Context context) {
        OtherAppRefundView_ instance = new OtherAppRefundView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as root attaches the layout's children directly under this
            // RelativeLayout.
            inflate(getContext(), R.layout.view_pot_from_other_app, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one so that the static registration below lands
        // on it; the previous notifier is put back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // ContextCompat.getColor resolves each colour resource to an ARGB int for this view's
        // context.
        primaryColor = ContextCompat.getColor(getContext(), R.color.primaryColor);
        accentColor = ContextCompat.getColor(getContext(), R.color.accentColor);
        lightMainColor = ContextCompat.getColor(getContext(), R.color.lightMainColor);
        lightAccentColor = ContextCompat.getColor(getContext(), R.color.lightAccentColor);
        // Restores the earlier notifier so other views under construction are unaffected by this
        // swap.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched view type surfaces as ClassCastException in the caller.
        return ((T) findViewById(id));
    }

    public static OtherAppRefundView build(Context context, AttributeSet attrs) {
        OtherAppRefundView_ instance = new OtherAppRefundView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static OtherAppRefundView build(Context context, AttributeSet attrs, int defStyleAttr) {
        OtherAppRefundView_ instance = new OtherAppRefundView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        tvAppName = ((TextView) hasViews.internalFindViewById(R.id.tvAppName));
        tvStatus = ((TextView) hasViews.internalFindViewById(R.id.tvStatus));
        tvValue = ((TextView) hasViews.internalFindViewById(R.id.tvValue));
        ivReward = ((ImageView) hasViews.internalFindViewById(R.id.ivReward));
        btnShowDetails = ((Button) hasViews.internalFindViewById(R.id.btnShowDetails));
        // Without the button in the layout no click handler is set.
        if (btnShowDetails!= null) {
            btnShowDetails.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    // Calls the parent's btnShowDetails, which posts the redirect event.
                    OtherAppRefundView_.this.btnShowDetails();
                }

            }
            );
        }
    }

}
