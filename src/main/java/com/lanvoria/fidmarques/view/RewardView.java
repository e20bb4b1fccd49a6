/*
 * Shows one reward as a row in three layouts: a list row or a selection row from a Reward, and a
 * program row from a ProgramReward. Each public bind parses the dominant color first. The shared
 * private bind then fills the image, name, payback, missing points, progress bar and styled cost
 * text, and the calling method adjusts separators, badges and column weights after it. The
 * select-mode flag and the last bound Reward persist between binds, so animateSelectMode and
 * select-mode list binds need a Reward bound first.
 */
package com.lanvoria.fidmarques.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.ProgramReward;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.utils.TypefaceSpan;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DrawableRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.view_reward)
public class RewardView extends RelativeLayout {

    /**
     * Read only by bindForList to choose weights and tick state; set by enableSelectMode and both
     * animate methods, so it carries over to later binds of a recycled row.
     */
    private boolean selectModeEnabled;
    /**
     * Re-parsed on every public bind, before any tint or span reads it.
     */
    private int dominantColor;
    /**
     * Last Reward given to the private bind; compared with equals to skip reloading the same
     * image, and read for the checked state.
     */
    private Reward lastReward;
    private ImageLoader imageLoader;

    @ViewById
    ImageView ivStar;
    @ViewById
    ImageView ivReward;
    @ViewById
    ImageView ivBadge;
    @ViewById
    ImageView ivLeftBadge;
    @ViewById
    ImageView ivSelected;

    @ViewById
    TextView tvName;
    @ViewById
    TextView tvPayback;
    @ViewById
    TextView tvCost;
    @ViewById
    TextView tvMissingPoints;
    @ViewById
    TextView tvLeftBadge;
    @ViewById
    TextView tvDiscountText;
    @ViewById
    TextView tvSpecialLabel;

    @ViewById
    View vCost;
    @ViewById
    View vTopSeparator;
    @ViewById
    View vBottomSeparator;
    @ViewById
    View vOverlay;
    @ViewById
    View vSelection;
    @ViewById
    View vImage;
    @ViewById
    View vLeftBadge;
    @ViewById
    View vDiscountBadge;
    @ViewById
    View vInformationsContainer;
    @ViewById
    View vDiscountBar;
    @ViewById
    LinearLayout vReward;
    @ViewById
    RewardProgressBar vRewardProgressBar;

    @Pref
    Preferences_ prefs;

    /**
     * The selection column gets 7 minus the image weight plus 1, so image and selection sum to 8
     * in list binds and throughout both animations: image 7 gives selection 1, image 5.5 gives
     * selection 2.5.
     */
    private static final float WEIGHT_IMAGE_DISPLAY_MODE = 7;
    private static final float WEIGHT_IMAGE_SELECTED_MODE = 5.5f;
    private static final float WEIGHT_INFOS_DISPLAY_IN_PROGRAM_MODE = 11;
    private static final float WEIGHT_INFOS_DISPLAY_IN_SELECTION_MODE = 9;
    private static final float WEIGHT_IMAGE_DISPLAY_IN_PROGRAM_MODE = 7;
    @DrawableRes(R.drawable.fidz_reward_selected)
    Drawable selectedGift;
    @DrawableRes(R.drawable.cadeau_sourire)
    Drawable unselectedGift;
    @DrawableRes(R.drawable.icon_reward_selected)
    Drawable selectedStar;
    @DrawableRes(R.drawable.icon_reward_unselected)
    Drawable unselectedStar;
    @ColorRes
    int tickSelectedColor;
    @ColorRes(R.color.rewardTickUnselectedColor)
    int tickUnselectedColor;
    @ColorRes
    int rewardTitleColor;
    @ColorRes
    int accentColor;
    @ColorRes(R.color.background)
    int backgroundColor;
    @DrawableRes()
    Drawable payback_background_main;
    @DrawableRes()
    Drawable payback_background_accent;

    public RewardView(Context context) {
        super(context);
    }

    public RewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs once the child views are found. Badge, star and tick start hidden so each bind mode
     * shows only what it uses, and the overlay stays at 25% opacity so it tints the row rather
     * than hiding it.
     */
    @AfterViews
    public void init() {
        imageLoader = ImageLoader.getInstance();
        ivBadge.setVisibility(GONE);
        ivStar.setVisibility(GONE);
        ivSelected.setVisibility(GONE);
        vOverlay.setAlpha(.25f);
    }

    /**
     * Order matters: the color is parsed before updateColoredView and bind, which both read it,
     * and the targeted branch runs last so it can override them. An untargeted reward keeps the
     * badge's space but hides it, repaints the separators with the plain background color, and
     * clears any star tint left by an earlier targeted bind.
     */
    public void bindForSelection(Reward reward) {
        // Color.parseColor throws IllegalArgumentException for an unrecognized string, before any
        // view has changed.
        dominantColor = Color.parseColor(reward.getDominantColor());
        updateColoredView();
        bind(reward);
        ivStar.setVisibility(VISIBLE);
        vTopSeparator.setVisibility(VISIBLE);
        vBottomSeparator.setVisibility(VISIBLE);
        // Selection rows give the information column weight 9; list binds never reset it.
        vLeftBadge.setVisibility(View.GONE);
        ((LinearLayout.LayoutParams) vInformationsContainer.getLayoutParams()).weight = WEIGHT_INFOS_DISPLAY_IN_SELECTION_MODE;
        if (reward.isTargeted()) {
            ivBadge.setVisibility(View.VISIBLE);
            ivStar.setImageDrawable(reward.isAccessibleWithFidz() ? selectedGift : selectedStar);
            vOverlay.setVisibility(View.VISIBLE);
            ivStar.getDrawable().setColorFilter(dominantColor, PorterDuff.Mode.SRC_IN);
        } else {
            ivBadge.setVisibility(View.INVISIBLE);
            ivStar.setImageDrawable(reward.isAccessibleWithFidz() ? unselectedGift : unselectedStar);
            vOverlay.setVisibility(View.GONE);
            vTopSeparator.setBackgroundColor(backgroundColor);
            vBottomSeparator.setBackgroundColor(backgroundColor);
            ivStar.getDrawable().setColorFilter(null);
        }
    }


    /**
     * The badge drawable is mutated first so its tint stays on this row and does not reach other
     * views that share the same drawable state.
     */
    private void updateColoredView() {
        ivBadge.getDrawable().mutate().setColorFilter(dominantColor, PorterDuff.Mode.SRC_IN);
        vTopSeparator.setBackgroundColor(dominantColor);
        vBottomSeparator.setBackgroundColor(dominantColor);
        vOverlay.setBackgroundColor(dominantColor);
    }

    /**
     * Gives list rows one minimum height, measured from the first laid-out row and kept in
     * preferences across sessions. While no height is stored, binding waits for the next global
     * layout, and every row bound in that window registers its own listener and stores its own
     * height.
     */
    public void bindForListWithBaseHeight(final Reward reward) {
        if (!prefs.rewardViewInitialHeight().exists()) {
            vReward.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the measurement and the bind run once per registration, not
                    // on every later layout pass.
                    vReward.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // Measured height of the first laid out row
                    int height = vReward.getMeasuredHeight();

                    // Remembers it and uses it as the minimum height
                    prefs.edit().rewardViewInitialHeight().put(height).apply();
                    vReward.setMinimumHeight(height);
                    bindForList(reward);
                }
            });
        } else {
            vReward.setMinimumHeight(prefs.rewardViewInitialHeight().get());
            bindForList(reward);
        }
    }

    /**
     * The tick is made visible but transparent so animateSelectMode can fade it in. In select mode
     * the row jumps to that animation's end state (weights 5.5 and 2.5, opaque tick, checked
     * color), so recycled rows match the animated ones.
     */
    public void bindForList(Reward reward) {
        dominantColor = Color.parseColor(reward.getDominantColor());
        bind(reward);
        vTopSeparator.setVisibility(View.GONE);
        vBottomSeparator.setVisibility(View.GONE);
        if (reward.isSpecialOffer()) {
            tvName.setTextColor(accentColor);
            ivLeftBadge.getDrawable().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
            tvLeftBadge.setText("TD");

            vLeftBadge.setVisibility(View.VISIBLE);
        } else {
            vLeftBadge.setVisibility(View.GONE);
            tvName.setTextColor(rewardTitleColor);
        }
        ivSelected.setVisibility(VISIBLE);
        ivSelected.setAlpha(0);

        if (selectModeEnabled) {
            ((LinearLayout.LayoutParams) vImage.getLayoutParams()).weight = WEIGHT_IMAGE_SELECTED_MODE;
            ((LinearLayout.LayoutParams) vSelection.getLayoutParams()).weight = WEIGHT_IMAGE_DISPLAY_MODE - WEIGHT_IMAGE_SELECTED_MODE + 1;
            ivSelected.setAlpha(1);
            // Checked and already-asked rewards both get the selected tick color.
            setChecked(lastReward.isChecked() || lastReward.isAlreadyAsked());
        } else {
            ((LinearLayout.LayoutParams) vImage.getLayoutParams()).weight = WEIGHT_IMAGE_DISPLAY_IN_PROGRAM_MODE;
            ((LinearLayout.LayoutParams) vSelection.getLayoutParams()).weight = 1;
            // Resets a tint that a checked state may have left on a recycled row.
            ivSelected.getDrawable().mutate().setColorFilter(tickUnselectedColor, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * The image is cleared and reloaded only when the reward differs by equals from the last one.
     * Rebinding the same reward therefore keeps its image, and a new reward never shows the
     * previous image while loading.
     */
    private void bind(final Reward reward) {
        if (!reward.equals(lastReward)) {
            ivReward.setImageDrawable(null);
            imageLoader.displayImage(reward.getImageUrl(), ivReward);
        }
        lastReward = reward;
        tvName.setText(reward.getName());

        if (reward.getRewardType() == Reward.RewardType.GOODY) {
            tvSpecialLabel.setVisibility(VISIBLE);
            tvSpecialLabel.setText(reward.getLabel());
        } else {
            tvSpecialLabel.setVisibility(GONE);
        }

        // Upper-cased with English rules so the result does not depend on the device locale.
        tvPayback.setText(reward.getFormattedAmount().toUpperCase(Locale.ENGLISH));

        bindProgressBar(reward);
        // A positive count shows the plural message and dims the payback to 60%; zero or below
        // hides the message and restores full opacity.
        if (reward.getMissingPoints() > 0) {
            tvMissingPoints.setVisibility(VISIBLE);
            tvMissingPoints.setText(getResources().getQuantityString(R.plurals.missing_points_count, reward.getMissingPoints(), reward.getMissingPoints()));
            tvPayback.setAlpha(0.6f);
        } else {
            tvMissingPoints.setVisibility(GONE);
            tvPayback.setAlpha(1f);
        }

        TypefaceSpan osSemibold = new TypefaceSpan(getContext(), "OpenSans-Semibold.ttf");
        TypefaceSpan osRegular = new TypefaceSpan(getContext(), "OpenSans-Regular.ttf");
        TypefaceSpan osBold = new TypefaceSpan(getContext(), "OpenSans-Bold.ttf");
        String typeString = reward.isAccessibleWithFidz() ? " Fidz" : " points";

        // Example: next value 120, value 100 and " points" give "Pour 120 points 100 points"; the
        // spans cover [0,5) semi-bold, [5,15) struck out and [15,26) bold in the dominant color.
        if (reward.isShowableAsADiscount()) {
            int beginInt = "Pour ".length();

            vDiscountBar.setVisibility(VISIBLE);
            vDiscountBadge.setVisibility(VISIBLE);
            tvDiscountText.setVisibility(VISIBLE);
            tvDiscountText.setText(reward.getProgressionLimitInWords());
            String firstString = reward.getProgressionNextValue() + typeString;
            String secondString = " " + reward.getValue() + typeString;
            tvCost.setText(String.format("%s%s%s", "Pour ", firstString, secondString), TextView.BufferType.SPANNABLE);

            // getText returns a Spannable here only because the text was set with
            // BufferType.SPANNABLE.
            Spannable str = (Spannable) tvCost.getText();

            str.setSpan(osSemibold, 0, beginInt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int endInt1 = beginInt + firstString.length();
            str.setSpan(new StrikethroughSpan(), beginInt, endInt1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(osRegular, beginInt, endInt1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int endInt2 = secondString.length() + endInt1;
            str.setSpan(osBold, endInt1, endInt2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(dominantColor), endInt1, endInt2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            bindSimplePoints(reward.getValue(), typeString);
        }
        // Swaps only the text to the Fidz plural, after visibility has been decided, so a hidden
        // message stays hidden.
        if (reward.isAccessibleWithFidz()) {
            tvMissingPoints.setText(getResources().getQuantityString(R.plurals.missing_fidz_count, reward.getMissingPoints(), reward.getMissingPoints()));
        }
    }

    /**
     * Every caller sets dominantColor before this runs. indexOf finds the first digits after "Pour
     * ", so 50 with " points" gives "Pour 50 points" with spans [0,4) and [5,7).
     */
    private void bindSimplePoints(int value, String typeString) {
        TypefaceSpan osSemibold = new TypefaceSpan(getContext(), "OpenSans-Semibold.ttf");
        TypefaceSpan osBold = new TypefaceSpan(getContext(), "OpenSans-Bold.ttf");

        vDiscountBar.setVisibility(GONE);
        vDiscountBadge.setVisibility(GONE);
        tvDiscountText.setVisibility(GONE);

        String points = String.valueOf(value);
        String text = String.format("%s %s%s", "Pour", points, typeString);
        tvCost.setText(text, TextView.BufferType.SPANNABLE);
        Spannable str = (Spannable) tvCost.getText();

        int begin = "Pour".length();
        str.setSpan(osSemibold, 0, begin, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        begin = text.indexOf(points);
        int end = begin + points.length();
        str.setSpan(osBold, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(dominantColor), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void bindProgressBar(Reward reward) {
        vRewardProgressBar.bind(reward);
    }

    public View getBadgeButton() {
        return ivStar;
    }

    /**
     * Over 800 ms the image weight goes from 7 to 5.5, the selection weight from 1 to 2.5, and the
     * tick fades in. Reassigning the layout params on each frame is what makes the row lay out
     * again.
     */
    public void animateSelectMode() {
        selectModeEnabled = true;
        setChecked(lastReward.isChecked() || lastReward.isAlreadyAsked());

        ValueAnimator animator = ValueAnimator.ofFloat(WEIGHT_IMAGE_DISPLAY_MODE, WEIGHT_IMAGE_SELECTED_MODE);
        animator.addUpdateListener(animation -> {
            LinearLayout.LayoutParams layoutParamsImage = (LinearLayout.LayoutParams) vImage.getLayoutParams();
            LinearLayout.LayoutParams layoutParamsSelection = (LinearLayout.LayoutParams) vSelection.getLayoutParams();
            layoutParamsImage.weight = (float) animation.getAnimatedValue();
            layoutParamsSelection.weight = WEIGHT_IMAGE_DISPLAY_MODE - (float) animation.getAnimatedValue() + 1;
            vImage.setLayoutParams(layoutParamsImage);
            vSelection.setLayoutParams(layoutParamsSelection);
        });
        ObjectAnimator iconAlphaAnimator = ObjectAnimator.ofFloat(ivSelected, "alpha", 0, 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator, iconAlphaAnimator);
        animatorSet.setDuration(800);
        animatorSet.start();
    }

    /**
     * The tick color is left unchanged; the next bindForList outside select mode resets it.
     */
    public void animateDisplayMode() {
        selectModeEnabled = false;

        ValueAnimator animator = ValueAnimator.ofFloat(WEIGHT_IMAGE_SELECTED_MODE, WEIGHT_IMAGE_DISPLAY_MODE);
        animator.setDuration(800);
        animator.addUpdateListener(animation -> {
            LinearLayout.LayoutParams layoutParamsImage = (LinearLayout.LayoutParams) vImage.getLayoutParams();
            LinearLayout.LayoutParams layoutParamsSelection = (LinearLayout.LayoutParams) vSelection.getLayoutParams();
            layoutParamsImage.weight = (float) animation.getAnimatedValue();
            layoutParamsSelection.weight = WEIGHT_IMAGE_DISPLAY_MODE - (float) animation.getAnimatedValue() + 1;
            vImage.setLayoutParams(layoutParamsImage);
            vSelection.setLayoutParams(layoutParamsSelection);
        });
        ObjectAnimator iconAlphaAnimator = ObjectAnimator.ofFloat(ivSelected, "alpha", 1, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator, iconAlphaAnimator);
        animatorSet.setDuration(800);
        animatorSet.start();
    }

    /**
     * Unlike the animate methods, this only sets the flag, which takes effect at the next
     * bindForList.
     */
    public void enableSelectMode(boolean enabled) {
        selectModeEnabled = enabled;
    }

    public void setChecked(boolean checked) {
        if (checked) {
            ivSelected.getDrawable().mutate().setColorFilter(tickSelectedColor, PorterDuff.Mode.SRC_IN);
        } else {
            ivSelected.getDrawable().mutate().setColorFilter(tickUnselectedColor, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Reloads the image on every call because lastReward is not updated. It always shows plain
     * points, a complete progress bar and no discount views. The selection column gets weight 0,
     * which leaves image 7 and information 11.
     */
    public void bind(ProgramReward reward) {
        dominantColor = Color.parseColor(reward.realmGet$dominantColor());
        bindSimplePoints(reward.realmGet$value(), " points");

        vRewardProgressBar.bindComplete();
        ivReward.setImageDrawable(null);
        imageLoader.displayImage(reward.realmGet$imageUrl(), ivReward);
        tvName.setText(reward.realmGet$name());
        tvMissingPoints.setVisibility(View.GONE);
        tvPayback.setAlpha(1f);

        vDiscountBar.setVisibility(GONE);
        vDiscountBadge.setVisibility(GONE);
        tvDiscountText.setVisibility(GONE);
        tvSpecialLabel.setVisibility(GONE);

        vTopSeparator.setVisibility(View.GONE);
        vBottomSeparator.setVisibility(View.GONE);
        vLeftBadge.setVisibility(View.GONE);

        tvName.setTextColor(rewardTitleColor);

        ((LinearLayout.LayoutParams) vImage.getLayoutParams()).weight = WEIGHT_IMAGE_DISPLAY_IN_PROGRAM_MODE;
        ((LinearLayout.LayoutParams) vInformationsContainer.getLayoutParams()).weight = WEIGHT_INFOS_DISPLAY_IN_PROGRAM_MODE;
        ((LinearLayout.LayoutParams) vSelection.getLayoutParams()).weight = 0;
    }
}
