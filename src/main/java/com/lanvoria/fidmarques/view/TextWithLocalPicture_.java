/*
 * Sets up TextWithLocalPicture. The constructors resolve the three shared colors plus
 * highlight_action_color, and onFinishInflate inflates the text-with-picture layout once and then
 * binds its child views, including the action icon, into the inherited fields. Its own notifier
 * carries the post-inflation callback to onViewChanged, which finishes with baseInit. Use a build
 * method in code; XML inflation reaches the same state through the framework's onFinishInflate
 * call.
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

public final class TextWithLocalPicture_
    extends TextWithLocalPicture
    implements HasViews, OnViewChangedListener
{


    /**
     * Keeps a second onFinishInflate call from inflating the layout again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * The notifier this view registers on in init_, so the callback after inflation reaches this
     * instance and no other.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TextWithLocalPicture_(Context context) {
        super(context);
        init_();
    }

    public TextWithLocalPicture_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TextWithLocalPicture_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Constructs and immediately inflates, because nothing else calls onFinishInflate for a view
     * made in code.
     */
    public static TextWithLocalPicture build(Context context) {
        TextWithLocalPicture_ instance = new TextWithLocalPicture_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Only the first call inflates and notifies. super.onFinishInflate is still called each time.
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
     * The static current notifier is replaced only for the registration call and then restored.
     * highlight_action_color is resolved here too, so the tint in bind is ready before the views
     * exist.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mainColor = ContextCompat.getColor(this.getContext(), R.color.mainColor);
        primaryColor = ContextCompat.getColor(this.getContext(), R.color.primaryColor);
        secondaryColor = ContextCompat.getColor(this.getContext(), R.color.secondaryColor);
        highlight_action_color = ContextCompat.getColor(this.getContext(), R.color.highlight_action_color);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The cast is unchecked. A mismatch between the expected type and the real view shows up as
     * ClassCastException at the caller's assignment.
     */
    @Override
    public <T extends View>T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Like build(Context), passing attrs on.
     */
    public static TextWithLocalPicture build(Context context, AttributeSet attrs) {
        TextWithLocalPicture_ instance = new TextWithLocalPicture_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Like build(Context), passing attrs and defStyleAttr on.
     */
    public static TextWithLocalPicture build(Context context, AttributeSet attrs, int defStyleAttr) {
        TextWithLocalPicture_ instance = new TextWithLocalPicture_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Also looks up tvAction and ivAction, which bind uses for the action row. Any id missing from
     * the layout leaves its field null, and baseInit is called after all lookups.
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
        ivAction = (ImageView) hasViews.internalFindViewById(R.id.ivAction);
        baseInit();
    }
}
