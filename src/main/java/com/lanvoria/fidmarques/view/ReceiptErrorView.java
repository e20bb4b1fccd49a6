/*
 * A view whose button opens a dialog with four choices for reporting a problem with a receipt. The
 * chosen choice is posted on the default EventBus as a ReceiptErrorEvent, and the handler is wired
 * to the button by the subclass.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.models.events.ReceiptErrorEvent;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.view_receipt_error)
public class ReceiptErrorView extends RelativeLayout {
    public ReceiptErrorView(Context context) {
        super(context);
    }

    public ReceiptErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Click
    void button1() {
        new MaterialDialog.Builder(getContext())
            .title("Signaler une erreur…")
            .items("Il manque des points", "Il manque des lignes", "Il manque un cadeau", "Autre problème")
            .itemsCallback((dialog, view, i, sequence) -> {
                // The item index picks the enum constant by position, so the four items must stay
                // in the same order as ReceiptErrorType's constants.
                EventBus.getDefault().post(new ReceiptErrorEvent(ReceiptErrorEvent.ReceiptErrorType.values()[i]));
            })
            .show();
    }
}
