/*
 * Shows the two club-exit pages in a swipeable pager and jumps to the second one when a NextEvent
 * arrives on the event bus.
 */
package com.lanvoria.fidmarques.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.fragment.OnboardingClubExitFragment1_;
import com.lanvoria.fidmarques.fragment.OnboardingClubExitFragment2_;
import com.lanvoria.fidmarques.network.models.events.NextEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;

/**
 * Two pages: the club-exit message, then the closing page. The first page's Next (NextEvent) moves
 * on; the second page sets the result (1 = add cards) and finishes.
 */
@EActivity(R.layout.activity_onboarding_club_exit)
public class OnboardingClubExitActivity extends BaseActivity {

    @ViewById ViewPager viewPager;

    /**
     * Forwarded only to the second page, as an argument of that page's builder.
     */
    @Extra boolean newCardsAvailable;

    @AfterViews
    void init() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gets the second page; with getCount returning 2, only
                // position 1 reaches this line.
                if (position == 0) return OnboardingClubExitFragment1_.builder().build();
                return OnboardingClubExitFragment2_.builder().newCardsAvailable(newCardsAvailable).build();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    /**
     * Always selects index 1, so a repeated event, or one sent while the second page shows, leaves
     * the pager where it is.
     */
    @Subscribe
    public void onNext(NextEvent event) {
        viewPager.setCurrentItem(1);
    }
}
