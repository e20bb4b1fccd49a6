/*
 * Extends ReminderActivity to supply its resources, preferences, Stats instance, intent extra and
 * views. onCreate installs a private notifier, runs init_ to register this activity on it and
 * inject fields, restores the previous notifier after the superclass, then sets the layout. Each
 * setContentView overload fires the notifier, which calls onViewChanged to bind views, attach
 * click handlers and call baseInit then init. IntentBuilder_ builds the launch intent with the
 * optional bypassAccountCheck extra and starts the activity from a context, a framework fragment
 * or a support fragment.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.Stats_;
import com.lanvoria.fidmarques.view.DatePicker;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReminderActivity_
    extends ReminderActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key written by IntentBuilder_.bypassAccountCheck and read by injectExtras_.
     */
    public final static String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this one is installed
        // first and the previous one restored after the superclass runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the superclass onCreate; binding still happens because this activity's own
        // notifier keeps the listener registered in init_.
        setContentView(R.layout.activity_reminder);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked here; onViewChanged casts each result to the type it expects.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getDimension returns the size in pixels, read once at creation.
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        stats = Stats_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReminderActivity_.IntentBuilder_ intent(Context context) {
        return new ReminderActivity_.IntentBuilder_(context);
    }

    public static ReminderActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ReminderActivity_.IntentBuilder_(fragment);
    }

    public static ReminderActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ReminderActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        reminder = ((Button) hasViews.internalFindViewById(R.id.reminder));
        container = ((RelativeLayout) hasViews.internalFindViewById(R.id.container));
        background = hasViews.internalFindViewById(R.id.background);
        rgMoment = ((RadioGroup) hasViews.internalFindViewById(R.id.rgMoment));
        picker = ((DatePicker) hasViews.internalFindViewById(R.id.picker));
        rb1 = ((RadioButton) hasViews.internalFindViewById(R.id.rb1));
        rb2 = ((RadioButton) hasViews.internalFindViewById(R.id.rb2));
        rb3 = ((RadioButton) hasViews.internalFindViewById(R.id.rb3));
        rb4 = ((RadioButton) hasViews.internalFindViewById(R.id.rb4));
        // Click handlers are attached only when the view exists in the layout.
        if (container!= null) {
            container.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReminderActivity_.this.container();
                }

            }
            );
        }
        if (reminder!= null) {
            reminder.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReminderActivity_.this.reminder();
                }

            }
            );
        }
        // baseInit runs before init, and both run again each time any setContentView overload is
        // called.
        baseInit();
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // No extras, or no key, leaves bypassAccountCheck at its current value.
        if (extras_!= null) {
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = (extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras whenever the intent is replaced, so bypassAccountCheck follows the
        // newest intent.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ReminderActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ReminderActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is the fragment's activity, read when the builder is created.
            super(fragment.getActivity(), ReminderActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ReminderActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment, then the framework fragment, then an Activity context, so
         * the result goes back to that caller; a plain context cannot receive a result, so it just
         * starts the activity and requestCode goes unused.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the flag in the intent under the key injectExtras_ reads.
         */
        public ReminderActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
        }

    }

}
