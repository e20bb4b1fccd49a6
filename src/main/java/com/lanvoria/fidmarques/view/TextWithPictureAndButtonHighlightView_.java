/*
 * Sets up TextWithPictureAndButtonHighlightView. Construction resolves the three colors and the
 * URL dispatcher, and onFinishInflate inflates the picture-and-button layout a single time and
 * then copies the title, message, button and image views into the inherited fields. Registration
 * on this instance's own OnViewChangedNotifier is what routes the post-inflation callback to
 * onViewChanged, which closes with baseInit. A build method performs the inflation step for
 * code-created views, and the framework does it for XML-declared ones; bind is safe to call only
 * afterwards.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.UrlDispatcher_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TextWithPictureAndButtonHighlightView_
        extends TextWithPictureAndButtonHighlightView
        implements HasViews, OnViewChangedListener {

    /**
     * True once the layout has been inflated; later onFinishInflate calls then skip inflation.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Private notifier so that only this view receives its own view-changed callback.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TextWithPictureAndButtonHighlightView_(Context context) {
        super(context);
        init_();
    }

    public TextWithPictureAndButtonHighlightView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TextWithPictureAndButtonHighlightView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Code-created views never receive onFinishInflate from an inflater, so build invokes it
     * directly.
     */
    public static TextWithPictureAndButtonHighlightView build(Context context) {
        TextWithPictureAndButtonHighlightView_ instance_ = new TextWithPictureAndButtonHighlightView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    /**
     * Inflation and the onViewChanged callback happen on the first call only. The superclass hook
     * runs on every call.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_highlight_text_with_picture_and_button, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registration must happen while this instance's notifier is the current one, so it is swapped
     * in and the previous notifier is put back right after. urlDispatcher is obtained here for the
     * button listener that bind installs.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mainColor = ContextCompat.getColor(this.getContext(), R.color.mainColor);
        primaryColor = ContextCompat.getColor(this.getContext(), R.color.primaryColor);
        secondaryColor = ContextCompat.getColor(this.getContext(), R.color.secondaryColor);
        urlDispatcher = UrlDispatcher_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    /**
     * An unchecked generic cast whose ClassCastException, if any, surfaces at the caller's
     * assignment.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * build(Context) with attrs forwarded.
     */
    public static TextWithPictureAndButtonHighlightView build(Context context, AttributeSet attrs) {
        TextWithPictureAndButtonHighlightView_ instance_ = new TextWithPictureAndButtonHighlightView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    /**
     * build(Context) with attrs and defStyleAttr forwarded.
     */
    public static TextWithPictureAndButtonHighlightView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TextWithPictureAndButtonHighlightView_ instance_ = new TextWithPictureAndButtonHighlightView_(context, attrs, defStyleAttr);
        instance_.onFinishInflate();
        return instance_;
    }

    /**
     * Assigns the inherited view fields from the layout, leaving a field null where its id is
     * missing. baseInit is called only after every field is set.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        vMain = hasViews.internalFindViewById(R.id.vMain);
        vTick = (ImageView) hasViews.internalFindViewById(R.id.vTick);
        highlightCardView = (CardView) hasViews.internalFindViewById(R.id.highlightCardView);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        tvMessage = (TextView) hasViews.internalFindViewById(R.id.tvMessage);
        button = (Button) hasViews.internalFindViewById(R.id.button);
        imageView = (ImageView) hasViews.internalFindViewById(R.id.imageView);
        baseInit();
    }
}
