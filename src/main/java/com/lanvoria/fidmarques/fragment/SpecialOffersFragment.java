/*
 * Shows a list of special offers one at a time and lets the user accept or refuse each in turn.
 * After the views are bound, init parses the comma-separated rewardIds, fetches the matching
 * offers from rewardsManager, starts loading their loyalty programs, and binds the first two
 * offers to a front and a back SpecialOfferView. Accepting or refusing posts to apiClient, then
 * either animates the back view forward with showNextSpecialOffer or finishes the activity after
 * the last offer. A locked offer is sent to the activity's program screen instead, using the
 * programs list kept in the same order as the offers.
 */
package com.lanvoria.fidmarques.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.SpecialOffersActivity;
import com.lanvoria.fidmarques.dialog.FMConfirmDialog;
import com.lanvoria.fidmarques.dialog.FMConfirmDialog_;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.RewardsManager;
import com.lanvoria.fidmarques.utils.AnimUtils;
import com.lanvoria.fidmarques.view.SpecialOfferView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionRes;

@EFragment(R.layout.fragment_special_offers)
public class SpecialOffersFragment extends BaseFragment
{
    @Bean
    RewardsManager rewardsManager;
    @Bean
    EntityCarrier entityCarrier;

    @ViewById
    View container;
    @ViewById
    View vLoading;
    @ViewById
    SpecialOfferView vSpecialOffer1;
    @ViewById
    SpecialOfferView vSpecialOffer2;
    @ViewById
    View vFakeView1;
    @ViewById
    View vFakeView2;

    @DimensionRes(R.dimen.specialOffersFakeViewsShift)
    float specialOffersFakeViewsShift;

    /**
     * Comma-separated reward ids such as "12, 34", kept across recreation so init can parse them
     * again.
     */
    @InstanceState
    String rewardIds;

    List<Reward> specialOffers;
    /**
     * Programs are appended in offer order, but only for offers whose program was returned, so
     * position i matches offer i only when both lists have the same size.
     */
    List<Program> programs;

    /**
     * The two card views swap roles after each transition: frontView shows the current offer and
     * backView is already bound to the next one.
     */
    SpecialOfferView frontView;
    SpecialOfferView backView;
    /**
     * Index into specialOffers of the offer on screen; it only grows, by one for each answered
     * offer.
     */
    int currentSpecialOfferIndexDisplayed = 0;


    // GETTERS, SETTERS

    public void setRewardIds(String rewardIds)
    {
        this.rewardIds = rewardIds;
    }

    // LIFECYCLE

    @AfterViews
    void init()
    {
        AnimUtils.smoothAppear(container);
        hideLoading();

        // Split rewardIds string
        String[] rewardIdsStr = rewardIds.split(",");
        // Each token is trimmed, so "12, 34" gives [12, 34]. rewardIds must be non-null and every
        // token a valid long, or parsing throws; an empty string yields one empty token, which
        // parseLong rejects.
        List<Long> rewardIds = new ArrayList<>();
        for(String id : rewardIdsStr)
            rewardIds.add(Long.parseLong(id.trim()));

        // Retrieve the special offers matching these ids
        specialOffers = rewardsManager.getSpecialOffersWithIds(rewardIds);

        // Passing false makes a failure here silent; confirm reloads the programs on demand when a
        // locked offer needs them.
        loadPrograms(false);

        frontView = vSpecialOffer1;
        backView = vSpecialOffer2;

        resetFakeViewsPositions();
        bindData();
    }


    private void bindData()
    {
        // With zero offers, nothing is bound.
        if(specialOffers.size() > currentSpecialOfferIndexDisplayed)
        {
            frontView.bind(specialOffers.get(currentSpecialOfferIndexDisplayed));
            if(hasMoreOffersToShow())
                backView.bind(specialOffers.get(currentSpecialOfferIndexDisplayed + 1));
        }
    }

    public boolean hasMoreOffersToShow()
    {
        // With 3 offers, index 1 gives 1 < 2, which is true, and index 2 gives false; with no
        // offers, 0 < -1 is false.
        return currentSpecialOfferIndexDisplayed < specialOffers.size() - 1;
    }

    // ACTIONS

    private void loadPrograms(boolean confirmWhenLoaded)
    {
        apiClient.getPrograms(true)
          .subscribe(programs -> {
              this.programs = new ArrayList<>();
              List<Long> realProgramsIds = new ArrayList<>();
              for(Program program : programs)
                  realProgramsIds.add(program.getId());
              for(Reward specialOffer : specialOffers)
              {
                  // -1 means the response held no program for this offer, so nothing is appended
                  // and the two lists stop lining up.
                  int programIndex = realProgramsIds.indexOf(specialOffer.getLoyaltyProgramId());
                  if(programIndex != -1)
                      this.programs.add(programs.get(programIndex));
              }
              // Passing false stops confirm from starting another reload if the lists still do not
              // match.
              if(confirmWhenLoaded) confirm(false);
          }, throwable -> {
              // Errors from the initial load are ignored
              if(confirmWhenLoaded) showError();
          });
    }

    @Click
    void btnConfirm()
    {
        confirm(true);
    }
    void confirm(boolean canShowLoader)
    {
        Reward specialOffer = specialOffers.get(currentSpecialOfferIndexDisplayed);

        // In this case we need to be subscribed to the loyalty program first
        if(specialOffer.isLocked())
        {
            // The size check means every offer found its program, which is what lets
            // programs.get(currentSpecialOfferIndexDisplayed) return this offer's program.
            if(programs == null || programs.size() != specialOffers.size())
            {
                // Only a click may reload; the retry after loading passes false and shows the
                // toast instead, so each click triggers at most one reload.
                if(canShowLoader) loadPrograms(true);
                else
                    Toast.makeText(getContext(), "Oups, une erreur est survenue. Si elle persiste, contactez l'assistance", Toast.LENGTH_LONG).show();
                return;
            }

            ((SpecialOffersActivity) getActivity()).showProgram(specialOffer, programs.get(currentSpecialOfferIndexDisplayed));
            return;
        }

        showLoading();
        apiClient.postSpecialOfferAcceptation(specialOffer)
          .subscribe(rewardCarrier -> {
              // The fragment may be detached by the time the response arrives; nothing is updated
              // in that case.
              if(getActivity() == null) return;
              getActivity().setResult(Activity.RESULT_OK);

              SpecialOffersActivity activity = (SpecialOffersActivity) getActivity();
              activity.notifySpecialOfferSubscribed(specialOffer);

              hideLoading();
              if(hasMoreOffersToShow())
                  showNextSpecialOffer();
              else
              {
                  getActivity().finish();
              }
          }, throwable -> {
              hideLoading();
              showError();
          });
    }

    @Click
    void btnCancel()
    {
        // Only the positive button runs rejectOffer; the negative button has no action.
        FMConfirmDialog dialog = new FMConfirmDialog_();
        dialog.setTitle("CONFIRMATION");
        dialog.setMessage("Êtes-vous certain de vouloir refuser cette offre\u00a0?\nElle sera redistribuée à un autre utilisateur, et il ne vous sera plus possible de revenir sur votre choix.");
        dialog.setPositiveButton("REFUSER L'OFFRE", () -> rejectOffer());
        dialog.setNegativeButton("ANNULER", null);
        dialog.show(getActivity().getSupportFragmentManager(), "reject_offer");
    }

    final void rejectOffer()
    {
        Reward specialOffer = specialOffers.get(currentSpecialOfferIndexDisplayed);

        showLoading();
        apiClient.postSpecialOfferRejection(specialOffer)
          .subscribe(clientCarrier -> {
              getActivity().setResult(Activity.RESULT_OK);

              hideLoading();
              if(hasMoreOffersToShow())
                  showNextSpecialOffer();
              else
                  getActivity().finish();
          }, throwable -> {
              hideLoading();
              showError();
          });
    }

    public void showNextSpecialOffer()
    {
        // The index moves first, so hasMoreOffersToShow below and bindData at the end already
        // refer to the newly shown offer.
        currentSpecialOfferIndexDisplayed++;
        frontView.setAlpha(1);
        backView.setAlpha(0);

        // The front view fades out while the back view fades in. Fake view 1 widens and rises from
        // the first shifted slot to the card position. Fake view 2, only when another offer
        // follows, fades in and moves from the second slot to the first.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(frontView, View.ALPHA, 1, 0);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(backView, View.ALPHA, 0, 1);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(vFakeView1, View.SCALE_X, 0.9f, 1.0f);
        ObjectAnimator anim4 = ObjectAnimator.ofFloat(vFakeView2, View.SCALE_X, 0.8f, 0.9f);
        ObjectAnimator anim5 = ObjectAnimator.ofFloat(vFakeView1, View.TRANSLATION_Y, specialOffersFakeViewsShift, 0);
        ObjectAnimator anim6 = ObjectAnimator.ofFloat(vFakeView2, View.TRANSLATION_Y, specialOffersFakeViewsShift * 2, specialOffersFakeViewsShift);
        ObjectAnimator anim7 = ObjectAnimator.ofFloat(vFakeView2, View.ALPHA, 0, 1);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(anim1, anim2, anim3, anim5);
        if(hasMoreOffersToShow())
            animSet.playTogether(anim7, anim4, anim6);
        animSet.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The faded-in view becomes the front view for the current offer, and the
                // faded-out one, now at alpha 0, is bound to the next offer. The fake views then
                // snap back to their resting slots.
                switchViews();
                bindData();
                resetFakeViewsPositions();
            }
        });
        // Sets 600 ms on every child animation.
        animSet.setDuration(600);
        animSet.start();

    }

    private void resetFakeViewsPositions()
    {
        // Resting layout: view 1 sits one shift down at 0.9 scale, and view 2 sits two shifts down
        // at 0.8 scale, invisible. With no further offer, both are set GONE, and nothing here
        // shows them again.
        if(hasMoreOffersToShow() == true)
        {
            vFakeView2.setAlpha(0);
            vFakeView2.setTranslationY(specialOffersFakeViewsShift * 2);
            vFakeView2.setScaleX(0.8f);
            vFakeView1.setTranslationY(specialOffersFakeViewsShift);
            vFakeView1.setScaleX(0.9f);
        }
        else
        {
            vFakeView1.setVisibility(View.GONE);
            vFakeView2.setVisibility(View.GONE);
        }
    }
    private void switchViews()
    {
        SpecialOfferView tmp = frontView;
        frontView = backView;
        backView = tmp;
    }

    @Override
    protected void showLoading()
    {
        vLoading.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideLoading()
    {
        vLoading.setVisibility(View.GONE);
    }

    // EVENTS

    public void notifyProgramSubscribed(Program program)
    {
        // Unlocks every offer of the subscribed program, so the next confirm posts an acceptance
        // instead of opening the program.
        for(Reward offer : specialOffers)
        {
            if(offer.getLoyaltyProgramId() == program.realmGet$id())
                offer.setLocked(false);
        }
    }

}
