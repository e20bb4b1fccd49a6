/*
 * Shows the loyalty program a user must hold a card for in order to take a special offer, and lets
 * them accept or refuse that offer. The host passes in the program and the offer through the
 * setters. The program is bound to the views at once if they exist, or later by init. Confirming
 * subscribes to the program and then posts the acceptance. Refusing first asks for confirmation
 * and then posts the rejection, and both paths end by asking SpecialOffersActivity for the next
 * offer.
 */
package com.lanvoria.fidmarques.fragment;

import android.view.View;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.SpecialOffersActivity;
import com.lanvoria.fidmarques.dialog.FMConfirmDialog;
import com.lanvoria.fidmarques.dialog.FMConfirmDialog_;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.RewardsManager;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.view.ProgramSummaryView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_special_offer_program)
public class SpecialOfferProgramFragment extends BaseFragment {

    @Bean
    FidMarquesApiClient fmApiClient;

    @Bean
    EntityCarrier entityCarrier;

    @Bean
    RewardsManager rewardsManager;

    @ViewById
    View vLoading;

    @ViewById
    ProgramSummaryView vProgram;

    @ViewById
    TextView tvInfo;

    /**
     * May be set before or after the views exist, so both setProgram and init can bind it.
     */
    Program program;
    Reward specialOffer;

    @AfterViews
    void init() {
        // Starts with the overlay hidden and binds a program that was supplied before the views
        // were found.
        hideLoading();
        if (program != null) {
            bind(program);
        }
    }

    public void setProgram(Program program) {
        this.program = program;
        // vProgram is null until the views are found and again after onDestroyView, so binding
        // then waits for init.
        if (vProgram != null) {
            bind(program);
        }
    }

    /**
     * Only stored; btnConfirm and rejectOffer send it to the server.
     */
    public void setSpecialOffer(Reward specialOffer) {
        this.specialOffer = specialOffer;
    }

    /**
     * Needs non-null views and program; tvInfo names the card the user must hold.
     */
    public void bind(final Program program) {
        tvInfo.setText("Pour profiter de cette offre, vous devez être détenteur de la carte " + program.realmGet$name());
        vProgram.setProgram(program);
    }

    @Click
    void btnConfirm() {
        showLoading();
        // The acceptance is posted only after the subscription emits. A failure at either step
        // hides the overlay and shows an error. On success the overlay stays up until the
        // acceptance completes.
        fmApiClient.postSubscriptionToProgram(program)
                .subscribe(x -> {
                    apiClient.postSpecialOfferAcceptation(specialOffer)
                            .subscribe(res -> {
                                SpecialOffersActivity activity = (SpecialOffersActivity) getActivity();
                                // getActivity is null once the fragment is detached, and then
                                // nothing is notified.
                                if (activity != null) {
                                    // The activity is told of the new subscription before it moves
                                    // on to the next offer.
                                    activity.notifyProgramSubscribed(program, specialOffer);
                                    activity.showNextSpecialOffer();
                                }
                            }, error -> {
                                hideLoading();
                                showError();
                            }, () -> {
                                hideLoading();
                            });
                }, x -> {
                    hideLoading();
                    showError();
                });
    }

    @Click
    void btnCancel() {
        // The refusal is not final, so nothing is sent until the positive button runs rejectOffer;
        // the negative button has no listener.
        FMConfirmDialog dialog = new FMConfirmDialog_();
        dialog.setTitle("CONFIRMATION");
        dialog.setMessage("Êtes-vous certain de vouloir refuser cette offre\u00a0?\n" +
                "Elle sera redistribuée à un autre utilisateur, et il ne vous sera plus possible de revenir sur votre choix.");
        dialog.setPositiveButton("REFUSER L'OFFRE", this::rejectOffer);
        dialog.setNegativeButton("ANNULER", null);
        dialog.show(getActivity().getSupportFragmentManager(), "reject_offer");
    }

    final void rejectOffer() {
        showLoading();
        // On success moves straight to the next offer; the completion callback hides the overlay.
        apiClient.postSpecialOfferRejection(specialOffer)
                .subscribe(x -> {
                    ((SpecialOffersActivity) getActivity()).showNextSpecialOffer();
                }, error -> {
                    hideLoading();
                    showError();
                }, this::hideLoading);
    }

    @Override
    protected void showLoading() {
        // Uses this layout's own overlay for the loading state.
        vLoading.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideLoading() {
        vLoading.setVisibility(View.GONE);
    }
}
