/*
 * Backs the three-tab detail screen for one card, with pages for card info, rewards to spend and
 * the brand. Each page is a fragment that getItem builds lazily and caches in fragments.
 * instantiateItem adds the page to the pager container through the fragment manager, and
 * destroyItem removes it and clears its cache slot. setFragmentManager, setCard and
 * setVideoWebViewListener must be called first, because card and listener are handed over only
 * when a fragment is created.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.fragment.SubscriptionBrandFragment;
import com.lanvoria.fidmarques.fragment.SubscriptionBrandFragment_;
import com.lanvoria.fidmarques.fragment.SubscriptionInfosFragment;
import com.lanvoria.fidmarques.fragment.SubscriptionInfosFragment_;
import com.lanvoria.fidmarques.fragment.SubscriptionSpendFragment;
import com.lanvoria.fidmarques.fragment.SubscriptionSpendFragment_;
import com.lanvoria.fidmarques.listener.VideoWebViewListener;
import com.lanvoria.fidmarques.models.Card;

public class SubscriptionPagerAdapter extends PagerAdapter {
    FragmentManager fragmentManager;
    Card card;
    VideoWebViewListener videoWebViewListener;
    /**
     * Titles, icons and fragments share indexes 0 to 2, and getCount comes from the fragments
     * array length, so all three arrays must keep the same size.
     */
    CharSequence tabTitles[] = {"MA CARTE", "MES CADEAUX", "NOTRE MARQUE"};
    private int[] tabImageResId = new int[]{R.drawable.sel_tab_my_card, R.drawable.sel_tab_my_rewards, R.drawable.sel_tab_our_brand};
    Fragment fragments[] = new Fragment[3];

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public void setVideoWebViewListener(VideoWebViewListener videoWebViewListener) {
        this.videoWebViewListener = videoWebViewListener;
    }

    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            // Any position other than 0 or 1 builds the brand page, which is the only page that
            // receives the video listener.
            if (position == 0) {
                SubscriptionInfosFragment subscriptionInfosFragment = new SubscriptionInfosFragment_();
                subscriptionInfosFragment.setCard(card);
                fragments[position] = subscriptionInfosFragment;
            } else if (position == 1) {
                SubscriptionSpendFragment subscriptionSpendFragment = new SubscriptionSpendFragment_();
                subscriptionSpendFragment.setFidEntity(card);
                fragments[position] = subscriptionSpendFragment;
            } else {
                SubscriptionBrandFragment subscriptionBrandFragment = new SubscriptionBrandFragment_();
                subscriptionBrandFragment.setCard(card);
                subscriptionBrandFragment.setVideoWebViewListener(videoWebViewListener);
                fragments[position] = subscriptionBrandFragment;
            }
        }

        return fragments[position];
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment item = getItem(position);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Each page is tagged with its position, for example fragment:1 for the rewards page, and
        // added into the pager's own container id.
        transaction.add(container.getId(), item, "fragment:" + position);
        transaction.commit();
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragments[position]);
        transaction.commit();
        // Clearing the slot makes getItem build a fresh fragment the next time this page is
        // instantiated.
        fragments[position] = null;
    }

    @Override
    public boolean isViewFromObject(View view, Object fragment) {
        // A page matches a view when that view is the root view of the page's fragment.
        return ((Fragment) fragment).getView() == view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    public Fragment getRegisteredFragment(int position) {
        // Returns null when the page has not been created yet or has been destroyed.
        return fragments[position];
    }

    public View getTabView(Context context, int position) {
        // The tab view is inflated without a parent, so the caller attaches the returned view
        // itself.
        View v = LayoutInflater.from(context).inflate(R.layout.subscription_fragment_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.tab_name);
        tv.setText(tabTitles[position]);
        ImageView img = (ImageView) v.findViewById(R.id.tab_img);
        img.setImageResource(tabImageResId[position]);
        return v;
    }
}
