/*
 * Offers actions on a waiting receipt. The cancel, reshoot and ask-reward buttons each appear only
 * when the receipt allows that action. Each click closes the dialog and then passes the receipt to
 * the matching ReceiptReviewAdapterListener method. The receipt and the listener are fields filled
 * by setters before the dialog is shown.
 */
package com.lanvoria.fidmarques.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.ReceiptReviewAdapter;
import com.lanvoria.fidmarques.models.WaitingReceipt;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.waiting_receipts_dialog)
public class WaitingReceiptDialog extends FMDialogFragment {

	@ViewById Button btnCancel;
	@ViewById Button btnReshoot;
	@ViewById Button btnAskReward;

	private WaitingReceipt waitingReceipt;
	private ReceiptReviewAdapter.ReceiptReviewAdapterListener listener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		return dialog;
	}

	public void setWaitingReceipt(WaitingReceipt waitingReceipt) {
		this.waitingReceipt = waitingReceipt;
	}

	@AfterViews
	void init() {
		// Rebuilt by the system after a rotation or a restore, the dialog has lost what its setter
		// gave it, so it closes.
		if (waitingReceipt == null) {
			dismiss();
			return;
		}
		// GONE removes a hidden button's space, so the remaining buttons close up in the layout.
		btnCancel.setVisibility(waitingReceipt.isCancelAllowed() ? View.VISIBLE : View.GONE);
		btnReshoot.setVisibility(waitingReceipt.isRecaptureAllowed() ? View.VISIBLE : View.GONE);
		btnAskReward.setVisibility(waitingReceipt.isOpenToRefundRequest() ? View.VISIBLE : View.GONE);
	}

	@Click
	void btnCancel() {
		// dismiss runs before the listener in all three handlers; the listener from setListener
		// must be set by then.
		dismiss();
		listener.onCancelBtnClicked(waitingReceipt);
	}

	@Click
	void btnReshoot() {
		dismiss();
		listener.onReshootBtnClicked(waitingReceipt);
	}

	@Click
	void btnAskReward() {
		dismiss();
		listener.onMissingRewardBtnClicked(waitingReceipt);
	}

	public void setListener(ReceiptReviewAdapter.ReceiptReviewAdapterListener listener) {
		this.listener = listener;
	}
}
