/*
 * Shows a single configurable call-to-action button whose text, colors and tap behaviour come from
 * a WhatNowButton model. setWhatNowButton sets the title and builds a rounded background: a ripple
 * on API 21 and later, a pressed/default state list before that. A tap is routed by the button
 * type to the listener, and also to the URL dispatcher for DISCOVER, and is then reported to the
 * API client together with the current highlight. The listener, highlight and model must be set
 * before the first tap, since button() reads all three.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Highlight;
import com.lanvoria.fidmarques.models.WhatNowButton;
import com.lanvoria.fidmarques.network.UrlDispatcher;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.utils.ColorUtils;
import com.lanvoria.fidmarques.utils.VersionUtils;

import java.util.Arrays;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_what_now_button)
public class WhatNowButtonView extends RelativeLayout {

    @ViewById
    Button button;

    @Bean
    UrlDispatcher urlDispatcher;

    @Bean
    FidMarquesApiClient apiClient;

    WhatNowButton whatNowButton;
    WhatNowButtonListener whatNowButtonListener;
    Highlight highlight;

    public WhatNowButtonView(Context context) {
        super(context);
    }

    public WhatNowButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhatNowButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setWhatNowButtonListener(WhatNowButtonListener listener) {
        this.whatNowButtonListener = listener;
    }

    public void setHighlight(Highlight highlight) {
        this.highlight = highlight;
    }

    /**
     * Needs the button field already bound, so it must be called after the view is inflated.
     */
    public void setWhatNowButton(WhatNowButton whatNowButton) {
        this.whatNowButton = whatNowButton;

        button.setText(whatNowButton.getTitle());

        // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything it cannot parse, so a malformed model color fails
        // here before any background is changed.
        int color = Color.parseColor(whatNowButton.getColor());
        int darkerColor = ColorUtils.darkenColor(color);

        if (Build.VERSION.SDK_INT >= 21) {
            RippleDrawable drawable = null;
            {
                GradientDrawable defaultColorDrawable = new GradientDrawable();
                defaultColorDrawable.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.control_corner_material));
                defaultColorDrawable.setColor(color);
                // The content drawable is the plain rounded fill; createButtonShape serves as the
                // mask that limits the ripple to the rounded outline, and the ripple color comes
                // from the selector built from color and darkerColor.
                drawable = new RippleDrawable(getPressedColorSelector(color, darkerColor), defaultColorDrawable, createButtonShape(getContext(), color));
                button.setBackground(drawable);
            }
        } else {
            StateListDrawable states;

            GradientDrawable pressedColorDrawable = new GradientDrawable();
            pressedColorDrawable.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.control_corner_material));
            pressedColorDrawable.setColor(darkerColor);

            GradientDrawable defaultColorDrawable = new GradientDrawable();
            defaultColorDrawable.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.control_corner_material));
            defaultColorDrawable.setColor(color);

            states = new StateListDrawable();
            // Order matters: a StateListDrawable uses the first entry whose states match, and the
            // empty set matches every state, so the pressed entry must come first.
            states.addState(new int[]{android.R.attr.state_pressed}, pressedColorDrawable);
            states.addState(new int[]{}, defaultColorDrawable);

            VersionUtils.setBackground(button, states);
        }

    }

    Drawable createButtonShape(Context context, int color) {
        int radius = context.getResources().getDimensionPixelSize(R.dimen.control_corner_material);

        // Eight values are two radii (x and y) for each of the four corners; with a 4px dimension
        // every entry is 4, giving evenly rounded corners.
        float[] radiuses = new float[8];
        Arrays.fill(radiuses, radius);

        RoundRectShape shape = new RoundRectShape(radiuses, null, null);

        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setColor(color);

        return drawable;
    }

    @Click
    void button() {
        // Types not listed here make no listener call but are still reported below.
        switch (whatNowButton.getType()) {
            case NO:
                whatNowButtonListener.noButtonTouched();
                break;
            case LATER:
                whatNowButtonListener.laterButtonTouched();
                break;
            case DISCOVER:
                urlDispatcher.dispatchUrl(getContext(), whatNowButton.getUrl(), UrlDispatcher.UrlOption.HIGHLIGHT_NEW_PROGRAM);
                whatNowButtonListener.discoverButtonTouched();
                break;
        }

        // Runs after every branch, so each tap is reported once regardless of its type.
        apiClient.notifyHighlightButtonClick(highlight, whatNowButton);
    }

    /**
     * ColorStateList picks the first matching state set: pressed, focused or activated yield
     * pressedColor, and the trailing empty set makes normalColor the default.
     */
    public ColorStateList getPressedColorSelector(int normalColor, int pressedColor) {
        return new ColorStateList(
                new int[][]
                        {
                                new int[]{android.R.attr.state_pressed},
                                new int[]{android.R.attr.state_focused},
                                new int[]{android.R.attr.state_activated},
                                new int[]{}
                        },
                new int[]
                        {
                                pressedColor,
                                pressedColor,
                                pressedColor,
                                normalColor
                        }
        );
    }

    public interface WhatNowButtonListener {
        void noButtonTouched();

        void laterButtonTouched();

        void discoverButtonTouched();
    }
}
