/*
 * The MenuHeaderView subclass used at run time. Each constructor creates the Preferences_ instance
 * and registers this view with its own OnViewChangedNotifier. onFinishInflate inflates
 * view_menu_header into this view once and fires that notifier. onViewChanged then looks up the
 * child views, wires the click listeners and calls init last, which binds the prefs to the views.
 * The static build methods construct an instance and call onFinishInflate at once, for code that
 * creates the header without XML; until that has run, the view fields are null.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuHeaderView_
    extends MenuHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first inflation, so a later onFinishInflate call (after build, or from the
     * framework) does not inflate the layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuHeaderView_(Context context) {
        super(context);
        init_();
    }

    public MenuHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MenuHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MenuHeaderView build(Context context) {
        MenuHeaderView_ instance = new MenuHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this as the root makes the layout's children direct children of this
            // RelativeLayout.
            inflate(getContext(), R.layout.view_menu_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily installs this view's notifier so the static register call attaches to it,
        // then restores the previous notifier so outer registrations are left as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Created before any view exists, so prefs is ready when onViewChanged calls init and
        // bind.
        prefs = new Preferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null when the id is not found in this hierarchy; the caller picks T through the
     * assignment.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static MenuHeaderView build(Context context, AttributeSet attrs) {
        MenuHeaderView_ instance = new MenuHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MenuHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MenuHeaderView_ instance = new MenuHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
        tvEmail = ((TextView) hasViews.internalFindViewById(R.id.tvEmail));
        btnToggle = hasViews.internalFindViewById(R.id.btnToggle);
        vAnonymous = hasViews.internalFindViewById(R.id.vAnonymous);
        vAccount = hasViews.internalFindViewById(R.id.vAccount);
        View view_btnSignUp = hasViews.internalFindViewById(R.id.btnSignUp);
        View view_vNewOnline = hasViews.internalFindViewById(R.id.vNewOnline);
        // Each listener is attached only when its view exists in the layout, so a layout without
        // that id gets no handler rather than an error.
        if (view_btnSignUp!= null) {
            view_btnSignUp.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    btnSignUp();
                }

            }
            );
        }
        if (btnToggle!= null) {
            btnToggle.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    btnToggle();
                }

            }
            );
        }
        if (vAccount!= null) {
            vAccount.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    vAccount();
                }

            }
            );
        }
        if (view_vNewOnline!= null) {
            view_vNewOnline.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    vNewOnline();
                }

            }
            );
        }
        // Called after all fields are assigned, because bind dereferences vAccount, vAnonymous,
        // tvName and tvEmail.
        init();
    }

}
