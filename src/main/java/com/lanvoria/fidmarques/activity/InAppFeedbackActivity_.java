/*
 * Subclass that carries out the wiring InAppFeedbackActivity declares through annotations: it
 * injects the beans and preferences, copies the launching intent's extras into fields, binds the
 * view fields and the send click, and only then calls the setup methods. Control runs onCreate →
 * init_ (beans, extras, listener registration) → super.onCreate → setContentView. The
 * setContentView notification reaches onViewChanged, which finds the views and calls baseInit,
 * abstractInit and init in that order. Callers start the screen through the nested IntentBuilder_,
 * which writes extras under the same keys that injectExtras_ reads.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.InAppFeedbackAdapter_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InAppFeedbackActivity_
    extends InAppFeedbackActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by the builder setters and injectExtras_; changing one side without
     * the other leaves the field at its default.
     */
    public static final String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    public static final String FEEDBACK_FORM_ID_EXTRA = "feedbackFormId";
    /**
     * Holds the listener registered during init_ and calls it each time content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in so that registerOnViewChangedListener in init_ lands on this activity's
        // notifier; the previous notifier is restored after the superclass's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so init and loadData run inside
        // onCreate, after the extras are in place.
        setContentView(R.layout.activity_in_app_feedback);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns the result to; a wrong type fails at
        // that assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Fills fields inherited from the base activity before its onCreate runs.
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        adapter = InAppFeedbackAdapter_.getInstance_(this);
        apiClient = FidMarquesApiClient_.getInstance_(this);
        // Extras are read before any view work, so feedbackFormId is set by the time init calls
        // loadData; without the extra it stays 0.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so the view fields are rebound whichever
        // overload is used.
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

    public static InAppFeedbackActivity_.IntentBuilder_ intent(Context context) {
        return new InAppFeedbackActivity_.IntentBuilder_(context);
    }

    public static InAppFeedbackActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new InAppFeedbackActivity_.IntentBuilder_(supportFragment);
    }

    public static InAppFeedbackActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new InAppFeedbackActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the layout has no view with that id.
        toolbar = ((android.support.v7.widget.Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = ((android.view.View) hasViews.internalFindViewById(R.id.vFakeShadow));
        vMenuFakeShadow = ((android.view.View) hasViews.internalFindViewById(R.id.vMenuFakeShadow));
        tvTitle = ((android.widget.TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = ((android.view.View) hasViews.internalFindViewById(R.id.snackParent));
        pbLoading = ((android.widget.ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
        recyclerView = ((android.support.v7.widget.RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        btnSend = ((android.widget.Button) hasViews.internalFindViewById(R.id.btnSend));
        {
            View view = hasViews.internalFindViewById(R.id.btnSend);
            // The click handler is attached only when the layout contains btnSend.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        btnSend();
                    }

                }
                );
            }
        }
        // Base setup runs first; init relies on recyclerView having been bound above.
        baseInit();
        abstractInit();
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // A missing key leaves the field as it was instead of resetting it.
            if (extras_.containsKey("bypassAccountCheck")) {
                bypassAccountCheck = extras_.getBoolean("bypassAccountCheck");
            }
            if (extras_.containsKey("feedbackFormId")) {
                feedbackFormId = extras_.getLong("feedbackFormId");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras from the new intent; nothing here reloads the form.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<InAppFeedbackActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InAppFeedbackActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), InAppFeedbackActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InAppFeedbackActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries a support fragment, then a platform fragment, then an Activity context. Any
            // other context starts the screen without a result, so requestCode is never delivered
            // back. The support fragment path ignores lastOptions.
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

        public InAppFeedbackActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return ((InAppFeedbackActivity_.IntentBuilder_) super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck));
        }

        /**
         * Stores the id under FEEDBACK_FORM_ID_EXTRA, where injectExtras_ reads it back as a long.
         */
        public InAppFeedbackActivity_.IntentBuilder_ feedbackFormId(long feedbackFormId) {
            return ((InAppFeedbackActivity_.IntentBuilder_) super.extra(FEEDBACK_FORM_ID_EXTRA, feedbackFormId));
        }

    }

}
