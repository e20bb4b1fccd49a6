/*
 * Inflates view_add_programs_brand_introduction into an AddProgramsBrandsIntroductionView, fills
 * its two child-view fields and reads mainColor from resources. The constructors register the
 * instance with its own notifier and load the colour. onFinishInflate inflates once and notifies,
 * which runs onViewChanged to look up the children. The build methods trigger that inflation right
 * after construction; for XML-created instances the framework calls onFinishInflate.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddProgramsBrandsIntroductionView_
        extends AddProgramsBrandsIntroductionView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so a later call from the framework does not add a second
     * copy of the layout.
     */
    private boolean alreadyInflated_ = false;

    /**
     * This instance's own notifier; only this view is registered in it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddProgramsBrandsIntroductionView_(Context context) {
        super(context);
        init_();
    }

    public AddProgramsBrandsIntroductionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddProgramsBrandsIntroductionView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static AddProgramsBrandsIntroductionView build(Context context) {
        AddProgramsBrandsIntroductionView_ instance = new AddProgramsBrandsIntroductionView_(context);
        // Inflates at once, so ivGrid and vSelected are bound before the caller uses the view, for
        // example by calling setSelected.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_add_programs_brand_introduction, this);
            // Runs onViewChanged after inflate has added the children it searches for.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is current only for the registration below, and the previous
        // notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // mainColor is read during construction, before inflation. ContextCompat picks the colour
        // lookup that suits the running API level.
        mainColor = ContextCompat.getColor(getContext(), R.color.mainColor);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so an id whose view has a different type fails at the assignment.
        return (T) findViewById(id);
    }

    public static AddProgramsBrandsIntroductionView build(Context context, AttributeSet attrs) {
        AddProgramsBrandsIntroductionView_ instance = new AddProgramsBrandsIntroductionView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddProgramsBrandsIntroductionView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AddProgramsBrandsIntroductionView_ instance = new AddProgramsBrandsIntroductionView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and setSelected would then throw.
        ivGrid = hasViews.internalFindViewById(R.id.ivGrid);
        vSelected = hasViews.internalFindViewById(R.id.vSelected);
    }
}
