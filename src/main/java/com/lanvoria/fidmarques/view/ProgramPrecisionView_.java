/*
 * Inflates view_program_precision into a ProgramPrecisionView and binds tvTitle and ivPrecision
 * from it so that bind can use them. Constructors register the instance on a private notifier.
 * onFinishInflate inflates once and notifies, which runs onViewChanged to look up both children by
 * id. The build factories wrap construction plus a direct onFinishInflate call, which is the order
 * needed when creating the view in code.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgramPrecisionView_ extends ProgramPrecisionView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on first inflation so that a second onFinishInflate, from the framework after build or
     * after an XML parse, does not add the layout's children again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProgramPrecisionView_(Context context) {
        super(context);
        init_();
    }

    public ProgramPrecisionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProgramPrecisionView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ProgramPrecisionView build(Context context) {
        ProgramPrecisionView_ instance = new ProgramPrecisionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate((getContext()), R.layout.view_program_precision, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called on every invocation, inflated or not, so the parent's finish-inflate handling
        // still runs.
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this instance's notifier only for the registration call and then puts the
        // previous one back, so the registration does not reach other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ProgramPrecisionView build(Context context, AttributeSet attrs) {
        ProgramPrecisionView_ instance = new ProgramPrecisionView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProgramPrecisionView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProgramPrecisionView_ instance = new ProgramPrecisionView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // findViewById searches this view's hierarchy. A missing id leaves the field null, and a
        // mismatched widget type throws ClassCastException here.
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        ivPrecision = ((ImageView) hasViews.internalFindViewById(R.id.ivPrecision));
    }

}
