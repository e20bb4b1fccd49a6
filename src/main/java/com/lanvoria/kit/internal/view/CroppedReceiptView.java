/*
 * Draws a cropped receipt bitmap with a translucent triangle over its lower-right half and sizes
 * itself from that bitmap's aspect ratio. setCroppedReceiptBitmap has to run before the view is
 * measured or drawn, because it supplies both the bitmap and the ratio used by onMeasure and
 * updateSize. updateSize scales and places the view over a tracked receipt, and readyToShoot
 * switches the stroke color.
 */
package com.lanvoria.kit.internal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvoria.kit.R;
import com.lanvoria.kit.internal.shooter.processing.FrameDescriptionInterfaceStruct;
import com.lanvoria.kit.internal.shooter.processing.ReceiptTrackerStruct;
import com.lanvoria.kit.internal.utils.UnitUtils;

public class CroppedReceiptView extends View {
	
    private Paint paint;

    private Path overagePath;
    private Path teethPath;
    private Paint eraser;
    
    private Bitmap croppedReceiptBitmap;
    private Bitmap bitmap;
    
    private float mAspectRatio;
    
    private int toothWidth, toothHeight;
    
    int greenColor;
    int yellowColor;
    int strokeColor;

    public CroppedReceiptView(Context context) {
        super(context);
        init();
    }

    public CroppedReceiptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CroppedReceiptView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    public void init() {
    	
    	setWillNotDraw(false);
        
        eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraser.setColor(Color.argb(180, 23, 25, 29));
        
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        
        teethPath = new Path();
        
        overagePath = new Path();
        
        paint = new Paint();
        
        greenColor = getResources().getColor(R.color.lanvoria_kit_v2_green);
        yellowColor = getResources().getColor(R.color.lanvoria_kit_v2_yellow);
        strokeColor = yellowColor;
        
    }
    
    
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	
    	canvas.drawBitmap(croppedReceiptBitmap, 0, 0, null);
    	
    	paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(UnitUtils.dipToPixed(getContext(), 3));
        paint.setColor(strokeColor);
        
        // The path joins bottom-left, bottom-right and top-right, so the eraser fill covers the
        // triangle below the diagonal from the bottom-left corner to the top-right corner.
        overagePath.reset();
        overagePath.moveTo(0, getHeight());
        overagePath.lineTo(getWidth(), getHeight());
        overagePath.lineTo(getWidth(), 0);
        overagePath.close();
        
    	canvas.drawPath(overagePath, eraser);
    	
    }
    
    public void setCroppedReceiptBitmap(Bitmap bitmap) {
        croppedReceiptBitmap = bitmap;
        // Height over width: for example, a 300 by 600 bitmap gives 2.0, and onMeasure and
        // updateSize multiply a width by this ratio.
        mAspectRatio = ((float) bitmap.getHeight() / bitmap.getWidth());
        
        // The cast requires the parent to be a RelativeLayout. The zero height set here is
        // replaced during measuring by the width times the ratio.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.width = bitmap.getWidth();
        params.height = 0;
        setLayoutParams(params);
    }
    
    public void readyToShoot(boolean readyToShoot){
    	// Only changes which color the next draw uses; invalidate schedules that redraw.
    	strokeColor = readyToShoot ? greenColor : yellowColor;
    	invalidate();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a 400 px width at a ratio of 2.0 measures 800 px tall; the parent's height
        // spec is ignored.
        final int height = (int) (width * mAspectRatio);

        // Height follows the bitmap's aspect ratio
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

	public void updateSize(ReceiptTrackerStruct tracker) {
		FrameDescriptionInterfaceStruct receipt = tracker._frameDescription;
		// Each edge's x is the average of its two corners, taken as the smaller x plus half the
		// gap; for example, TL 100 and BL 120 give 110.
		float receiptX = Math.min(receipt._receiptTLCorner.x, receipt._receiptBLCorner.x) + Math.abs((receipt._receiptTLCorner.x - receipt._receiptBLCorner.x)/2);
		// Right-edge midpoint minus the left one: with TR 500 and BR 520 this is 510 - 110 = 400.
		float receiptWidth = (Math.min(receipt._receiptTRCorner.x, receipt._receiptBRCorner.x) + Math.abs((receipt._receiptTRCorner.x - receipt._receiptBRCorner.x)/2) - receiptX);
		int newWidth = (int) receiptWidth;
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
		params.width = newWidth;
        params.height = (int) (newWidth * mAspectRatio);
        setLayoutParams(params);
        
        // Centers the view on the span between the two edge midpoints; in the example this is 110
        // + 200 - 200 = 110.
        setX(receiptX + receiptWidth/2 - newWidth/2);
		// Puts the bottom edge on the tracked position, so the view extends upward from it.
		setY(tracker._trackedPosition - params.height);  
	}
	
}
