/*
 * Draws a vertical line through the horizontal centre of the view. The line is solid green for
 * state SUCCESS and dashed grey for any other state. In state QUEUEING a small white ball with a
 * green border is also drawn at a height proportional to progress. onDraw advances the dash phase
 * and calls invalidate each time it runs, so the view redraws continuously. It rebuilds the line
 * paint after each frame, which moves the QUEUEING dashes along the line.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

import com.lanvoria.fidmarques.models.Lifecycle;
import com.lanvoria.fidmarques.utils.UnitUtils;

public class Timeline extends View {

    private static final String STATE_SUCCESS = "SUCCESS";
    private static final String STATE_QUEUEING = "QUEUEING";
    Context context;
    Paint paint = new Paint();
    Paint roundPaint = new Paint();
    Paint borderPaint = new Paint();
    /**
     * Dash offset in pixels, raised by 1 on each onDraw; only the QUEUEING dash effect reads it.
     */
    float phase;
    Lifecycle lifeCycles;
    /**
     * Read once in the constructor and only for QUEUEING; onDraw uses it as a percentage of the
     * view height.
     */
    int progress;


    public  Timeline(Context context, Lifecycle lifecycles){
        super(context);
        this.lifeCycles = lifecycles;
        this.context = context;
        phase = 0;

        createLine();

        // The lifecycle and its state must be non-null, because equals is called on the state.
        if(lifecycles.getState().equals(Timeline.STATE_QUEUEING)) {
            progress = lifecycles.getProgress();
            createQueueingBall();
        }
    }

    private void createLine(){
        int dashSizePixels = UnitUtils.dipToPixed(context, 4);
        int dashSpacingPixels = UnitUtils.dipToPixed(context, 1);
        int strokeWidthPixels = UnitUtils.dipToPixed(context, 2);

        paint.setStrokeWidth(strokeWidthPixels);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        if(lifeCycles.getState().equals(STATE_SUCCESS)) {
            paint.setColor(Color.parseColor("#2ecc71"));

        } else if(lifeCycles.getState().equals(STATE_QUEUEING)){
            paint.setColor(Color.parseColor("#bdc3c7"));
            // Built with the current phase, so each rebuild shifts the dashes one pixel further;
            // other non-success states keep a fixed offset of 0.
            paint.setPathEffect(new DashPathEffect(new float[]{dashSizePixels, dashSpacingPixels}, phase));

        } else {
            paint.setColor(Color.parseColor("#bdc3c7"));
            paint.setPathEffect(new DashPathEffect(new float[]{dashSizePixels, dashSpacingPixels}, 0));

        }

    }

    private void createQueueingBall(){

        int ballBorderPixels = UnitUtils.dipToPixed(context, 2);


        roundPaint.setColor(Color.WHITE);
        roundPaint.setStyle(Paint.Style.FILL);

        borderPaint.setColor(Color.parseColor("#2ecc71"));
        borderPaint.setStrokeWidth(ballBorderPixels);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas){


        canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight(), paint);

        if(lifeCycles.getState().equals(STATE_QUEUEING) && progress > 0){

            // Multiplies before dividing so integer division keeps precision: height 400 and
            // progress 25 give 400*25/100 = 100.
            int centerY = ((getHeight() * progress) / 100);
            float cx = getWidth() / 2;
            float cy = centerY;
            float radius = UnitUtils.dipToPixed(context, 3);
            // The fill is drawn before the stroke so the green border stays on top of the white
            // disc.
            canvas.drawCircle(cx, cy, radius, roundPaint);

            canvas.drawCircle(getWidth() / 2, centerY, radius, borderPaint);

        }

        float step = 1;
        phase+=step;
        // Schedules another frame, so onDraw keeps running while the view is shown; createLine
        // then builds a new dash effect with the advanced phase.
        invalidate();
        createLine();

    }

}
