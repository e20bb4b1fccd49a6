/*
 * Shows one validation row for either a Purchase or a Claim. Each bind first hides every optional
 * child with reinitViews and then shows only what the item's state calls for. Each bind ends by
 * setting a click listener that posts a selection event on the default EventBus. For a Purchase,
 * loyalty points, the collector, the joker and the refund compete for two NeoPointsView slots,
 * filled right first, then left. The @ViewById and @ColorRes fields are set by NeoPurchaseView_
 * after inflation, so bind needs an inflated NeoPurchaseView_ instance.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Claim;
import com.lanvoria.fidmarques.models.Purchase;
import com.lanvoria.fidmarques.network.models.events.MissingLineSelectedEvent;
import com.lanvoria.fidmarques.network.models.events.PurchaseSelectedEvent;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.view_validation_neo_purchase)
public class NeoPurchaseView extends ConstraintLayout {

    @ViewById
    NeoPointsView vCollectorRight;

    @ViewById
    NeoPointsView vCollectorLeft;

    @ViewById
    PurchaseBadgeView vBadge;

    @ViewById
    ProgressBar pbLoading;

    @ViewById
    TextView tvDenomination;


    @ViewById
    TextView tvQuantity;


    @ViewById
    TextView tvPrecisions;

    @ViewById
    TextView tvFidz;


    @ViewById
    ImageView ivQuestionMark;


    @ViewById
    ImageView ivBarcodeFidz;

    @ViewById
    ImageView ivFidz;

    /**
     * Resolved color int, not a resource id; it tints the question-mark icon for rejections.
     */
    @ColorRes
    int textColorError;


    public NeoPurchaseView(Context context) {
        super(context);
    }

    public NeoPurchaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NeoPurchaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hides every optional child so that a row bound again does not keep parts shown for the
     * previous item; tvDenomination is not hidden because both binds set its text.
     */
    public void reinitViews(){
        vBadge.setVisibility(GONE);
        vCollectorLeft.setVisibility(GONE);
        vCollectorRight.setVisibility(GONE);
        tvQuantity.setVisibility(GONE);
        tvPrecisions.setVisibility(GONE);
        pbLoading.setVisibility(GONE);
        ivQuestionMark.setVisibility(GONE);
        ivBarcodeFidz.setVisibility(GONE);
        ivFidz.setVisibility(GONE);
        tvFidz.setVisibility(GONE);
    }

    public void bind(Purchase purchase) {
        reinitViews();

        pbLoading.setVisibility(purchase.isLoading() ? VISIBLE : GONE);

        tvDenomination.setText(purchase.getDenominationValue());

        // Points to the next free slot, and null means both slots are taken. With loyalty points
        // and a collector, right gets the points, left gets the collector, and the joker and
        // refund are skipped.
        NeoPointsView usedCollector = vCollectorRight;

        // Loyalty points views
        if (purchase.hasLoyaltyPoint()) {
            usedCollector = vCollectorRight;
            usedCollector.setVisibility(VISIBLE);
            usedCollector.bindPoints(purchase);

            usedCollector = vCollectorLeft;
            // The error tint is applied to the icon's drawable with SRC_IN, so only its shape
            // keeps the red-like error color.
            if (purchase.isRejectedForPromo()) {
                ivQuestionMark.setVisibility(VISIBLE);
                ivQuestionMark.getDrawable().setColorFilter(textColorError, PorterDuff.Mode.SRC_IN);
            }
        }

        // Collector views
        if (purchase.hasCollector()) {
            usedCollector.setVisibility(VISIBLE);
            usedCollector.bindCollector(purchase.getCollectorItem());

            // Moves to the other slot: after right the next slot is left, and after left it is
            // null. Without loyalty points, the collector takes right and a joker then lands on
            // left.
            usedCollector = usedCollector == vCollectorLeft ? null : vCollectorLeft;
        }
        if (purchase.hasJoker() && usedCollector != null) {
            usedCollector.setVisibility(VISIBLE);
            usedCollector.bindJoker(purchase.getCollectorJoker());
        }

        // If refunded and the right view is still free, set on right
        if (usedCollector != null && usedCollector == vCollectorRight && purchase.hasRefund()) {
            usedCollector.setVisibility(VISIBLE);
            usedCollector.bindRefund(purchase);
        }

        // Else display VBadge
        if (!purchase.hasCollector() && !purchase.hasJoker() && !purchase.getUserDenominationScan().displayCompleted() && (
                purchase.isClaimable() ||
                        purchase.isRejected() ||
                        purchase.isPending() ||
                        purchase.isPictureNeeded()
        )) {
            vBadge.setVisibility(VISIBLE);
            vBadge.bind(purchase);
            if (purchase.isRejected() && purchase.getLoyaltyRejectionReason() != null) {
                ivQuestionMark.setVisibility(VISIBLE);
                ivQuestionMark.getDrawable().setColorFilter(textColorError, PorterDuff.Mode.SRC_IN);
            }
        }

        // A completed scan takes precedence over an eligible one: a Fidz amount of 5 shows "+5",
        // and only otherwise does the barcode icon show.
        if (purchase.getUserDenominationScan().displayCompleted()) {
            ivFidz.setVisibility(VISIBLE);
            tvFidz.setVisibility(VISIBLE);
            tvFidz.setText("+" + purchase.getUserDenominationScan().getFidzAmount());
        }else if (purchase.getUserDenominationScan().displayEligible()){
            ivBarcodeFidz.setVisibility(VISIBLE);
        }

        // The listener is replaced on every bind and captures this purchase, so a tap always
        // reports the item bound last.
        setOnClickListener(onViewClicked -> {
            EventBus.getDefault().post(new PurchaseSelectedEvent(purchase));
        });
    }

    /**
     * A claim has no point slots: the badge is always shown and the denomination line shows the
     * EAN.
     */
    public void bind(Claim claim) {
        reinitViews();

        pbLoading.setVisibility(claim.isLoading() ? VISIBLE : GONE);

        vBadge.setVisibility(VISIBLE);

        tvDenomination.setText(claim.getEan());

        vBadge.bind(claim);

        setOnClickListener(onViewClicked -> {
            EventBus.getDefault().post(new MissingLineSelectedEvent(claim));
        });
    }

}
