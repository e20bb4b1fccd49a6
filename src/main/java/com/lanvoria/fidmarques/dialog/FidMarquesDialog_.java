/*
 * Binds FidMarquesDialog's view fields and triggers its init() once the view exists. onCreate
 * registers this fragment with its own OnViewChangedNotifier, and onCreateView keeps the inflated
 * root. onViewCreated then fires the notifier, and onViewChanged looks up each view by id and
 * calls init(). onDestroyView clears the references and sets viewDestroyed_, which the showError
 * overrides check so they never touch views that are gone.
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FidMarquesDialog_
  extends FidMarquesDialog
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;
  /**
   * Starts true so that any error display requested before the first onCreateView is ignored. It
   * is volatile so reads from other threads see the latest value.
   */
  private volatile boolean viewDestroyed_ = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The global notifier is swapped in only while init_ registers this listener, and the previous
    // one is restored afterwards. This makes the registration land on this instance's own
    // notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null whenever no view exists, i.e. before onCreateView or after onDestroyView.
    return ((contentView_ == null)?(null):((T) contentView_.findViewById(id)));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // Falls back to inflating the fragment's own layout when the superclass returns no view.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_fidmarques_dialog, container, false);
    }
    viewDestroyed_ = false;
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the references lets the destroyed view tree be garbage-collected while the fragment
    // object lives on.
    contentView_ = null;
    this.headerView = null;
    this.customView = null;
    this.tvTitle = null;
    this.tvContent = null;
    this.btnPositive = null;
    this.btnNeutral = null;
    this.btnNegative = null;
    viewDestroyed_ = true;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // This triggers onViewChanged below, which binds the fields and then calls init().
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FidMarquesDialog_.FragmentBuilder_ builder() {
    return new FidMarquesDialog_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    headerView = ((ViewGroup) hasViews.internalFindViewById(R.id.headerView));
    customView = ((ViewGroup) hasViews.internalFindViewById(R.id.customView));
    tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
    tvContent = ((TextView) hasViews.internalFindViewById(R.id.tvContent));
    btnPositive = ((Button) hasViews.internalFindViewById(R.id.btnPositive));
    btnNeutral = ((Button) hasViews.internalFindViewById(R.id.btnNeutral));
    btnNegative = ((Button) hasViews.internalFindViewById(R.id.btnNegative));
    // init() runs only after every field is bound, because it reads all of them.
    init();
  }

  @Override
  public void showErrorWithRetry(final Object retryAction) {
    // Skips error display while no view exists.
    if (viewDestroyed_) {
      return ;
    }
    super.showErrorWithRetry(retryAction);
  }

  @Override
  public void showError() {
    if (viewDestroyed_) {
      return ;
    }
    super.showError();
  }

  @Override
  public void showError(final String errorMsg) {
    if (viewDestroyed_) {
      return ;
    }
    super.showError(errorMsg);
  }

  public static class FragmentBuilder_
    extends FragmentBuilder<FidMarquesDialog_.FragmentBuilder_, FidMarquesDialog>
  {


    @Override
    public FidMarquesDialog build() {
      FidMarquesDialog_ fragment_ = new FidMarquesDialog_();
      // Passes the arguments collected by FragmentBuilder on to the new fragment.
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
