/*
 * Compact summary tile for one card: bind loads the small recto image and writes the available
 * points into the label, and setProgress forwards a value to the progress view. onMeasure picks
 * the largest 120:75 rectangle that fits within both the offered width and height, and forces both
 * sizes EXACTLY.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.network.PointsManager;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_card_summary)
public class SummaryCardView extends RelativeLayout {

    @ViewById
    ImageView ivBrand;

    @ViewById
    ProgressView vProgress;

    @ViewById
    TextView tvPointsAdded;

    @Bean
    PointsManager pointsManager;


    public SummaryCardView(Context context) {
        super(context);
    }

    public SummaryCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    public void bind(Card card) {
        if (card.getRectoSmallImageUrl() != null) {
            ImageLoader.getInstance().displayImage(card.getRectoSmallImageUrl(), ivBrand);
        }
        // The label always uses "+" and "pts", so 12 available points show "+12 pts".
        tvPointsAdded.setText("+" + card.getAvailablePoints() + " pts");
    }

    /**
     * Passed straight to ProgressView; its range is defined there.
     */
    public void setProgress(double progress) {
        vProgress.setProgress(progress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Height the card would need at the full width, keeping a 120:75 ratio.
        float scaledWidth = (widthSize * 75) / 120;

        // If that height does not fit, shrink the width instead so the card fits inside the available space.
        if (scaledWidth > height) {
            // With width 1200 and height 600, 750 does not fit, so the width becomes 600*120/75 =
            // 960; with width 480 and height 1000 the height becomes 300.
            widthSize = (height * 120) / 75;
        } else {
            height = (int) scaledWidth;
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );

    }


}
