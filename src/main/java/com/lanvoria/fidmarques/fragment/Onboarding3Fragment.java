/*
 * Plays a scripted onboarding animation the first time the page becomes visible, and offers
 * sign-up and activation-code buttons that hand off to the host LoginActivity. Visibility
 * (setUserVisibleHint) and view binding (init) can arrive in either order, and whichever comes
 * second calls startAnimations, which posts one build of a single AnimatorSet. The build steps
 * must run in a fixed order because each chains its first animator after the field after and
 * leaves its own last animator there for the next step. onDestroyView cancels and drops the set,
 * so a later visible call builds a fresh one.
 */
package com.lanvoria.fidmarques.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.LoginActivity;
import com.lanvoria.fidmarques.dialog.CodeDialog;
import com.lanvoria.fidmarques.dialog.CodeDialog_;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Views and beans are filled in by the Onboarding3Fragment_ subclass, so instances must come from
 * that subclass for these fields to be non-null.
 */
@EFragment(R.layout.view_wizard_page_3)
public class Onboarding3Fragment extends Fragment {

    @ViewById
    View shoot;

    @ViewById
    ImageView ticketSample;

    @ViewById
    View greenBar;

    @ViewById
    RelativeLayout ballPoints;

    @ViewById
    TextView ballText;

    @ViewById
    RelativeLayout animLayout;

    @ViewById
    TextView presentationText;

    @ViewById
    Button btnSignUp;

    @ViewById
    ImageView finalImage;

    @Bean
    Stats stats;

    @Bean
    FidMarquesApiClient apiClient;

    ImageLoader imageLoader;

    Activity mActivity;
    /**
     * Shared by every build step. It is created on first visibility and is null again after
     * onDestroyView; a non-null but unstarted set means visibility came before the views.
     */
    AnimatorSet set;
    // Last animator of the chain built so far; the next step is played after it
    ObjectAnimator after;

    /**
     * Display size in pixels, filled by getScreenSize just before the build; only width is read,
     * by moveCards.
     */
    int width;
    int height;

    /**
     * Keeps one view lifetime to a single posted build, even when both init and setUserVisibleHint
     * reach startAnimations.
     */
    boolean animationStarted;
    /**
     * True between onPause and onResume; smoothAppear reads it to skip the statistics call.
     */
    boolean isPaused;

    @Override
    public void onPause() {
        isPaused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        isPaused = false;
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops further steps from running on views about to be released; nulling set
        // lets the next setUserVisibleHint(true) build a new one.
        if(set != null) {
            set.cancel();
            set = null;
        }

        // Reset so startAnimations can run again for the next view.
        animationStarted = false;

        super.onDestroyView();
    }

    @AfterViews
    public void init() {
        // These starting values match the chain: shoot pulses from 0.5, and finalImage fades in
        // from 0 in smoothAppear.
        shoot.setAlpha(0.5f);
        imageLoader = ImageLoader.getInstance();

        finalImage.setAlpha(0f);

        // Covers visibility arriving before the views: the set was created then, but nothing could
        // be built.
        if(set != null && !set.isStarted()) startAnimations();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first visible call per view lifetime creates the set; if animLayout is still
        // null, init starts the build later.
        if(isVisibleToUser && set == null) {
            set = new AnimatorSet();
            if(animLayout != null) startAnimations();
        }
    }

    private void startAnimations() {
        if(!animationStarted) {
            animationStarted = true;
            // Posting defers the build to a later turn of the UI thread, so the sizes and
            // positions the animators capture are read after layout rather than as zero.
            animLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Stops if the fragment was detached while the runnable waited; moveCards
                    // needs width.
                    if(getScreenSize() == -1) {
                        return;
                    }

                    // With these durations a full run lasts about 14.3 s: shoot ends at 2.7 s,
                    // scan at 8.1 s, the ticket move at 9.1 s, the three cards at 13.3 s and the
                    // fade at 14.3 s.
                    animationShoot();
                    scanTicket();
                    moveTicket();
                    moveCards();
                    smoothAppear();
                    set.start();
                }


            });
        }
    }

    /**
     * Final crossfade: the text and the animation area fade out while finalImage fades in, all for
     * 1 s after the last card move.
     */
    private void smoothAppear() {
        ObjectAnimator anim  = ObjectAnimator.ofFloat(presentationText, "alpha", 1, 0);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(animLayout, "alpha", 1, 0);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(finalImage, "alpha", 0, 1);

        anim.setDuration(1000);
        anim2.setDuration(1000);
        anim3.setDuration(1000);

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Counts the screen as watched only if the fragment is resumed when the fade
                // begins.
                if(!isPaused) stats.userWatchedHowItWorksScreen3();
            }
        });

        set.play(anim).with(anim2).with(anim3).after(after);
    }

    /**
     * Tints ballPoints when anim starts: g 1 gives orange, 2 green and 3 blue; any other value
     * leaves the background unchanged, and img is not read.
     */
    private void addStartListener(ObjectAnimator anim, final ImageView img, final int g) {
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(g == 1) ballPoints.setBackgroundResource(R.drawable.oval_orange);
                else if(g == 2) ballPoints.setBackgroundResource(R.drawable.oval_green);
                else if(g == 3) ballPoints.setBackgroundResource(R.drawable.oval_blue);
            }
        });
    }

    /**
     * When anim ends, cardHere is hidden and put back at y 0.
     */
    private void addEndListener(ObjectAnimator anim, final RelativeLayout cardHere) {
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cardHere.setAlpha(0);
                cardHere.setY(0);
            }
        });
    }

    /**
     * Runs three identical passes of ballPoints, each chained after the previous pass's move1; the
     * ball is hidden first so it stays invisible until the first pass fades it in.
     */
    private void moveCards() {
        ballPoints.setAlpha(0);

        for(int i = 0; i < 3; i++) {
            // x runs from a quarter of the layout width to three quarters of the screen width,
            // using integer division: for a 1080 px screen, (1080 / 4) * 3 = 810.
            ObjectAnimator move1 = ObjectAnimator.ofFloat(ballPoints, "x", animLayout.getWidth() / 4, (width / 4) * 3);
            move1.setDuration(1400);

            // Start and end are equal, so this only pins y at half the layout height during the
            // pass.
            ObjectAnimator down1 = ObjectAnimator.ofFloat(ballPoints, "y", (animLayout.getHeight() / 2), animLayout.getHeight() / 2);
            down1.setDuration(1400);

            // Hiding the ball at each pass end makes the next pass fade it in again from 0.
            move1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ballPoints.setAlpha(0);
                }
            });

            ObjectAnimator alpha = ObjectAnimator.ofFloat(ballPoints, "alpha", 0, 1);
            // Shorter than the 1400 ms move, so the ball is fully visible for its last 500 ms.
            alpha.setDuration(900);

            set.play(move1).with(alpha).with(down1).after(after);

            // The next pass, and then smoothAppear, wait for this move to end.
            after = move1;
        }
    }

    /**
     * Reverses the scan zoom: ticketSample shrinks from 1.8 to 1 while moving to x 20 and up to y
     * 0, all in 1 s.
     */
    private void moveTicket() {
        ObjectAnimator anim = ObjectAnimator.ofFloat( ticketSample, "scaleX", 1.8f, 1f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat( ticketSample, "scaleY", 1.8f, 1f);

        anim.setDuration(1000);
        anim2.setDuration(1000);

        // The start x is captured when the set is built, not when this step begins.
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(ticketSample, "x", ticketSample.getX(), 20f);
        // Starts where fallDownTicket ends, so the ticket does not jump.
        ObjectAnimator doBoundY = ObjectAnimator.ofFloat(ticketSample, "y", animLayout.getHeight() - (ticketSample.getHeight() * 1.8f), 0);

        anim3.setDuration(1000);
        doBoundY.setDuration(1000);

        set.play(anim).with(anim2).with(anim3).with(doBoundY).after(after);
        after = anim;
    }

    private void scanTicket() {
        ObjectAnimator greenbar_anim = ObjectAnimator.ofFloat(greenBar, "scaleX", .2f, 1f);
        greenbar_anim.setDuration(400);
        // The bar is made visible only when this step actually starts.
        greenbar_anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                greenBar.setScaleX(0.2f);
                greenBar.setVisibility(View.VISIBLE);
            }
        });
        set.play(greenbar_anim).after(after);

        // Starts near the vertical centre and rises to y 60 while the ticket grows; for example, a
        // layout of 800 and a bar of 20 give (800 - 10) / 2 = 395.
        ObjectAnimator greenbar_anim_moveY = ObjectAnimator.ofFloat(greenBar, "y", ((animLayout.getHeight() - (greenBar.getHeight() / 2)) / 2), 60);
        greenbar_anim_moveY.setDuration(1000);

        set.play(greenbar_anim_moveY).after(greenbar_anim);

        // With the pivot at the top centre, the 1.8x zoom grows downward and sideways from the top
        // edge.
        ticketSample.setPivotY(0);
        ticketSample.setPivotX(ticketSample.getWidth() / 2);

        ObjectAnimator alphaOut_default = ObjectAnimator.ofFloat(ticketSample, "scaleX", 1f, 1.8f);
        ObjectAnimator alphaOut_default2 = ObjectAnimator.ofFloat(ticketSample, "scaleY", 1f, 1.8f);
        alphaOut_default.setDuration(1000);
        alphaOut_default2.setDuration(1000);

        set.play(alphaOut_default).with(alphaOut_default2).after(greenbar_anim);

        // Lowers the ticket over 3.6 s until its enlarged height, 1.8 times the unscaled one,
        // reaches the layout bottom, alongside the three 1.2 s bar sweeps.
        ObjectAnimator fallDownTicket = ObjectAnimator.ofFloat(ticketSample, "y", 0, animLayout.getHeight() - (ticketSample.getHeight() * 1.8f));
        fallDownTicket.setDuration(3600);

        set.play(fallDownTicket).after(alphaOut_default);

        // Three chained 1.2 s sweeps: down to 60 px above the bottom, back to 60, then to 80 % of
        // the height.
        ObjectAnimator greenbar_anim_moveY2 = ObjectAnimator.ofFloat(greenBar, "y", 60, animLayout.getHeight() - 60);
        greenbar_anim_moveY2.setDuration(1200);
        set.play(greenbar_anim_moveY2).after(alphaOut_default);

        ObjectAnimator greenbar_anim_moveY3 = ObjectAnimator.ofFloat(greenBar, "y", animLayout.getHeight() - 60, 60);
        greenbar_anim_moveY3.setDuration(1200);
        set.play(greenbar_anim_moveY3).after(greenbar_anim_moveY2);

        ObjectAnimator greenbar_anim_moveY4 = ObjectAnimator.ofFloat(greenBar, "y", 60, animLayout.getHeight() * 0.8f);
        greenbar_anim_moveY4.setDuration(1200);
        set.play(greenbar_anim_moveY4).after(greenbar_anim_moveY3);

        ObjectAnimator greenbar_anim2 = ObjectAnimator.ofFloat(greenBar, "alpha", 1, 0);
        greenbar_anim2.setDuration(400);
        set.play(greenbar_anim2).after(greenbar_anim_moveY4).after(300);
        // moveTicket chains after this fade.
        after = greenbar_anim2;
    }

    /**
     * Records the tap, then asks the host to sign up; the cast requires the host to be a
     * LoginActivity.
     */
    @Click
    public void btnSignUp() {
        stats.userTouchedSignUp();
        ((LoginActivity)getActivity()).signUp();
    }

    /**
     * Opens the code dialog. A validated code switches the dialog to its loading state and is
     * passed with the dialog to the host LoginActivity; the other two callbacks do nothing.
     */
    @Click
    public void btnCode() {
        CodeDialog codeDialog;

        codeDialog = new CodeDialog_();
        codeDialog.setOnCodeValidated(new CodeDialog.OnCodeValidated() {
            @Override
            public void onCodeValidated(String code) {
                codeDialog.showLoading();
                ((LoginActivity)getActivity()).checkActivationCode(code, codeDialog);
            }

            @Override
            public void onGodModeActivated(boolean is) {}

            @Override
            public void onCustomHostChanged(boolean changed) {}
        });

        codeDialog.show(getFragmentManager(), "code_dialog");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * Pulses shoot three times between alpha 0.5 and 1 (400 ms each way), then shrinks it to
     * nothing in 300 ms: 3 x 800 + 300 = 2700 ms. The first pulse has no predecessor, so it plays
     * when the set starts.
     */
    private void animationShoot() {
        ObjectAnimator anim_out = ObjectAnimator.ofFloat( shoot, "alpha", 0.5f, 1f);
        ObjectAnimator anim2_out = ObjectAnimator.ofFloat( shoot, "alpha", 1f, 0.5f);
        anim_out.setDuration(400);
        anim2_out.setDuration(400);
        set.play(anim_out);

        set.play(anim2_out).after(anim_out);
        ObjectAnimator anim_out_l = anim_out;
        ObjectAnimator anim2_out_l = anim2_out;

        // Two more pulses, each chained after the previous fade back to 0.5.
        for(int i = 0; i < 2; i++) {
            anim_out_l = ObjectAnimator.ofFloat( shoot, "alpha", 0.5f, 1f);
            anim_out_l.setDuration(400);

            set.play(anim_out_l).after(anim2_out_l);

            anim2_out_l = ObjectAnimator.ofFloat( shoot, "alpha", 1f, 0.5f);
            anim2_out_l.setDuration(400);

            set.play(anim2_out_l).after(anim_out_l);
        }

        ObjectAnimator scale_x = ObjectAnimator.ofFloat( shoot, "scaleX", 1f, 0f);
        ObjectAnimator scale_y = ObjectAnimator.ofFloat( shoot, "scaleY", 1f, 0f);
        scale_x.setDuration(300);
        scale_y.setDuration(300);

        set.play(scale_x).with(scale_y).after(anim2_out_l);
        // scanTicket starts when the shrink ends.
        after = scale_x;
    }

    // Stores the display size in width/height; returns -1 when the fragment is not attached
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private int getScreenSize() {
        if(!isAdded()) {
            return -1;
        }

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // Display.getSize exists from API 13; older versions use the deprecated getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
            height = size.y;
        } else {
            width = display.getWidth();  // deprecated
            height = display.getHeight();  // deprecated
        }

        return 0;
    }

    public void resetAnimations() {
    }
}
