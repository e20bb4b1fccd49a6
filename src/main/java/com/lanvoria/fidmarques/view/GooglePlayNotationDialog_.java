/*
 * Subclass of GooglePlayNotationDialog that ties its annotated fields to the fragment lifecycle.
 * onCreate registers this object on its own notifier and loads primaryColor, onCreateView keeps
 * the content view, and onViewCreated fires the notifier so onViewChanged looks up the views,
 * wires btnNote and calls init. onDestroyView clears the view references and sets viewDestroyed_,
 * which makes the three error-display overrides do nothing while no view exists. builder() creates
 * instances and passes its argument bundle to them.
 */
package com.lanvoria.fidmarques.view;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GooglePlayNotationDialog_ extends GooglePlayNotationDialog
    implements HasViews, OnViewChangedListener
{

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Starts true because no view exists before onCreateView; it is volatile so a change made on
     * one thread is seen by the error calls on another.
     */
    private volatile boolean viewDestroyed_ = true;

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity is usable here because onCreate runs only after the fragment is attached.
        this.primaryColor = ContextCompat.getColor(getActivity(), R.color.primaryColor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap also covers super.onCreate, so any listener registered during it attaches to
        // this fragment's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        // Returns null when there is no content view, such as before onCreateView or after
        // onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by super is kept; otherwise the layout is inflated with attachToRoot
        // false, because the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.view_google_play_notation_dialog, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the destroyed view tree be released; a later onCreateView
        // and onViewCreated bind fresh views.
        contentView_ = null;
        textView1 = null;
        textView2 = null;
        btnNote = null;
        viewDestroyed_ = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Fired after contentView_ is set in onCreateView, so internalFindViewById can find the
        // children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GooglePlayNotationDialog_.FragmentBuilder_ builder() {
        return new GooglePlayNotationDialog_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textView1 = ((TextView) hasViews.internalFindViewById(R.id.textView1));
        textView2 = ((TextView) hasViews.internalFindViewById(R.id.textView2));
        btnNote = ((Button) hasViews.internalFindViewById(R.id.btnNote));
        if (btnNote!= (null)) {
            btnNote.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnNote();
                }

            }
            );
        }
        // init runs after the click listener is attached and every view field is assigned.
        init();
    }

    @Override
    public void showErrorWithRetry(final Object callback) {
        // When there is no view, the error is dropped silently instead of reaching code that would
        // touch null views.
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(callback);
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
        extends FragmentBuilder<GooglePlayNotationDialog_.FragmentBuilder_, GooglePlayNotationDialog>
    {


        @Override
        public GooglePlayNotationDialog build() {
            GooglePlayNotationDialog_ fragment_ = new GooglePlayNotationDialog_();
            // args is the bundle FragmentBuilder collects; this builder adds nothing to it.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
