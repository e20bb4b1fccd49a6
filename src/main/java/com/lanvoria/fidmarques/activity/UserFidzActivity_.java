/*
 * Subclass that does the field injection, view binding, extra and state handling and result
 * routing declared by annotations in UserFidzActivity. onCreate injects beans, resources, extras
 * and saved state before calling super, then setContentView notifies the view-change listener,
 * which binds every view and then runs baseInit, abstractInit and init in that order. The static
 * intent builders put the boolean and card-page extras into an Intent and pick the fragment or
 * activity that starts the screen for a result.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.Stats_;
import com.lanvoria.fidmarques.network.UrlDispatcher;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserFidzActivity_ extends UserFidzActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Intent extra keys; the builder and injectExtras_ must use the same strings.
     */
    public static final String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    public static final String CARD_PAGE_EXTRA = "cardPage";
    /**
     * Collects the listeners registered during init_ so setContentView can notify them once views
     * exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current only while init_ runs, so
        // registerOnViewChangedListener lands on it, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout triggers onViewChanged, so init only runs after injection and state
        // restore have filled in userFidzId, pendingFidz and cardPage.
        setContentView(com.lanvoria.fidmarques.R.layout.activity_user_fidz);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Fills beans, drawables and colors, then extras, then saved state; restore comes last so
     * saved values win over anything set earlier.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        fidzSymbol = ContextCompat.getDrawable(this, R.drawable.gift_on_card);
        mainColor = ContextCompat.getColor(this, R.color.mainColor);
        entityCarrier = EntityCarrier_.getInstance_(this);
        stats = Stats_.getInstance_(this);
        dataClient = DataClient_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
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

    public static UserFidzActivity_.IntentBuilder_ intent(Context context) {
        return new UserFidzActivity_.IntentBuilder_(context);
    }

    public static UserFidzActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UserFidzActivity_.IntentBuilder_(fragment);
    }

    public static UserFidzActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new UserFidzActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Looks up every annotated view, including those of parent classes, and only then runs the
     * init chain, since init reads several of these views.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar= (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        vFakeShadow= hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow= hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle= (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        snackParent= hasViews.internalFindViewById(R.id.snackParent);
        pbLoading= (ProgressBar) hasViews.internalFindViewById(R.id.pbLoading);
        viewPager= (ViewPager) hasViews.internalFindViewById(R.id.subscription_viewPager);
        tabs= (TabLayout) hasViews.internalFindViewById(R.id.subscription_tabs);
        ivBackground= (ImageView) hasViews.internalFindViewById(R.id.ivBackground);
        videoLayout= (ViewGroup) hasViews.internalFindViewById(R.id.videoLayout);
        nonVideoLayout= (ViewGroup) hasViews.internalFindViewById(R.id.nonVideoLayout);
        vFidz= (ViewGroup) hasViews.internalFindViewById(R.id.vFidz);
        tvFidz= (TextView) hasViews.internalFindViewById(R.id.tvFidz);
        baseInit();
        abstractInit();
        init();
    }

    /**
     * Fields are set only for keys present in the extras, so a missing key keeps the current
     * value, e.g. cardPage stays null and the pager opens on page 0.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
            if (extras_.containsKey(CARD_PAGE_EXTRA)) {
                cardPage = ((UrlDispatcher.CardPage) extras_.getSerializable(CARD_PAGE_EXTRA));
            }
        }
    }

    /**
     * A new intent re-reads the extras, though init does not run again here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read in restoreSavedInstanceState_.
        outState.putLong("userFidzId", userFidzId);
        outState.putInt("pendingFidz", pendingFidz);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first launch has no bundle, so the fields keep their defaults and init takes the
        // carrier branch because userFidzId is 0.
        if (savedInstanceState == null) {
            return ;
        }
        userFidzId = savedInstanceState.getLong("userFidzId");
        pendingFidz = savedInstanceState.getInt("pendingFidz");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 is INTENT_REWARD; other request codes are ignored here.
            case 1:
            {
                backFromReward(resultCode);
                break;
            }
            default:
            break;
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UserFidzActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UserFidzActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UserFidzActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserFidzActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts from the support fragment if one was given, then the platform fragment, then an
         * activity context, so the result returns to the caller. A plain context can't receive
         * results, so it only starts the activity.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        public UserFidzActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
        }

        /**
         * The enum is stored as a Serializable extra and cast back in injectExtras_.
         */
        public UserFidzActivity_.IntentBuilder_ cardPage(UrlDispatcher.CardPage cardPage) {
            return super.extra(CARD_PAGE_EXTRA, cardPage);
        }

    }

}
