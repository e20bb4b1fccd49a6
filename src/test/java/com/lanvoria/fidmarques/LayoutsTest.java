/*
 * Checks that every view id the code looks up exists in its layout with a compatible class, by
 * inflating the layouts inside a Robolectric activity. The lines of layout-ids.txt are read in
 * order, and each layout is inflated once per run of adjacent lines naming it. Every mismatch is
 * collected, so one failing assertion lists all of them.
 */
package com.lanvoria.fidmarques;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Inflates every layout that the code names (src/test/resources/layout-ids.txt, from the resource inventory)
 * and finds in each the ids that the code looks up, of the classes that it casts them to. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutHoldsTheViewsTheCodeLooksUp() throws Exception {
        // A created AppCompatActivity supplies the resources, the package name, the inflater and
        // the fragment manager that fragment tags in the layouts need.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        Resources res = activity.getResources();
        String pkg = activity.getPackageName();
        List<String> faults = new ArrayList<>();
        String inflated = null;
        FrameLayout parent = null;
        // Each line holds three space-separated fields: the layout name, the view id name and a
        // fully qualified class name. Lines of one layout must be adjacent, or that layout is
        // inflated again.
        BufferedReader in = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/layout-ids.txt"), "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            String[] f = line.split(" ");
            if (!f[0].equals(inflated)) {
                inflated = f[0];
                // Fragments added by the previous layout's fragment tags are removed first, so
                // they can't clash with the ones the next layout adds.
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
                    activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
                parent = new FrameLayout(activity);
                try {
                    // getIdentifier gives 0 for an unknown layout name. Inflating 0 throws, which
                    // lands in the catch below like any other inflation failure.
                    activity.getLayoutInflater().inflate(res.getIdentifier(f[0], "layout", pkg), parent, true);
                } catch (RuntimeException e) {
                    faults.add(f[0] + ": " + e);
                    // A null parent makes the loop skip the remaining lines of this layout, so a
                    // broken layout gives a single fault.
                    parent = null;
                }
            }
            if (parent == null) continue;
            View view = parent.findViewById(res.getIdentifier(f[1], "id", pkg));
            // An unknown class name throws ClassNotFoundException, which fails the whole test at
            // once instead of adding a fault.
            Class<?> type = Class.forName(f[2]);
            // A missing id is a fault. For a Fragment class only presence is checked, because the
            // view found is not the Fragment object itself.
            if (view == null) faults.add(f[0] + ": no " + f[1]);
            else if (!Fragment.class.isAssignableFrom(type) && !type.isInstance(view))
                faults.add(f[0] + ": " + f[1] + " is a " + view.getClass().getName() + ", not a " + f[2]);
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }
}
