/*
 * Extends PotActivity to fill its fields and views through the AndroidAnnotations runtime.
 * onCreate installs this activity's own view-changed notifier, and init_ then creates the
 * preferences, injects the beans, reads a dimension and the intent extras, and registers this
 * activity as a listener. Any setContentView overload fires that notifier, which calls
 * onViewChanged to look up the views and then run baseInit and init. The static intent methods
 * return a builder that starts the activity from a context or from either fragment type, and can
 * carry the bypassAccountCheck extra.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.PotAdapter_;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PotActivity_
    extends PotActivity
    implements HasViews, OnViewChangedListener
{

    public final static String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this one is installed first and
        // the previous one is restored after super.onCreate, leaving any outer listeners
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after injection is what triggers onViewChanged, so the view fields
        // stay null until this line.
        setContentView(R.layout.activity_pot);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong T at a call site only fails there, with a
        // ClassCastException.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getDimension returns pixels as a float, already scaled for the screen density.
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        adapter = PotAdapter_.getInstance_(this);
        apiClient = FidMarquesApiClient_.getInstance_(this);
        dataClient = DataClient_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static PotActivity_.IntentBuilder_ intent(Context context) {
        return new PotActivity_.IntentBuilder_(context);
    }

    public static PotActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PotActivity_.IntentBuilder_(fragment);
    }

    public static PotActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PotActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        // Both setup methods run only after every view field above is assigned, and baseInit runs
        // first.
        baseInit();
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // When the key is absent the field keeps its current value; the containsKey check
            // stops getBoolean from overwriting it with false.
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads the extras again so a replacement intent can change bypassAccountCheck; if the new
        // intent lacks the key, the old value remains.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PotActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PotActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PotActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PotActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, so the result
            // reaches that fragment's onActivityResult. Otherwise an Activity context is used, and
            // any other context can only start the activity without a result.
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

        public PotActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            // The value is stored under the same key that injectExtras_ reads back.
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
        }

    }

}
