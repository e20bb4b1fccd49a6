/*
 * Feeds a ViewPager in which the first page is an introduction and each following page summarises
 * one Program with the current loyalty preferences. instantiateItem builds a page on demand, adds
 * it to the container and returns the view itself as the page key, which is why isViewFromObject
 * compares identity; destroyItem removes it again. The listener and the loyalty preferences are
 * read only when a page is built, so they should be set before setPrograms triggers a refresh.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanvoria.fidmarques.models.LoyaltyPreference;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.view.ProgramSummaryIntroductionView;
import com.lanvoria.fidmarques.view.ProgramSummaryIntroductionView_;
import com.lanvoria.fidmarques.view.ProgramSummaryView;
import com.lanvoria.fidmarques.view.ProgramSummaryView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class AddProgramsSummaryPagerAdapter extends PagerAdapter {

    @RootContext Context context;

    /**
     * Holds a copy of the list passed to setPrograms, so later changes to the caller's list do not
     * change the page count; getPrograms returns this copy.
     */
    List<Program> programs;
    private List<LoyaltyPreference> loyaltyPreferences;

    AddProgramsSummaryPagerListener listener;

    public void setListener(AddProgramsSummaryPagerListener listener) {
        this.listener = listener;
    }

    public List<Program> getPrograms() {
        return programs;
    }

    public void setPrograms(List<Program> programs) {
        this.programs = new ArrayList<>(programs);
        notifyDataSetChanged();
    }

    // The first page is the introduction, followed by one page per program
    @Override
    public int getCount() {
        // There are no pages until programs are set; after that, for example, 3 programs give 4
        // pages.
        return programs != null ? programs.size() + 1 : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position == 0) {
            ProgramSummaryIntroductionView view = ProgramSummaryIntroductionView_.build(context);
            // Only the introduction page gets the listener, which receives its see-rewards button
            // event.
            view.setListener(this.listener);
            container.addView(view);
            return view;
        } else {
            ProgramSummaryView view = ProgramSummaryView_.build(context);
            // position - 1 skips the introduction page, so page 1 shows programs.get(0).
            view.setProgram(programs.get(position-1), loyaltyPreferences);
            container.addView(view);
            return view;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setLoyaltyPreferences(List<LoyaltyPreference> loyaltyPreferences) {
        // Does not call notifyDataSetChanged, so pages that are already built keep the previous
        // preferences until they are rebuilt.
        this.loyaltyPreferences = loyaltyPreferences;
    }

    public List<LoyaltyPreference> getLoyaltyPreferences() {
        return loyaltyPreferences;
    }

    public interface AddProgramsSummaryPagerListener {
        public void onButtonSeeRewardsTouched();
    }
}
