/*
 * Subclass of PotEventsAdapter that callers obtain through getInstance_ with a Context; it copies
 * that Context into the context field used to build header views, and rebind points it at another
 * Context.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;

public final class PotEventsAdapter_
    extends PotEventsAdapter
{

    private Context context_;

    private PotEventsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static PotEventsAdapter_ getInstance_(Context context) {
        return new PotEventsAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
