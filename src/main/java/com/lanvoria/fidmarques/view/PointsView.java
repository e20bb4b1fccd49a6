package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.LoyaltyPoints;
import com.lanvoria.fidmarques.models.Purchase;

/**
 * Points a purchase earns: the program's card and the formatted count. Hidden for a purchase that
 * earns no points; drawn at half opacity when the points were rejected for a conflict. Used from
 * layouts as is, so it inflates view_points itself.
 */
public class PointsView extends LinearLayout {

    ImageView ivBrand;
    TextView tvPoints;

    public PointsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_points, this);
        ivBrand = (ImageView) findViewById(R.id.ivBrand);
        tvPoints = (TextView) findViewById(R.id.tvPoints);
    }

    public void bind(Purchase purchase) {
        LoyaltyPoints points = purchase.getLoyaltyPoints();
        if (points == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ImageLoader.getInstance().displayImage(points.getRectoSmallImageUrl(), ivBrand);
        tvPoints.setText(points.getFormattedCount());
        setAlpha(purchase.isRejectedForConflict() ? 0.5f : 1f);
    }
}
