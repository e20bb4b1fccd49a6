/*
 * Supplies SubscriptionInfosFragment with its colors and shared clients, inflates its layout,
 * binds its view fields and click handlers, and delays its card flips. onCreate puts this
 * fragment's own notifier in place while init_ runs, so init_ registers the fragment as a
 * view-change listener on that notifier. onViewCreated then fires the notifier, which calls
 * onViewChanged to look up every view, attach the button listeners and finally call the parent's
 * init(). onDestroyView drops all view references, and builder() creates instances that carry
 * arguments.
 */
package com.lanvoria.fidmarques.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.AssistanceManager_;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.view.CardView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubscriptionInfosFragment_
    extends SubscriptionInfosFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in onViewChangedNotifier_ around init_ makes the registerOnViewChangedListener
        // call inside init_ attach to this fragment's notifier and no other; the previous notifier
        // is restored right after, so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so the colors and clients are already assigned when the
        // parent's onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no content view, so lookups return
        // null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent wins; the layout is inflated only when the parent returns
        // null, and attachToRoot is false because the fragment manager adds the view to the
        // container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_subscription_infos, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing every view field lets the old hierarchy be freed while the fragment object
        // lives on, for example on the back stack; onViewChanged assigns them again for the next
        // view.
        contentView_ = null;
        vCardView = null;
        cardViewPrecisions = null;
        vFrontCardView = null;
        vBackCardView = null;
        ivBackCardView = null;
        tvExpirationTitle = null;
        tvExpirationText1 = null;
        tvExpirationText2 = null;
        tvFlavorSwitchTitle = null;
        tvFlavorSwitchText = null;
        vCardFlipper = null;
        vExpiration = null;
        vRenewSubscribtion = null;
        vFlavorSwitch = null;
        btnCardFlipper = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is called from onCreate, after the fragment is attached, so the context
        // for ContextCompat is available here.
        redMessageColor = ContextCompat.getColor(getActivity(), R.color.redMessageColor);
        accentColor = ContextCompat.getColor(getActivity(), R.color.accentColor);
        fm_material_gray = ContextCompat.getColor(getActivity(), R.color.fm_material_gray);
        dataClient = DataClient_.getInstance_(getActivity());
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
        assistanceManager = AssistanceManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the listeners registered in init_, which is this fragment's onViewChanged, passing
        // this fragment as the HasViews so lookups go through contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SubscriptionInfosFragment_ .FragmentBuilder_ builder() {
        return new SubscriptionInfosFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any of these lookups yields null when the id is missing from the layout; the listener
        // blocks below test for null before attaching.
        vCardView = ((CardView) hasViews.internalFindViewById(R.id.vCardView));
        cardViewPrecisions = ((LinearLayout) hasViews.internalFindViewById(R.id.card_view_precisions));
        vFrontCardView = ((android.support.v7.widget.CardView) hasViews.internalFindViewById(R.id.vFrontCardView));
        vBackCardView = ((android.support.v7.widget.CardView) hasViews.internalFindViewById(R.id.vBackCardView));
        ivBackCardView = ((ImageView) hasViews.internalFindViewById(R.id.ivBackCardView));
        tvExpirationTitle = ((TextView) hasViews.internalFindViewById(R.id.tvExpirationTitle));
        tvExpirationText1 = ((TextView) hasViews.internalFindViewById(R.id.tvExpirationText1));
        tvExpirationText2 = ((TextView) hasViews.internalFindViewById(R.id.tvExpirationText2));
        tvFlavorSwitchTitle = ((TextView) hasViews.internalFindViewById(R.id.tvFlavorSwitchTitle));
        tvFlavorSwitchText = ((TextView) hasViews.internalFindViewById(R.id.tvFlavorSwitchText));
        vCardFlipper = hasViews.internalFindViewById(R.id.vCardFlipper);
        vExpiration = hasViews.internalFindViewById(R.id.vExpiration);
        vRenewSubscribtion = hasViews.internalFindViewById(R.id.vRenewSubscribtion);
        vFlavorSwitch = hasViews.internalFindViewById(R.id.vFlavorSwitch);
        btnCardFlipper = ((Button) hasViews.internalFindViewById(R.id.btnCardFlipper));
        // These buttons only need click handlers and no field, so they are held as locals.
        View view_btnSwitchFlavor = hasViews.internalFindViewById(R.id.btnSwitchFlavor);
        View view_btnAssistance = hasViews.internalFindViewById(R.id.btnAssistance);
        View view_btnRenew = hasViews.internalFindViewById(R.id.btnRenew);
        View view_btnCancelRenew = hasViews.internalFindViewById(R.id.btnCancelRenew);
        View view_btnOptOut = hasViews.internalFindViewById(R.id.btnOptOut);
        if (view_btnSwitchFlavor!= null) {
            view_btnSwitchFlavor.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SubscriptionInfosFragment_.this.btnSwitchFlavor();
                }

            }
            );
        }
        if (btnCardFlipper!= null) {
            btnCardFlipper.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SubscriptionInfosFragment_.this.btnCardFlipper();
                }

            }
            );
        }
        if (view_btnAssistance!= null) {
            view_btnAssistance.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SubscriptionInfosFragment_.this.btnAssistance();
                }

            }
            );
        }
        if (view_btnRenew!= null) {
            view_btnRenew.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SubscriptionInfosFragment_.this.btnRenew();
                }

            }
            );
        }
        if (view_btnCancelRenew!= null) {
            view_btnCancelRenew.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SubscriptionInfosFragment_.this.btnCancelRenew();
                }

            }
            );
        }
        if (view_btnOptOut!= null) {
            view_btnOptOut.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SubscriptionInfosFragment_.this.btnOptOut();
                }

            }
            );
        }
        // The parent's init() runs last, after all view fields and listeners are set, so its code
        // can rely on them.
        init();
    }

    @Override
    void flipCard() {
        // Runs the parent's flipCard on the UI thread after a 1000 ms delay; the getActivity check
        // skips the flip when the fragment was detached during the wait.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                if (getActivity() != null) {
                    SubscriptionInfosFragment_.super.flipCard();
                }
            }

        }
        , 1000L);
    }

    /**
     * build() creates this subclass rather than the parent so the wiring above takes place, and
     * hands it the arguments collected by the builder.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<SubscriptionInfosFragment_ .FragmentBuilder_, SubscriptionInfosFragment>
    {


        @Override
        public SubscriptionInfosFragment build() {
            SubscriptionInfosFragment_ fragment_ = new SubscriptionInfosFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
