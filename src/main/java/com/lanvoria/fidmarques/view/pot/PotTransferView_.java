/*
 * Fills in PotTransferView. Its constructors load the two mode drawables and two colors, and the
 * view_pot_transfer layout supplies the seven view fields that bind relies on. Construction
 * registers this view on its own OnViewChangedNotifier. onFinishInflate inflates the layout on its
 * first call and fires that notifier, so onViewChanged looks up the views and forwards header
 * clicks to the superclass vSectionHeader method. The build methods construct the view and call
 * onFinishInflate themselves, which makes a view created in code ready for bind.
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

public final class PotTransferView_
    extends PotTransferView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PotTransferView_(Context context) {
        super(context);
        init_();
    }

    public PotTransferView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PotTransferView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static PotTransferView build(Context context) {
        PotTransferView_ instance = new PotTransferView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates and notifies; later calls fall through to
        // super.onFinishInflate, so the layout's children are never added twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_pot_transfer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registering while this view's notifier is the current static one ties the listener to
        // this view; restoring the previous notifier afterwards leaves any enclosing component's
        // registrations intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        paypalDrawable = ContextCompat.getDrawable(getContext(), R.drawable.pay_pal);
        bankDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bank_icon);
        paypalBlue = ContextCompat.getColor(getContext(), R.color.paypalBlue);
        bankColor = ContextCompat.getColor(getContext(), R.color.bankColor);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The cast is unchecked: a view of the wrong type for the id fails with ClassCastException at
     * the caller's cast, as in onViewChanged.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static PotTransferView build(Context context, AttributeSet attrs) {
        PotTransferView_ instance = new PotTransferView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PotTransferView build(Context context, AttributeSet attrs, int defStyleAttr) {
        PotTransferView_ instance = new PotTransferView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        ivTransferMode = ((ImageView) hasViews.internalFindViewById(R.id.ivTransferMode));
        tvTransferMode = ((TextView) hasViews.internalFindViewById(R.id.tvTransferMode));
        tvDone = ((TextView) hasViews.internalFindViewById(R.id.tvDone));
        tvPending = ((TextView) hasViews.internalFindViewById(R.id.tvPending));
        tvValue = ((TextView) hasViews.internalFindViewById(R.id.tvValue));
        tvTransfered = ((TextView) hasViews.internalFindViewById(R.id.tvTransfered));
        vSectionHeader = ((PotSectionHeaderView) hasViews.internalFindViewById(R.id.vSectionHeader));
        // The null check stops a layout without vSectionHeader from crashing; in that case no
        // click handler is set.
        if (vSectionHeader!= null) {
            vSectionHeader.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PotTransferView_.this.vSectionHeader();
                }

            }
            );
        }
    }

}
