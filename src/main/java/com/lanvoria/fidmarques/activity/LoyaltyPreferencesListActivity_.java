/*
 * Subclass of LoyaltyPreferencesListActivity that fills in its collaborators and intent extras
 * before the parent's onCreate runs, then binds its views once a layout is set. onCreate briefly
 * installs its own OnViewChangedNotifier so that the listener registered in init_ lands on this
 * instance. Setting the content view fires onViewChanged, which looks up the views and then calls
 * the init hooks. The nested IntentBuilder_ builds launch intents carrying the bypassAccountCheck
 * extra and starts the screen from a context, a framework fragment or a support fragment;
 * onActivityResult routes request code 1 to backFromPreference.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.LoyaltyPreferencesListAdapter_;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.view.AutoFitRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoyaltyPreferencesListActivity_
  extends LoyaltyPreferencesListActivity
  implements HasViews, OnViewChangedListener
{

  public static final String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier makes onViewChangedNotifier_ the current notifier while init_ runs, so the
    // registration in init_ attaches this activity to its own notifier; the previous notifier is
    // put back right after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Running init_ first means prefs, adapter, dataClient, entityCarrier and bypassAccountCheck
    // already hold their values when the parent's onCreate executes.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The overridden setContentView notifies the listener, so view lookup and the init hooks
    // happen here, after every injection above.
    setContentView(R.layout.activity_loyalty_preferences_list);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast to whatever type the caller expects; a mismatch only surfaces as a
    // ClassCastException where the result is assigned.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    Resources resources_ = this.getResources();
    prefs = new Preferences_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
    adapter = LoyaltyPreferencesListAdapter_.getInstance_(this);
    entityCarrier = EntityCarrier_.getInstance_(this);
    dataClient = DataClient_.getInstance_(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after the layout is in place lets onViewChanged find the new views; all three
    // overloads do this, so every call to setContentView rebinds the fields and reruns the init
    // hooks.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static LoyaltyPreferencesListActivity_.IntentBuilder_ intent(Context context) {
    return new LoyaltyPreferencesListActivity_.IntentBuilder_(context);
  }

  public static LoyaltyPreferencesListActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new LoyaltyPreferencesListActivity_.IntentBuilder_(fragment);
  }

  public static LoyaltyPreferencesListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new LoyaltyPreferencesListActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Ids missing from the current layout make internalFindViewById return null for that field.
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
    vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
    tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
    snackParent = hasViews.internalFindViewById(R.id.snackParent);
    pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
    recyclerView = ((AutoFitRecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
    // The three hooks run in this fixed order and only after every view field above is assigned,
    // so each of them can use the views.
    baseInit();
    abstractInit();
    init();
  }

  private void injectExtras_() {
    // getExtras is null for an intent without extras; when the key is absent, bypassAccountCheck
    // keeps the value it already had.
    Bundle extras_ = this.getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
        bypassAccountCheck = ((boolean) extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reading extras lets a replacement intent change bypassAccountCheck, but a new intent
    // without the key leaves the old value in place.
    injectExtras_();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Only request code 1 is handled here; other codes reach just the superclass.
      case  1:
        backFromPreference(resultCode);
        break;
    }
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<LoyaltyPreferencesListActivity_.IntentBuilder_>
  {

    private android.app.Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, LoyaltyPreferencesListActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      super(fragment.getActivity(), LoyaltyPreferencesListActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), LoyaltyPreferencesListActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launch precedence is support fragment, then framework fragment, then an Activity context
      // through ActivityCompat; a plain context cannot receive a result, so it falls back to
      // startActivity and requestCode is not used.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public LoyaltyPreferencesListActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
      // extra stores the flag in the intent and returns this builder, so calls can be chained
      // before start or startForResult.
      return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
    }

  }

}
