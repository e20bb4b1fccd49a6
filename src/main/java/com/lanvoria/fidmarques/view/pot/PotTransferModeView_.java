/*
 * Completes PotTransferModeView for AndroidAnnotations. The constructors load the paypalBlue and
 * bankColor colors. Inflating view_pot_transfer_mode fills the button and header fields, and then
 * the superclass init() runs. Each constructor calls init_, which registers this view as a
 * listener on its own OnViewChangedNotifier. onFinishInflate then inflates the layout once and
 * fires that notifier, so onViewChanged looks up the views and wires the two button clicks to the
 * superclass methods of the same names. Code that creates the view directly should use a build
 * method, because the framework calls onFinishInflate only for views inflated from XML.
 */
package com.lanvoria.fidmarques.view.pot;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PotTransferModeView_
    extends PotTransferModeView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so later calls skip inflation and the view-changed
     * notification and only reach super.onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PotTransferModeView_(Context context) {
        super(context);
        init_();
    }

    public PotTransferModeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PotTransferModeView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static PotTransferModeView build(Context context) {
        PotTransferModeView_ instance = new PotTransferModeView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_pot_transfer_mode, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier swap scopes the registration: the listener is added to this view's own
        // notifier, and then the previous static notifier is restored so that an enclosing
        // component being built keeps its own registrations. The colors are read here, before
        // inflation, so they are already set when onViewChanged calls init().
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        paypalBlue = ContextCompat.getColor(getContext(), R.color.paypalBlue);
        bankColor = ContextCompat.getColor(getContext(), R.color.bankColor);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static PotTransferModeView build(Context context, AttributeSet attrs) {
        PotTransferModeView_ instance = new PotTransferModeView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PotTransferModeView build(Context context, AttributeSet attrs, int defStyleAttr) {
        PotTransferModeView_ instance = new PotTransferModeView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        btnPaypal = ((Button) hasViews.internalFindViewById(R.id.btnPaypal));
        btnBankAccount = ((Button) hasViews.internalFindViewById(R.id.btnBankAccount));
        vSectionHeader = ((PotSectionHeaderView) hasViews.internalFindViewById(R.id.vSectionHeader));
        if (btnBankAccount!= null) {
            btnBankAccount.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PotTransferModeView_.this.btnBankAccount();
                }

            }
            );
        }
        if (btnPaypal!= null) {
            btnPaypal.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PotTransferModeView_.this.btnPaypal();
                }

            }
            );
        }
        init();
    }

}
