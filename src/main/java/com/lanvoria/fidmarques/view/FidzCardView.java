/*
 * Card showing a brand image and an available points balance. bind loads the large recto image
 * into ivBrand with the shared ImageLoader and writes the balance into tvPoints.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.UserFidz;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EViewGroup(R.layout.view_fidz_card)
public class FidzCardView extends RelativeLayout {

    @ViewById
    ImageView ivBrand;

    @ViewById
    ImageView ivFlip;

    @ViewById
    TextView tvPoints;

    @ViewById
    TextView tvMessage;

    @ColorRes(R.color.accentColor)
    int accentColor;

    @ColorRes(R.color.fm_red)
    int redColor;

    public FidzCardView(Context context) {
        super(context);
    }

    public FidzCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FidzCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(UserFidz fidz) {
        ImageLoader.getInstance().displayImage(fidz.getRectoLargeImageUrl(), ivBrand);
        int availableFidz = fidz.getAvailableFidz();
        tvPoints.setText(String.valueOf(availableFidz));
        // A zero or positive balance uses the accent colour and a negative one uses red, so -3 is
        // shown in fm_red.
        tvPoints.setTextColor(availableFidz >= 0 ? accentColor : redColor);
    }
}
