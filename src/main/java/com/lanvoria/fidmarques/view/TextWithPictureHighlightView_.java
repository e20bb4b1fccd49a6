/*
 * Sets up TextWithPictureHighlightView. The constructors resolve the three shared colors, and
 * onFinishInflate inflates the text-with-picture layout once, then fills the title, message,
 * action text and image fields. The callback travels through this instance's own notifier to
 * onViewChanged, which calls baseInit last. Views made in code go through build; views declared in
 * XML are finished by the framework's onFinishInflate call.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TextWithPictureHighlightView_
        extends TextWithPictureHighlightView
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is inflated only on the first onFinishInflate call.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Notifier owned by this instance; init_ registers the view on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TextWithPictureHighlightView_(Context context) {
        super(context);
        init_();
    }

    public TextWithPictureHighlightView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TextWithPictureHighlightView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate itself because a view constructed in code gets no such call from an
     * inflater.
     */
    public static TextWithPictureHighlightView build(Context context) {
        TextWithPictureHighlightView_ instance_ = new TextWithPictureHighlightView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    /**
     * The layout is inflated and the fields bound on the first call only, and
     * super.onFinishInflate follows on every call.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_highlight_text_with_picture, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The previous notifier is restored right after registration so later views are not attached
     * to this one. No action color is read, because this card does not tint its action icon.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mainColor = ContextCompat.getColor(this.getContext(), R.color.mainColor);
        primaryColor = ContextCompat.getColor(this.getContext(), R.color.primaryColor);
        secondaryColor = ContextCompat.getColor(this.getContext(), R.color.secondaryColor);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    /**
     * The cast is unchecked, so a type mismatch appears as ClassCastException at the caller's
     * assignment.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * build(Context) with attrs handed to the constructor.
     */
    public static TextWithPictureHighlightView build(Context context, AttributeSet attrs) {
        TextWithPictureHighlightView_ instance_ = new TextWithPictureHighlightView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    /**
     * build(Context) with attrs and defStyleAttr handed to the constructor.
     */
    public static TextWithPictureHighlightView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TextWithPictureHighlightView_ instance_ = new TextWithPictureHighlightView_(context, attrs, defStyleAttr);
        instance_.onFinishInflate();
        return instance_;
    }

    /**
     * Binds every field the class declares. ivAction is not looked up here because bind finds it
     * by id. baseInit runs after the assignments.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        vMain = hasViews.internalFindViewById(R.id.vMain);
        vTick = (ImageView) hasViews.internalFindViewById(R.id.vTick);
        highlightCardView = (CardView) hasViews.internalFindViewById(R.id.highlightCardView);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        tvMessage = (TextView) hasViews.internalFindViewById(R.id.tvMessage);
        tvAction = (TextView) hasViews.internalFindViewById(R.id.tvAction);
        imageView = (ImageView) hasViews.internalFindViewById(R.id.imageView);
        baseInit();
    }
}
