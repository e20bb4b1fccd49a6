/*
 * Holds the single ProgramsManager_ for the process, created on the first getInstance_ call, with
 * prefs filled in by init_ before it is returned.
 */
package com.lanvoria.fidmarques.network;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgramsManager_ extends ProgramsManager {

  private Context context_;
  private static ProgramsManager_ instance_;

  private ProgramsManager_(Context context) {
    context_ = context;
  }

  public static ProgramsManager_ getInstance_(Context context) {
    if (instance_ == null) {
      // The current notifier is set to null during construction and restored afterwards, leaving
      // the caller's notifier unchanged.
      OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
      // Keeping the application context, not the caller's, keeps this process-wide instance from
      // holding on to one Activity.
      instance_ = new ProgramsManager_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }
    return instance_;
  }

  private void init_() {
    prefs = new Preferences_(context_);
  }

}
