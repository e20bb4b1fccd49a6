/*
 * Brand tile that shows a brand's image by URL; ivBrand is bound by the BrandView_ subclass.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.model.Brand;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_brand)
public class BrandView extends LinearLayout {

    @ViewById
    ImageView ivBrand;

    public BrandView(Context context) {
        super(context);
    }

    public BrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(Brand brand) {
        // Hands URL and target to the ImageLoader singleton, which loads and sets the image
        // asynchronously.
        ImageLoader.getInstance().displayImage(brand.getImageUrl(), ivBrand);
    }

}
