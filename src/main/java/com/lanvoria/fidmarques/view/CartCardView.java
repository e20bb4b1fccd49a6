/*
 * Frame that shows one card picture; CartCardView_ binds ivCard from R.layout.view_cart_card, and
 * setCardImageUrl loads an image URL into it.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_cart_card)
public class CartCardView extends FrameLayout {

    @ViewById
    ImageView ivCard;

    public CartCardView(Context context) {
        super(context);
    }

    public CartCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * ImageLoader fetches and sets the image asynchronously; ivCard must already be bound, which
     * requires an instance built through CartCardView_.
     */
    public void setCardImageUrl(String url) {
        ImageLoader.getInstance().displayImage(url, ivCard);
    }

}
