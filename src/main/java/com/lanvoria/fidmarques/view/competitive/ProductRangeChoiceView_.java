/*
 * Concrete subclass that builds the layout for ProductRangeChoiceView and fills its view fields.
 * Construction registers the instance with its own notifier. onFinishInflate inflates
 * view_product_range_choice into this view once and then fires the notifier, which runs
 * onViewChanged to look up each view by id and wire the two program areas to the click methods.
 * Views made in code go through build, which calls onFinishInflate itself; when the view is
 * inflated from XML, the framework makes that call.
 */
package com.lanvoria.fidmarques.view.competitive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductRangeChoiceView_
    extends ProductRangeChoiceView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice, since build calls onFinishInflate explicitly and
     * the framework may call it again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProductRangeChoiceView_(Context context) {
        super(context);
        init_();
    }

    public ProductRangeChoiceView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProductRangeChoiceView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate right away, so the returned view already has its children and fields
     * set.
     */
    public static ProductRangeChoiceView build(Context context) {
        ProductRangeChoiceView_ instance = new ProductRangeChoiceView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_product_range_choice, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier lives in a static slot, so this instance's notifier is swapped in
        // only for the registration and the previous one is restored, leaving other views' setup
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; onViewChanged casts the result to each field's type.
        return ((T) findViewById(id));
    }

    public static ProductRangeChoiceView build(Context context, AttributeSet attrs) {
        ProductRangeChoiceView_ instance = new ProductRangeChoiceView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProductRangeChoiceView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProductRangeChoiceView_ instance = new ProductRangeChoiceView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        vCenterBlock = hasViews.internalFindViewById(R.id.vCenterBlock);
        vFirstProgram = hasViews.internalFindViewById(R.id.vFirstProgram);
        vSecondProgram = hasViews.internalFindViewById(R.id.vSecondProgram);
        vRoot = hasViews.internalFindViewById(R.id.vRoot);
        ivProductRange = ((ImageView) hasViews.internalFindViewById(R.id.ivProductRange));
        ivFirstProgram = ((ImageView) hasViews.internalFindViewById(R.id.ivFirstProgram));
        ivSecondProgram = ((ImageView) hasViews.internalFindViewById(R.id.ivSecondProgram));
        vTopCurve = ((ImageView) hasViews.internalFindViewById(R.id.vTopCurve));
        vBottomCurve = ((ImageView) hasViews.internalFindViewById(R.id.vBottomCurve));
        tvProductRange = ((TextView) hasViews.internalFindViewById(R.id.tvProductRange));
        // A layout without this id leaves the field null and attaches no click handler, so
        // vFirstProgram can then run only through bind.
        if (vFirstProgram != null) {
            vFirstProgram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vFirstProgram();
                }
            });
        }
        if (vSecondProgram != null) {
            vSecondProgram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vSecondProgram();
                }
            });
        }
    }

}
