package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * List header made of one gap view, the counterpart of FooterListView at the top of a list.
 */
@EViewGroup(R.layout.header_listview)
public class HeaderListView extends RelativeLayout {

    @ViewById
    View vGap;

    public HeaderListView(Context context) {
        super(context);
    }

    public HeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
