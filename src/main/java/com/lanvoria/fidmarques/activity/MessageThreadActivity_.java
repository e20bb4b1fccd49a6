/*
 * Subclass of MessageThreadActivity that injects collaborators, intent extras and saved state
 * before the parent's onCreate, then binds views and runs init once the layout is set. onCreate
 * installs its own OnViewChangedNotifier while init_ registers this activity, and setContentView
 * triggers onViewChanged. threadId and lastMessageOpenedId are written in onSaveInstanceState and
 * read back in init_, which is what lets init reload a thread by id after recreation.
 * onActivityResult routes request codes 1 and 200 to their handlers. reloadData is deferred onto
 * the main thread with a one second delay, and the nested IntentBuilder_ builds and starts launch
 * intents from a context or a fragment.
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
import android.widget.ListView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.NotificationThreadAdapter_;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.Stats_;
import com.lanvoria.fidmarques.network.UrlDispatcher_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageThreadActivity_
  extends MessageThreadActivity
  implements HasViews, OnViewChangedListener
{

  public static final String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier swap makes the registration inside init_ attach to onViewChangedNotifier_; the
    // previous notifier is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_notification_thread);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    Resources resources_ = this.getResources();
    prefs = new Preferences_(this);
    // The second assignment replaces the instance created on the line above, leaving prefs
    // pointing at that later one.
    prefs = new Preferences_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
    adapter = NotificationThreadAdapter_.getInstance_(this);
    entityCarrier = EntityCarrier_.getInstance_(this);
    urlDispatcher = UrlDispatcher_.getInstance_(this);
    apiClient = FidMarquesApiClient_.getInstance_(this);
    dataClient = DataClient_.getInstance_(this);
    stats = Stats_.getInstance_(this);
    injectExtras_();
    // Restoring before setContentView matters: init reads threadId in onViewChanged, and a
    // restored non-zero id is what selects the dataClient path over the entity carrier.
    restoreSavedInstanceState_(savedInstanceState);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView overload notifies after the layout is set, so onViewChanged can find
    // the new views and init runs again on each call.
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

  public static MessageThreadActivity_.IntentBuilder_ intent(Context context) {
    return new MessageThreadActivity_.IntentBuilder_(context);
  }

  public static MessageThreadActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new MessageThreadActivity_.IntentBuilder_(fragment);
  }

  public static MessageThreadActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new MessageThreadActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
    vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
    tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
    snackParent = hasViews.internalFindViewById(R.id.snackParent);
    // A missing id leaves the field null; init then fails when it uses listView or vMessage.
    listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
    vMessage = hasViews.internalFindViewById(R.id.vMessage);
    // Only baseInit and then init run, after all view fields are assigned.
    baseInit();
    init();
  }

  private void injectExtras_() {
    Bundle extras_ = this.getIntent().getExtras();
    if (extras_!= null) {
      // Without extras or without the key, bypassAccountCheck keeps its existing value.
      if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
        bypassAccountCheck = ((boolean) extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A replacement intent refreshes bypassAccountCheck only when it carries the key.
    injectExtras_();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // These keys must match the ones read in restoreSavedInstanceState_, or the saved ids come
    // back as 0.
    outState.putLong("threadId", threadId);
    outState.putLong("lastMessageOpenedId", lastMessageOpenedId);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // A null bundle means a first launch, so both ids stay 0 and init takes the entity-carrier
    // path.
    if (savedInstanceState == null) {
      return ;
    }
    // getLong yields 0 for an absent key, which init treats the same as no saved thread.
    threadId = savedInstanceState.getLong("threadId");
    lastMessageOpenedId = savedInstanceState.getLong("lastMessageOpenedId");
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Codes 1 and 200 go to backFromAction and backFromClubExit; any other code reaches only the
    // superclass.
    switch (requestCode) {
      case  1:
        backFromAction(resultCode);
        break;
      case  200:
        backFromClubExit(resultCode);
        break;
    }
  }

  @Override
  void reloadData() {
    // Posts the parent's body to the main thread after 1000 ms, so a call returns at once and each
    // call schedules its own reload.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        // The qualified super call runs the parent's reloadData body instead of re-entering this
        // override and scheduling again.
        MessageThreadActivity_.super.reloadData();
      }
    }, 1000);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<MessageThreadActivity_.IntentBuilder_>
  {

    private android.app.Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, MessageThreadActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      super(fragment.getActivity(), MessageThreadActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), MessageThreadActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launch precedence is support fragment, then framework fragment, then an Activity context;
      // a non-activity context uses startActivity, so requestCode is not used and no result comes
      // back.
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

    public MessageThreadActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
      // Adds the flag under BYPASS_ACCOUNT_CHECK_EXTRA, which injectExtras_ reads back, and
      // returns the builder for chaining.
      return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
    }

  }

}
