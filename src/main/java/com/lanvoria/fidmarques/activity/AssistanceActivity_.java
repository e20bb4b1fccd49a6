/*
 * Subclass that wires AssistanceActivity at runtime. onCreate injects preferences, a dimension,
 * the adapter and manager beans, and the intent extras before the superclass runs. setContentView
 * then notifies the view-changed listener, and onViewChanged binds the views and runs baseInit,
 * abstractInit and init in that order. It also offers an intent builder whose typed setters write
 * the same extra keys that are read back here, and it routes activity results to
 * backFromAssistance.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.AssistanceAdapter_;
import com.lanvoria.fidmarques.network.AssistanceManager_;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AssistanceActivity_
    extends AssistanceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys must stay equal to the literals used by the IntentBuilder_ setters, or
     * injectExtras_ will never see the values.
     */
    public final static String RECEIPT_ID_EXTRA = "receiptId";
    public final static String PARENT_TOPIC_ID_EXTRA = "parentTopicId";
    public final static String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    public final static String TAG_EXTRA = "tag";
    /**
     * Collects the listeners registered during init_; notifyViewChanged later calls them.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that registerOnViewChangedListener in init_ attaches this
        // instance to its own notifier. The previous one is restored after super.onCreate so other
        // screens are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that fields such as prefs and the beans already exist when
        // the superclass code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored, and this call triggers onViewChanged, so init
        // runs at the end of onCreate.
        setContentView(R.layout.activity_assistance);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        adapter = AssistanceAdapter_.getInstance_(this);
        assistanceManager = AssistanceManager_.getInstance_(this);
        injectExtras_();
    }

    /**
     * Each setContentView overload notifies the listeners, so views are rebound whichever form is
     * used to set the content.
     */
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are bound before the init calls, because init uses recyclerView and tvSubtitle
        // right away.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        tvSubtitle = ((TextView) hasViews.internalFindViewById(R.id.tvSubtitle));
        // baseInit and abstractInit run before this class's init, so the superclasses are set up
        // before loading starts.
        baseInit();
        abstractInit();
        init();
    }

    private void injectExtras_() {
        // Only keys that are present overwrite fields; missing ones keep their defaults, a null
        // tag and zero ids, which init's check treats as absent.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
            if (extras_.containsKey(TAG_EXTRA)) {
                tag = extras_.getString(TAG_EXTRA);
            }
            if (extras_.containsKey(PARENT_TOPIC_ID_EXTRA)) {
                parentTopicId = extras_.getInt(PARENT_TOPIC_ID_EXTRA);
            }
            if (extras_.containsKey(RECEIPT_ID_EXTRA)) {
                receiptId = extras_.getInt(RECEIPT_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent re-reads extras, but a field keeps its old value when the new intent lacks
        // that key.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 100 is INTENT_ASSISTANCE; other request codes only reach the superclass.
            case 100:
                backFromAssistance(resultCode);
                break;
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AssistanceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AssistanceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AssistanceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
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
         * Each setter stores its value under the key that injectExtras_ reads for the matching
         * field.
         */
        public IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra("bypassAccountCheck", bypassAccountCheck);
        }

        public IntentBuilder_ tag(String tag) {
            return super.extra("tag", tag);
        }

        public IntentBuilder_ parentTopicId(int parentTopicId) {
            return super.extra("parentTopicId", parentTopicId);
        }

        public IntentBuilder_ receiptId(int receiptId) {
            return super.extra("receiptId", receiptId);
        }

    }

}
