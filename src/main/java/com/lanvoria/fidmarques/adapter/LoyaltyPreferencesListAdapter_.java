/*
 * Supplies LoyaltyPreferencesListAdapter instances through getInstance_ and a private constructor.
 * init_ copies the stored Context into the inherited context field that the row builders read, and
 * rebind repeats this for a new Context.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;

public final class LoyaltyPreferencesListAdapter_
    extends LoyaltyPreferencesListAdapter
{


    private Context context_;

    private LoyaltyPreferencesListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static LoyaltyPreferencesListAdapter_ getInstance_(Context context) {
        return new LoyaltyPreferencesListAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
