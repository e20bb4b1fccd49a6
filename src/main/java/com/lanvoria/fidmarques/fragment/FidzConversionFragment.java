/*
 * Lists rewards that can be converted into Fidz in a RecyclerView, wrapped in a sectioned adapter
 * that can add a header before the first reward the user cannot reach. The user checks rewards and
 * confirms in a dialog, which triggers an API call. On success, local caches, the points manager
 * and the rewards list are updated, and an UpdateFidzDataEvent is broadcast. While the fragment is
 * started it listens on the EventBus: a ResetEvent clears the selection, and a CheckEvent
 * refreshes the convert button. Both buttons belong to the view hierarchy around the fragment, not
 * to its own layout.
 */
package com.lanvoria.fidmarques.fragment;

import android.graphics.PorterDuff;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.AbstractActivity;
import com.lanvoria.fidmarques.adapter.FidzConversionAdapter;
import com.lanvoria.fidmarques.adapter.SimpleSectionedRecyclerViewAdapter;
import com.lanvoria.fidmarques.dialog.FMConfirmDialog_;
import com.lanvoria.fidmarques.models.LoyaltyPoints;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.PointsManager;
import com.lanvoria.fidmarques.network.models.events.CheckEvent;
import com.lanvoria.fidmarques.network.models.events.ResetEvent;
import com.lanvoria.fidmarques.network.models.events.UpdateFidzDataEvent;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_fidz_conversion)
public class FidzConversionFragment extends Fragment {

    @ViewById
    RecyclerView recyclerView;

    @Bean
    FidzConversionAdapter adapter;

    /**
     * Holds a resolved color value, filled in at creation time, that tints the convert button
     * while it is disabled.
     */
    @ColorRes
    int disabledButtonColor;
    @ColorRes
    int mainColor;
    /**
     * Taken from the surrounding layout in init(), not from this fragment's own view.
     */
    Button btnConvert;
    Button btnDeselectAll;
    private ViewGroup coordinatorLayout;

    private LinearLayoutManager linearLayoutManager;
    private SimpleSectionedRecyclerViewAdapter mSectionedAdapter;

    @Bean
    PointsManager pointsManager;

    @Bean
    FidMarquesApiClient apiClient;
    @Bean
    DataClient dataClient;

    @AfterViews
    void init() {
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        // Passing null turns off item animations for this list.
        recyclerView.setItemAnimator(null);
        mSectionedAdapter = new
                SimpleSectionedRecyclerViewAdapter(getActivity(), R.layout.view_rewards_section,
                R.id.rewards_section_text, adapter);
        // Stable ids must be set before the adapter is attached, because RecyclerView rejects the
        // change once the adapter has observers.
        mSectionedAdapter.setHasStableIds(true);
        // Sections are computed before the adapter is attached, so the first layout already
        // includes the header.
        loadSections();
        recyclerView.setAdapter(mSectionedAdapter);
        // The buttons are searched for two levels above this fragment's root view. That ancestor
        // must contain btnConvertPoints and btnDeselectAll, or the lookups return null and the
        // calls on the buttons below fail.
        coordinatorLayout = (ViewGroup) getView().getParent().getParent();
        btnConvert = (Button) coordinatorLayout.findViewById(R.id.btnConvertPoints);
        // Sets the initial enabled state and tint before any CheckEvent arrives.
        updateButton();
        btnConvert.setOnClickListener((view) -> this.showConfirmDialog());
        btnDeselectAll = (Button) coordinatorLayout.findViewById(R.id.btnDeselectAll);
        btnDeselectAll.setOnClickListener((view) -> this.deselectAll());
    }

    private void loadSections() {
        // Example: if the adapter returns 3, a "CONVERSIONS INDISPONIBLES" header is placed before
        // item 3; -1 means every reward is reachable, and no sections are set.
        int firstUnaccessibleRewardIndex = adapter.getFirstUnaccessibleRewardIndex();
        if (firstUnaccessibleRewardIndex != -1) {
            List<SimpleSectionedRecyclerViewAdapter.Section> sections =
                    new ArrayList<SimpleSectionedRecyclerViewAdapter.Section>();
            sections.add(new SimpleSectionedRecyclerViewAdapter.Section(firstUnaccessibleRewardIndex, "CONVERSIONS INDISPONIBLES"));
            SimpleSectionedRecyclerViewAdapter.Section[] dummy = new SimpleSectionedRecyclerViewAdapter.Section[sections.size()];
            mSectionedAdapter.setSections(sections.toArray(dummy));
        }
    }

    private void deselectAll() {
        // Goes through the bus rather than calling the adapter directly, so every started
        // subscriber, this fragment included through onResetEvent, sees the reset.
        EventBus.getDefault().post(new ResetEvent());
    }

    private void showConfirmDialog() {
        new FMConfirmDialog_()
                .setImageRes(R.drawable.logo_fidz)
                .setMessage(getContext(), R.string.fidz_conversion_confirmation_message)
                .setNegativeButton("ANNULER", null)
                .setPositiveButton("CONVERTIR MES POINTS", () -> this.sendConversionRequest())
                .show(getActivity().getSupportFragmentManager(), "fidz_conversion_confirmation");
    }

    final void sendConversionRequest() {
        ((AbstractActivity) getActivity()).showLoading(false);
        // The selected rewards are read again in updateCacheAfterSuccess, which relies on the
        // selection staying the same until the response arrives.
        apiClient.convertLoyaltyFidz(adapter.getSelectedRewards())
                .subscribe((success) -> {
                    updateCacheAfterSuccess();
                }, (error) -> {
                    // After the fragment is detached there is no activity or context, so the
                    // loading overlay and the toast are skipped.
                    if (isAdded()) {
                        ((AbstractActivity) getActivity()).hideLoading();
                        Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void updateCacheAfterSuccess() {
        // Sums the Fidz of every converted batch; for example, batches worth 10 and 25 give 35,
        // and 35 is then subtracted from the cached user Fidz.
        int totalFidzValue = 0;
        for (Reward reward : adapter.getSelectedRewards()) {
            totalFidzValue += reward.getBatchFidzValue();
            // Queues the batch value with its sign flipped for the reward's program; for example,
            // a 500-point batch is queued as -500.
            LoyaltyPoints pointsToDispatch = new LoyaltyPoints((int) reward.getLoyaltyProgramId(), reward.getBatchValue() * -1);
            pointsManager.addPointsToDipatch(pointsToDispatch);
            pointsManager.addFidzToDispatch(reward.getBatchFidzValue());
            dataClient.updateCachedCardPoints(reward.getLoyaltyProgramId(), reward.getBatchValue());
            // Consumes the batch on its card and unchecks the reward, so the reload that follows
            // shows the new state.
            reward.getCard().burnRewardBatch(reward);
            reward.setChecked(false);
        }
        adapter.loadData();
        dataClient.updateCachedUserFidz(-totalFidzValue);
        // Tells other screens to refresh their Fidz totals after the caches have been changed.
        EventBus.getDefault().post(new UpdateFidzDataEvent());
    }

    @Override
    public void onStart() {
        // Subscribed only between onStart and onStop, so events posted while the fragment is
        // stopped do not reach it.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onResetEvent(final ResetEvent event) {
        adapter.resetSelection();
    }

    @Subscribe
    public void onCheckEvent(final CheckEvent event) {
        updateButton();
    }

    private void updateButton() {
        // With nothing selected, the button is tinted with the disabled color and disabled;
        // otherwise it is tinted with the main color and enabled.
        if (adapter.getSelectedRewards().size() == 0) {
            btnConvert.getBackground().setColorFilter(disabledButtonColor, PorterDuff.Mode.SRC_ATOP);
            btnConvert.setEnabled(false);
        } else {
            btnConvert.getBackground().setColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP);
            btnConvert.setEnabled(true);
        }
    }

    /**
     * Reloads the rewards and recomputes the header position, which may change once rewards become
     * reachable or unreachable.
     */
    public void updateData() {
        adapter.loadData();
        loadSections();
    }

}
