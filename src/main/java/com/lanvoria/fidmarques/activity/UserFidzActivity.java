/*
 * Shows a loyalty card's points screen: three ViewPager pages (card, rewards to spend, points
 * conversion) under tabs tinted from the card's dominant color, plus a floating badge that counts
 * pending points. The card comes from a shared carrier on first launch or from the data client
 * when a saved id exists. EventBus events from the pages drive the badge: check events add or
 * subtract a reward's point value, reset events clear it, and update events refresh all three
 * pages from the data client. The badge follows page scrolling horizontally and slides vertically
 * in and out with the count.
 */
package com.lanvoria.fidmarques.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.UserFidzViewPagerAdapter;
import com.lanvoria.fidmarques.fragment.FidzConversionFragment;
import com.lanvoria.fidmarques.fragment.SubscriptionSpendFragment;
import com.lanvoria.fidmarques.fragment.UserFidzCardFragment;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.models.UserFidz;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.network.UrlDispatcher;
import com.lanvoria.fidmarques.network.models.events.CheckEvent;
import com.lanvoria.fidmarques.network.models.events.ResetEvent;
import com.lanvoria.fidmarques.network.models.events.UpdateFidzDataEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DrawableRes;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.activity_user_fidz)
public class UserFidzActivity extends AbstractActivity  {

    /**
     * Request code for the reward picker; the result is routed to backFromReward.
     */
    private static final int INTENT_REWARD = 1;

    @ViewById
    ImageView ivBackground;

    @ViewById
    ViewGroup nonVideoLayout;

    @ViewById
    ViewGroup videoLayout;

    @ViewById
    TextView tvFidz;

    @ViewById(R.id.subscription_tabs)
    TabLayout tabs;

    @ViewById(R.id.subscription_viewPager)
    ViewPager viewPager;

    @ViewById
    ViewGroup vFidz;

    /**
     * Saved with instance state; non-zero means the card was already loaded once, so init reads it
     * back from the data client instead of the carrier.
     */
    @InstanceState
    long userFidzId;

    @Extra
    UrlDispatcher.CardPage cardPage;

    /**
     * Running total of the points of checked rewards, saved with instance state and shown in the
     * badge.
     */
    @InstanceState
    int pendingFidz;

    @Bean
    EntityCarrier entityCarrier;

    @Bean
    DataClient dataClient;

    @Bean
    Stats stats;

    @DrawableRes(R.drawable.gift_on_card)
    Drawable fidzSymbol;

    @ColorRes
    int mainColor;

    int nbTabs = 3;

    UserFidz userFidz;

    UserFidzViewPagerAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(null);

    }

    /**
     * Runs once views are bound. On a first launch userFidzId is 0, so the card is taken from the
     * carrier and its id stored, which makes any later recreation take the data client branch.
     */
    @AfterViews
    void init()
    {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back_home);
        getSupportActionBar().setElevation(0);

        if (userFidzId != 0)
            userFidz = dataClient.getUserFidz();
        else
        {
            userFidz = (UserFidz) entityCarrier.object;
            userFidzId = userFidz.getId();
        }
        setTitle("FIDZ");

        if(adapter==null)
        {
            adapter = new UserFidzViewPagerAdapter(this);
        }

        adapter.setUserFidz(userFidz);

        viewPager.setAdapter(adapter);
        // With three pages this keeps every page alive, which the index-based fragment lookups in
        // updateDataFromCache rely on.
        viewPager.setOffscreenPageLimit(nbTabs);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateButtonPosition(position, positionOffsetPixels);
            }
        });
        // Runs once after first layout, then removes itself, so the badge starts parked at the
        // pager's bottom edge, out of view until a check event slides it up.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                vFidz.setY(viewPager.getBottom());
            }
        });
        tabs.setupWithViewPager(viewPager);
        for (int i=0; i<tabs.getTabCount(); i++)
        {
            tabs.getTabAt(i).setCustomView(adapter.getTabView(this, i));
        }

        // Selecting tab 1 first means the select of tab 0 is a real change of selection rather
        // than a repeat of the current one.
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();

        // An extra can open a given page; MAIN, REWARDS and FIDZ map to pages 0, 1 and 2, and
        // without it the pager stays on page 0.
        if (cardPage != null)
        {
            switch (cardPage)
            {
                case MAIN:
                    viewPager.setCurrentItem(0);
                    break;
                case REWARDS:
                    viewPager.setCurrentItem(1);
                    break;
                case FIDZ:
                    viewPager.setCurrentItem(2);
                    break;
            }
        }

        customColor();
        displayBackground();

        updateFidzValue(0);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onStart()
    {
        // Registered only between start and stop, so the subscriber methods run only while the
        // screen is visible.
        EventBus.getDefault().register(this);
        super.onStart();
    }
    @Override
    protected void onStop()
    {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * A non-empty dominant color string is parsed and applied to the status bar, tabs and toolbar;
     * otherwise the app's main color is used. The status bar color is set only from Lollipop, the
     * first level that has the call.
     */
    private void customColor()
    {
        if(!userFidz.getDominantColor().isEmpty())
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                getWindow().setStatusBarColor(Color.parseColor(userFidz.getDominantColor()));
            }
            tabs.setBackgroundColor(Color.parseColor(userFidz.getDominantColor()));
            toolbar.setBackgroundColor(Color.parseColor(userFidz.getDominantColor()));
        }
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                getWindow().setStatusBarColor(mainColor);
            }
            tabs.setBackgroundColor(mainColor);
            toolbar.setBackgroundColor(mainColor);
        }
    }

    private void displayBackground()
    {

        ImageLoader.getInstance().loadImage(userFidz.getBackgroundImageUrl(), new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
            {
                ivBackground.setImageBitmap(loadedImage);
            }
        });
    }

    /**
     * RESULT_OK means a reward was chosen: it is read from the carrier and handed to the current
     * page, which must then be the SubscriptionSpendFragment. Result code 4 only refreshes from
     * the data client.
     */
    @OnActivityResult(INTENT_REWARD)
    void backFromReward(int resultCode)
    {
        if (resultCode == RESULT_OK)
        {
            SubscriptionSpendFragment fragment = (SubscriptionSpendFragment) adapter.getRegisteredFragment(viewPager.getCurrentItem());

            stats.userTouchedSelectAsReward();
            fragment.targetReward((Reward) entityCarrier.object);
        }
        else if (resultCode == 4) {
            updateDataFromCache();
        }
    }

    @Subscribe
    public void onUpdateFidzDataEvent(UpdateFidzDataEvent event)
    {
        hideLoading();
        // A fidz data update means the stored card changed, so the badge is cleared and every page
        // reloads.
        updateDataFromCache();
    }

    void updateDataFromCache()
    {
        // Counts the display down to zero. The endValue == 0 path then slides the badge back down.
        // The pendingFidz field itself is reset to zero here.
        animatePoints(pendingFidz, 0, true);
        pendingFidz = 0;

        userFidz = dataClient.getUserFidz();
        ((SubscriptionSpendFragment) adapter.getRegisteredFragment(1)).updateData(userFidz);
        ((UserFidzCardFragment) adapter.getRegisteredFragment(0)).updateData(userFidz);
        ((FidzConversionFragment) adapter.getRegisteredFragment(2)).updateData();

        // Result code 2 tells the caller that the card data was refreshed.
        setResult(2);
    }

    @Subscribe
    public void onResetEvent(ResetEvent event)
    {
        // The old total is kept so the badge can count down from it to zero, which also slides the
        // badge away.
        int oldValue = pendingFidz;
        pendingFidz = 0;
        animatePoints(oldValue, pendingFidz);
    }

    @Subscribe
    public void onCheckEvent(final CheckEvent event)
    {
        final int oldValue = pendingFidz;
        if (event.checked)
            pendingFidz += event.reward.getBatchFidzValue();
        else
            pendingFidz -= event.reward.getBatchFidzValue();

        // If the badge sits below its layout top it is hidden, so it slides up first and the point
        // count and the page's own animation start only when the slide ends.
        if (vFidz.getY() > vFidz.getTop())
        {
            vFidz.animate().y(vFidz.getTop()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    event.animateListener.animatePoints();
                    animatePoints(oldValue, pendingFidz);
                }
            });
        }
        else
        {
            animatePoints(oldValue, pendingFidz);
            event.animateListener.animatePoints();
        }
    }

    private void animatePoints(int startValue, int endValue)
    {
        animatePoints(startValue, endValue, false);
    }

    /**
     * Counts the badge text from startValue to endValue over 600 ms at a constant rate. Reaching 0
     * slides the badge back to the pager's bottom, e.g. a reset from 150 shows 150 down to 0, then
     * hides the badge.
     */
    private void animatePoints(int startValue, int endValue, final boolean fromCache)
    {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startValue, endValue);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                int val = (int) animation.getAnimatedValue();

                if (fromCache)
                    updateFidzValue(val);
                else
                    updateFidzValue(val);
            }
        });

        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(600);
        if (endValue == 0)
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    // The null listener clears the slide-up listener set in onCheckEvent, which
                    // would otherwise fire the check callbacks again when this slide ends.
                    vFidz.animate().y(viewPager.getBottom()).setListener(null);
                }
            });
        valueAnimator.start();
    }

    /**
     * Places the badge so it is on screen only on the last page. With a 1080 px pager, page 0
     * gives 2160 px (two widths off to the right), page 1 at offset 540 gives 540, and page 2 at
     * offset 0 gives 0, so the badge sits at its own left.
     */
    private void updateButtonPosition(int position, int positionOffsetPixels)
    {
        int targetX = 0;
        if (position == 0)
            targetX = viewPager.getWidth() * 2 - positionOffsetPixels;
        else if (position == 1)
            targetX = viewPager.getWidth() - positionOffsetPixels;
        else
            targetX = -positionOffsetPixels;

        vFidz.setVisibility(View.VISIBLE);
        vFidz.setX(targetX + vFidz.getLeft());
    }

    void updateFidzValue(int value)
    {
        // Always prefixed with a plus sign, e.g. 120 shows as +120.
        tvFidz.setText(String.format("+%s", value));
    }
}
