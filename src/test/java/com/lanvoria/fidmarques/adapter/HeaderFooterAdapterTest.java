/*
 * Builds the feedback adapter with two questions, shows it in a RecyclerView laid out at a fixed
 * size, and checks the row order. It also checks that a content index is shifted past the header.
 * Each test gets a fresh activity, adapter and list from showForm, whose last step lays the list
 * out so that its rows exist.
 */
package com.lanvoria.fidmarques.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.FeedbackForm;
import com.lanvoria.fidmarques.models.FeedbackQuestion;
import com.lanvoria.fidmarques.view.InAppFeedbackFooterView;
import com.lanvoria.fidmarques.view.InAppFeedbackHeaderView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The feedback screen's list (InAppFeedbackAdapter, a HeaderFooterRecyclerViewAdapter) shown in a
 * RecyclerView: header row, one row per question, footer row.
 */
@RunWith(RobolectricTestRunner.class)
public class HeaderFooterAdapterTest {

    private RecyclerView list;
    private InAppFeedbackAdapter adapter;
    /**
     * Kept in fields so a test can edit a question in place and ask the adapter to rebind it.
     */
    private FeedbackQuestion speed, clarity;

    @Before
    public void showForm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app theme is applied before the adapter inflates any row with this activity's
        // context.
        activity.setTheme(R.style.AppTheme);
        adapter = InAppFeedbackAdapter_.getInstance_(activity);
        FeedbackForm form = new FeedbackForm();
        speed = question("Rapidité");
        clarity = question("Clarté");
        form.questions = Arrays.asList(speed, clarity);
        adapter.setFeedbackForm(form);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Without this layout pass the RecyclerView has no children to check.
        layOut();
    }

    @Test
    public void showsHeaderThenQuestionsThenFooter() {
        // There are four rows: the header at 0, the two questions at 1 and 2, and the footer at 3.
        assertEquals(4, list.getChildCount());
        assertTrue(list.getChildAt(0) instanceof InAppFeedbackHeaderView);
        assertEquals("Rapidité", title(list.getChildAt(1)));
        assertEquals("Clarté", title(list.getChildAt(2)));
        assertTrue(list.getChildAt(3) instanceof InAppFeedbackFooterView);
    }

    @Test
    public void contentChangeRebindsTheRowBelowTheHeader() {
        clarity.title = "Simplicité";
        // Content index 1 is clarity, the second question, which sits at list position 2 because
        // the header takes position 0. Row 1 keeps its old title.
        adapter.notifyContentItemChanged(1);
        // The change shows only after another layout pass rebinds the row.
        layOut();
        assertEquals("Rapidité", title(list.getChildAt(1)));
        assertEquals("Simplicité", title(list.getChildAt(2)));
    }

    private void layOut() {
        // Exact specs of 1080 by 4000 pixels give the list room to lay out all four rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private static FeedbackQuestion question(String title) {
        FeedbackQuestion question = new FeedbackQuestion();
        question.title = title;
        return question;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tvQuestion)).getText().toString();
    }
}
