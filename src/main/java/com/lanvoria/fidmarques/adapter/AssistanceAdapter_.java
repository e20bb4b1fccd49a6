/*
 * Creates AssistanceAdapter for a given Context: getInstance_ stores the context and init_ copies
 * it into the inherited context field, and rebind repeats that with a new Context.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;

public final class AssistanceAdapter_
    extends AssistanceAdapter
{

    private Context context_;

    private AssistanceAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static AssistanceAdapter_ getInstance_(Context context) {
        return new AssistanceAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
