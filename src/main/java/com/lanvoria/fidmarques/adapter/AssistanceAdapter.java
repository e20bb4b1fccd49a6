/*
 * Lists help content from Parse objects in a RecyclerView: an optional tip header rendered as
 * HTML, then one row per topic, and optionally a final catch-all row. Topic rows stay hidden until
 * the tip's web view reports it has loaded, or until noTip declares there is no tip, so the tip
 * appears before the list below it. Tapping a topic opens either an article or a nested assistance
 * screen. The catch-all row opens a ticket screen prefilled with the parent title, tags and
 * receipt id given through the setters. All three screens are started for result with request code
 * 100.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.parse.ParseObject;
import com.lanvoria.fidmarques.activity.ArticleActivity_;
import com.lanvoria.fidmarques.activity.AssistanceActivity_;
import com.lanvoria.fidmarques.activity.AssistanceTicketActivity_;
import com.lanvoria.fidmarques.view.TipView;
import com.lanvoria.fidmarques.view.TipView_;
import com.lanvoria.fidmarques.view.TopicView;
import com.lanvoria.fidmarques.view.TopicView_;
import com.lanvoria.kit.internal.utils.PLog;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class AssistanceAdapter extends HeaderFooterRecyclerViewAdapter<ParseObject, ViewGroup> {

    @RootContext Context context;

    ParseObject tip;
    List<ParseObject> topics;

    String parentTitle;

    private String tags;
    private int receiptId;
    /**
     * Gate for the content rows. It is set to true only by the tip view's load callback or by
     * noTip, and nothing here sets it back to false.
     */
    boolean tipLoaded;
    /**
     * Adds one extra content row after the topics. addOtherProblemsEntry sets it without
     * refreshing, so it shows up at the next notify.
     */
    boolean withOtherProblemsEntry;

    @Override
    protected int getHeaderItemCount() {
        return tip != null ? 1 : 0;
    }

    // Topics are only shown once the tip has finished loading (or there is no tip)
    @Override
    protected int getContentItemCount() {
        // For example, 4 topics with the extra entry and tipLoaded true give 5 rows; before the
        // tip loads, or while topics is null, there are 0.
        return topics != null && tipLoaded ? topics.size() + (withOtherProblemsEntry ? 1 : 0) : 0;
    }

    @Override
    protected int getFooterItemCount() {
        return 0;
    }

    @Override
    protected ViewGroup onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        TipView view = TipView_.build(context);
        view.setListener(new TipView.Listener() {
            @Override
            public void onWebviewLoaded() {
                // Only the first load notification triggers a refresh; later ones leave the flag
                // and the list unchanged.
                if (!tipLoaded) {
                    tipLoaded = true;
                    AssistanceAdapter.this.notifyDataSetChanged();
                }
            }
        });
        return view;
    }

    @Override
    protected ViewGroup onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        TopicView view = TopicView_.build(context);
        return view;
    }

    @Override
    protected ViewGroup onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        TipView view = (TipView) holder.getView();
        view.setHtml(tip.getString("HTMLContent"));
    }

    @Override
    protected void onBindContentItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        TopicView view = (TopicView) holder.getView();
        // Positions below topics.size() are real topics; the position just past them is the
        // catch-all entry enabled by withOtherProblemsEntry.
        if (position < topics.size()) {
            final ParseObject object = topics.get(position);
            view.bind(object.getString("Title"), object.getString("Subtitle"));
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // A nonzero ArticleId opens that article; otherwise a new assistance screen is
                    // opened with this topic's TopicId as its parent.
                    if (object.getInt("ArticleId") != 0) {
                        ArticleActivity_.intent(context).articleId(object.getInt("ArticleId")).startForResult(100);
                    } else {
                        AssistanceActivity_.intent(context).parentTopicId(object.getInt("TopicId")).startForResult(100);
                    }
                }
            });
        } else {
            view.bind("AUTRE QUESTION", null);
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // parentTitle fills both the title and the object of the ticket.
                    AssistanceTicketActivity_.intent(context).title(parentTitle).object(parentTitle).tags(tags).receiptId(receiptId).startForResult(100);
                }
            });
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {

    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public void setTip(ParseObject tip) {
        this.tip = tip;
        // Setting a tip does not set tipLoaded, so topics stay hidden until the TipView's load
        // callback fires.
        notifyDataSetChanged();
    }

    public void noTip() {
        // Removes the header and opens the gate at once, so topics appear without waiting for any
        // web view.
        tip = null;
        tipLoaded = true;
        notifyDataSetChanged();
    }

    public void setTopics(List<ParseObject> topics) {
        this.topics = topics;
        notifyDataSetChanged();
        // Unlike getContentItemCount, this log line needs a non-null topics list.
        PLog.d("settopics: " + topics.size());
    }

    public void addOtherProblemsEntry() {
        withOtherProblemsEntry = true;
    }

    public void setReceiptId(int receiptId) {
        this.receiptId = receiptId;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
