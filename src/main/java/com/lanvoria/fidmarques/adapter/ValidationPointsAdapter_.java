/*
 * getInstance_ builds the adapter, stores the context, and fills the inherited context and
 * greyishBrown fields from it. rebind swaps in a new context and resolves the color again from
 * that context's resources.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.lanvoria.fidmarques.R;

public final class ValidationPointsAdapter_ extends ValidationPointsAdapter {
    private Context context_;

    private ValidationPointsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ValidationPointsAdapter_ getInstance_(Context context) {
        return new ValidationPointsAdapter_(context);
    }

    private void init_() {
        greyishBrown = ContextCompat.getColor(context_, R.color.greyishBrown);
        this.context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
