/*
 * Shows one loyalty card as a three-page tabbed pager, with the toolbar, tab strip and status bar
 * tinted in the card's colour and a background image loaded asynchronously. init runs once the
 * views are bound. It finds the card either in the data client by the saved cardId or in the
 * shared EntityCarrier object, hands it to the pager adapter, and picks the starting tab from the
 * cardPage extra. The activity also serves as the VideoWebViewListener for pages that hold a web
 * view, keeping the latest WebView and chrome client so back presses pass through them first.
 * Reward screens report back through backFromReward, which retargets or refreshes the fragments
 * the adapter holds.
 */
package com.lanvoria.fidmarques.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.SubscriptionPagerAdapter;
import com.lanvoria.fidmarques.fragment.SubscriptionInfosFragment;
import com.lanvoria.fidmarques.fragment.SubscriptionSpendFragment;
import com.lanvoria.fidmarques.listener.VideoWebViewListener;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.network.UrlDispatcher;
import com.lanvoria.fidmarques.view.web.VideoEnabledWebChromeClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_subscription)
public class SubscriptionActivity extends BaseActivity implements  VideoWebViewListener {

    /**
     * Result codes handed back to whoever started this activity.
     */
    public final static int RESULT_FLAVOR_SWITCH = 1;
    public final static int RESULT_REWARD_BURNED = 2;

    /**
     * Request code for the reward screen; onActivityResult sends request code 1 to backFromReward,
     * so this value must stay equal to it.
     */
    public static final int INTENT_REWARD = 1;

    @ViewById(R.id.subscription_viewPager) ViewPager pager;
    @ViewById(R.id.subscription_tabs) TabLayout tabs;
    @ViewById ImageView ivBackground;

    @ViewById ViewGroup videoLayout;
    @ViewById ViewGroup nonVideoLayout;
    @ViewById ViewGroup vTutoCatalogFilter;

    @Extra UrlDispatcher.CardPage cardPage;
    @Bean DataClient dataClient;
    @Bean EntityCarrier entityCarrier;
    @Bean Stats stats;

    /**
     * Kept across recreation through saved instance state; zero means no card is known yet, which
     * makes init take the card from EntityCarrier instead.
     */
    @InstanceState long cardId;
    /**
     * Not persisted; init rebuilds it from cardId or EntityCarrier each time the views are bound.
     */
    Card card;
    SubscriptionPagerAdapter adapter;

    private VideoEnabledWebChromeClient webChromeClient;
    private WebView webView;
    /**
     * Used as the pager's offscreen limit, so up to this many pages on each side of the current
     * one stay alive and the fragments looked up by index are less likely to have been torn down.
     */
    int nbTabs = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passes null instead of the saved bundle, so the superclasses restore nothing from it;
        // cardId is put back separately before this runs.
        super.onCreate(null);
    }

    @AfterViews
    void init() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back_home);
        getSupportActionBar().setElevation(0);

        // A non-zero cardId (restored after recreation) reloads the card from the data client;
        // otherwise the card handed over in EntityCarrier is used and its loyalty program id is
        // kept so a later recreation can reload it.
        if (cardId != 0)
            card = dataClient.getCard(cardId);
        else {
            card = (Card) entityCarrier.object;
            cardId = card.getLoyaltyProgramId();
        }

        // Reuses an existing adapter rather than building a new one.
        if (adapter == null)
            adapter = new SubscriptionPagerAdapter();

        setTitle(card.getName());

        adapter.setCard(card);
        adapter.setFragmentManager(getSupportFragmentManager());
        adapter.setVideoWebViewListener(this);

        // The adapter must be set before setupWithViewPager, which builds the tabs from the
        // adapter's pages; custom tab views are applied only after that, because setup replaces
        // the tabs.
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(nbTabs);
        tabs.setupWithViewPager(pager);

        for(int i = 0; i < tabs.getTabCount(); i++)
            tabs.getTabAt(i).setCustomView(adapter.getTabView(this, i));

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the second page gets a visibility callback; the cast assumes page 1 is a
                // SubscriptionSpendFragment, and a null result means it is not created yet.
                if (position == 1) {
                    SubscriptionSpendFragment fragment = (SubscriptionSpendFragment) adapter.getRegisteredFragment(position);
                    if (fragment != null)
                        fragment.fragmentVisible(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Maps the requested page to a tab index: MAIN to 0, REWARDS to 1, BRAND to 2; a null
        // cardPage leaves the pager on its first page.
        if (cardPage != null) {
            switch (cardPage) {
                case MAIN:
                    pager.setCurrentItem(0);
                    break;
                case REWARDS:
                    pager.setCurrentItem(1);
                    break;
                case BRAND:
                    pager.setCurrentItem(2);
                    break;
            }
        }

        customColor();

        displayBackground();
    }

    private void customColor() {
        // COLOR
        if (!card.getDominantColor().isEmpty()) {
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                getWindow().setStatusBarColor(Color.parseColor(card.getDominantColor()));
            tabs.setBackgroundColor(Color.parseColor(card.getDominantColor()));
            toolbar.setBackgroundColor(Color.parseColor(card.getDominantColor()));
        } else {
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                getWindow().setStatusBarColor(getResources().getColor(R.color.darkMainColor));
            tabs.setBackgroundColor(getResources().getColor(R.color.mainColor));
            toolbar.setBackgroundColor(getResources().getColor(R.color.mainColor));
        }
    }

    private void displayBackground() {
        // Loads off the main flow; the bitmap is set only in the completion callback, so a failed
        // load leaves ivBackground as it was.
        ImageLoader.getInstance().loadImage(card.getBackgroundImageUrl(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ivBackground.setImageBitmap(loadedImage);
            }
        });
    }

    @OnActivityResult(INTENT_REWARD)
    void backFromReward(int result) {
        // RESULT_OK means a reward was picked: it is read from EntityCarrier.object and targeted
        // on the fragment of the current page, which is assumed to be the spend page. A result
        // code of 4 instead reloads the spend page (index 1) and the info page (index 0).
        if (result == RESULT_OK) { // Switch reward
            SubscriptionSpendFragment fragment = (SubscriptionSpendFragment) adapter.getRegisteredFragment(pager.getCurrentItem());

            stats.userTouchedSelectAsReward();
            fragment.targetReward((Reward) entityCarrier.object);
        } else if (result == 4) {
            ((SubscriptionSpendFragment) adapter.getRegisteredFragment(1)).updateData();
            ((SubscriptionInfosFragment) adapter.getRegisteredFragment(0)).updateData();
            // Tells the caller that a reward was burned.
            setResult(RESULT_REWARD_BURNED);
        }
    }

    @Override
    public void onBackPressed() {
        // Notify the VideoEnabledWebChromeClient, and handle it ourselves if it doesn't handle it
        if (webChromeClient != null) {
            // The chrome client gets the first chance to consume back, for example to leave
            // fullscreen video; if it does not, the web view steps back through its history, and
            // only then does the activity close. webChromeClient stays null until a page registers
            // through setWebViewObjects.
            if (!webChromeClient.onBackPressed()) {
                if (webView.canGoBack())
                    webView.goBack();
                else {
                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public View getNonVideoLayout() {
        return nonVideoLayout;
    }

    @Override
    public ViewGroup getVideoLaytout() {
        return videoLayout;
    }

    @Override
    public void setWebViewObjects(WebView webView, VideoEnabledWebChromeClient webChromeClient) {
        // Each call replaces the previous pair, so back handling always follows the most recently
        // registered web view.
        this.webView = webView;
        this.webChromeClient = webChromeClient;
    }

    @Click public void btnCGU() {
        // Opens the card's terms URL in WebViewActivity under a fixed French title.
        WebViewActivity_.intent(SubscriptionActivity.this).title("Conditions générales").url(card.realmGet$termsUrl()).start();
    }

    /**
     * Alpha is reset to 0 first so the fade always starts from transparent; the fade takes 200 ms
     * after a 1000 ms delay.
     */
    public void showTutorialCatalogFilter() {
        vTutoCatalogFilter.setVisibility(View.VISIBLE);
        vTutoCatalogFilter.setAlpha(0);
        vTutoCatalogFilter.animate().alpha(1).setDuration(200).setStartDelay(1000).start();
    }

    @Click public void vTutoCatalogFilter() {
        // View.animate() returns the same animator each time, so the 1000 ms start delay set in
        // showTutorialCatalogFilter must be cleared here; the end listener hides the view so it
        // stops taking clicks once faded out.
        vTutoCatalogFilter.animate().setStartDelay(0).alpha(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                vTutoCatalogFilter.setVisibility(View.GONE);
            }
        });
    }

}
