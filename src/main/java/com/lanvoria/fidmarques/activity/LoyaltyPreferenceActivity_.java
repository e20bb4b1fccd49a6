/*
 * Subclass of LoyaltyPreferenceActivity that fills the base fields before the base onCreate runs
 * and binds the views once a layout is set. onCreate makes this instance's notifier current, runs
 * init_ to assign preferences, resources, shared instances, intent extras and saved state, calls
 * the base onCreate, restores the previous notifier, then sets the layout. Setting content fires
 * onViewChanged, which looks up the views, wires the change-preference button and then calls
 * baseInit, abstractInit and init in that order. IntentBuilder_ writes the two extras that
 * injectExtras_ reads, and it starts the screen for a result from a fragment, an activity or a
 * plain context.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoyaltyPreferenceActivity_
		extends LoyaltyPreferenceActivity
		implements HasViews, OnViewChangedListener
{

	/**
	 * Owned by this instance. Only listeners registered while it is the current notifier, such as
	 * this activity in init_, are told when the content changes.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The register call in init_ attaches to whichever notifier is current, so this one must
		// be installed first. The returned previous notifier is put back right after the base
		// onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		// Runs after init_, so the base onCreate already sees the preferences, the shared
		// instances and the extras.
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// The views are looked up here rather than in init_, because the overridden setContentView
		// notifies only after the layout is inflated.
		setContentView(R.layout.activity_loyalty_preference);
	}

	@Override
	public <T
			extends View>
	T internalFindViewById(int id) {
		// Unchecked cast: the caller's target type decides T, and a view of another class fails
		// with ClassCastException where the result is assigned. An id that is not in the layout
		// gives null.
		return ((T) findViewById(id));
	}

	private void init_(Bundle savedInstanceState) {
		Resources resources_ = this.getResources();
		prefs = new Preferences_(this);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// getDimension converts the dimension resource to pixels as a float.
		navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
		primaryColor = ContextCompat.getColor(this, R.color.primaryColor);
		entityCarrier = EntityCarrier_.getInstance_(this);
		dataClient = DataClient_.getInstance_(this);
		apiClient = FidMarquesApiClient_.getInstance_(this);
		// Extras are read before saved state, so on recreation a saved preferenceId replaces the
		// one from the intent.
		injectExtras_();
		restoreSavedInstanceState_(savedInstanceState);
	}

	public static final String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";

	public static final String PREFERENCE_ID_EXTRA = "preferenceId";

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Notifying after super means the inflated views can already be found.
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

	public static LoyaltyPreferenceActivity_.IntentBuilder_ intent(Context context) {
		return new LoyaltyPreferenceActivity_.IntentBuilder_(context);
	}

	public static LoyaltyPreferenceActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new LoyaltyPreferenceActivity_.IntentBuilder_(fragment);
	}

	public static LoyaltyPreferenceActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new LoyaltyPreferenceActivity_.IntentBuilder_(supportFragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each lookup returns null for an id not in the layout; only the button is null-checked
		// before it is used.
		toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
		vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
		vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
		tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
		snackParent = hasViews.internalFindViewById(R.id.snackParent);
		pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
		content = hasViews.internalFindViewById(R.id.content);
		ivBrand = ((ImageView) hasViews.internalFindViewById(R.id.ivBrand));
		ivProductRange = ((ImageView) hasViews.internalFindViewById(R.id.ivProductRange));
		ivWheels = ((ImageView) hasViews.internalFindViewById(R.id.ivWheels));
		tvHeader = ((TextView) hasViews.internalFindViewById(R.id.tvHeader));
		tvProductRange = ((TextView) hasViews.internalFindViewById(R.id.tvProductRange));
		tvExpiration = ((TextView) hasViews.internalFindViewById(R.id.tvExpiration));
		tvExpiration2 = ((TextView) hasViews.internalFindViewById(R.id.tvExpiration2));
		btnChangePreference = ((Button) hasViews.internalFindViewById(R.id.btnChangePreference));
		if (btnChangePreference != null) {
			btnChangePreference.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					LoyaltyPreferenceActivity_.this.btnChangePreference();
				}

			});
		}
		// init is called last, so it runs after every view field is assigned and after baseInit
		// and abstractInit.
		baseInit();
		abstractInit();
		init();
	}

	private void injectExtras_() {
		// With no extras, both fields keep their current values.
		Bundle extras_ = getIntent().getExtras();
		if (extras_!= null) {
			// The containsKey checks stop a missing key from overwriting a field with false or 0.
			if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
				bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
			}
			if (extras_.containsKey(PREFERENCE_ID_EXTRA)) {
				preferenceId = extras_.getLong(PREFERENCE_ID_EXTRA);
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		// Re-reading the extras makes both fields follow the newest intent, without re-applying
		// saved state.
		super.setIntent(newIntent);
		injectExtras_();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Only preferenceId is saved; bypassAccountCheck is rebuilt from the intent on recreation
		// because injectExtras_ reads it again.
		savedInstanceState.putLong("preferenceId", preferenceId);
	}

	private void restoreSavedInstanceState_(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return ;
		}
		// getLong yields 0 when the key is missing from the bundle.
		preferenceId = savedInstanceState.getLong("preferenceId");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is handled, and backFromSwitch receives the result code but not the
		// data intent.
		switch (requestCode) {
			case  1 :
				this.backFromSwitch(resultCode);
				break;
			default:
				break;
		}
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<LoyaltyPreferenceActivity_.IntentBuilder_>
	{

		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, LoyaltyPreferenceActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			// The fragment's activity becomes the context, so the fragment must be attached when
			// the builder is made.
			super(fragment.getActivity(), LoyaltyPreferenceActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), LoyaltyPreferenceActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// A support fragment is tried first, then a framework fragment, then an Activity
			// context. The support call passes no options. A plain context cannot get a result
			// back, so it only starts the activity and the request code is dropped.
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

		public LoyaltyPreferenceActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
			// extra returns this builder, so calls can be chained before startForResult.
			return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
		}

		public LoyaltyPreferenceActivity_.IntentBuilder_ preferenceId(long preferenceId) {
			return super.extra(PREFERENCE_ID_EXTRA, preferenceId);
		}

	}

}
