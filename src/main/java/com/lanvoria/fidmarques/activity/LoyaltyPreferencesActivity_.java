/*
 * Subclass of LoyaltyPreferencesActivity that assigns its fields before the base onCreate and
 * binds the views and the preferences fragment once the layout is set. onCreate installs this
 * instance's notifier and runs init_, which assigns preferences, resources, shared instances,
 * extras and then the saved programIds. It then calls the base onCreate, restores the previous
 * notifier and sets the layout, whose notification reaches onViewChanged. That method looks up the
 * views and the fragment, then calls baseInit, abstractInit and init, so init finds the fragment
 * field assigned. IntentBuilder_ writes the same keys that injectExtras_ reads and chooses how to
 * start the screen for a result.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.fragment.LoyaltyPreferencesFragment;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.ProgramsManager_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoyaltyPreferencesActivity_
		extends LoyaltyPreferencesActivity
		implements HasViews, OnViewChangedListener
{

	/**
	 * Listeners registered while this notifier is current, as this activity is in init_, are
	 * called from the setContentView overrides.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before init_, whose register call attaches to the current notifier. The
		// previous notifier is restored after the base onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout here, after all fields are assigned, is what triggers onViewChanged
		// and so init.
		setContentView(R.layout.activity_loyalty_preferences);
	}

	@Override
	public <T
			extends View>
	T internalFindViewById(int id) {
		// The caller's type decides T without a check. A missing id gives null, and a wrong view
		// class fails where the value is assigned.
		return ((T) findViewById(id));
	}

	private void init_(Bundle savedInstanceState) {
		Resources resources_ = this.getResources();
		prefs = new Preferences_(this);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
		// apiClient and entityCarrier are what init and loadData read to get the programs.
		apiClient = FidMarquesApiClient_.getInstance_(this);
		entityCarrier = EntityCarrier_.getInstance_(this);
		dataClient = DataClient_.getInstance_(this);
		programsManager = ProgramsManager_.getInstance_(this);
		// Extras come first, then saved state, so a saved programIds replaces the one from the
		// intent after recreation.
		injectExtras_();
		restoreSavedInstanceState_(savedInstanceState);
	}

	/**
	 * These keys are shared by the builder setters and injectExtras_, so changing a key on only
	 * one side loses that extra.
	 */
	public static final String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";

	public static final String HAS_DEFAULT_EXTRA = "hasDefault";

	public static final String SWITCH_MODE_EXTRA = "switchMode";

	public static final String FIRST_PROGRAM_ID_EXTRA = "firstProgramId";

	public static final String PROGRAM_IDS_EXTRA = "programIds";

	public static final String COMPOSITION_ID_EXTRA = "compositionId";

	public static final String SECOND_PROGRAM_ID_EXTRA = "secondProgramId";

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Fires only after super has inflated the layout, so the lookups in onViewChanged can
		// succeed.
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

	public static LoyaltyPreferencesActivity_.IntentBuilder_ intent(Context context) {
		return new LoyaltyPreferencesActivity_.IntentBuilder_(context);
	}

	public static LoyaltyPreferencesActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new LoyaltyPreferencesActivity_.IntentBuilder_(fragment);
	}

	public static LoyaltyPreferencesActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new LoyaltyPreferencesActivity_.IntentBuilder_(supportFragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
		vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
		vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
		tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
		snackParent = hasViews.internalFindViewById(R.id.snackParent);
		pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
		// Looked up by layout id in the support fragment manager; the result is null if no
		// fragment has that id.
		fLoyaltyPreferences = ((LoyaltyPreferencesFragment) findSupportFragmentById(R.id.fLoyaltyPreferences));
		// init runs last, after the fragment field is set, since it calls bind and hide on it.
		baseInit();
		abstractInit();
		init();
	}

	private android.support.v4.app.Fragment findSupportFragmentById(int id) {
		return getSupportFragmentManager().findFragmentById(id);
	}

	private void injectExtras_() {
		// Without extras, every field keeps its default.
		Bundle extras_ = getIntent().getExtras();
		if (extras_!= null) {
			// Each key is read only when present, so missing longs and booleans are not reset to 0
			// or false.
			if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
				bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
			}
			if (extras_.containsKey(HAS_DEFAULT_EXTRA)) {
				hasDefault = extras_.getBoolean(HAS_DEFAULT_EXTRA);
			}
			if (extras_.containsKey(SWITCH_MODE_EXTRA)) {
				switchMode = extras_.getBoolean(SWITCH_MODE_EXTRA);
			}
			if (extras_.containsKey(COMPOSITION_ID_EXTRA)) {
				compositionId = extras_.getLong(COMPOSITION_ID_EXTRA);
			}
			if (extras_.containsKey(FIRST_PROGRAM_ID_EXTRA)) {
				firstProgramId = extras_.getLong(FIRST_PROGRAM_ID_EXTRA);
			}
			if (extras_.containsKey(SECOND_PROGRAM_ID_EXTRA)) {
				secondProgramId = extras_.getLong(SECOND_PROGRAM_ID_EXTRA);
			}
			if (extras_.containsKey(PROGRAM_IDS_EXTRA)) {
				// A missing programIds stays null, which makes loadData build the id string from
				// the first and second ids.
				programIds = extras_.getString(PROGRAM_IDS_EXTRA);
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		// A new intent re-injects all extras, and its programIds replaces any restored value.
		super.setIntent(newIntent);
		injectExtras_();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Only programIds is saved; the other fields are rebuilt from the intent on recreation
		// because injectExtras_ reads it again.
		savedInstanceState.putString("programIds", programIds);
	}

	private void restoreSavedInstanceState_(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return ;
		}
		// getString returns null if the key is absent, and a saved null also restores as null.
		programIds = savedInstanceState.getString("programIds");
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<LoyaltyPreferencesActivity_.IntentBuilder_>
	{

		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, LoyaltyPreferencesActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			// The fragment's activity is the context, so the fragment must be attached.
			super(fragment.getActivity(), LoyaltyPreferencesActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), LoyaltyPreferencesActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Support fragment first, framework fragment next, then an Activity. A plain context
			// cannot return a result, so it only starts the activity and the request code is
			// dropped.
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
			// The returned starter wraps the same context used to start the activity.
			return new PostActivityStarter(context);
		}

		public LoyaltyPreferencesActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
			return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
		}

		public LoyaltyPreferencesActivity_.IntentBuilder_ hasDefault(boolean hasDefault) {
			return super.extra(HAS_DEFAULT_EXTRA, hasDefault);
		}

		public LoyaltyPreferencesActivity_.IntentBuilder_ switchMode(boolean switchMode) {
			return super.extra(SWITCH_MODE_EXTRA, switchMode);
		}

		public LoyaltyPreferencesActivity_.IntentBuilder_ compositionId(long compositionId) {
			return super.extra(COMPOSITION_ID_EXTRA, compositionId);
		}

		public LoyaltyPreferencesActivity_.IntentBuilder_ firstProgramId(long firstProgramId) {
			return super.extra(FIRST_PROGRAM_ID_EXTRA, firstProgramId);
		}

		public LoyaltyPreferencesActivity_.IntentBuilder_ secondProgramId(long secondProgramId) {
			return super.extra(SECOND_PROGRAM_ID_EXTRA, secondProgramId);
		}

		/**
		 * Sent unchanged where the first and second ids would otherwise be joined with a comma.
		 */
		public LoyaltyPreferencesActivity_.IntentBuilder_ programIds(String programIds) {
			return super.extra(PROGRAM_IDS_EXTRA, programIds);
		}

	}

}
