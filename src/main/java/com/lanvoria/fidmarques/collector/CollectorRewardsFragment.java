/*
 * Shows a collector's rewards and lets the user pick and claim one. The collector must be set
 * before the view exists, because init passes it to the adapter. While the fragment is started, a
 * SelectCollectorRewardEvent on the EventBus stores the choice, highlights it and reveals the
 * button. Clicking the button posts the selection. On success, a dialog either hands a new
 * collector back to the calling activity or opens the campaign's completed page, and either path
 * finishes the activity.
 */
package com.lanvoria.fidmarques.collector;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.WebViewActivity_;
import com.lanvoria.fidmarques.dialog.FidMarquesDialog;
import com.lanvoria.fidmarques.fragment.BaseFragment;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.CollectorReward;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.models.events.SelectCollectorRewardEvent;
import com.lanvoria.fidmarques.network.rest.CollectorRewardSelectionResponse;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_collector_rewards)
public class CollectorRewardsFragment extends BaseFragment {

    @ViewById
    RecyclerView recyclerView;

    @ViewById
    Button selectReward;

    @ViewById
    ProgressBar pbLoading;

    @ViewById
    View vButton;

    @Bean
    CollectorRewardsAdapter adapter;

    @Bean
    FidMarquesApiClient apiClient;

    /**
     * Set through setCollector before view creation; init hands it to the adapter, which
     * dereferences it.
     */
    private Collector collector;
    /**
     * Stays null until the first selection event, which is also what makes the button container
     * visible.
     */
    private CollectorReward selectedReward;

    public void setCollector(Collector collector) {
        this.collector = collector;
    }

    /**
     * Used after display: re-sets the adapter's items from the new collector and redraws the list.
     */
    public void updateCollector(Collector collector) {
        this.collector = collector;
        adapter.setCollector(collector);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart/onStop, so selection events are only received while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @AfterViews
    void init() {
        adapter.setCollector(collector);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Subscribe
    public void onSelectCollectorRewardEvent(SelectCollectorRewardEvent event) {
        selectedReward = event.reward;
        adapter.setSelectedReward(selectedReward);
        // The claim button stays hidden until a reward has been picked.
        vButton.setVisibility(View.VISIBLE);
    }

    @Click
    void selectReward() {
        showLoading();
        // Posts the collector and the chosen reward; the button stays disabled until one of the
        // callbacks below calls hideLoading.
        apiClient.postCollectorRewardSelection(collector, selectedReward)
                .subscribe(response -> {
                    // The view may have been destroyed before the response arrived; returning
                    // early avoids touching view fields the subclass has cleared.
                    if (getView() == null) {
                        return;
                    }
                    showCollectorPopup(response);
                    hideLoading();
                }, throwable -> {
                    if (getView() == null) {
                        return;
                    }
                    // Any failure shows the same generic network message and re-enables the
                    // button.
                    Toast.makeText(getContext(), R.string.unknown_network_error, Toast.LENGTH_LONG).show();
                    hideLoading();
                });
    }

    @Override
    protected void showLoading() {
        pbLoading.setVisibility(View.VISIBLE);
        // Disabling the button stops a second submission while one is pending.
        selectReward.setEnabled(false);
    }

    @Override
    protected void hideLoading() {
        pbLoading.setVisibility(View.GONE);
        selectReward.setEnabled(true);
    }

    private void showCollectorPopup(CollectorRewardSelectionResponse response) {
        // Puts fixed instructions before the server's confirmation text; the <br /> tags are
        // rendered because the text is passed as HTML content.
        String content = "Achetez le produit lors de vos prochaines courses. Demandez le remboursement en photographiant votre ticket de caisse.<br /><br />" + response.confirmationMessage;

        FidMarquesDialog.Builder builder = new FidMarquesDialog.Builder(getContext())
                .title("Cadeau ajouté",collector.getDominantColorRes())
                .htmlContent(content)
                .cancelListener(dialogInterface -> getActivity().finish());
        // A new collector is offered only when this one is renewable and the server returned one;
        // otherwise the button opens the campaign page.
        if (collector.realmGet$isRenewable() && response.collector != null) {
            builder.positiveText("Voir le nouveau collector")
                    .onPositive((dialog, action) -> showNewCollector(response.collector))
                    .show(getFragmentManager());
        } else {
            builder.positiveText("Voir la campagne")
                    .onPositive((dialog, action) -> {
                        // Opens the collector's completed view URL under its name, then closes
                        // this screen.
                        WebViewActivity_.intent(getContext()).url(collector.realmGet$completedViewUrl()).title(collector.realmGet$name()).start();
                        getActivity().finish();
                    })
                    .show(getFragmentManager());
        }
    }

    private void showNewCollector(Collector object) {
        // Parks the new collector in the entity carrier object, where the caller can pick it up.
        EntityCarrier_.getInstance_(getContext()).object = object;
        // Tells the calling activity that a new collector is waiting in the entity carrier
        getActivity().setResult(234);
        // Finishing after setResult delivers the 234 code to the calling activity.
        getActivity().finish();
    }

}
