/*
 * Wires SubscriptionActivity into AndroidAnnotations. It injects beans, preferences, extras and
 * the saved cardId before the parent's onCreate, then binds views and click handlers when the
 * layout is set and calls baseInit and init. Every setContentView overload notifies the
 * view-change notifier, which triggers onViewChanged. It also saves cardId, sends request code 1
 * to backFromReward, and provides IntentBuilder_ for launching with the cardPage and
 * bypassAccountCheck extras from a Context, a framework Fragment or a support Fragment.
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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class SubscriptionActivity_ extends SubscriptionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by the builder, which writes them, and injectExtras_, which reads them;
     * both sides must use the same strings.
     */
    public final static String CARD_PAGE_EXTRA = "cardPage";
    public final static String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one while init_ registers the listener, so
        // registration lands on this notifier; the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so beans, extras and cardId are in place before any parent
        // code runs, and the saved bundle is read here even though the parent passes null upward.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, which runs init once every field is ready.
        setContentView(R.layout.activity_subscription);
    }

    @Override
    public
    <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of the wrong type fails with ClassCastException where the result
        // is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Fills inherited fields, which SubscriptionActivity itself does not declare.
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        entityCarrier = EntityCarrier_.getInstance_(this);
        stats = Stats_.getInstance_(this);
        dataClient = DataClient_.getInstance_(this);
        // Extras are read first and the saved cardId after them, so a recreated activity reloads
        // its card by id rather than from EntityCarrier.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so views are bound whichever overload is used.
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

    public static SubscriptionActivity_ .IntentBuilder_ intent(Context context) {
        return new SubscriptionActivity_ .IntentBuilder_(context);
    }

    public static SubscriptionActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SubscriptionActivity_ .IntentBuilder_(fragment);
    }

    public static SubscriptionActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SubscriptionActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.subscription_viewPager));
        tabs = ((TabLayout) hasViews.internalFindViewById(R.id.subscription_tabs));
        ivBackground = ((ImageView) hasViews.internalFindViewById(R.id.ivBackground));
        videoLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.videoLayout));
        nonVideoLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.nonVideoLayout));
        vTutoCatalogFilter = ((ViewGroup) hasViews.internalFindViewById(R.id.vTutoCatalogFilter));
        // Click listeners are attached only when the view exists in the layout, so a layout
        // without btnCGU or vTutoCatalogFilter does not crash.
        View view_btncgu = hasViews.internalFindViewById(R.id.btnCGU);
        if (view_btncgu!= null) {
            view_btncgu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnCGU();
                }

            }
            );
        }
        if (vTutoCatalogFilter!= null) {
            vTutoCatalogFilter.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    vTutoCatalogFilter();
                }

            }
            );
        }
        // baseInit runs before init so the base setup is done before the card screen builds on it.
        baseInit();
        init();
    }

    private void injectExtras_() {
        // Missing keys leave fields as they were, so without cardPage the pager keeps its first
        // page.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
            if (extras_.containsKey(CARD_PAGE_EXTRA)) {
                cardPage = ((UrlDispatcher.CardPage) extras_.getSerializable(CARD_PAGE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras whenever a new intent is set; only the fields change here, nothing
        // in this method moves the pager.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "cardId" must match the one read in restoreSavedInstanceState_.
        outState.putLong("cardId", cardId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // No bundle on first launch, so cardId stays 0 and init falls back to EntityCarrier.
        if (savedInstanceState == null) {
            return ;
        }
        cardId = savedInstanceState.getLong("cardId");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 (INTENT_REWARD) reaches backFromReward; other codes go no further
        // than the superclass.
        switch (requestCode) {
            case  1 :
                backFromReward(resultCode);
                break;
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SubscriptionActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these is set, by whichever constructor was used, and the result is
         * delivered to it.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SubscriptionActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SubscriptionActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SubscriptionActivity_ .class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the framework fragment, then an Activity context;
            // a plain Context cannot receive a result, so the activity is started normally and the
            // request code goes unused.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent,requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent,requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Both setters store extras under the key constants that injectExtras_ reads.
         */
        public SubscriptionActivity_ .IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
        }

        public SubscriptionActivity_ .IntentBuilder_ cardPage(UrlDispatcher.CardPage cardPage) {
            return super.extra(CARD_PAGE_EXTRA, cardPage);
        }

    }

}
