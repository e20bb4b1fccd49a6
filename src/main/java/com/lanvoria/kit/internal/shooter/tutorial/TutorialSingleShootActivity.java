/*
 * Runs a fullscreen animated tutorial for the single-shot capture screen. ShooterTutorialView
 * drives it through a listener. After an 800 ms delay, startTutorialAnimations fades the view in,
 * registers the listener, starts the view's animations and resets the overlay. Each drawBoxForStep
 * callback runs nextStepAnimation. That method flies the message box out, swaps its text and
 * colours for the step, flies it back in, and then draws frame lines: horizontal lines at step 2
 * and the full frame at steps 3 and 4. The showReview callback opens a delayed dialog that either
 * replays the tutorial or finishes with result code 5.
 */
package com.lanvoria.kit.internal.shooter.tutorial;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.kit.R;
import com.lanvoria.kit.internal.shooter.MultishootManager;
import com.lanvoria.kit.internal.shooter.view.CustomBox;
import com.lanvoria.kit.internal.utils.UnitUtils;
import com.lanvoria.kit.internal.view.ShooterTutorialView;

public class TutorialSingleShootActivity extends AppCompatActivity {
    /**
     * Source of the step callbacks; the listener is registered again on each start, including
     * replays from the dialog.
     */
    private ShooterTutorialView shooterTutorialView;
    /**
     * Message panel that leaves and re-enters the screen between steps; its entrance and exit
     * transforms are set in nextStepAnimation.
     */
    private CustomBox customBox;
    /**
     * Set to GONE on create and INVISIBLE on reset; it becomes VISIBLE only at step 4.
     */
    private ProgressBar progress_bar;
    /**
     * The four lines form the frame. Top and bottom grow and shrink on scaleX; left and right use
     * scaleY with the pivot at their top edge.
     */
    private View rightLine;
    private View leftLine;
    private View topLine;
    private View botLine;
    /**
     * The border views are only faded through alpha and toggled through visibility; their colour
     * is never changed here.
     */
    private View topBorder;
    private View rightBorder;
    private View leftBorder;
    private View botBorder;
    /**
     * True until the first exit animation of customBox ends. It hides the box during that first
     * exit, so the box is not seen leaving before it has ever appeared. resetTutorial sets it back
     * to true.
     */
    private boolean firstBox = true;
    /**
     * The entrance duration is also reused for every line and border animation in hideLine,
     * hideVerticalLine and drawBox.
     */
    private static final long BOX_ANIMATION_IN_DURATION = 300;

    private static final long BOX_ANIMATION_OUT_DURATION = 300;
    /**
     * Shows "i" on steps 2 and 3 and is cleared at step 4; its background tint switches between
     * grey and green.
     */
    TextView title;
    TextView infoMessageTextView;
    /**
     * Shown only at step 4 and hidden again by resetTutorial.
     */
    private ImageView dontMove;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are set before setContentView, so the layout is inflated into a
        // fullscreen window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pek_single_shoot_tutorial_activity);

        customBox = findViewById(R.id.custom_box_single_shoot_tutorial);
        progress_bar = findViewById(R.id.progress_bar);
        title = findViewById(R.id.title);
        infoMessageTextView = findViewById(R.id.infoMessageTextView);
        dontMove = findViewById(R.id.dont_move);
        shooterTutorialView = findViewById(R.id.lanvoria_kit_shooter_single_shoot_tutorial_view);
        leftBorder = findViewById(R.id.single_shoot_tutorial_leftBorder);
        topBorder = findViewById(R.id.single_shoot_tutorial_topBorder);
        rightBorder = findViewById(R.id.single_shoot_tutorial_rightBorder);
        botBorder = findViewById(R.id.single_shoot_tutorial_botBorder);

        leftLine = findViewById(R.id.single_shoot_tutorial_leftLine);
        topLine = findViewById(R.id.single_shoot_tutorial_topLine);
        rightLine = findViewById(R.id.single_shoot_tutorial_rightLine);
        botLine = findViewById(R.id.single_shoot_tutorial_botLine);

        // GONE keeps the bar from taking layout space until resetTutorial switches it to
        // INVISIBLE.
        progress_bar.setVisibility(View.GONE);

        init();
    }

    @Override
    public void onBackPressed(){
        setResult(5);
        finish();
    }

    /**
     * The Handler is created on the UI thread inside onCreate. The posted start therefore runs on
     * the main looper 800 ms later, after the first layout pass has given shooterTutorialView a
     * height.
     */
    private void init() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startTutorialAnimations();
            }
        }, 800);
    }

    /**
     * Puts the overlay back to its starting look. It sets a grey 5 dp stroke on the message
     * background and a grey tint on the title, hides the progress bar and dontMove, makes the
     * lines yellow, animates away any visible frame, hides the box and re-arms firstBox. It runs
     * on every start, so a replay begins from the same state as the first run.
     */
    private void resetTutorial() {
        int boxBackgroundColor = getResources().getColor(R.color.lanvoria_kit_v2_grey);

        // The cast requires the message background to be a GradientDrawable. Step 4 re-strokes the
        // same drawable in green, and this line restores grey.
        GradientDrawable solidBox = (GradientDrawable) infoMessageTextView.getBackground();
        solidBox.setStroke(UnitUtils.dipToPixed(getApplicationContext(), 5), boxBackgroundColor);

        title.getBackground().setColorFilter(boxBackgroundColor, PorterDuff.Mode.SRC_ATOP);

        progress_bar.setVisibility(View.INVISIBLE);
        dontMove.setVisibility(View.INVISIBLE);
        changeBoxColor(false);
        hideLine();
        customBox.setVisibility(View.INVISIBLE);
        firstBox = true;
    }

    /**
     * The view fades from alpha 0 to 1 with the default duration. The listener is set before
     * startAnimations, so no step callback can be issued without a receiver.
     */
    private void startTutorialAnimations() {
        shooterTutorialView.setAlpha(0);
        shooterTutorialView.setVisibility(View.VISIBLE);
        shooterTutorialView.animate().alpha(1);
        shooterTutorialView.setListener(new ShooterTutorialView.ShooterTutorialViewListener() {
            @Override
            public void drawBoxForStep(int step) {
                nextStepAnimation(step);
            }

            @Override
            public void showReview() {
                showDialog();
            }
        });
        shooterTutorialView.startAnimations();

        // The reset runs after the view's animations start, within the same call on the UI thread.
        resetTutorial();
    }

    /**
     * Works in two phases on the same ViewPropertyAnimator. The exit phase moves the box down by
     * half the tutorial view's height and 50 px right, rotates it 45 degrees and fades it out over
     * 300 ms. Its end switches the content for the step and starts the entrance phase. The
     * entrance's end draws the lines. Steps other than 2, 3 and 4 only move the box out and back
     * in.
     */
    public void nextStepAnimation(final int step) {
        // Holds a resource id, not a colour; it is resolved to a colour only at step 4.
        int nextBoxColor = R.color.lanvoria_kit_v2_green;

        // Restores the normal bottom padding on every step, which undoes the larger bottom padding
        // that step 4 applies.
        infoMessageTextView.setPadding(getResources().getDimensionPixelSize(R.dimen.custom_box_normal_padding),getResources().getDimensionPixelSize(R.dimen.custom_box_padding_top),getResources().getDimensionPixelSize(R.dimen.custom_box_normal_padding),getResources().getDimensionPixelSize(R.dimen.custom_box_normal_padding));

        // customBox.animate() returns the same ViewPropertyAnimator each time. The setListener
        // call in the entrance phase therefore replaces this listener before the second animation
        // runs.
        customBox.animate().translationY(shooterTutorialView.getHeight()/2).translationX(50).rotation(45).alpha(0).setDuration(BOX_ANIMATION_OUT_DURATION).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // On the first step the box is still invisible from resetTutorial and stays so.
                // Later steps show it so its exit can be seen.
                if(firstBox){
                    customBox.setVisibility(View.INVISIBLE);
                }else {
                    customBox.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The box becomes visible only after the invisible first exit, so the entrance
                // that follows is the first thing the user sees of it.
                if(firstBox){
                    customBox.setVisibility(View.VISIBLE);
                    firstBox = false;
                }

                if(step == 2){
                    title.setText("i");
                    infoMessageTextView.setText(Html.fromHtml(getString(R.string.receiptDetected)));

                }else if(step == 3) {
                    title.setText("i");
                    infoMessageTextView.setText(Html.fromHtml(getString(R.string.fitInBoxMessage)));

                }else if(step == 4){
                    dontMove.setVisibility(View.VISIBLE);
                    title.setText("");



                    infoMessageTextView.setText(Html.fromHtml(getString(R.string.shootInProgress)));

                    int greenColor =  getResources().getColor(nextBoxColor);
                    progress_bar.setVisibility(View.VISIBLE);


                    infoMessageTextView.setPadding(getResources().getDimensionPixelSize(R.dimen.custom_box_normal_padding),getResources().getDimensionPixelSize(R.dimen.custom_box_padding_top),getResources().getDimensionPixelSize(R.dimen.custom_box_normal_padding),getResources().getDimensionPixelSize(R.dimen.custom_box_with_progress_bar));

                    GradientDrawable solidMessageBox = (GradientDrawable) infoMessageTextView.getBackground();
                    solidMessageBox.setStroke(UnitUtils.dipToPixed(getApplicationContext(), 5), greenColor);

                    title.getBackground().setColorFilter(greenColor, PorterDuff.Mode.SRC_ATOP);

                    changeBoxColor(true);
                }

                // The entrance starts from one full view height below, rotated -45 degrees.
                // translationX is left at the 50 px the exit reached, and alpha at 0, so both also
                // animate back to 0 and 1. For a 1000 px tall view, the box goes from y 500 at the
                // end of the exit to y 1000 and then rises to 0.
                customBox.setTranslationY(shooterTutorialView.getHeight());
                customBox.setRotation(-45);
                customBox.animate()
                        .translationY(0)
                        .translationX(0)
                        .rotation(0)
                        .alpha(1)
                        .setDuration(BOX_ANIMATION_IN_DURATION).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Lines are drawn only after the box has settled. Steps 3 and 4 share
                        // drawBox, whose visibility checks decide what is drawn.
                        if(step == 2) {
                            drawHorizontalLine();
                        }else if(step == 3){
                            drawBox();
                        }else if(step == 4){
                            drawBox();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }


    /**
     * Grows the top and bottom lines from zero width together over 300 ms. The top and bottom
     * borders are made visible at alpha 0, so drawBox's first branch can later fade them in.
     */
    private void drawHorizontalLine(){
        topLine.setVisibility(View.VISIBLE);
        botLine.setVisibility(View.VISIBLE);

        topBorder.setVisibility(View.VISIBLE);
        topBorder.setAlpha(0);

        botBorder.setVisibility(View.VISIBLE);
        botBorder.setAlpha(0);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(topLine, "ScaleX", 0, 1);
        ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(botLine, "ScaleX", 0, 1);
        animatorX.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorX2.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorX.setDuration(300);
        animatorX2.setDuration(300);

        // Two play calls with no with or after link start both animators together.
        AnimatorSet set = new AnimatorSet();
        set.play(animatorX);
        set.play(animatorX2);
        set.start();
    }

    /**
     * Waits one second and then builds the end-of-tutorial dialog. The positive button replays the
     * tutorial, and startTutorialAnimations resets everything. The negative button finishes with
     * result code 5.
     */
    private void showDialog() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(TutorialSingleShootActivity.this);
                builder.setMessage("Voulez-vous revoir ce tutoriel ?");

                builder.setPositiveButton("Revoir le tutoriel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startTutorialAnimations();
                    }
                });

                builder.setNegativeButton("Photographier mon ticket", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setResult(5);
                        finish();
                    }
                });

                // Back and outside touches do not dismiss the dialog, so the user must pick one of
                // the two buttons.
                builder.setCancelable(false);

                // The activity may have finished during the one-second wait, for example through
                // onBackPressed. In that case the dialog is not shown on a window that is going
                // away.
                if(!TutorialSingleShootActivity.this.isFinishing()) {
                    builder.show();
                }
            }
        }, 1000);
    }
    /**
     * Chooses its path by rightLine's visibility. With the full frame shown, the side lines shrink
     * toward their top and all borders fade together, and then the top and bottom lines shrink.
     * Otherwise only the top and bottom lines shrink. Both paths end with every line and border
     * INVISIBLE.
     */
    private void hideLine(){
        // A pivot of 0 makes the side lines collapse upward into the top corners rather than
        // toward their centre.
        leftLine.setPivotY(0);
        rightLine.setPivotY(0);
        if(rightLine.getVisibility() == View.VISIBLE){
            // The start values are set explicitly, so the first animation frame does not jump from
            // whatever scale or alpha is left over.
            leftLine.setScaleY(1);
            rightLine.setScaleY(1);

            leftBorder.setAlpha(1);
            rightBorder.setAlpha(1);
            topBorder.setAlpha(1);
            botBorder.setAlpha(1);
            ObjectAnimator animateScaleX = ObjectAnimator.ofFloat(topLine, "ScaleX", 1, 0);
            ObjectAnimator animateScaleX_2 = ObjectAnimator.ofFloat(botLine, "ScaleX", 1, 0);
            ObjectAnimator animateScaleY = ObjectAnimator.ofFloat(leftLine, "ScaleY", 1, 0);
            ObjectAnimator animateScaleY_2 = ObjectAnimator.ofFloat(rightLine, "ScaleY", 1, 0);

            animateScaleX.setInterpolator(new AccelerateDecelerateInterpolator());
            animateScaleX_2.setInterpolator(new AccelerateDecelerateInterpolator());
            animateScaleY.setInterpolator(new AccelerateDecelerateInterpolator());
            animateScaleY_2.setInterpolator(new AccelerateDecelerateInterpolator());

            animateScaleX.setDuration(BOX_ANIMATION_IN_DURATION);
            animateScaleX_2.setDuration(BOX_ANIMATION_IN_DURATION);
            animateScaleY.setDuration(BOX_ANIMATION_IN_DURATION);
            animateScaleY_2.setDuration(BOX_ANIMATION_IN_DURATION);

            ObjectAnimator animateAlpha = ObjectAnimator.ofFloat(leftBorder, "alpha", 1, 0);
            ObjectAnimator animateAlpha_2 = ObjectAnimator.ofFloat(topBorder, "alpha", 1, 0);
            ObjectAnimator animateAlpha_3 = ObjectAnimator.ofFloat(rightBorder, "alpha", 1, 0);
            ObjectAnimator animateAlpha_4 = ObjectAnimator.ofFloat(botBorder, "alpha", 1, 0);
            animateAlpha.setDuration(BOX_ANIMATION_IN_DURATION);
            animateAlpha_2.setDuration(BOX_ANIMATION_IN_DURATION);
            animateAlpha_3.setDuration(BOX_ANIMATION_IN_DURATION);
            animateAlpha_4.setDuration(BOX_ANIMATION_IN_DURATION);

            AnimatorSet set = new AnimatorSet();
            set.play(animateScaleY);
            set.play(animateScaleY_2);
            set.play(animateAlpha);
            set.play(animateAlpha_3);
            set.play(animateAlpha_2);
            set.play(animateAlpha_4);
            // The horizontal shrinks start when the left line's 300 ms shrink ends, so this path
            // takes 600 ms in all.
            set.play(animateScaleX).after(animateScaleY);
            set.play(animateScaleX_2).after(animateScaleY);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    topLine.setVisibility(View.INVISIBLE);
                    botLine.setVisibility(View.INVISIBLE);

                    rightLine.setVisibility(View.INVISIBLE);
                    leftLine.setVisibility(View.INVISIBLE);

                    topBorder.setVisibility(View.INVISIBLE);
                    botBorder.setVisibility(View.INVISIBLE);

                    rightBorder.setVisibility(View.INVISIBLE);
                    leftBorder.setVisibility(View.INVISIBLE);

                    // Converts 200 dp to pixels, truncating. On a density of 2.0 the width is 400
                    // px.
                    int borderPxValue = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());

                    // Setting the params back requests a new layout with the 200 dp width. This
                    // only happens on the full-frame path.
                    ViewGroup.LayoutParams topLineParams = topLine.getLayoutParams();
                    ViewGroup.LayoutParams botLineParams = botLine.getLayoutParams();
                    topLineParams.width = borderPxValue;
                    botLineParams.width = borderPxValue;
                    topLine.setLayoutParams(topLineParams);
                    botLine.setLayoutParams(botLineParams);
                }
            });
            set.start();
        }else{
            ObjectAnimator animateScaleX = ObjectAnimator.ofFloat(topLine, "ScaleX", 1, 0);
            ObjectAnimator animateScaleX_2 = ObjectAnimator.ofFloat(botLine, "ScaleX", 1, 0);
            animateScaleX.setInterpolator(new AccelerateDecelerateInterpolator());
            animateScaleX_2.setInterpolator(new AccelerateDecelerateInterpolator());

            animateScaleX.setDuration(BOX_ANIMATION_IN_DURATION);
            animateScaleX_2.setDuration(BOX_ANIMATION_IN_DURATION);
            AnimatorSet set = new AnimatorSet();
            set.play(animateScaleX);
            set.play(animateScaleX_2);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    topLine.setVisibility(View.INVISIBLE);
                    botLine.setVisibility(View.INVISIBLE);

                    rightLine.setVisibility(View.INVISIBLE);
                    leftLine.setVisibility(View.INVISIBLE);

                    topBorder.setVisibility(View.INVISIBLE);
                    botBorder.setVisibility(View.INVISIBLE);

                    rightBorder.setVisibility(View.INVISIBLE);
                    leftBorder.setVisibility(View.INVISIBLE);
                }
            });
            set.start();
        }
    }
    /**
     * Shrinks the side lines toward their top and fades all four borders in parallel over 300 ms,
     * then hides them. The top and bottom lines are not touched.
     */
    private void hideVerticalLine(){

        leftLine.setPivotY(0);
        rightLine.setPivotY(0);

        leftLine.setScaleY(1);
        rightLine.setScaleY(1);

        leftBorder.setAlpha(1);
        rightBorder.setAlpha(1);
        topBorder.setAlpha(1);
        botBorder.setAlpha(1);
        ObjectAnimator animateScaleY = ObjectAnimator.ofFloat(leftLine, "ScaleY", 1, 0);
        ObjectAnimator animateScaleY_2 = ObjectAnimator.ofFloat(rightLine, "ScaleY", 1, 0);

        animateScaleY.setInterpolator(new AccelerateDecelerateInterpolator());
        animateScaleY_2.setInterpolator(new AccelerateDecelerateInterpolator());

        animateScaleY.setDuration(BOX_ANIMATION_IN_DURATION);
        animateScaleY_2.setDuration(BOX_ANIMATION_IN_DURATION);

        ObjectAnimator animateAlpha = ObjectAnimator.ofFloat(leftBorder, "alpha", 1, 0);
        ObjectAnimator animateAlpha_2 = ObjectAnimator.ofFloat(topBorder, "alpha", 1, 0);
        ObjectAnimator animateAlpha_3 = ObjectAnimator.ofFloat(rightBorder, "alpha", 1, 0);
        ObjectAnimator animateAlpha_4 = ObjectAnimator.ofFloat(botBorder, "alpha", 1, 0);
        animateAlpha.setDuration(BOX_ANIMATION_IN_DURATION);
        animateAlpha_2.setDuration(BOX_ANIMATION_IN_DURATION);
        animateAlpha_3.setDuration(BOX_ANIMATION_IN_DURATION);
        animateAlpha_4.setDuration(BOX_ANIMATION_IN_DURATION);

        AnimatorSet set = new AnimatorSet();
        set.play(animateScaleY);
        set.play(animateScaleY_2);
        set.play(animateAlpha);
        set.play(animateAlpha_3);
        set.play(animateAlpha_2);
        set.play(animateAlpha_4);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rightLine.setVisibility(View.INVISIBLE);
                leftLine.setVisibility(View.INVISIBLE);

                topBorder.setVisibility(View.INVISIBLE);
                botBorder.setVisibility(View.INVISIBLE);

                rightBorder.setVisibility(View.INVISIBLE);
                leftBorder.setVisibility(View.INVISIBLE);
            }
        });
        set.start();
    }

    /**
     * Draws the frame according to what is already visible. Side lines grow downward from their
     * top because of the pivot. If the left line is already visible, neither branch runs, and only
     * the final visibility lines apply.
     */
    private void drawBox(){
        leftLine.setPivotY(0);
        rightLine.setPivotY(0);

        // After step 2 the top line is up and the sides are not. The sides grow and all four
        // borders fade in together over 300 ms, and the existing top and bottom lines stay as they
        // are.
        if (topLine.getVisibility() == View.VISIBLE && leftLine.getVisibility() != View.VISIBLE) {

            leftLine.setScaleY(0);
            rightLine.setScaleY(0);

            leftBorder.setAlpha(0);
            rightBorder.setAlpha(0);
            topBorder.setAlpha(0);
            botBorder.setAlpha(0);

            leftLine.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.VISIBLE);

            leftBorder.setVisibility(View.VISIBLE);
            topBorder.setVisibility(View.VISIBLE);
            rightBorder.setVisibility(View.VISIBLE);
            botBorder.setVisibility(View.VISIBLE);

            ObjectAnimator animateScaleY = ObjectAnimator.ofFloat(leftLine, "ScaleY", 0, 1);
            ObjectAnimator animateScaleY_2 = ObjectAnimator.ofFloat(rightLine, "ScaleY", 0, 1);

            animateScaleY.setInterpolator(new AccelerateDecelerateInterpolator());
            animateScaleY_2.setInterpolator(new AccelerateDecelerateInterpolator());

            animateScaleY.setDuration(BOX_ANIMATION_IN_DURATION);
            animateScaleY_2.setDuration(BOX_ANIMATION_IN_DURATION);

            ObjectAnimator animateAlpha = ObjectAnimator.ofFloat(leftBorder, "alpha", 0, 1);
            ObjectAnimator animateAlpha_2 = ObjectAnimator.ofFloat(topBorder, "alpha", 0, 1);
            ObjectAnimator animateAlpha_3 = ObjectAnimator.ofFloat(rightBorder, "alpha", 0, 1);
            ObjectAnimator animateAlpha_4 = ObjectAnimator.ofFloat(botBorder, "alpha", 0, 1);
            animateAlpha.setDuration(BOX_ANIMATION_IN_DURATION);
            animateAlpha_2.setDuration(BOX_ANIMATION_IN_DURATION);
            animateAlpha_3.setDuration(BOX_ANIMATION_IN_DURATION);
            animateAlpha_4.setDuration(BOX_ANIMATION_IN_DURATION);

            AnimatorSet set = new AnimatorSet();
            set.play(animateScaleY);
            set.play(animateScaleY_2);
            set.play(animateAlpha);
            set.play(animateAlpha_3);
            set.play(animateAlpha_2);
            set.play(animateAlpha_4);
            set.start();
        } else if(topLine.getVisibility() != View.VISIBLE && leftLine.getVisibility() != View.VISIBLE){
            leftLine.setScaleY(0);
            rightLine.setScaleY(0);

            leftBorder.setAlpha(0);
            rightBorder.setAlpha(0);
            topBorder.setAlpha(0);
            botBorder.setAlpha(0);

            topLine.setVisibility(View.VISIBLE);
            leftLine.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.VISIBLE);
            // The bottom border is GONE by default in this branch, so in multishoot mode it takes
            // no space and stays hidden.
            botBorder.setVisibility(View.GONE);

            AnimatorSet set = new AnimatorSet();
            // the bottom line is only drawn when multishoot is disabled
            if(!MultishootManager.getInstance().isEnabled()) {
                botLine.setVisibility(View.VISIBLE);
                botBorder.setVisibility(View.VISIBLE);
                ObjectAnimator animateScaleX_2 = ObjectAnimator.ofFloat(botLine, "ScaleX", 0, 1);
                animateScaleX_2.setInterpolator(new AccelerateDecelerateInterpolator());
                animateScaleX_2.setDuration(BOX_ANIMATION_IN_DURATION);
                ObjectAnimator animateAlpha_4 = ObjectAnimator.ofFloat(botBorder, "alpha", 0, 1);
                animateAlpha_4.setDuration(BOX_ANIMATION_IN_DURATION);

                set.play(animateScaleX_2);
                // The bottom border fades in only after the bottom line has grown, 600 ms in
                // total. This runs in parallel with the top line.
                set.play(animateAlpha_4).after(animateScaleX_2);
            }
            ObjectAnimator animateScaleX = ObjectAnimator.ofFloat(topLine, "ScaleX", 0, 1);
            ObjectAnimator animateScaleY = ObjectAnimator.ofFloat(leftLine, "ScaleY", 0, 1);
            ObjectAnimator animateScaleY_2 = ObjectAnimator.ofFloat(rightLine, "ScaleY", 0, 1);

            ObjectAnimator animateAlpha = ObjectAnimator.ofFloat(leftBorder, "alpha", 0, 1);
            ObjectAnimator animateAlpha_2 = ObjectAnimator.ofFloat(topBorder, "alpha", 0, 1);
            ObjectAnimator animateAlpha_3 = ObjectAnimator.ofFloat(rightBorder, "alpha", 0, 1);

            animateScaleX.setInterpolator(new AccelerateDecelerateInterpolator());
            animateScaleY.setInterpolator(new AccelerateDecelerateInterpolator());
            animateScaleY_2.setInterpolator(new AccelerateDecelerateInterpolator());

            animateScaleX.setDuration(BOX_ANIMATION_IN_DURATION);
            animateScaleY.setDuration(BOX_ANIMATION_IN_DURATION);
            animateScaleY_2.setDuration(BOX_ANIMATION_IN_DURATION);
            animateAlpha.setDuration(BOX_ANIMATION_IN_DURATION);
            animateAlpha_2.setDuration(BOX_ANIMATION_IN_DURATION);
            animateAlpha_3.setDuration(BOX_ANIMATION_IN_DURATION);

            set.play(animateScaleX);
            // Each side line and border waits for the top line, so the full frame takes 600 ms.
            set.play(animateScaleY).after(animateScaleX);
            set.play(animateScaleY_2).after(animateScaleX);
            set.play(animateAlpha).after(animateScaleX);
            set.play(animateAlpha_3).after(animateScaleX);
            set.play(animateAlpha_2).after(animateScaleX);
            set.start();
        }
        // Runs in every case, including step 4 after step 3 when neither branch ran. The bottom
        // border is left out so its multishoot state is kept. In the second branch these borders
        // are still at alpha 0 and fade in later.
        topBorder.setVisibility(View.VISIBLE);
        rightBorder.setVisibility(View.VISIBLE);
        leftBorder.setVisibility(View.VISIBLE);
    }

    /**
     * Recolours only the four lines: green when true, as at step 4, and yellow when false, as in
     * resetTutorial. The borders are not recoloured.
     */
    private void changeBoxColor(boolean nextColor){
        if(nextColor){
            topLine.setBackgroundColor(getResources().getColor(R.color.lanvoria_kit_v2_green));
            botLine.setBackgroundColor(getResources().getColor(R.color.lanvoria_kit_v2_green));
            rightLine.setBackgroundColor(getResources().getColor(R.color.lanvoria_kit_v2_green));
            leftLine.setBackgroundColor(getResources().getColor(R.color.lanvoria_kit_v2_green));
        }else {
            topLine.setBackgroundColor(getResources().getColor(R.color.lanvoria_kit_v2_yellow));
            botLine.setBackgroundColor(getResources().getColor(R.color.lanvoria_kit_v2_yellow));
            rightLine.setBackgroundColor(getResources().getColor(R.color.lanvoria_kit_v2_yellow));
            leftLine.setBackgroundColor(getResources().getColor(R.color.lanvoria_kit_v2_yellow));
        }

    }
}
