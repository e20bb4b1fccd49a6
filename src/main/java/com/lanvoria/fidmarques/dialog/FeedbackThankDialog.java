/*
 * Shows a thank-you dialog that closes itself: show() schedules autoDismiss, which runs on the UI
 * thread 2.5 seconds later.
 */
package com.lanvoria.fidmarques.dialog;

import android.support.v4.app.FragmentManager;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

@EFragment(R.layout.dialog_feedback_thank)
public class FeedbackThankDialog extends FMDialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        autoDismiss();
        super.show(manager, tag);
    }

    @UiThread(delay = 2500)
    void autoDismiss() {
        // Allows state loss so the delayed dismissal still works if the host's state has already
        // been saved.
        dismissAllowingStateLoss();
    }
}
