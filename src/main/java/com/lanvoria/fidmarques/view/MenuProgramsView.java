/*
 * A menu entry whose badge shows the number of pending programs and is hidden while there are
 * none. MenuProgramsView_ assigns progNotRead after inflation.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.menu_programs)
public class MenuProgramsView extends RelativeLayout {

    @ViewById
    TextView progNotRead;

    public MenuProgramsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuProgramsView(Context context) {
        super(context);
    }

    public void setPendingPrograms(int pending) {
        // Example: 4 shows "4", while 0 or a negative count hides the badge with INVISIBLE, which
        // keeps its space so neighbouring views do not shift.
        if (pending > 0) {
            progNotRead.setVisibility(VISIBLE);
            progNotRead.setText(Integer.toString(pending));
        } else progNotRead.setVisibility(INVISIBLE);
    }

}
