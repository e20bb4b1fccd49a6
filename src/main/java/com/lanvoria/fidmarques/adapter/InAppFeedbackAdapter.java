/*
 * Lists the questions of a feedback form in a RecyclerView, framed by one header row and, when
 * there are questions, one footer row. setFeedbackForm stores the form and passes its questions to
 * the base adapter as items. The base class then asks for header, content and footer counts and
 * calls the matching create and bind hooks. The most recently built footer view is kept so that
 * getComments can read what was entered in it.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanvoria.fidmarques.models.FeedbackForm;
import com.lanvoria.fidmarques.models.FeedbackQuestion;
import com.lanvoria.fidmarques.view.FeedbackQuestionView;
import com.lanvoria.fidmarques.view.FeedbackQuestionView_;
import com.lanvoria.fidmarques.view.InAppFeedbackFooterView;
import com.lanvoria.fidmarques.view.InAppFeedbackFooterView_;
import com.lanvoria.fidmarques.view.InAppFeedbackHeaderView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class InAppFeedbackAdapter extends HeaderFooterRecyclerViewAdapter<FeedbackQuestion, ViewGroup>
{
    @RootContext
    Context context;
    private FeedbackForm feedbackForm;
    InAppFeedbackFooterView footerView;

    public void setFeedbackForm(FeedbackForm feedbackForm)
    {
        this.feedbackForm = feedbackForm;
        // A null form throws here, because its questions field is read.
        setItems(feedbackForm.questions);
    }

    public FeedbackForm getFeedbackForm()
    {
        return feedbackForm;
    }

    public String getComments()
    {
        // Reads from the footer view that was last created; with no footer there are no comments.
        return footerView != null ? footerView.getComments() : "";
    }

    @Override
    protected int getFooterItemCount()
    {
        // The footer count depends on the item list: 3 questions give 1 header, 3 content and 1
        // footer count, while an empty or null list leaves only the header.
        return items != null && items.size() > 0 ? 1 : 0;
    }

    @Override
    protected int getContentItemCount()
    {
        return items != null ? items.size() : 0;
    }

    @Override
    protected ViewGroup onCreateHeaderItemViewHolder(ViewGroup parent, int viewType)
    {
        return InAppFeedbackHeaderView_.build(context);
    }

    @Override
    protected ViewGroup onCreateFooterItemViewHolder(ViewGroup parent, int viewType)
    {
        // The footer is never bound, so its reference is kept here and read later through
        // getComments.
        footerView = InAppFeedbackFooterView_.build(context);
        return footerView;
    }

    @Override
    protected ViewGroup onCreateContentItemViewHolder(ViewGroup parent, int viewType)
    {
        ViewGroup view = FeedbackQuestionView_.build(context);
        // Width matches the parent and height wraps, so each question spans the full width of the
        // list.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    protected void onBindContentItemViewHolder(ViewWrapper<ViewGroup> holder, int position)
    {
        ((FeedbackQuestionView)holder.getView()).bind(getItem(position));
    }

    @Override
    protected int getHeaderItemCount()
    {
        // One header row always comes first, even when the form has no questions.
        return 1;
    }

    /**
     * Header and footer carry no per-position data, so neither has anything to bind.
     */
    @Override
    protected void onBindFooterItemViewHolder(ViewWrapper<ViewGroup> holder, int position)
    {

    }

    @Override
    protected void onBindHeaderItemViewHolder(ViewWrapper<ViewGroup> holder, int position)
    {

    }
}
