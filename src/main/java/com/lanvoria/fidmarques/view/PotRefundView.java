/*
 * Row for one pot refund: bind shows the refund's name and reward image and, depending on whether
 * it is credited, either its amount and formatted status in gray or a fixed pending status in the
 * primary color. Color values and views are filled in by the PotRefundView_ subclass, which must
 * be used to create it.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.PotRefund;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EViewGroup(R.layout.view_pot_refund)
public class PotRefundView extends RelativeLayout
{
    /**
     * Resolved color ints, set before inflation; only primaryColor and fm_material_gray are read
     * by bind.
     */
    @ColorRes
    int primaryColor;
    @ColorRes
    int accentColor;
    @ColorRes
    int lightMainColor;
    @ColorRes
    int lightAccentColor;
    @ColorRes
    int fm_material_gray;

    @ViewById
    TextView tvName;

    @ViewById
    TextView tvStatus;

    @ViewById
    TextView tvValue;

    @ViewById
    ImageView ivReward;

    public PotRefundView(Context context)
    {
        super(context);
    }

    public PotRefundView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PotRefundView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The view may be reused for a different refund, so both branches set the value, status text
     * and status color.
     */
    public void bind(PotRefund refund)
    {
        tvName.setText(refund.getName());
        if (refund.isCredited())
        {
            tvValue.setVisibility(VISIBLE);
            tvValue.setText(refund.getFormattedAmount());
            tvStatus.setText(refund.getFormattedStatus());
            tvStatus.setTextColor(fm_material_gray);
        }
        else {
            // Pending refunds hide the amount, and GONE also removes its space from the row.
            tvValue.setVisibility(GONE);
            tvStatus.setText("En cours de validation");
            tvStatus.setTextColor(primaryColor);
        }

        // Clears the last image first, so a reused row does not show the previous reward while the
        // new one loads.
        ivReward.setImageDrawable(null);
        // Loads asynchronously through the shared ImageLoader, which must be configured before the
        // first bind.
        ImageLoader.getInstance().displayImage(refund.getImageUrl(), ivReward);
    }
}
