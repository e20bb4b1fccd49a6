/*
 * Subclass that builder() instantiates. onCreate injects the EntityCarrier instance, and
 * onCreateView inflates fragment_unlocked_reward when the parent returns no view. After the view
 * is created it looks up the four content views and attaches click handlers to btnReminder and
 * btnChangeReward, then calls init. onDestroyView clears these references and sets a flag that
 * makes the error methods ignore calls until another view exists.
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.EntityCarrier_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UnlockedRewardDialog_
    extends UnlockedRewardDialog
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * True until onCreateView runs and again after onDestroyView. It is volatile so a read on
     * another thread sees the latest write.
     */
    private volatile boolean viewDestroyed_ = true;
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        entityCarrier = EntityCarrier_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While init_ runs, this fragment's notifier replaces the current one, so the registration
        // lands on it. The notifier that was active before is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever no content view is held, that is before creation or after
        // destruction.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the annotated layout only when the parent produced no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_unlocked_reward, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the fields releases the old view tree; the next onViewChanged assigns them from
        // the new view.
        contentView_ = null;
        ivReward = null;
        tvName = null;
        tvPayback = null;
        tvPoints = null;
        viewDestroyed_ = true;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying here leads to onViewChanged, which finds the views and then calls init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivReward = hasViews.internalFindViewById(R.id.ivReward);
        tvName = hasViews.internalFindViewById(R.id.tvName);
        tvPayback = hasViews.internalFindViewById(R.id.tvPayback);
        tvPoints = hasViews.internalFindViewById(R.id.tvPoints);
        View view_btnReminder = hasViews.internalFindViewById(R.id.btnReminder);
        View view_btnChangeReward = hasViews.internalFindViewById(R.id.btnChangeReward);
        // Each handler is attached only if its button exists in the layout; a missing id leaves
        // that action unwired.
        if (view_btnReminder!= null) {
            view_btnReminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnReminder();
                }
            }
            );
        }
        if (view_btnChangeReward!= null) {
            view_btnChangeReward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnChangeReward();
                }
            }
            );
        }
        // Called after all lookups, so init can rely on the view fields; it runs once per created
        // view.
        init();
    }

    @Override
    public void showErrorWithRetry(final Object errorInfo) {
        // Ignored while no view exists, so an error arriving after destruction does not reach the
        // parent.
        if (!viewDestroyed_) {
            super.showErrorWithRetry(errorInfo);
        }
    }

    @Override
    public void showError() {
        if (!viewDestroyed_) {
            super.showError();
        }
    }

    @Override
    public void showError(final String errorInfo) {
        if (!viewDestroyed_) {
            super.showError(errorInfo);
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, UnlockedRewardDialog> {


        @Override
        public UnlockedRewardDialog build() {
            UnlockedRewardDialog_ fragment_ = new UnlockedRewardDialog_();
            // Only the builder's arguments are set here; the reward and listeners must still be
            // passed through the setters on the returned fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
