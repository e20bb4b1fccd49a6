/*
 * Lets the user pick a day and one of four times of day, then sets a one-off alarm that broadcasts
 * to AlarmAlert_. init wires the radio group and the day picker so the reminder button is enabled
 * only once both a moment and a day are chosen. The click handler sets minutes to zero, maps the
 * checked button to 10, 13, 16 or 19 hours, rejects times not later than now through checkNow,
 * records a stat, schedules the alarm and closes. Views and the Stats bean are filled in by
 * injection before init runs.
 */
package com.lanvoria.fidmarques.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.geofencing.AlarmAlert_;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.utils.AnimUtils;
import com.lanvoria.fidmarques.view.DatePicker;

import java.util.Calendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_reminder)
public class ReminderActivity extends BaseActivity {

    @ViewById
    View background;
    @ViewById
    Button reminder;
    @ViewById
    DatePicker picker;

    @ViewById
    RelativeLayout container;
    @ViewById
    RadioGroup rgMoment;
    @ViewById
    RadioButton rb1;
    @ViewById
    RadioButton rb2;
    @ViewById
    RadioButton rb3;
    @ViewById
    RadioButton rb4;

    @Bean
    Stats stats;

    /**
     * c holds the time at which init() ran. checkNow refreshes it and compares the chosen slot
     * against the time of the click.
     */
    Calendar c;
    /**
     * The picked day with hour and minute set in reminder; checkNow reads it, so it must be
     * assigned first.
     */
    Calendar selected;
    /**
     * Holds the four moment buttons so the check listener can recolor them in one loop; filled in
     * init.
     */
    RadioButton[] rb = new RadioButton[4];

    // -42 means no moment of the day has been chosen yet
    int checkedMomentId = -42;

    @AfterViews
    public void init() {
        stats.userViewedFirstReminder();
        // Zero animation ids suppress the window transition; the container fades in instead.
        overridePendingTransition(0, 0);
        AnimUtils.smoothAppear(container);
        c = Calendar.getInstance();
        rb[0] = rb1;
        rb[1] = rb2;
        rb[2] = rb3;
        rb[3] = rb4;
        rgMoment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                stats.userSelectedHourRange();
                checkedMomentId = checkedId;

                // The checked button turns white and the other three blue.
                for (int i = 0; i < rb.length; i++) {
                    if (rb[i].getId() == checkedId) {
                        rb[i].setTextColor(getResources().getColor(R.color.white));
                    } else {
                        rb[i].setTextColor(getResources().getColor(R.color.fm_blue));
                    }
                }
                // A moment alone enables the button only when the picker already returns a day;
                // null means none yet.
                if (picker.getTimeSelected(false) != null){
                    reminder.setEnabled(true);
                }
            }
        });
        background.setAlpha(0.6f);
        // Starts disabled; only the two listeners enable it, and nothing here disables it again.
        reminder.setEnabled(false);
        picker.setChangeDayListener(new DatePicker.ChangeDayListener() {
            @Override
            public void onDayChange() {
                stats.userSelectedDay();
                // Mirror of the radio listener: a day alone does not enable the button until a
                // moment is checked.
                if (checkedMomentId != -42) {
                    reminder.setEnabled(true);
                }
            }
        });
    }

    private boolean checkNow() {
        // Rejects a slot whose hour is at or before the current hour on the same day of the year.
        // For example, at 13:40 the 13 h slot is refused because 13 <= 13. Any slot already past is refused too.
        c = Calendar.getInstance();
        if (selected.before(c) || (selected.get(Calendar.HOUR_OF_DAY) <= c.get(Calendar.HOUR_OF_DAY) && selected.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR))) {
            Toast.makeText(this, "Cet horaire de la journée est déjà dépassé.", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * With the same request code, intent and FLAG_UPDATE_CURRENT, a later reminder replaces the
     * pending alarm instead of adding a second one.
     */
    private static int REQUEST_CODE = 2;

    @Click
    public void reminder() {
        AlarmManager alarms = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        // A null day ends the click with no message.
        selected = picker.getTimeSelected(true);
        if (selected == null) {
            return;
        }
        selected.set(Calendar.MINUTE, 0);
        // The -42 starting value falls to the default branch, which shows a toast and stops; each
        // slot branch stops too when checkNow refuses it.
        switch (checkedMomentId) {
            case R.id.rb1:
                selected.set(Calendar.HOUR_OF_DAY, 10);
                if (!checkNow()) {
                    return;
                }
                break;
            case R.id.rb2:
                selected.set(Calendar.HOUR_OF_DAY, 13);
                if (!checkNow()) {
                    return;
                }
                break;
            case R.id.rb3:
                selected.set(Calendar.HOUR_OF_DAY, 16);
                if (!checkNow()) {
                    return;
                }
                break;
            case R.id.rb4:
                selected.set(Calendar.HOUR_OF_DAY, 19);
                if (!checkNow()) {
                    return;
                }
                break;
            default:
                Toast.makeText(this, "Vous devez selectionner un horaire dans la journée", Toast.LENGTH_SHORT).show();
                return;
        }

        stats.userTouchedAddFirstReminder();

        Intent i = new Intent(this, AlarmAlert_.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, REQUEST_CODE, i, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP uses wall-clock time and wakes the device; the time is the picked day at the
        // slot hour with minute zero.
        alarms.set(AlarmManager.RTC_WAKEUP, selected.getTimeInMillis(), pendingIntent);

        // The screen closes only after a successful schedule; every early return above keeps it
        // open.
        finish();
    }

    /**
     * Clicks on the container reach this empty handler and have no effect.
     */
    @Click
    public void container() {

    }

    @Override
    public void onBackPressed() {
        // The stat is recorded before the default back handling closes the screen.
        stats.userClosedFirstReminder();
        super.onBackPressed();
    }
}
