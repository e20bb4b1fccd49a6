/*
 * Backs a sticky-header list whose first potEvents.size() positions are pot events and whose
 * remaining positions each stand for one PotByApp after the first. The first PotByApp supplies the
 * header shared by all event rows; each later PotByApp gets its own section. notifyDataSetChanged
 * sorts the events before refreshing. Neither list is assigned in this class, and once potEvents
 * is non-null, getCount also reads potsByApps.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvoria.fidmarques.model.PotByApp;
import com.lanvoria.fidmarques.model.PotEvent;
import com.lanvoria.fidmarques.view.PotEventsSectionHeaderView;
import com.lanvoria.fidmarques.view.PotEventsSectionHeaderView_;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

@EBean
public class PotEventsAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    @RootContext
    Context context;

    List<PotEvent> potEvents;

    List<PotByApp> potsByApps;

    /**
     * Event rows are disabled; only the other-app rows are. With 5 events, positions 5 and up are
     * enabled.
     */
    public boolean isEnabled(int position) {
        return position >= potEvents.size();
    }

    public void notifyDataSetChanged() {
        if (potEvents != null)
            Collections.sort(potEvents, new Comparator<PotEvent>() {
                @Override
                public int compare(PotEvent lhs, PotEvent rhs) {
                    if (rhs.getPotEventDate() == null && lhs.getPotEventDate() == null)
                        return 0;
                    if (rhs.getPotEventDate() == null)
                        return 1;
                    if (lhs.getPotEventDate() == null)
                        return -1;
                    return rhs.getPotEventDate().compareTo(lhs.getPotEventDate());
                }
            });
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 5 events and 3 PotByApp give 5 + 2 = 7 rows; with 0 or 1 PotByApp only the 5
        // event rows count.
        return potEvents != null ? potEvents.size() + Math.max(potsByApps.size() - 1, 0) : 0;
    }

    @Override
    public PotEvent getItem(int position) {
        return potEvents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 for event rows, type 1 for other-app rows, matching getViewTypeCount.
        return position < potEvents.size() ? 0 : 1;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup viewGroup) {
        PotEventsSectionHeaderView headerView;
        // A recycled view is reused only if it is already a section header view.
        if (view != null && view instanceof PotEventsSectionHeaderView) {
            // With no PotByApp there is nothing to show: a recycled view is returned unchanged,
            // otherwise an empty View.
            if (potsByApps.size() == 0)
                return view;
            headerView = (PotEventsSectionHeaderView) view;
        } else {
            if (potsByApps.size() == 0)
                return new View(context);
            headerView = PotEventsSectionHeaderView_.build(context);
        }
        // Example with 5 events and 3 PotByApp: positions 0 to 4 use potsByApps[0], position 5
        // uses index 1 and position 6 index 2.
        headerView.setPotByApp(position < potEvents.size() ? potsByApps.get(0) : potsByApps.get(position - potEvents.size() + 1));
        return headerView;
    }

    @Override
    public long getHeaderId(int position) {
        // All events share id 0; with 5 events, position 5 gets 2 and position 6 gets 3, so each
        // other-app row forms its own section.
        return position < potEvents.size() ? 0 : position - potEvents.size() + 2;
    }

    /**
     * Same offset as getHeaderView, so it applies only to positions at or after potEvents.size();
     * position 5 with 5 events gives index 1.
     */
    public PotByApp getPotByAppAtPosition(int position){
        return potsByApps.get(position - potEvents.size() + 1);
    }

    /**
     * Builds the deep link appUrl + "://pot" and reports whether any activity matching
     * MATCH_DEFAULT_ONLY can handle a VIEW intent for it.
     */
    public static boolean checkOtherAppAvailability(Context context, PotByApp potByApp) {
        Uri uri = Uri.parse(potByApp.getAppUrl() + "://pot");
        Intent deepLinkIntent = new Intent(Intent.ACTION_VIEW, uri);
        int flags = PackageManager.MATCH_DEFAULT_ONLY;
        if (context.getPackageManager().queryIntentActivities(deepLinkIntent, flags).size() > 0) {
            return true;
        } else {
            return false;
        }
    }

}
