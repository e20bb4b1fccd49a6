/*
 * Wires CGUListActivity to its layout and launch extras through AndroidAnnotations. onCreate runs
 * init_ (preferences, adapter, a dimension resource, intent extras) before the parent onCreate,
 * then sets the layout. Setting the layout fires this instance's OnViewChangedNotifier, which
 * calls onViewChanged to bind the toolbar, title, shadows and list, attach the item-click
 * listener, and finally run baseInit and init. IntentBuilder_ lets callers build the launching
 * Intent from a Context, a platform Fragment or a support Fragment, and chooses which of them
 * starts the activity for a result.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.CGUListAdapter_;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CGUListActivity_ extends CGUListActivity
    implements HasViews, OnViewChangedListener
{

    public final static String ADDED_PROGRAMS_IDS_EXTRA = "addedProgramsIds";
    public final static String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    /**
     * Per-instance notifier that collects the view listeners registered during init_ and fires
     * them each time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the static registerOnViewChangedListener call
        // inside init_ register on it rather than on whatever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that prefs, the adapter and the extras are already set
        // when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so that later registrations elsewhere are not routed to
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers notifyViewChanged, which runs onViewChanged and therefore
        // baseInit and init.
        setContentView(R.layout.activity_cgu_list);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast to the caller's expected type, so a wrong view type only fails
        // where the result is used; an id that is absent from the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getDimension returns the resource already converted to pixels as a float.
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        cguListAdapter = CGUListAdapter_.getInstance_(this);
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

    public static CGUListActivity_.IntentBuilder_ intent(Context context) {
        return new CGUListActivity_.IntentBuilder_(context);
    }

    public static CGUListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CGUListActivity_.IntentBuilder_(fragment);
    }

    public static CGUListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CGUListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        // The click listener is attached only when the layout actually contains R.id.listView.
        if (listView!= null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Casts the adapter item at the clicked position to Program, so the list
                    // adapter must hold Program items.
                    com.lanvoria.fidmarques.activity.CGUListActivity_.this.listViewItemClicked(((Program) adapterView.getAdapter().getItem(i)));
                }

            }
            );
        }
        // baseInit and then init run only after every view field has been assigned, so both can
        // use the views.
        baseInit();
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Only keys present in the extras overwrite a field; a missing key leaves the field at
            // its previous value.
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
            if (extras_.containsKey(ADDED_PROGRAMS_IDS_EXTRA)) {
                addedProgramsIds = extras_.getLongArray(ADDED_PROGRAMS_IDS_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Extras are re-read whenever the intent is replaced, so the fields follow the newest
        // intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CGUListActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, CGUListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), CGUListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CGUListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch priority is the support fragment, then the platform fragment, then an
            // Activity context; only the first of these that applies is used.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so the request
                        // code is dropped and a plain start is used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public CGUListActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            // The key string equals BYPASS_ACCOUNT_CHECK_EXTRA, which injectExtras_ reads on the
            // receiving side.
            return ((CGUListActivity_.IntentBuilder_) super.extra("bypassAccountCheck", bypassAccountCheck));
        }

        public CGUListActivity_.IntentBuilder_ addedProgramsIds(long[] addedProgramsIds) {
            return ((CGUListActivity_.IntentBuilder_) super.extra("addedProgramsIds", addedProgramsIds));
        }

    }

}
