/*
 * Shows one refund from another app: its name, status, euro amount and image, plus a details
 * button. bind fills the child views and sets how the button looks. When some installed activity
 * can open the refund's target URL, the button is tinted with the refund's dominant colour and
 * shown. Otherwise the tint is cleared and the button is shown only if a store URL exists. A click
 * posts a RedirectToOtherPotEvent with the last bound refund on the default EventBus. The child
 * views are filled in by OtherAppRefundView_ on inflation, so bind needs an inflated view.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.OtherAppPotRefund;
import com.lanvoria.fidmarques.network.models.events.RedirectToOtherPotEvent;

import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.view_pot_from_other_app)
public class OtherAppRefundView extends RelativeLayout {

    @ViewById
    TextView tvAppName;

    @ViewById
    TextView tvStatus;

    @ViewById
    TextView tvValue;

    @ViewById
    ImageView ivReward;

    @ViewById
    Button btnShowDetails;

    /**
     * Filled from the colour resources of the same names when OtherAppRefundView_ is constructed.
     */
    @ColorRes
    int primaryColor, accentColor, lightMainColor, lightAccentColor;

    public OtherAppRefundView(Context context) {
        super(context);
    }

    public OtherAppRefundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtherAppRefundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set by bind and read by btnShowDetails; it is null if the button is clicked before any bind.
     */
    private OtherAppPotRefund otherAppPotRefund;

    public void bind(OtherAppPotRefund otherAppPotRefund) {
        this.otherAppPotRefund = otherAppPotRefund;

        tvStatus.setText(otherAppPotRefund.getFormattedStatus());
        tvAppName.setText(otherAppPotRefund.getAppName());
        // Locale.US fixes the decimal separator as a dot on every device, e.g. an amount of 3.5
        // shows as "3.50€".
        tvValue.setText(String.format(Locale.US, "%.2f€", otherAppPotRefund.getAmount()));

        // The loader fills the image asynchronously, so the old image is cleared first and does
        // not stay visible while the new one loads.
        ivReward.setImageDrawable(null);
        ImageLoader.getInstance().displayImage(otherAppPotRefund.getImageUrl(), ivReward);

        PackageManager pm = getContext().getPackageManager();
        Intent appIntent = null;

        // With no target URL no intent is built, infoList stays null and the else branch is taken.
        if(otherAppPotRefund.getTargetUrl() != null) {
             appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(otherAppPotRefund.getTargetUrl()));
        }

        // An empty list means nothing on the device can open the target URL, which is handled the
        // same as having no URL.
        List<ResolveInfo> infoList = (appIntent != null ? pm.queryIntentActivities(appIntent, 0) : null);

        // The other app can open the target URL: tint the button with its colour
        if(infoList != null && infoList.size() > 0) {
            Drawable drawable = btnShowDetails.getBackground();
            // Color.parseColor throws IllegalArgumentException if the dominant colour is not a
            // colour string it understands, such as "#RRGGBB".
            drawable.setColorFilter(Color.parseColor(otherAppPotRefund.getDominantColor()), PorterDuff.Mode.SRC_ATOP);
            btnShowDetails.setVisibility(VISIBLE);
        } else {
            // Removes any tint left on this view by an earlier bind.
            btnShowDetails.getBackground().clearColorFilter();
            btnShowDetails.setVisibility(otherAppPotRefund.getStoreUrl() != null ? VISIBLE : GONE);
        }
    }

    @Click
    void btnShowDetails() {
        // Subscribers receive the refund from the most recent bind.
        EventBus.getDefault().post(new RedirectToOtherPotEvent(otherAppPotRefund));
    }
}
