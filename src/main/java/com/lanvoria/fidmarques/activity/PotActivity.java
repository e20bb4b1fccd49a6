/*
 * Shows the user's pot and its refund history in a paged list, and runs the flows for choosing,
 * entering, deleting and using payment details for a pot transfer. init wires the RecyclerView,
 * the adapter and an endless-scroll listener, then loads the pot. Later pages are fetched from the
 * API using the adapter's last transfer id as a cursor. Event-bus handlers, live only between
 * onStart and onStop, open the dialogs for each step. A transfer goes through the payment SDK; on
 * success reloadData refreshes the pot, restarts paging and closes the progress dialog.
 */
package com.lanvoria.fidmarques.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.PotAdapter;
import com.lanvoria.fidmarques.dialog.ChangeTransferModeDialog_;
import com.lanvoria.fidmarques.dialog.FidMarquesDialog;
import com.lanvoria.fidmarques.dialog.SetTransferModeInfosDialog;
import com.lanvoria.fidmarques.dialog.SetTransferModeInfosDialog_;
import com.lanvoria.fidmarques.dialog.TransferPotDialog;
import com.lanvoria.fidmarques.dialog.TransferPotDialog_;
import com.lanvoria.fidmarques.listener.EndlessRecyclerOnScrollListener;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.models.APIError;
import com.lanvoria.fidmarques.network.models.events.ChangeTransferModeEvent;
import com.lanvoria.fidmarques.network.models.events.DeletePaymentInformationEvent;
import com.lanvoria.fidmarques.network.models.events.RedirectToOtherPotEvent;
import com.lanvoria.fidmarques.network.models.events.ReloadPotDataEvent;
import com.lanvoria.fidmarques.network.models.events.SetTransferModeInfosEvent;
import com.lanvoria.fidmarques.network.models.events.TransferEvent;
import com.lanvoria.fidmarques.network.models.events.TransferPotEvent;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.utils.ErrorUtils;
import com.lanvoria.kit.sdk.LanvoRiaKit;
import com.lanvoria.kit.sdk.interfaces.PaymentInformation;
import com.lanvoria.kit.sdk.models.TransferPaymentResult;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_pot)
public class PotActivity extends BaseActivity {


    /**
     * Holds the loaded pot; the transfer and payment-info handlers read their state from
     * adapter.getPot(), so they depend on a pot having been loaded.
     */
    @Bean
    PotAdapter adapter;

    @Bean
    DataClient dataClient;

    @Bean
    FidMarquesApiClient apiClient;

    @ViewById
    RecyclerView recyclerView;
    /**
     * Kept as a field so reloadData can reset paging after the pot is replaced.
     */
    EndlessRecyclerOnScrollListener scrollListener;

    /**
     * Ensures the PayPal notice appears at most once per activity instance, even though loadData
     * runs again after payment details are deleted.
     */
    boolean paypalDialogShown = false;

    @AfterViews
    void init() {
        setTitle("Ma cagnotte");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The adapter's last transfer id is the paging cursor; -1 means there is nothing to page
        // from, so no request is made.
        scrollListener = new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int current_page) {
                if (adapter.getLastTransferId() != -1) {
                    loadPotRefunds(adapter.getLastTransferId());
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        loadData();
    }


    @Override
    protected void onStart() {
        // Registering here and unregistering in onStop means events are handled only while the
        // activity is started, when the fragment manager can show dialogs.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    /**
     * data loading
     */

    private void loadData() {
        // Errors are ignored, so on failure the list keeps whatever it showed before.
        dataClient.getPot().subscribe(pot -> {
            adapter.setPot(pot);
            // The notice is shown only when a PayPal account is set and the previous transfer went
            // by PayPal and is not yet credited; its button opens the bank-account form directly
            // instead of posting an event.
            if (pot.getPaypalAccount() != null
                    && pot.getPreviousTransfer().isTypePaypal()
                    && !pot.getPreviousTransfer().isCredited()
                    && !paypalDialogShown) {
                paypalDialogShown = true;
                new FidMarquesDialog.Builder(PotActivity.this)
                        .title("À propos de votre dernier virement")
                        .content("Des changements du fonctionnement de PayPal ne nous permettent plus de vous envoyer vos remboursements dans un temps raisonnable.\n" +
                                "Pour obtenir votre argent rapidement, nous vous invitons à le recevoir directement sur votre compte bancaire.")
                        .positiveText("Renseigner mon IBAN")
                        .onPositive((d, w) -> {
                            onSetTransferModeInfos(new SetTransferModeInfosEvent(PaymentInformation.Type.BANK_ACCOUNT));
                            d.dismiss();
                        })
                        .show(getSupportFragmentManager());
            }
        }, e -> {
        });
    }

    //load the next page of pot refunds after the given transfer id

    private void loadPotRefunds(long id) {
        // addPotData appends the page to the adapter; failures are ignored.
        apiClient.getPotRefundsForTransferId(id).subscribe(pot -> {
            adapter.addPotData(pot);
        }, e -> {
        });
    }


    /**
     * events
     */


    /**
     * handle the change transfer mode event
     */
    @Subscribe
    public void onChangeTransferMode(ChangeTransferModeEvent event) {
        // The underscore class is the AndroidAnnotations-generated subclass, which must be
        // instantiated for the dialog's injections to run.
        new ChangeTransferModeDialog_().show(getSupportFragmentManager(), "change_transfer_mode");
    }


    /**
     * handle the delete payment information event
     */
    @Subscribe
    public void onDeletePaymentInformationEvent(DeletePaymentInformationEvent event) {

        // After confirmation the SDK forgets the stored payment information; on success the pot is
        // reloaded so the list reflects the removal, and any failure shows the generic error.
        new FidMarquesDialog.Builder(PotActivity.this)
                .content(R.string.delete_payment_information_confirm_dialog)
                .positiveText(R.string.delete_payment_information_yes)
                .negativeText(R.string.delete_payment_information_no)
                .onPositive((dialog, which) ->
                        LanvoRiaKit.getInstance(PotActivity.this).forgetPaymentInformation()
                                .subscribe(v -> {
                                    loadData();
                                    new FidMarquesDialog.Builder(this)
                                            .title("Votre demande à bien été enregistrée")
                                            .content("Vos informations bancaires ont bien été supprimées")
                                            .positiveText("Ok")
                                            .show(getSupportFragmentManager());

                                }, e -> showError()))
                .show(PotActivity.this.getSupportFragmentManager());
    }

    /**
     * handle the set transfer mode infos event
     */
    @Subscribe
    public void onSetTransferModeInfos(SetTransferModeInfosEvent event) {
        // The dialog receives both the payment type requested by the event and the current pot
        // from the adapter.
        SetTransferModeInfosDialog dialog = new SetTransferModeInfosDialog_();
        dialog.setType(event.type);
        dialog.setPot(adapter.getPot());
        dialog.show(getSupportFragmentManager(), "set_transfer_mode_infos");
    }

    /**
     * handle the reload of pot data
     */
    @Subscribe
    public void reloadData(ReloadPotDataEvent event) {
        // Unlike loadData, this fetches through apiClient. The scroll listener is reset before the
        // new pot is set so paging starts over from the fresh list. event.dialog is dismissed on
        // both success and failure, and successDialog is optional.
        apiClient.getPot().subscribe(pot -> {
            scrollListener.reset();
            adapter.setPot(pot);
            event.dialog.dismiss();
            if (event.successDialog != null) {
                event.successDialog.show(getSupportFragmentManager());
            }
        }, e -> {
            event.dialog.dismiss();
            showError();
        });
    }

    /**
     * handle the transfer pot start event
     */
    @Subscribe
    public void transferPot(TransferEvent event) {
        // The checks run in this order: a non-transferable pot shows the empty-pot message; a pot
        // with no account set opens the bank-account form; an account set with no bank account
        // shows the PayPal-unavailable notice; otherwise the transfer dialog opens with the pot's
        // payment information.
        if (adapter.getPot().isTransferable()) {
            if (!adapter.getPot().hasAccountSet()) {
                onSetTransferModeInfos(new SetTransferModeInfosEvent(PaymentInformation.Type.BANK_ACCOUNT));
            } else {

                if(adapter.getPot().getBankAccount() == null){
                    new FidMarquesDialog.Builder(PotActivity.this)
                            .title("Le virement Paypal n'est plus disponible")
                            .content("Des changements du fonctionnement de PayPal ne nous permettent plus de vous envoyer vos remboursements dans un temps raisonnable.\n" +
                                    "Pour obtenir votre cagnotte, nous vous invitons à recevoir votre argent directement sur votre compte bancaire.")
                            .positiveText("Renseigner mon IBAN")
                            .onPositive((d, w) -> {
                                onSetTransferModeInfos(new SetTransferModeInfosEvent(PaymentInformation.Type.BANK_ACCOUNT));
                                d.dismiss();
                            })
                            .show(getSupportFragmentManager());
                }
                else {

                    TransferPotDialog dialog = new TransferPotDialog_();
                    dialog.setPaymentInformation(adapter.getPot().getPaymentInformation());
                    dialog.show(getSupportFragmentManager(), "transfer_pot_dialog");
                }
            }
        } else {
            new FidMarquesDialog.Builder(PotActivity.this)
                    .title(R.string.pot_empty_title)
                    .content(R.string.pot_empty_message)
                    .positiveText(R.string.close)
                    .show(getSupportFragmentManager());
        }
    }

    @Subscribe
    public void onRedirectToOtherPot(RedirectToOtherPotEvent event) {
        try {
            // Opens the other app's target URL. If no activity can handle it,
            // ActivityNotFoundException leads to a dialog offering the store URL instead. Any
            // other exception is only printed.
            Uri uri = Uri.parse(event.otherAppPotRefund.getTargetUrl());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {

            new FidMarquesDialog.Builder(PotActivity.this)
                    .htmlContent(R.string.google_play_redirect, event.otherAppPotRefund.getAppName())
                    .positiveText(R.string.next)
                    .negativeText(R.string.cancel)
                    .onPositive((dialog, which) -> {
                        Uri uri = Uri.parse(event.otherAppPotRefund.getStoreUrl());
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    })
                    .show(getSupportFragmentManager());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launch LanvoRia transfer
     */
    @Subscribe
    public void onTransferPot(TransferPotEvent event) {
        // Indeterminate progress dialog. On success it stays open until reloadData finishes, so it
        // closes only after the refreshed pot is shown; on error it is dismissed at once.
        MaterialDialog dialog = new MaterialDialog.Builder(PotActivity.this)
                .content(R.string.pot_transfer_loading)
                .progress(true, 0)
                .build();
        dialog.show();
        // rememberAccount comes from the event that started the transfer.
        LanvoRiaKit.getInstance(PotActivity.this).postTransferPayment(null, event.rememberAccount, new Callback<TransferPaymentResult>() {
            @Override
            public void onResponse(Call<TransferPaymentResult> call, Response<TransferPaymentResult> response) {
                if (response.isSuccessful()) {
                    FidMarquesDialog successDialog = new FidMarquesDialog.Builder(PotActivity.this)
                            .title(R.string.pot_transfer_success_title)
                            .content(response.body().message)
                            .positiveText(R.string.close)
                            .build();
                    // Called directly rather than posted on the bus, handing over the progress
                    // dialog to dismiss and the success dialog to show once the pot is reloaded.
                    reloadData(new ReloadPotDataEvent(dialog, successDialog));
                } else {
                    dialog.dismiss();
                    // When the error body can be parsed, its message is shown; otherwise the
                    // generic error is used.
                    APIError error = ErrorUtils.parseError(response);
                    if (error != null) {
                        new FidMarquesDialog.Builder(PotActivity.this)
                                .content(error.getErrors())
                                .show(getSupportFragmentManager());

                    } else {
                        showError();
                    }
                }
            }

            @Override
            public void onFailure(Call<TransferPaymentResult> call, Throwable t) {
                dialog.dismiss();
                showError();
            }
        });
    }
}
