/*
 * Creates the adapter for a Context. init_ loads primaryColor and secondaryColor as colour values
 * through ContextCompat and stores the context that the base class uses to build its row views;
 * rebind repeats this for a new Context.
 */
package com.lanvoria.fidmarques.adapter.v3;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.lanvoria.fidmarques.R;

public final class ReceiptValidationAdapter_
    extends ReceiptValidationAdapter
{

    private Context context_;

    private ReceiptValidationAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ReceiptValidationAdapter_ getInstance_(Context context) {
        return new ReceiptValidationAdapter_(context);
    }

    private void init_() {
        primaryColor = ContextCompat.getColor(context_, R.color.primaryColor);
        secondaryColor = ContextCompat.getColor(context_, R.color.secondaryColor);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
