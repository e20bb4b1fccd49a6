/*
 * Renders one NotificationMessage as a chat bubble with optional action buttons, a relative French
 * timestamp and an optional remote image. bind styles each part from the message and keeps the
 * message for the click handlers; the @ViewById, @DrawableRes and @ColorRes fields must already be
 * filled when bind runs. Both buttons pass the message to the hosting MessageThreadActivity. For
 * surveys they also swap the buttons for the thanks view and stamp the message as treated.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.MessageThreadActivity;
import com.lanvoria.fidmarques.models.MessageAction;
import com.lanvoria.fidmarques.models.NotificationMessage;
import com.lanvoria.fidmarques.utils.UnitUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DrawableRes;

@EViewGroup(R.layout.view_message)
public class NotificationMessageView extends RelativeLayout {

    ImageLoader imageLoader;

    @DrawableRes(R.drawable.message_bubble)
    Drawable bubble;

    @DrawableRes(R.drawable.message_bubble_mirrored)
    Drawable bubbleMirrored;

    @DrawableRes
    Drawable bubble_green_gradient;

    @ViewById
    TextView tvMessage;

    @ViewById
    ImageView ivLeft;

    @ViewById
    View vBubble;

    @ViewById
    LinearLayout layoutButtons;

    @ViewById
    View vRightAnchor;

    @ViewById
    View vMessage;

    @ViewById
    TextView createdAt;

    @ViewById
    Button btnAction;

    @ViewById
    Button btnAction2;

    @ViewById
    TextView thanks;

    @ViewById
    RelativeLayout optLayout;

    @ViewById
    ImageView optionnalIv;

    @ViewById
    ProgressBar progressBar;

    @ColorRes
    int fm_blue;

    @ColorRes
    int fm_bubble_gray;


    /**
     * Null until bind runs; the click handlers read it, so bind must come before any button tap.
     */
    NotificationMessage message;

    public NotificationMessageView(Context context) {
        super(context);
    }

    public NotificationMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void bind(NotificationMessage message) {
        imageLoader = ImageLoader.getInstance();
        this.message = message;

        //Action button and action2 button (for surveys)
        if (message.shouldShowAction()) {
            btnAction.setVisibility(VISIBLE);
            if (message.isSurvey()) {
                // For surveys the button row is stretched between the message text's left and
                // right edges, and the first button gets weight 50. The cast resolves to
                // RelativeLayout.LayoutParams, so layoutButtons must sit in a RelativeLayout.
                // Actions 0 and 1 are read, so a survey needs at least two actions.
                RelativeLayout.LayoutParams relParams = (LayoutParams) layoutButtons.getLayoutParams();
                LinearLayout.LayoutParams linParams = (LinearLayout.LayoutParams) btnAction.getLayoutParams();
                relParams.addRule(ALIGN_LEFT, tvMessage.getId());
                relParams.addRule(ALIGN_RIGHT, tvMessage.getId());
                linParams.weight = 50f;
                btnAction.setText(((MessageAction) message.getMessageActions().get(0)).getText().toUpperCase());
                btnAction2.setText(((MessageAction) message.getMessageActions().get(1)).getText().toUpperCase());
                btnAction2.setVisibility(VISIBLE);
            } else {
                btnAction.setText(message.getDisplayedAction().toUpperCase());
                btnAction2.setVisibility(GONE);
            }
        } else {
            btnAction.setVisibility(GONE);
            btnAction2.setVisibility(GONE);
        }

        //Text and bubble
        if (TextUtils.isEmpty(message.getContent())) {
            tvMessage.setVisibility(GONE);
        } else {
            tvMessage.setVisibility(VISIBLE);
        }
        // User messages get the mirrored bubble, the green gradient and white text, with the
        // avatar hidden. Other messages load their avatar from getImageUrl and use the plain
        // bubble, a gray background and black text.
        if (message.isUser()) {
            // setBackground(Drawable) exists only from API 16, so older releases use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                vBubble.setBackgroundDrawable(bubbleMirrored);
                vMessage.setBackgroundDrawable(bubble_green_gradient);
            } else {
                vBubble.setBackground(bubbleMirrored);
                vMessage.setBackground(bubble_green_gradient);
            }
            ivLeft.setVisibility(GONE);
            vRightAnchor.setVisibility(VISIBLE);
            tvMessage.setTextColor(Color.WHITE);
        } else {
            ivLeft.setVisibility(VISIBLE);
            vRightAnchor.setVisibility(GONE);
            ImageLoader.getInstance().displayImage(message.getImageUrl(), ivLeft);
            if (Build.VERSION.SDK_INT < 16) {
                vBubble.setBackgroundDrawable(bubble);
            } else {
                vBubble.setBackground(bubble);
            }
            tvMessage.setTextColor(Color.BLACK);
            vMessage.setBackgroundColor(fm_bubble_gray);
        }
        tvMessage.setText(message.getContent());

        //Date
        Date displayedDate = message.getCreatedAt();
        // Without a date the label is hidden and the method returns early, but the optional image
        // is still handled.
        if (displayedDate == null) {
            createdAt.setVisibility(GONE);
            displayOptionnalImage(message);
            return;
        }
        String displayed;
        // Both sides are truncated to midnight, so any time today matches: a message at 09:05
        // today reads "aujourd'hui, 09:05".
        if (removeTime(displayedDate).equals(removeTime(Calendar.getInstance().getTime()))) {
            displayed = "aujourd'hui, " + (new SimpleDateFormat("HH':'mm", Locale.FRANCE)).format(displayedDate);
        } else if (removeTime(displayedDate).equals(removeTime(new Date(System.currentTimeMillis() - 24 * 3600 * 1000 /*24h_in_ms*/)))) {
            displayed = "hier, " + (new SimpleDateFormat("HH':'mm", Locale.FRANCE)).format(displayedDate);
        } else {
            displayed = (new SimpleDateFormat("dd/MM',' HH':'mm", Locale.FRANCE)).format(displayedDate);
        }

        createdAt.setVisibility(VISIBLE);
        createdAt.setText(displayed);

        //Optionnal image
        displayOptionnalImage(message);
    }

    private void displayOptionnalImage(NotificationMessage message) {
        // A zero or negative height skips the image. The height goes through UnitUtils.dipToPixed,
        // and the result sets the image height and both sides of the progress bar.
        if (message.getOptImageHeight() > 0) {
            optLayout.setVisibility(VISIBLE);
            progressBar.getLayoutParams().height = UnitUtils.dipToPixed(getContext(), message.getOptImageHeight());
            progressBar.getLayoutParams().width = UnitUtils.dipToPixed(getContext(), message.getOptImageHeight());
            optionnalIv.getLayoutParams().height = UnitUtils.dipToPixed(getContext(), message.getOptImageHeight());
            optionnalIv.requestLayout();
            // The image is loaded asynchronously rather than bound to a view. Only completion
            // hides the spinner and shows the image, so after a failure or cancel the spinner
            // stays visible.
            imageLoader.loadImage(message.getOptImageUrl(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    optionnalIv.setImageBitmap(loadedImage);
                    progressBar.setVisibility(GONE);
                    optionnalIv.setVisibility(VISIBLE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    /**
     * Zeroes hour, minute, second and millisecond in the default time zone, so 14:37:12.500
     * becomes 00:00:00.000 of the same day. Two dates fall on the same calendar day exactly when
     * their results are equal.
     */
    private Date removeTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Both branches hand the message to the host activity, which requires this view's context to
     * be a MessageThreadActivity. Surveys also hide the buttons, show the thanks view and set
     * treatedAt to now.
     */
    @Click
    void btnAction() {
            if (message.isSurvey()) {
                ((MessageThreadActivity) getContext()).takeActionForMessage(message);
                layoutButtons.setVisibility(GONE);
                thanks.setVisibility(VISIBLE);
                message.setTreatedAt(new Date());
            } else {
                ((MessageThreadActivity) getContext()).takeActionForMessage(message);
            }
    }


    /**
     * Shown by bind only for surveys, and runs the same survey steps as btnAction: act, hide the
     * buttons, show the thanks view and mark the message treated.
     */
    @Click
    void btnAction2(){
        ((MessageThreadActivity) getContext()).takeActionForMessage(message);
        layoutButtons.setVisibility(GONE);
        thanks.setVisibility(VISIBLE);
        message.setTreatedAt(new Date());
    }

}
