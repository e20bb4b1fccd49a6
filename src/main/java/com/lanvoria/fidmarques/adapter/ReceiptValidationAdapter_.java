/*
 * Concrete ReceiptValidationAdapter that getInstance_ creates anew on each call; init_ copies the
 * given Context into the context field used to build rows, and rebind swaps it for another
 * Context.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;

public final class ReceiptValidationAdapter_
    extends ReceiptValidationAdapter
{

    private Context rootContext;

    private ReceiptValidationAdapter_(Context context) {
        rootContext = context;
        init_();
    }

    public static ReceiptValidationAdapter_ getInstance_(Context context) {
        return new ReceiptValidationAdapter_(context);
    }

    private void init_() {
        context = rootContext;
    }

    public void rebind(Context context) {
        rootContext = context;
        init_();
    }

}
