/*
 * Introduction card shown with the brand cards, whose only behaviour is toggling a selection
 * marker. Its fields are filled by AddProgramsBrandsIntroductionView_ after it inflates
 * view_add_programs_brand_introduction.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EViewGroup(R.layout.view_add_programs_brand_introduction)
public class AddProgramsBrandsIntroductionView extends RelativeLayout {

    @ColorRes
    int mainColor;

    @ViewById
    ImageView ivGrid ;
    @ViewById
    View vSelected;

    public AddProgramsBrandsIntroductionView(Context context) {
        super(context);
    }

    public AddProgramsBrandsIntroductionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddProgramsBrandsIntroductionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only changes the marker's visibility; super.setSelected is not called, so the View's own
     * selected state stays as it was. It throws if called before vSelected is bound.
     */
    @Override
    public void setSelected(boolean selected) {
        vSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
