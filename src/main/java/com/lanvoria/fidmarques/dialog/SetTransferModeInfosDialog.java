/*
 * Collects a first name, a last name and either a PayPal email or an IBAN so a pot can be
 * transferred, checks them, and sends them through LanvoRiaKit. setPot and setType must be called
 * before the view is built. init then picks the colours, icon, hints and input type for that type
 * and prefills the names from preferences. A confirm click runs hasErrors, shows a progress dialog
 * and posts the request. On success, the account is written to Realm, the names are stored in
 * preferences, a ReloadPotDataEvent is posted and the dialog closes; on failure, the progress
 * dialog is hidden and an error is shown.
 */
package com.lanvoria.fidmarques.dialog;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.BankAccount;
import com.lanvoria.fidmarques.models.PaypalAccount;
import com.lanvoria.fidmarques.models.LanvoriaPot;
import com.lanvoria.fidmarques.models.User;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.models.events.ReloadPotDataEvent;
import com.lanvoria.fidmarques.utils.ErrorUtils;
import com.lanvoria.kit.sdk.LanvoRiaKit;
import com.lanvoria.kit.sdk.entity.BankDetails;
import com.lanvoria.kit.sdk.interfaces.PaymentInformation;
import com.lanvoria.kit.sdk.models.TransferPaymentResult;

import io.realm.Realm;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DrawableRes;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pot transfer mode information (PayPal or bank account)
 */

@EFragment(R.layout.dialog_set_transfer_mode_infos)
public class SetTransferModeInfosDialog extends FMDialogFragment {

    /**
     * Must be set before the view is built: without it, init() closes the dialog.
     */
    private LanvoriaPot pot;

    public void setPot(LanvoriaPot pot) {
        this.pot = pot;
    }

    /**
     * Holds the names last entered: init reads them to prefill the fields, and they are written
     * back only after a successful transfer.
     */
    @Pref
    Preferences_ prefs;

    @DrawableRes(R.drawable.pay_pal)
    Drawable paypalIcon;

    @DrawableRes(R.drawable.bank_icon)
    Drawable bankIcon;

    /**
     * Default account hint; hasErrors compares the current hint with this and with IBANAccountHint
     * to tell whether an existing account is shown instead.
     */
    @StringRes
    String paypalAccountHint;

    @StringRes
    String IBANAccountHint;

    @ColorRes
    int paypalBlue;

    @ColorRes
    int bankColor;

    @ViewById
    ImageView ivTransferMode;

    @ViewById
    EditText etFirstName, etLastName, etAccount;

    @ViewById
    TextView tvMessage, tvIBAN;

    @ViewById
    Switch switchSaveInfo;

    @ViewById
    Button btnConfirm;

    /**
     * PAYPAL selects the PayPal layout; any other value, null included, gets the bank layout in
     * init, while hasErrors runs a format check only for BANK_ACCOUNT or PAYPAL.
     */
    private PaymentInformation.Type type;

    public void setType(PaymentInformation.Type type) {
        this.type = type;
    }

    @AfterViews
    void init() {
        int mainTintColor;

        // Rebuilt by the system after a rotation or a restore, the dialog has lost what its setter
        // gave it, so it closes.
        if (pot == null) {
            dismiss();
            return;
        }
        if (type == PaymentInformation.Type.PAYPAL) {
            mainTintColor = paypalBlue;
            ivTransferMode.setImageDrawable(paypalIcon);
            // Clears any tint so the PayPal logo keeps its own colours, whereas the bank icon is
            // tinted below.
            ivTransferMode.setColorFilter(null);
            tvMessage.setText("Veuillez renseigner vos informations PayPal pour nous permettre" +
                    " de vous virer votre cagnotte.");
            etAccount.setHint(paypalAccountHint);
            // The email variation gives an email keyboard; the bank branch instead forces capitals
            // for the IBAN.
            etAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            tvIBAN.setVisibility(View.GONE);

            // An already registered account is shown as the hint
            if (pot.getPaypalAccount() != null) {
                etAccount.setHint(pot.getPaypalAccount().getIdentifier());
            }
        } else {
            mainTintColor = bankColor;
            ivTransferMode.setImageDrawable(bankIcon);
            ivTransferMode.setColorFilter(bankColor, PorterDuff.Mode.SRC_ATOP);
            tvMessage.setText("Veuillez renseigner vos informations bancaires pour nous " +
                    "permettre de vous virer votre cagnotte.");
            etAccount.setHint(IBANAccountHint);
            etAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            tvIBAN.setVisibility(View.VISIBLE);

            // As for PayPal, the stored identifier replaces the default IBAN hint, which also lets
            // hasErrors accept an empty field.
            if (pot.getBankAccount() != null) {
                etAccount.setHint(pot.getBankAccount().getIdentifier());
            }

        }

        // mutate() gives each background its own drawable state, so the colour filter does not
        // spread to other views sharing the same drawable.
        etFirstName.getBackground().mutate().setColorFilter(mainTintColor,
                PorterDuff.Mode.SRC_ATOP);

        etLastName.getBackground().mutate().setColorFilter(mainTintColor,
                PorterDuff.Mode.SRC_ATOP);

        etAccount.getBackground().mutate().setColorFilter(mainTintColor,
                PorterDuff.Mode.SRC_ATOP);

        btnConfirm.getBackground().mutate().setColorFilter(mainTintColor, PorterDuff.Mode.SRC_ATOP);

        LanvoRiaKit.getInstance(getContext());

        // Prefills the names saved after the last successful transfer.
        etFirstName.setText(prefs.userFirstName().get());
        etLastName.setText(prefs.userLastName().get());
    }

    @Click
    void btnConfirm() {
        // hasErrors marks each bad field itself, so nothing is sent while any check fails.
        if (!hasErrors()) {

            final String firstName = etFirstName.getText().toString();
            final String lastName = etLastName.getText().toString();
            final String identifier = etAccount.getText().toString();
            // The switch is only sent along with the request; whether the account is saved locally
            // depends solely on a non-empty identifier.
            final boolean saveData = switchSaveInfo.isChecked();

            final PaymentInformation paymentInformation = new PaymentInformation(type, firstName,
                    lastName, identifier);

            // progress(true, 0) makes the bar indeterminate, since the call reports no progress.
            final MaterialDialog progress = new MaterialDialog.Builder(getContext())
                    .content("Vérification des informations")
                    .progress(true, 0)
                    .build();

            progress.show();

            LanvoRiaKit lanvoRiaKit = LanvoRiaKit.getInstance(getContext());
            lanvoRiaKit.postTransferPayment(paymentInformation, saveData, new Callback<TransferPaymentResult>() {
                @Override
                public void onResponse(Call<TransferPaymentResult> call, Response<TransferPaymentResult> response) {
                    // On success the server's message becomes the content of the success dialog;
                    // other responses are parsed by ErrorUtils for a user message.
                    if (response.isSuccessful()) {
                        final FidMarquesDialog dialog = new FidMarquesDialog.Builder(requireContext())
                                .title(R.string.pot_transfer_success_title)
                                .content(response.body().message)
                                .positiveText(R.string.close)
                                .build();

                        // An empty identifier means the stored account shown as the hint was kept,
                        // so the Realm data is left as is.
                        if (!TextUtils.isEmpty(identifier)) {
                            saveUserInfo(firstName, lastName, identifier);
                        }

                        // Names are saved even when the account field was left empty.
                        prefs.edit()
                                .userFirstName().put(firstName)
                                .userLastName().put(lastName)
                                .apply();

                        // The still-visible progress dialog and the success dialog go to the
                        // event's subscriber, so this fragment can close at once.
                        EventBus.getDefault().post(new ReloadPotDataEvent(progress, dialog));
                        dismiss();

                    } else {
                        progress.dismiss();
                        showError(ErrorUtils.parseFMError(response).getErrorDetails().getUserMessage());

                    }
                }

                @Override
                public void onFailure(Call<TransferPaymentResult> call, Throwable throwable) {
                    // The subclass skips showError once the view is destroyed, but the progress
                    // dialog is dismissed either way.
                    showError();
                    progress.dismiss();
                }
            });
        }
    }

    /**
     * Runs synchronously in one transaction on the default Realm; the instance is closed in
     * finally even if the transaction throws. It overwrites the user's names, deletes whatever
     * bank or PayPal account is linked, and links one new account of the current type.
     */
    private void saveUserInfo(final String firstName, final String lastName, final String identifier) {
        final Realm defaultInstance = Realm.getDefaultInstance();
        try {
        defaultInstance.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Requires a stored User and LanvoriaPot; findFirst returns null when none exists.
                User user = defaultInstance.where(User.class).findFirst();
                user.realmSet$firstName(firstName);
                user.realmSet$lastName(lastName);

                // Replaces the pot field with the managed object read in this transaction.
                pot = realm.where(LanvoriaPot.class).findFirst();

                // Only one transfer account is kept: the previous ones are removed
                if (pot.realmGet$pot().realmGet$bankAccount() != null) {
                    pot.realmGet$pot().realmGet$bankAccount().deleteFromRealm();
                }

                if (pot.realmGet$pot().realmGet$paypalAccount() != null) {
                    pot.realmGet$pot().realmGet$paypalAccount().deleteFromRealm();
                }

                // Any type other than BANK_ACCOUNT is stored as a PayPal account.
                if (type == PaymentInformation.Type.BANK_ACCOUNT) {
                    BankAccount bankAccount = new BankAccount();
                    bankAccount.realmSet$identifier(identifier);
                    // copyToRealmOrUpdate returns the managed copy, and only that copy can be
                    // linked to the managed pot.
                    bankAccount = realm.copyToRealmOrUpdate(bankAccount);
                    pot.realmGet$pot().realmSet$bankAccount(bankAccount);
                    pot.realmGet$pot().realmSet$paypalAccount(null);
                } else {
                    PaypalAccount paypalAccount = new PaypalAccount();
                    paypalAccount.realmSet$identifier(identifier);
                    paypalAccount = defaultInstance.copyToRealmOrUpdate(paypalAccount);
                    pot.realmGet$pot().realmSet$paypalAccount(paypalAccount);
                    pot.realmGet$pot().realmSet$bankAccount(null);
                }
            }
        });
        } finally {
            defaultInstance.close();
        }
    }

    /**
     * Checks every field without stopping at the first failure, so all errors show at once;
     * returns true if any check failed.
     */
    boolean hasErrors() {
        boolean hasError = false;

        if (TextUtils.isEmpty(etFirstName.getText())) {
            etFirstName.setError("À remplir");
            hasError = true;
        }

        if (TextUtils.isEmpty(etLastName.getText())) {
            etLastName.setError("À remplir");
            hasError = true;
        }

        // An empty account is allowed when an existing account is shown as the hint
        if (TextUtils.isEmpty(etAccount.getText())) {
            // A hint equal to a default hint means no account is stored, so an empty field is an
            // error; if a PayPal account is stored, its identifier is the hint and an empty field
            // passes.
            if (TextUtils.equals(etAccount.getHint(), paypalAccountHint) ||
                    TextUtils.equals(etAccount.getHint(), IBANAccountHint)) {
                etAccount.setError("À remplir");
                hasError = true;
            }
        } else {
            if (type == PaymentInformation.Type.BANK_ACCOUNT) {
                // BankDetails decides whether the IBAN is valid.
                BankDetails bankDetails = new BankDetails(etAccount.getText().toString());
                if (!bankDetails.isValid()) {
                    etAccount.setError("Coordonnées bancaires invalides");
                    hasError = true;
                }
            } else if (type == PaymentInformation.Type.PAYPAL) {
                // matches() requires the whole text to be an email address, not just to contain
                // one.
                if (!Patterns.EMAIL_ADDRESS.matcher(etAccount.getText().toString()).matches()) {
                    etAccount.setError("Adresse email invalide");
                    hasError = true;
                }

            }
        }

        return hasError;
    }
}
