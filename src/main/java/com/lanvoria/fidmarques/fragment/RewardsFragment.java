/*
 * Shows the user's available rewards as a sectioned list and lets them pick some, either to send
 * for a receipt or to hand back to the calling activity. The rewards mode set before init decides
 * the flow. In REWARDS mode an inbox of highlights heads the list and the user toggles into select
 * mode. In every other mode the list opens in select mode with filtering on. A tap on a catalog
 * reward plays a points animation against the matching cached card. Every reload runs loadData
 * then loadSections, because the section offsets are computed from the grouped map that loadData
 * stores.
 */
package com.lanvoria.fidmarques.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.Toast;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.RewardActivity_;
import com.lanvoria.fidmarques.activity.RewardInstructionsActivity;
import com.lanvoria.fidmarques.activity.RewardInstructionsActivity_;
import com.lanvoria.fidmarques.activity.RewardsActivity;
import com.lanvoria.fidmarques.adapter.RewardHomeAdapter;
import com.lanvoria.fidmarques.adapter.SimpleSectionedRecyclerViewAdapter;
import com.lanvoria.fidmarques.authentication.PEAccountManager;
import com.lanvoria.fidmarques.dialog.FMChoiceDialog_;
import com.lanvoria.fidmarques.dialog.FMDialog;
import com.lanvoria.fidmarques.dialog.FMDialogFragment;
import com.lanvoria.fidmarques.dialog.PendingRewardDialog;
import com.lanvoria.fidmarques.dialog.PendingRewardDialog_;
import com.lanvoria.fidmarques.dialog.SignUpDialog;
import com.lanvoria.fidmarques.dialog.SignUpDialog_;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Highlight;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.HighlightsManager;
import com.lanvoria.fidmarques.network.PointsManager;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.RewardsManager;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.onboarding.OnboardingManager;
import com.lanvoria.fidmarques.utils.UnitUtils;
import com.lanvoria.fidmarques.view.AvailableRewardView;
import com.lanvoria.fidmarques.view.CardView;
import com.lanvoria.fidmarques.view.InboxView;
import com.lanvoria.fidmarques.view.InboxView_;
import com.lanvoria.fidmarques.view.ListEmptyView;
import com.lanvoria.fidmarques.view.WhatNowView;
import com.lanvoria.kit.sdk.listener.OnResultListener;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Layout, beans, views and resources are injected by AndroidAnnotations, so injected fields are
 * still null until the view is bound. The mode, receipt, exclusion and focus setters must run
 * before init.
 */
@EFragment(R.layout.fragment_rewards)
public class RewardsFragment extends BaseFragment implements ObservableScrollViewCallbacks, HighlightsManager.HighlightsObserver, WhatNowView.WhatNowViewListener {

    /**
     * Request code shared by every reward activity this fragment starts and by rewardChanged,
     * which reloads the list when one of them returns.
     */
    public final static int INTENT_REWARD = 1;
    /**
     * Result passed to the host activity on a successful request; -1 is the same value as
     * Activity.RESULT_OK.
     */
    public final static int RESULT_OK = -1;
    @ViewById
    Button btnSelectRewards, btnShoot;

    @ViewById
    ObservableRecyclerView recyclerView;

    @ViewById
    View vBottomShadow, vButtons;

    @Bean
    RewardHomeAdapter adapter;

    /**
     * Created in initList and read by showSelectMode and showDisplayMode to find which adapter
     * positions are on screen.
     */
    LinearLayoutManager layoutManager;

    /**
     * Wraps the reward adapter and inserts the header rows that loadSections computes.
     */
    private SimpleSectionedRecyclerViewAdapter mSectionedAdapter;

    /**
     * Written by loadData and read by loadSections. Every RewardsType key read there must map to a
     * non-null list, or its size() call throws.
     */
    private EnumMap<RewardsManager.RewardsType, List<? extends Reward>> allRewards;

    /**
     * Passed as is to the rewards manager so these rewards are left out of the grouped map.
     */
    private long[] excludedRewardIds;
    /**
     * Zero means no focus; any other id makes every loadData smooth-scroll to that reward.
     */
    private long focusRewardId;

    @Bean
    RewardsManager rewardsManager;

    @Bean
    DataClient dataClient;

    @Bean
    EntityCarrier entityCarrier;

    @Bean
    PEAccountManager accountManager;

    @Bean
    HighlightsManager highlightsManager;

    @Bean
    PointsManager pointsManager;

    @Bean
    Stats stats;

    @ViewById
    View vBackground, vWarning;

    @ViewById
    CardView vBurnCardView;

    @ViewById
    ListEmptyView vEmptyList;

    @ViewById
    View vCardPoints;

    /**
     * Holds the most recent burn animation so stopAllAnimations can cancel it; each burn replaces
     * it.
     */
    AnimatorSet set;

    /**
     * Null compares unequal to REWARDS, so an unset mode behaves as selection-only without the
     * late-mode button.
     */
    RewardsActivity.RewardsMode rewardsMode;

    @Bean
    FidMarquesApiClient apiClient;

    @Pref
    Preferences_ prefs;

    /**
     * Sent with the selected rewards in the late-mode request.
     */
    long receiptId;

    @Bean
    OnboardingManager onboardingManager;

    private boolean stopAnimation;

    @StringRes(R.string.other_app_name)
    String otherAppName;

    /**
     * Restored across recreation by AndroidAnnotations.
     */
    @InstanceState
    boolean skipModalNotifications;

    /**
     * Tracks whether the inbox header is expanded, so showInbox and hideInbox run only on a real
     * change.
     */
    private boolean isInboxVisible;

    /**
     * Resolved by AndroidAnnotations from the color resource matching the field name, and used to
     * tint the request button while it is disabled.
     */
    @ColorRes
    int disabledButtonColor;

    /**
     * Built only in REWARDS mode; in selection-only modes it stays null.
     */
    InboxView inbox;

    @Override
    public void viewPagerStateChanged(int selectedTab) {
    }

    /**
     * Handles the result of a reward request. Nothing runs once the fragment is detached. Code 422
     * gets a blocking dialog whose OK and cancel both finish the activity. Any other failure gets
     * a toast and unlocks the button. Success marks the selected rewards' points as used in the
     * cache, then closes.
     */
    final OnResultListener resultListener = new OnResultListener() {
        @Override
        public void onResult(boolean success, int errorCode) {
            if (isAdded()) {
                // The 422 branch leaves btnSelectRewards disabled, since the activity finishes
                // either way.
                if (!success && errorCode == 422) {
                    hideLoading();
                    new AlertDialogWrapper.Builder(getActivity())
                            .setTitle("Impossible de demander vos récompenses")
                            .setMessage("Votre ticket a déjà été traité, vous ne pouvez donc plus demander de récompenses dessus.Vous gardez vos points, vous pourrez donc redemander vos récompenses lors de votre prochain achat")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getActivity().finish();
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    getActivity().finish();
                                }
                            }).show();
                } else if (!success) {
                    Toast.makeText(getActivity(), "Oups, une erreur est survenue. Réessayez\u00a0!", Toast.LENGTH_LONG).show();
                    btnSelectRewards.setEnabled(true);
                    hideLoading();
                } else {
                    List<Reward> selectedRewards = adapter.getSelectedRewards();
                    dataClient.updateCachedRewardsUsePoints(selectedRewards);
                    for (Reward reward : selectedRewards) {
                    }
                    // FROM_VALIDATION shows a pending dialog first and closes only when it is
                    // dismissed. commitAllowingStateLoss lets the dialog be added even if the
                    // activity's state was already saved.
                    if (rewardsMode == RewardsActivity.RewardsMode.FROM_VALIDATION) {
                        PendingRewardDialog dialog = new PendingRewardDialog_();
                        dialog.setOnDismissListener(new FMDialogFragment.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                close();
                            }
                        });
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.add(dialog, null);
                        transaction.commitAllowingStateLoss();
                    } else {
                        close();
                    }
                }
            }
        }
    };

    /**
     * Sets the buttons for the mode, builds the list and caches the cards. Cards must be cached
     * before the first reward tap, because getCardForReward scans them.
     */
    public void init() {
        if (showSelectionOnly()) {
            // Late modes (FROM_INDEX and FROM_VALIDATION) start with a disabled, tinted request
            // button that the item listener enables once one reward is picked.
            if (isLateMode()) {
                btnSelectRewards.setVisibility(View.VISIBLE);
                btnShoot.setVisibility(View.GONE);
                btnSelectRewards.setText("DEMANDER CES CADEAUX");
                btnSelectRewards.setEnabled(false);
                btnSelectRewards.getBackground().setColorFilter(disabledButtonColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                btnSelectRewards.setVisibility(View.GONE);
                btnShoot.setVisibility(View.VISIBLE);
            }
        } else {
            // Only REWARDS mode registers for highlight updates and builds the inbox header;
            // onStop unregisters.
            highlightsManager.addObserver(this);
            initInbox();
            btnShoot.setVisibility(View.GONE);
        }
        initList();

        loadCachedSubscriptions();
    }

    /**
     * True for the two modes that send the selection to the server instead of returning it to the
     * activity.
     */
    private boolean isLateMode() {
        return rewardsMode == RewardsActivity.RewardsMode.FROM_INDEX || rewardsMode == RewardsActivity.RewardsMode.FROM_VALIDATION;
    }

    private boolean showSelectionOnly() {
        return rewardsMode != RewardsActivity.RewardsMode.REWARDS;
    }

    /**
     * Wires the scroll callbacks, layout manager and sectioned adapter, installs the listeners,
     * then does the first load. In selection-only modes select mode and filtering are switched on
     * before that load, so the first data is already filtered.
     */
    void initList() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setScrollViewCallbacks(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        //This is the code to provide a sectioned list
        mSectionedAdapter = new SimpleSectionedRecyclerViewAdapter(getActivity(), R.layout.view_rewards_section, R.id.rewards_section_text, adapter);
        // Stable ids let the RecyclerView match rows across the reloads and notifyItemChanged
        // calls in this class.
        mSectionedAdapter.setHasStableIds(true);

        //Add your adapter to the sectionAdapter
        recyclerView.setAdapter(mSectionedAdapter);
        // A tap in select mode toggles the reward and plays the card animation for CATALOG
        // rewards. Outside select mode it opens a reward screen for a result.
        adapter.setRewardHomeAdapterListener(new RewardHomeAdapter.RewardHomeAdapterListener() {
            @Override
            public void onItemSelected(AvailableRewardView view, int pos, final Reward item) {
                // The tapped reward is put in the shared carrier before either branch runs.
                entityCarrier.object = item;
                if (adapter.isSelectModeEnabled()) {
                    item.setChecked(!item.isChecked());

                    if (item.getVisbility() == Reward.RewardVisibility.CATALOG)
                        playCardAnimation(item);
                    view.setChecked(item.isChecked());

                    // In late modes the button follows the selection: enabled with no tint when at
                    // least one reward is selected, disabled and tinted again when the count drops
                    // to zero.
                    if (isLateMode()) {
                        if (adapter.getSelectedRewards().size() > 0) {
                            btnSelectRewards.setEnabled(true);
                            btnSelectRewards.getBackground().setColorFilter(null);
                        } else {
                            btnSelectRewards.setEnabled(false);
                            btnSelectRewards.getBackground().setColorFilter(disabledButtonColor, PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                } else {
                    // GOODY and CASHBACK both open RewardActivity in select mode; every other type
                    // opens the instructions screen. All three use INTENT_REWARD, so their return
                    // reloads the list.
                    if (item.getRewardType() == Reward.RewardType.GOODY) {
                        RewardActivity_.intent(getActivity()).selectMode(true).startForResult(INTENT_REWARD);
                    } else if (item.getRewardType() == Reward.RewardType.CASHBACK) {
                        RewardActivity_.intent(getActivity()).selectMode(true).startForResult(INTENT_REWARD);
                    } else
                        RewardInstructionsActivity_.intent(getActivity()).mode(RewardInstructionsActivity.MODE_REWARD).startForResult(INTENT_REWARD);
                }
            }

            @Override
            public void onBtnSeeAllRewardsClicked() {
                loadDataAndSections();
            }
        });
        if (showSelectionOnly()) {
            adapter.setSelectModeEnabled(true);
            adapter.setRewardsFilteringEnabled(true);
        }

        // The empty view's "more" button turns on show-all, which makes loadSections count and
        // head the two "other rewards" groups.
        vEmptyList.setListener(new ListEmptyView.ListEmptyViewListener() {
            @Override
            public void onBtnMoreSelected() {
                adapter.setShowAllRewards(true);
                loadDataAndSections();
            }
        });

        loadDataAndSections();
    }

    /**
     * Attaches the inbox as the adapter header. With highlights it fills it and marks it visible;
     * with none it starts collapsed and isInboxVisible stays false.
     */
    void initInbox() {
        inbox = InboxView_.build(getActivity());
        adapter.setHeaderView(inbox);

        List<Highlight> highlights = highlightsManager.getHighlightsForInbox();
        boolean shouldDisplay = highlights.size() > 0;

        if (shouldDisplay) {
            isInboxVisible = true;
            inbox.setHighlights(highlights);
        } else {
            inbox.setInitiallyCollasped();
        }
    }

    /**
     * Unregisters the highlights observer added in init; removing it in the selection-only modes,
     * where it was never added, is left to the manager.
     */
    @Override
    public void onStop() {
        super.onStop();
        highlightsManager.removeObserver(this);
    }


    /**
     * Order matters: loadSections reads the map that loadData just stored.
     */
    void loadDataAndSections() {
        loadData();
        loadSections();
    }

    /**
     * Fetches rewards grouped by type, honoring the exclusions and the adapter's current filtering
     * flag, and hands them to the adapter.
     */
    @Override
    protected void loadData() {
        allRewards = rewardsManager.getAllAvailableRewardsGroupedByType(excludedRewardIds, adapter.isRewardsFilteringEnabled());
        adapter.setItems(allRewards);
        if (focusRewardId != 0) {
            int position = adapter.getPositionOfRewardWithId(focusRewardId);
            recyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * Builds section headers from the group sizes. Each header sits at the running total of the
     * earlier groups' sizes, starting at 1 when the inbox header is present. Example in REWARDS
     * mode: 2 already-asked, 0 special and 3 app rewards give offsets 1, 3 and 3, so only the
     * first and third headers are added, at 1 and 3.
     */
    void loadSections() {

        // the inbox header takes the first position when it is shown
        int offset = showSelectionOnly() ? 0 : 1;

        int alreadyAskedOffset = offset;
        offset += allRewards.get(RewardsManager.RewardsType.ALREADY_ASKED_REWARDS).size();

        int currentAppSpecialOffset = offset;
        offset += allRewards.get(RewardsManager.RewardsType.CURRENT_APP_SPECIAL_OFFERS).size();

        int currentAppRewardsOffset = offset;
        offset += allRewards.get(RewardsManager.RewardsType.CURRENT_APP_REWARDS).size();

        int currentOtherAppRewardsOffset = offset;
        // The current-app "other" group adds to the offset only when show-all is on, matching the
        // adapter hiding those rows otherwise. The last "other" group needs no addition because
        // nothing follows it.
        if (adapter.showAllRewards()) {
            offset += allRewards.get(RewardsManager.RewardsType.CURRENT_APP_OTHER_REWARDS).size();
        }

        int otherAppSpecialOffset = offset;
        offset += allRewards.get(RewardsManager.RewardsType.OTHER_APP_SPECIAL_OFFERS).size();

        int otherAppRewardsOffset = offset;
        offset += allRewards.get(RewardsManager.RewardsType.OTHER_APP_REWARDS).size();

        int otherAppOtherRewardsOffset = offset;


        // Despite its name, hasSpecialOffers turns true for any of the five groups that are always
        // shown. hasOtherRewards covers the two groups shown only with show-all.
        boolean hasSpecialOffers = false;
        boolean hasOtherRewards = false;

        List<SimpleSectionedRecyclerViewAdapter.Section> sections =
                new ArrayList<SimpleSectionedRecyclerViewAdapter.Section>();

        if (allRewards.get(RewardsManager.RewardsType.ALREADY_ASKED_REWARDS).size() > 0) {
            sections.add(new SimpleSectionedRecyclerViewAdapter.Section(alreadyAskedOffset, "CADEAUX DÉJÀ DEMANDÉS"));
            hasSpecialOffers = true;
        }

        if (allRewards.get(RewardsManager.RewardsType.CURRENT_APP_SPECIAL_OFFERS).size() > 0) {
            sections.add(new SimpleSectionedRecyclerViewAdapter.Section(currentAppSpecialOffset, "OFFRES LIMITÉES"));
            hasSpecialOffers = true;
        }

        if (allRewards.get(RewardsManager.RewardsType.CURRENT_APP_REWARDS).size() > 0) {
            sections.add(new SimpleSectionedRecyclerViewAdapter.Section(currentAppRewardsOffset, "CADEAUX GAGNÉS AVEC VOS POINTS"));
            hasSpecialOffers = true;
        }

        // An "other" group with items sets hasOtherRewards even when its header is skipped, so the
        // empty view can offer to show it.
        if (allRewards.get(RewardsManager.RewardsType.CURRENT_APP_OTHER_REWARDS).size() > 0) {
            if (adapter.showAllRewards()) {
                sections.add(new SimpleSectionedRecyclerViewAdapter.Section(currentOtherAppRewardsOffset, "AUTRES CADEAUX DISPONIBLES"));
            }
            hasOtherRewards = true;
        }

        if (allRewards.get(RewardsManager.RewardsType.OTHER_APP_SPECIAL_OFFERS).size() > 0) {
            sections.add(new SimpleSectionedRecyclerViewAdapter.Section(otherAppSpecialOffset, "OFFRES LIMITÉES SUR D'AUTRES APPLICATION"));
            hasSpecialOffers = true;
        }

        if (allRewards.get(RewardsManager.RewardsType.OTHER_APP_REWARDS).size() > 0) {
            sections.add(new SimpleSectionedRecyclerViewAdapter.Section(otherAppRewardsOffset, "CADEAUX GAGNÉS SUR D'AUTRES APPLICATIONS"));
            hasSpecialOffers = true;
        }

        if (allRewards.get(RewardsManager.RewardsType.OTHER_APP_OTHER_REWARDS).size() > 0) {
            if (adapter.showAllRewards()) {
                sections.add(new SimpleSectionedRecyclerViewAdapter.Section(otherAppOtherRewardsOffset, "AUTRES CADEAUX DISPONIBLES SUR D'AUTRES APPLICATIONS"));
            }
            hasOtherRewards = true;
        }

        // The sized array is filled by toArray, so the sectioned adapter receives exactly one
        // entry per header.
        SimpleSectionedRecyclerViewAdapter.Section[] dummy = new SimpleSectionedRecyclerViewAdapter.Section[sections.size()];
        mSectionedAdapter.setSections(sections.toArray(dummy));

        // The list and buttons show when an always-shown group has items, or when "other" groups
        // have items and show-all is on. Otherwise the empty view is configured and shown.
        if (hasSpecialOffers || (hasOtherRewards && adapter.showAllRewards())) {
            vEmptyList.setVisibility(View.GONE);
            vButtons.setVisibility(View.VISIBLE);
            vBottomShadow.setVisibility(View.VISIBLE);
        } else {
            vEmptyList.configureForEmptyRewards(hasOtherRewards);
            vButtons.setVisibility(View.GONE);
            vBottomShadow.setVisibility(View.GONE);
            // Posting waits for the inbox to be laid out so its height is known. The empty view is
            // then padded down by that height, or by 0 when collapsed, to sit below the header.
            if (inbox != null) {
                inbox.post(new Runnable() {
                    @Override
                    public void run() {
                        vEmptyList.setPadding(0, inbox.isCollapsed() ? 0 : inbox.getHeight(), 0, 0);
                        vEmptyList.setVisibility(View.VISIBLE);
                    }
                });
            } else
                vEmptyList.setVisibility(View.VISIBLE);
        }
    }


    /**
     * In selection-only modes the button sends the request; in REWARDS mode it switches the list
     * into select mode.
     */
    @Click
    void btnSelectRewards() {
        if (showSelectionOnly()) {
            askRewards();
        } else {
            showSelectMode();
        }
    }

    /**
     * Disabling first keeps a second tap from sending twice. Every failure or cancel path below
     * re-enables it.
     */
    private void askRewards() {
        btnSelectRewards.setEnabled(false);
        // Anonymous users get a sign-up dialog. On success askRewards runs again and rechecks the
        // preference; cancelling only unlocks the button.
        if (prefs.isAnonymous().get()) { //If the user is anonymous, force him to sign up
            SignUpDialog signUpDialog = new SignUpDialog_();
            signUpDialog.setType(SignUpDialog.SignUpDialogType.REWARDS);
            signUpDialog.setMessage("Pour pouvoir bénéficier des remboursements, il est nécéssaire de compléter votre compte.");
            signUpDialog.setButtonText("COMPLÉTER MON COMPTE");
            signUpDialog.setOnSuccessListener(new SignUpDialog.OnSuccessListener() {
                @Override
                public void onSuccess() {
                    askRewards();
                }
            });
            signUpDialog.setOnCancelListener(new SignUpDialog.OnCancelListener() {
                @Override
                public void onCancel() {
                    btnSelectRewards.setEnabled(true);
                }
            });
            signUpDialog.show(getActivity().getSupportFragmentManager(), "signup_dialog");
        } else {
            // Late modes post the selection with the receipt id. onNext sets RESULT_OK and
            // finishes. onError reports and unlocks the button. onComplete only hides the loading
            // view.
            if (rewardsMode == RewardsActivity.RewardsMode.FROM_INDEX || rewardsMode == RewardsActivity.RewardsMode.FROM_VALIDATION) {
                showLoading();
                apiClient.askRewards(adapter.getSelectedRewards(), receiptId)
                        .subscribe(result -> {
                                    getActivity().setResult(RESULT_OK);
                                    getActivity().finish();
                                }
                                , e -> {
                                    showError();
                                    hideLoading();
                                    btnSelectRewards.setEnabled(true);
                                }
                                , () -> hideLoading());

            } else {
                // Other selection modes return the selection locally instead of calling the
                // server.
                validSelectedRewards();
            }
        }
    }

    /**
     * Hides the inbox, fades btnShoot in and btnSelectRewards out after 550 ms, and switches rows
     * to select mode when the fade starts. The filtered data loads at once; its headers follow 500
     * ms later, so the old headers stay for that time.
     */
    public void showSelectMode() {
        if (isInboxVisible)
            hideInbox();

        btnShoot.setAlpha(0);
        btnShoot.setVisibility(View.VISIBLE);
        // Clearing the listener keeps a listener left from showDisplayMode from firing on this
        // fade.
        btnShoot.animate().setStartDelay(550).alpha(1).setListener(null); // reset listener to allow later use
        btnSelectRewards.animate().setStartDelay(550).alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                btnSelectRewards.setVisibility(View.GONE);

            }

            // Rows within three positions outside the visible range are rebound so they appear in
            // select mode when scrolled in. Visible rows are animated through their child index.
            // Example: visible 5 to 8 rebinds 2 to 4 and 9 to 11, and animates children 0 to 3.
            @Override
            public void onAnimationStart(Animator animation) {
                adapter.setSelectModeEnabled(true);
                int firstTarget = 0;

                int firstVisible = layoutManager
                        .findFirstVisibleItemPosition();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                int firstToUpdate = Math.max(0, firstVisible - 3);
                int lastToUpdate = Math
                        .min(lastVisible + 3, layoutManager.getItemCount());

                // firstTarget counts visible positions from zero, relying on the layout manager's
                // children being in position order from the first visible item.
                for (int i = firstToUpdate; i <= lastToUpdate; i++) {
                    if (i > lastVisible || i < firstVisible) {
                        mSectionedAdapter.notifyItemChanged(i);
                    }
                    // visible items are animated in place, by child index
                    else {
                        if (layoutManager.getChildAt(firstTarget) instanceof AvailableRewardView)
                            ((AvailableRewardView) layoutManager.getChildAt(firstTarget)).animateSelectMode();
                        firstTarget++;
                    }
                }
            }
        });

        adapter.setRewardsFilteringEnabled(true);
        loadData();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadSections();
            }
        }, 500);
    }

    /**
     * Reverses showSelectMode. It saves the selection, fades the buttons back, and animates or
     * rebinds rows around the visible range. After 900 ms it turns filtering off and reloads the
     * data. It rebuilds the headers one item-animator add duration later.
     */
    public void showDisplayMode() {
        adapter.savePreviouslySelectedRewards();
        // Cancelling the pending fade-out first stops its listener from hiding the button after it
        // has been made visible again.
        btnSelectRewards.animate().cancel();
        btnSelectRewards.setAlpha(0);
        btnSelectRewards.setVisibility(View.VISIBLE);
        btnShoot.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                btnShoot.setVisibility(View.GONE);
                // The inbox comes back only if there are highlights to show when the fade ends.
                if (highlightsManager.getHighlightsForInbox().size() > 0) {
                    showInbox();
                }
            }
        });
        btnSelectRewards.animate().alpha(1).setListener(null); // reset listener to allow later use

        adapter.setSelectModeEnabled(false);
        int firstTarget = 0;

        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        int firstToUpdate = Math.max(0, firstVisible - 3);
        int lastToUpdate = Math.min(lastVisible + 3, layoutManager.getItemCount());

        for (int i = firstToUpdate; i <= lastToUpdate; i++) {
            if (i > lastVisible || i < firstVisible) {
                mSectionedAdapter.notifyItemChanged(i);
            }
            // visible items are animated in place, by child index
            else {
                if (layoutManager.getChildAt(firstTarget) instanceof AvailableRewardView)
                    ((AvailableRewardView) layoutManager.getChildAt(firstTarget)).animateDisplayMode();
                firstTarget++;
            }
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.setRewardsFilteringEnabled(false);
                loadData();
                // The null check skips the header rebuild when the view is gone by the time the
                // 900 ms delay runs.
                if (recyclerView != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadSections();
                        }
                    }, recyclerView.getItemAnimator().getAddDuration());
                }
            }
        }, 900);

    }


    /**
     * With nothing selected it asks whether to continue without rewards. Otherwise, after sign-up
     * for anonymous users, it returns the selection.
     */
    @Click
    void btnShoot() {
        if (adapter.getSelectedRewards().size() == 0) {
            showNoRewardsDialog();
        } else {
            if (prefs.isAnonymous().get()) { //If the user is anonymous, force him to sign up
                SignUpDialog signUpDialog = new SignUpDialog_();
                signUpDialog.setType(SignUpDialog.SignUpDialogType.REWARDS);
                signUpDialog.setMessage("Pour pouvoir bénéficier des remboursements, il est nécéssaire de compléter votre compte.");
                signUpDialog.setButtonText("COMPLÉTER MON COMPTE");
                signUpDialog.setOnSuccessListener(new SignUpDialog.OnSuccessListener() {
                    @Override
                    public void onSuccess() {
                        validSelectedRewards();
                    }
                });
                signUpDialog.show(getActivity().getSupportFragmentManager(), "signup_dialog");
            } else {
                validSelectedRewards();
            }
        }
    }

    /**
     * Stores the selection in the rewards manager, then finishes with result code 2.
     */
    void validSelectedRewards() {
        rewardsManager.setSelected(adapter.getSelectedRewards());
        getActivity().setResult(2);
        getActivity().finish();
    }

    /**
     * The positive button has no listener. The negative button records the no-rewards choice in
     * stats and finishes with result code 3.
     */
    void showNoRewardsDialog() {
        new FMChoiceDialog_().setTitle(getString(R.string.alert_refund_request))
                .setMessage(getString(R.string.alert_no_reward_selected_with_hint))
                .setPositiveButton(getString(R.string.request_back_to_offer), null)
                .setNegativeButton(getString(R.string.request_point), new FMDialog.OnButtonClickedListener() {

                    @Override
                    public void onClick() {
                        stats.userAvailableRewardsConfirmedNoRewards();
                        getActivity().setResult(3);
                        getActivity().finish();
                    }
                })
                .show(getActivity().getSupportFragmentManager(), "no_rewards");
    }

    @OnActivityResult(INTENT_REWARD)
    void rewardChanged() {
        loadDataAndSections();
    }

    /**
     * A return for request code 28 also reloads data and headers.
     */
    @OnActivityResult(28)
    void backFromSpecialOffers() {
        loadDataAndSections();
    }


    /**
     * The inbox exists only outside selection-only modes, so the check avoids touching a null
     * header.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (!showSelectionOnly())
            inbox.onScrollChanged(scrollY);
    }


    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * Collapses the inbox over 500 ms and, over the same 500 ms, slides the empty view's top
     * padding from its current value to 0 so it follows the header up.
     */
    private void hideInbox() {
        if (isInboxVisible) {
            inbox.collapse(500);
            isInboxVisible = false;

            ValueAnimator animator = ValueAnimator.ofInt(vEmptyList.getPaddingTop(), 0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    vEmptyList.setPadding(0, (int) valueAnimator.getAnimatedValue(), 0, 0);
                }
            });
            animator.setDuration(500);
            animator.start();
        }
    }

    private void showInbox() {
        if (!isInboxVisible) {
            inbox.expand();
            isInboxVisible = true;
        }
    }

    /**
     * Called by the highlights manager. It refills and expands the inbox when highlights remain,
     * and collapses it when the list is empty.
     */
    @Override
    public void highlightsUpdated() {
        List<Highlight> highlights = highlightsManager.getHighlightsForInbox();
        if (highlights.size() > 0) {
            inbox.setHighlights(highlights);
            showInbox();
        } else {
            hideInbox();
        }
    }

    //Used to detect if there are enough points/card
    private List<Card> cards;

    /**
     * Caches the cards once; later burns and unburns change these cached Card objects.
     */
    void loadCachedSubscriptions() {
        cards = dataClient.getCards();
    }

    /**
     * Linear scan on loyalty program id. When several cards match, the last one wins; with no
     * match it returns null.
     */
    Card getCardForReward(Reward reward) {
        Card correspondingCard = null;
        for (Card card : cards) {
            if (card.getLoyaltyProgramId() == reward.getLoyaltyProgramId())
                correspondingCard = card;
        }
        return correspondingCard;
    }

    /**
     * Runs after the tap has toggled the reward, so checked means it was just selected: burn.
     * Unchecked means it was just deselected: recredit.
     */
    public void playCardAnimation(final Reward reward) {
        if (reward.isChecked())
            burnPointsAnimation(reward);
        else
            unburnPointsAnimation(reward);

    }

    /**
     * Gives the reward's points back to the matching card and shows a centered toast naming it.
     */
    private void unburnPointsAnimation(Reward reward) {
        Card card = getCardForReward(reward);
        card.unburnReward(reward);
        Toast toast = Toast.makeText(getActivity(), "Carte " + card
              .getName() + " recréditée", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Animates the points card for a selected reward. The card slides up over 600 ms, then the
     * points count down over 600 ms, while the backdrop shows for 3000 ms. If the balance would go
     * negative it shows a warning and unchecks the reward instead of burning.
     */
    void burnPointsAnimation(final Reward reward) {
        final Card card = getCardForReward(reward);

        // The two bottom margins come from UnitUtils.dipToPixed with -210 and 50. slideUp runs
        // from the first to the second and slideDown from the second back to the first.
        int SLIDE_UP_MARGIN = UnitUtils.dipToPixed(getActivity(), -210);
        int SLIDE_DOWN_MARGIN = UnitUtils.dipToPixed(getActivity(), 50);

        ValueAnimator slideUpAnimation = ValueAnimator
              .ofInt(SLIDE_UP_MARGIN, SLIDE_DOWN_MARGIN);
        slideUpAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        slideUpAnimation.setDuration(600);

        slideUpAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewGroup.MarginLayoutParams params = (ViewGroup
                      .MarginLayoutParams) vCardPoints
                      .getLayoutParams();
                params.bottomMargin = (int) valueAnimator.getAnimatedValue();
                vCardPoints.setLayoutParams(params);
            }
        });

        ValueAnimator slideDownAnimation = ValueAnimator
              .ofInt(SLIDE_DOWN_MARGIN, SLIDE_UP_MARGIN);
        slideDownAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        slideDownAnimation.setDuration(300);

        slideDownAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewGroup.MarginLayoutParams params = (ViewGroup
                      .MarginLayoutParams) vCardPoints
                      .getLayoutParams();
                params.bottomMargin = (int) valueAnimator.getAnimatedValue();
                vCardPoints.setLayoutParams(params);
            }
        });

        // Example: a card with 100 points and a reward worth 150 gives -50, which takes the
        // warning path below.
        int newPoints = card.getAvailablePoints() - reward.getValue();

        ValueAnimator pointsAnimation = vBurnCardView.getPointsAnimator(card, newPoints, false);
        pointsAnimation.setInterpolator(new LinearInterpolator());
        pointsAnimation.setDuration(600);

        // Six keyframes split 3000 ms into five 600 ms steps: fade in over 0 to 600 ms, hold until
        // 2400 ms, fade out by 3000 ms.
        final ObjectAnimator backgroundAnimation = ObjectAnimator
              .ofFloat(vBackground, "alpha", 0, 1, 1, 1, 1, 0);
        backgroundAnimation.setDuration(3000);
        backgroundAnimation.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                vBackground.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                vBackground.clearAnimation();
                vBackground.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });

        set = new AnimatorSet();

        set.play(backgroundAnimation);
        // Count-down starts when the 600 ms slide-up ends, so it runs from 600 to 1200 ms.
        set.play(pointsAnimation).after(slideUpAnimation);

        // A negative balance never burns points. The warning fades in at 750 ms, and the set's end
        // clears the check and refreshes the rows.
        if (newPoints < 0) {

            AlphaAnimation warningAnimation = new AlphaAnimation(0, 1);
            warningAnimation.setDuration(200);
            warningAnimation.setStartOffset(750);
            warningAnimation.setFillAfter(true);
            vWarning.startAnimation(warningAnimation);


            ValueAnimator negPointsAnimation = vBurnCardView
                  .getPointsAnimator(card, newPoints, true);
            negPointsAnimation.setInterpolator(new LinearInterpolator());
            negPointsAnimation.setDuration(400);

            // Per AnimatorSet.Builder, after(delay) counts from the set's start. The negative
            // count starts at the later of 1200 and 1800 ms, so at 1800, and ends at 2200.
            // slideDown then runs 2200 to 2500.
            set.play(negPointsAnimation).after(pointsAnimation).after(1800);

            set.play(slideDownAnimation).after(negPointsAnimation).after(300);

            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                // Unchecking here undoes the toggle made by the tap, so the rejected reward is
                // shown as unselected again.
                @Override
                public void onAnimationEnd(Animator animation) {
                    reward.setChecked(false);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });

        } else {
            // A zero-to-zero alpha held with fillAfter hides any warning left from an earlier
            // negative burn at once.
            AlphaAnimation warningAnimation = new AlphaAnimation(0, 0);
            warningAnimation.setDuration(0);
            warningAnimation.setFillAfter(true);

            vWarning.startAnimation(warningAnimation);
            // Points are taken from the cached card before the animation plays.
            card.burnReward(reward);

            // slideDown waits for both the count-down ending at 1200 ms and the 1800 ms delay, so
            // it runs from 1800 to 2100 ms.
            set.play(slideDownAnimation).after(1800).after(pointsAnimation);
        }

        set.start();
    }


    @Override
    public void onHighlightChanged(final Highlight highlight) {
        inbox.onHighlightChanged(highlight);
    }

    /**
     * Each step is guarded because the set or the views may not exist yet.
     */
    public void stopAllAnimations() {
        if (set != null)
            set.cancel();
        if (btnShoot != null)
            btnShoot.animate().cancel();
        if (recyclerView != null)
            recyclerView.animate().cancel();
    }

    public boolean isSelectModeEnabled() {
        return adapter.isSelectModeEnabled();
    }

    public void setReceiptId(long receiptId) {
        this.receiptId = receiptId;
    }

    public void setExcludedRewardIds(long[] excludedRewardIds) {
        this.excludedRewardIds = excludedRewardIds;
    }

    public void setRewardsMode(RewardsActivity.RewardsMode rewardsMode) {
        this.rewardsMode = rewardsMode;
    }

    public void setFocusRewardId(long rewardId) {
        this.focusRewardId = rewardId;
    }


    /**
     * Finishes with RESULT_OK when any reward is selected and with 0 otherwise.
     */
    void close() {
        getActivity().setResult(adapter.getSelectedRewards().size() > 0 ? RESULT_OK : 0);
        getActivity().finish();
    }
}
