/*
 * Empty RelativeLayout with no layout resource and no children of its own, which can be created in
 * code only through its one Context constructor.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.widget.RelativeLayout;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup
public class SponsorEmptyView extends RelativeLayout {

    public SponsorEmptyView(Context context) {
        super(context);
    }
}
