/*
 * Shows a reward's progress as a bar on a 0–1000 scale, colours it by how far along it is, and
 * animates point gains and losses. The views come from the reward_progress_bar layout. The
 * constructor reads XML attributes, and init applies them once the views are bound. The bind
 * methods set a fixed state. The animateProgress overloads turn points into scale units and hand
 * off to the int version, which grows vProgressAdded on top of vProgress; afterAnim then folds the
 * added part back into vProgress. progressBarColor is shared by setBarColorForProgress,
 * updateBarColor, changeToMovableDrawables and getColor.
 */
package com.lanvoria.fidmarques.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.HomeSortableEntity;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.utils.VersionUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EViewGroup(R.layout.reward_progress_bar)
public class RewardProgressBar extends RelativeLayout {

    /**
     * Full-bar value on the integer scale that every progress value uses, so a percentage p
     * becomes p*10 and a quarter is 250.
     */
    private static final int MAX_PROGRESS = 1000;

    @ColorRes
    int rewardProgressColor25;
    @ColorRes
    int rewardProgressColor50;
    @ColorRes
    int rewardProgressColor75;
    @ColorRes
    int rewardProgressColor100;
    @ColorRes
    int rewardProgressColorMax;

    @ViewById
    LinearLayout vBar;
    @ViewById
    AnimatedProgressView vProgress, vProgressAdded;

    /**
     * These five fields are filled from styled attributes in the two-argument constructor and
     * applied in init; progress falls back to 5 when its attribute is absent.
     */
    int barMargin;
    Drawable barBackgroundDrawable;
    Drawable leftBarDrawable;
    Drawable maxProgressDrawable;
    /**
     * Last colour picked by setBarColorForProgress, which updateBarColor, changeToMovableDrawables
     * and getColor then read back.
     */
    int progressBarColor;
    int progress;

    ProgressBarAnimationListener progressBarAnimationListener;

    /**
     * The attribute fields stay at zero or null here, so init applies a zero margin, a null
     * background and zero progress.
     */
    public RewardProgressBar(Context context) {
        super(context);
    }

    public RewardProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Indices 0 to 4 are positions in the RewardProgressBar_ styleable array, and the finally
        // block recycles the TypedArray even if a read throws.
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.RewardProgressBar_,
                0, 0);

        try {

            barMargin = (int) a.getDimension(2, 0);
            progress = a.getInteger(4, 5);

            barBackgroundDrawable = a.getDrawable(0);
            leftBarDrawable = a.getDrawable(1);
            maxProgressDrawable = a.getDrawable(3);

        } finally {
            a.recycle();
        }


    }

    public void setProgressBarAnimationListener(ProgressBarAnimationListener animationListener) {
        this.progressBarAnimationListener = animationListener;
    }

    @AfterViews
    void init() {
        // The cast requires vBar's layout params to be MarginLayoutParams, as given by its parent
        // in the layout.
        ViewGroup.MarginLayoutParams params = (MarginLayoutParams) vBar.getLayoutParams();
        params.setMargins(barMargin, barMargin, barMargin, barMargin);
        VersionUtils.setBackground(vBar, barBackgroundDrawable);

        vProgress.setProgress(progress);
        restoreDrawables(progress);
    }

    /**
     * Empties the bar but leaves the stored progress field and the current colour unchanged.
     */
    public void reset() {
        vProgress.setProgress(0);
        vProgress.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Handles a negative win, where the previous balance is higher than the current one. Example
     * with reward value 200, 50 points now and win -30: the previous 80 points give 400, the
     * current balance gives 250, and vProgress animates down from 400 to 250 over 3 s after a 1 s
     * delay. If the current balance still fills the bar, the bar is pinned full and the set starts
     * with no ValueAnimator added.
     */
    private void removePointsAnimation(final Card card, Reward reward, int win, AnimatorSet currentAnimSet) {

        final int previousPoints = card.getAvailablePoints() - win;
        final int previousBarProgress = previousPoints * MAX_PROGRESS / reward.getValue();
        final int currentBarProgress = card.getAvailablePoints() * MAX_PROGRESS / reward.getValue();

        if (currentBarProgress >= MAX_PROGRESS) {
            vProgress.setProgress(MAX_PROGRESS);
            currentAnimSet.setStartDelay(1000);
            currentAnimSet.start();
            return;
        }
        vProgressAdded.noLimit = true;

        // The start value is capped at the full value so the animation never begins past the end
        // of the bar.
        int progress = previousBarProgress >= MAX_PROGRESS ? MAX_PROGRESS : previousBarProgress;

        ValueAnimator valueAnimator = ValueAnimator.ofInt(progress, currentBarProgress);
        if (progressBarAnimationListener != null) progressBarAnimationListener.onAnimationStart();
        // The colour is set for the target value up front, so the bar keeps its final colour for
        // the whole decrease.
        updateBarColor(currentBarProgress);
        vProgress.setProgress(progress);
        valueAnimator.addUpdateListener(valueAnimator1 -> vProgress.setProgress((int) valueAnimator1.getAnimatedValue()));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (progressBarAnimationListener != null) progressBarAnimationListener.onAnimationEnd();
            }
        });
        valueAnimator.setDuration(3000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        currentAnimSet.play(valueAnimator);
        currentAnimSet.setStartDelay(1000);
        currentAnimSet.start();

    }

    /**
     * Used when an increase starts from a nonzero value. vProgress gets a mutated copy of the
     * left-rounded shape, tinted for the start value. vProgressAdded gets the right-rounded shape,
     * so the two segments join into one bar. mutate keeps the tint from reaching other users of
     * the same drawable resource.
     */
    private void changeToMovableDrawables(int value) {

        GradientDrawable leftDrawable = (GradientDrawable) getResources()
                .getDrawable(R.drawable.reward_progress_bar_left_rouned)
                .mutate();


        setBarColorForProgress(value);
        leftDrawable.setColor(progressBarColor);
        vProgress.setBackground(leftDrawable);
        vProgressAdded.setBackground(getResources().getDrawable(R.drawable.reward_progress_bar_added_right_rounded));
        vProgress.requestLayout();

    }

    /**
     * Restores the plain added-segment drawable, plus the shape and colour that match the given
     * value.
     */
    private void restoreDrawables(int progress) {

        updateBarColor(progress);
        vProgressAdded.setBackground(getResources().getDrawable(R.drawable.reward_progress_bar_added));
        vProgress.requestLayout();

    }

    /**
     * Turns a card's point gain into scale units against its targeted reward. Example: reward
     * value 200, 150 points now and win 30 give a start of 600 and an addition of 150. A negative
     * win goes to the removal animation instead.
     */
    public void animateProgress(Card card, int win, AnimatorSet mMedalAnimSet) {

        Reward reward = card.getTargetedReward();

        if (win < 0) {
            removePointsAnimation(card, reward, win, mMedalAnimSet);
            return;
        }

        vProgressAdded.noLimit = true;
        int fromProgress = (card.getAvailablePoints() - win) * MAX_PROGRESS / reward.getValue();
        int progressToAdd = win * MAX_PROGRESS / reward.getValue();


        animateProgress(fromProgress, progressToAdd, mMedalAnimSet);
    }

    /**
     * Collector progress starts from the fraction returned by getSortableValue, and each puzzle
     * piece is worth 1000 divided by the piece count. Multiplying by 1f forces float division, so
     * 0.5 with 8 pieces and win 2 gives a start of 500 and an addition of 250.
     */
    public void animateProgress(Collector collector, int win, AnimatorSet mMedalAnimSet) {

        vProgressAdded.noLimit = true;
        int fromProgress = (int) (collector.getSortableValue() * MAX_PROGRESS);
        int progressToAdd = (int) (win * 1f * MAX_PROGRESS / collector.getPuzzlePieces().size());


        animateProgress(fromProgress, progressToAdd, mMedalAnimSet);
    }

    /**
     * Draws vProgress at the start value and animates vProgressAdded from 0 to the added amount,
     * linearly over 3 s after a 1 s delay. afterAnim then merges the two. The added amount is
     * trimmed so the sum stops at full: starting at 800 with 400 to add gives 200 added and a
     * final value of 1000.
     */
    public void animateProgress(final int fromProgress, int progressToAdd, AnimatorSet currentAnimSet) {

        final int finalProgress = Math.min(fromProgress + progressToAdd, MAX_PROGRESS);

        if (finalProgress == MAX_PROGRESS) progressToAdd = MAX_PROGRESS - fromProgress;

        // Starting at or past full only shows a full bar and starts the set, with nothing added.
        if (fromProgress >= MAX_PROGRESS) {
            vProgress.setProgress(MAX_PROGRESS);
            currentAnimSet.setStartDelay(1000);
            currentAnimSet.start();
            return;
        }

        if (fromProgress > 0) changeToMovableDrawables(fromProgress);

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, progressToAdd);
        vProgress.setProgress(fromProgress);
        vProgressAdded.setVisibility(VISIBLE);
        valueAnimator.addUpdateListener(valueAnimator1 -> vProgressAdded.setProgress((int) valueAnimator1.getAnimatedValue()));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                afterAnim(finalProgress);
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(3000);
        currentAnimSet.play(valueAnimator);
        currentAnimSet.setStartDelay(1000);
        currentAnimSet.start();
    }

    /**
     * Hides and zeroes the added segment, then sets vProgress to the final value with its matching
     * drawable and colour before notifying the listener.
     */
    public void afterAnim(int finalProgress) {

        vProgressAdded.setVisibility(GONE);
        vProgressAdded.setProgress(0);
        restoreDrawables(finalProgress);
        vProgress.setProgress(finalProgress);
        updateBarColor(finalProgress);

        if (progressBarAnimationListener != null) progressBarAnimationListener.onAnimationEnd();
    }

    /**
     * Chooses the colour for the value, then tints a mutated copy of either the max-progress shape
     * (when the bar is full and that shape exists) or the left-bar shape. Without a left-bar
     * attribute, the bar gets a flat colour instead.
     */
    public void updateBarColor(int value) {

        setBarColorForProgress(value);

        if (leftBarDrawable != null) {
            GradientDrawable leftDrawable;
            if (maxProgressDrawable != null && value >= MAX_PROGRESS) {
                leftDrawable = (GradientDrawable) maxProgressDrawable.mutate();
            } else {
                leftDrawable = (GradientDrawable) leftBarDrawable.mutate();
            }
            leftDrawable.setColor(progressBarColor);
            vProgress.setBackground(leftDrawable);
        } else {
            vProgress.setBackground(new ColorDrawable(progressBarColor));
        }
    }

    /**
     * Thresholds on the 0–1000 scale: below 250, below 500 and below 750 each get their own
     * colour; 750 to 999 uses rewardProgressColor100, and 1000 or more uses
     * rewardProgressColorMax.
     */
    private void setBarColorForProgress(int value) {

        if (value < MAX_PROGRESS * 0.25) progressBarColor = rewardProgressColor25;
        else if (value < MAX_PROGRESS * 0.5) progressBarColor = rewardProgressColor50;
        else if (value < MAX_PROGRESS * 0.75) progressBarColor = rewardProgressColor75;
        else if (value >= MAX_PROGRESS) progressBarColor = rewardProgressColorMax;
        else progressBarColor = rewardProgressColor100;

    }

    /**
     * Derives progress from the points still missing: value 200 with 50 missing gives 1000 - 250 =
     * 750. A reward with no missing points shows full, and only the other branch makes this view
     * visible.
     */
    public void bind(Reward reward) {
        int finalProgress;
        if (reward.getMissingPoints() <= 0) {
            vProgress.setProgress(MAX_PROGRESS);
            finalProgress = MAX_PROGRESS;
        } else {
            setVisibility(VISIBLE);
            finalProgress = MAX_PROGRESS  - reward.getMissingPoints() * MAX_PROGRESS / reward.getValue();
            vProgress.setProgress(finalProgress);
        }

        progress = finalProgress;
        updateBarColor(finalProgress);
    }

    public void bindComplete() {
        vProgress.setProgress(MAX_PROGRESS);
        progress = MAX_PROGRESS;
        updateBarColor(MAX_PROGRESS);
    }

    /**
     * Sets the bar from the fraction in getSortableValue, so 0.4 gives 400; the colour and the
     * stored progress field are left untouched.
     */
    public void bind(HomeSortableEntity sortableEntity) {

        setVisibility(VISIBLE);
        int prog = (int) (sortableEntity.getSortableValue() * MAX_PROGRESS);
        vProgress.setProgress(prog);
    }

    public int getColor() {
        return progressBarColor;
    }

    /**
     * Animation callbacks; onAnimationStart is fired only by the point-removal path.
     */
    public interface ProgressBarAnimationListener {
        void onAnimationStart();
        void onAnimationEnd();
    }

}
