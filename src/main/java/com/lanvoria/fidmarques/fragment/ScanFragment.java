/*
 * Runs a live camera scanner that accepts only EAN-8 and EAN-13 codes and posts a code on the
 * EventBus as a BarcodeEvent once it has been read consistently. A dialog lets the user type the
 * code by hand instead. Callers must store the title, purchase text and Fidz flag through the
 * setters before the view is built, because init reads them only once, when views are bound.
 * Camera reads go through a single BarcodeCallback into foundBarcode. Decoding is paused after a
 * report or while the manual dialog is open, and it restarts from hideWrongBarcode or when the
 * dialog is dismissed.
 */
package com.lanvoria.fidmarques.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.journeyapps.barcodescanner.camera.CameraSettings;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.dialog.BarcodeDialog_;
import com.lanvoria.fidmarques.network.models.events.BarcodeEvent;
import com.lanvoria.fidmarques.network.models.events.ManualBarcodeEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_scan)
public class ScanFragment extends BaseFragment {

    @ViewById
    TextView tvTitle;

    @ViewById
    TextView tvPurchase;

    @ViewById
    TextView tvError;

    @ViewById
    ImageView ivScanner;

    @ViewById
    ImageView ivBarcodeFidz;

    @ViewById
    BarcodeView barcodeView;

    /**
     * Tints the scanner frame while the wrong-barcode message is showing.
     */
    @ColorRes(R.color.errorColor)
    int errorColor;

    private CharSequence purchaseDenomination;
    private CharSequence title;
    /**
     * Set once a manual barcode is accepted, so the dialog's dismiss listener does not restart
     * decoding on a screen that is closing.
     */
    boolean close;
    boolean showFidz;

    /**
     * Holds consecutive identical reads of the current candidate code, never more than three
     * entries before a report clears it.
     */
    private ArrayList<String> foundBarcodes;
    private BarcodeCallback callback;

    public void setPurchaseDenomination(CharSequence purchaseDenomination) {
        this.purchaseDenomination = purchaseDenomination;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void showFidz(boolean showFidz) {
        this.showFidz = showFidz;
    }

    @AfterViews
    void init() {
        foundBarcodes = new ArrayList<>();

        Set<BarcodeFormat> formats = new HashSet<>();

        formats.add(BarcodeFormat.EAN_8);
        formats.add(BarcodeFormat.EAN_13);

        Map<DecodeHintType, Object> hints = new HashMap<>();
        // TRY_HARDER spends more time on each frame in exchange for better accuracy.
        hints.put(DecodeHintType.TRY_HARDER, true);

        barcodeView.setDecoderFactory(new DefaultDecoderFactory(formats, hints, null));

        CameraSettings settings = new CameraSettings();

        settings.setContinuousFocusEnabled(true);
        settings.setFocusMode(CameraSettings.FocusMode.AUTO);
        settings.setMeteringEnabled(true);

        barcodeView.setCameraSettings(settings);

        initCallbacks();

        // Decoding starts as soon as the views are bound, while the camera itself is opened and
        // released in onResume and onPause.
        barcodeView.decodeContinuous(callback);

        if (purchaseDenomination != null) {
            tvPurchase.setText(purchaseDenomination);
            tvPurchase.setVisibility(View.VISIBLE);
        } else {
            tvPurchase.setVisibility(View.GONE);
        }

        tvTitle.setText(title);
        ivBarcodeFidz.setVisibility(showFidz ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribed only between onStart and onStop, so a ManualBarcodeEvent reaches this screen
        // only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        barcodeView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    /**
     * Stops decoding without pausing the camera, so resumeScan can restart with the same callback.
     */
    private void pauseScan() {
        barcodeView.stopDecoding();
    }

    void resumeScan() {
        barcodeView.decodeContinuous(callback);
    }

    @Click
    void btnManualBarcode() {
        pauseScan();
        // Decoding stops first so that a camera read cannot post a BarcodeEvent while the user is
        // typing. Dismissing the dialog restarts decoding unless onBarcodeEvent has already set
        // close.
        new BarcodeDialog_()
                .setOnDismissListener(() -> {
                    if (!close) {
                        resumeScan();
                    }
                })
                .show(getFragmentManager(), "barcode");
    }

    @Subscribe
    public void onBarcodeEvent(ManualBarcodeEvent event) {
        close = true;
        // executePendingTransactions carries out the pop at once, so this screen has already left
        // the back stack when the BarcodeEvent is posted.
        getFragmentManager().popBackStack();
        getFragmentManager().executePendingTransactions();
        EventBus.getDefault().post(new BarcodeEvent(event.barcode));
    }

    private void initCallbacks() {
        callback = new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // Results without text are dropped and leave the candidate list unchanged.
                if (result.getText() != null) {
                    foundBarcode(result.getText());
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        };
    }

    // A barcode is only reported once the same value has been read several times in a row
    private void foundBarcode(String barcode) {
        // Trace for code A: reads 1 to 3 build [A], then [A, A], then [A, A, A]. Read 4 finds a
        // size of 3, stops decoding, posts A once and clears the list. A different code arriving
        // in between restarts the count with that code.
        if (!foundBarcodes.contains(barcode)) {
            foundBarcodes.clear();
            foundBarcodes.add(barcode);
        } else if (foundBarcodes.size() >= 3) {
            pauseScan();
            EventBus.getDefault().post(new BarcodeEvent(barcode));
            foundBarcodes.clear();
        } else {
            foundBarcodes.add(barcode);
        }
    }

    public void showWrongBarcode() {
        ivScanner.setColorFilter(errorColor);
        tvError.setVisibility(View.VISIBLE);

        hideWrongBarcode();
    }

    /**
     * Runs two seconds after the call, on the UI thread, and is skipped if the fragment has been
     * detached by then. It restores the white tint, hides the error and restarts decoding.
     */
    @UiThread(delay = 2000L)
    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    void hideWrongBarcode() {
        ivScanner.setColorFilter(Color.WHITE);
        tvError.setVisibility(View.GONE);

        resumeScan();
    }
}
