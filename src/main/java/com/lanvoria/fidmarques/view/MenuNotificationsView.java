/*
 * A notification icon with a count badge. updateNotifications shows the lit icon and the number
 * for a positive count, and otherwise the dimmed icon with an empty badge. MenuNotificationsView_
 * assigns both views after inflation.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.menu_notifications)
public class MenuNotificationsView extends RelativeLayout {


    @ViewById
    ImageView btnNotifications;

    @ViewById
    TextView tvNotificationsCount;

    public MenuNotificationsView(Context context) {
        super(context);
    }

    public MenuNotificationsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggleOff() {
        btnNotifications.setImageDrawable(getResources().getDrawable(R.drawable.icon_chat_off));
        tvNotificationsCount.setText("");
    }

    public void toggleOn(int count) {
        btnNotifications.setImageDrawable(getResources().getDrawable(R.drawable.icon_chat_on));
        tvNotificationsCount.setText(String.valueOf(count));
    }

    /**
     * Example: 3 shows "3" with icon_chat_on, while 0 or -2 clears the text and shows
     * icon_chat_off. There is no upper cap, unlike the rewards badge.
     */
    public void updateNotifications(int count) {
        if (count > 0) {
            toggleOn(count);
        } else {
            toggleOff();
        }
    }
}
