/*
 * Runs the review screen for one receipt. It loads the receipt, or a tutorial receipt in
 * onboarding mode, into a RecyclerView adapter. It reacts to EventBus events for purchase taps,
 * missing lines, error reports and product photos. On validation it hands points, lotteries and
 * collectors to PointsManager and finishes the host activity. Scans start through the host
 * ReceiptValidationActivity and return to backFromScan, where selectedPurchase decides between
 * claiming points for that purchase and claiming a missing line. Most methods read the adapter's
 * receipt, so it must be loaded first; scan results that arrive earlier are parked in
 * pendingResult and replayed.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.ReceiptValidationAdapter;
import com.lanvoria.fidmarques.collector.CollectorUnlockedPiecesActivity_;
import com.lanvoria.fidmarques.dialog.FidMarquesDialog;
import com.lanvoria.fidmarques.dialog.ReceiptErrorDialog;
import com.lanvoria.fidmarques.dialog.ReceiptErrorDialog_;
import com.lanvoria.fidmarques.dialog.ValidateTrustingLoyaltyCardDialog_;
import com.lanvoria.fidmarques.fragment.BaseFragment;
import com.lanvoria.fidmarques.models.Claim;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.Purchase;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.PointsManager;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.network.models.ValidationResult;
import com.lanvoria.fidmarques.network.models.events.MissingLineSelectedEvent;
import com.lanvoria.fidmarques.network.models.events.ProductPictureTakenEvent;
import com.lanvoria.fidmarques.network.models.events.PurchaseSelectedEvent;
import com.lanvoria.fidmarques.network.models.events.ReceiptErrorEvent;
import com.lanvoria.fidmarques.network.models.events.ShootProductEvent;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.utils.ErrorUtils;
import com.lanvoria.kit.internal.utils.PLog;
import com.lanvoria.kit.models.Settings;
import com.lanvoria.kit.sdk.LanvoRiaKit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

@EFragment(R.layout.fragment_receipt_validation)
public class ReceiptValidationFragment extends BaseFragment {

    private static final int INTENT_REWARDS = 1;
    private static final int INTENT_SCAN = 2;
    private static final int INTENT_COLLECTOR = 3;

    /**
     * Used for every receipt API call and, cast to int, as the id of the notification cancelled
     * after validation.
     */
    @FragmentArg
    long receiptId;

    /**
     * When true, the tutorial receipt is shown, scanning is skipped and validation takes the demo
     * path.
     */
    @FragmentArg
    boolean onboardingMode;

    /**
     * Copied onto the loaded receipt: unconditionally for a real receipt, even when null, and only
     * when non-null for the tutorial receipt.
     */
    @FragmentArg
    String message;

    @InstanceState
    boolean firstLoaded;

    /**
     * Null means the next scan or photo concerns a missing line rather than an existing purchase;
     * saved so it survives recreation while the scanner runs.
     */
    @InstanceState
    Purchase selectedPurchase;

    @Bean
    FidMarquesApiClient apiClient;
    @Bean
    ReceiptValidationAdapter adapter;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    Button btnValidate;
    @ViewById
    ProgressBar prgbar;
    @Bean
    EntityCarrier entityCarrier;
    @Bean
    PointsManager pointsManager;
    @Bean
    Stats stats;
    @Bean
    DataClient dataClient;

    /**
     * Scan result received before the receipt finished loading; replayed by loadData and then
     * cleared.
     */
    private Intent pendingResult;
    AmazonS3Client s3Client;

    @AfterViews
    void init() {
        setTitle("Revue de ticket");

        // A receipt already in the adapter means no request is made; only the button is refreshed
        // from it.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        if (adapter.getReceipt() == null) {
            loadData();
        } else {
            updateValidateBtn();
        }
        Settings settings = LanvoRiaKit.getInstance(getContext()).getSettings();
        s3Client = new AmazonS3Client(new BasicAWSCredentials(settings.s3AccessKey, settings.s3AccessSecret));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means the @Subscribe handlers only receive
        // events while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData() {
        // Kept disabled until updateValidateBtn re-enables it once a receipt is in the adapter.
        btnValidate.setEnabled(false);
        if (onboardingMode) {
            loadFakeReceipt();
            adapter.setOnBoardingMode(true);
            stats.demoReceiptReviewWillBeCompleted();
        } else {
            apiClient
                    .getReceipt(receiptId)
                    .subscribe(response -> {
                                if (response.isSuccessful()) {
                                    response.body().setMessage(message);
                                    adapter.setReceipt(response.body());
                                    updateValidateBtn();
                                    // Replay a scan result that arrived before the receipt was loaded
                                    if (pendingResult != null) {
                                        // The replay waits 1000 ms after the receipt is set, then
                                        // clears pendingResult so it is handled only once.
                                        new Handler().postDelayed(() -> {
                                            backFromScan(Activity.RESULT_OK, pendingResult);
                                            pendingResult = null;
                                        }, 1000);
                                    }
                                } else if (response.code() == 409) {
                                    showReceiptAlreadyValidatedDialog();
                                } else {
                                    showError(ErrorUtils.parseError(response));
                                }
                            }, e -> {
                                showError();
                                e.printStackTrace();
                            }
                    );
        }
    }

    private void loadFakeReceipt() {
        apiClient
                .getTutorialReceipt()
                .subscribe(receipt -> {
                            if (message != null) {
                                receipt.setMessage(message);
                            }
                            adapter.setReceipt(receipt);
                            updateValidateBtn();
                        }, e -> {
                            // Failure is only logged, so the button stays disabled from loadData.
                            e.printStackTrace();
                        }
                );
    }

    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    void updateValidateBtn() {
        prgbar.setVisibility(View.GONE);
        btnValidate.setVisibility(View.VISIBLE);
        btnValidate.setEnabled(true);
        btnValidate.setText(adapter.getReceipt().getValidButtonText());
    }

    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    protected void showReceiptAlreadyValidatedDialog() {
        // Guards getFragmentManager and getContext, which need the fragment to be added.
        if (isAdded()) {
            new FidMarquesDialog.Builder(getContext())
                    .content(R.string.receipt_already_validated)
                    .positiveText(R.string.back)
                    .onPositive((dialog, which) -> getFragmentManager().popBackStack())
                    .show(getFragmentManager());
        }
    }


    @Subscribe
    public void onReceiptErrorClicked(ReceiptErrorEvent event) {
        // The four error types map to an explanation dialog, a missing-line scan, the reward
        // picker or a free-text report dialog.
        switch (event.type) {
            case MISSING_POINTS:
                new FidMarquesDialog.Builder(getContext())
                        .content(R.string.missing_points_message)
                        .positiveText(R.string.understood)
                        .show(getFragmentManager());
                break;

            case MISSING_LINES:
                // A null purchase makes scanPurchase open the scanner in MISSING_LINE mode and
                // clears selectedPurchase.
                scanPurchase(null);
                break;

            case MISSING_REWARD:
                // Rewards already used on this receipt are excluded; on RESULT_OK backFromRewards
                // reloads the receipt.
                RewardsActivity_
                        .intent(this)
                        .rewardsMode(RewardsActivity.RewardsMode.FROM_VALIDATION)
                        .receiptId(receiptId)
                        .excludedRewardIds(getExcludedRewardIds())
                        .startForResult(INTENT_REWARDS);
                break;

            case OTHER:
                ReceiptErrorDialog dialog = new ReceiptErrorDialog_();
                dialog.setReceiptId(receiptId);
                dialog.setOnSendListener(() -> {
                    Toast.makeText(getContext(), R.string.message_sent, Toast.LENGTH_SHORT).show();
                });
                dialog.show(getFragmentManager(), "receipt_error_dialog");

                break;
        }
    }

    @Subscribe
    public void onProductPictureTakenEvent(ProductPictureTakenEvent event) {
        // The spinner goes on the selected purchase when there is one, otherwise on the missing
        // line for the event's claim; the listener below repeats this branch to hide it.
        if (selectedPurchase != null) {
            adapter.setPurchaseLoading(selectedPurchase);
        } else {
            adapter.setMissingLineLoading(event.claim);
        }

        // A new S3 client is built for each upload from the kit settings' key pair.
        Settings settings = LanvoRiaKit.getInstance(getContext()).getSettings();
        AmazonS3Client s3Client = new AmazonS3Client(new BasicAWSCredentials(settings.s3AccessKey, settings.s3AccessSecret));

        // Uploads the local file at event.filePath to the claim's bucket and path with a
        // public-read ACL; TransferUtility runs the transfer and reports to the listener set
        // below.
        TransferObserver observer = new TransferUtility(s3Client, getActivity().getApplicationContext()).upload(
                event.claim.getProductPictureUploadBucket(),
                event.claim.getProductPictureUploadPath(),
                new File(event.filePath),
                CannedAccessControlList.PublicRead
        );
        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // Only COMPLETED is acted on: the server is told the picture is uploaded, the
                // purchases are refreshed from the claim, and the spinner is hidden when the call
                // completes.
                if (state == TransferState.COMPLETED) {
                    apiClient
                            .markClaimProductPictureAsUploaded(event.claim)
                            .subscribe(x -> {
                                adapter.updatePurchasesWithClaim(event.claim);
                            }, e -> {
                                e.printStackTrace();
                            }, () -> {

                                if (selectedPurchase != null) {
                                    adapter.hidePurchaseLoading(selectedPurchase);
                                } else {
                                    adapter.hideMissingLineLoading(event.claim);
                                }
                            });
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // Logs whole percent, e.g. 512 of 2048 bytes gives 512*100/2048 = 25.
                PLog.d("percentage " + (int) (bytesCurrent * 100 / bytesTotal));
            }

            @Override
            public void onError(int id, Exception ex) {
                // A failed upload only hides the spinner; nothing is retried.
                ex.printStackTrace();

                if (selectedPurchase != null) {
                    adapter.hidePurchaseLoading(selectedPurchase);
                } else {
                    adapter.hideMissingLineLoading(event.claim);
                }
            }
        });
    }

    private long[] getExcludedRewardIds() {
        // Copies the loyaltyRewardId of each reward usage in order, e.g. usages for rewards 4 and
        // 9 give [4, 9]; no usages give an empty array.
        long[] ids = new long[adapter.getReceipt().getRewardUsages().size()];
        for (int i = 0; i < adapter.getReceipt().getRewardUsages().size(); i++) {
            ids[i] = adapter.getReceipt().getRewardUsages().get(i).getLoyaltyRewardId();
        }

        return ids;
    }

    @Subscribe
    public void onPurchaseClicked(PurchaseSelectedEvent event) {
        // Checked in order: claimable, then picture needed, then a rejection reason. A purchase
        // matching none does nothing. A claimable purchase with a non-null eligibility flag first
        // gets the loyalty-card dialog instead of the scanner.
        if (event.purchase.isClaimable()) {
            if (event.purchase.getIsProbablyEligibleToProgram() != null) {
                validateTrustingLoyaltyCard(event.purchase);
            } else {
                scanPurchase(event.purchase);
            }
        } else if (event.purchase.isPictureNeeded()) {
            // If the denomination scan is already completed, the user confirms before shooting.
            // Otherwise the photo is requested at once.
            if (event.purchase.getUserDenominationScan().isCompleted()) {
                new FidMarquesDialog.Builder(requireContext())
                        .content(R.string.correct_purchase_fidz_attribution)
                        .title(R.string.correct_purchase_fidz_attribution_title)
                        .positiveText("Photographier le produit")
                        .negativeText("Annuler")
                        .onPositive((dialog, which) -> {
                            // Set only on confirmation, so cancelling leaves the previous
                            // selection in place.
                            selectedPurchase = event.purchase;
                            shootProduct(event.purchase.getClaim());
                        })
                        .show(getFragmentManager());
            } else {
                selectedPurchase = event.purchase;
                shootProduct(event.purchase.getClaim());
            }
        } else if (event.purchase.getLoyaltyRejectionReason() != null) {
            showRejectionMessage(event.purchase);
        }
    }

    @Subscribe
    public void onPMissingLineSelected(MissingLineSelectedEvent event) {
        if (event.missingLine.isProductPictureNeeded()) {
            // Cleared so onProductPictureTakenEvent treats the upload as belonging to a missing
            // line.
            selectedPurchase = null;
            shootProduct(event.missingLine);
        }
    }

    /**
     * Positive claims the purchase through the loyalty card without a scan and refreshes the list
     * and button. Negative falls back to scanning the purchase.
     */
    private void validateTrustingLoyaltyCard(Purchase purchase) {
        new ValidateTrustingLoyaltyCardDialog_()
                .setPurchase(purchase)
                .onPositiveButton(() -> {

                    adapter.setPurchaseLoading(purchase);
                    apiClient.claimTrustingCard(purchase)
                            .subscribe(purchases -> {
                                showClaimMessageIfAny(purchases);

                                adapter.updatePurchases(purchases);
                                updateValidateBtn();

                                adapter.hidePurchaseLoading(purchase);
                            }, e -> {
                                adapter.hidePurchaseLoading(purchase);
                                e.printStackTrace();
                            });

                })
                .onNegativeButton(() -> {
                    scanPurchase(purchase);
                })
                .show(getFragmentManager(), "trusting_card");
    }

    /**
     * The parameter shadows the field; storing it is what lets backFromScan know which purchase
     * the barcode belongs to. In onboarding mode nothing happens.
     */
    private void scanPurchase(final Purchase selectedPurchase) {
        if (!onboardingMode) {
            this.selectedPurchase = selectedPurchase;
            if (this.selectedPurchase != null) {
                // ASK_FIDZ when the denomination scan is eligible, otherwise ASK_POINTS; the
                // purchase's denomination value goes to the scanner.
                ScanActivity.ScanType scanType = this.selectedPurchase.getUserDenominationScan().isEligible() ? ScanActivity.ScanType.ASK_FIDZ : ScanActivity.ScanType.ASK_POINTS;
                ((ReceiptValidationActivity) requireActivity()).startScanner(scanType, selectedPurchase.getDenominationValue(), INTENT_SCAN);
            } else {
                ((ReceiptValidationActivity) requireActivity()).startScanner(ScanActivity.ScanType.MISSING_LINE, null, INTENT_SCAN);
            }
        }
    }

    @OnActivityResult(INTENT_REWARDS)
    void backFromRewards(int resultCode) {
        // Only RESULT_OK acts: it sets bypassAccountCheck on the host, shows a toast and reloads
        // the receipt so the new reward request appears.
        if (resultCode == Activity.RESULT_OK) {
            ((BaseActivity) getActivity()).bypassAccountCheck = true;
            Toast.makeText(getActivity(), "Validez votre ticket pour envoyer vos demandes", Toast.LENGTH_LONG).show();
            loadData();
        }
    }

    @OnActivityResult(INTENT_SCAN)
    void backFromScan(int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            // Keep the result until the receipt is loaded
            if (adapter.getReceipt() == null) {
                pendingResult = data;
                return;
            }

            // The scanner returns the code under the "barcode" extra.
            final String barcode = data.getStringExtra("barcode");

            // No selected purchase means the scan was for a missing line, which is claimed by
            // receipt id and barcode.
            if (selectedPurchase == null) {
                apiClient
                        .claimMissingLine(receiptId, barcode)
                        .subscribe(claim -> {
                                    adapter.addMissingLine(claim);
                                    // When the new claim needs a photo, the popup is shown and the
                                    // list is not refreshed here.
                                    if (claim.isProductPictureNeeded()) {
                                        showPhotoNeededPopup(claim);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                    updateValidateBtn();
                                },
                                e -> Toast.makeText(getContext(), "Oups, une erreur est survenue. Réessayez\u00a0!", Toast.LENGTH_LONG).show()
                        );
            } else {
                // The purchase is marked pending and given the barcode locally before the request,
                // so the list shows its new state at once.
                selectedPurchase.setLoyaltyState("pending");
                adapter.setPurchaseLoading(selectedPurchase);
                selectedPurchase.setProductBarCode(barcode);

                // Captured for the lambdas, since the selectedPurchase field can be replaced
                // before the response arrives.
                final Purchase purchase = selectedPurchase;
                if (apiClient.isConnected()) {
                    apiClient.claimPoints(selectedPurchase, barcode).subscribe(
                            purchases -> {
                                // A non-empty response may trigger a rejection or photo popup for
                                // its first purchase before the list is updated.
                                if (purchases.size() > 0) {
                                    showClaimMessageIfAny(purchases);
                                }
                                adapter.updatePurchases(purchases);
                                updateValidateBtn();
                            }, e -> {
                                adapter.hidePurchaseLoading(purchase);
                                e.printStackTrace();
                            }, () -> adapter.hidePurchaseLoading(purchase));
                } else {
                    showNetworkError();
                }
            }

            // Runs right after the requests are started, not after they finish, so the list shows
            // the local pending state.
            adapter.notifyDataSetChanged();
        }
    }

    private void showClaimMessageIfAny(List<Purchase> purchases) {
        // Only the first returned purchase is inspected. A rejection with a reason wins over a
        // photo request, and the photo popup appears only while the denomination scan is not
        // completed. An empty list shows nothing.
        if (purchases.size() > 0) {
            Purchase purchase = purchases.get(0);
            if (purchase.getRejectionState() != Purchase.RejectionState.NOT_REJECTED &&
                    purchase.getLoyaltyRejectionReason() != null) {
                showRejectionMessage(purchase);
            } else if (purchase.isPictureNeeded() &&
                    !purchase.getUserDenominationScan().isCompleted()) {
                showPhotoNeededPopup(purchase.getClaim());
            }
        }
    }


    /**
     * The dialog text is the server-provided rejection reason itself.
     */
    private void showRejectionMessage(Purchase purchase) {
        new FidMarquesDialog.Builder(getContext())
                .content(purchase.getLoyaltyRejectionReason())
                .positiveText("Ok")
                .show(getFragmentManager());
    }

    private void showPhotoNeededPopup(Claim claim) {
        // Its positive button leads to shootProduct for the given claim; cancelling leaves the
        // claim without a picture.
        new FidMarquesDialog.Builder(getContext())
                .title("Code-barres inconnu")
                .content("Afin de nous permettre de vous attribuer vos points, merci de prendre une photo du produit dans son ensemble.")
                .positiveText("Photographier le produit")
                .onPositive((dialog, which) -> shootProduct(claim))
                .negativeText("Annuler")
                .show(getFragmentManager());
    }

    private void shootProduct(final Claim claim) {
        // Posted on the default EventBus; this fragment has no subscriber for ShootProductEvent.
        EventBus.getDefault().post(new ShootProductEvent(claim));
    }

    @Click
    void btnValidate() {

        // Three paths: onboarding finishes the demo directly; pending photos ask whether to send
        // anyway; otherwise a final confirmation is shown. In the last two only the chosen button
        // calls validateReceipt.
        if (onboardingMode) {

            stats.demoReceiptReviewHasBeenCompleted();

            // The demo call is not subscribed here, and gatherPointsAndClose gets null, so no
            // lottery or collectors are processed. Demo mode is still set after it because finish
            // does not stop this method.
            apiClient.validateFakeReceipt();
            stats.userEarnedDemoPoints();
            stats.userValidatedDemoReceipt();

            gatherPointsAndClose(null);

            pointsManager.setDemoMode(true);

        } else if (adapter.hasPendingPicturesNeeded()) {
            new FidMarquesDialog.Builder(getContext())
                    .title("Déclaration incomplète")
                    .content("Certaines de vos demandes nécessitent la prise d'une photo. Les demandes incomplètes ne pourront être traitées.")
                    .positiveText("Je complète mes demandes")
                    .negativeText("J'envoie quand même mes demandes")
                    .onNegative((dialog, which) -> {
                        // Sending anyway validates with incomplete claims; the positive button
                        // only dismisses so the user can take the photos.
                        validateReceipt();
                    })
                    .show(getFragmentManager());
        } else {
            new FidMarquesDialog.Builder(getContext())
                    .title("Confirmation")
                    .content("Tous vos articles à points ont été signalés\u00a0?\n" +
                            "ATTENTION\u00a0: Vous ne pourrez plus demander de points sur ce ticket une fois qu'il sera validé")
                    .positiveText("Oui")
                    .negativeText("Non")
                    .onPositive((dialog, which) -> {
                        validateReceipt();
                    })
                    .show(getFragmentManager());
        }
    }

    private void validateReceipt() {
        // Loading is hidden only on error; on success gatherPointsAndClose finishes the activity.
        showLoading(true);
        // The result is handled inside the observable, so a retry that subscribes again handles it
        // too.
        Observable<ValidationResult> observable = apiClient.validateReceipt(receiptId)
                .doOnNext(result -> {
                    gatherPointsAndClose(result);
                    ((NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE)).cancel("receipt", (int) receiptId);
                });
        observable
                .subscribe(result -> { }, e -> {
                            // The same observable is handed to the retry, so a retry runs the
                            // doOnNext side effects again on success.
                            showErrorWithRetry(observable);
                            hideLoading();
                        }
                );
    }

    void gatherPointsAndClose(ValidationResult result) {

        // Result is null in onboarding mode, so lotteries are only added after a real validation.
        if (result != null && result.lottery != null) {
            pointsManager.addLottery(result.lottery);
        }

        int points = 0;
        boolean hasCollector = false;
        // Sums loyalty points over all purchases, e.g. purchases with 10 and 25 points give 35.
        // Each points object is queued for dispatch, and the cached card points of its program get
        // the count negated, e.g. 25 becomes -25.
        for (Purchase p : adapter.getReceipt().getPurchases()) {
            if (p.getLoyaltyPoints() != null) {
                points += p.getLoyaltyPoints().getCount();
                pointsManager.addPointsToDipatch(p.getLoyaltyPoints());
                dataClient.updateCachedCardPoints(p.getLoyaltyPoints().getLoyaltyProgramId(), p.getLoyaltyPoints().getCount() * -1);
            }

            if (p.hasCollector()) {
                hasCollector = true;
            }
        }

        // Statistics for real receipts only; the demo path records its own events in btnValidate.
        if (!onboardingMode) {
            if (points > 0) {
                stats.userEarnedPoints(points);
                stats.receiptGavePoints(adapter.getReceipt().getRealUuid());
            }

            // Reports how many purchases were pending or rejected, as counted by getScanCount.
            stats.receiptReviewHasBeenCompleted(getScanCount());
            stats.receiptReviewHasBeenCompletedBy(com.lanvoria.fidmarques.model.Receipt.ReviewMethod.SCAN);

        }


        List<Collector> unlockedCollectorsToAnimate = new ArrayList<>();

        // Collectors are processed only when some purchase has a collector and a validation result
        // exists.
        if (hasCollector && result != null) {
            for (Collector collector : result.collectors) {

                // Derive the last unlocked pieces from the purchases when none were sent
                if (collector.realmGet$lastPieceCompletingIds().size() == 0) {
                    collector.updateLastPiecesUnlockedWithPurchases(adapter.getReceipt().getPurchases());
                }

                // Only unfinished collectors with pieces to animate go to the animation screen.
                // Completed collectors, and unfinished ones with nothing to animate, go to
                // addCollectorCompletedToDispatch.
                if (!collector.isCompleted() && collector.getPiecesToAnimate().size() > 0) {
                    unlockedCollectorsToAnimate.add(collector);
                } else {
                    pointsManager.addCollectorCompletedToDispatch(collector);
                }
            }
        }

        if (unlockedCollectorsToAnimate.size() > 0) {

            // The carrier passes the full collector list, not only the animated ones, to the next
            // activity.
            entityCarrier.objects = result.collectors;

            CollectorUnlockedPiecesActivity_
                    .intent(this)
                    .startForResult(INTENT_COLLECTOR);
        } else {
            // With nothing to animate the host finishes right away with RESULT_OK; otherwise it
            // finishes in backFromCollectorAnimations.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @OnActivityResult(INTENT_COLLECTOR)
    void backFromCollectorAnimations(int resultCode) {
        // Finishes with RESULT_OK whatever result code the animation screen returned.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private int getScanCount() {
        int count = 0;

        for (Purchase purchase : adapter.getReceipt().getPurchases()) {
            // A purchase counts if it is pending or rejected in any way, e.g. one pending, one
            // rejected and one untouched gives 2.
            if (purchase.isPending() || purchase.getRejectionState() != Purchase.RejectionState.NOT_REJECTED) {
                count++;
            }
        }

        return count;
    }
}
