/*
 * List row that shows one loyalty program preference as a card, or a placeholder image when there
 * is none. bind and bindPlaceholder switch between the two states and keep the current preference.
 * The card click handler reads that preference to post a LoyaltyPreferenceListItemViewClickedEvent
 * on the default EventBus.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.LoyaltyProgramPreference;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DrawableRes;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.view_loyalty_preference_list_item)
public class LoyaltyPreferenceListItemView extends RelativeLayout {

    @ViewById
    ImageView imageView;
    @ViewById
    ImageView ivSwap;
    @ViewById
    ImageView ivPlaceholder;
    @ViewById
    View vCard;
    @ViewById
    TextView tvName;

    @DrawableRes(R.drawable.swap_icon_background_disabled)
    Drawable swapBackgroundDisabled;
    @DrawableRes(R.drawable.swap_icon_background_enabled)
    Drawable swapBackgroundEnabled;

    /**
     * Null while a placeholder is shown; the click handler uses that to post nothing.
     */
    private LoyaltyProgramPreference preference;

    public LoyaltyPreferenceListItemView(Context context) {
        super(context);
    }

    public LoyaltyPreferenceListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoyaltyPreferenceListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(LoyaltyProgramPreference preference) {
        this.preference = preference;

        // Both visibilities are set so that a row that last showed a placeholder shows the card
        // again.
        ivPlaceholder.setVisibility(GONE);
        vCard.setVisibility(VISIBLE);

        // The swap icon's background shows whether renewal is available for this preference.
        ivSwap.setBackground(preference.isRenewalAvailable() ? swapBackgroundEnabled : swapBackgroundDisabled);

        // ImageLoader loads the image asynchronously and displays it in imageView when ready.
        ImageLoader.getInstance().displayImage(preference.getImageUrl(), imageView);

        tvName.setText(preference.getName());
    }

    public void bindPlaceholder() {
        preference = null;

        ivPlaceholder.setVisibility(VISIBLE);
        vCard.setVisibility(GONE);
    }

    @Click
    void vCard() {
        // Clicks on a placeholder row are ignored.
        if (preference != null)
            EventBus.getDefault().post(new LoyaltyPreferenceListItemViewClickedEvent(preference));
    }

}
