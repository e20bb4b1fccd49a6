/*
 * Concrete subclass of AnimatedPuzzleView that performs the layout inflation and view wiring
 * declared by its parent's annotations. Each constructor runs init_, which registers this view
 * with its own notifier and reads the board-size dimension. Inflation happens in onFinishInflate,
 * whose notification calls onViewChanged to assign ivBackground and vPuzzleBoard. The build
 * factories call onFinishInflate themselves, because a view created in code never goes through XML
 * inflation.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnimatedPuzzleView_
    extends AnimatedPuzzleView
    implements HasViews, OnViewChangedListener
{


    private boolean alreadyInflated_ = false;

    public AnimatedPuzzleView_(Context context) {
        super(context);
        init_();
    }

    public AnimatedPuzzleView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AnimatedPuzzleView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static AnimatedPuzzleView build(Context context) {
        AnimatedPuzzleView_ instance = new AnimatedPuzzleView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation run once, whether onFinishInflate comes from a build factory or
        // from the framework after XML inflation, so the children are never added twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_animated_puzzle, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only while init_ runs, so that registerOnViewChangedListener
        // attaches this view to its own notifier. The previous notifier is then restored for any
        // enclosing component.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        animatedPuzzleBoardSize = resources_.getDimension(R.dimen.animated_puzzle_board_size);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    public static AnimatedPuzzleView build(Context context, AttributeSet attrs) {
        AnimatedPuzzleView_ instance = new AnimatedPuzzleView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AnimatedPuzzleView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AnimatedPuzzleView_ instance = new AnimatedPuzzleView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onViewChanged(HasViews hasViews) {
        ivBackground = ((ImageView) hasViews.internalFindViewById(R.id.ivBackground));
        vPuzzleBoard = ((ViewGroup) hasViews.internalFindViewById(R.id.vPuzzleBoard));
    }

}
