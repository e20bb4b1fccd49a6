/*
 * Dialog announcing a finished collector, with an action button and a "later" button. The caller
 * passes the collector with bind and the action with setButtonCallback before the dialog is shown.
 * Once the views are bound, init colours the title and both buttons and loads the collector's home
 * image. The main button runs the callback and then closes; the other button only closes.
 */
package com.lanvoria.fidmarques.collector;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.dialog.FMDialogFragment;
import com.lanvoria.fidmarques.models.Collector;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.dialog_collector_completed)
public class CollectorCompletedDialog extends FMDialogFragment {

    @ViewById TextView tvTitle;
    @ViewById ImageView ivCollector;
    @ViewById Button button;
    @ViewById Button btnLater;

    private Collector collector;

    /**
     * Must be set before the main button is tapped, or button() throws NullPointerException.
     */
    ButtonCallback buttonCallback;

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the dialog.
     */
    public CollectorCompletedDialog() {}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // request a window without the title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public void bind(Collector collector) {
        this.collector = collector;
    }

    @AfterViews
    void init() {

        // Rebuilt by the system after a rotation or a restore, the dialog has lost what its setter
        // gave it, so it closes.
        if (collector == null) {
            dismiss();
            return;
        }
        // Parsed once and used for both the title and the "later" button.
        int secondaryColor = Color.parseColor(collector.getSecondaryColor());
        tvTitle.setTextColor(secondaryColor);
        button.setBackgroundColor(Color.parseColor(collector.getDominantColor()));
        btnLater.setTextColor(secondaryColor);
        ImageLoader.getInstance().displayImage(collector.getHomeImageUrl(), ivCollector);
    }

    public void setButtonCallback(ButtonCallback callback) {
        this.buttonCallback = callback;
    }

    @Click
    void button() {
        // The callback runs before dismiss, so the dialog is still showing while it runs.
        buttonCallback.onClick();
        dismiss();
    }

    @Click
    void btnLater() {
        dismiss();
    }
}
