/*
 * Lists message threads in a ListView and answers questions about them: how many threads have
 * unread messages, which message is the first pending modal, and which thread holds a given
 * message. The thread list starts null. updateNotifications installs it, and addNotifications,
 * updateMessage and updateThread then edit that same list in place. isReady reports whether a list
 * has been installed yet.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvoria.fidmarques.models.MessageThread;
import com.lanvoria.fidmarques.models.NotificationMessage;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.view.NotificationView;
import com.lanvoria.fidmarques.view.NotificationView_;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean
public class NotificationsAdapter
        extends BaseAdapter {

    @RootContext
    Context context;

    List<MessageThread> notifications;

    @Pref
    Preferences_ prefs;

    @AfterInject
    void init() {

    }

    public boolean isReady() {
        return notifications != null;
    }

    public void updateNotifications(List<MessageThread> notifications) {
        // A null argument is ignored, so once a list is installed the adapter never becomes not
        // ready again.
        if(notifications != null) {
            this.notifications = notifications;
            this.notifyDataSetChanged();
        }
    }

    public void addNotifications(List<MessageThread> newNotifications) {
        // Appends to the installed list itself. Before any list exists, the new threads are
        // silently dropped.
        if(notifications != null) {
            notifications.addAll(newNotifications);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return notifications != null ? notifications.size() : 0;
    }

    @Override
    public MessageThread getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationView notificationView;
        if (convertView == null) {
            notificationView = NotificationView_.build(context);
        } else {
            notificationView = (NotificationView) convertView;
        }

        notificationView.bind(getItem(position));

        return notificationView;
    }

    public int getPendingCount()
    {
        int count = 0;
        // Counts threads, not messages, so a thread with five unread messages adds one. A list
        // must be installed first.
        for(MessageThread msgThread : notifications) {
            if(msgThread.getUneadMessages() > 0) {
                count++;
            }
        }
        return count;
    }

    public NotificationMessage getFirstPendingMessage()
    {
        // Scans threads in list order and each thread's messages in order, returning the first
        // message isPendingModal accepts, or null if none does.
        for(MessageThread msgThread : notifications) {
            for(NotificationMessage msg : msgThread.getNotificationMessages()) {
                if(msg.isPendingModal(context, true)) {
                    return msg;
                }
            }
        }

        return null;
    }

    public long updateMessage(NotificationMessage notificationMessage)
    {
        if(notifications != null) {
            for(MessageThread thread : notifications) {
                // The message is found through equals, and the stored instance is replaced by the
                // one passed in. No refresh follows, unlike in updateThread. The result is the
                // owning thread's id, or -1 when no list is installed or no thread holds the
                // message.
                int index = thread.getNotificationMessages().indexOf(notificationMessage);
                if(index != -1) {
                    thread.getNotificationMessages().set(index, notificationMessage);
                    return thread.getId();
                }
            }
        }
        return -1;
    }

    public List<MessageThread> getNotifications()
    {
        return notifications;
    }

    public void updateThread(MessageThread thread) {
        if(thread != null) {
            // The match uses MessageThread.equals. An unknown thread leaves the list unchanged and
            // triggers no refresh, and a list must already be installed.
            int index = notifications.indexOf(thread);
            if (index != -1) {
                notifications.set(index, thread);
                notifyDataSetChanged();
            }
        }
    }

}
