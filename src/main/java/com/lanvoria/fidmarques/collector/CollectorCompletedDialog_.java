/*
 * Subclass that binds the dialog's views and drops error calls once its view is gone. onCreate
 * registers this fragment as a listener while its own notifier is current. onCreateView takes the
 * superclass's view or inflates the layout, and onViewCreated notifies, which makes onViewChanged
 * bind four views, attach two click handlers and call init. onDestroyView clears those references
 * and sets viewDestroyed_, which the three show-error overrides check before passing the call on.
 * FragmentBuilder_ creates instances with their arguments.
 */
package com.lanvoria.fidmarques.collector;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("ALL")
public final class CollectorCompletedDialog_
    extends CollectorCompletedDialog
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView; internalFindViewById searches it, and it is null before
     * creation and after destruction.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts true and is true whenever no view exists; volatile, so a write on one thread is seen
     * by reads on others.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ go to this fragment's notifier; the previous
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is nothing to search, so every lookup
        // gives null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply a view; only if it returns null is the layout inflated, with
        // attachToRoot false because the fragment framework attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_collector_completed, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the old view references means later calls cannot touch views from the destroyed
        // hierarchy.
        contentView_ = null;
        tvTitle = null;
        ivCollector = null;
        button = null;
        btnLater = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after the view exists and after the superclass's onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Use the builder to create instances; it returns this subclass, so the binding above takes
     * place.
     */
    public static CollectorCompletedDialog_.FragmentBuilder_ builder() {
        return new CollectorCompletedDialog_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        ivCollector = ((ImageView) hasViews.internalFindViewById(R.id.ivCollector));
        button = ((Button) hasViews.internalFindViewById(R.id.button));
        btnLater = ((Button) hasViews.internalFindViewById(R.id.btnLater));
        if (button!= null) {
            button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CollectorCompletedDialog_.this.button();

                }

            }
            );
        }
        if (btnLater!= null) {
            btnLater.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CollectorCompletedDialog_.this.btnLater();

                }

            }
            );
        }
        // init runs last, once all four views and both click handlers are set.
        init();
    }

    @Override
    public void showErrorWithRetry(final Object request) {
        // With no view, the call is dropped without a message; the same check guards both
        // showError overloads.
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(request);
    }

    @Override
    public void showError() {
        if (viewDestroyed_) {
            return ;
        }
        super.showError();
    }

    @Override
    public void showError(final java.lang.String message) {
        if (viewDestroyed_) {
            return ;
        }
        super.showError(message);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<CollectorCompletedDialog_.FragmentBuilder_, CollectorCompletedDialog>
    {


        /**
         * The builder's arguments become the fragment's arguments; the collector and callback are
         * not among them and still come from bind and setButtonCallback.
         */
        @Override
        public CollectorCompletedDialog build() {
            CollectorCompletedDialog_ fragment_ = new CollectorCompletedDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
