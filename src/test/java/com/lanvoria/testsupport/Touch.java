package com.lanvoria.testsupport;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A finger's tap, in place of performClick(): a touch at the view's drawn centre, dispatched to its window as the
 * screen would. Fails when the view is not shown or has no area, or when the touch reaches another view. */
public final class Touch {

    private Touch() {
    }

    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(name(view) + " is not shown", view.isShown());
        assertTrue(name(view) + " has no area", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * view.getScaleX() / 2, y = at[1] + view.getHeight() * view.getScaleY() / 2;
        View root = view.getRootView();
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        down.recycle();
        View reached = root;   // the chain of views that took the touch, down to the one that handles it
        for (Object target; reached instanceof ViewGroup && (target = ReflectionHelpers.getField(reached, "mFirstTouchTarget")) != null; )
            reached = ReflectionHelpers.getField(target, "child");
        assertSame("the touch at the centre of " + name(view) + " reached " + name(reached), view, reached);
        MotionEvent up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        up.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A tap on a view of a scrolling page, once the page is scrolled to it. */
    public static void tapScrolledTo(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        tap(view);
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getName();
        }
    }
}
