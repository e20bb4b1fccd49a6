/*
 * Lists the messages of one notification thread in a ListView, building or recycling a
 * NotificationMessageView per row and binding a message to it. It can also stamp matching messages
 * as treated in place, and it can report the index where unread messages begin.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvoria.fidmarques.models.NotificationMessage;
import com.lanvoria.fidmarques.view.NotificationMessageView;
import com.lanvoria.fidmarques.view.NotificationMessageView_;

import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class
NotificationThreadAdapter
        extends BaseAdapter {

    @RootContext
    Context context;

    List<NotificationMessage> messages;

    public void setMessages(List<NotificationMessage> messages) {
        // The list is stored by reference, so later changes the caller makes to it appear after
        // the next refresh.
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public NotificationMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationMessageView notificationMessageView;
        if (convertView == null) {
            notificationMessageView = NotificationMessageView_.build(context);
        } else {
            // There is a single view type, so every recycled view is a NotificationMessageView.
            notificationMessageView = (NotificationMessageView) convertView;
        }

        notificationMessageView.bind(getItem(position));

        return notificationMessageView;
    }

    /**
     * Sets the treated time on every message with this id but does not refresh the list. Messages
     * must have been set first.
     */
    public void markMessageAsTreated(long id) {
        for(NotificationMessage message : messages) {
            if(message.getId() == id) {
                message.setTreatedAt(new Date());
            }
        }
    }

    /**
     * Returns the index of the first message without a read time, or messages.size() when every
     * message is read. For example, read, read, unread gives 2.
     */
    public int getFirstUnreadPosition() {
        int pos = 0;

        while(pos < messages.size() && getItem(pos).getReadAt() != null) {
            pos++;
        }

        return pos;
    }

}
