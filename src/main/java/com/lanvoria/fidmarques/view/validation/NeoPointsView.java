/*
 * Draws a purchase badge in one of four modes: a refund status, a loyalty points count with a
 * brand image, a collector item, or a joker value. Each bind method first calls reinitViews. It
 * then shows its own views, sets the bottom text, tints a badge drawable for ivBackground and
 * loads any remote image through the Universal Image Loader singleton. bindRefund and bindPoints
 * store the purchase, and a click on the root view reads it to decide whether to show a rejection
 * dialog.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Purchase;
import com.lanvoria.fidmarques.models.PurchaseCollectorItem;
import com.lanvoria.fidmarques.models.PurchaseCollectorJoker;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DrawableRes;

@EViewGroup(R.layout.neo_points_view)
public class NeoPointsView
        extends RelativeLayout {

    @DrawableRes(R.drawable.ic_badge_foreground)
    Drawable badgeDrawable;
    @DrawableRes(R.drawable.badge_background)
    Drawable badgeFullDrawable;
    @ColorRes
    int fm_blue;
    @ColorRes
    int fm_green;
    @ColorRes
    int warningColor;
    @ViewById
    ImageView ivBackground;
    @ViewById
    ImageView ivBrand;
    @ViewById
    ImageView ivJoker;
    @ViewById
    ImageView ivCollector;
    @ViewById
    TextView tvRefund;
    @ViewById
    TextView tvBottom;
    @ViewById
    ImageView btnHelp;

    private Purchase purchase;

    public NeoPointsView(Context context) {
        super(context);
    }

    public NeoPointsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NeoPointsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Every bind starts here, so views shown by the previous mode do not linger. tvBottom and
     * ivBackground are not reset here; instead every bind sets their visibility, text and image
     * again.
     */
    public void reinitViews() {
        btnHelp.setVisibility(View.GONE);
        ivBrand.setVisibility(View.GONE);
        tvRefund.setVisibility(View.GONE);

        btnHelp.setVisibility(View.GONE);
        ivJoker.setVisibility(View.GONE);
        ivCollector.setVisibility(View.GONE);
    }

    public void bindRefund(Purchase purchase) {
        this.purchase = purchase;
        reinitViews();
        tvRefund.setVisibility(View.VISIBLE);
        tvBottom.setVisibility(View.VISIBLE);
        tvBottom.setText("REMBOURSÉ");
        // Refund mode uses a 7sp bottom text, while points and joker modes use 10sp.
        tvBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
        tvRefund.setText(purchase.getRefundStatus().formattedValue);
        // mutate gives this drawable its own state, so the color filter does not leak into other
        // drawables loaded from the same resource. Later binds on this view tint the same instance
        // again.
        Drawable d = badgeDrawable.mutate();
        d.setColorFilter(fm_blue, PorterDuff.Mode.MULTIPLY);
        ivBackground.setImageDrawable(d);
    }

    public void bindPoints(Purchase purchase) {
        this.purchase = purchase;
        reinitViews();
        ivBrand.setVisibility(View.VISIBLE);
        tvBottom.setVisibility(View.VISIBLE);
        tvBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tvBottom.setText(purchase.getLoyaltyPoints().getFormattedCount());
        ImageLoader.getInstance().displayImage(purchase.getLoyaltyPoints().getRectoSmallImageUrl(), ivBrand);
        Drawable d = badgeDrawable.mutate();
        d.setColorFilter(fm_green, PorterDuff.Mode.MULTIPLY);
        ivBackground.setImageDrawable(d);
        // A purchase rejected for conflict dims the brand, badge and count to half opacity and
        // shows the warning-tinted help icon. The else branch restores full opacity, so rebinding
        // a dimmed view undoes the dimming.
        if (purchase.isRejectedForConflict()) {
            btnHelp.getDrawable().setColorFilter(warningColor, PorterDuff.Mode.SRC_IN);
            btnHelp.setVisibility(View.VISIBLE);
            ivBrand.setAlpha(0.5f);
            ivBackground.setAlpha(0.5f);
            tvBottom.setAlpha(0.5f);
        } else {
            ivBrand.setAlpha(1f);
            ivBackground.setAlpha(1f);
            tvBottom.setAlpha(1f);
        }
    }

    public void bindCollector(PurchaseCollectorItem collectorItem) {
        reinitViews();
        ivCollector.setVisibility(View.VISIBLE);
        tvBottom.setVisibility(View.VISIBLE);
        Drawable d = badgeFullDrawable.mutate();
        // Collector badges use badgeFullDrawable instead of badgeDrawable, tinted with the item's
        // getDominantColorRes value.
        d.setColorFilter(collectorItem.getDominantColorRes(), PorterDuff.Mode.MULTIPLY);
        ivBackground.setImageDrawable(d);
        ImageLoader.getInstance().displayImage(collectorItem.getThumbnailImageUrl(), ivCollector);
        tvBottom.setText("1 PIÈCE");
    }

    public void bindJoker(PurchaseCollectorJoker joker) {
        reinitViews();
        ivBrand.setVisibility(View.VISIBLE);
        tvBottom.setVisibility(View.VISIBLE);
        // Joker mode shows the brand image slot plus the ivJoker marker, and loads the joker
        // thumbnail into ivBrand.
        ivJoker.setVisibility(View.VISIBLE);
        tvBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tvBottom.setText(joker.getFormattedUnitValue());
        ImageLoader.getInstance().displayImage(joker.getThumbnailImageUrl(), ivBrand);
        Drawable d = badgeDrawable.mutate();
        d.setColorFilter(joker.getDominantColorRes(), PorterDuff.Mode.MULTIPLY);
        ivBackground.setImageDrawable(d);
    }

    /**
     * With no id given, the click is bound to the view whose id matches the method name, vRoot.
     */
    @Click
    void vRoot() {
        // The dialog appears only for a stored purchase that was rejected for conflict and has
        // loyalty points; otherwise the click does nothing. The positive button has no listener,
        // so pressing it just closes the dialog.
        if (purchase != null && purchase.isRejectedForConflict() && purchase.getLoyaltyPoints() != null)
            new AlertDialogWrapper.Builder(getContext())
                    .setMessage(purchase.getLoyaltyPoints().getRejectionMessage())
                    .setPositiveButton("BIEN COMPRIS", null)
                    .show();

    }

}
