/*
 * A row that shows one Claim from a receipt: its EAN, a loading spinner and a status label. bind
 * chooses the label's text, colour and background from whether a product picture is needed.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Claim;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EViewGroup(R.layout.view_receipt_missing_line)
public class MissingLineView extends RelativeLayout {

    @ViewById
    ProgressBar pbLoading;

    @ViewById
    TextView tvBarcode;

    @ViewById
    TextView tvGetPoints;

    @ColorRes
    int get_points;

    @ColorRes
    int fm_green;

    @ColorRes
    int white;

    public MissingLineView(Context context) {
        super(context);
    }

    public MissingLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both branches set the text, colour and background, and the spinner and barcode are set on
     * every call, so reusing the row for another claim leaves no stale state. Example: a claim
     * that needs a picture shows "photo requise" in fm_green; any other claim shows "oubli
     * signalé" in get_points.
     */
    public void bind(Claim claim) {
        if (claim.isProductPictureNeeded()) {
            tvGetPoints.setText("photo\nrequise");
            tvGetPoints.setTextColor(fm_green);
            tvGetPoints.setBackgroundResource(R.drawable.picture_needed_rounded_border);
        } else {
            tvGetPoints.setText("oubli\nsignalé");
            tvGetPoints.setBackgroundResource(R.drawable.forgotten_text_view_bg);
            tvGetPoints.setTextColor(get_points);
        }
        // GONE rather than INVISIBLE, so the spinner gives up its space when the claim is not
        // loading.
        pbLoading.setVisibility(claim.isLoading() ? VISIBLE : GONE);
        tvBarcode.setText(claim.getEan());
    }
}
