/*
 * Subclass of FloatingMenu that inflates R.layout.view_floating_menu into itself, looks up its
 * child views, sends their clicks to FloatingMenu's methods and fills its resource and manager
 * fields. Each constructor runs init_, which loads dimensions, drawables, colors and the manager
 * instances and registers this object as a listener on its own notifier. The first onFinishInflate
 * then inflates the layout and fires that notifier, which calls onViewChanged to assign the view
 * fields, attach click listeners and finally call init. The build factories make instances created
 * in code go through the same onFinishInflate step that XML inflation triggers.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.LotteryManager_;
import com.lanvoria.fidmarques.network.RewardsManager_;
import com.lanvoria.fidmarques.onboarding.OnboardingManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FloatingMenu_ extends FloatingMenu
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and the views bound only once, even when
     * build has already called it and the framework calls it again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier; only listeners registered while init_ has it installed as the current
     * notifier receive onViewChanged when it fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FloatingMenu_(Context context) {
        super(context);
        init_();
    }

    public FloatingMenu_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FloatingMenu_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * No inflater calls onFinishInflate for a view made in code, so build calls it itself; without
     * that call every view field stays null and init never runs.
     */
    public static FloatingMenu build(Context context) {
        FloatingMenu_ instance = new FloatingMenu_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this as the root attaches the layout's children directly under this
            // view.
            inflate(getContext(), R.layout.view_floating_menu, this);
            // Fired only after inflation, so the lookups in onViewChanged can find the children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The super call runs on every invocation, including repeated ones that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Installing this instance's notifier makes the registerOnViewChangedListener call below
        // attach to it rather than to whatever notifier was current. The previous notifier is
        // restored at the end, so registrations made by an enclosing view keep going to their own
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = this.getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.navigationbar_height = resources_.getDimension(R.dimen.navigationbar_height);
        this.rounded_white_5_bordered = ContextCompat.getDrawable(getContext(), R.drawable.rounded_white_5_bordered);
        this.rounded_white_5_bordered_disabled = ContextCompat.getDrawable(getContext(), R.drawable.rounded_white_5_bordered_disabled);
        this.dark_text_color = ContextCompat.getColor(getContext(), R.color.dark_text_color);
        this.dark_text_color_disabled = ContextCompat.getColor(getContext(), R.color.dark_text_color_disabled);
        // The four manager fields hold the shared instances that each getInstance_ call returns
        // for this context.
        rewardsManager = RewardsManager_.getInstance_(getContext());
        onboardingManager = OnboardingManager_.getInstance_(getContext());
        lotteryManager = LotteryManager_.getInstance_(getContext());
        entityCarrier = EntityCarrier_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: asking for the wrong type for an id fails with ClassCastException
        // only where the result is assigned.
        return ((T) findViewById(id));
    }

    public static FloatingMenu build(Context context, AttributeSet attrs) {
        FloatingMenu_ instance = new FloatingMenu_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FloatingMenu build(Context context, AttributeSet attrs, int defStyle) {
        FloatingMenu_ instance = new FloatingMenu_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null when the layout has no view with that id, so click listeners
        // below are attached only to views that were found.
        vMenu = hasViews.internalFindViewById(R.id.vMenu);
        btnAdd = ((ImageButton) hasViews.internalFindViewById(R.id.btnAdd));
        btnAddTokenized = ((ImageButton) hasViews.internalFindViewById(R.id.btnAddTokenized));
        btnFirst = ((ImageButton) hasViews.internalFindViewById(R.id.btnFirst));
        btnSecond = ((ImageButton) hasViews.internalFindViewById(R.id.btnSecond));
        btnSecondBg = ((ImageButton) hasViews.internalFindViewById(R.id.btnSecondBg));
        btnClose = ((ImageButton) hasViews.internalFindViewById(R.id.btnClose));
        ivLotteryBadge = ((ImageView) hasViews.internalFindViewById(R.id.ivLotteryBadge));
        vOverlay = hasViews.internalFindViewById(R.id.vOverlay);
        vRowFirst = hasViews.internalFindViewById(R.id.vRowFirst);
        vRowSecond = hasViews.internalFindViewById(R.id.vRowSecond);
        vShadow = hasViews.internalFindViewById(R.id.vShadow);
        vBlurredBackground = hasViews.internalFindViewById(R.id.vBlurredBackground);
        tvFirst = ((TextView) hasViews.internalFindViewById(R.id.tvFirst));
        tvSecond = ((TextView) hasViews.internalFindViewById(R.id.tvSecond));
        wvLottery = ((WebView) hasViews.internalFindViewById(R.id.wvLottery));
        // vFirst and vSecond are kept only in locals; they exist here just to forward their clicks
        // to vFirst() and vSecond().
        View view_vFirst = hasViews.internalFindViewById(R.id.vFirst);
        View view_vSecond = hasViews.internalFindViewById(R.id.vSecond);
        if (btnAddTokenized!= (null)) {
            btnAddTokenized.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnAddTokenized();
                }

            }
            );
        }
        if (btnAdd!= (null)) {
            btnAdd.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnAdd();
                }

            }
            );
        }
        if (btnFirst!= (null)) {
            btnFirst.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnFirst();
                }

            }
            );
        }
        if (btnSecond!= (null)) {
            btnSecond.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnSecond();
                }

            }
            );
        }
        if (view_vFirst!= (null)) {
            view_vFirst.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    vFirst();
                }

            }
            );
        }
        if (view_vSecond!= (null)) {
            view_vSecond.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    vSecond();
                }

            }
            );
        }
        if (tvFirst!= (null)) {
            tvFirst.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    tvFirst();
                }

            }
            );
        }
        if (tvSecond!= (null)) {
            tvSecond.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    tvSecond();
                }

            }
            );
        }
        if (btnClose!= (null)) {
            btnClose.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnClose();
                }

            }
            );
        }
        if (vOverlay!= (null)) {
            vOverlay.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    vOverlay();
                }

            }
            );
        }
        // init runs last, after every view field is assigned and every listener attached, so it
        // can rely on them.
        init();
    }

}
