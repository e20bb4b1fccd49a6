package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Set;

import org.androidannotations.annotations.EViewGroup;

/**
 * Lays out up to four images in a grid, positioning the children itself in onLayout. No layout
 * resource is involved.
 */
@EViewGroup
public class MosaicView extends ViewGroup {

    ImageLoader imageLoader;

    /**
     * Specifies the amount of space to place between each image in the
     * mosaic layout, in pixels.
     */
    int separatorWidth = 3;

    private Set<String> mImages;

    private ImageView[] mImageViews;

    public MosaicView(Context context) {
        super(context);
        init();
    }

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MosaicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    void init(){
        imageLoader  = ImageLoader.getInstance();
    }

    /**
     * Sets the current set of images to display in the mosaic.
     *
     * @param images A set of image URLs to display.
     */
    public void setImages(Set<String> images) {
        // images must not be null. The set's iteration order decides which images are shown.
        mImages = images;

        removeAllViews();
        // Six images give four views. An empty set gives an empty array, and onLayout then places
        // nothing.
        mImageViews = new ImageView[Math.min(4,mImages.size())];

        int i = 0;
        ViewGroup.MarginLayoutParams margins = new ViewGroup.MarginLayoutParams(0, 0);
        margins.setMargins(1, 1, 1, 1);
        for (String image : images) {
            // At most four images are shown
            if (i >= mImageViews.length) {
                break;
            }
            // Create view for each provided image
            mImageViews[i] = new ImageView(getContext());
            imageLoader.displayImage(image,mImageViews[i]);
            mImageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageViews[i].setLayoutParams(margins);
            addView(mImageViews[i]);
            i++;
        }

        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        final int height = b - t;

        // Do nothing
        if(mImageViews == null){
            return;
        }

        // With 3 images in 200 x 100, the first fills 0..100 at full height. The others stack at
        // 100..200, covering y 0..50 and 50..100.
        switch (mImageViews.length) {
            case 0:
                // Do nothing! No images have been set yet.
                break;
            case 1:
                // Display a single image filling the mosaic view
                mImageViews[0].layout(0, 0, width, height);
                break;
            case 2:
                // Display two images side by side with a small gap between them
                mImageViews[0].layout(0, 0, (width / 2) - separatorWidth, height);
                mImageViews[1].layout((width / 2) + separatorWidth, 0, width, height);
                break;
            case 3:
                mImageViews[0].layout(0, 0, (width / 2), height);
                mImageViews[1].layout((width / 2), 0, width, height / 2);
                mImageViews[2].layout((width / 2), (height / 2), width, height);
                break;
            default:
                // Clockwise from the top-left: top-left, top-right, bottom-right, bottom-left.
                mImageViews[0].layout(0, 0, (width / 2), height / 2);
                mImageViews[1].layout((width / 2), 0, width, height / 2);
                mImageViews[2].layout((width / 2), (height / 2), width, height);
                mImageViews[3].layout(0, (height / 2), (width / 2), height);
                break;
        }
    }
}
