/*
 * Shows one home tile for either a loyalty card or a collector, measured to a bank-card aspect
 * ratio. bind dispatches to bindCard or bindCollector, which switch the visible widgets, load the
 * brand image and, when points or unlocked pieces are waiting to be dispatched and demo mode is
 * off, build an AnimatorSet that fades a label in, animates the reward progress bar and fades the
 * label out later. The fields card, collector, set and animRunning are shared by the bind methods
 * and the animation callbacks: rebinding the same entity while animRunning is true leaves the
 * running animation alone, while a different card cancels it. Tapping the card posts a CardEvent
 * on the default EventBus.
 */
package com.lanvoria.fidmarques.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.collector.CollectorCompletionView;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.HomeSortableEntity;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.network.PointsManager;
import com.lanvoria.fidmarques.network.models.events.CardEvent;
import com.lanvoria.fidmarques.onboarding.OnboardingManager;
import com.lanvoria.fidmarques.utils.ColorUtils;
import com.lanvoria.fidmarques.utils.UnitUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DrawableRes;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.view_subscription)
public class SubscriptionView
    extends RelativeLayout
{

    @ViewById
    android.support.v7.widget.CardView cardView;

    @ViewById
    ImageView ivBrand;

    @ViewById
    ImageView ivGift;

    @ViewById
    ImageView ivWarning;

    @ViewById
    RewardProgressBar vRewardProgressBar;

    @ViewById
    TextView tvPointsAdded;

    @ViewById
    TextView tvPoints;

    @ViewById
    TextView tvPts;

    @ViewById
    View vRewardProgress;

    @DrawableRes
    Drawable gifted_card;

    @Bean
    PointsManager pointsManager;

    /**
     * Replaced by a fresh AnimatorSet each time a dispatch animation is built, so cancel() only
     * ever stops the most recent one.
     */
    private AnimatorSet set;
    public android.support.v7.widget.CardView getCardView() {
        return cardView;
    }
    @Bean
    OnboardingManager onboardingManager;

    @ViewById
    AnimatedCircle vCircle;

    public SubscriptionView(Context context) {
        super(context);
    }

    public SubscriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set to true in showPointsAdded and cleared by the end listeners; while true, a rebind of the
     * same entity skips rebuilding the animation.
     */
    boolean animRunning;
    @ColorRes
    int rewardProgressColorMax;
    @ColorRes
    int giftDisabled;
    /**
     * After a bind at most one of card and collector is non-null, because each bind method clears
     * the other; cardView() and the fade-out listener depend on this.
     */
    Card card;
    Collector collector;

    @ViewById
    ImageView vExpirationProgress;

    @ViewById
    CollectorCompletionView vCollectorCompletion;


    @AfterViews
    public void init() {
        set = new AnimatorSet();
    }

    public void bind(HomeSortableEntity entity) {
        if (entity instanceof Card) {
            bindCard((Card) entity);
        } else if (entity instanceof Collector) {
            bindCollector((Collector) entity);
        }
    }

    /**
     * Shows the collector layout, loads its home image when the collector changes, and plays the
     * unlocked-pieces animation unless one is already running for this same collector.
     */
    public void bindCollector(final Collector collector) {

        // Cleared so that a tap posts the collector and the fade-out listener resets the
        // collector's pending count.
        card = null;

        if (!animRunning || !collector.equals(this.collector)) {
            hideImmediately();
        }
        updateViewsVisibility(false);

        // Clears the old brand image before the asynchronous load, so the previous collector's
        // image is not shown while the new one loads.
        if (!collector.equals(this.collector)) {
            if (animRunning) {
                set.cancel();
            }

            ivBrand.setImageDrawable(null);
            ImageLoader.getInstance().displayImage(collector.getHomeImageUrl(), ivBrand);
        }

        if (!animRunning || !collector.equals(this.collector)) {
            hideImmediately();

            // A non-zero count from the points manager overrides the collector's stored count;
            // with 0 the stored value is kept, so a collector still holding 3 animates 3.
            int pointsToDispatch = pointsManager.getPiecesUnlockedCountForCollector(collector.getId());
            if (pointsToDispatch!=0){
                collector.setPiecesUnlockedToDispatch(pointsToDispatch);
            }
            pointsToDispatch = collector.getPiecesUnlockedToDispatch();
            if (pointsToDispatch != 0 && !pointsManager.isDemoMode()) {

                // The plural form is picked by the count, which is also the format argument.
                tvPointsAdded.setText(getResources().getQuantityString(R.plurals.unlocked_pieces_on_collector, pointsToDispatch, pointsToDispatch));
                // showPointsAdded sets animRunning before adding the fade-out, and this listener
                // clears it again when the whole set ends, cancellation included.
                set = new AnimatorSet();
                showPointsAdded(set);
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animRunning = false;

                    }
                });
                animateProgressBar(collector, pointsToDispatch, set);
            }
        }
        // The expiration arc is drawn only while no reward has been chosen; updateViewsVisibility
        // has already hidden it otherwise.
        if (collector.realmGet$isCloseToExpiration() && !collector.realmGet$hasRewardBeenChosen()) {
            displayExpiration(collector.realmGet$expirationPercentage());
        }

        // A completed collector shows the tinted gift and hides the completion view that
        // updateViewsVisibility just made visible.
        if (collector.isCompleted()){
            ivGift.setVisibility(View.VISIBLE);
            ivGift.setColorFilter(collector.getDominantColorRes());
            vCollectorCompletion.setVisibility(View.GONE);

        }else{
            vCollectorCompletion.bind(collector);
        }

        // Stored last so the equals checks above compare against the previously bound collector.
        this.collector = collector;

    }

    /**
     * Switches between card widgets (points text, progress, gift beside the points) and collector
     * widgets (completion view, gift centred at the bottom). Warning and expiration views are
     * always hidden here, and callers show them again when needed.
     */
    void updateViewsVisibility(boolean isCard){
        vRewardProgress.setVisibility(isCard?View.VISIBLE : View.GONE);

        tvPoints.setVisibility(isCard?View.VISIBLE : View.GONE);
        tvPts.setVisibility(isCard?View.VISIBLE : View.GONE);
        ivGift.setVisibility(isCard?View.VISIBLE : View.GONE);
        vCollectorCompletion.setVisibility(isCard?View.GONE : View.VISIBLE);

        ivWarning.setVisibility(View.GONE);
        this.vExpirationProgress.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) ivGift.getLayoutParams();

        if (!isCard){
            // A rule value of 0 clears that rule, so each branch undoes the other branch's layout
            // of the gift.
            layoutParams.addRule(RelativeLayout.LEFT_OF,0);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,1);
            layoutParams.bottomMargin=UnitUtils.dipToPixed(getContext(), 1);
        } else {

            layoutParams.addRule(RelativeLayout.LEFT_OF,R.id.tvPoints);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
            layoutParams.bottomMargin=UnitUtils.dipToPixed(getContext(), 0);
        }
    }

    /**
     * Shows the card layout, loads the small recto image when the card changes, plays the points
     * animation unless one is already running for this card, then updates points text, progress,
     * onboarding circle and expiry.
     */
    public void bindCard(final Card card) {
        this.collector = null;
        updateViewsVisibility(true);
        // A different card cancels the running animation and clears animRunning, so the block
        // below always builds a fresh animation for it.
        if (!card.equals(this.card)) {
            if (animRunning) {
                set.cancel();
            }
            animRunning = false;
            ivBrand.setImageDrawable(null);
            // ivBrand is cleared first, so a card without an image URL shows nothing instead of
            // the previous card's image.
            if (card.getRectoSmallImageUrl() != null) {
                ImageLoader.getInstance().displayImage(card.getRectoSmallImageUrl(), ivBrand);
            }
        }

        if (!animRunning || !card.equals(this.card)) {
            hideImmediately();

            // A non-zero count from the points manager overrides the card's stored count; with 0
            // the stored value is kept.
            int pointsToDispatch = pointsManager.getPointsForProgram(card.getLoyaltyProgramId());
            if (pointsToDispatch!=0){
                card.setPointsToDispatch(pointsToDispatch);
            }
            pointsToDispatch = card.getPointsToDispatch();
            if (pointsToDispatch != 0 && !pointsManager.isDemoMode()) {

                // Positive counts get a plus sign and a singular or plural unit: 1 gives "+1 pt"
                // and 5 gives "+5 pts"; negatives give "-3pts".
                if (pointsToDispatch>0) {
                    tvPointsAdded.setText("+" + pointsToDispatch + (pointsToDispatch > 1 ? " pts" : " pt"));
                }else{
                    tvPointsAdded.setText(pointsToDispatch+"pts");

                }
                set = new AnimatorSet();
                showPointsAdded(set);
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animRunning = false;

                    }
                });
                animateProgressBar(card, pointsToDispatch, set);
            }
        }

        if (card.getRewards() != null && card.getRewards().size() > 0) {
            Reward reward = card.getTargetedReward();
            // While animating, the bar is left alone; the bar's end listener rebinds it to the
            // targeted reward.
            if (!animRunning) {
                updateProgressVisibility(reward, true);

            }
        } else {
            vRewardProgressBar.reset();
        }

        tvPoints.setText(String.valueOf(card.getAvailablePoints()));
        // Values from -1 to 1 use the singular: 0 and 1 show "pt", 2 shows "pts".
        if (card.getAvailablePoints() <= 1 && card.getAvailablePoints()>=-1) {
            tvPts.setText("pt");
        } else {
            tvPts.setText("pts");
        }


        onboardingManager.hideCircle(vCircle);


        // Reset on every bind so a card no longer close to expiry drops the arc and warning left
        // by a previous card.
        vExpirationProgress.setVisibility(View.GONE);
        ivWarning.setVisibility(View.GONE);
        if (card.isCloseToExpiration() ){
            displayExpiration(card.getExpirationPercentage());
            if (card.isRenewalAvailable()) {
                ivWarning.setVisibility(View.VISIBLE);
            }
        }

        this.card = card;
    }

    /**
     * Draws a translucent arc starting at the top (-90 degrees) whose sweep is the percentage of a
     * full turn: 25 gives 25*360/100f = 90 degrees, a quarter circle.
     */
    private void displayExpiration(int expirationPercentage) {
        vExpirationProgress.setVisibility(View.VISIBLE);
        ArcShape arcShape;
        arcShape = new ArcShape(-90, expirationPercentage * 360 / 100f);

        ShapeDrawable arcDrawable = new ShapeDrawable(arcShape);
        // getWidth() is 0 before the first layout pass, in which case the intrinsic size is 0.
        int size = getWidth();
        arcDrawable.setIntrinsicHeight(size);
        arcDrawable.setIntrinsicWidth(size);
        int color = Color.parseColor("#ff1049");
        arcDrawable.getPaint().setColor(ColorUtils.adjustAlpha(color, 0.15f));


        vExpirationProgress.setBackground(arcDrawable);
    }

    @Click
    public void cardView() {
        // Posts the card if one is bound, otherwise the collector, which is null before any bind.
        EventBus.getDefault().post(new CardEvent((card!=null) ? card : collector));
    }

    private void updateGift(boolean queryActivated) {

        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // users of gifted_card.
        Drawable coloredDrawable = getResources().getDrawable(R.drawable.gifted_card).mutate();
        // The active colour is used once the reward is reachable, that is when missing points are
        // 0 or less.
        if (queryActivated) {
            coloredDrawable.setColorFilter(rewardProgressColorMax, PorterDuff.Mode.SRC_IN);
        } else {
            coloredDrawable.setColorFilter(giftDisabled, PorterDuff.Mode.SRC_IN);
        }
        ivGift.setImageDrawable(coloredDrawable);
    }

    /**
     * The points text takes the bar's current colour. The animation-start callback passes false so
     * the bar is not rebound mid-animation.
     */
    private void updateProgressVisibility(Reward reward, boolean updateProgressBar) {
        updateGift(reward.getMissingPoints() <= 0);
        if (updateProgressBar) vRewardProgressBar.bind(reward);
        tvPoints.setTextColor(vRewardProgressBar.getColor());
        tvPts.setTextColor(vRewardProgressBar.getColor());
    }

    /**
     * When the card has no rewards only the given set is started. At animation start only the gift and colors
     * update. At the end the bar is rebound to the targeted reward.
     */
    private void animateProgressBar(final Card card, int pointsToDispatch, AnimatorSet set) {
        if (card.getRewards() != null && card.getRewards().size() > 0) {
            vRewardProgressBar.setProgressBarAnimationListener(new RewardProgressBar.ProgressBarAnimationListener() {
                @Override
                public void onAnimationEnd() {

                    Reward reward = card.getTargetedReward();
                    updateProgressVisibility(reward, true);
                }

                @Override
                public void onAnimationStart() {
                    Reward reward = card.getTargetedReward();
                    updateProgressVisibility(reward, false);
                }
            });

            vRewardProgressBar.animateProgress(card, pointsToDispatch, set);
        } else {
            set.start();
        }
    }

    /**
     * No bar listener is installed here, so gift and text colours are not refreshed by the bar's
     * animation events.
     */
    private void animateProgressBar(final Collector card, int pointsToDispatch, AnimatorSet set) {

        vRewardProgressBar.animateProgress(card, pointsToDispatch, set);
    }

    /**
     * Alpha 0 hides the label but keeps its layout space.
     */
    void hideImmediately() {
        tvPointsAdded.setAlpha(0);
    }

    void showPointsAdded(AnimatorSet set) {
        // Must be set before hidePointsAdded, which adds the fade-out only when animRunning is
        // true.
        animRunning = true;

        hidePointsAdded(set);

        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(tvPointsAdded, "alpha", 0, 1);
        alphaAnimation.setDuration(750);
        set.play(alphaAnimation);


    }

    void hidePointsAdded(AnimatorSet set) {

        if (animRunning) {

            ObjectAnimator propertyAnimatorFadeOut = ObjectAnimator.ofFloat(tvPointsAdded, "alpha", 1, 0);
            propertyAnimatorFadeOut.setDuration(750);
            // The fade-out starts 3000 ms after the set starts, so the label, fully shown at 750
            // ms, stays until 3000 ms and is gone by 3750 ms.
            set.play(propertyAnimatorFadeOut).after(3000);
            propertyAnimatorFadeOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clears the pending count on whichever entity is bound when the fade ends, so
                    // rebinding it later does not replay the animation.
                    animRunning = false;
                    if (card != null) {
                        card.setPointsToDispatch(0);
                    } if (collector != null) {
                        collector.setPiecesUnlockedToDispatch(0);
                    }
                }
            });
        }
    }

    public void setBackgroundHome() {
        // Changes the background of the progress bar's inner linearLayout to the grey drawable.
        LinearLayout linearLayout = (LinearLayout) vRewardProgressBar.findViewById(R.id.linearLayout);
        linearLayout.setBackgroundResource(R.drawable.reward_progress_grey);
    }

    public void animateCircle() {
        onboardingManager.animateCircle(vCircle);
    }

    public void launchAnim(int index, int columnsCount) {
    }

    // Counts index down in 100 ms steps on the UI thread, then launches the animation
    @UiThread(delay=100)
    public void delay(int index, int columnsCount) {
        // Each step goes through this.delay, which the subclass posts with a 100 ms delay: for
        // index 2 the calls run at about 100, 200 and 300 ms, and the last one calls launchAnim.
        if (index > 0)
            this.delay(index-1,columnsCount);
        else
            this.launchAnim(0, columnsCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Keep the credit card aspect ratio (85.6 x 53.98 mm)
        double heightSize = widthSize * 53.98 / 85.6;
        // The incoming height is ignored: width 856 px gives 856*53.98/85.6 = 539.8, truncated to
        // 539, and both sizes are forced EXACTLY.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)heightSize, MeasureSpec.EXACTLY)
        );
    }

}
