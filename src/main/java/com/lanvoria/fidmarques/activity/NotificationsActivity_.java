/*
 * Subclass that wires the annotated NotificationsActivity into the Android lifecycle. Before
 * super.onCreate, onCreate fills the beans, reads intent extras and then restores saved state.
 * Afterwards it sets the layout, which makes the notifier call onViewChanged. There, views are
 * bound, the item click listener is attached, and baseInit, abstractInit and init run in that
 * order. Saved state and extras use matching keys, onActivityResult routes request codes 1, 2 and
 * 200 to the three result methods, and IntentBuilder_ builds the launching intent and starts it
 * from an activity, a fragment or any context.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.NotificationsAdapter_;
import com.lanvoria.fidmarques.models.MessageThread;
import com.lanvoria.fidmarques.models.NotificationMessage;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.Stats_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class NotificationsActivity_
    extends NotificationsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys, matching the strings injectExtras_ reads and the builder writes.
     */
    public static final String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    public static final String IS_MODAL_MODE_EXTRA = "isModalMode";
    /**
     * This activity's own notifier; every setContentView variant notifies it, which triggers
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped so that registerOnViewChangedListener in init_ registers
        // this activity with its own notifier; the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so beans, extras and restored state are already set when the
        // superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so init runs after the rest of
        // onCreate's setup.
        setContentView(R.layout.activity_notifications);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lets the notifier look up views through this activity.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getDimension returns pixels, stored in the inherited field.
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        adapter = NotificationsAdapter_.getInstance_(this);
        apiClient = FidMarquesApiClient_.getInstance_(this);
        entityCarrier = EntityCarrier_.getInstance_(this);
        stats = Stats_.getInstance_(this);
        dataClient = DataClient_.getInstance_(this);
        // Extras come first and saved state second, so on recreation the saved isModalMode wins;
        // for example, an extra of true and a saved false gives false.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so views are bound however the layout is set.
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

    public static NotificationsActivity_.IntentBuilder_ intent(Context context) {
        return new NotificationsActivity_.IntentBuilder_(context);
    }

    public static NotificationsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new NotificationsActivity_.IntentBuilder_(fragment);
    }

    public static NotificationsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new NotificationsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds fields of this class and its superclasses; an id absent from the layout leaves its
        // field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        if (listView!= null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // parent.getAdapter() also covers the footer, which was added with null data,
                    // so its position yields null, which listViewItemClicked ignores.
                    NotificationsActivity_.this.listViewItemClicked(((MessageThread) parent.getAdapter().getItem(position)));
                    return;
                }

            }
            );
        }
        // Runs only after every view is bound: the superclass setups first, then this screen's
        // init.
        baseInit();
        abstractInit();
        init();
    }

    private void injectExtras_() {
        // Only keys that are present are read, so absent extras keep the field defaults.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("bypassAccountCheck")) {
                bypassAccountCheck = extras_.getBoolean("bypassAccountCheck");
            }
            if (extras_.containsKey("isModalMode")) {
                isModalMode = extras_.getBoolean("isModalMode");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent updates both flags, but init is not run again here.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the keys restoreSavedInstanceState_ reads; the message is wrapped with
        // Parceler.
        outState.putParcelable("lastMessageOpened", Parcels.wrap(lastMessageOpened));
        outState.putBoolean("hasReceiptsValidated", hasReceiptsValidated);
        outState.putBoolean("isModalMode", isModalMode);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means a first creation, so the values from the extras stand.
        if (savedInstanceState == null) {
            return ;
        }
        lastMessageOpened = Parcels.unwrap(savedInstanceState.getParcelable("lastMessageOpened"));
        hasReceiptsValidated = savedInstanceState.getBoolean("hasReceiptsValidated");
        isModalMode = savedInstanceState.getBoolean("isModalMode");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After super, each request code goes to its annotated method; code 2 is
        // RESULT_CLUB_EXIT_OPEN_PROGRAMS, used when starting a thread.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case  1:
                backFromReceiptValidation(resultCode);
                break;
            case  2:
                backFromThread(resultCode);
                break;
            case  200:
                backFromClubExit(resultCode);
                break;
            default:
                break;
        }
    }

    /**
     * Fluent intent builder; its three constructors record where startForResult launches from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<NotificationsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NotificationsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), NotificationsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NotificationsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an activity
            // context; a context that is not an activity can only start the screen without a
            // result. The support fragment path passes no options.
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
         * Both setters store their flags under the keys injectExtras_ reads.
         */
        public NotificationsActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra("bypassAccountCheck", bypassAccountCheck);
        }

        public NotificationsActivity_.IntentBuilder_ isModalMode(boolean isModalMode) {
            return super.extra("isModalMode", isModalMode);
        }

    }

}
