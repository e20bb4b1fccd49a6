/*
 * Subclass of ReceiptAdapter that remembers a Context; getInstance_ makes a new object on every
 * call, and since init_ is empty, rebind only swaps the stored Context.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;

public final class ReceiptAdapter_
    extends ReceiptAdapter
{

    private Context rootContext;

    private ReceiptAdapter_(Context context) {
        rootContext = context;
        init_();
    }

    public static ReceiptAdapter_ getInstance_(Context context) {
        return new ReceiptAdapter_(context);
    }

    public void rebind(Context context) {
        rootContext = context;
        init_();
    }

    private void init_() {
    }

}
