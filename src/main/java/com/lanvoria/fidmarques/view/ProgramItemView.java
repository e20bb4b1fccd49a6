/*
 * List item that wraps a single ProgramView and hands bind straight to it.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Program;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_program_item)
public class ProgramItemView extends LinearLayout
{
    @ViewById
    ProgramView programView;

    public ProgramItemView(Context context)
    {
        super(context);
    }

    public ProgramItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ProgramItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs programView bound by the inflating subclass first; it holds no state of its own.
     */
    public void bind(Program program)
    {
        programView.bind(program);
    }
}
