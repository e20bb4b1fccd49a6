/*
 * Prepares SignInActivity before and after its parent onCreate. Before it, the subclass creates
 * the preferences, API, data and stats helpers and copies the mode and activation code extras into
 * fields. After each content change it binds the views, attaches the sign-in and reset-password
 * clicks and calls init. setIntent reads the extras again, so a new intent replaces them. The
 * nested builder writes those same extras, wrapping the activation code with Parceler, and starts
 * the activity from a context or a fragment.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.ActivationCode;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.Stats_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

/**
 * This class is the SignInActivity_ that was generated from {@link com.lanvoria.fidmarques.activity.SignInActivity}.
 */
public final class SignInActivity_ extends SignInActivity
    implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Keys shared by the builder's mode and activationCode methods and by injectExtras_; changing
   * only one side loses the value.
   */
  public final static String MODE_EXTRA = "mode";
  public final static String ACTIVATION_CODE_EXTRA = "activationCode";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this instance's notifier so the registration in init_ targets it; the previous
    // notifier is restored after the parent onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Helpers and extras are filled before the parent onCreate, so code running there can already
    // read mode, activationCode and the beans.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This setContentView triggers onViewChanged, which binds the views and calls init.
    setContentView(R.layout.activity_sign_in);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    // Preferences_ is created fresh for each activity, while the other helpers come from
    // getInstance_.
    prefs = new Preferences_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    apiClient = FidMarquesApiClient_.getInstance_(this);
    dataClient = DataClient_.getInstance_(this);
    stats = Stats_.getInstance_(this);
    // Runs last in init_, after every helper is assigned.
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

  public static SignInActivity_.IntentBuilder_ intent(Context context) {
    return new SignInActivity_.IntentBuilder_(context);
  }

  public static SignInActivity_.IntentBuilder_ intent(Fragment supportFragment) {
    return new SignInActivity_.IntentBuilder_(supportFragment);
  }

  public static SignInActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new SignInActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    etEmail = ((EditText) hasViews.internalFindViewById(R.id.etEmail));
    etPassword = ((EditText) hasViews.internalFindViewById(R.id.etPassword));
    parent = ((RelativeLayout) hasViews.internalFindViewById(R.id.parent));
    tvError = ((TextView) hasViews.internalFindViewById(R.id.tvError));
    pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
    vFocus = hasViews.internalFindViewById(R.id.vFocus);
    tvDescription = ((TextView) hasViews.internalFindViewById(R.id.tvDescription));
    title = ((TextView) hasViews.internalFindViewById(R.id.title));
    btnSignIn = ((Button) hasViews.internalFindViewById(R.id.btnSignIn));
    // The reset button is looked up only to attach its click handler and is not kept in a field.
    View view_btnResetPassword = hasViews.internalFindViewById(R.id.btnResetPassword);
    // Listeners are attached only if the layout contains the view; each click calls the parent's
    // btnSignIn or btnResetPassword method.
    if (btnSignIn!= null) {
      btnSignIn.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          SignInActivity_.this.btnSignIn();
        }

      });
    }
    if (view_btnResetPassword!= null) {
      view_btnResetPassword.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          SignInActivity_.this.btnResetPassword();
        }

      });
    }
    // init follows the binding and the listeners, so it sees every field assigned.
    init();
  }

  private void injectExtras_() {
    // With no extras the fields keep their current values; each key is copied only when present,
    // so a missing mode leaves mode unchanged.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(MODE_EXTRA)) {
        mode = extras_.getInt(MODE_EXTRA);
      }
      if (extras_.containsKey(ACTIVATION_CODE_EXTRA)) {
        // The parcelable is the Parceler wrapper made by the builder's activationCode method, and
        // unwrap turns it back into an ActivationCode.
        activationCode = ((ActivationCode) org.parceler.Parcels.unwrap(extras_.getParcelable(ACTIVATION_CODE_EXTRA)));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Replacing the intent runs the injection again so the fields follow the new extras; keys
    // missing from the new intent keep their old values.
    super.setIntent(newIntent);
    injectExtras_();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<SignInActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, SignInActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), SignInActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), SignInActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Prefers the support fragment, then the platform fragment, then an Activity context; from any
     * other context the activity starts without a result.
     */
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

    public SignInActivity_.IntentBuilder_ mode(int mode) {
      // Stored as an int and read back with getInt in injectExtras_.
      return super.extra(MODE_EXTRA, mode);
    }

    public SignInActivity_.IntentBuilder_ activationCode(ActivationCode activationCode) {
      // Wrapped so the model can travel as a Parcelable; injectExtras_ unwraps it with
      // Parcels.unwrap.
      return super.extra(ACTIVATION_CODE_EXTRA, org.parceler.Parcels.wrap(activationCode));
    }

  }

}
