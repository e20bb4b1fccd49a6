/*
 * Subclass of CardsFooterView that inflates R.layout.view_cards_footer into itself and fills the
 * parent's annotated fields. The constructors call init_, which builds the preferences and Stats
 * objects, reads strings and a colour, and registers this view with its own notifier.
 * onFinishInflate inflates the layout once and fires the notifier. That runs onViewChanged, which
 * binds the child views, wires the click handler and then calls the parent's init. The static
 * build methods construct an instance and call onFinishInflate at once.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.Stats_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CardsFooterView_
    extends CardsFooterView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first inflation so the explicit call from build and a later framework call do not
     * inflate the layout twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CardsFooterView_(Context context) {
        super(context);
        init_();
    }

    public CardsFooterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CardsFooterView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CardsFooterView build(Context context) {
        CardsFooterView_ instance = new CardsFooterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_cards_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier for the length of init_ so that only this view is
        // registered with it; the previous notifier is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        // prefs and stats must be set before onViewChanged runs init and the click handler, which
        // both use them.
        prefs = new Preferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        fidmarquesPackage = resources_.getString(R.string.fidmarques_package);
        slaPackage = resources_.getString(R.string.sla_package);
        redMessageColor = ContextCompat.getColor(getContext(), R.color.redMessageColor);
        // Stats comes from Stats_.getInstance_, not from a constructor, so the footer uses
        // whatever instance that method provides.
        stats = Stats_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static CardsFooterView build(Context context, AttributeSet attrs) {
        CardsFooterView_ instance = new CardsFooterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CardsFooterView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CardsFooterView_ instance = new CardsFooterView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btnAddCards = ((Button) hasViews.internalFindViewById(R.id.btnAddCards));
        vAdditionalHeight = hasViews.internalFindViewById(R.id.vAdditionalHeight);
        tvClubFooterMessage = ((TextView) hasViews.internalFindViewById(R.id.tvClubFooterMessage));
        // If the layout lacks btnAddCards, no click listener is attached and the field stays null.
        if (btnAddCards!= null) {
            btnAddCards.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Forwards the tap to the parent's btnAddCards method, which records the stat
                    // and starts ProgramsActivity.
                    CardsFooterView_.this.btnAddCards();
                }

            });
        }
        // Called last so that every view field is bound before init reads btnAddCards.
        init();
    }

}
