/*
 * Adds to NeoPointsView the setup its annotations ask for: drawables and colors are loaded in each
 * constructor, and the neo_points_view layout is inflated into the view. The layout is inflated
 * only once, on the first onFinishInflate call, and then the view fields are filled. Filling the
 * fields happens when onFinishInflate has the instance's own notifier call back onViewChanged,
 * which also makes a tap on vRoot call vRoot(). The build factories give views created in code the
 * same children as views inflated from XML.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NeoPointsView_
    extends NeoPointsView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so the layout's children are added once, even if onFinishInflate is called
     * again, for example by a build factory and later by hand.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier: init_ registers this view on it, and onFinishInflate uses it to
     * trigger onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NeoPointsView_(Context context) {
        super(context);
        init_();
    }

    public NeoPointsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public NeoPointsView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Android calls onFinishInflate only for views inflated from XML, so a view created with new
     * must have it called here, or its fields stay null.
     */
    public static NeoPointsView build(Context context) {
        NeoPointsView_ instance = new NeoPointsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children under this view; this must
            // happen before notifyViewChanged so the id lookups can find them.
            inflate(getContext(), R.layout.neo_points_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current, so this one is
        // swapped in and the previous one is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resources are resolved in the constructor, so they are already set before inflation and
        // before any bind call.
        badgeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_badge_foreground);
        badgeFullDrawable = ContextCompat.getDrawable(getContext(), R.drawable.badge_background);
        fm_green = ContextCompat.getColor(getContext(), R.color.fm_green);
        fm_blue = ContextCompat.getColor(getContext(), R.color.fm_blue);
        warningColor = ContextCompat.getColor(getContext(), R.color.warningColor);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: if a view has the wrong type, the failure shows up as a
        // ClassCastException at the caller's assignment.
        return ((T)(findViewById(id)));
    }

    public static NeoPointsView build(Context context, AttributeSet attrs) {
        NeoPointsView_ instance = new NeoPointsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static NeoPointsView build(Context context, AttributeSet attrs, int defStyleAttr) {
        NeoPointsView_ instance = new NeoPointsView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivBackground = ((ImageView) hasViews.internalFindViewById(R.id.ivBackground));
        ivBrand = ((ImageView) hasViews.internalFindViewById(R.id.ivBrand));
        ivJoker = ((ImageView) hasViews.internalFindViewById(R.id.ivJoker));
        ivCollector = ((ImageView) hasViews.internalFindViewById(R.id.ivCollector));
        tvRefund = ((TextView) hasViews.internalFindViewById(R.id.tvRefund));
        tvBottom = ((TextView) hasViews.internalFindViewById(R.id.tvBottom));
        btnHelp = ((ImageView) hasViews.internalFindViewById(R.id.btnHelp));
        View view_vRoot = hasViews.internalFindViewById(R.id.vRoot);
        // Only vRoot is null-checked; the other fields are simply left null when their id is
        // missing from the layout.
        if (view_vRoot!= null) {
            view_vRoot.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    vRoot();
                }

            }
            );
        }
    }

}
