/*
 * Shows a sliding banner of in-app notifications and bonus rewards on top of an activity.
 * Notifications and their message threads go into two parallel queues. Binding the head schedules
 * showNext five seconds later, and showNext drops that head and then either binds the next one or
 * fades the banner out. The touch listener handles drags, swipes and taps: it reports swipe
 * dismissals to OnMessageDismissListener and passes taps to the click listener, which reports the
 * head thread to OnMessageOpenListener. Hiding parks the view far off screen at zero alpha, and
 * below Honeycomb visibility is toggled as well.
 */
package com.lanvoria.fidmarques.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.PotActivity_;
import com.lanvoria.fidmarques.model.MessageThread;
import com.lanvoria.fidmarques.model.NotificationMessage;
import com.lanvoria.kit.internal.models.ReceiptInstantReward;
import com.lanvoria.kit.internal.utils.UnitUtils;

import java.util.LinkedList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

//TODO May be convert it to EView
@EViewGroup(R.layout.view_in_app_notification)
public class InAppMessageView extends RelativeLayout {

    /**
     * Filled by storeScreenSize from the default display and left at 0 in edit mode; the parked x
     * used for hiding, -screenWidth - 500, depends on it.
     */
    private int screenWidth;
    private int screenHeight;

    @ViewById
    ImageView ivAvatar;

    @ViewById
    TextView tvMessage;

    /**
     * Raw screen x of the finger at ACTION_DOWN; drag and swipe distances in onTouch are measured
     * from it.
     */
    private float x;
    /**
     * View x at ACTION_DOWN: the base for drag positioning, the target of the slide home, and
     * where animatorListener puts the view back after a swipe.
     */
    private float rawX;
    /**
     * Set by a click on the banner; the pending showNext then drops the head without fading it,
     * because the click already hid the view.
     */
    boolean abortDisplay;
    /**
     * Set when a swipe has sent the view off screen; showNext and hideBonus then skip their
     * fade-out and clear the flag.
     */
    boolean hasBeenDismissed;
    /**
     * True from showBonus until hideBonus runs; while it is set, clicks are ignored and swipes
     * report no dismissal.
     */
    boolean bonusMode;
    /**
     * Resting x, captured in init before the view is parked off screen; every show moves the view
     * back to it.
     */
    private float saveX;

    /**
     * List of all the notification messages. We treat the first element with care
     */
    LinkedList<NotificationMessage> notificationMessagesQueue;

    /**
     * List of all the linked message objects. We treat the first element with care
     */
    LinkedList<MessageThread> messageThreadQueue;

    /**
     * True while the queue is being worked through; showNotification only starts a cycle when it
     * is false, otherwise the new message waits in the queues.
     */
    boolean notificationDisplayed;

    OnMessageDismissListener onMessageDismissListener;
    OnMessageOpenListener onMessageOpenListener;

    /**
     * Receives the head notification when a swipe removes it outside bonus mode.
     */
    public interface OnMessageDismissListener {
        void onMessageDissmissed(NotificationMessage notification);
    }
    /**
     * Receives the head message thread when the banner is clicked outside bonus mode.
     */
    public interface OnMessageOpenListener {
        void onMessageOpen(MessageThread messageThread);
    }

    @SuppressWarnings("unused")
    public InAppMessageView(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public InAppMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMessageOpenListener(OnMessageOpenListener onMessageOpenListener) {
        this.onMessageOpenListener = onMessageOpenListener;
    }

    public void setOnMessageDismissListener(OnMessageDismissListener onMessageDismissListener) {
        this.onMessageDismissListener = onMessageDismissListener;
    }

    /**
     * Runs once the child views are bound. The screen size must be read before the view is parked
     * at -screenWidth - 500, and saveX must be taken before that move so that later shows can
     * return to the resting spot; for example, a 1080 px wide screen parks it at x = -1580.
     */
    @AfterViews
    void init() {
        notificationMessagesQueue = new LinkedList<>();
        messageThreadQueue = new LinkedList<>();
        //getScreenSize
        storeScreenSize();
        setOnTouchListener(onTouchListener);
        setOnClickListener(onClickListener);
        setAlpha(0f);
        saveX = getX();
        setX(-1 * screenWidth - 500);
        hideIf();
    }

    /**
     * Shows a reward apart from the notification queues: the view returns to saveX, fades in over
     * 500 ms, and hideBonus is scheduled at once, so the reward leaves five seconds later.
     */
    public void showBonus(ReceiptInstantReward instantReward) {
        bonusMode = true;
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        setX(saveX);
        showIf();
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        fadeInAnimator.setDuration(500);
        final AnimatorSet fadeInSet = new AnimatorSet();
        fadeInSet.play(fadeInAnimator);
        fadeInSet.start();
        bind(instantReward.getImageUrl(), instantReward.getDisplayedBonus());
        hideBonus();
    }

    /**
     * Each call adds one entry to both queues, and every removal pops both, so index 0 of each
     * always describes the same message. Only an idle banner starts the display cycle; while a
     * cycle runs, the new pair just waits its turn.
     */
    public void showNotification(NotificationMessage notification, MessageThread messageThread) {
        if (!notificationDisplayed) {
            abortDisplay = false;
            notificationMessagesQueue.add(notification);
            messageThreadQueue.add(messageThread);
            startShowingNotifications();
        } else {
            notificationMessagesQueue.add(notification);
            messageThreadQueue.add(messageThread);
        }

        //TODO take into account that its already showing
        showIf();
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }

    }

    /**
     * Marks the cycle as running before binding, so a showNotification arriving meanwhile only
     * queues. The fade-in starts from the current alpha, which every hiding path leaves at 0.
     */
    private void startShowingNotifications() {
        notificationDisplayed = true;
        bindNotification();
        setX(saveX);
        animate().alpha(1f).setDuration(500);
    }

    /**
     * Shows the head of the queue and schedules showNext, so each bound message stays for five
     * seconds. The queue must hold at least one entry here, or getFirst throws.
     */
    private void bindNotification() {
        NotificationMessage notificationMessage = notificationMessagesQueue.getFirst();
        bind(notificationMessage.getImageUrl(), notificationMessage.getContent());
        setX(saveX);
        showNext();
    }

    /**
     * Runs five seconds after showBonus. After a swipe the view is already off screen, so it is
     * only parked and the swipe flag cleared; otherwise it fades out over 500 ms and is parked
     * when the fade ends.
     */
    @UiThread(delay = 5000)
    protected void hideBonus() {
        bonusMode = false;
        if (hasBeenDismissed) {
            setX(-1 * screenWidth - 500);
            hideIf();
            hasBeenDismissed = false;
            return;
        }
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        fadeOutAnimator.setDuration(500);
        final AnimatorSet fadeOutSet = new AnimatorSet();
        fadeOutSet.play(fadeOutAnimator);
        fadeOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setX(-1 * screenWidth - 500);
                hideIf();
            }
        });
        fadeOutSet.start();
    }

    /**
     * Ends the five-second slot of the head message, with three outcomes: a clicked head is
     * dropped and the cycle restarts with the next message if there is one; the last message fades
     * out; otherwise the next message is swapped in.
     */
    @UiThread(delay = 5000)
    protected void showNext() {

        //In case the message has been opened
        if (abortDisplay) {
            // The opened message leaves the queue; the ones queued behind it are shown next.
            notificationMessagesQueue.removeFirst();
            messageThreadQueue.removeFirst();
            hasBeenDismissed = false;
            notificationDisplayed = false;
            // The click already hid the banner, so a remaining message goes through the full 500
            // ms fade-in rather than a swap.
            if (!notificationMessagesQueue.isEmpty()) {
                abortDisplay = false;
                setVisibility(VISIBLE);
                startShowingNotifications();
            }
            return;
        }

        notificationMessagesQueue.removeFirst();
        messageThreadQueue.removeFirst();
        // The queues were popped before this check, so an empty queue means the message just shown
        // was the last one.
        if (notificationMessagesQueue.isEmpty()) {
            if (hasBeenDismissed) {
                setX(-1 * screenWidth - 500);
                hideIf();
                hasBeenDismissed = false;
                notificationDisplayed = false;
                return;
            }
            ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
            fadeOutAnimator.setDuration(500);
            final AnimatorSet fadeOutSet = new AnimatorSet();
            fadeOutSet.play(fadeOutAnimator);
            fadeOutSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // notificationDisplayed is cleared as soon as the fade starts. If
                    // showNotification begins a new cycle during the 500 ms fade, the view stays
                    // in place instead of being parked.
                    if (!notificationDisplayed) {
                        setX(-1 * screenWidth - 500);
                        hideIf();
                    }
                }
            });
            fadeOutSet.start();
            notificationDisplayed = false;
        } else {
            // After a swipe the view is invisible, but the next message still has to come in:
            // bindNotification restores saveX, and the fade-in waits 400 ms before running for 200
            // ms.
            if (hasBeenDismissed) {
                setAlpha(0f);
                bindNotification();
                animate().alpha(1f).setDuration(200).setStartDelay(400);
                hasBeenDismissed = false;
                return;
            }
            // The old message fades out in 200 ms, the next one is bound once the view is fully
            // transparent, and it then fades back in over 200 ms.
            ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).setDuration(200);
            fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    bindNotification();
                    animate().alpha(1f).setDuration(200);
                }
            });
            fadeOutAnimator.start();
        }
    }


    /**
     * Only below Honeycomb does this clear the animation and set GONE; on later versions it does
     * nothing, and a hidden banner is simply transparent and off screen.
     */
    private void hideIf() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            clearAnimation();
            setVisibility(View.GONE);
        }
    }

    /**
     * Counterpart of hideIf: the view is made visible again only below Honeycomb.
     */
    private void showIf() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            clearAnimation();
            setVisibility(VISIBLE);
        }
    }

    /**
     * The image goes through the shared ImageLoader into ivAvatar, while the text is set at once.
     */
    private void bind(String imageUrl, String message) {
        ImageLoader.getInstance().displayImage(imageUrl, ivAvatar);
        tvMessage.setText(message);
    }


    /**
     * Hides the banner and opens the head message thread. Setting abortDisplay makes the pending
     * showNext drop that head instead of fading it. Below Honeycomb, a click that arrives while
     * the view sits at the parked x also starts PotActivity_; the tap path in onTouch parks the
     * view just before performClick, so taps meet that condition.
     */
    View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (bonusMode) {
                return;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && getX() == (screenWidth * -1) - 500) {
                PotActivity_.intent(getContext()).start();
            }
            abortDisplay = true;
            setX((screenWidth * -1) - 500);
            hideIf();
            setAlpha(0);
            if (onMessageOpenListener != null) {
                if (messageThreadQueue.size() > 0) {
                    onMessageOpenListener.onMessageOpen(messageThreadQueue.getFirst());
                }
            }



        }
    };

    /**
     * Finishes a swipe-out: the view becomes transparent and moves back to its pre-drag x, so the
     * next bound message can fade in where the banner rests.
     */
    AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(final Animator animation) {
            clearAnimation();
            setAlpha(0f);
            setX(rawX);
            hideIf();
        }
    };

    /**
     * Drags the banner horizontally and, on release, chooses between a swipe out to either side, a
     * slide back home and a tap.
     */
    OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean consumed = true;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = event.getRawX();
                    rawX = getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Places the view at the finger's displacement minus its starting x. For
                    // example, with the view at 0 and the finger moving from 100 to 160, x becomes
                    // -(100 + (0 - 160)) = 60.
                    setX((x + (rawX - event.getRawX())) * -1);
                    break;
                case MotionEvent.ACTION_UP:

                    // Swipe and tap limits obtained from UnitUtils.dipToPixed for 50 and 10; both
                    // are compared with the finger's horizontal travel.
                    final int SWIPE_THRESHOLD = UnitUtils.dipToPixed(getContext(), 50);
                    final int TAP_THRESHOLD = UnitUtils.dipToPixed(getContext(), 10);


                    ObjectAnimator homeSlideAnim;
                    float currentX = getX();

                    // x minus the release position is positive when the finger moved left; for
                    // example, a move from 300 to 200 gives 100, which counts as a swipe left once
                    // it exceeds SWIPE_THRESHOLD.
                    if (x - event.getRawX() > SWIPE_THRESHOLD) {
                        // Going left
                        homeSlideAnim = ObjectAnimator.ofFloat(InAppMessageView.this, "x", currentX, (getWidth() * -1) - 200);
                        if (onMessageDismissListener != null && notificationMessagesQueue.size() > 0 && !bonusMode) {
                            //First element of the queue has been dismissed
                            onMessageDismissListener.onMessageDissmissed(notificationMessagesQueue.getFirst());
                        }
                        homeSlideAnim.addListener(animatorListener);
                        hasBeenDismissed = true;
                    } else if (x - event.getRawX() < (SWIPE_THRESHOLD * -1)) {
                        // Going right
                        homeSlideAnim = ObjectAnimator.ofFloat(InAppMessageView.this, "x", currentX, screenWidth + getHeight() + 200);
                        if (onMessageDismissListener != null && notificationMessagesQueue.size() > 0 && !bonusMode) {
                            //First element of the queue has been dismissed
                            onMessageDismissListener.onMessageDissmissed(notificationMessagesQueue.getFirst());
                        }
                        homeSlideAnim.addListener(animatorListener);
                        hasBeenDismissed = true;
                    } else {
                        // Staying home
                        homeSlideAnim = ObjectAnimator.ofFloat(InAppMessageView.this, "x", currentX, rawX);
                    }

                    // A release within TAP_THRESHOLD in either direction counts as a tap only when
                    // the chosen animation has no listener, which means it is the slide home and
                    // not a swipe out.
                    if (x - event.getRawX() < TAP_THRESHOLD && x - event.getRawX() > TAP_THRESHOLD * -1) {
                        // A tap: hide the view and hand over to the click listener
                        if (homeSlideAnim.getListeners() == null || homeSlideAnim.getListeners().size() == 0) {
                            setVisibility(GONE);
                            setX(-1 * screenWidth - 500);
                            hideIf();
                            InAppMessageView.this.performClick();
                            consumed = false;
                        }
                    }

                    final AnimatorSet bounceBackSet = new AnimatorSet();
                    bounceBackSet.play(homeSlideAnim);
                    bounceBackSet.start();
                    break;
            }
            return consumed;
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The context must be an Activity, or the cast fails. In the layout editor the method returns
     * early and both sizes stay 0. API 13 and later use Display.getSize; older versions use the
     * deprecated getWidth and getHeight.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void storeScreenSize() {
        if (isInEditMode()) {
            return;
        }
        Activity activity = (Activity) getContext();
        Display display = activity.getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        } else {
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }
    }
}
