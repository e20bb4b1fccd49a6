/*
 * Shows a product range between two programs and lets the user pick one. bind loads both program
 * images and the range name and image, then highlights whichever program equals selectedProgram.
 * Each highlight method brings its curve, its program area and the label to the front. It tints
 * its curve and the center block with that program's dominant color, sets the other curve to a
 * fixed neutral color and reports the program to the listener. The click methods read the programs
 * stored by bind, so bind must run before any click.
 */
package com.lanvoria.fidmarques.view.competitive;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.FlavorComposition;
import com.lanvoria.fidmarques.models.Program;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_product_range_choice)
public class ProductRangeChoiceView extends RelativeLayout {

    @ViewById
    ImageView ivProductRange, ivFirstProgram, ivSecondProgram, vTopCurve, vBottomCurve;
    @ViewById
    View vCenterBlock, vFirstProgram, vSecondProgram, vRoot;
    @ViewById
    TextView tvProductRange;

    /**
     * Receives the chosen program on every highlight, including the one that bind triggers.
     */
    ProductRangeChoiceViewListener listener;
    Program firstProgram, secondProgram;

    public interface ProductRangeChoiceViewListener {
        void onProgramSelected(Program program);
    }

    public ProductRangeChoiceView(Context context) {
        super(context);
    }

    public ProductRangeChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductRangeChoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(ProductRangeChoiceViewListener listener) {
        this.listener = listener;
    }

    /**
     * selectedProgram is matched by reference, not by equals. If it is null or neither program,
     * nothing is highlighted and the listener is not called. Because a match calls a highlight
     * method, setListener should come before bind.
     */
    public void bind(FlavorComposition composition, Program firstProgram, Program secondProgram, Program selectedProgram) {
        this.firstProgram = firstProgram;
        this.secondProgram = secondProgram;

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(firstProgram.realmGet$rectoSmallImageUrl(), ivFirstProgram);
        imageLoader.displayImage(secondProgram.realmGet$rectoSmallImageUrl(), ivSecondProgram);

        // With no composition, the range label and image keep whatever they showed before.
        if (composition != null) {
            tvProductRange.setText(composition.getShortName().toUpperCase());
            imageLoader.displayImage(composition.getGenericImageUrl(), ivProductRange);
        }

        if (selectedProgram == firstProgram) {
            vFirstProgram();
        } else if (selectedProgram == secondProgram) {
            vSecondProgram();
        }
    }

    @Click
    public void vFirstProgram() {
        vTopCurve.bringToFront();
        vFirstProgram.bringToFront();
        tvProductRange.bringToFront();
        // On API 19 and below, vRoot is laid out and redrawn again so that the new child order
        // from bringToFront shows.
        if (Build.VERSION.SDK_INT <= 19) {
            vRoot.requestLayout();
            vRoot.invalidate();
        }
        // dominantColor must be a string that Color.parseColor accepts, such as "#RRGGBB", or an
        // IllegalArgumentException is thrown before the listener is reached.
        vTopCurve.setColorFilter(Color.parseColor(firstProgram.realmGet$dominantColor()));
        vBottomCurve.setColorFilter(Color.parseColor("#BDC3C7"));
        vCenterBlock.setBackgroundColor(Color.parseColor(firstProgram.realmGet$dominantColor()));
        listener.onProgramSelected(firstProgram);
    }

    @Click
    public void vSecondProgram() {
        // Mirror of vFirstProgram with top and bottom swapped, so only one curve carries a program
        // color at a time.
        vBottomCurve.bringToFront();
        vSecondProgram.bringToFront();
        tvProductRange.bringToFront();
        if (Build.VERSION.SDK_INT <= 19) {
            vRoot.requestLayout();
            vRoot.invalidate();
        }
        vBottomCurve.setColorFilter(Color.parseColor(secondProgram.realmGet$dominantColor()));
        vTopCurve.setColorFilter(Color.parseColor("#BDC3C7"));
        vCenterBlock.setBackgroundColor(Color.parseColor(secondProgram.realmGet$dominantColor()));
        listener.onProgramSelected(secondProgram);
    }

}
