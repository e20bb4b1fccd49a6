/*
 * Holds one camera frame's receipt-detection result and turns its scores into traffic-light LED
 * codes. The result covers four receipt corners, a bounding box, edge-touch counts, integer
 * quality scores, motion speeds and the screen, preview and photo sizes. Each status getter
 * compares one score with a ThresholdsBean limit, and getAtmosphereQuality and getGeometricQuality
 * fold several of them into one colour. The occupation and cut checks change their rules depending
 * on whether MultishootManager reports multishoot as allowed, enabled or past its first picture.
 * convertCoordinatesToScreenSpace first saves the unrotated values into the _abs points, then
 * rewrites the corner and box points in place, at most once per instance, so getLeftSideX and
 * getRightSideX read screen coordinates only after that call.
 */
package com.lanvoria.kit.internal.shooter.processing;

import android.graphics.Point;
import android.view.View;

import com.lanvoria.kit.internal.shooter.MultishootManager;

public class FrameDescriptionInterfaceStruct implements Cloneable {

	/**
	 * Picture coordinates until convertCoordinatesToScreenSpace runs, screen coordinates
	 * afterwards; the constructor gives each one a Point at (0,0), so they start non-null.
	 */
	public Point _receiptTLCorner;
	public Point _receiptTRCorner;
	public Point _receiptBRCorner;
	public Point _receiptBLCorner;

	/**
	 * Pre-rotation copies of the corners; they stay null until the first conversion, which is why
	 * clone copies them through the null-aware copyPoint.
	 */
	public Point _receiptTLCorner_abs;
	public Point _receiptTRCorner_abs;
	public Point _receiptBRCorner_abs;
	public Point _receiptBLCorner_abs;

	/**
	 * Stops a second call from rotating and scaling the already converted points again.
	 */
	private boolean coordinatesConvertedToScreenSpace = false;

	/**
	 * Compared only with the fixed limits 2 and 3 in getReceiptCutStatus; no conversion rescales
	 * them.
	 */
	public int _receiptTouchTop;
	public int _receiptTouchBottom;

	public int _linesBoxTop;
	public int _linesBoxBottom;
	public Point _bBoxBotR;
	public Point _bBoxTopL;
	public Point _bBoxBotR_abs;
	public Point _bBoxTopL_abs;

	/**
	 * Status getters use only strict comparisons, so a score exactly equal to a limit does not
	 * meet that limit.
	 */
	public int _rotationScore;
	
	public int _shadeScore;
	public int _horizontalOccupationScore;
	public int _verticalOccupationScore;
	public int _absoluteOccupationScore;
	
	public int _sharpnessScore;
	public int _perspectiveScore;
	public int _brightnessScore;

	/**
	 * _photoHeight scales correctedAbsoluteOccupationScore; _previewHeight and _previewWidth feed
	 * getMinimalOccupationScore and getMinimumRatio.
	 */
	public int _previewWidth;
	public int _previewHeight;
	public int _photoWidth;
	public int _photoHeight;
	public int _screenWidth;
	public int _screenHeight;

	private boolean _contourFound;


	/**
	 * Motion speeds compared in getDancingBoxStatus; unlike the scores they are doubles.
	 */
	public double _speedScoreXY;
	public double _speedScoreZ;


	static public  double threshReleaseFactor = 1.1;
	/**
	 * Every status getter here returns only LED_RED, LED_YELLOW or LED_GREEN.
	 */
	static public final int LED_BLACK = 0;
	static public final int LED_RED = 1;
	static public final int LED_YELLOW = 2;
	static public final int LED_GREEN = 3;
	static public final int LED_DONT_UPDATE = -1;

	/**
	 * Allocates the corner and box Points so that callers and clone can write x and y directly;
	 * the _abs points stay null.
	 */
	public FrameDescriptionInterfaceStruct() {
		_receiptTouchTop = 0;
		_receiptTouchBottom = 0;
		_receiptTLCorner = new Point();
		_receiptTRCorner = new Point();
		_receiptBRCorner = new Point();
		_receiptBLCorner = new Point();
		_bBoxBotR = new Point();

		_bBoxTopL = new Point();


	}

	/**
	 * Builds a placeholder frame with its left corners 60 dp from the view's left edge and its
	 * right corners 60 dp from its right edge, with every y at 0. Example: a view 1080 px wide at
	 * density 2.0 gives left x = 120 and right x = 1080 − 120 = 960; the casts drop fractional
	 * pixels.
	 */
	public static FrameDescriptionInterfaceStruct GetDefault(View SurfaceView) {
		FrameDescriptionInterfaceStruct frameDescription = new FrameDescriptionInterfaceStruct();

		frameDescription._receiptTRCorner.x = (int) (SurfaceView.getWidth()
				- (60 * SurfaceView.getResources().getDisplayMetrics().density));
		frameDescription._receiptBRCorner.x = (int) (SurfaceView.getWidth()
				- (60 * SurfaceView.getResources().getDisplayMetrics().density));
		frameDescription._receiptTLCorner.x = (int) (60
				* SurfaceView.getResources().getDisplayMetrics().density);
		frameDescription._receiptBLCorner.x = (int) (60
				* SurfaceView.getResources().getDisplayMetrics().density);

		return frameDescription;

	}

	/**
	 * The previewWidth/previewHeight arguments go to _screenWidth/_screenHeight, and the unscaled
	 * preview size goes to _previewWidth/_previewHeight.
	 */
	public void setPhotoSize(final int previewWidth, final int previewHeight,
			final int unpscaledPreviewWidth, final int unpscaledPreviewHeight,
			final int photoWidth, final int photoHeight) {
		this._screenWidth = previewWidth;
		this._screenHeight = previewHeight;
		this._previewWidth = unpscaledPreviewWidth;
		this._previewHeight = unpscaledPreviewHeight;
		this._photoWidth = photoWidth;
		this._photoHeight = photoHeight;
	}

	//rotates the detected points by a quarter turn and scales them to the screen size
	public void convertCoordinatesToScreenSpace(final int screenWidth, final int screenHeight, final int pictureWidth, final int pictureHeight){

		// Only the first call does any work, so repeated calls are harmless.
		if(coordinatesConvertedToScreenSpace) return;
		// With zero padding the _abs corners equal the raw corners, and the _abs box is only
		// clamped to lie within 0..pictureWidth and 0..pictureHeight.
		final int paddingx = 0;
		final int paddingy = 0;
		this._bBoxTopL_abs = new Point(Math.max(this._bBoxTopL.x-paddingx,0),Math.max(this._bBoxTopL.y-paddingy,0));
		this._bBoxBotR_abs = new Point(Math.min(this._bBoxBotR.x+paddingx,pictureWidth),Math.min(this._bBoxBotR.y+paddingy,pictureHeight));
		this._receiptTLCorner_abs = new Point(this._receiptTLCorner.x-paddingx, this._receiptTLCorner.y-paddingy);
		this._receiptTRCorner_abs = new Point(this._receiptTRCorner.x+paddingx, this._receiptTRCorner.y-paddingy);
		this._receiptBLCorner_abs = new Point(this._receiptBLCorner.x-paddingx, this._receiptBLCorner.y+paddingy);
		this._receiptBRCorner_abs = new Point(this._receiptBRCorner.x+paddingx, this._receiptBRCorner.y+paddingy);

		coordinatesConvertedToScreenSpace = true;
		// The quarter turn makes the picture's height span the screen width and its width span the
		// screen height, hence the crossed ratios. Example: a 1920×1080 picture on a 1080×1920
		// screen gives factorX = 1 and factorY = 1.
		float factorX = (float) screenWidth / pictureHeight;
		float factorY = (float) screenHeight / pictureWidth;



		// The rotation maps (x, y) to (pictureHeight − y, x), so swapping the box y values first
		// keeps _bBoxTopL at the top-left afterwards. Example: with pictureHeight 1080 and factors
		// of 1, the box (100,200)-(500,600) becomes (480,100)-(880,500).
		int tempY = this._bBoxTopL.y;
		this._bBoxTopL.y= this._bBoxBotR.y;
		this._bBoxBotR.y= tempY;

		this.convertPointToScreenSpace(this._bBoxTopL,pictureHeight,factorX,factorY);
		this.convertPointToScreenSpace(this._bBoxBotR,pictureHeight,factorX,factorY);


		// Relabels the corners to follow the turn: old bottom-left becomes top-left, old top-left
		// becomes top-right, old top-right becomes bottom-right and old bottom-right becomes
		// bottom-left. Only the references move, so the same Point objects are then converted in
		// place.
		Point temp = this._receiptTRCorner;
		this._receiptTRCorner = this._receiptTLCorner;
		this._receiptTLCorner = this._receiptBLCorner;
		this._receiptBLCorner = this._receiptBRCorner;
		this._receiptBRCorner = temp;

		this.convertPointToScreenSpace(this._receiptTLCorner,pictureHeight,factorX,factorY);
		this.convertPointToScreenSpace(this._receiptTRCorner,pictureHeight,factorX,factorY);
		this.convertPointToScreenSpace(this._receiptBRCorner,pictureHeight,factorX,factorY);
		this.convertPointToScreenSpace(this._receiptBLCorner,pictureHeight,factorX,factorY);

	}

	/**
	 * Mutates pos in place: it rotates (x, y) to (previewHeight − y, x), then scales each axis and
	 * rounds. Example: (100, 200) with previewHeight 1080, factorX 0.5 and factorY 2 becomes (880,
	 * 100), then (440, 200).
	 */
	private void convertPointToScreenSpace(Point pos, int previewHeight, float factorX, float factorY){
		int temp = pos.x;
		pos.x = previewHeight - pos.y;
		pos.y = temp;
		pos.x = Math.round(pos.x * factorX);
		pos.y = Math.round(pos.y * factorY);
	}

	/**
	 * Emits a JSON-shaped object with every value quoted as a string. It prints the current
	 * corners and box, so after conversion these are in screen space. It leaves out the _abs
	 * points, sizes and speeds.
	 */
	public String toString() {

		StringBuffer sb = new StringBuffer();

		 sb.append("{");

		 sb.append("\"_contourFound\"").append(":\"").append(this._contourFound).append("\", ");
		 sb.append("\"_rotationScore\"").append(":\"").append(this._rotationScore).append("\", ");
		 sb.append("\"_perspectiveScore\"").append(":\"").append(this._perspectiveScore).append("\", ");
		 sb.append("\"_verticalOccupationScore\"").append(":\"").append(this._verticalOccupationScore).append("\", ");
		 sb.append("\"_horizontalOccupationScore\"").append(":\"").append(this._horizontalOccupationScore).append("\", ");
		 sb.append("\"_absoluteOccupationScore\"").append(":\"").append(this._absoluteOccupationScore).append("\", ");
		 sb.append("\"_brightnessScore\"").append(":\"").append(this._brightnessScore).append("\", ");
		 sb.append("\"_shadeScore\"").append(":\"").append(this._shadeScore).append("\", ");
		 sb.append("\"_sharpnessScore\"").append(":\"").append(this._sharpnessScore).append("\", ");
		  sb.append("\"_receiptTLCorner.x\"").append(":\"").append(this._receiptTLCorner.x).append("\", ");
		 sb.append("\"_receiptTLCorner.y\"").append(":\"").append(this._receiptTLCorner.y).append("\", ");
		 sb.append("\"_receiptTRCorner.x\"").append(":\"").append(this._receiptTRCorner.x).append("\", ");
		 sb.append("\"_receiptTRCorner.y\"").append(":\"").append(this._receiptTRCorner.y).append("\", ");
		  sb.append("\"_receiptBRCorner.x\"").append(":\"").append(this._receiptBRCorner.x).append("\", ");
		 sb.append("\"_receiptBRCorner.y\"").append(":\"").append(this._receiptBRCorner.y).append("\", ");
		 sb.append("\"_receiptBLCorner.x\"").append(":\"").append(this._receiptBLCorner.x).append("\", ");
		 sb.append("\"_receiptBLCorner.y\"").append(":\"").append(this._receiptBLCorner.y).append("\", ");
		 sb.append("\"_bBoxBotR.x\"").append(":\"").append(this._bBoxBotR.x).append("\", ");
		 sb.append("\"_bBoxBotR.y\"").append(":\"").append(this._bBoxBotR.y).append("\", ");
		 sb.append("\"_bBoxTopL.x\"").append(":\"").append(this._bBoxTopL.x).append("\", ");
		 sb.append("\"_bBoxTopL.y\"").append(":\"").append(this._bBoxTopL.y).append("\"}");

		return sb.toString();
	}

	/**
	 * Copies scalars directly, writes corner and box values into the fresh constructor Points, and
	 * duplicates the _abs points, so changes to the copy never reach the original. Because the
	 * conversion flag is copied too, a clone of an already converted frame will not convert again.
	 */
	public FrameDescriptionInterfaceStruct clone() {
		FrameDescriptionInterfaceStruct cloningStruct = new FrameDescriptionInterfaceStruct();
		cloningStruct._linesBoxTop = this._linesBoxTop;
		cloningStruct._linesBoxBottom = this._linesBoxBottom;
		cloningStruct._receiptTouchTop = this._receiptTouchTop;
		cloningStruct._receiptTouchBottom = this._receiptTouchBottom;

		cloningStruct._absoluteOccupationScore = this._absoluteOccupationScore;
		cloningStruct._brightnessScore = this._brightnessScore;
		cloningStruct._contourFound = this._contourFound;
		cloningStruct._horizontalOccupationScore = this._horizontalOccupationScore;
		cloningStruct._perspectiveScore = this._perspectiveScore;
		cloningStruct._rotationScore = this._rotationScore;
		cloningStruct._speedScoreZ = this._speedScoreZ;
		cloningStruct._speedScoreXY = this._speedScoreXY;
		cloningStruct._shadeScore = this._shadeScore;
		cloningStruct._sharpnessScore = this._sharpnessScore;
		cloningStruct._verticalOccupationScore = this._verticalOccupationScore;

		cloningStruct._previewWidth = this._previewWidth;
		cloningStruct._previewHeight = this._previewHeight;
		cloningStruct._photoWidth = this._photoWidth;
		cloningStruct._photoHeight = this._photoHeight;
		cloningStruct._screenWidth = this._screenWidth;
		cloningStruct._screenHeight = this._screenHeight;

		cloningStruct.coordinatesConvertedToScreenSpace = this.coordinatesConvertedToScreenSpace;
		cloningStruct._bBoxTopL_abs = copyPoint(this._bBoxTopL_abs);
		cloningStruct._bBoxBotR_abs = copyPoint(this._bBoxBotR_abs);
		cloningStruct._receiptTLCorner_abs = copyPoint(this._receiptTLCorner_abs);
		cloningStruct._receiptTRCorner_abs = copyPoint(this._receiptTRCorner_abs);
		cloningStruct._receiptBRCorner_abs = copyPoint(this._receiptBRCorner_abs);
		cloningStruct._receiptBLCorner_abs = copyPoint(this._receiptBLCorner_abs);
		cloningStruct._bBoxTopL.x = this._bBoxTopL.x;
		cloningStruct._bBoxTopL.y = this._bBoxTopL.y;
		cloningStruct._bBoxBotR.x = this._bBoxBotR.x;
		cloningStruct._bBoxBotR.y = this._bBoxBotR.y;
		cloningStruct._receiptTLCorner.x = this._receiptTLCorner.x;
		cloningStruct._receiptTLCorner.y = this._receiptTLCorner.y;
		cloningStruct._receiptTRCorner.x = this._receiptTRCorner.x;
		cloningStruct._receiptTRCorner.y = this._receiptTRCorner.y;
		cloningStruct._receiptBRCorner.x = this._receiptBRCorner.x;
		cloningStruct._receiptBRCorner.y = this._receiptBRCorner.y;
		cloningStruct._receiptBLCorner.x = this._receiptBLCorner.x;
		cloningStruct._receiptBLCorner.y = this._receiptBLCorner.y;

		return cloningStruct;
	}

	/**
	 * A null input stays null, so cloning an unconverted frame leaves its _abs points null.
	 */
	private static Point copyPoint(Point p) {
		return p == null ? null : new Point(p.x, p.y);
	}
	
	/**
	 * Returns the midpoint of the two left x values, computed in int arithmetic before widening,
	 * so half pixels are dropped. Example: TL.x 100 and BL.x 107 give 100 + |−7/2| = 103.
	 */
	public float getLeftSideX() {

		return Math.min(_receiptTLCorner.x, _receiptBLCorner.x) + 
		         Math.abs( ( _receiptTLCorner.x - _receiptBLCorner.x ) / 2 );
	}
	
	public float getRightSideX() {
		return Math.min(_receiptTRCorner.x, _receiptBRCorner.x) + 
		         Math.abs( ( _receiptTRCorner.x - _receiptBRCorner.x ) / 2 ); 
	}

	public boolean isReceiptDetected() {
		return _contourFound;
	}


	/**
	 * Green is tested first. Red applies below the red limit divided by factor, so increased
	 * limits with a factor above 1 make red harder to reach. Example: a red limit of 88 with
	 * factor 1.1 is red only below 80. Everything between the limits is yellow.
	 */
	public int getRotationStatus(final ThresholdsBean thresholds, boolean shouldIncreaseLimits) {
		final double factor = shouldIncreaseLimits ? ThresholdsBean.threshReleaseFactor() : 1;
		return _rotationScore > thresholds.getGreenRotationThreshold() ? LED_GREEN :
               _rotationScore < thresholds.getRedRotationThreshold() / factor ? LED_RED : LED_YELLOW;		
	}

	public int getVerticalOccupationStatus(ThresholdsBean thresholdsInput) {
		// With multishoot enabled there is no yellow. The result is red only before the first
		// picture and while the score is below the red limit; otherwise it is green.
		if ( MultishootManager.getInstance().isEnabled() ) {
			return !MultishootManager.getInstance().isFirstPictureCaptured()
					&& _verticalOccupationScore < thresholdsInput.getRedVerticalOccupationThreshold() ? LED_RED : LED_GREEN;
		}
		if ( _verticalOccupationScore > thresholdsInput.getGreenVerticalOccupationThreshold() ) {
			return LED_GREEN;
		}
		// _horizontalOccupationScore is an int, so < 0.6 holds only for 0 or less; a low vertical
		// score is red only in that case.
		return _verticalOccupationScore < thresholdsInput.getRedVerticalOccupationThreshold()
				&& _horizontalOccupationScore < 0.6 ? LED_RED : LED_YELLOW;

	}

	public int getHorizontalOccupationStatus(ThresholdsBean thresholdsInput) {

		return (_horizontalOccupationScore > thresholdsInput
				.getGreenHorizontalOccupationThreshold() ? LED_GREEN :
				_horizontalOccupationScore < thresholdsInput.getRedHorizontalOccupationThreshold() ? LED_RED : LED_YELLOW);
	}

	/**
	 * Compares against 3.8 times the red limit, using the multishoot limit whenever multishoot is
	 * allowed, and never returns yellow. Example: horizontal 50, vertical 100 and photoHeight 1080
	 * give 540, which is red against a limit of 150 (570) and green against 140 (532).
	 */
	public int getAbsoluteOccupationStatus(ThresholdsBean thresholdsInput) {

		double correctedAbsoluteOccupationScore = correctedAbsoluteOccupationScore();
		if(MultishootManager.getInstance().isAllowed()){
			return correctedAbsoluteOccupationScore < thresholdsInput.getRedAbsoluteOccupationThresholdOnMultishoot()*3.8 ? LED_RED : LED_GREEN;			
		}else{
			return correctedAbsoluteOccupationScore < thresholdsInput.getRedAbsoluteOccupationThreshold() *3.8 ? LED_RED : LED_GREEN;			
		}
	}

	/**
	 * Computes horizontal divided by vertical occupation, times photo height, in double
	 * arithmetic. A vertical score of 0 with a horizontal score of 0 or more gives NaN or
	 * +Infinity. Neither is less than the limit, so that case reports green.
	 */
	public double correctedAbsoluteOccupationScore(){
		return (((double)_horizontalOccupationScore) / ((double)_verticalOccupationScore)*(double)_photoHeight);

	}

	/**
	 * Scales the multishoot red limit from photo height to preview height. Example: previewHeight
	 * 720, photoHeight 1440 and limit 200 give 100.
	 */
	public float getMinimalOccupationScore(ThresholdsBean thresholdsInput) {

		return _previewHeight * thresholdsInput.getRedAbsoluteOccupationThresholdOnMultishoot()/_photoHeight;
	}

	/**
	 * Example: 100 over a preview width of 400, times 1.25, gives 0.3125.
	 */
	public double getMinimumRatio(ThresholdsBean thresholdsInput) {

		return getMinimalOccupationScore(thresholdsInput)/_previewWidth * 1.25;
	}


	/**
	 * Green needs a score strictly between the two green limits and is tested first. Red applies
	 * below the lower red limit divided by factor or above the upper red limit times factor, so a
	 * factor above 1 widens the non-red range at both ends.
	 */
	public int getPerspectiveStatus(final ThresholdsBean thresholdsInput, boolean shouldIncreaseLimits) {
        final double factor = shouldIncreaseLimits ? ThresholdsBean.threshReleaseFactor() : 1;
        
		return (_perspectiveScore > thresholdsInput.getGreenPerspectiveThreshold()
			&& _perspectiveScore < thresholdsInput.getGreenUpperPerspectiveThreshold() ? LED_GREEN :				 
		        _perspectiveScore < thresholdsInput.getRedPerspectiveThreshold() / factor ||
		        _perspectiveScore > thresholdsInput.getRedUpperPerspectiveThreshold() * factor ? LED_RED : LED_YELLOW);
		
	}

	/**
	 * Positive below 100, zero at 100 and negative above 100.
	 */
	public int getPerspectiveSign( ) {
		return 100 - _perspectiveScore;
	}

	public int getBrightnessStatus(final ThresholdsBean thresholdsInput, boolean shouldIncreaseLimits) {
		final double factor = shouldIncreaseLimits ? ThresholdsBean.threshReleaseFactor() : 1;		
		// A score equal to the red limit counts as green.
		return _brightnessScore < thresholdsInput.getRedBrightnessThreshold() / factor ? LED_RED : LED_GREEN;
	}

	public int getShadeStatus(ThresholdsBean thresholdsInput) {
		return _shadeScore < thresholdsInput.getRedShadeThreshold() ? LED_RED : LED_GREEN;
	}
	

	
	/**
	 * The result is red if brightness or shade is red and green otherwise, never yellow.
	 */
	public int getAtmosphereQuality(final ThresholdsBean thresholdsInput, boolean shouldIncreaseLimits) {
		final int brightnessStatus = getBrightnessStatus(thresholdsInput, shouldIncreaseLimits);
		final int shadeStatus = getShadeStatus(thresholdsInput);
		return brightnessStatus == LED_RED || shadeStatus == LED_RED ? LED_RED : LED_GREEN;
	}

	
	/**
	 * Computes all six sub-statuses before deciding. Any red wins, green needs all six to be
	 * green, and any other mix gives yellow. The occupation locals hold statuses despite their
	 * names.
	 */
	public int getGeometricQuality(final ThresholdsBean thresholdsInput, boolean shouldIncreaseLimits) {		

		final int rotationStatus = getRotationStatus(thresholdsInput, shouldIncreaseLimits);
		final int perspectiveStatus = getPerspectiveStatus(thresholdsInput, shouldIncreaseLimits);
		final int verticalOccupationScore = getVerticalOccupationStatus(thresholdsInput);
		final int horizontalOccupationScore = getHorizontalOccupationStatus(thresholdsInput);
		final int absoluteOccupationScore = getAbsoluteOccupationStatus(thresholdsInput);
		final int receiptCutStatus = getReceiptCutStatus(shouldIncreaseLimits);
		if ( rotationStatus == LED_RED || perspectiveStatus == LED_RED ||
		     verticalOccupationScore == LED_RED || horizontalOccupationScore == LED_RED || 
		     absoluteOccupationScore == LED_RED || receiptCutStatus == LED_RED ) {
			return LED_RED;
		}
		
		if ( rotationStatus == LED_GREEN && perspectiveStatus == LED_GREEN && verticalOccupationScore == LED_GREEN &&
		     horizontalOccupationScore == LED_GREEN && absoluteOccupationScore == LED_GREEN && receiptCutStatus == LED_GREEN) {
			return LED_GREEN;
		}
		
		return LED_YELLOW;
	}

	/**
	 * Red when either speed strictly exceeds its own threshold.
	 */
	public int getDancingBoxStatus(final ThresholdsBean thresholdsInput) {
		return  this._speedScoreXY > thresholdsInput
			.getRedScreenXYMotionThreshold() ||
				this._speedScoreZ > thresholdsInput
					.getRedScreenZMotionThreshold() ? LED_RED : LED_GREEN;

	}

	
	public int getReceiptCutStatus(boolean shouldIncreaseLimits) {
		// When multishoot is not allowed, the cut check always passes.
		if ( !MultishootManager.getInstance().isAllowed() ) return LED_GREEN;
		if ( MultishootManager.getInstance().isEnabled() ) {
		    // after the first multishoot picture the top is expected to touch the frame edge
		    final int cutStatus = ( MultishootManager.getInstance().isFirstPictureCaptured() ?
		          this._receiptTouchTop > 2 : this._receiptTouchTop < 3 ) ? LED_GREEN : LED_RED;
		    return cutStatus;
		} else {
		    // The bottom count must be below 3. The top limit is waived when shouldIncreaseLimits
		    // is true. Example: bottom 1 and top 5 give red normally and green with increased
		    // limits.
		    final int cutStatus = this._receiptTouchBottom < 3 && ( this._receiptTouchTop < 3 || shouldIncreaseLimits ) ?
			   LED_GREEN : LED_RED;
		    return cutStatus;
		}
	}

}
