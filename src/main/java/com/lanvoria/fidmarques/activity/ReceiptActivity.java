/*
 * Shows one receipt image, loaded from the receiptUrl extra, in a pinch-zoomable view, and closes
 * when the close button is tapped. The URL is kept across recreation through saved state. The zoom
 * helper is attached once the views are bound and released in onDestroy.
 */
package com.lanvoria.fidmarques.activity;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

import uk.co.senab.photoview.PhotoViewAttacher;

@EActivity(R.layout.activity_receipt)
public class ReceiptActivity extends BaseActivity {

    @ViewById
    ImageView ivReceipt;
    @Extra @InstanceState
    String receiptUrl;
    PhotoViewAttacher mAttacher;

    @AfterViews
    void init() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .build();
        // The image is cached in memory only, not on disk, so it is downloaded again once the
        // memory copy is evicted or the process restarts.
        ImageLoader.getInstance().displayImage(receiptUrl, ivReceipt, options);
        mAttacher = new PhotoViewAttacher(ivReceipt);
        // A minimum scale of 1 stops the user from zooming out below the image's first fitted
        // size.
        mAttacher.setMinimumScale(1f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAttacher.cleanup();
    }

    @Click
    void btnClose() {
        finish();
    }
}
