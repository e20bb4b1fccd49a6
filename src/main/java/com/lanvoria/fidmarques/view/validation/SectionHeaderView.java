/*
 * Header band for the validation screen with a title, an optional text line and a background
 * color. bind applies caller-supplied values. setType instead picks a preset title, optional note
 * and one of three resolved colors for a Type.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EViewGroup(R.layout.view_validation_section_header)
public class SectionHeaderView extends LinearLayout {
    @ViewById
    TextView tvTitle;

    @ViewById
    TextView tvText;

    /**
     * Hold resolved ARGB values from the matching color resources, filled before any bind or
     * setType call.
     */
    @ColorRes
    int primaryColor, secondaryColor, greyishBrown;

    public SectionHeaderView(Context context) {
        super(context);
    }

    public SectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(String title, String text, int backgroundColor) {
        tvTitle.setText(title);

        // TextUtils.isEmpty is true for both null and the empty string, so either one hides the
        // text line and removes its space.
        if (!TextUtils.isEmpty(text)) {
            tvText.setVisibility(VISIBLE);
            tvText.setText(text);
        } else {
            tvText.setVisibility(GONE);
        }

        setBackgroundColor(backgroundColor);
    }

    public void setType(Type type) {
        setType(type, false);
    }
    /**
     * type must be non-null, because switching on a null enum throws NullPointerException.
     * isMissingTicket matters only for REWARDS: false shows the fixed note under the title and
     * true hides it. The one-argument overload passes false.
     */
    public void setType(Type type, boolean isMissingTicket) {
        // Every Type constant has a case, so color is always replaced. A constant added without a
        // case would leave 0, a fully transparent background.
        int color = 0;
        switch (type) {
            case POINTS:
                color = secondaryColor;
                tvTitle.setText("RECAP’ DE VOS POINTS");
                tvText.setVisibility(GONE);
                break;
            case REWARDS:
                color = primaryColor;
                tvTitle.setText("RECAP’ DE VOS REMBOURSEMENTS");
                if (!isMissingTicket) {
                    tvText.setVisibility(VISIBLE);
                    tvText.setText("Vous n’aviez demandé aucun remboursement sur ce ticket");
                } else {
                    tvText.setVisibility(GONE);
                }
                break;
            case VALIDATION:
                color = greyishBrown;
                tvTitle.setText("SATISFAIT ?");
                tvText.setVisibility(VISIBLE);
                tvText.setText("Votre satisfaction est notre objectif principal. \nMerci d’avoir signaler au robot ses oublis. \nLe traitement du ticket est-il maintenant conforme à vos attentes ?");
                break;
        }
        setBackgroundColor(color);
    }

    public enum Type {
        REWARDS, POINTS, VALIDATION;
    }
}
