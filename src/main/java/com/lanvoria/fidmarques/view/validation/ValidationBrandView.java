/*
 * Row summarising one brand's loyalty points for a receipt: a brand image, total points, and
 * counts of detected and missing purchases. bind sums the counts of a non-empty LoyaltyPoints list
 * and reads the first entry's program id and image URL. A program id of 0 switches to the
 * missing-brand drawable and labels. bindLightMode reuses bind for one entry on a transparent
 * background, and bindMissingBrand shows only the missing-brand image and label.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.model.LoyaltyPoints;
import com.lanvoria.kit.internal.utils.CollectionUtils;

import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DrawableRes;

@EViewGroup(R.layout.view_validation_brand)
public class ValidationBrandView extends RelativeLayout {
    @ViewById
    ImageView ivBrand;

    @ViewById
    TextView tvPoints, tvText, tvMissingText;

    /**
     * Image shown in place of a brand logo when no loyalty program is identified.
     */
    @DrawableRes(R.drawable.button_missing_card)
    Drawable missingPointsDrawable;

    @ColorRes
    int secondaryColor;

    public ValidationBrandView(Context context) {
        super(context);
    }

    public ValidationBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValidationBrandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(List<LoyaltyPoints> loyaltyDetectionPoints) {
        bind(loyaltyDetectionPoints, false);
    }
    /**
     * The list must be non-empty because get(0) is read. forceUnavailable dims the whole row to
     * 25% opacity.
     */
    public void bind(List<LoyaltyPoints> loyaltyDetectionPoints, boolean forceUnavailable) {
        setBackgroundColor(secondaryColor);
        // Reset view
        tvPoints.setVisibility(VISIBLE);

        // Adds up every entry's count; for example, counts 3, 0 and 5 give 8 points.
        int points = 0;
        for (LoyaltyPoints detection : loyaltyDetectionPoints) {
            points += detection.getCount();
        }

        LoyaltyPoints loyaltyPoints = loyaltyDetectionPoints.get(0);

        // A first entry with program id 0 is shown as a missing brand. Points are hidden, the
        // label uses plural quantity 2, and the missing line counts every entry in the list.
        if (loyaltyPoints.getLoyaltyProgramId() == 0) {
            ivBrand.setImageDrawable(missingPointsDrawable);
            tvPoints.setVisibility(GONE);
            tvText.setVisibility(VISIBLE);
            tvText.setText(getResources().getQuantityString(R.plurals.missing_brand_label, 2));

            tvMissingText.setVisibility(VISIBLE);
            tvMissingText.setText(getResources().getQuantityString(R.plurals.numberOfMissingPurchases, loyaltyDetectionPoints.size(), loyaltyDetectionPoints.size()));
        } else {
            tvPoints.setText(getResources().getString(R.string.numberOfPoints, points));

            ImageLoader.getInstance().displayImage(loyaltyPoints.getImageUrl(), ivBrand);

            // Entries with count 0 count as missing purchases and all others as detected. For
            // counts 3, 0 and 5 that gives 1 missing and 2 available, each passed as both the
            // plural quantity and the format argument.
            int missingPurchases = CollectionUtils.filter(loyaltyDetectionPoints, new CollectionUtils.Predicate() {
                @Override
                public boolean apply(Object o) {
                    return ((LoyaltyPoints) o).getCount() == 0;
                }
            }).size();
            int availablePurchases = loyaltyDetectionPoints.size() - missingPurchases;

            if (availablePurchases > 0) {
                tvText.setVisibility(VISIBLE);
                tvText.setText(getResources().getQuantityString(R.plurals.numberOfPurchasesDetected, availablePurchases, availablePurchases));
            } else {
                tvText.setVisibility(GONE);
            }

            if (missingPurchases > 0) {
                tvMissingText.setVisibility(VISIBLE);
                tvMissingText.setText(getResources().getQuantityString(R.plurals.numberOfMissingPurchases, missingPurchases, missingPurchases));
            } else {
                // INVISIBLE rather than GONE keeps the line's space, so the row height stays the
                // same.
                tvMissingText.setVisibility(INVISIBLE);
            }
        }

        setAlpha(forceUnavailable ? 0.25f : 1f);
    }

    public void bindLightMode(LoyaltyPoints loyaltyPoints) {
        bind(Collections.singletonList(loyaltyPoints));
        // Applied after bind, which always paints secondaryColor, so the transparent background
        // wins. tvText is hidden after bind for the same reason.
        setBackgroundColor(Color.TRANSPARENT);
        tvText.setVisibility(GONE);
    }

    /**
     * Changes only the points visibility, image, label text and alpha; tvMissingText, tvText
     * visibility and the background keep whatever an earlier bind left.
     */
    public void bindMissingBrand(boolean forceUnavailable) {
        tvPoints.setVisibility(GONE);
        ivBrand.setImageDrawable(missingPointsDrawable);
        tvText.setText(getResources().getQuantityString(R.plurals.missing_brand_label, 1));
        setAlpha(forceUnavailable ? 0.25f : 1f);
    }
}
