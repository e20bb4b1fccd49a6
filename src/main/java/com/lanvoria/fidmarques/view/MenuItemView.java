/*
 * A single menu row with a title and an icon. The icon comes either from a drawable resource or
 * from a URL loaded through Universal Image Loader's shared ImageLoader. The setters write
 * straight to the child views, which MenuItemView_ assigns during inflation, so call them only
 * after onFinishInflate.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_menu_item)
public class MenuItemView extends RelativeLayout {

    @ViewById
    TextView tvTitle;

    @ViewById
    ImageView ivIcon;

    public MenuItemView(Context context) {
        super(context);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuItemView(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setIconDrawable(int iconId) {
        // iconId must be a drawable resource id; the drawable is resolved at once on the calling
        // thread.
        ivIcon.setImageDrawable(getResources().getDrawable(iconId));
    }

    public void setIconUrl(String url) {
        // Loading is asynchronous: ivIcon is filled when the image arrives, not when this method
        // returns.
        ImageLoader.getInstance().displayImage(url,ivIcon);
    }
}
