/*
 * Shows one reward's offer to convert loyalty-card points into Fidz, and lets the user select or
 * deselect it. bind fills the texts, colours and card image from a Reward whose card is set. The
 * two buttons lead to check and uncheck, which flip the reward's checked flag, cross-fade the
 * convert and cancel buttons through updateCheckButton, and post a CheckEvent on the default
 * EventBus carrying this view's animatePoints as its callback. The animating flag, raised by
 * updateCheckButton and cleared when the outgoing button finishes fading, makes taps ignored while
 * a transition runs. The child view fields are assigned by FidzConversionView_, so bind needs an
 * instance that subclass has inflated.
 */
package com.lanvoria.fidmarques.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.network.models.events.CheckEvent;
import com.lanvoria.kit.internal.utils.PLog;

import java.util.Locale;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.view_fidz_conversion)
public class FidzConversionView extends RelativeLayout {

    /**
     * Alpha used to dim the card and value areas while the reward is checked, and the convert
     * button too when the reward is not available.
     */
    private static final float ALPHA_DISABLED = 0.5f;
    @ViewById
    TextView tvPoints;
    @ViewById
    TextView tvPts;
    @ViewById
    TextView tvValue;
    @ViewById
    TextView tvMissingPoints;
    @ViewById
    ImageView ivCard;
    @ViewById
    Button btnConvertPoints;
    @ViewById
    Button btnCancel;
    @ViewById
    View cardView;
    @ViewById
    View vValue;

    /**
     * Filled from colour resources in FidzConversionView_.init_, before any view is bound.
     */
    @ColorRes
    int tickSelectedColor, tickUnselectedColor;
    /**
     * Set by bind; check, uncheck, animatePoints, updateCheckButton and toString all dereference
     * it, so they need bind to have run first.
     */
    Reward reward;
    /**
     * Card's available points as read during the last bind.
     */
    Integer currentCardPoints;
    /**
     * True from the start of updateCheckButton until the button being hidden ends its fade.
     */
    boolean animating;

    public FidzConversionView(Context context) {
        super(context);
    }

    public FidzConversionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FidzConversionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(Reward reward) {
        // A card-less reward is rejected up front because loadCard and animatePoints read the card
        // without checking it.
        if (reward.getCard() == null) {
            throw new RuntimeException("rewards.getCard() should not be null here");
        }
        this.reward = reward;
        setText(reward);
        // Color.parseColor throws IllegalArgumentException if the dominant colour string cannot be
        // parsed, so a bad colour fails the whole bind.
        tvPoints.setTextColor(Color.parseColor(reward.getDominantColor()));
        tvPts.setTextColor(Color.parseColor(reward.getDominantColor()));
        loadCard(reward.getCard());
        // Non-animated pass (duration 0) that makes the buttons and alphas match the reward's
        // current checked flag, so a reused view shows the state of the reward it now holds.
        updateCheckButton(false);
        // Logs via toString, which reads the just-assigned reward.
        PLog.d(this +"");
    }

    private void setText(Reward reward) {
        // An available reward shows its batch values; an unavailable one falls back to the
        // single-unit values.
        int batchValue = reward.isAvailable() ? reward.getBatchValue() : reward.getValue();
        int batchFidzValue = reward.isAvailable() ? reward.getBatchFidzValue() : reward.getFidzValue();

        // With batchValue 500 the button reads "Convertir" then "500 points" on a second line.
        String buttonText = String.format(Locale.FRENCH, "%s\n%d %s", "Convertir", batchValue, "points");
        btnConvertPoints.setText(buttonText);
        tvValue.setText(String.valueOf(batchFidzValue));

        // enable the button or show how many points are missing
        if (reward.isAvailable()){
            btnConvertPoints.setEnabled(true);
            tvMissingPoints.setVisibility(GONE);
        } else {
            btnConvertPoints.setEnabled(false);
            tvMissingPoints.setVisibility(VISIBLE);
            // The missing count both picks the plural form and fills the placeholder, e.g. 120
            // picks the plural string showing 120.
            tvMissingPoints.setText(getResources().getQuantityString(R.plurals.missing_points_count, reward.getMissingPoints(),
                    reward.getMissingPoints()));
        }
    }

    private void loadCard(final Card card) {
        ImageLoader.getInstance().displayImage(card.getRectoSmallImageUrl(), ivCard);
        // The card's current balance is shown as-is; animatePoints later counts from this same
        // getAvailablePoints value.
        updatePoints(card.getAvailablePoints());
        currentCardPoints = card.getAvailablePoints();
    }

    @Click
    void btnConvertPoints() {
        check();
    }

    @Click
    void btnCancel() {
        uncheck();
    }

    /**
     * Animate points view. See {@link com.lanvoria.fidmarques.view.FidzConversionView.AnimateListener}
     */
    private void animatePoints(int startValue, int endValue) {
        // Counts tvPoints from startValue to endValue over 600 ms at constant speed, writing each
        // intermediate int through updatePoints.
        ValueAnimator va = ValueAnimator.ofInt(startValue, endValue);
        va.addUpdateListener(animation -> updatePoints((Integer) animation.getAnimatedValue()));
        va.setInterpolator(new LinearInterpolator());
        int duration = 600;
        va.setDuration(duration);
        va.start();
    }

    void updatePoints(int value){
        tvPoints.setText(String.valueOf(value));
    }

    void check() {
        // Taps during a button cross-fade are dropped so the checked flag cannot change
        // mid-transition.
        if (animating) return;

        if (!reward.isChecked()) {
            reward.setChecked(true);
            updateCheckButton(true);
            // The event carries true, the reward, and the no-arg animatePoints as an
            // AnimateListener, so whoever handles it can trigger the point count-down.
            EventBus.getDefault().post(new CheckEvent(true, reward, this::animatePoints));
        }
    }

    void uncheck() {
        if (animating) return;

        // Only a checked reward can be unchecked; a second tap on cancel does nothing.
        if (reward.isChecked()) {
            reward.setChecked(false);
            updateCheckButton(true);
            // Same event as check but with false; the callback then counts the points back up.
            EventBus.getDefault().post(new CheckEvent(false, reward, this::animatePoints));
        }
    }

    /**
     * Reads the checked flag to choose a direction: with 1200 available points and a batch of 500,
     * checked counts 1200 down to 700, unchecked counts 700 back up to 1200.
     */
    public void animatePoints(){
        // check animation or uncheck animation ?
        if (reward.isChecked()) {
            animatePoints(reward.getCard().getAvailablePoints(), reward.getCard().getAvailablePoints() - reward.getBatchValue());
        } else {
            animatePoints(reward.getCard().getAvailablePoints() - reward.getBatchValue(), reward.getCard().getAvailablePoints());
        }
    }

    void updateCheckButton(boolean animated) {
        // Raised even for the zero-duration pass from bind; it is lowered by the end listener of
        // whichever button is hidden.
        animating = true;
        int duration = animated ? 400 : 0;

        boolean checked = reward.isChecked();
        if (checked) {
            cardView.animate().alpha(ALPHA_DISABLED).setDuration(duration);
            vValue.animate().alpha(ALPHA_DISABLED).setDuration(duration);
            btnCancel.setVisibility(VISIBLE);
            // setListener(null) clears the end listener left on this button's animator by the
            // opposite state, which would otherwise hide the button just being shown.
            btnCancel.animate()
                    .alpha(1f)
                    .setDuration(duration)
                    .setListener(null);
            btnConvertPoints.animate()
                    .alpha(0f)
                    .setDuration(duration)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The convert button leaves the layout only after its fade-out, and
                            // only then are taps accepted again.
                            btnConvertPoints.setVisibility(GONE);
                            animating = false;
                        }
                    });

        } else {
            // An unavailable reward stays dimmed even when unchecked, matching its disabled
            // convert button.
            float alpha = (reward.isAvailable()) ? 1f : ALPHA_DISABLED;
            cardView.animate().alpha(alpha).setDuration(duration);
            vValue.animate().alpha(alpha).setDuration(duration);
            btnConvertPoints.setVisibility(VISIBLE);
            btnConvertPoints.animate()
                    .alpha(alpha)
                    .setDuration(duration)
                    .setListener(null);
            btnCancel.animate()
                    .alpha(0)
                    .setDuration(duration)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Mirrors the checked branch: cancel is removed once faded and the
                            // animating lock is released.
                            btnCancel.setVisibility(GONE);
                            animating = false;
                        }
                    });
        }
    }

    @Override
    public String toString() {
        // Used for logging in bind; shows the single-unit Fidz value, not the batch value.
        return String.format("%s - %d Fidz", reward.getLoyaltyProgramName(), reward.getFidzValue());
    }

    /**
     * Used to animate points
     */
    public interface AnimateListener {
        /**
         * Implemented in check and uncheck by the method reference this::animatePoints.
         */
        void animatePoints();
    }
}
