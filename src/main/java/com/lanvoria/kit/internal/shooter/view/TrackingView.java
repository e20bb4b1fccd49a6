/*
 * Turns each ReceiptTrackerStruct that LanvoriaView.trackPosition passes in into on-screen
 * guidance for the user. trackingAnimation moves the previous-receipt image, the shot-part overlay
 * and the hatching by the tracked position, and checks whether that position lies inside an
 * accepted band. It then picks down, up or hold guidance from the struct, and updateColors
 * recolours the arrows, guide lines and camera stroke to match. currentTrackingAnimation keeps the
 * last guidance so an arrow animation restarts only when the direction changes, and vMovePosition
 * keeps where the arrows were last placed. init runs after the views are bound and must come
 * before trackingAnimation.
 */
package com.lanvoria.kit.internal.shooter.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvoria.kit.R;
import com.lanvoria.kit.internal.shooter.ShooterActivity;
import com.lanvoria.kit.internal.shooter.processing.ReceiptTrackerStruct;
import com.lanvoria.kit.internal.utils.UnitUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DimensionRes;

@EViewGroup(resName = "lanvoria_kit_shooter_tracking_view")
public class TrackingView extends RelativeLayout {

	@ViewById(resName = "lanvoria_kit_shooter_ivMoveIndicatorLeft")
	ImageView ivMoveIndicatorLeft;
	@ViewById(resName = "lanvoria_kit_shooter_ivMoveIndicatorRight")
	ImageView ivMoveIndicatorRight;
	@ViewById(resName = "left_smartphone")
	ImageView leftSmartphone;
	@ViewById(resName = "right_smartphone")
	ImageView rightSmartphone;
	@ViewById(resName = "lanvoria_kit_shooter_tracking_hatching")
	View hatchingView;
	@ViewById(resName = "lanvoria_kit_shooter_shot_part_overlay")
	View shotPartOverlay;
	@ColorRes(resName = "lanvoria_kit_v2_green")
	int greenColor;
	/**
	 * Used only when movement is needed, the position is outside the band, and it was inside the
	 * band at some earlier call.
	 */
	@ColorRes(resName = "tracking_mode_warning_color")
	int redColor;

	@ColorRes(resName = "lanvoria_kit_v2_yellow")
	int yellowColor;
	@ViewById(resName = "lanvoria_kit_shooter_previous_receipt_image_view")
	ImageView croppedReceiptView;
	@ViewById(resName = "lanvoria_kit_shooter_tracking_leftLine")
	View leftLineView;
	@ViewById(resName = "lanvoria_kit_shooter_tracking_rightLine")
	View rightLineView;
	@DimensionRes(resName = "tracking_lower_threshold")
	float trackingLowerThreshold;
	@DimensionRes(resName = "tracking_upper_threshold")
	float trackingUpperThreshold;

	private int trackedPosition;

	/**
	 * Last y the arrows were placed at; starts at 0, so the first directional call always places
	 * them.
	 */
	private float vMovePosition = 0;
	private boolean arrowDirection = false;
	private boolean dontMove = false;
	private static final int TRACKING_ANIMATION_DOWN = 1;
	private static final int TRACKING_ANIMATION_UP = 2;
	/**
	 * 0 means no arrow animation is running; otherwise the value is TRACKING_ANIMATION_DOWN or
	 * TRACKING_ANIMATION_UP.
	 */
	private int currentTrackingAnimation;
	private static int INTERVAL_CHECK_ENDED_ANIMATION = 200;
	Drawable dontMoveDrawable;
	private float downAnimationOffset;
	private float upAnimationOffset;
	/**
	 * Latches true the first time the position is in band, and this class never sets it back to
	 * false.
	 */
	private boolean wasYellowOrGreen =false;


	public TrackingView(Context context) {
		super(context);
	}

	public TrackingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TrackingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@AfterViews
	void init() {
		// mutate gives this view its own drawable state, so the green filter does not tint other
		// users of the same resource.
		dontMoveDrawable = ContextCompat.getDrawable(getContext(), R.drawable.pek_dont_move).mutate();
		dontMoveDrawable.setColorFilter(greenColor, PorterDuff.Mode.SRC_IN);
		// These ±50 dp offsets are the translationY targets the arrows bounce towards.
		downAnimationOffset = UnitUtils.dipToPixed(getContext(),50);
		upAnimationOffset = UnitUtils.dipToPixed(getContext(),-50);
	}

	@Click
	void btnHelper() {
		ShooterActivity context = (ShooterActivity)getContext();
	}

	/**
	 * Replaced with fresh sets by each configureTrackingIndicatorAnimation call, so cancel and
	 * start always act on the current pair.
	 */
	AnimatorSet setLeft = new AnimatorSet();
	AnimatorSet setRight = new AnimatorSet();

	void trackingAnimation(ReceiptTrackerStruct receiptInfo) {
		boolean wantedPosition = true;
		float hatchingHeight = getResources().getDimension(R.dimen.tracking_false_padding) / 4f;
		trackedPosition = receiptInfo._trackedPosition;
		// Example: a padding of 80 px and a tracked position of 500 give 420; with a view height
		// of 1000 the previous-receipt image and the hatching both go to y = -580. Hatching is
		// clamped to 0 once the position passes the height.
		float scaledTrackedPosition = (float) trackedPosition - getResources().getDimension(R.dimen.tracking_false_padding);
		float trackingLowerThreshold= (float) receiptInfo._trackingLowerThreshold;
		float croppedX = leftLineView.getX();
		float base = scaledTrackedPosition - getHeight();
		croppedReceiptView.setY(base);
		croppedReceiptView.setVisibility(INVISIBLE);
		// Reassigning the layout params makes the overlay's new height take effect on the next
		// layout.
		shotPartOverlay.getLayoutParams().height = (int) scaledTrackedPosition;
		shotPartOverlay.setLayoutParams(shotPartOverlay.getLayoutParams());
		shotPartOverlay.setVisibility(INVISIBLE);
		float yRefHatching = Math.min(scaledTrackedPosition - getHeight(), 0);
		hatchingView.setY(yRefHatching);
		// Out of band when at or below the lower threshold minus 100 dp, or within two hatching
		// heights of the bottom; e.g. threshold 300, 100 dp = 200 px, height 1000 and hatching 20
		// accept only values from 101 to 959.
		if (scaledTrackedPosition <= trackingLowerThreshold - UnitUtils.dipToPixed(getContext(),100)) {
			wantedPosition = false;
		} else if (scaledTrackedPosition >= getHeight() - (hatchingHeight * 2 + 0)) {
			wantedPosition = false;
		}
		// Down is checked first, so it wins if the struct asks for both directions.
		if (receiptInfo.shouldGoDown(getContext())) {
			showTrackingIndicators();
			// Frames that keep the same direction only re-show the indicators, leaving the running
			// animation alone.
			if (currentTrackingAnimation != TRACKING_ANIMATION_DOWN) {
				currentTrackingAnimation = TRACKING_ANIMATION_DOWN;
				startDownAnimation();
			}
		} else if (receiptInfo.shouldGoUp(getContext())) {
			showTrackingIndicators();
			if (currentTrackingAnimation != TRACKING_ANIMATION_UP) {
				currentTrackingAnimation = TRACKING_ANIMATION_UP;
				startUpAnimation();
			}
		} else {
			// Hold: the arrows stop, and the don't-move swap plays only on leaving a directional
			// state, not on every held frame.
			cancelAnimations();
			if (currentTrackingAnimation != 0) {
				dontMoveAnimation();
			}
			currentTrackingAnimation = 0;
		}
		updateColors(receiptInfo, wantedPosition);
	}

	private void updateColors(ReceiptTrackerStruct receiptInfo, boolean wantedPosition) {
		// The host must be a ShooterActivity, or this cast throws a ClassCastException.
		ShooterActivity context = (ShooterActivity) getContext();
		if (wantedPosition) {
			wasYellowOrGreen = true;
		}
		int resColor;
		// Movement needed gives yellow, or red once out of band after having been in band; no
		// movement gives green whatever the band. E.g. shouldGoUp with wantedPosition false gives
		// red only after an earlier in-band call.
		if (receiptInfo.shouldGoUp(getContext()) || receiptInfo.shouldGoDown(getContext())) {
			resColor = yellowColor;
			if (!wantedPosition) {
				if (wasYellowOrGreen) {
					resColor= redColor;
				}
			}
		}else{
			resColor = greenColor;
			resColor= greenColor;
		}
		context.getCameraView().setStrokeColor(resColor);

		ivMoveIndicatorLeft.setColorFilter(resColor, PorterDuff.Mode.SRC_IN);
		ivMoveIndicatorRight.setColorFilter(resColor, PorterDuff.Mode.SRC_IN);
		leftLineView.getBackground().setColorFilter(resColor, PorterDuff.Mode.SRC_IN);
		rightLineView.getBackground().setColorFilter(resColor, PorterDuff.Mode.SRC_IN);
	}

	void hideTrackingIndicators() {
		ivMoveIndicatorLeft.setVisibility(INVISIBLE);
		ivMoveIndicatorRight.setVisibility(INVISIBLE);
	}

	void showTrackingIndicators() {
		ivMoveIndicatorLeft.setVisibility(VISIBLE);
		ivMoveIndicatorRight.setVisibility(VISIBLE);
		leftSmartphone.setVisibility(VISIBLE);
		rightSmartphone.setVisibility(VISIBLE);
		// When coming from hold, the phone icons faded out by dontMoveAnimation fade back to full
		// alpha.
		if(currentTrackingAnimation==0){
			leftSmartphone.animate().alpha(1.0f);
			rightSmartphone.animate().alpha(1.0f);
		}
	}

	void cancelAnimations() {
		setLeft.cancel();
		setRight.cancel();
	}

	void startAnimations() {
		if (!setLeft.isStarted()) {
			setLeft.start();
		}
		if (!setRight.isStarted()) {
			setRight.start();
		}
	}

	void configureTrackingIndicatorAnimation(float movePosition) {
		// Each set plays one translationY animator that runs from the arrow's current translation
		// to movePosition and repeats forever in reverse, so the arrows bounce; the new sets are
		// not started here.
		hideTrackingIndicators();
		ObjectAnimator scaleYl;
		ObjectAnimator scaleYr;
		cancelAnimations();
		setLeft = new AnimatorSet();
		setLeft.setInterpolator(new AccelerateDecelerateInterpolator());
		scaleYl = ObjectAnimator.ofFloat(ivMoveIndicatorLeft,"translationY", movePosition);
		setRight = new AnimatorSet();
		setRight.setInterpolator(new AccelerateDecelerateInterpolator());
		scaleYr = ObjectAnimator.ofFloat(ivMoveIndicatorRight,"translationY", movePosition);
		scaleYl.setRepeatCount(ObjectAnimator.INFINITE);
		scaleYl.setRepeatMode(ObjectAnimator.REVERSE);
		scaleYr.setRepeatCount(ObjectAnimator.INFINITE);
		scaleYr.setRepeatMode(ObjectAnimator.REVERSE);
		setRight.play(scaleYr);
		setLeft.play(scaleYl);
	}

	private void dontMoveAnimation() {
		// The arrows are hidden, then each phone icon fades out, switches to the tinted don't-move
		// drawable and fades back in.
		ivMoveIndicatorLeft.clearAnimation();
		ivMoveIndicatorRight.clearAnimation();
		ivMoveIndicatorLeft.setVisibility(INVISIBLE);
		ivMoveIndicatorRight.setVisibility(INVISIBLE);
		ivMoveIndicatorLeft.animate().alpha(0.0f).setDuration(100);
		ivMoveIndicatorRight.animate().alpha(0.0f).setDuration(100);
		leftSmartphone.animate().alpha(0.0f).withEndAction(new Runnable() {
			@Override public void run() {
				leftSmartphone.setImageDrawable(dontMoveDrawable);
				leftSmartphone.animate().alpha(1.0f);
			}
		});
		rightSmartphone.animate().alpha(0.0f).withEndAction(new Runnable() {
			@Override public void run() {
				rightSmartphone.setImageDrawable(dontMoveDrawable);
				rightSmartphone.animate().alpha(1.0f);
			}
		});
	}

	private void startDownAnimation() {
		ivMoveIndicatorLeft.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pek_arrow_down));
		ivMoveIndicatorRight.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pek_arrow_down));
		leftSmartphone.setImageDrawable(getResources().getDrawable(R.drawable.pek_smartphone));
		rightSmartphone.setImageDrawable(getResources().getDrawable(R.drawable.pek_smartphone));

		ivMoveIndicatorLeft.animate().alpha(1.0f);
		ivMoveIndicatorRight.animate().alpha(1.0f);
		// Example: a phone y of 300 and 100 dp = 200 px place the arrows at 500. Arrows are
		// re-placed and the sets rebuilt only when this differs from the stored position.
		float vMovePositionNew = leftSmartphone.getY()+UnitUtils.dipToPixed(getContext(),100);
		if (vMovePosition != vMovePositionNew) {
			vMovePosition = vMovePositionNew;
			ivMoveIndicatorLeft.setY(vMovePositionNew);
			ivMoveIndicatorRight.setY(vMovePositionNew);
			configureTrackingIndicatorAnimation(downAnimationOffset);
			ivMoveIndicatorLeft.animate().alpha(0.0f).setDuration(500).alpha(1.0f);
			ivMoveIndicatorRight.animate().alpha(0.0f).setDuration(500).alpha(1.0f);
		}

		// Starts only the sets that are not already running; sets cancelled during hold are
		// started again here.
		startAnimations();
	}

	private void startUpAnimation() {
		ivMoveIndicatorLeft.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pek_arrow_up));
		ivMoveIndicatorRight.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pek_arrow_up));
		leftSmartphone.setImageDrawable(getResources().getDrawable(R.drawable.pek_smartphone));
		rightSmartphone.setImageDrawable(getResources().getDrawable(R.drawable.pek_smartphone));

		ivMoveIndicatorLeft.animate().alpha(1.0f);
		ivMoveIndicatorRight.animate().alpha(1.0f);
		// The up case mirrors the down case, placing the arrows 100 dp above the phone icon and
		// animating towards -50 dp.
		float vMovePositionNew = leftSmartphone.getY()-UnitUtils.dipToPixed(getContext(),100);
		if (vMovePosition != vMovePositionNew) {
			vMovePosition = vMovePositionNew;
			ivMoveIndicatorLeft.setY(vMovePositionNew);
			ivMoveIndicatorRight.setY(vMovePositionNew);
			configureTrackingIndicatorAnimation(upAnimationOffset);
			ivMoveIndicatorLeft.animate().alpha(0.0f).setDuration(500).alpha(1.0f);
			ivMoveIndicatorRight.animate().alpha(0.0f).setDuration(500).alpha(1.0f);
		}
		startAnimations();
	}

	/**
	 * Returns 0 until the view is laid out, and LanvoriaView skips moving the guide lines in that
	 * case.
	 */
	public float getCroppedReceiptWidth() {
		return croppedReceiptView.getWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
