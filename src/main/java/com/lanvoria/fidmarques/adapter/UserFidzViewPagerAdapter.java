/*
 * Supplies three fixed tabs to a ViewPager, each backed by a fragment that is built on first
 * request and cached in the fragments array. instantiateItem gets or builds the fragment through
 * getItem and adds it to the pager container with a FragmentTransaction. destroyItem removes it
 * and clears its slot, so the next visit builds a new instance. setUserFidz must run before the
 * first two pages are created, because their fragments receive the UserFidz only when they are
 * built.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.fragment.FidzConversionFragment_;
import com.lanvoria.fidmarques.fragment.SubscriptionSpendFragment;
import com.lanvoria.fidmarques.fragment.SubscriptionSpendFragment_;
import com.lanvoria.fidmarques.fragment.UserFidzCardFragment;
import com.lanvoria.fidmarques.fragment.UserFidzCardFragment_;
import com.lanvoria.fidmarques.models.UserFidz;

public class UserFidzViewPagerAdapter extends PagerAdapter {

    /**
     * Indexed by page position. tabImageResId and fragments use the same order, and getCount
     * returns nbTabs, so all four must stay at three entries together.
     */
    CharSequence tabTitles[] = {"MA CARTE","MES CADEAUX","PLUS DE FIDZ"};
    int nbTabs = 3;
    Fragment[] fragments;
    UserFidz userFidz;
    private int[] tabImageResId = {
            R.drawable.sel_tab_my_card,
            R.drawable.sel_tab_fidz_rewards,
            R.drawable.sel_tab_fidz
    };
    private final FragmentManager mFragmentManager;


    public UserFidzViewPagerAdapter(Context context) {
        fragments = new Fragment[3];
        // The cast requires the context to be an AppCompatActivity; any other Context throws
        // ClassCastException here.
        mFragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
    }

    public void setUserFidz(UserFidz userFidz) {
        this.userFidz = userFidz;
    }

    public Fragment getItem(int position) {

        // Reuses the cached instance, so a fragment built earlier keeps the UserFidz it was given
        // then, even if setUserFidz is called later.
        if (fragments[position] == null) {
            if (position == 0){
                UserFidzCardFragment fragment = new UserFidzCardFragment_();
                fragment.setUserFidz(userFidz);
                fragments[position] = fragment;
            } else if (position == 1) {
                SubscriptionSpendFragment fragment = new SubscriptionSpendFragment_();
                fragment.setFidEntity(userFidz);
                fragments[position] = fragment;
            } else if (position == 2) {
                FidzConversionFragment_ fragment = new FidzConversionFragment_();
                fragments[position] = fragment;
            }
        }
        return fragments[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches a view only when that view is the fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The tag is "fragment:" plus the position, e.g. "fragment:1" for the second page. commit
        // is asynchronous, so the fragment's view is attached later.
        transaction.add(container.getId(), fragment, "fragment:" + position);
        transaction.commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.remove(fragments[position]);
        transaction.commit();
        // Clearing the slot makes getItem build a new fragment when the page comes back, and makes
        // getRegisteredFragment return null until then.
        fragments[position] = null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return nbTabs;
    }

    public View getTabView(Context context, int position) {
        View tab = LayoutInflater.from(context).inflate(R.layout.subscription_fragment_tab, null);
        TextView tv  = (TextView) tab.findViewById(R.id.tab_name);
        tv.setText(tabTitles[position]);
        ImageView imgIcon = (ImageView) tab.findViewById(R.id.tab_img);
        imgIcon.setImageResource(tabImageResId[position]);
        return tab;
    }

    public Fragment getRegisteredFragment(int position) {
        return fragments[position];
    }
}
