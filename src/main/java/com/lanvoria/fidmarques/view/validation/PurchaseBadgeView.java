/*
 * Colors and labels the status badge of a purchase or a claim row. Each bind tints the one
 * badge_mask drawable and the text with the same color, and then sets that drawable as the label's
 * background. The drawables and colors come in through the annotated fields, which
 * PurchaseBadgeView_ fills before any bind.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Claim;
import com.lanvoria.fidmarques.models.Purchase;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DrawableRes;

@EViewGroup(R.layout.view_validation_purchase_badge)
public class PurchaseBadgeView extends RelativeLayout {

    @ViewById
    TextView tvBadge;

    @DrawableRes
    Drawable points_need_review;

    @DrawableRes
    Drawable badge_background;

    @DrawableRes
    Drawable badge_gray;

    @DrawableRes
    Drawable badge_red;

    @DrawableRes
    Drawable badge_mask;

    @ColorRes
    int tomato;

    @ColorRes
    int greenishTeal;

    @ColorRes
    int purchaseBadgePending;

    @ColorRes
    int purchaseBadgeDefault;


    public PurchaseBadgeView(Context context) {
        super(context);
    }

    public PurchaseBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PurchaseBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The first matching state wins, checked in this order: claimable, completed scan, rejected,
     * pending, picture needed. If none matches, the text and color from the previous bind stay,
     * but the background is still set.
     */
    public void bind(Purchase purchase) {

        // mutate gives this drawable its own state, so the color filter does not recolor other
        // drawables loaded from the same resource.
        Drawable d = badge_mask.mutate();

        if (purchase.isClaimable()) {
            d.setColorFilter(purchaseBadgeDefault, PorterDuff.Mode.SRC_IN);
            tvBadge.setText("POINTS NON DETECTÉS");
            tvBadge.setTextColor(purchaseBadgeDefault);
        } else if (purchase.getUserDenominationScan().isCompleted()) {
            d.setColorFilter(purchaseBadgeDefault, PorterDuff.Mode.SRC_IN);
            tvBadge.setText("PRODUIT SANS POINTS");
            tvBadge.setTextColor(purchaseBadgeDefault);
        } else if (purchase.isRejected()) {
            d.setColorFilter(tomato, PorterDuff.Mode.SRC_IN);
            tvBadge.setText("PRODUIT NON ÉLIGIBLE");
            tvBadge.setTextColor(tomato);
        } else if (purchase.isPending()) {
            d.setColorFilter(greenishTeal, PorterDuff.Mode.SRC_IN);
            tvBadge.setText("POINTS DEMANDÉS");
            tvBadge.setTextColor(greenishTeal);
        } else if (purchase.isPictureNeeded()) {
            d.setColorFilter(purchaseBadgePending, PorterDuff.Mode.SRC_IN);
            tvBadge.setText("PHOTO REQUISE");
            tvBadge.setTextColor(purchaseBadgePending);
        }

        tvBadge.setBackground(d);
    }

    /**
     * Claims have only two states: a claim that needs a product picture gets the pending color,
     * and any other claim shows as requested in teal.
     */
    public void bind(Claim claim) {
        Drawable d = badge_mask.mutate();

        if (claim.isProductPictureNeeded()) {
            d.setColorFilter(purchaseBadgePending, PorterDuff.Mode.SRC_IN);
            tvBadge.setText("PHOTO REQUISE");
            tvBadge.setTextColor(purchaseBadgePending);
        } else {
            d.setColorFilter(greenishTeal, PorterDuff.Mode.SRC_IN);
            tvBadge.setText("POINTS DEMANDÉS");
            tvBadge.setTextColor(greenishTeal);
        }
        tvBadge.setBackground(d);
    }

}
