/*
 * List footer whose content comes from R.layout.listview_footer, built only from a context.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.listview_footer)
public class ListFooterView extends LinearLayout {
    public ListFooterView(Context context) {
        super(context);
    }
}
