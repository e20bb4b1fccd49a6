/*
 * Subclasses ShootProductFragment to bind the camera, shoot button and info views by id, attach
 * click handlers for shooting and for the info toggle, and resolve the API client. A private
 * notifier installed during onCreate receives this fragment's registration. onViewCreated then
 * fires onViewChanged, and init runs only after every view field is set. Error calls are ignored
 * once the view is gone, and hideLoading is ignored when no activity is attached.
 */
package com.lanvoria.fidmarques.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.otaliastudios.cameraview.CameraView;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import rx.Observable;

public final class ShootProductFragment_
    extends ShootProductFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * True whenever no content view exists; flipped in onCreateView and again in onDestroyView.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restoring previousNotifier afterwards keeps this notifier from catching registrations
        // made outside this onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null until onCreateView has run, and again after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates fragment_shoot_product when the superclass returns no view.
            contentView_ = inflater.inflate(R.layout.fragment_shoot_product, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        tvTitle = null;
        btnShoot = null;
        vInfo = null;
        tvInfo = null;
        ivInfo = null;
        // cameraView is released along with the rest, so the fragment does not hold on to the
        // destroyed hierarchy.
        cameraView = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // No colour resource is resolved here; this screen needs only the API client.
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ShootProductFragment_.FragmentBuilder_ builder() {
        return new ShootProductFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        btnShoot = ((ImageButton) hasViews.internalFindViewById(R.id.btnShoot));
        // vInfo, tvInfo and ivInfo are declared as plain Views, so no cast is needed.
        vInfo = hasViews.internalFindViewById(R.id.vInfo);
        tvInfo = hasViews.internalFindViewById(R.id.tvInfo);
        ivInfo = hasViews.internalFindViewById(R.id.ivInfo);
        cameraView = ((CameraView) hasViews.internalFindViewById(R.id.cameraView));
        {
            View view = hasViews.internalFindViewById(R.id.btnShoot);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShootProductFragment_.this.btnShoot();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.vInfo);
            // A view missing from the layout gets no handler instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShootProductFragment_.this.vInfo();
                    }
                });
            }
        }
        // Runs after the click handlers are attached, so init's camera listener is set up on fully
        // bound views.
        init();
    }

    @Override
    public void showError() {
        // Ignored once onDestroyView has run; showErrorWithRetry below follows the same rule.
        if (!viewDestroyed_) {
            super.showError();
        }
    }

    @Override
    public void showErrorWithRetry(Observable retryCall) {
        if (!viewDestroyed_) {
            super.showErrorWithRetry(retryCall);
        }
    }

    @Override
    protected void hideLoading() {
        // Guarded by whether an activity is attached rather than by the view flag.
        if (getActivity() != null) {
            super.hideLoading();
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ShootProductFragment_.FragmentBuilder_, ShootProductFragment>
    {


        @Override
        public ShootProductFragment build() {
            // Returns the subclass carrying the builder's arguments, so the bindings and click
            // handlers above take effect.
            ShootProductFragment_ fragment_ = new ShootProductFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
