/*
 * Asks the user to confirm a purchase. It shows the purchase's denomination and the image of the
 * program returned by getIsProbablyEligibleToProgram. Each of its two buttons runs its listener
 * and then closes the dialog. The setters return this, so the purchase and both listeners can be
 * chained before the dialog is shown.
 */
package com.lanvoria.fidmarques.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Purchase;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.dialog_validate_trusting_loyalty_card)
public class ValidateTrustingLoyaltyCardDialog extends FMDialogFragment {

	@ViewById TextView tvDenomination;
	@ViewById ImageView ivBrand;

	Purchase purchase;

	FMDialog.OnButtonClickedListener positiveButtonListener;
	FMDialog.OnButtonClickedListener negativeButtonListener;

	/**
	 * Must be called before the views are bound, because init reads the purchase and its program
	 * with no null check.
	 */
	public ValidateTrustingLoyaltyCardDialog setPurchase(Purchase purchase) {
		this.purchase = purchase;
		return this;
	}

	@AfterViews
	public void init() {
		tvDenomination.setText(purchase.getDenominationValue());
		ImageLoader.getInstance().displayImage(purchase.getIsProbablyEligibleToProgram().getImageUrl(), ivBrand);
	}

	public ValidateTrustingLoyaltyCardDialog onPositiveButton(FMDialog.OnButtonClickedListener positiveButtonListener) {
		this.positiveButtonListener = positiveButtonListener;
		return this;
	}

	public ValidateTrustingLoyaltyCardDialog onNegativeButton(FMDialog.OnButtonClickedListener negativeButtonListener) {
		this.negativeButtonListener = negativeButtonListener;
		return this;
	}

	@Click
	void btnConfirm() {
		// The listener runs first and dismiss follows; btnScan uses the same order with the
		// negative listener.
		positiveButtonListener.onClick();
		dismiss();
	}

	@Click
	void btnScan() {
		negativeButtonListener.onClick();
		dismiss();
	}
}
