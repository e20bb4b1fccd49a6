/*
 * Subclass that wires up ArticleActivity: it fills injected fields, binds views, reads the article
 * id from extras or saved state, and delays the UI methods. onCreate sets fields and extras before
 * super.onCreate, then setContentView notifies the listener. Its onViewChanged looks up the views
 * and calls baseInit, abstractInit and init in that order. voteDelayed and closeAfterDelay post
 * the parent method to the UI thread after one and two seconds. IntentBuilder_ builds launch
 * intents with the same extra keys that injectExtras_ reads.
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
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.AssistanceManager_;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ArticleActivity_
    extends ArticleActivity
    implements HasViews, OnViewChangedListener
{

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public static final String ARTICLE_ID_EXTRA = "articleId";
	public static final String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This instance's notifier is made current so the listener registered inside init_ lands
		// on it. The previous notifier is put back after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Called last so views are bound, and init runs only after fields, colors and extras are
		// ready.
		setContentView(R.layout.activity_article);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Unchecked cast: if an id maps to a different view type, the assignment in onViewChanged
		// throws ClassCastException.
		return ((T) findViewById(id));
	}

	private void init_(Bundle savedInstanceState) {
		Resources resources_ = this.getResources();
		this.prefs = new Preferences_(this);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
		assistanceColor = (ContextCompat.getColor(this, R.color.assistanceSecondaryColor));
		greyishBrown = (ContextCompat.getColor(this, R.color.greyishBrown));
		// getInstance_ supplies the manager used both for fetching the article and for voting.
		assistanceManager = AssistanceManager_.getInstance_(this);
		// Extras are read first and saved state second, so a restored articleId takes precedence
		// over the intent's value.
		injectExtras_();
		restoreSavedInstanceState_(savedInstanceState);
	}

	/**
	 * Each setContentView overload notifies, so views are rebound whichever form is used.
	 */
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

	public static ArticleActivity_.IntentBuilder_ intent(Context context) {
		return new ArticleActivity_.IntentBuilder_(context);
	}

	public static ArticleActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new ArticleActivity_.IntentBuilder_(supportFragment);
	}

	public static ArticleActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new ArticleActivity_.IntentBuilder_(fragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Views are looked up before the init calls, so init and loadArticle find webView, vText
		// and vButtons set.
		toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
		vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
		vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
		tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
		snackParent = hasViews.internalFindViewById(R.id.snackParent);
		pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
		vButtons = ((LinearLayout) hasViews.internalFindViewById(R.id.vButtons));
		webView = ((WebView) hasViews.internalFindViewById(R.id.webView));
		vSeparator = hasViews.internalFindViewById(R.id.vSeparator);
		vText = ((TextView) hasViews.internalFindViewById(R.id.vText));
		// baseInit and abstractInit run before this activity's init, which starts the article
		// fetch.
		baseInit();
		abstractInit();
		init();
	}

	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		// Only keys that are present overwrite a field; missing ones keep their current values,
		// which are 0 or false on first start.
		if (extras_!= null) {
			if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
				bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
			}
			if (extras_.containsKey(ARTICLE_ID_EXTRA)) {
				articleId = extras_.getInt(ARTICLE_ID_EXTRA);
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Re-reads the extras from the new intent; the fields change, but no new fetch starts
		// here.
		injectExtras_();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key as the extra, and restoreSavedInstanceState_ reads it back.
		outState.putInt(ARTICLE_ID_EXTRA, articleId);
	}

	private void restoreSavedInstanceState_(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			// Null on first creation, which leaves the value taken from the extras.
			return ;
		}
		articleId = savedInstanceState.getInt(ARTICLE_ID_EXTRA);
	}

	@Override
	protected void voteDelayed(final boolean isSatisfied) {
		// Posts the parent's vote step to the UI thread after 1000 ms; for example, a tap at t=0
		// sends the save at about t=1 s.
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				ArticleActivity_.super.voteDelayed(isSatisfied);
			}
		}, 1000L);
	}

	@Override
	void closeAfterDelay() {
		// Same pattern with 2000 ms, so the screen closes about two seconds after the thank-you
		// text appears.
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				ArticleActivity_.super.closeAfterDelay();
			}
		}, 2000L);
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<ArticleActivity_.IntentBuilder_>
	{

		/**
		 * At most one of these is set, by the fragment constructors; startForResult checks them to
		 * choose who receives the result.
		 */
		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, ArticleActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), ArticleActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), ArticleActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			if (fragmentSupport_!= null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (fragment_!= null) {
					fragment_
					.startActivityForResult(intent, requestCode, lastOptions);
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
		 * Stores the flag under the key that injectExtras_ reads back into bypassAccountCheck.
		 */
		public ArticleActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
			return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
		}

		/**
		 * Stores the id under the key that injectExtras_ and restoreSavedInstanceState_ both read.
		 */
		public ArticleActivity_.IntentBuilder_ articleId(int articleId) {
			return super.extra(ARTICLE_ID_EXTRA, articleId);
		}

	}

}
