/*
 * Concrete pot header: constructors register the instance as a view-change listener, and
 * onFinishInflate inflates R.layout.view_pot_header once, then notifies it. onViewChanged then
 * assigns the three inherited fields and attaches the transfer button's click listener, which
 * calls btnTransferPot. Code should use a build factory, since it runs onFinishInflate before
 * returning. Until that step the fields are null and bind cannot be used.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.view.pot.PotSectionHeaderView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PotHeaderView_
        extends PotHeaderView
        implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so later calls skip inflating and notifying again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PotHeaderView_(Context context) {
        super(context);
        init_();
    }

    public PotHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PotHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate because a view made in code has no XML inflation to trigger it.
     */
    public static PotHeaderView build(Context context) {
        PotHeaderView_ instance = new PotHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_pot_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook still runs on repeat calls.
        super.onFinishInflate();
    }

    private void init_() {
        // Registers the listener on this instance's own notifier and then restores the previous
        // global notifier, so views built around this one keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched T fails only where the result is assigned.
        return (T) findViewById(id);
    }

    public static PotHeaderView build(Context context, AttributeSet attrs) {
        PotHeaderView_ instance = new PotHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PotHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        PotHeaderView_ instance = new PotHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvCurrentAmount = ((TextView) hasViews.internalFindViewById(R.id.tvCurrentAmount));
        tvCumulatedAmount = ((TextView) hasViews.internalFindViewById(R.id.tvCumulatedAmount));
        // Must be assigned before bind runs, because bind sets the section title through this
        // field.
        vSectionHeader = ((PotSectionHeaderView) hasViews.internalFindViewById(R.id.vSectionHeader));
        View view_btnTransferPot = hasViews.internalFindViewById(R.id.btnTransferPot);
        // A layout without the button simply leaves the click unwired instead of throwing.
        if (view_btnTransferPot!= null) {
            view_btnTransferPot.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Routes the click to the inherited handler, which posts the TransferEvent.
                    PotHeaderView_.this.btnTransferPot();
                }

            }
            );
        }
    }

}
