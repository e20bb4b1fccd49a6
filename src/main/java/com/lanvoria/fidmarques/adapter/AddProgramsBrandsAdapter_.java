/*
 * Creates AddProgramsBrandsAdapter for a given Context: getInstance_ stores the context and init_
 * copies it into the inherited context field, and rebind repeats that copy with a new Context.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;

public final class AddProgramsBrandsAdapter_
    extends AddProgramsBrandsAdapter
{

    private Context context_;

    private AddProgramsBrandsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static AddProgramsBrandsAdapter_ getInstance_(Context context) {
        return new AddProgramsBrandsAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
