/*
 * Subclass generated by AndroidAnnotations that does the injection DiscoverCardActivity declares.
 * In onCreate it installs its own view-change notifier and, in init_, creates the beans, reads the
 * intent extras and restores saved state, all before the base onCreate runs. Each setContentView
 * then notifies that notifier, which calls onViewChanged. That binds the view fields and click
 * listeners and finally runs baseInit and init. It also saves programId on rotation, routes
 * request code 1 to backFromProgram, and offers an intent builder that puts the extras under the
 * same keys injectExtras_ reads.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.view.web.VideoEnabledWebView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Injection and click wiring happen only in this subclass, so code in this file launches this
 * class rather than the base one.
 */
public final class DiscoverCardActivity_ extends DiscoverCardActivity
        implements HasViews, OnViewChangedListener {

    /**
     * The same key is written by the builder's programId() and read by injectExtras_.
     */
    public static final String PROGRAM_ID_EXTRA = "programId";
    /**
     * Carries the inherited bypassAccountCheck field, set through the builder's
     * bypassAccountCheck().
     */
    public static final String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    /**
     * Per-instance notifier that collects listeners registered while it is installed, and calls
     * them whenever the content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    /**
     * Order matters: beans first, then intent extras, then saved state last, so a restored
     * programId overrides the extra after recreation.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Preferences_(this);
        // Registers with whichever notifier is currently installed, which onCreate has swapped to
        // this instance's notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getDimension returns the value in pixels, already scaled for the screen density.
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        entityCarrier = EntityCarrier_.getInstance_(this);
        dataClient = DataClient_.getInstance_(this);
        apiClient = FidMarquesApiClient_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces, so the original can be put back once
        // this activity's registrations are done.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so injected beans and extras already exist when the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Even with the previous notifier restored, this override notifies the activity's own
        // notifier, which triggers onViewChanged.
        setContentView(R.layout.activity_discover_card);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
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

    public static DiscoverCardActivity_.IntentBuilder_ intent(Context context) {
        return new DiscoverCardActivity_.IntentBuilder_(context);
    }

    /**
     * The fragment variants let startForResult deliver the result to the fragment instead of its
     * activity.
     */
    public static DiscoverCardActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new DiscoverCardActivity_.IntentBuilder_(fragment);
    }

    public static DiscoverCardActivity_.IntentBuilder_ intent(
            android.support.v4.app.Fragment fragment) {
        return new DiscoverCardActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        ivBackground = ((ImageView) hasViews.internalFindViewById(R.id.ivBackground));
        ivCard = ((ImageView) hasViews.internalFindViewById(R.id.ivCard));
        ivRibbon = ((ImageView) hasViews.internalFindViewById(R.id.ivRibbon));
        vCard = hasViews.internalFindViewById(R.id.vCard);
        ivArrow = hasViews.internalFindViewById(R.id.ivArrow);
        tvTuto = hasViews.internalFindViewById(R.id.tvTuto);
        vBrandDescription = hasViews.internalFindViewById(R.id.vBrandDescription);
        nonVideoLayout = hasViews.internalFindViewById(R.id.nonVideoLayout);
        vButtons = hasViews.internalFindViewById(R.id.vButtons);
        videoLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.videoLayout));
        tvDescription = ((TextView) hasViews.internalFindViewById(R.id.tvDescription));
        vHtmlDescription = ((VideoEnabledWebView) hasViews.internalFindViewById(R.id.vHtmlDescription));
        // The two buttons are not kept as fields; only their click handlers are needed.
        View view_discover = hasViews.internalFindViewById(R.id.btnDiscover);
        View view_later = hasViews.internalFindViewById(R.id.btnLater);
        if (vCard != null) {
            vCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiscoverCardActivity_.this.vCard();
                }
            });
        }
        if (view_discover != null) {
            view_discover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiscoverCardActivity_.this.btnDiscover();
                }
            });
        }
        if (view_later != null) {
            view_later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiscoverCardActivity_.this.btnLater();
                }
            });
        }
        baseInit();
        init();
    }

    /**
     * Only keys present in the extras overwrite a field, so missing keys keep the defaults
     * (programId 0, bypassAccountCheck false).
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
            if (extras_.containsKey(PROGRAM_ID_EXTRA)) {
                programId = extras_.getLong(PROGRAM_ID_EXTRA);
            }
        }
    }

    /**
     * Replacing the intent re-reads the extras into the fields, but it does not rerun init or
     * reload the program.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "programId" key that restoreSavedInstanceState_ reads back.
        outState.putLong("programId", programId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // The bundle is null on a first launch, so the intent extra is kept.
        if (savedInstanceState == null) {
            return;
        }
        programId = savedInstanceState.getLong("programId");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled here; any other code reaches only the superclass.
        switch (requestCode) {
            case 1:
                backFromProgram(resultCode);
                break;
        }
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<DiscoverCardActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, DiscoverCardActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DiscoverCardActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DiscoverCardActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * A support fragment is tried first, then a platform fragment, then an Activity context. A
         * plain Context falls back to startActivity, which ignores requestCode and returns no
         * result. The support fragment path also drops lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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

        /**
         * Typed setter that stores the flag under BYPASS_ACCOUNT_CHECK_EXTRA for injectExtras_.
         */
        public DiscoverCardActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
        }

        /**
         * Typed setter that stores the id under PROGRAM_ID_EXTRA, which the activity reads back
         * into programId.
         */
        public DiscoverCardActivity_.IntentBuilder_ programId(long programId) {
            return super.extra(PROGRAM_ID_EXTRA, programId);
        }
    }
}
