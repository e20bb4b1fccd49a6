/*
 * Row view showing one GroupedOfferItem's image and name. bind passes the image URL and ivItem to
 * the Universal Image Loader singleton and sets tvName from the item; tvPayback is bound but bind
 * does not change it.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.model.GroupedOfferItem;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_grouped_offer_item)
public class GroupedOfferItemView extends LinearLayout{
    @ViewById
    ImageView ivItem;
    @ViewById
    TextView tvPayback, tvName;

    public GroupedOfferItemView(Context context) {
        super(context);
    }

    public GroupedOfferItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupedOfferItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(GroupedOfferItem item) {

        // The loader must have been configured before this call, and it loads the image
        // asynchronously, so the picture can appear after bind returns.
        ImageLoader.getInstance().displayImage(item.getImageUrl(), ivItem);

        tvName.setText(item.getName());

    }
}
