/*
 * Banner row that shows an optional image, an optional title and content, and an animated circle
 * tied to the onboarding step. The AndroidAnnotations library injects the views and the
 * OnboardingManager, and init runs once the views are bound to fetch the shared ImageLoader. bind
 * only switches parts to VISIBLE and never hides them, so each part keeps its layout visibility
 * unless a banner turns it on.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.model.Banner;
import com.lanvoria.fidmarques.onboarding.OnboardingManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_subscription_banner)
public class SubscriptionBannerView extends RelativeLayout {

    @ViewById
    TextView tvTitle;

    @ViewById
    TextView tvContent;

    @ViewById
    ImageView ivBanner;

    @ViewById
    AnimatedCircle animatedCircle;

    @Bean
    OnboardingManager onboardingManager;

    ImageLoader imageLoader;

    public SubscriptionBannerView(Context context) {
        // Both shorter constructors chain down to the three-argument one, passing null attributes
        // and style 0.
        this(context, null);
    }

    public SubscriptionBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscriptionBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    public void init() {
        imageLoader =  ImageLoader.getInstance();
    }

    public void bind(Banner banner) {
        // A null image URL leaves ivBanner untouched. imageLoader stays null until init has run.
        if(banner.getImageUrl() != null) {
            ivBanner.setVisibility(VISIBLE);
            imageLoader.displayImage(banner.getImageUrl(), ivBanner);
        }

        // The circle animation starts only while onboarding is at the BANNER_BUBBLE step.
        if(onboardingManager.subscriptionCurrentState() == OnboardingManager.OnboardingState.BANNER_BUBBLE) {
            animatedCircle.setVisibility(VISIBLE);
            animatedCircle.playAnimation(false);
        }

        if (!banner.getTitle().equals("")) {
            tvTitle.setText(banner.getTitle());
            tvTitle.setVisibility(VISIBLE);
        }

        if (!banner.getContent().equals("")) {
            tvContent.setText(banner.getContent());
            tvContent.setVisibility(VISIBLE);
        }
    }
}
