/*
 * Subclass of CollectorPieceView that inflates R.layout.view_collector_piece into itself and fills
 * the eight view fields that bind reads. Each constructor registers the instance on its own
 * OnViewChangedNotifier. onFinishInflate inflates the layout once and fires that notifier, which
 * calls onViewChanged to look the views up by id. The build methods call onFinishInflate
 * immediately, so a row made in code is ready for bind as soon as build returns.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectorPieceView_
    extends CollectorPieceView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate runs from build and again
     * from the framework for a view declared in XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CollectorPieceView_(Context context) {
        super(context);
        init_();
    }

    public CollectorPieceView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CollectorPieceView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CollectorPieceView build(Context context) {
        CollectorPieceView_ instance = new CollectorPieceView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_collector_piece, this);
            // The notifier must fire after inflate, because onViewChanged looks up children that
            // exist only once the layout has been added.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporary swap of the static current notifier: registration targets only this view's
        // notifier, and the previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    public static CollectorPieceView build(Context context, AttributeSet attrs) {
        CollectorPieceView_ instance = new CollectorPieceView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CollectorPieceView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CollectorPieceView_ instance = new CollectorPieceView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // findViewById searches this view and its descendants; an id absent from the layout leaves
        // the matching field null.
        ivPiece = hasViews.internalFindViewById(R.id.ivPiece);
        ivCompleted = hasViews.internalFindViewById(R.id.ivCompleted);
        vCompleted = hasViews.internalFindViewById(R.id.vCompleted);
        vPuzzle = hasViews.internalFindViewById(R.id.vPuzzle);
        tvRequirement = hasViews.internalFindViewById(R.id.tvRequirement);
        tvComposition = hasViews.internalFindViewById(R.id.tvComposition);
        tvRequirementDescription = hasViews.internalFindViewById(R.id.tvRequirementDescription);
        tvCompleted = hasViews.internalFindViewById(R.id.tvCompleted);
    }

}
