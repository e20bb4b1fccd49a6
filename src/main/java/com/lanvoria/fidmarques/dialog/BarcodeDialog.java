/*
 * Dialog for typing a barcode by hand, opened with the field focused and the soft keyboard
 * requested. Validate accepts only an 8- or 13-character code whose last digit matches the EAN
 * check digit. A valid code is posted on the default EventBus as a ManualBarcodeEvent and the
 * dialog closes; otherwise the field shows an error and the dialog stays open.
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.widget.EditText;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.models.events.ManualBarcodeEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_barcode_dialog)
public class BarcodeDialog extends BaseDialogFragment {

    @ViewById
    EditText etBarcode;

    @AfterViews
    void init() {
        etBarcode.requestFocus();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks for the keyboard to be shown when the window appears; the dialog exists only from
        // this point, which is why this is not done in onCreateDialog.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Click
    void btnValidate() {
        String code = etBarcode.getText().toString();

        if(checkEan(code)) {
            EventBus.getDefault().post(new ManualBarcodeEvent(code));
            dismiss();
        } else
            etBarcode.setError("Ce code-barre est invalide");

    }

    /**
     * Checks the check digit of an EAN-8 or EAN-13 barcode.
     */
    boolean checkEan(String code) {
        String eanCode;

        // Five leading zeros turn an EAN-8 into 13 digits with its weights in the same positions.
        // For example, 96385074 becomes 0000096385074. Empty input or any other length is
        // rejected.
        if(code.length() == 8)
            eanCode = "00000" + code;
        else if(code.length() == 13)
            eanCode = code;
        else
            return false;

        // The last digit is the check digit to compare against; the remaining 12 digits are
        // summed.
        int eanKey = Integer.parseInt(eanCode.substring(eanCode.length() - 1));
        eanCode = eanCode.substring(0, eanCode.length() - 1);

        // Weight 1 on even positions, 3 on odd positions
        int add = 0;
        // Example 4006381333931: the 12 digits weighted 1,3,1,3,... sum to 89.
        for (int i = 0; i < eanCode.length(); i++) {
            if (i % 2 == 0) {
                add += eanCode.charAt(i) - '0';
            } else {
                add += 3 * (eanCode.charAt(i) - '0');
            }
        }

        // The check digit is the amount needed to reach the next multiple of 10: 89 % 10 = 9, and
        // 10 - 9 = 1, which matches the final 1. A sum already divisible by 10 gives 0, not 10.
        add = add % 10;
        if (add != 0) {
            add = 10 - add;
        }

        return add == eanKey;
    }
}
