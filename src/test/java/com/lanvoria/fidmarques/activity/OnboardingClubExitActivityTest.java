/*
 * Drives the club exit screen opened with newCardsAvailable set. Next moves its pager to page 1,
 * where the add cards button sets result code 1 and finishes the activity.
 */
package com.lanvoria.fidmarques.activity;

import android.os.Looper;

import com.lanvoria.fidmarques.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnboardingClubExitActivityTest {

    @Test
    public void nextThenAddCardsReturnsTheAddCardsResult() {
        OnboardingClubExitActivity_ activity = Robolectric.buildActivity(OnboardingClubExitActivity_.class,
                OnboardingClubExitActivity_.intent(RuntimeEnvironment.getApplication()).newCardsAvailable(true).get())
                .setup().get();
        // Runs the main looper's pending tasks before each click, so posted setup work is done by
        // the time the button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnNext).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());

        // The page 1 button is looked up only after the looper runs again, once the pager has
        // moved.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnAddCards).performClick();
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
