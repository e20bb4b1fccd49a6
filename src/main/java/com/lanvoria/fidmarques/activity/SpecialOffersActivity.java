/*
 * Shows special offers in a two-page ViewPager: page 0 holds the offers fragment and page 1 the
 * program fragment for one offer. init reuses fragments the FragmentManager already holds after
 * recreation, or creates new ones, passes the offer ids from the intent to the offers fragment and
 * attaches the adapter. The public methods switch pages, advance to the next offer after a delay
 * or close, and mark subscribed offers visible through rewardsManager.
 */
package com.lanvoria.fidmarques.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.fragment.SpecialOfferProgramFragment;
import com.lanvoria.fidmarques.fragment.SpecialOfferProgramFragment_;
import com.lanvoria.fidmarques.fragment.SpecialOffersFragment;
import com.lanvoria.fidmarques.fragment.SpecialOffersFragment_;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.network.RewardsManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_special_offers)
public class SpecialOffersActivity extends BaseActivity {

    @ViewById
    ViewPager viewPager;

    @Extra
    String rewardIds;

    SpecialOffersFragment specialOffersFragment;
    SpecialOfferProgramFragment specialOfferProgramFragment;

    @Bean
    RewardsManager rewardsManager;

    @AfterViews
    void init() {
        // Zero animation resources turn off the transition into this screen.
        overridePendingTransition(0, 0);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // FragmentPagerAdapter tags its fragments as "android:switcher:<pager id>:<position>".
        // Looking them up by that tag reuses restored instances, so the fields point at the
        // fragments actually shown rather than at detached copies.
        specialOffersFragment = (SpecialOffersFragment) fragmentManager.findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        if (specialOffersFragment == null) {
            specialOffersFragment = new SpecialOffersFragment_();
        }
        specialOfferProgramFragment = (SpecialOfferProgramFragment) fragmentManager.findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        if (specialOfferProgramFragment == null) {
            specialOfferProgramFragment = new SpecialOfferProgramFragment_();
        }

        // Set on both reused and new instances, before the adapter is attached.
        specialOffersFragment.setRewardIds(rewardIds);
        viewPager.setAdapter(new SpecialOffersPagerAdapter(getSupportFragmentManager()));
    }

    public void showProgram(Reward specialOffer, Program program) {
        specialOfferProgramFragment.setSpecialOffer(specialOffer);
        specialOfferProgramFragment.setProgram(program);
        // Both setters run before the page switch, so the program page already holds this offer
        // and program when it slides in.
        viewPager.setCurrentItem(1, true);
    }

    @Override
    public void onBackPressed() {
        // On the program page, back returns to the offers page instead of leaving the screen.
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    public void showNextSpecialOffer() {
        // RESULT_OK is set before the branch, so the caller gets it whether another offer follows
        // or the screen closes.
        setResult(RESULT_OK);
        if (specialOffersFragment.hasMoreOffersToShow()) {
            viewPager.setCurrentItem(0, true);
            // Returns to the offers page and asks the fragment for the next offer one second
            // later.
            showNextOfferDelayed();
        } else {
            finish();
        }
    }

    @UiThread(delay = 1000)
    void showNextOfferDelayed() {
        specialOffersFragment.showNextSpecialOffer();
    }

    public void notifyProgramSubscribed(Program program, Reward specialOffer) {
        specialOffersFragment.notifyProgramSubscribed(program);
        notifySpecialOfferSubscribed(specialOffer);
    }

    public void notifySpecialOfferSubscribed(Reward specialOffer) {
        // The offer is marked visible and then saved through rewardsManager.
        specialOffer.setVisible(true);
        rewardsManager.updateReward(specialOffer);
    }

    class SpecialOffersPagerAdapter extends FragmentPagerAdapter {

        /**
         * Page count is fixed at 2, matching the two cases in getItem; any other position returns
         * null.
         */
        private int NUM_ITEMS = 2;

        public SpecialOffersPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Returns the held instances rather than creating new ones, so the activity
                    // and the pager share the same fragments.
                    return specialOffersFragment;
                case 1:
                    return specialOfferProgramFragment;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }
    }
}
