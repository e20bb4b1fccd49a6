/*
 * Completes AssistanceTicketActivity at run time: it fills the base fields with preferences, the
 * API client, a dimension resource and intent extras, binds the views once a content view is set,
 * and wires the send menu action and a delayed close. Control runs onCreate → init_ (injection and
 * listener registration) → super.onCreate → setContentView → onViewChanged, which binds views and
 * then calls baseInit, abstractInit and init in that order. The nested IntentBuilder_ writes the
 * same extra keys that injectExtras_ reads, so both sides depend on these constants matching.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AssistanceTicketActivity_
    extends AssistanceTicketActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by IntentBuilder_ (the writer) and injectExtras_ (the reader); changing a
     * key on only one side makes that extra quietly ignored.
     */
    public final static String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    public final static String OBJECT_EXTRA = "object";
    public final static String TAGS_EXTRA = "tags";
    public final static String TITLE_EXTRA = "title";
    public final static String RECEIPT_ID_EXTRA = "receiptId";
    /**
     * Per-instance notifier that this activity registers with in init_; each setContentView
     * override fires it, so the views are rebound whenever the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's one so that the
        // registerOnViewChangedListener call inside init_ lands here; the previous notifier is
        // restored right after super.onCreate so it is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so BaseActivity.onCreate and the later lifecycle
        // callbacks already see prefs, apiClient and extras such as bypassAccountCheck.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers notifyViewChanged and therefore onViewChanged, which binds
        // the views and runs the init chain; the view fields are null until this line.
        setContentView(R.layout.activty_assistance_ticket);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        View view = this.findViewById(id);
        if (view!= null) {
            @SuppressWarnings("unchecked")
            T tview = ((T) view);
            return tview;
        }
        return null;
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        apiClient = FidMarquesApiClient_.getInstance_(this);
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

    public static AssistanceTicketActivity_.IntentBuilder_ intent(Context context) {
        return new AssistanceTicketActivity_.IntentBuilder_(context);
    }

    public static AssistanceTicketActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AssistanceTicketActivity_.IntentBuilder_(fragment);
    }

    public static AssistanceTicketActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AssistanceTicketActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout leaves its field null, which is why BaseActivity checks
        // toolbar, vFakeShadow and the other views before using them.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
        tvEmail = ((TextView) hasViews.internalFindViewById(R.id.tvEmail));
        etMessage = ((EditText) hasViews.internalFindViewById(R.id.etMessage));
        etEmail = ((EditText) hasViews.internalFindViewById(R.id.etEmail));
        // Order matters: baseInit installs the toolbar and action bar before abstractInit and the
        // subclass init run.
        baseInit();
        abstractInit();
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_assistance_ticket, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_send is handled here, by calling sendTicket; every other item, including the
        // home button, falls through to BaseActivity.
        if (item.getItemId() == R.id.action_send) {
            this.sendTicket();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // Each field is overwritten only when its key is present, so a missing extra keeps the
        // field's current value instead of resetting it; a null bundle leaves every field
        // untouched.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(OBJECT_EXTRA)) {
                object = extras_.getString(OBJECT_EXTRA);
            }
            if (extras_.containsKey(TAGS_EXTRA)) {
                tags = extras_.getString(TAGS_EXTRA);
            }
            if (extras_.containsKey(RECEIPT_ID_EXTRA)) {
                // receiptId travels as a Serializable Integer, so the field is nullable rather
                // than defaulting to 0; a value of another type under this key would throw
                // ClassCastException.
                receiptId = ((Integer) extras_.getSerializable(RECEIPT_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reading the extras again after setIntent keeps the fields in step with the replacing
        // intent; values the new intent lacks keep their earlier contents.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void closeAfterDelay() {
        // The base close logic is deferred by 2500 ms on the UI thread, so this call returns at
        // once and the close happens later.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AssistanceTicketActivity_.super.closeAfterDelay();
            }

        }
        , 2500L);
    }

    /**
     * Fluent builder for the Intent that opens this activity; it remembers an optional fragment so
     * that a result can be routed back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AssistanceTicketActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AssistanceTicketActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AssistanceTicketActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AssistanceTicketActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Result routing prefers a support fragment, then a framework fragment, then an
            // Activity context; a plain Context cannot receive a result, so it falls back to
            // startActivity and requestCode is dropped.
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

        public AssistanceTicketActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return ((AssistanceTicketActivity_.IntentBuilder_) super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck));
        }

        public AssistanceTicketActivity_.IntentBuilder_ title(String title) {
            return ((AssistanceTicketActivity_.IntentBuilder_) super.extra(TITLE_EXTRA, title));
        }

        public AssistanceTicketActivity_.IntentBuilder_ object(String object) {
            return ((AssistanceTicketActivity_.IntentBuilder_) super.extra(OBJECT_EXTRA, object));
        }

        public AssistanceTicketActivity_.IntentBuilder_ tags(String tags) {
            return ((AssistanceTicketActivity_.IntentBuilder_) super.extra(TAGS_EXTRA, tags));
        }

        /**
         * Stored as a Serializable Integer, matching the getSerializable read in injectExtras_.
         */
        public AssistanceTicketActivity_.IntentBuilder_ receiptId(Integer receiptId) {
            return ((AssistanceTicketActivity_.IntentBuilder_) super.extra(RECEIPT_ID_EXTRA, receiptId));
        }

    }

}
