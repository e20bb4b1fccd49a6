/*
 * Supplies InAppFeedbackAdapter instances through getInstance_, which hands the Context to a
 * private constructor. init_ copies it into the inherited context field used by the view builders,
 * and rebind repeats that copy with a new Context.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;

public final class InAppFeedbackAdapter_
    extends InAppFeedbackAdapter
{


    private Context context_;

    private InAppFeedbackAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static InAppFeedbackAdapter_ getInstance_(Context context) {
        return new InAppFeedbackAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
