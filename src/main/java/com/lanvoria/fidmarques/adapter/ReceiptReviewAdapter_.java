/*
 * Concrete ReceiptReviewAdapter that getInstance_ creates anew on each call; init_ copies the
 * given Context into the context field used to build row views, and rebind later replaces it.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;

public final class ReceiptReviewAdapter_
    extends ReceiptReviewAdapter
{

    private Context rootContext;

    private ReceiptReviewAdapter_(Context context) {
        rootContext = context;
        init_();
    }

    public static ReceiptReviewAdapter_ getInstance_(Context context) {
        return new ReceiptReviewAdapter_(context);
    }

    private void init_() {
        context = rootContext;
    }

    public void rebind(Context context) {
        rootContext = context;
        init_();
    }

}
