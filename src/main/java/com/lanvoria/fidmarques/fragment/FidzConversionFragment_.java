/*
 * Extends the Fidz conversion fragment with its dependencies and wiring. In onCreate it resolves
 * the two button colors and fetches the adapter, API client, data client and points manager, all
 * before the parent's onCreate runs. After the view is created, it looks up the RecyclerView and
 * calls the parent's init(). The layout fragment_fidz_conversion is inflated when the parent
 * returns no view. The builder creates this subclass, so the injected fields are always set.
 */
package com.lanvoria.fidmarques.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.FidzConversionAdapter_;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.PointsManager_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FidzConversionFragment_
    extends FidzConversionFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in so that the listener registration in init_ goes to
        // this instance's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No view exists before onCreateView or after onDestroyView, so lookups return null in
        // those periods.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_fidz_conversion, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Only the RecyclerView reference is cleared here; init() looks up the buttons again each
        // time a view is created.
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The colors are stored as resolved values, not resource ids, because updateButton passes
        // them directly to setColorFilter.
        disabledButtonColor = ContextCompat.getColor(getActivity(), R.color.disabledButtonColor);
        mainColor = ContextCompat.getColor(getActivity(), R.color.mainColor);
        adapter = FidzConversionAdapter_.getInstance_(getActivity());
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
        dataClient = DataClient_.getInstance_(getActivity());
        pointsManager = PointsManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the RecyclerView and only then calls init(), since
        // init() needs it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FidzConversionFragment_.FragmentBuilder_ builder() {
        return new FidzConversionFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FidzConversionFragment_.FragmentBuilder_, FidzConversionFragment>
    {


        @Override
        public FidzConversionFragment build() {
            // Attaches the arguments collected by the builder to a new instance of this subclass.
            FidzConversionFragment_ fragment_ = new FidzConversionFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
