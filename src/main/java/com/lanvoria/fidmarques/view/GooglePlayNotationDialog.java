/*
 * Dialog asking the user to rate the app on Google Play. Once its views are bound, init builds two
 * headings with one part of each tinted primaryColor and tints the button's left icon white.
 * Tapping the button opens this app's store page and then closes the dialog.
 */
package com.lanvoria.fidmarques.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.dialog.FMDialogFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EFragment(R.layout.view_google_play_notation_dialog)
public class GooglePlayNotationDialog extends FMDialogFragment {
    @ColorRes
    int primaryColor;
    @ViewById
    TextView textView1, textView2;
    @ViewById
    Button btnNote;

    @AfterViews
    void init() {
        // Spanny appends pieces in order; only "5★" carries the color span, and the rest keeps the
        // view's default text color.
        textView1.setText(new Spanny("OFFREZ-NOUS ").append("5★", new ForegroundColorSpan(primaryColor)).append(" SUR GOOGLE PLAY ET AIDEZ NOUS À :"));
        textView2.setText(new Spanny("SUSCITER DAVANTAGE\nL’INTÉRÊT DES ").append("MARQUES", new ForegroundColorSpan(primaryColor)));

        // Index 0 of getCompoundDrawables is the left drawable; the layout must give btnNote one,
        // since a null entry here throws.
        btnNote.getCompoundDrawables()[0].setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    }

    @Click
    void btnNote() {
        final String appPackageName = getActivity().getPackageName(); // getPackageName() from Context or Activity object
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it;
        // MULTIPLE_TASK together with NEW_DOCUMENT opens it as a separate task.
        in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(in);
        } catch (ActivityNotFoundException e) {
            // No app on the device handles the market link, so the store's web page opens instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        // Runs after either launch succeeds; if the web fallback also finds no handler, that
        // exception propagates and the dialog stays open.
        dismiss();
    }
}
