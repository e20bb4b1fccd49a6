/*
 * Adds to FMConfirmDialog the view binding and lifecycle handling that the AndroidAnnotations
 * runtime expects. onCreate registers this object on its own OnViewChangedNotifier, and
 * onCreateView keeps or inflates the content view. onViewCreated then fires that notifier, which
 * calls onViewChanged to look up the title, message, image and two buttons, attach the click
 * handlers and run init(). onDestroyView drops every view reference and raises viewDestroyed_,
 * which the error-display overrides check before delegating. Instances come from builder(), which
 * hands its argument bundle to a new fragment.
 */
package com.lanvoria.fidmarques.dialog;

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

public final class FMConfirmDialog_
    extends FMConfirmDialog
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this fragment alone, so the listener registered in init_ is told only about this
     * fragment's own view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * True whenever no content view exists, including before the first onCreateView; volatile so a
     * read on another thread sees the latest lifecycle state.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped in only around init_ and super.onCreate, so
        // registerOnViewChangedListener attaches this object to this fragment's notifier; the
        // previous one is restored so other objects are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view to search, so every lookup
        // yields null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        contentView_ = result;
        // When the parent class returns no view, the confirm layout is inflated without attaching
        // it to container, because the fragment machinery attaches the returned view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_confirm_dialog, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the bound fields releases the destroyed hierarchy; onViewChanged looks them up
        // again when a new view is created.
        tvTitle = null;
        tvMessage = null;
        imageView = null;
        positiveButton = null;
        negativeButton = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so fields are bound and init() runs only after
        // super.onViewCreated has returned.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FMConfirmDialog_.FragmentBuilder_ builder() {
        return new FMConfirmDialog_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvMessage));
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.imageView));
        positiveButton = ((Button) hasViews.internalFindViewById(R.id.positiveButton));
        negativeButton = ((Button) hasViews.internalFindViewById(R.id.negativeButton));
        {
            View view = positiveButton;
            // A layout without this id yields null, and the button then gets no click handler.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FMConfirmDialog_.this.positiveButton();
                    }

                });
            }
        }
        {
            View view = negativeButton;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FMConfirmDialog_.this.negativeButton();
                    }

                });
            }
        }
        // Runs last, so init() sees every field bound and both click handlers in place.
        init();
    }

    @Override
    public void showErrorWithRetry(final Object object) {
        // Does nothing once the view is gone, because the parent's snackbar is built on getView().
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(object);
    }

    @Override
    public void showError() {
        if (viewDestroyed_) {
            return ;
        }
        super.showError();
    }

    @Override
    public void showError(final String message) {
        if (viewDestroyed_) {
            return ;
        }
        super.showError(message);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FMConfirmDialog_.FragmentBuilder_, FMConfirmDialog>
    {


        @Override
        public FMConfirmDialog build() {
            // Creates the concrete subclass so the returned fragment keeps this wiring, and passes
            // it the arguments gathered by the builder.
            FMConfirmDialog_ fragment_ = new FMConfirmDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
