/*
 * Shows a barcode scanner fragment titled for the scan type, then closes with RESULT_OK once a
 * barcode event arrives. For eligibility checks the result is true when the scanned code is in the
 * eligible list; for every other type it is the scanned barcode itself.
 */
package com.lanvoria.fidmarques.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.fragment.ScanFragment;
import com.lanvoria.fidmarques.fragment.ScanFragment_;
import com.lanvoria.fidmarques.network.models.events.BarcodeEvent;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.activity_barcode_scan)
public class ScanActivity extends BaseActivity {

    @Extra
    ScanActivity.ScanType scanType;
    @Extra
    List<String> eligibleBarcodes;
    @Extra
    String denomination;
    @Extra
    boolean checkRecreated;

    ScanFragment scanFragment;

    public static final String EXTRA_BARCODE = "barcode";
    public static final String EXTRA_IS_ELIGIBLE = "extra_is_eligible";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When restoring from saved state while checkRecreated is false, the activity finishes.
        // finish() does not return early, so the rest of onCreate still runs.
        if (savedInstanceState != null && !checkRecreated) {
            finish();
        }
        checkRecreated = true;
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void init() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        scanFragment = new ScanFragment_();
        // The denomination is optional; without it the fragment gets no purchase denomination.
        if (denomination != null) {
            scanFragment.setPurchaseDenomination(denomination);
        }
        // scanType must be set; a null value makes this switch throw NullPointerException.
        // ASK_POINTS and ASK_FIDZ share the same title.
        switch (scanType) {
            case CHECK_ELIGIBILIY:
                scanFragment.setTitle("Scannez le code-barre du produit à vérifier");
                break;
            case ASK_POINTS:
                scanFragment.setTitle("Scannez le code-barre du produit correspondant à la ligne");
                break;
            case ASK_FIDZ:
                scanFragment.setTitle("Scannez le code-barre du produit correspondant à la ligne");
                break;
            case MISSING_LINE:
                scanFragment.setTitle("Scannez le code-barre du produit manquant");
                break;
        }
        if (scanType == ScanType.ASK_FIDZ) scanFragment.showFidz(true);
        // The scanner fragment is added to the R.id.content container.
        fragmentManager.beginTransaction().add(R.id.content, scanFragment).commit();
    }

    @Subscribe
    public void onBarcodeEvent(BarcodeEvent event) {
        if (scanType != ScanType.CHECK_ELIGIBILIY) {
            closeWithBarcode(event.barcode);
        } else {
            // Only CHECK_ELIGIBILIY reads eligibleBarcodes, so it must be non-null there. A
            // barcode that does not match keeps the scanner open and shows an error.
            if (eligibleBarcodes.contains(event.barcode)) {
                closeWithResponse(true);
            } else {
                scanFragment.showWrongBarcode();
            }
        }
    }

    private void closeWithResponse(boolean response) {
        // Reuses the launching intent, so the result carries the original extras plus the new one.
        Intent intent = getIntent();
        intent.putExtra(EXTRA_IS_ELIGIBLE, response);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void closeWithBarcode(String barcode) {
        Intent intent = getIntent();
        intent.putExtra(EXTRA_BARCODE, barcode);
        setResult(RESULT_OK, intent);
        finish();
    }

    public enum ScanType {
        CHECK_ELIGIBILIY,
        ASK_POINTS,
        ASK_FIDZ,
        MISSING_LINE
    }
}
