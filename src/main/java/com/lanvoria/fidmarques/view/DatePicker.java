/*
 * Shows a two-week grid of days, from Monday of the current week to Sunday of the next, and lets
 * the user pick one day with a sliding highlight. Once the child views are bound, init collects
 * the 14 cells, fills them through initCalendar and posts a measurement of the two row offsets. A
 * click moves selectedView over the chosen cell and stores its index in actual, and
 * getTimeSelected maps that index to a date in dates.
 */
package com.lanvoria.fidmarques.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.utils.UnitUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_date_picker)
public class DatePicker extends RelativeLayout {

    @ViewById
    LinearLayout line1, line2;

    int firstY, secondY;

    @ViewById
    View miniLine1, selectedView;

    @ViewById
    LinearLayout days;

    /**
     * Index of the cell that shows the current date, set by initCalendar.
     */
    int today;
    /**
     * Index of the selected cell; -42 means nothing has been picked yet.
     */
    int actual = -42;
    /**
     * Cells 0 to 6 come from line1 and cells 7 to 13 from line2, and dates[i] holds the date shown
     * in textViews[i].
     */
    TextView[] textViews = new TextView[14];
    Calendar[] dates = new Calendar[14];

    int selectedViewWidth;

    ChangeDayListener listener;

    private Animator.AnimatorListener animationlistener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Reads actual when the slide ends, so after quick successive clicks it whitens the
            // latest pick.
            textViews[actual].setTextColor(Color.WHITE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private OnClickListener onClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Grey text marks a day before today, so those cells ignore clicks and do not notify
            // the listener.
            if (((TextView) v).getCurrentTextColor() == getResources().getColor(R.color.fm_gray))
                return;

            for (int i = 0; i < 14; i++) {
                if (v == textViews[i]) {
                    // Centres the highlight on the cell: with cell x 200, width 100 and highlight
                    // width 60, x is 200 + 50 - 30 = 220.
                    float x = textViews[i].getX() + textViews[i].getWidth() / 2 - selectedViewWidth / 2;

                    // Restores the previous cell's colour, red if it was today and black
                    // otherwise.
                    if (actual != -42 && actual != today)
                        textViews[actual].setTextColor(Color.BLACK);
                    else if (actual == today)
                        textViews[actual].setTextColor(getResources().getColor(R.color.fm_red));

                    actual = i;

                    if (i < 7) {
                        // On the first pick the highlight is still hidden, so it is placed at
                        // once; later picks slide it over 150 ms and animationlistener whitens the
                        // text.
                        if (selectedView.getVisibility() != View.VISIBLE) {
                            selectedView.setVisibility(View.VISIBLE);
                            selectedView.setX(x);
                            selectedView.setY(firstY);
                            textViews[actual].setTextColor(Color.WHITE);
                        }
                        else
                            selectedView.animate().x(x).y(firstY).setDuration(150).setListener(animationlistener);

                    }
                    else {
                        if (selectedView.getVisibility() != View.VISIBLE) {
                            selectedView.setVisibility(View.VISIBLE);
                            selectedView.setX(x);
                            selectedView.setY(secondY);
                            textViews[actual].setTextColor(Color.WHITE);
                        }
                        else
                            selectedView.animate().x(x).y(secondY).setDuration(150).setListener(animationlistener);
                    }
                }
            }

            if (listener != null)
                listener.onDayChange();
        }
    };

    public DatePicker(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    public void init() {
        days.post(new Runnable() {
            @Override
            public void run() {
                // Heights are zero until layout has run, which is why this runs in a posted
                // runnable; secondY is one line1 height plus one mini line and its margins below
                // firstY.
                firstY = days.getHeight() + miniLine1.getHeight() + ((MarginLayoutParams) miniLine1.getLayoutParams()).bottomMargin * 2 + UnitUtils.dipToPixed(getContext(), 5);
                secondY = firstY + line1.getHeight() + miniLine1.getHeight() + (((MarginLayoutParams) miniLine1.getLayoutParams()).bottomMargin) * 2;

                selectedViewWidth = selectedView.getWidth();
            }
        });

        // The cells must be collected before initCalendar, which writes their text and colours.
        for (int i = 0; i < 7; i++) {
            textViews[i] = (TextView) line1.getChildAt(i);
            textViews[i].setOnClickListener(onClick);
        }

        for (int i = 0; i < 7; i++) {
            textViews[i + 7] = (TextView) line2.getChildAt(i);
            textViews[i + 7].setOnClickListener(onClick);
        }

        initCalendar(Calendar.getInstance());
    }

    /**
     * Moves the given calendar back to Monday of its week, then fills the 14 cells with
     * consecutive days; the caller's calendar is changed in the process.
     */
    public void initCalendar(Calendar calendar) {
        int i = 0;

        // Gives minus the days since Monday: Monday gives 0 and Wednesday gives -2, while Sunday
        // gives 1, which is replaced by -6 so the grid starts on the previous Monday.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 2;
        dayOfWeek *= -1;
        if (dayOfWeek == 1)
            dayOfWeek = -6;

        calendar.add(Calendar.DAY_OF_YEAR, dayOfWeek);

        while (i < 14) {
            // For a Wednesday, cells 0 and 1 turn grey, cell 2 turns red and becomes today, and
            // later cells keep their layout colour.
            if (dayOfWeek < 0)
                textViews[i].setTextColor(getResources().getColor(R.color.fm_gray));
            else if (dayOfWeek == 0) {
                textViews[i].setTextColor(getResources().getColor(R.color.fm_red));
                today = i;
            }

            dayOfWeek++;

            // A separate calendar per cell keeps each stored date fixed while calendar moves on;
            // its time of day is taken from the moment it is created.
            GregorianCalendar clone = new GregorianCalendar();
            clone.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
            clone.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            clone.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            dates[i] = clone;

            textViews[i].setText("" + calendar.get(Calendar.DAY_OF_MONTH));
            calendar.add(Calendar.DAY_OF_YEAR, 1);

            i++;
        }
    }

    public Calendar getTimeSelected(boolean showErrorMessage) {
        if (actual == -42) {
            if (showErrorMessage)
                Toast.makeText(getContext(), "Aucun jour selectionné", Toast.LENGTH_SHORT).show();
            return null;
        }

        return dates[actual];
    }

    public interface ChangeDayListener {
        void onDayChange();
    }

    public void setChangeDayListener(ChangeDayListener changeDayListener) {
        listener = changeDayListener;
    }
}
