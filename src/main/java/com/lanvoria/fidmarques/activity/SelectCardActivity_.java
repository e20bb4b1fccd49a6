/*
 * Extends SelectCardActivity with bean lookup, extra injection, view binding, a delayed validCard
 * and a builder for launching it. onCreate makes a private OnViewChangedNotifier current so that
 * init_ can register this activity on it. init_ then fetches the adapter and EntityCarrier and
 * reads topPosition, all before the superclass onCreate runs. Once the old notifier is restored,
 * setContentView fires the notifier, and onViewChanged binds the list and overlays and calls init,
 * which needs topPosition already read. Callers start the screen for a result through
 * IntentBuilder_ and read the program id from the returned intent.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.CardSelectionAdapter_;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.network.EntityCarrier_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectCardActivity_
        extends SelectCardActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Shared by injectExtras_ and the topPosition builder method, so both sides use one key.
     */
    public static final String TOP_POSITION_EXTRA = "topPosition";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current means the registration inside init_ attaches to this
        // instance rather than to whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_select_card);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both beans are obtained with this activity as context before super.onCreate, so they
        // already exist when init runs.
        adapter = CardSelectionAdapter_.getInstance_(this);
        entityCarrier = EntityCarrier_.getInstance_(this);
        // Must happen before setContentView, because init reads topPosition to size the overlay
        // and header.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing after inflation is what binds the views and runs init; the two overloads below
        // follow the same order.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SelectCardActivity_.IntentBuilder_ intent(Context context) {
        return new SelectCardActivity_.IntentBuilder_(context);
    }

    public static SelectCardActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SelectCardActivity_.IntentBuilder_(fragment);
    }

    public static SelectCardActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SelectCardActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // init is called only after all four views are assigned, since it uses listView and both
        // the top and bottom overlays.
        vTopOverlay = hasViews.internalFindViewById(R.id.vTopOverlay);
        vCenterOverlay = hasViews.internalFindViewById(R.id.vCenterOverlay);
        vBottomOverlay = hasViews.internalFindViewById(R.id.vBottomOverlay);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Without extras or without the key, topPosition keeps its previous value, 0 on first
        // creation.
        if (extras_ != null) {
            if (extras_.containsKey(TOP_POSITION_EXTRA)) {
                topPosition = extras_.getInt(TOP_POSITION_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The new extras update topPosition, but the overlay and header keep the sizes init
        // already gave them.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    void validCard(final Card object) {
        // Defers the superclass validCard by 300 ms on the UI thread, so the tap's smooth scroll
        // plays before the card is stored and the activity finishes.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SelectCardActivity_.super.validCard(object);
            }
        }, 300L);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SelectCardActivity_.IntentBuilder_> {

        /**
         * Set by the fragment constructors; startForResult tries the support fragment first, then
         * the framework fragment, so the result returns to the fragment that started the screen.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectCardActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since its activity becomes the builder's context.
            super(fragment.getActivity(), SelectCardActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelectCardActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context can only call startActivity, so requestCode is
                    // dropped and no result can reach the caller.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Pixel offset of the card slot from the top of the screen, sent as an int extra.
         */
        public SelectCardActivity_.IntentBuilder_ topPosition(int extraValue) {
            return super.extra(TOP_POSITION_EXTRA, extraValue);
        }

    }

}
