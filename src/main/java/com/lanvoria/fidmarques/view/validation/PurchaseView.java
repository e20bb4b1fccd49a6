/*
 * Shows one purchase row, colored with the dominant color of its loyalty points when the purchase
 * is credited, and in dark gray otherwise. bindForBrand keeps the full colors for rows matching
 * the given brand. Rows that do not match are grayed out, get stripes, and get a desaturated logo.
 * Both binds share bindPurchaseWithColor for the text and the logo.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.model.Purchase;
import com.lanvoria.fidmarques.utils.ColorUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_validation_purchase)
public class PurchaseView extends LinearLayout {

    @ViewById
    ImageView ivBrand;

    @ViewById
    View vLeftBar;

    @ViewById
    TextView tvDenomination;

    @ViewById
    TextView tvPoints;

    @ViewById
    View vStripes;

    public PurchaseView(Context context) {
        super(context);
    }

    public PurchaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PurchaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(Purchase purchase) {
        // Resets the stripes and logo filter that bindForBrand may have set on an earlier bind of this row.
        vStripes.setVisibility(GONE);
        ivBrand.setColorFilter(null);

        int usedColor;
        // Color.parseColor throws IllegalArgumentException if the dominant color string cannot be
        // parsed.
        if (purchase.isCredited()) {
            usedColor = Color.parseColor(purchase.getLoyaltyPoints().getDominantColor());
            vLeftBar.setBackgroundColor(usedColor);
        } else {
            usedColor = Color.parseColor("#494949");
            // Uncredited rows give the bar the gray passed through adjustAlpha with 0.5f, while
            // the text keeps the plain gray.
            vLeftBar.setBackgroundColor(ColorUtils.adjustAlpha(usedColor, 0.5f));
        }
        bindPurchaseWithColor(purchase, usedColor);
    }

    void bindPurchaseWithColor(Purchase purchase, int usedColor) {
        tvDenomination.setTextColor(usedColor);
        // The points line uses the row color passed through ColorUtils.adjustAlpha with 0.5f.
        tvPoints.setTextColor(ColorUtils.adjustAlpha(usedColor, 0.5f));

        tvPoints.setText(purchase.getFormattedLoyalty());
        tvDenomination.setText(purchase.getDenomination());

        if (purchase.getImageUrl() != null) {
            ivBrand.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(purchase.getImageUrl(), ivBrand);
        } else {
            // INVISIBLE rather than GONE keeps the logo's space, so rows stay aligned when there
            // is no image.
            ivBrand.setVisibility(INVISIBLE);
        }
    }

    public void bindForBrand(Purchase purchase, long brandId) {
        // brandId 0 matches every purchase, and claimable purchases always keep their colors.
        // hasLoyaltyPoint is checked first, so getLoyaltyPoints is not called without points. With
        // brandId 12 and a program id of 7, the row is grayed out.
        if (purchase.isClaimable() || brandId == 0 || (purchase.hasLoyaltyPoint() && purchase.getLoyaltyPoints().getLoyaltyProgramId() == brandId)) {
            bind(purchase);
            ivBrand.setColorFilter(null);
        } else {
            int usedColor = Color.parseColor("#494949");
            // bindPurchaseWithColor sets the logo back to VISIBLE when an image URL exists, so the
            // grayscale filter below applies to a logo that is shown.
            ivBrand.setVisibility(INVISIBLE);

            bindPurchaseWithColor(purchase, usedColor);

            vStripes.setVisibility(VISIBLE);
            // Passed through adjustAlpha with 0.25f, against 0.5f in bind's gray branch.
            vLeftBar.setBackgroundColor(ColorUtils.adjustAlpha(usedColor, 0.25f));


            toGrayScale(ivBrand);
        }
    }

    /**
     * A saturation of 0 turns the logo gray; the filter stays on until a later bind clears it.
     */
    private void toGrayScale(ImageView iv){
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        iv.setColorFilter(filter);
    }
}
