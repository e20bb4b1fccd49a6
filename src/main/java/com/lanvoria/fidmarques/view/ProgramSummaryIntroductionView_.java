/*
 * Inflates view_program_summary_introduction into a ProgramSummaryIntroductionView, finds
 * btnSeeRewards and routes its clicks to the parent's btnSeeRewards method. Construction registers
 * the instance on a private notifier. onFinishInflate inflates the layout once and notifies, which
 * calls onViewChanged to do the lookup and attach the click listener. The build factories
 * construct the view and call onFinishInflate directly, which views created in code need to get
 * their children.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgramSummaryIntroductionView_ extends ProgramSummaryIntroductionView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when the framework calls onFinishInflate again after build or
     * after XML parsing.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProgramSummaryIntroductionView_(Context context) {
        super(context);
        init_();
    }

    public ProgramSummaryIntroductionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProgramSummaryIntroductionView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ProgramSummaryIntroductionView build(Context context) {
        ProgramSummaryIntroductionView_ instance = new ProgramSummaryIntroductionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate((getContext()), R.layout.view_program_summary_introduction, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The registration goes only to this instance's notifier, and the previous notifier is
        // restored straight after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ProgramSummaryIntroductionView build(Context context, AttributeSet attrs) {
        ProgramSummaryIntroductionView_ instance = new ProgramSummaryIntroductionView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProgramSummaryIntroductionView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProgramSummaryIntroductionView_ instance = new ProgramSummaryIntroductionView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        btnSeeRewards = ((Button) hasViews.internalFindViewById(R.id.btnSeeRewards));
        // If the layout lacks the button, the lookup returns null and no listener is attached, so
        // taps are never forwarded.
        if (btnSeeRewards!= null) {
            btnSeeRewards.setOnClickListener(new OnClickListener() {


                        public void onClick(View view) {
                            // Goes through the outer instance so that the inherited btnSeeRewards
                            // runs, which in turn calls the listener.
                            ProgramSummaryIntroductionView_.this.btnSeeRewards();
                        }

                    }
            );
        }
    }

}
