/*
 * Relative layout showing the background picture of a GroupedOffer; CartView_ binds ivBackground
 * from R.layout.view_cart, and bind loads the offer's image URL into it.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.model.GroupedOffer;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_cart)
public class CartView extends RelativeLayout {

    @ViewById
    ImageView ivBackground;

    public CartView(Context context) {
        super(context);
    }

    public CartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(GroupedOffer offer) {
        // Loads asynchronously through ImageLoader; offer must be non-null and ivBackground
        // already bound, which requires an instance built through CartView_.
        ImageLoader.getInstance().displayImage(offer.getImageUrl(), ivBackground);
    }

}
