/*
 * Shows an empty-list message with an image, title, text and an optional button, in either a
 * rewards or a waiting-receipts wording. The views are bound only after inflation, so the
 * configure methods must run after that; the button appears only when the caller says other items
 * exist, and its click goes to the listener.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_list_empty)
public class ListEmptyView extends RelativeLayout {
    @ViewById ImageView imageView;
    @ViewById TextView tvTitle;
    @ViewById TextView tvText;
    @ViewById Button btnSeeMore;

    /**
     * Receives the see-more click; set with setListener.
     */
    ListEmptyViewListener listener;

    public void setListener(ListEmptyViewListener listener) {
        this.listener = listener;
    }

    public ListEmptyView(Context context) {
        super(context);
    }

    public ListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Leaves imageView unchanged, so it keeps the layout's image or one set by an earlier
     * configure call.
     */
    public void configureForEmptyRewards(boolean hasItemsInAnotherTab) {
        btnSeeMore.setVisibility(hasItemsInAnotherTab ? View.VISIBLE : View.GONE);
        tvTitle.setText(R.string.empty_view_rewards_title);
        tvText.setText(R.string.empty_view_rewards_text);
        this.btnSeeMore.setText(R.string.empty_view_rewards_btn_more);
    }

    public void configureForEmptyWaitingReceipts(boolean hasItemsInAnotherTab) {
        btnSeeMore.setVisibility(hasItemsInAnotherTab ? View.VISIBLE : View.GONE);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.receipts_empty));
        tvTitle.setText(R.string.empty_view_waiting_receipts_title);
        tvText.setText(R.string.empty_view_waiting_receipts_text);
        this.btnSeeMore.setText(R.string.empty_view_waiting_receipts_btn_more);
    }

    /**
     * Runs on a click of btnSeeMore and needs a listener set beforehand.
     */
    @Click void btnSeeMore() {
        listener.onBtnMoreSelected();
    }


    public interface ListEmptyViewListener {
        void onBtnMoreSelected();
    }
}
