/*
 * Plays a one-shot tutorial that shows how to frame a receipt inside the guide lines, then closes
 * itself. onCreate reads the multishoot flag once; that flag chooses the receipt drawable, the
 * extra layout changes and the scaling math used later. The stages are chained through animator
 * end listeners, so each starts only when the one before it ends. The help text fades after 2 s.
 * The receipt then moves or scales after a further 1.4 s over 1 s. The lines turn green and the
 * tick fades in. The activity finishes 1.7 s later.
 */
package com.lanvoria.kit.internal.shooter.tutorial;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.kit.R;
import com.lanvoria.kit.internal.shooter.MultishootManager;
import com.lanvoria.kit.internal.utils.UnitUtils;

public class TutorialBoundariesActivity extends Activity {

    /**
     * Used as the start delay of the help-text fade, not its length; the fade itself runs for the
     * default ViewPropertyAnimator duration.
     */
    private static final long HELP_DURATION = 2000;
    private static final long RECEIPT_SCALE_START_DELAY = 1400;
    private static final long RECEIPT_SCALE_DURATION = 1000;

    /**
     * Delay between the lines turning green and finish().
     */
    private static final long FINAL_STATE_DURATION = 1700;

    private View tvHelp;
    private View topLine;
    private View bottomLine;
    private View leftLine;
    private View rightLine;
    private View topBorder;
    private View bottomBorder;
    private View leftBorder;
    private View rightBorder;
    private ImageView ivReceipt;
    private View vTick;
    /**
     * Resolved once in onCreate so the end callback can recolour the four lines without another
     * resource lookup.
     */
    int greenColor;

    /**
     * Captured once here, so a change to the manager's state while this screen is open does not
     * affect the drawable, the layout or the scaling branch.
     */
    boolean isMultishootEnabled;

    private View singleShootPicture;
    private View multiShootPicture;

    private TextView singleShootTextView;
    private TextView multiShootTextView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pek_activity_tutorial_boundaries);

        tvHelp = findViewById(R.id.tvHelp);
        topLine = findViewById(R.id.topLine);
        bottomLine = findViewById(R.id.bottomLine);
        leftLine = findViewById(R.id.leftLine);
        rightLine = findViewById(R.id.rightLine);
        topBorder = findViewById(R.id.topBorder);
        bottomBorder = findViewById(R.id.bottomBorder);
        leftBorder = findViewById(R.id.leftBorder);
        rightBorder = findViewById(R.id.rightBorder);
        ivReceipt = (ImageView) findViewById(R.id.ivReceipt);
        vTick = findViewById(R.id.vTick);

        singleShootTextView = (TextView) findViewById(R.id.tv_single_shoot);
        multiShootTextView = (TextView) findViewById(R.id.tv_multi_shoot);
        singleShootPicture = findViewById(R.id.img_single_shoot);
        multiShootPicture = findViewById(R.id.img_multi_shoot);

        greenColor = getResources().getColor(R.color.pek_shooter_box_green);
        Drawable ivReceiptDrawable;
        isMultishootEnabled = MultishootManager.getInstance().isEnabled();

        if (isMultishootEnabled) {
            ivReceiptDrawable = getResources().getDrawable(R.drawable.pek_receipt_to_shoot);
            // Only changes static view state; it must run before startAnimations so that the first
            // frame already shows the multishoot layout.
            updateUIForMultishoot();
        } else {
            ivReceiptDrawable = getResources().getDrawable(R.drawable.pek_receipt_to_shoot_short);
        }
        ivReceipt.setImageDrawable(ivReceiptDrawable);
        startAnimations();
    }

    /**
     * Switches the layout to the multishoot look: the frame stays open at the bottom, with the
     * bottom line and bottom border gone and the other three lines and borders shown. The
     * multishoot label is made prominent and the single-shoot label is shrunk and dimmed.
     */
    private void updateUIForMultishoot() {
        bottomLine.setVisibility(View.GONE);

        singleShootTextView.setTextColor(getResources().getColor(R.color.lanvoria_kit_white));
        multiShootTextView.setTextColor(getResources().getColor(R.color.lanvoria_kit_v2_yellow));
        singleShootPicture.setAlpha(0);
        multiShootPicture.setAlpha(1.0f);

        singleShootTextView.setScaleX(0.7f);
        singleShootTextView.setScaleY(0.7f);
        // Both labels are shifted 100 dp to the left, converted to pixels for this screen's
        // density.
        singleShootTextView.setTranslationX(UnitUtils.dipToPixed(this, -100));

        multiShootTextView.setScaleX(1);
        multiShootTextView.setScaleY(1);
        multiShootTextView.setTranslationX(UnitUtils.dipToPixed(this, -100));

        leftBorder.setAlpha(1);
        rightBorder.setAlpha(1);
        topBorder.setAlpha(1);
        topLine.setVisibility(View.VISIBLE);
        leftLine.setVisibility(View.VISIBLE);
        rightLine.setVisibility(View.VISIBLE);
        bottomBorder.setVisibility(View.GONE);
    }

    private void startAnimations() {
        tvHelp.animate().alpha(0).setStartDelay(HELP_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // Read inside the end callback, after layout, so the view's width and
                        // height are real values rather than zero. realWith is the drawable's
                        // width once fitted to the view height with its aspect ratio kept. For
                        // example, a 100x400 drawable in a 300x600 view gives realWith =
                        // 600*100/400 = 150.
                        final float dWidth = ivReceipt.getDrawable().getIntrinsicWidth();
                        final float dHeight = ivReceipt.getDrawable().getIntrinsicHeight();
                        final float realWith = ivReceipt.getHeight() * dWidth / dHeight;
                        final float scale;
                        final float targetPosX;
                        if (isMultishootEnabled) {
                            // The scale stretches the fitted image to the full view width. With
                            // the numbers above, scale = 300/150 = 2, and the target is top +
                            // (300-150)*400/100/2 = top + 300. The value named targetPosX is
                            // passed to y().
                            scale = ivReceipt.getWidth() / realWith;
                            targetPosX = ivReceipt.getTop() + (ivReceipt.getWidth() - realWith) * dHeight / dWidth / 2;
                        } else {
                            // Single-shoot case: there is no scaling and the target is the view's
                            // own top, so the image stays in place. The 1 s animation still runs,
                            // which keeps the green stage on the same timeline as multishoot.
                            scale = 1;
                            targetPosX = ivReceipt.getTop();
                        }

                        ivReceipt.animate()
                                .scaleX(scale)
                                .scaleY(scale)
                                .y(targetPosX)
                                .setDuration(RECEIPT_SCALE_DURATION)
                                .setStartDelay(RECEIPT_SCALE_START_DELAY)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        // The lines are recoloured only after the receipt
                                        // animation ends. This marks the framing as correct just
                                        // before the tick appears.
                                        topLine.setBackgroundColor(greenColor);
                                        bottomLine.setBackgroundColor(greenColor);
                                        leftLine.setBackgroundColor(greenColor);
                                        rightLine.setBackgroundColor(greenColor);

                                        vTick.animate().alpha(1);

                                        closeAfterDelay();
                                    }
                                });
                    }
                });
    }

    /**
     * Runs in the animator callback on the UI thread, so the new Handler posts to the main looper.
     * The posted finish() is not tied to the lifecycle and fires 1.7 s later regardless.
     */
    private void closeAfterDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, FINAL_STATE_DURATION);
    }
}
