/*
 * Sets up TextWithLocalPictureAndButton. Each constructor resolves three colors and the URL
 * dispatcher, and onFinishInflate inflates the picture-and-button layout once and copies its child
 * views into the inherited fields. Construction registers this object on its own
 * OnViewChangedNotifier, so the notifyViewChanged call made after inflation reaches onViewChanged,
 * which ends with baseInit. Instances come from a build method, which calls onFinishInflate
 * itself, or from XML inflation, where the framework calls it; bind works only after that step.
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

public final class TextWithLocalPictureAndButton_
        extends TextWithLocalPictureAndButton
        implements HasViews, OnViewChangedListener {

    /**
     * Makes repeated onFinishInflate calls inflate and notify only once.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Belongs to this instance alone. init_ registers this view on it, so notifyViewChanged here
     * reaches only this view's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TextWithLocalPictureAndButton_(Context context) {
        super(context);
        init_();
    }

    public TextWithLocalPictureAndButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TextWithLocalPictureAndButton_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A view created in code gets no onFinishInflate call from a layout inflater, so build makes
     * that call before returning the instance.
     */
    public static TextWithLocalPictureAndButton build(Context context) {
        TextWithLocalPictureAndButton_ instance_ = new TextWithLocalPictureAndButton_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    /**
     * The first call inflates the layout into this view and triggers onViewChanged, and later
     * calls skip both. super.onFinishInflate runs on every call.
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
     * Swaps in this instance's notifier so that registerOnViewChangedListener attaches to it, then
     * restores the previous notifier so views built afterwards register elsewhere. It runs after
     * the field initializers, so onViewChangedNotifier_ already exists. Colors and urlDispatcher
     * are set here, before any child view exists.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier_ =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mainColor = ContextCompat.getColor(this.getContext(), R.color.mainColor);
        primaryColor = ContextCompat.getColor(this.getContext(), R.color.primaryColor);
        secondaryColor = ContextCompat.getColor(this.getContext(), R.color.secondaryColor);
        urlDispatcher = UrlDispatcher_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    /**
     * Unchecked cast: a wrong expected type fails with ClassCastException where the caller assigns
     * the result, not here.
     */
    @Override
    public <T extends View>T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Same as build(Context), with attrs passed to the constructor.
     */
    public static TextWithLocalPictureAndButton build(Context context, AttributeSet attrs) {
        TextWithLocalPictureAndButton_ instance_ = new TextWithLocalPictureAndButton_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    /**
     * Same as build(Context), with attrs and defStyleAttr passed to the constructor.
     */
    public static TextWithLocalPictureAndButton build(Context context, AttributeSet attrs, int defStyleAttr) {
        TextWithLocalPictureAndButton_ instance_ = new TextWithLocalPictureAndButton_(context, attrs, defStyleAttr);
        instance_.onFinishInflate();
        return instance_;
    }

    /**
     * Copies child views from the inflated layout into the inherited fields, and an id absent from
     * the layout leaves its field null. baseInit runs only after every field is assigned.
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
