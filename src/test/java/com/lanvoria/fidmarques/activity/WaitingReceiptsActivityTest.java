package com.lanvoria.fidmarques.activity;

import android.os.Looper;
import android.view.View;

import com.lanvoria.testsupport.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaitingReceiptsActivityTest {

    @Test
    public void listLoadsAndShowsTheEmptyViewWithoutReceipts() throws Exception {
        LocalServer.pointAppAtServer();
        WaitingReceiptsActivity_ activity = Robolectric.buildActivity(WaitingReceiptsActivity_.class).setup().get();
        for (int i = 0; i < 50 && activity.vPullToRefresh.isRefreshing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertFalse(activity.vPullToRefresh.isRefreshing());
        assertTrue(activity.adapter.getItems().isEmpty());
        assertEquals(View.VISIBLE, activity.vEmptyList.getVisibility());
    }
}
