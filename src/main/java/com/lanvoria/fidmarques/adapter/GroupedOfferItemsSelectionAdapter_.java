/*
 * Creates a GroupedOfferItemsSelectionAdapter bound to a context. The constructor and rebind both
 * store the context and copy it into the adapter's context field, which is used to build row
 * views.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;

public final class GroupedOfferItemsSelectionAdapter_
    extends GroupedOfferItemsSelectionAdapter
{

    private Context context_;

    private GroupedOfferItemsSelectionAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static GroupedOfferItemsSelectionAdapter_ getInstance_(Context context) {
        return new GroupedOfferItemsSelectionAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
