/*
 * A multishoot capture panel showing the last cropped receipt between two side lines plus a
 * next-capture button, built with AndroidAnnotations. Its views and colours are injected by the
 * generated subclass after inflation. It toggles between two states: after a receipt is set, the
 * lines are yellow and the button is shown and enabled. When ready to shoot, the lines are green
 * and the button is hidden and disabled.
 */
package com.lanvoria.kit.internal.shooter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvoria.kit.internal.shooter.processing.FrameDescriptionInterfaceStruct;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EViewGroup(resName = "lanvoria_kit_shooter_multishoot_view")
public class MultishootView extends RelativeLayout {
    /**
     * Filled in by the generated subclass after the layout is inflated; these fields are still
     * null inside the constructors.
     */
    @ViewById(resName = "lanvoria_kit_shooter_cropped_receipt_image_view")
    ImageView croppedReceiptView;

    @ViewById(resName = "lanvoria_kit_shooter_capture_button")
    ImageButton btnNextCapture;

    @ViewById(resName = "lanvoria_kit_shooter_multishoot_leftLine")
    View leftLineView;

    @ViewById(resName = "lanvoria_kit_shooter_multishoot_rightLine")
    View rightLineView;

    /**
     * Colours are resolved by resource name and injected alongside the views.
     */
    @ColorRes(resName = "pek_shooter_box_green")
    int greenColor;

    @ColorRes(resName = "lanvoria_kit_v4_yellow")
    int yellowColor;


    public MultishootView(Context context) {
        super(context);
    }

    public MultishootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultishootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs once injection is done. The button starts invisible and disabled, and stays that way
     * until resetColors is called.
     */
    @AfterViews
    void init() {
        btnNextCapture.setAlpha(0);
        btnNextCapture.setEnabled(false);
    }

    public void setReceiptBitmap(Bitmap bitmap, FrameDescriptionInterfaceStruct lastReceiptFrameDescription) {
        // After showing the bitmap, the panel switches to the yellow state with the button
        // enabled.
        croppedReceiptView.setImageBitmap(bitmap);
        resetColors();
    }

    void setReadyToShoot() {

        // SRC_IN keeps the background's shape and alpha and replaces its colour with the tint.
        leftLineView.getBackground().setColorFilter(greenColor, PorterDuff.Mode.SRC_IN);
        rightLineView.getBackground().setColorFilter(greenColor, PorterDuff.Mode.SRC_IN);

        // The button is disabled at once while its fade-out takes 300 ms, so it stops accepting
        // clicks even while still partly visible.
        btnNextCapture.setEnabled(false);
        btnNextCapture.animate().alpha(0)
                .setDuration(300);
    }

    public void resetColors() {
        leftLineView.getBackground().setColorFilter(yellowColor, PorterDuff.Mode.SRC_IN);
        rightLineView.getBackground().setColorFilter(yellowColor, PorterDuff.Mode.SRC_IN);

        // The button is enabled immediately, so it already accepts clicks during the 300 ms
        // fade-in from whatever alpha it had.
        btnNextCapture.setEnabled(true);
        btnNextCapture.animate().alpha(1)
                .setDuration(300);
    }
}
