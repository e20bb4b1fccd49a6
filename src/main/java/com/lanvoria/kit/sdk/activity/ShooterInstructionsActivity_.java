/*
 * Subclass that wires the annotated base activity to its views and extras. In onCreate it
 * registers itself for view-change notification, copies the intent extras into the base's fields,
 * runs the base onCreate and then sets the layout. Setting the layout triggers onViewChanged,
 * which looks up the views, attaches the click handlers and finally calls init(), so init always
 * runs with extras already read and views already bound. IntentBuilder_ writes the same four extra
 * keys and starts the activity from a Context, a platform Fragment or a support Fragment.
 */
package com.lanvoria.kit.sdk.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanvoria.kit.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShooterInstructionsActivity_
        extends ShooterInstructionsActivity
        implements HasViews, OnViewChangedListener {

    public static final String SHOW_SINGLE_SHOOT_INSTRUCTIONS_EXTRA = "showSingleShootInstructions";
    public static final String SHOW_MULTI_SHOOT_INSTRUCTIONS_EXTRA = "showMultiShootInstructions";
    public static final String AUTO_SWITCH_CONTEXT_EXTRA = "autoSwitchContext";
    public static final String WITH_EVENTS_EXTRA = "withEvents";
    /**
     * Per-instance notifier; listeners registered while it is the current notifier attach to this
     * activity rather than another one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the listener registration in init_ lands on
        // it; the previous notifier is put back right after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier swap is undone; the overridden setContentView still notifies
        // onViewChangedNotifier_ directly, which starts onViewChanged.
        setContentView(R.layout.activity_shooter_instructions);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T is inferred from each call site in onViewChanged.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each of the three setContentView overloads notifies, so views are rebound whichever form
        // is used.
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

    public static ShooterInstructionsActivity_.IntentBuilder_ intent(Context context) {
        return new ShooterInstructionsActivity_.IntentBuilder_(context);
    }

    public static ShooterInstructionsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ShooterInstructionsActivity_.IntentBuilder_(fragment);
    }

    public static ShooterInstructionsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ShooterInstructionsActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        vSingleShoot = hasViews.internalFindViewById(R.id.vSingleShoot);
        vMultiShoot = hasViews.internalFindViewById(R.id.vMultiShoot);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        btnSingleShoot = (Button) hasViews.internalFindViewById(R.id.btnSingleShoot);
        btnMultiShoot = (Button) hasViews.internalFindViewById(R.id.btnMultiShoot);
        // A button missing from the layout simply gets no click listener.
        if (btnSingleShoot != null) {
            btnSingleShoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShooterInstructionsActivity_.this.btnSingleShoot();
                }
            });
        }
        if (btnMultiShoot != null) {
            btnMultiShoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShooterInstructionsActivity_.this.btnMultiShoot();
                }
            });
        }
        // Called last, so the show flags and the bound views are in place when the layout is
        // chosen.
        init();
    }

    /**
     * Only keys present in the bundle replace the defaults. Example: an intent with only
     * autoSwitchContext=true leaves both show flags true, so full mode is shown.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(SHOW_SINGLE_SHOOT_INSTRUCTIONS_EXTRA)) {
                showSingleShootInstructions = extras_.getBoolean(SHOW_SINGLE_SHOOT_INSTRUCTIONS_EXTRA);
            }
            if (extras_.containsKey(SHOW_MULTI_SHOOT_INSTRUCTIONS_EXTRA)) {
                showMultiShootInstructions = extras_.getBoolean(SHOW_MULTI_SHOOT_INSTRUCTIONS_EXTRA);
            }
            if (extras_.containsKey(AUTO_SWITCH_CONTEXT_EXTRA)) {
                autoSwitchContext = extras_.getBoolean(AUTO_SWITCH_CONTEXT_EXTRA);
            }
            if (extras_.containsKey(WITH_EVENTS_EXTRA)) {
                withEvents = extras_.getBoolean(WITH_EVENTS_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras when the intent is replaced; init() is not run again, so the views
        // keep the layout chosen earlier.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ShooterInstructionsActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShooterInstructionsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ShooterInstructionsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShooterInstructionsActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A support fragment wins, then a platform fragment, then an Activity context; the
         * support-fragment path drops lastOptions. Any other context falls back to startActivity,
         * where the request code is not used and no result comes back.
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
         * Each setter writes under the same key injectExtras_ reads and returns the builder from
         * super.extra so calls can chain.
         */
        public ShooterInstructionsActivity_.IntentBuilder_ showSingleShootInstructions(boolean showSingleShootInstructions) {
            return super.extra(SHOW_SINGLE_SHOOT_INSTRUCTIONS_EXTRA, showSingleShootInstructions);
        }

        public ShooterInstructionsActivity_.IntentBuilder_ showMultiShootInstructions(boolean showMultiShootInstructions) {
            return super.extra(SHOW_MULTI_SHOOT_INSTRUCTIONS_EXTRA, showMultiShootInstructions);
        }

        public ShooterInstructionsActivity_.IntentBuilder_ autoSwitchContext(boolean autoSwitchContext) {
            return super.extra(AUTO_SWITCH_CONTEXT_EXTRA, autoSwitchContext);
        }

        public ShooterInstructionsActivity_.IntentBuilder_ withEvents(boolean withEvents) {
            return super.extra(WITH_EVENTS_EXTRA, withEvents);
        }
    }

}
