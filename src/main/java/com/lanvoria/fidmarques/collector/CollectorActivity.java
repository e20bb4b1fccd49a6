/*
 * Screen for one collector. It shows two pages, with fragment 0 cast to CollectorFragment and
 * fragment 1 to CollectorRewardsFragment, under a collapsible app bar with a joker button,
 * coloured by the collector's dominant colour. init loads the collector, decides whether the
 * completion animation plays, sets up the pager and tabs, and locks paging and toolbar scrolling
 * once the collector is complete. Back presses are routed to the web video client, web history,
 * the rewards page or the joker panel before the default behaviour.
 */
package com.lanvoria.fidmarques.collector;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.BaseActivity;
import com.lanvoria.fidmarques.activity.WebViewActivity_;
import com.lanvoria.fidmarques.listener.VideoWebViewListener;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.models.events.ChooseCollectorRewardEvent;
import com.lanvoria.fidmarques.network.models.events.CollectorRewardEvent;
import com.lanvoria.fidmarques.view.BlockableViewPager;
import com.lanvoria.fidmarques.view.web.VideoEnabledWebChromeClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.activity_collector)
public class CollectorActivity extends BaseActivity implements CollectorJokerPuzzleView.CollectorJokerPuzzleViewListener, VideoWebViewListener {

    public static final int NEW_COLLECTOR = 234;

    @Bean
    CollectorViewPagerAdapter adapter;

    @ViewById
    ImageView ivBackground;

    @ViewById
    AppBarLayout appbar;

    @ViewById
    CollectorJokerPuzzleView vJokerPuzzle;

    @ViewById
    View vJokerTop;
    private boolean isJokerSelectionVisible;

    @ViewById
    ViewGroup nonVideoLayout;

    @ViewById
    ViewGroup videoLayout;

    @Bean
    EntityCarrier entityCarrier;

    @Bean
    DataClient dataClient;

    Collector collector;

    @InstanceState
    long collectorId;

    @ViewById(R.id.subscription_viewPager)
    BlockableViewPager pager;

    @ViewById(R.id.subscription_tabs)
    TabLayout tabs;

    private VideoEnabledWebChromeClient webChromeClient;
    private WebView webView;

    private boolean completionAnimation;

    @AfterViews
    void init() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back_home);
        getSupportActionBar().setElevation(0);

        // A nonzero collectorId, kept as instance state, means the collector is reloaded from
        // DataClient. Otherwise the collector is taken from the shared EntityCarrier object, which
        // must then hold a Collector, and its id is stored.
        if (collectorId != 0) {
            collector = dataClient.getCollector(collectorId);
        } else {
            collector = (Collector) entityCarrier.object;
            collectorId = collector.getId();
        }

        setTitle(collector.getName());
        // This must run before adapter.setCollector, which receives the completionAnimation flag
        // set here.
        handleCompletionAnimation();

        adapter.setCollector(collector, completionAnimation);
        adapter.setVideoWebViewListener(this);
        pager.setAdapter(adapter);
        // A limit equal to the page count keeps every page alive instead of destroying pages that
        // leave the screen.
        pager.setOffscreenPageLimit(adapter.getNbPages());

        if (!collector.isCompleted()) {
            tabs.setupWithViewPager(pager);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                tabs.getTabAt(i).setCustomView(adapter.getTabView(i));
            }
            tabs.getTabAt(0).select();
        } else {
            tabs.setVisibility(View.GONE);
        }

        customColor();

        // INVISIBLE rather than GONE keeps the panel laid out, so animateJokerSelection can read
        // its height to start it just above the top.
        vJokerTop.setVisibility(View.INVISIBLE);
        if (collector.isCompleted() || !collector.realmGet$jokerAvailable()) {
            removeJokerButton();
        }

        if (collector.isCompleted()) {
            // Scroll flags of 0 stop the toolbar from collapsing as content scrolls, matching the
            // locked pager.
            pager.setPagingEnabled(false);
            ((AppBarLayout.LayoutParams) toolbar.getLayoutParams())
                    .setScrollFlags(0);
        } else {
            vJokerPuzzle.setListener(this);
            vJokerPuzzle.bindForToolbar(collector);
        }
    }

    private void handleCompletionAnimation() {
        // Completed collectors already seen are kept as a comma-separated id list in preferences,
        // so the animation is requested only the first time. Example: a stored "12,34" with
        // collector 56 becomes "12,34,56" and sets completionAnimation to true, while the next
        // visit finds 56 and leaves the flag unchanged.
        if (collector.isCompleted()) {
            List<String> seenCompletedCollectorsIds;

            if (prefs.completedCollectorsDiscoveredIds().exists()) {
                seenCompletedCollectorsIds = Arrays.asList(prefs.completedCollectorsDiscoveredIds().get().split(","));
            } else {
                seenCompletedCollectorsIds = new ArrayList<>();
            }

            if (!seenCompletedCollectorsIds.contains(String.valueOf(collector.getId()))) {
                // Arrays.asList returns a fixed-size list, so it is copied before an id is added.
                List<String> newList = new ArrayList<>(seenCompletedCollectorsIds);
                newList.add(String.valueOf(collector.getId()));
                prefs.edit().completedCollectorsDiscoveredIds().put(StringUtils.join(newList, ",")).apply();
                completionAnimation = true;
            }
        }
    }

    public void removeJokerButton() {
        vJokerPuzzle.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    public void updateCollector(Collector collector) {
        this.collector = collector;
        vJokerPuzzle.bindForToolbar(collector);
        ((CollectorRewardsFragment) adapter.getRegisteredFragment(1)).updateCollector(collector);
        handleCompletionAnimation();
    }

    private void customColor() {
        if (!collector.getDominantColor().isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(collector.getDominantColorRes());
            }
            // The dominant colour is used only when the collector supplies one. Setting the status
            // bar colour requires Lollipop, so older devices keep their default status bar.
            tabs.setBackgroundColor(collector.getDominantColorRes());
            toolbar.setBackground(new ColorDrawable(collector.getDominantColorRes()));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.darkMainColor));
            }
            tabs.setBackgroundColor(getResources().getColor(R.color.mainColor));
            toolbar.setBackgroundColor(getResources().getColor(R.color.mainColor));
        }
    }


    @Override
    public void onJokerSelected() {
        // A completed joker first moves the pager to page 0, whose fragment shows the unlock
        // dialog. Otherwise only the locked dialog is shown.
        if (collector.isJokerCompleted()) {
            pager.setCurrentItem(0, true);
            ((CollectorFragment) adapter.getRegisteredFragment(0)).showJokerUnlockedDialog(null);
        } else {
            ((CollectorFragment) adapter.getRegisteredFragment(0)).showJokerLockedDialog();
        }
    }

    public void animateJokerSelection() {
        vJokerTop.setVisibility(View.VISIBLE);
        // Places the panel one height above its position and slides it down to y 0 over 350 ms;
        // closeTopJokerView reverses this.
        vJokerTop.setY(-vJokerTop.getHeight());
        vJokerTop.animate().y(0).setDuration(350);

        collapseBar();

        pager.setCurrentItem(0);
        // Paging stays locked while the joker panel is open, until closeTopJokerView unlocks it
        // and clears isJokerSelectionVisible.
        pager.setPagingEnabled(false);

        isJokerSelectionVisible = true;
    }

    public void collapseBar() {
        collapseBar(true);
    }

    public void collapseBar(boolean animate) {
        appbar.setExpanded(false, animate);
    }

    public void expandBar() {
        appbar.setExpanded(true, true);
    }

    @Click
    void btnCloseJoker() {
        ((CollectorFragment) adapter.getRegisteredFragment(0)).closeJoker(true);
    }

    public int getTabsHeight() {
        return tabs.getHeight();
    }

    public void closeTopJokerView(boolean expand) {
        if (expand) {
            expandBar();
        }

        vJokerTop.animate().y(-vJokerTop.getHeight()).setDuration(350);

        pager.setPagingEnabled(true);
        isJokerSelectionVisible = false;
    }

    @Override
    public void onBackPressed() {
        // A non-null chrome client means a web view was registered through setWebViewObjects. The
        // client gets the press first, then the web history is walked back, and only an empty
        // history leaves the screen.
        if (webChromeClient != null) {
            if (!webChromeClient.onBackPressed()) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.onBackPressed();
                }
            }
        } else if (collector.isCompleted() && pager.getCurrentItem() == 1) {
            // For a completed collector, back from the rewards page returns to page 0 instead of
            // leaving the screen.
            pager.setCurrentItem(0, true);
        } else if (isJokerSelectionVisible) {
            // An open joker panel is closed through the first page's fragment, the same path the
            // close button takes.
            btnCloseJoker();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onChooseCollectorReward(ChooseCollectorRewardEvent event) {
        pager.setCurrentItem(1, true);
    }

    @Subscribe
    public void onCollectorRewardEvent(CollectorRewardEvent event) {
        // The reward reaches CollectorRewardActivity through the shared EntityCarrier, so it must
        // be stored before the activity starts.
        entityCarrier.object = event.collectorReward;
        CollectorRewardActivity_.intent(this)
                .collectorCompleted(collector.isCompleted())
                .start();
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
        this.webView = webView;
        this.webChromeClient = webChromeClient;
    }

    public void showRewardDialog() {

    }

    public void hideTabs() {
        tabs.setVisibility(View.GONE);
        // Applies the same lock as a completed collector in init: no tabs, no paging and no
        // toolbar collapse.
        pager.setPagingEnabled(false);
        ((AppBarLayout.LayoutParams) toolbar.getLayoutParams())
                .setScrollFlags(0);
    }

    @Click
    public void btnCGU() {
        WebViewActivity_.intent(this)
                .title("Conditions générales")
                .url(collector.realmGet$termsUrl())
                .start();
    }
}
