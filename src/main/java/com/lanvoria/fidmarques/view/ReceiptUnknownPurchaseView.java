/*
 * Renders a receipt purchase whose points are not settled. bind writes the denomination, shows a
 * progress bar while loading, and picks one status badge for tvGetPoints. It then starts or hides
 * an onboarding circle. The colors, onboardingManager and view fields are all set in
 * ReceiptUnknownPurchaseView_, which must have run before bind.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Purchase;
import com.lanvoria.fidmarques.onboarding.OnboardingManager;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EViewGroup(R.layout.view_receipt_unknown_purchase)
public class ReceiptUnknownPurchaseView extends RelativeLayout {
    /**
     * Once ReceiptUnknownPurchaseView_ has set them, these fields hold resolved color ints, not
     * resource ids, so they pass straight to setTextColor.
     */
    @ColorRes int get_points;
    @ColorRes int white;
    @ColorRes int fm_green;

    @ViewById TextView tvDenomination;
    @ViewById TextView tvBarcode;
    @ViewById TextView tvGetPoints;
    @ViewById ProgressBar pbLoading;
    @ViewById AnimatedCircle vCircle;
    @Bean OnboardingManager onboardingManager;


    public ReceiptUnknownPurchaseView(Context context) {
        super(context);
    }

    public ReceiptUnknownPurchaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(Purchase purchase, boolean animateCircle) {
        tvDenomination.setText(purchase.getDenominationValue());
        // These resets come first because the branches below set only what they change. The
        // pending-message branch sets no text color and so keeps get_points, and the barcode stays
        // hidden unless a pending purchase carries one.
        tvBarcode.setVisibility(GONE);
        tvGetPoints.setTextColor(get_points);
        pbLoading.setVisibility(purchase.isLoading() ? VISIBLE : GONE);

        // The branch order sets priority: a pending purchase comes before the pending-message
        // loyalty state, then rejection, then a needed picture. The default badge asks about
        // missing points.
        if (purchase.isPending()) {

            if (purchase.getClaimedProductBarCode() != null) {
                tvBarcode.setVisibility(VISIBLE);
                tvBarcode.setText("Code barre reconnu : " + purchase.getClaimedProductBarCode());
            }

            tvGetPoints.setText("points\ndemandés");
            tvGetPoints.setBackgroundResource(R.drawable.pending_text_view_bg);
            tvGetPoints.setTextColor(white);
        }
        else if (purchase.getLoyaltyState().equalsIgnoreCase("pending-message")) {

            tvGetPoints.setText("NotificationMessage\nenvoyé");
            tvGetPoints.setBackgroundResource(R.drawable.forgotten_text_view_bg);

            // This replaces the denomination written at the top, so the row shows this message
            // instead of the product.
            tvDenomination.setText("ON REVIENDRA VERS VOUS PAR EMAIL");

        } else if (purchase.getRejectionState() != Purchase.RejectionState.NOT_REJECTED) {
            tvGetPoints.setText("produit non\néligible");
            tvGetPoints.setTextColor(white);
            tvGetPoints.setBackgroundResource(R.drawable.rejected_bg);
        } else if (purchase.isPictureNeeded()) {
            tvGetPoints.setText("photo\nrequise");
            tvGetPoints.setTextColor(fm_green);
            tvGetPoints.setBackgroundResource(R.drawable.picture_needed_rounded_border);
        } else {
            tvGetPoints.setText("points\nmanquants\u00a0?");
            tvGetPoints.setBackgroundResource(R.drawable.get_points_rounded_border);
            tvGetPoints.setTextColor(get_points);
        }

        // When animateCircle is false, the circle is hidden explicitly, so a reused row does not
        // keep an animation from an earlier bind.
        if (animateCircle)
            onboardingManager.animateCircle(vCircle);
        else
            onboardingManager.hideCircle(vCircle);
    }
}
