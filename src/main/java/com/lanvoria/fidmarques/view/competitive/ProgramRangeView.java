/*
 * Single tile for a flavor composition. bind sets the image, the name and the cross tint, then
 * sets alphas for the disabled or half state, animating only when the disabled state flips since
 * the last bind. setSwitchMode marks the tile as new and fully opaque.
 */
package com.lanvoria.fidmarques.view.competitive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.FlavorComposition;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_program_range)
public class ProgramRangeView extends RelativeLayout {

    @ViewById
    View vNew;

    @ViewById
    TextView tvName;

    @ViewById
    ImageView imageView, ivCross;

    /**
     * Disabled state from the previous bind. It is null until the first bind, so the first bind
     * sets alphas instantly.
     */
    Boolean disabled;

    public ProgramRangeView(Context context) {
        super(context);
    }

    public ProgramRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgramRangeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(FlavorComposition composition, boolean disabled, boolean half, int color) {
        ivCross.setColorFilter(color);
        ImageLoader.getInstance().displayImage(composition.realmGet$genericImageUrl(), imageView);
        tvName.setText(composition.realmGet$genericName());

        // Example: disabled going from false to true animates the cross to 1 and the image and
        // name to 0.5. A change in half alone is applied instantly.
        if (this.disabled == null || this.disabled.booleanValue() == disabled) {
            ivCross.setAlpha(disabled ? 1f : 0f);
            imageView.setAlpha(!disabled && !half  ? 1 : 0.5f);
            tvName.setAlpha(!disabled && !half ? 1 : 0.5f);
        } else {
            ivCross.animate().alpha(disabled ? 1 : 0);
            imageView.animate().alpha(!disabled && !half ? 1 : 0.5f);
            tvName.animate().alpha(!disabled && !half ? 1 : 0.5f);
        }

        this.disabled = disabled;
    }

    /**
     * Alphas set here last only until the next bind overwrites them.
     */
    public void setSwitchMode() {
        vNew.setVisibility(VISIBLE);
        imageView.setAlpha(1f);
        tvName.setAlpha(1f);
    }

}
