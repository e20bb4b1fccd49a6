/*
 * Badge that shows a count of new cards with a French singular or plural caption; tapping it posts
 * a NewProgramsBadgeEvent on the default EventBus.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.models.events.NewProgramsBadgeEvent;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.view_new_programs_badge)
public class NewProgramsBadgeView extends LinearLayout {


    @ViewById
    TextView tvNumber;

    @ViewById
    TextView tvFirstLine;

    public NewProgramsBadgeView(Context context) {
        super(context);
    }

    public NewProgramsBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewProgramsBadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Needs tvNumber and tvFirstLine bound first, which NewProgramsBadgeView_ does. Any number up
     * to 1, including 0 or negatives, gets the singular caption at 13 sp; 3 gets the plural
     * caption at 12 sp.
     */
    public void setNumber(int number){
        tvNumber.setText(String.valueOf(number));
        if(number > 1) {
            tvFirstLine.setText("nouvelles cartes");
            tvFirstLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            tvFirstLine.setText("nouvelle carte");
            tvFirstLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
    }

    /**
     * Wired to the cardView child by NewProgramsBadgeView_; subscribers of NewProgramsBadgeEvent
     * decide what the tap does.
     */
    @Click
    public void cardView(){
        EventBus.getDefault().post(new NewProgramsBadgeEvent());
    }
}
