/*
 * Subclass that supplies what LaunchingWebActivity declares through annotations: it fetches the
 * DataClient, API client and EntityCarrier beans, sets the layout and routes results. onCreate
 * runs init_ (beans, listener registration), then the superclass onCreate, then setContentView.
 * The setContentView notification calls onViewChanged and through it init, so all routing happens
 * inside onCreate. Results for request 42 go to backFromProgramActivity, and callers start the
 * screen through IntentBuilder_.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LaunchingWebActivity_
    extends LaunchingWebActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listener from init_ and fires it on each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier first makes registerOnViewChangedListener in init_ attach here;
        // the earlier notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged and hence init, which may finish the activity at once.
        setContentView(R.layout.activity_launching_web);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the view type the caller expects.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // The beans are set before the layout is applied because init uses them straight away.
        dataClient = DataClient_.getInstance_(this);
        apiClient = FidMarquesApiClient_.getInstance_(this);
        entityCarrier = EntityCarrier_.getInstance_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so init runs again if content is set a second time.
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

    public static LaunchingWebActivity_.IntentBuilder_ intent(Context context) {
        return new LaunchingWebActivity_.IntentBuilder_(context);
    }

    public static LaunchingWebActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new LaunchingWebActivity_.IntentBuilder_(supportFragment);
    }

    public static LaunchingWebActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new LaunchingWebActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 42 reaches backFromProgramActivity; other codes stop at the
        // superclass.
        switch (requestCode) {
            case  42 :
                {
                    this.backFromProgramActivity(resultCode);
                    break;
                }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // There are no view fields to bind; the notification only starts the routing.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LaunchingWebActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LaunchingWebActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LaunchingWebActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LaunchingWebActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment, then platform fragment, then Activity context,
            // then plain startActivity, in which case no result comes back. The support fragment
            // path drops lastOptions.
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

    }

}
