/*
 * Subclass that connects ReceiptActivity to the Android lifecycle. During onCreate it reads intent
 * extras and saved state into the parent's fields. Setting the layout then fires onViewChanged,
 * which looks up the views, attaches the close click handler and calls baseInit and then init.
 * Extras and restored state must be in place before init reads receiptUrl. The static intent
 * methods return an IntentBuilder_, which writes the receiptUrl and bypassAccountCheck extras and
 * starts the activity from a context, a platform fragment or a support fragment.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReceiptActivity_
    extends ReceiptActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys used both by IntentBuilder_ when writing extras and by injectExtras_ when reading them.
     * RECEIPT_URL_EXTRA also serves as the saved-state key for receiptUrl.
     */
    public final static String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    public final static String RECEIPT_URL_EXTRA = "receiptUrl";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current while init_ and super.onCreate run, so the
        // registerOnViewChangedListener call in init_ registers this activity on it. The previous
        // notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate and goes through the override below. That
        // notifies onViewChanged, which binds the views and runs init.
        setContentView(R.layout.activity_receipt);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. If the caller assigns the result to a type that does not match
        // the view, it fails with ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getDimension returns the size converted to pixels as a float.
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        injectExtras_();
        // Restoring runs after the extras are read, so after recreation the saved receiptUrl wins
        // over the one in the intent.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies the listener, so every call rebinds the views and
        // runs init again.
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

    public static ReceiptActivity_.IntentBuilder_ intent(Context context) {
        return new ReceiptActivity_.IntentBuilder_(context);
    }

    public static ReceiptActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ReceiptActivity_.IntentBuilder_(fragment);
    }

    public static ReceiptActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ReceiptActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id missing from the layout leaves its field null. Only btnClose is checked for
        // null before it is used.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        ivReceipt = ((ImageView) hasViews.internalFindViewById(R.id.ivReceipt));
        {
            View view = hasViews.internalFindViewById(R.id.btnClose);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        btnClose();
                    }

                }
                );
            }
        }
        // baseInit runs first, so the parent's setup is done before init loads the image.
        baseInit();
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A key that is absent leaves its field unchanged. On first creation that means the
        // default: null for receiptUrl, false for bypassAccountCheck.
        if (extras_!= null) {
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
            if (extras_.containsKey(RECEIPT_URL_EXTRA)) {
                receiptUrl = extras_.getString(RECEIPT_URL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reads the extras again so the fields match the new intent. The image shown is not
        // reloaded here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(RECEIPT_URL_EXTRA, receiptUrl);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // If the bundle lacks this key, getString returns null and receiptUrl is cleared.
        receiptUrl = savedInstanceState.getString(RECEIPT_URL_EXTRA);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ReceiptActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ReceiptActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context. A fragment not attached to an activity
            // would give a null context here.
            super(fragment.getActivity(), ReceiptActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ReceiptActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The launcher is chosen in this order: support fragment, then platform fragment, then an
         * Activity context. A context that is not an Activity cannot receive results, so it falls
         * back to startActivity and requestCode is not used. The support fragment call passes no
         * options bundle.
         */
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

        public ReceiptActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
        }

        public ReceiptActivity_.IntentBuilder_ receiptUrl(String receiptUrl) {
            return super.extra(RECEIPT_URL_EXTRA, receiptUrl);
        }

    }

}
