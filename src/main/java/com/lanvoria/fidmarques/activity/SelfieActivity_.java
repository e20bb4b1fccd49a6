/*
 * Makes SelfieActivity usable by filling its API client and, after each content change, finding
 * every @ViewById view and calling init. onCreate installs its own OnViewChangedNotifier around
 * init_ and the parent onCreate, so the listener registration lands on this instance. It then sets
 * the layout, which triggers onViewChanged. The nested builder starts the activity from a context
 * or from either kind of fragment.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.otaliastudios.cameraview.CameraView;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelfieActivity_ extends SelfieActivity
    implements HasViews, OnViewChangedListener
{

  /**
   * Per-instance notifier; each setContentView override uses it to tell onViewChanged that the
   * views can now be looked up.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier hands back the previous static notifier, which is put back two lines below
    // once registration is done.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ runs before the parent onCreate, so apiClient is already set while that method runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Every setContentView override notifies, so this call, like any call made inside the parent
    // onCreate, rebinds the views and runs init.
    setContentView(R.layout.activity_selfie);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast to the caller's expected type; a view of the wrong type fails with
    // ClassCastException where the result is assigned.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Fills the @Bean field declared in SelfieActivity.
    apiClient = FidMarquesApiClient_.getInstance_(this);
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

  public static SelfieActivity_.IntentBuilder_ intent(Context context) {
    return new SelfieActivity_.IntentBuilder_(context);
  }

  public static SelfieActivity_.IntentBuilder_ intent(Fragment supportFragment) {
    return new SelfieActivity_.IntentBuilder_(supportFragment);
  }

  public static SelfieActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new SelfieActivity_.IntentBuilder_(fragment);
  }

  /**
   * Receives this activity once content is set; an id absent from the layout leaves its field
   * null.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    cameraView = ((CameraView) hasViews.internalFindViewById(R.id.cameraView));
    ivResult = ((ImageView) hasViews.internalFindViewById(R.id.ivResult));
    resultBackground = hasViews.internalFindViewById(R.id.resultBackground);
    progressBar = hasViews.internalFindViewById(R.id.progressBar);
    btnSend = ((Button) hasViews.internalFindViewById(R.id.btnSend));
    btnRetry = ((Button) hasViews.internalFindViewById(R.id.btnRetry));
    btnShoot = ((ImageButton) hasViews.internalFindViewById(R.id.btnShoot));
    btnToggleCamera = ((ImageButton) hasViews.internalFindViewById(R.id.btnToggleCamera));
    // init is called only after all eight fields are assigned, because it uses them right away.
    init();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<SelfieActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, SelfieActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), SelfieActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), SelfieActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Tries the support fragment first, then the platform fragment, then an Activity context; a
     * plain context can't receive results, so it falls back to startActivity and requestCode goes
     * unused.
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

  }

}
