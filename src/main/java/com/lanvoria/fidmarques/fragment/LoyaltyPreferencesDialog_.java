/*
 * Extends LoyaltyPreferencesDialog to fill its fields from resources, beans and intent extras, and
 * to bind its views once the layout is set. onCreate swaps in this instance's view-changed
 * notifier while init_ runs, so the listener registration inside init_ lands on that notifier,
 * then restores the previous one. setContentView inflates the layout and fires onViewChanged,
 * which looks up the views and the embedded LoyaltyPreferencesFragment before calling baseInit and
 * init. Callers launch the screen through intent(...), whose IntentBuilder_ sets the
 * bypassAccountCheck and hasDefault extras that injectExtras_ reads back.
 */
package com.lanvoria.fidmarques.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoyaltyPreferencesDialog_ extends LoyaltyPreferencesDialog
        implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by IntentBuilder_ when writing and injectExtras_ when reading, so the two
     * sides always use the same names.
     */
    public static final String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    public static final String HAS_DEFAULT_EXTRA = "hasDefault";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made inside init_ go to onViewChangedNotifier_ only while it is the
        // installed notifier; restoring the previous one afterwards keeps later registrations
        // elsewhere from landing on this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate so the layout exists before onViewChanged looks up views and
        // the embedded fragment.
        setContentView(R.layout.dialog_loyalty_preferences);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type must match the actual view, or a
        // ClassCastException appears at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigationBarHeight = resources_.getDimension(com.lanvoria.fidmarques.R.dimen.navigationbar_bottom_margin);
        entityCarrier = EntityCarrier_.getInstance_(this);
        // Extras are read last in init_, so bypassAccountCheck and hasDefault are already set when
        // super.onCreate runs.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so fields are rebound whichever variant replaces
        // the content.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LoyaltyPreferencesDialog_ .IntentBuilder_ intent(Context context) {
        return new LoyaltyPreferencesDialog_ .IntentBuilder_(context);
    }

    public static LoyaltyPreferencesDialog_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new LoyaltyPreferencesDialog_ .IntentBuilder_(fragment);
    }

    public static LoyaltyPreferencesDialog_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LoyaltyPreferencesDialog_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(com.lanvoria.fidmarques.R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(com.lanvoria.fidmarques.R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(com.lanvoria.fidmarques.R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(com.lanvoria.fidmarques.R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(com.lanvoria.fidmarques.R.id.snackParent);
        // Looked up through the support fragment manager, so the result is null if the layout
        // holds no fragment with this id.
        fLoyaltyPreferences = ((LoyaltyPreferencesFragment) findSupportFragmentById(com.lanvoria.fidmarques.R.id.fLoyaltyPreferences));
        // baseInit and init run only after every view and fragment field above is assigned.
        baseInit();
        init();
    }

    private android.support.v4.app.Fragment findSupportFragmentById(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // A missing bundle or key leaves the field at its current value; with setIntent this means
        // an absent key keeps the previous intent's value.
        if (extras_!= null) {
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
            if (extras_.containsKey(HAS_DEFAULT_EXTRA)) {
                hasDefault = extras_.getBoolean(HAS_DEFAULT_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading extras lets a new intent update bypassAccountCheck and hasDefault on an
        // already running instance.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<LoyaltyPreferencesDialog_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoyaltyPreferencesDialog_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LoyaltyPreferencesDialog_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoyaltyPreferencesDialog_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch source is chosen in order: support fragment, then framework fragment, then an
            // Activity context; a plain Context falls back to startActivity, so requestCode is
            // dropped and no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public LoyaltyPreferencesDialog_ .IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            // Both setters return the builder so calls chain, e.g.
            // intent(ctx).hasDefault(true).startForResult(code).
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
        }

        public LoyaltyPreferencesDialog_ .IntentBuilder_ hasDefault(boolean hasDefault) {
            return super.extra(HAS_DEFAULT_EXTRA, hasDefault);
        }

    }

}
