/*
 * Shows an instant reward from a receipt: its bonus text, and an image fetched through the
 * ImageLoader singleton when the reward gives a positive image height. Before loading, the
 * progress bar and image view are sized from that height. The loading callback swaps the progress
 * bar for the image once the bitmap arrives. The views come from the BonusReceiptView_ subclass,
 * so bindBonus needs that subclass inflated first.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.utils.UnitUtils;
import com.lanvoria.kit.internal.models.ReceiptInstantReward;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_bonus_receipt_view)
public class BonusReceiptView extends RelativeLayout {

    @ViewById
    TextView bonusTv;
    @ViewById
    ImageView bonusIv;
    @ViewById
    ProgressBar progressBar;

    public BonusReceiptView(Context context) {
        super(context);
    }

    public BonusReceiptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BonusReceiptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindBonus(ReceiptInstantReward instantReward) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        bonusTv.setText(instantReward.getDisplayedBonus());
        // A zero or negative height skips both sizing and loading, leaving the image views as the
        // layout declares them.
        if (instantReward.getImageHeight() > 0) {
            // The spinner becomes a square whose side is the image height, both sides run through
            // UnitUtils.dipToPixed; only the image view's height is set.
            progressBar.getLayoutParams().height = UnitUtils.dipToPixed(getContext(), instantReward.getImageHeight());
            progressBar.getLayoutParams().width = UnitUtils.dipToPixed(getContext(), instantReward.getImageHeight());
            bonusIv.getLayoutParams().height = UnitUtils.dipToPixed(getContext(), instantReward.getImageHeight());
            bonusIv.requestLayout();
            // Loads asynchronously; only completion changes the views, so after a failure or
            // cancellation the progress bar stays and the image view keeps its layout state.
            imageLoader.loadImage(instantReward.getImageUrl(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    bonusIv.setImageBitmap(loadedImage);
                    progressBar.setVisibility(GONE);
                    bonusIv.setVisibility(VISIBLE);

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

    }
}
