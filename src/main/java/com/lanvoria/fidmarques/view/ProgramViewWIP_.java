/*
 * Subclass of ProgramViewWIP that inflates view_program_wip into itself, assigns the @ViewById
 * fields and wires the click listeners. Construction registers the instance with its own notifier,
 * and onFinishInflate inflates once and then notifies. onViewChanged then looks up each view by id
 * and routes taps on btnSubscribe, btnSubscribed and container to the matching ProgramViewWIP
 * methods. enableButton is overridden so the parent's version runs on the UI thread 300 ms later.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgramViewWIP_
        extends ProgramViewWIP
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents inflating twice when both build() and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProgramViewWIP_(Context context) {
        super(context);
        init_();
    }

    public ProgramViewWIP_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate directly, because a view created in code is not inflated from XML and
     * would otherwise have no children.
     */
    public static ProgramViewWIP build(Context context) {
        ProgramViewWIP_ instance = new ProgramViewWIP_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_program_wip, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one just long enough to register itself, then
        // restores the previous one so that views registering later are not attached to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ProgramViewWIP build(Context context, AttributeSet attrs) {
        ProgramViewWIP_ instance = new ProgramViewWIP_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivBrand = hasViews.internalFindViewById(R.id.ivBrand);
        btnSubscribe = hasViews.internalFindViewById(R.id.btnSubscribe);
        layoutParentBrand = hasViews.internalFindViewById(R.id.layoutParentBrand);
        parentImage = hasViews.internalFindViewById(R.id.parentImage);
        btnSubscribed = hasViews.internalFindViewById(R.id.btnSubscribed);
        tvBrand = hasViews.internalFindViewById(R.id.tvBrand);
        tvParentBrand = hasViews.internalFindViewById(R.id.tvParentBrand);
        View view_container = hasViews.internalFindViewById(R.id.container);
        // Each listener is attached only if its id exists in the layout; a missing view leaves its
        // handler unreachable.
        if (btnSubscribe != null) {
            btnSubscribe.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProgramViewWIP_.this.btnSubscribe();
                }
            });
        }
        if (btnSubscribed != null) {
            btnSubscribed.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProgramViewWIP_.this.btnSubscribed();
                }
            });
        }
        if (view_container != null) {
            view_container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProgramViewWIP_.this.container();
                }
            });
        }
    }

    /**
     * The 300 ms delay is what keeps a tapped button disabled for a short time after its click.
     */
    @Override
    public void enableButton() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProgramViewWIP_.super.enableButton();
            }
        }, 300);
    }
}
