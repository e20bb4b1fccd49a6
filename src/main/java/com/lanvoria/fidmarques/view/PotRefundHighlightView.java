/*
 * Highlight card that animates the pot balance from its former to its current gain and shows the
 * added amount. bind sets the starting text and the difference line, schedules the count-up and
 * asks the API client to delete the highlight at once. The count-up runs on a Timer thread and
 * moves tvPot in 30 steps. Its last tick calls finish, which reaches the listener three seconds
 * later. The PotRefundHighlightView_ subclass makes startAnimation, finish and updateText post to
 * the main thread with those delays.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Highlight;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_highlight_pot_refund)
public class PotRefundHighlightView extends HighlightView
{
    @ViewById
    TextView tvPot;

    @ViewById
    AutoResizeTextView tvPotDifference;

    @Bean
    FidMarquesApiClient apiClient;

    /**
     * Count-up state: cursor is the value shown, target is the current gain, step is one thirtieth
     * of the gap, and difference is current minus former gain.
     */
    double cursor, target, step, difference;

    OnFinishListener onFinishListener;

    public PotRefundHighlightView(Context context)
    {
        super(context);
    }

    public PotRefundHighlightView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PotRefundHighlightView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(Highlight highlight)
    {
        difference = highlight.getCurrentGain() - highlight.getFormerGain();
        updateText(highlight.getFormerGain());
        // Uses the default locale, so 2.5 appears as 2.50 or 2,50 depending on the device.
        tvPotDifference.setText(String.format("%.2f", difference) + "€ AJOUTÉS À VOTRE CAGNOTTE");
        startAnimation(highlight);
        // Runs right away, without waiting for the animation to start or end.
        apiClient.deleteHighlight(highlight);
    }

    /**
     * With former 10 and current 13, step is 0.1; ticks every 50 ms give about 1.5 s to reach 13.
     */
    @UiThread(delay = 500)
    protected void startAnimation(final Highlight highlight)
    {
        cursor = highlight.getFormerGain();
        target = highlight.getCurrentGain();

        // The counter reaches the target in 30 ticks
        step = (target - cursor) / 30;

        // A new Timer per call, each with its own background thread that ends once cancel is
        // called.
        Timer timer = new Timer();

        final Timer finalTimer = timer;
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // A gap of zero or less makes step zero or negative, so the first tick jumps
                // straight to target and finishes.
                if (cursor + step < target)
                {
                    cursor += step;
                    updateText(cursor);
                }
                else
                {
                    // Snaps to the exact target so rounding in repeated additions never leaves the
                    // shown value short.
                    updateText(target);
                    finalTimer.cancel();
                    finish();
                }

            }
        }, new Date(), 50);
    }

    /**
     * The listener must be set before the last tick plus three seconds, or onFinish is called on
     * null.
     */
    @UiThread(delay = 3000)
    protected void finish()
    {
        onFinishListener.onFinish();
    }


    @UiThread
    protected void updateText(double value)
    {
        // Tick updates from the Timer thread arrive here on the main thread, as widgets need.
        tvPot.setText(String.format("%.2f", value) + "€");
    }

    public void setOnFinishListener(OnFinishListener onFinishListener)
    {
        this.onFinishListener = onFinishListener;
    }

    public interface OnFinishListener
    {
        void onFinish();
    }
}
