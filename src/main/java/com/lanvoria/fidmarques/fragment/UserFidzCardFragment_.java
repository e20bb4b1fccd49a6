/*
 * Subclass that wires the card fragment's views and flip button, then calls init() once its layout
 * exists. onCreate registers it on its own notifier, and onCreateView inflates
 * fragment_user_fidz_card unless the parent already returns a view. onViewCreated triggers
 * onViewChanged, which looks up the seven views, attaches the click listener and runs init().
 * flipCard becomes a task posted to the UI thread with a one-second delay. onDestroyView clears
 * the view fields and contentView_.
 */
package com.lanvoria.fidmarques.fragment;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.view.FidzCardView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserFidzCardFragment_ extends UserFidzCardFragment implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration in init_ attach to it; the
        // earlier notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView or after onDestroyView, in which case onViewChanged leaves
        // every view field null.
        return (contentView_==null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_user_fidz_card, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing contentView_ also makes a pending flip task skip its work, because that task
        // checks contentView_ before flipping.
        contentView_ = null;
        cardViewPrecisions = null;
        fidzCardView = null;
        vFrontCardView = null;
        vBackCardView = null;
        ivBackCardView = null;
        vCardFlipper = null;
        btnCardFlipper = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cardViewPrecisions = (LinearLayout) hasViews.internalFindViewById(R.id.cardViewPrecisions);
        fidzCardView = (FidzCardView) hasViews.internalFindViewById(R.id.fidzCardView);
        vFrontCardView = (CardView) hasViews.internalFindViewById(R.id.vFrontCardView);
        vBackCardView = (CardView) hasViews.internalFindViewById(R.id.vBackCardView);
        ivBackCardView = (ImageView) hasViews.internalFindViewById(R.id.ivBackCardView);
        vCardFlipper = (View) hasViews.internalFindViewById(R.id.vCardFlipper);
        btnCardFlipper = (Button) hasViews.internalFindViewById(R.id.btnCardFlipper);
        // The listener is attached only when the layout contains the button; its clicks go to
        // btnCardFlipper(), which ignores them until firstFlipDone is set.
        if (btnCardFlipper != null) {
            btnCardFlipper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserFidzCardFragment_.this.btnCardFlipper();
                }
            });
        }
        // Called after every view and the listener are set, because init() may bind the card and
        // schedule the flip.
        init();
    }

    @Override
    void flipCard() {
        // The 1000 ms delay matches the parent's @UiThread(delay = 1000), so init() returns before
        // the flip starts; the parent's flipCard then runs the animation and sets firstFlipDone.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // If the fragment was detached or its view destroyed during the delay, the flip is skipped.
                // firstFlipDone then stays false and the flip button keeps ignoring clicks.
                if(getActivity() != null && contentView_ != null) {
                    UserFidzCardFragment_.super.flipCard();
                }
            }
        }, 1000);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, UserFidzCardFragment> {

        @Override
        public UserFidzCardFragment build() {
            // A new instance of this subclass receives the builder's arguments, so view binding
            // and the delayed flip apply to it.
            UserFidzCardFragment_ fragment_ = new UserFidzCardFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
