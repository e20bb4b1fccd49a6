/*
 * Builds a floating add button that opens into a two-option menu over a blurred snapshot of the
 * screen, with a dimming overlay and an optional lottery web page. A tap on the add button
 * refreshes the blur and the lottery state, then sets the text of the second option from the
 * rewards and onboarding state. It then either runs the selection-mode action or toggles between
 * openAnimation and closeAnimation. The isOpen, isAnimating, isInSelectionMode and skipReset flags
 * tie these steps together. The click actions are listeners supplied through setters. The opening
 * animation makes its views visible when it starts, and the closing animation hides and disables
 * them when it ends.
 */
package com.lanvoria.fidmarques.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.TranslucentWebViewActivity_;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.LotteryManager;
import com.lanvoria.fidmarques.network.RewardsManager;
import com.lanvoria.fidmarques.onboarding.OnboardingManager;
import com.lanvoria.fidmarques.utils.BlurUtils;
import com.lanvoria.fidmarques.utils.VersionUtils;
import com.lanvoria.kit.internal.models.Lottery;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DimensionRes;
import org.androidannotations.annotations.res.DrawableRes;

@SuppressWarnings({"UnusedDeclaration", "UnusedMethodParameter", "MagicNumber", "NullableProblems"})
@EViewGroup(R.layout.view_floating_menu)
public class FloatingMenu extends RelativeLayout {

    public static final int INTENT_DETAILS = 1001;

    // Set by setupRewardsSelectionMode and cleared by cancelRewardsSelectionMode. While set, the
    // add button runs shootActionWithRewards instead of opening the menu.
    boolean isInSelectionMode;

    // Changed at the start of each open or close animation, not when it finishes, so it reflects
    // the state being animated towards.
    boolean isOpen;

    // Set by the animator listeners. While true, btnAdd skips the option text updates and the
    // open/close toggle, but still refreshes the blur and lottery and notifies onMenuOpened.
    boolean isAnimating;

    @ViewById(R.id.vMenu)
    View vMenu;
    @ViewById(R.id.btnAdd)
    ImageButton btnAdd;
    @ViewById(R.id.btnAddTokenized)
    ImageButton btnAddTokenized;
    @ViewById(R.id.ivLotteryBadge)
    ImageView ivLotteryBadge;
    @ViewById(R.id.vShadow)
    View vShadow;
    @ViewById(R.id.vRowFirst)
    View vRowFirst;
    @ViewById(R.id.btnFirst)
    ImageButton btnFirst;
    @ViewById(R.id.tvFirst)
    TextView tvFirst;
    @ViewById(R.id.vRowSecond)
    View vRowSecond;
    @ViewById(R.id.btnSecond)
    ImageButton btnSecond;
    @ViewById(R.id.btnSecondBg)
    ImageButton btnSecondBg;
    @ViewById(R.id.tvSecond)
    TextView tvSecond;
    @ViewById(R.id.btnClose)
    ImageButton btnClose;
    @ViewById(R.id.vOverlay)
    View vOverlay;
    @ViewById(R.id.wvLottery)
    WebView wvLottery;

    @Bean
    LotteryManager lotteryManager;
    @Bean
    RewardsManager rewardsManager;
    @Bean
    OnboardingManager onboardingManager;
    @Bean
    EntityCarrier entityCarrier;

    @ColorRes
    int dark_text_color, dark_text_color_disabled;

    @DimensionRes
    float navigationbar_height;

    // These listeners are supplied through the setters below. The matching action must be set
    // before its option can be chosen, and shootActionWithRewards before selection mode is used,
    // because they are called without a null check.
    private View.OnClickListener shootAction, rewardsAction, shootActionWithRewards, onMenuOpened;

    @DrawableRes
    Drawable rounded_white_5_bordered;

    @DrawableRes
    Drawable rounded_white_5_bordered_disabled;

    @ViewById
    View vBlurredBackground;

    // Holds the last successful blur snapshot. It is replaced on each tap of btnAdd.
    Bitmap blurredBackground;

    Lottery lottery;

    // A one-shot flag: when true, the next reset call only clears it and changes nothing else.
    boolean skipReset;

    public FloatingMenu(Context context) {
        super(context);
    }

    public FloatingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Runs once the annotated views are bound. It puts every view into the closed state before the
    // web view is configured.
    @AfterViews
    void init() {
        reset();

        wvLottery.setWebViewClient(new WebClient());

        // JavaScript and the encoding are configured only at runtime, not in the layout editor
        // preview.
        if (!isInEditMode()) {
            wvLottery.getSettings().setJavaScriptEnabled(true);
            wvLottery.getSettings().setDefaultTextEncodingName("utf-8");
        }
    }

    // The lottery-badge button behaves exactly like the main add button.
    @Click
    void btnAddTokenized() {
        btnAdd();
    }

    @Click
    public void btnAdd() {
        // The blur snapshot and lottery state are refreshed before the isAnimating check, so they
        // update even on taps ignored during an animation.
        updateBlurredBackground();
        updateMenu();

        if (onMenuOpened != null) {
            onMenuOpened.onClick(btnAdd);
        }

        if (isAnimating) {
            return;
        }

        tvFirst.setText("J'ai un ticket\nde moins de 15 jours");

        // The second option is usable only when rewards are available and the user is activated.
        // Otherwise its button and background are disabled and its label asks the user to collect
        // more points.
        if (rewardsManager.hasAvailableRewards() && onboardingManager.isUserActivated()) {
            tvSecond.setText("J'ai un ticket\navec des cadeaux et des points");
            btnSecond.setEnabled(true);
            btnSecondBg.setEnabled(true);
            tvSecond.setTextColor(dark_text_color);
            VersionUtils.setBackground(tvSecond, rounded_white_5_bordered);
        } else {
            btnSecond.setEnabled(false);
            btnSecondBg.setEnabled(false);
            tvSecond.setText("Demandez vos remboursements\nd\u00e8s que vous aurez assez de points");
            tvSecond.setTextColor(dark_text_color_disabled);
            VersionUtils.setBackground(tvSecond, rounded_white_5_bordered_disabled);
        }

        // In selection mode the menu never opens. The rewards-aware shoot action runs directly
        // with btnAdd as the clicked view.
        if (isInSelectionMode) {
            shootActionWithRewards.onClick(btnAdd);
            return;
        }

        if (isOpen) {
            closeAnimation();
        } else {
            openAnimation();
        }
    }

    public void updateMenu() {
        setLottery(lotteryManager.getLottery());
    }

    // Runs the shoot action, then closes the menu. Rows and labels reach this method only while
    // btnFirst is enabled.
    @Click
    void btnFirst() {
        shootAction.onClick(btnSecond);
        closeAnimation();
    }

    @Click
    void btnSecond() {
        rewardsAction.onClick(btnFirst);
        closeAnimation();
    }

    // Taps on a row or its label go through the matching button only when that button is enabled.
    // A disabled second option therefore ignores taps anywhere on its row.
    @Click
    void vFirst() {
        if (btnFirst.isEnabled()) {
            btnFirst();
        }
    }

    @Click
    void vSecond() {
        if (btnSecond.isEnabled()) {
            btnSecond();
        }
    }

    @Click
    void tvFirst() {
        if (btnFirst.isEnabled()) {
            btnFirst();
        }
    }

    @Click
    void tvSecond() {
        if (btnSecond.isEnabled()) {
            btnSecond();
        }
    }

    @Click
    void btnClose() {
        closeAnimation();
    }

    // All parts play together. The add buttons turn to 315 degrees and fade the lottery badge out,
    // while the close button turns from its reset angle of -315 to 0 and fades in, all over 300
    // ms. The rows fade in with 70 and 140 ms delays over 200 ms, so the second row finishes at
    // 340 ms. The overlay, blur and lottery page fade in within 100 ms.
    void openAnimation() {
        isOpen = true;
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator addRotation = ObjectAnimator.ofFloat(btnAdd, "rotation", 45f + 270f);
        addRotation.setDuration(300);

        ObjectAnimator addTokenizedRotation = ObjectAnimator.ofFloat(btnAddTokenized, "rotation", 45f + 270f);
        addTokenizedRotation.setDuration(300);

        ObjectAnimator addTokenizedAlpha = ObjectAnimator.ofFloat(btnAddTokenized, "alpha", 0);
        addTokenizedAlpha.setDuration(300);

        ObjectAnimator lotteryIndicatorAlpha = ObjectAnimator.ofFloat(ivLotteryBadge, "alpha", 0);
        lotteryIndicatorAlpha.setDuration(300);

        ObjectAnimator shootRotation = ObjectAnimator.ofFloat(btnClose, "rotation", 0f);
        shootRotation.setDuration(300);

        ObjectAnimator shootAlpha = ObjectAnimator.ofFloat(btnClose, "alpha", 1f);
        shootAlpha.setDuration(300);

        ObjectAnimator messageAlphaFirst = ObjectAnimator.ofFloat(vRowFirst, "alpha", 1f);
        messageAlphaFirst.setStartDelay(70);
        messageAlphaFirst.setDuration(200);

        ObjectAnimator messageAlphaSecond = ObjectAnimator.ofFloat(vRowSecond, "alpha", 1f);
        messageAlphaSecond.setStartDelay(140);
        messageAlphaSecond.setDuration(200);

        ObjectAnimator overlayAlpha = ObjectAnimator.ofFloat(vOverlay, "alpha", 1f);
        overlayAlpha.setDuration(100);

        ObjectAnimator blurredAlpha = ObjectAnimator.ofFloat(vBlurredBackground, "alpha", 1f);
        blurredAlpha.setDuration(100);

        ObjectAnimator lotteryBackgroundAlpha = ObjectAnimator.ofFloat(wvLottery, "alpha", 1f);
        lotteryBackgroundAlpha.setDuration(100);

        set.playTogether(addRotation,
                addTokenizedRotation,
                addTokenizedAlpha,
                lotteryIndicatorAlpha,
                shootRotation,
                shootAlpha,
                messageAlphaFirst,
                messageAlphaSecond,
                overlayAlpha,
                blurredAlpha,
                lotteryBackgroundAlpha);

        // Views are made visible and enabled when the animation starts, because an alpha fade on
        // an invisible view would not be seen. The lottery page is shown only for an enabled
        // lottery.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                isAnimating = true;

                vOverlay.setVisibility(VISIBLE);
                vRowFirst.setVisibility(VISIBLE);
                vRowSecond.setVisibility(VISIBLE);
                btnClose.setVisibility(VISIBLE);
                vBlurredBackground.setVisibility(VISIBLE);

                if (lottery != null && lottery.isEnabled()) {
                    wvLottery.setVisibility(VISIBLE);
                }

                vOverlay.setEnabled(true);
                vRowFirst.setEnabled(true);
                vRowSecond.setEnabled(true);
                btnClose.setEnabled(true);
                wvLottery.setEnabled(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
            }
        });

        set.start();
    }

    // Returns every animated property to the values that reset also sets, so a closed menu looks
    // the same whether it got there by animation or by reset. The close button turns back to -315
    // degrees and fades out over 300 ms, which makes this the longest part of the set.
    void closeAnimation() {
        isOpen = false;

        AnimatorSet set = new AnimatorSet();

        ObjectAnimator addRotation = ObjectAnimator.ofFloat(btnAdd, "rotation", 0f);
        addRotation.setDuration(250);

        ObjectAnimator addTokenizedRotation = ObjectAnimator.ofFloat(btnAddTokenized, "rotation", 0f);
        addTokenizedRotation.setDuration(250);

        ObjectAnimator addTokenizedAlpha = ObjectAnimator.ofFloat(btnAddTokenized, "alpha", 1f);
        addTokenizedAlpha.setDuration(250);

        ObjectAnimator lotteryIndicatorAlpha = ObjectAnimator.ofFloat(ivLotteryBadge, "alpha", 1f);
        lotteryIndicatorAlpha.setDuration(250);

        ObjectAnimator shootRotation = ObjectAnimator.ofFloat(btnClose, "rotation", -360f + 45f);
        shootRotation.setDuration(300);

        ObjectAnimator shootAlpha = ObjectAnimator.ofFloat(btnClose, "alpha", 0f);
        shootAlpha.setDuration(300);

        ObjectAnimator messageAlphaFirst = ObjectAnimator.ofFloat(vRowFirst, "alpha", 0);
        messageAlphaFirst.setStartDelay(100);
        messageAlphaFirst.setDuration(100);

        ObjectAnimator.ofFloat(btnAdd, "rotation", 0f).setDuration(250);

        ObjectAnimator messageAlphaFirstLater = ObjectAnimator.ofFloat(vRowFirst, "alpha", 0);
        messageAlphaFirstLater.setStartDelay(100);
        messageAlphaFirstLater.setDuration(100);

        ObjectAnimator messageAlphaSecond = ObjectAnimator.ofFloat(vRowSecond, "alpha", 0);
        messageAlphaSecond.setStartDelay(50);
        messageAlphaSecond.setDuration(100);

        ObjectAnimator overlayAlpha = ObjectAnimator.ofFloat(vOverlay, "alpha", 0);
        overlayAlpha.setDuration(100);

        ObjectAnimator blurredAlpha = ObjectAnimator.ofFloat(vBlurredBackground, "alpha", 0f);
        blurredAlpha.setDuration(100);

        ObjectAnimator lotteryBackgroundAlpha = ObjectAnimator.ofFloat(wvLottery, "alpha", 0f);
        lotteryBackgroundAlpha.setDuration(100);

        set.playTogether(addRotation,
                addTokenizedRotation,
                addTokenizedAlpha,
                lotteryIndicatorAlpha,
                shootRotation,
                shootAlpha,
                messageAlphaFirstLater,
                messageAlphaSecond,
                overlayAlpha,
                blurredAlpha,
                lotteryBackgroundAlpha);

        // Hiding and disabling are deferred to the end so the fade-out stays visible. The lottery
        // page becomes GONE rather than INVISIBLE, matching reset.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                isAnimating = false;

                vOverlay.setVisibility(INVISIBLE);
                vRowFirst.setVisibility(INVISIBLE);
                vRowSecond.setVisibility(INVISIBLE);
                btnClose.setVisibility(INVISIBLE);
                wvLottery.setVisibility(GONE);
                vBlurredBackground.setVisibility(INVISIBLE);

                vOverlay.setEnabled(false);
                vRowFirst.setEnabled(false);
                vRowSecond.setEnabled(false);
                btnClose.setEnabled(false);
                wvLottery.setEnabled(false);
                vBlurredBackground.setEnabled(false);
            }
        });

        set.start();
    }

    @Click
    void vOverlay() {
        closeAnimation();
    }

    // Snaps the menu to its closed state without animation. After the lottery web client sets
    // skipReset before opening the details screen, exactly one later call is absorbed.
    public void reset() {
        if (skipReset) {
            skipReset = false;
            return;
        }

        vOverlay.setVisibility(INVISIBLE);
        vRowFirst.setVisibility(INVISIBLE);
        vRowSecond.setVisibility(INVISIBLE);
        btnClose.setVisibility(INVISIBLE);
        vBlurredBackground.setVisibility(INVISIBLE);
        wvLottery.setVisibility(GONE);

        vOverlay.setEnabled(false);
        vRowFirst.setEnabled(false);
        vRowSecond.setEnabled(false);
        btnClose.setEnabled(false);
        wvLottery.setEnabled(false);
        vBlurredBackground.setEnabled(false);

        vRowFirst.setAlpha(0);
        vRowSecond.setAlpha(0);
        vOverlay.setAlpha(0);
        btnAdd.setRotation(0);
        btnAddTokenized.setRotation(0);
        btnAddTokenized.setAlpha(1f);
        ivLotteryBadge.setAlpha(1f);
        // -315 degrees matches the end angle of closeAnimation, so the next openAnimation rotates
        // the close button the same way every time.
        btnClose.setRotation(-315f);
        btnClose.setAlpha(0f);
        wvLottery.setAlpha(0f);
        vBlurredBackground.setAlpha(0f);

        isOpen = false;
    }

    public void setShootAction(OnClickListener shootAction) {
        this.shootAction = shootAction;
    }

    public void setRewardsAction(OnClickListener rewardsAction) {
        this.rewardsAction = rewardsAction;
    }

    public void setShootActionWithRewards(OnClickListener shootActionWithRewards) {
        this.shootActionWithRewards = shootActionWithRewards;
    }

    public void setOnMenuOpened(OnClickListener onMenuOpened) {
        this.onMenuOpened = onMenuOpened;
    }

    // The menu is closed before the flag is set, so no open menu remains while taps go straight to
    // shootActionWithRewards.
    public void setupRewardsSelectionMode() {
        closeAnimation();
        isInSelectionMode = true;
    }

    public void cancelRewardsSelectionMode() {
        isInSelectionMode = false;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void close() {
        closeAnimation();
    }

    public View getMainButton() {
        return btnAdd;
    }

    public View getMenuView() {
        return vMenu;
    }

    // Any running scale animation is cancelled first so the new one starts from the current scale.
    // For example, a show right after a hide grows back from wherever the shrink stopped. The
    // enabled flags change at once, not at the end of the 200 ms animation.
    public void show() {
        btnAdd.animate().cancel();
        btnAdd.animate().scaleX(1).scaleY(1).setDuration(200).start();

        btnAddTokenized.animate().cancel();
        btnAddTokenized.animate().scaleX(1).scaleY(1).setDuration(200).start();

        vShadow.animate().cancel();
        vShadow.animate().scaleX(1).scaleY(1).setDuration(200).start();

        btnAdd.setEnabled(true);
        btnAddTokenized.setEnabled(true);
    }

    public void hide() {
        btnAdd.animate().cancel();
        btnAdd.animate().scaleX(0).scaleY(0).setDuration(200).start();

        btnAddTokenized.animate().cancel();
        btnAddTokenized.animate().scaleX(0).scaleY(0).setDuration(200).start();

        vShadow.animate().cancel();
        vShadow.animate().scaleX(0).scaleY(0).setDuration(200).start();

        btnAdd.setEnabled(false);
        btnAddTokenized.setEnabled(false);
    }

    // A null or disabled lottery hides the badge button, the small badge and the web page, and
    // returns before any page is loaded. A usable lottery puts its badge image on the tappable
    // button, which appears only once the image has loaded. Otherwise the image goes on the
    // separate badge view and the button stays hidden.
    public void setLottery(Lottery lottery) {
        this.lottery = lottery;

        if (lottery == null || !lottery.isEnabled()) {
            btnAddTokenized.setVisibility(GONE);
            ivLotteryBadge.setVisibility(GONE);
            wvLottery.setVisibility(GONE);

            return;
        }

        if (lottery.isUsable()) {
            ivLotteryBadge.setVisibility(GONE);

            ImageLoader.getInstance().displayImage(lottery.getBadgeImageUrl(getContext()), btnAddTokenized, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    btnAddTokenized.setVisibility(VISIBLE);
                }
            });

        } else {
            btnAddTokenized.setVisibility(GONE);
            ImageLoader.getInstance().displayImage(lottery.getBadgeImageUrl(getContext()), ivLotteryBadge);

            ivLotteryBadge.setVisibility(VISIBLE);
        }

        // If the menu is already open when the lottery arrives, the page is shown and faded in,
        // because the open animation's start listener has already run.
        if (isOpen) {
            wvLottery.setVisibility(VISIBLE);
            wvLottery.animate().alpha(1F);
        }

        // The shooter introduction page is reloaded on every call, including each tap of the add
        // button through updateMenu.
        wvLottery.loadUrl(lottery.getShooterIntroductionUrl());
    }

    // The context must be an Activity, because it is cast directly. The lottery button is GONE
    // while the root view is blurred, and afterwards it is shown again only for an enabled
    // lottery.
    public void updateBlurredBackground() {
        Activity activity = (Activity) getContext();

        btnAddTokenized.setVisibility(View.GONE);

        try {
            blurredBackground = BlurUtils.blur(activity.findViewById(android.R.id.content).getRootView());

            BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), blurredBackground);
            entityCarrier.drawable = drawable;

            VersionUtils.setBackground(vBlurredBackground, drawable);

        } catch (Exception | OutOfMemoryError error) {
            entityCarrier.drawable = null;
        }

        if (lottery != null && lottery.isEnabled()) {
            btnAddTokenized.setVisibility(View.VISIBLE);
        }
    }

    public void setSkipReset(boolean skipReset) {
        this.skipReset = skipReset;
    }

    // Keeps navigation inside the lottery web view. Links with the app scheme are never loaded:
    // the show_lottery_details host opens the details screen and other hosts are ignored. Every
    // other URL is loaded in the same view.
    public class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);

            if (uri.getScheme().equals("app")) {
                if (uri.getHost().equals("show_lottery_details")) {
                    // Set before the details screen starts so that the following reset leaves the
                    // menu as it is.
                    skipReset = true;
                    // The suffix is appended as is, so any separator must already end the
                    // introduction URL.
                    String urlToLoad = lottery.getIntroductionUrl() + "origin=shooter";
                    TranslucentWebViewActivity_.intent(getContext())
                            .url(urlToLoad)
                            .start();
                }

                return true;
            }

            wvLottery.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A fully transparent background lets the blurred layer behind the page show through
            // once each page finishes loading.
            view.setBackgroundColor(0x00000000);
        }
    }
}
