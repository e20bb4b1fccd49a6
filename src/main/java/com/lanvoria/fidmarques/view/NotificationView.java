/*
 * Fills a notification row from a MessageThread; bind is its only logic and relies on the view
 * fields that NotificationView_.onViewChanged sets after inflating view_notification. The avatar
 * is loaded asynchronously through the shared ImageLoader, so the text can appear first.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.MessageThread;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Row of the notifications list: the thread's last sender image, its title, its last message and
 * the count of messages waiting for an action (hidden at 0).
 */
@EViewGroup(R.layout.view_notification)
public class NotificationView extends RelativeLayout {

    @ViewById
    ImageView ivAvatar;
    @ViewById
    TextView tvTitle;
    @ViewById
    TextView tvMessage;
    @ViewById
    TextView tvUnread;

    public NotificationView(Context context) {
        super(context);
    }

    public NotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called on a view whose children are not bound yet, each call here dereferences null.
     */
    public void bind(MessageThread thread) {
        ImageLoader.getInstance().displayImage(thread.getLastImageUrl(), ivAvatar);
        tvTitle.setText(thread.getTitle());
        tvMessage.setText(thread.getLastMessage());
        // For example 3 waiting messages shows "3"; 0 still sets the text "0", but GONE hides the
        // badge and frees its space.
        int unread = thread.getUneadMessages();
        tvUnread.setText(String.valueOf(unread));
        tvUnread.setVisibility(unread > 0 ? VISIBLE : GONE);
    }
}
