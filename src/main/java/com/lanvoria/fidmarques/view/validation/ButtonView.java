/*
 * Styles a validation button for one of four Type cases. setType picks the button's background
 * drawable, the container and left bar colors, the overlay's visibility and color, and the
 * button's label and text color. Its resources and child views are filled by the ButtonView_
 * subclass, so setType only works after that subclass has inflated the layout.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.utils.VersionUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DrawableRes;

@EViewGroup(R.layout.view_validation_button)
public class ButtonView
        extends FrameLayout {

    @DrawableRes(R.drawable.btn_material_dashed_light)
    Drawable lightThemeBackground;
    @DrawableRes(R.drawable.btn_material_dashed_dark)
    Drawable darkThemeBackground;
    @ColorRes
    int primaryColor;
    @ColorRes
    int secondaryColor;
    @ColorRes
    int greyishBrown;
    @ColorRes
    int validationOverlayLight;
    @ColorRes
    int validationOverlayStrong;

    @ViewById
    View vOverlay;
    @ViewById
    View vLeftBar;
    @ViewById
    Button button;

    public ButtonView(Context context) {
        super(context);
    }

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Button getButton() {
        return button;
    }

    public void setType(Type type) {
        setType(type, 0);
    }

    /**
     * Only MISSING_PURCHASE uses the color argument, as both the text color and the background
     * tint; the one-argument overload passes 0. A null type throws NullPointerException at the
     * switch, and every case assigns selectedBackground before it reaches the button.
     */
    public void setType(Type type, int color) {
        Drawable selectedBackground = null;
        switch (type) {
            case MISSING_PURCHASE:
                // The copy made through getConstantState and mutate carries its own color filter.
                // Tinting it therefore leaves lightThemeBackground untinted, and POINTS and
                // REWARDS hand that drawable to the button as it is.
                selectedBackground = lightThemeBackground.getConstantState().newDrawable().mutate();
                selectedBackground.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                vOverlay.setVisibility(View.GONE);
                setBackgroundColor(Color.WHITE);
                vLeftBar.setBackgroundColor(Color.WHITE);
                button.setText("SIGNALER UN ACHAT MANQUANT");
                button.setTextColor(color);
                break;
            case POINTS:
                selectedBackground = lightThemeBackground;
                vOverlay.setVisibility(View.VISIBLE);
                vOverlay.setBackgroundColor(validationOverlayLight);
                setBackgroundColor(secondaryColor);
                vLeftBar.setBackgroundColor(secondaryColor);
                button.setText("SIGNALER UN OUBLI");
                button.setTextColor(Color.WHITE);
                break;
            case REWARDS:
                selectedBackground = lightThemeBackground;
                vOverlay.setVisibility(View.VISIBLE);
                vOverlay.setBackgroundColor(validationOverlayLight);
                setBackgroundColor(primaryColor);
                vLeftBar.setBackgroundColor(primaryColor);
                button.setText("SIGNALER UN OUBLI");
                button.setTextColor(Color.WHITE);
                break;
            // PURCHASES needs no break because it is the last case; any case added after it would
            // need one.
            case PURCHASES:
                selectedBackground = darkThemeBackground;
                vLeftBar.setBackgroundColor(greyishBrown);
                vOverlay.setVisibility(View.GONE);
                setBackgroundColor(Color.WHITE);
                button.setText("AFFICHER TOUT LE TICKET");
                button.setTextColor(greyishBrown);
        }
        VersionUtils.setBackground(button, selectedBackground);
    }

    /**
     * Selects the styling branch in setType; each value there sets the text, colors and background
     * in full.
     */
    public enum Type {
        PURCHASES,
        REWARDS,
        MISSING_PURCHASE,
        POINTS
    }
}
