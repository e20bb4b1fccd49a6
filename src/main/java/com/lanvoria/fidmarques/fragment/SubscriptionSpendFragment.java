/*
 * Shows a loyalty entity's rewards in a scrolling list and lets the user open a reward, make it
 * the targeted one, or filter the list with category chips. setFidEntity must be called before the
 * views are bound, because init dereferences the entity at once. init fills the adapter, binds
 * pinned copies of the targeted reward at the top and bottom, and hooks the enclosing ViewPager so
 * the bottom copy slides with page swipes. List scrolling switches which pinned copy shows,
 * depending on whether the targeted row lies above or below the visible rows. targetReward and
 * updateData push changes to the entity, the carrier, the API client and the views.
 */
package com.lanvoria.fidmarques.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.design.chip.Chip;
import android.support.design.chip.ChipGroup;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.RewardActivity_;
import com.lanvoria.fidmarques.activity.SubscriptionActivity;
import com.lanvoria.fidmarques.adapter.SpendPointsRecyclerAdapter;
import com.lanvoria.fidmarques.model.FidEntity;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.models.RewardCategory;
import com.lanvoria.fidmarques.models.UserFidz;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.PreferencesHelper;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.view.CardRewardView;
import com.lanvoria.kit.internal.utils.CollectionUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.apache.commons.lang3.StringUtils;

@EFragment(R.layout.fragment_subscription_spend)
public class SubscriptionSpendFragment extends Fragment implements ObservableScrollViewCallbacks {

    @Bean
    Stats stats;

    /**
     * Must be set through setFidEntity before init runs; init and every update method use it
     * without a null check.
     */
    FidEntity fidEntity;

    @ViewById
    ObservableRecyclerView recyclerView;

    @ViewById
    ChipGroup chipGroup;

    @ViewById
    HorizontalScrollView vFilter;

    @ViewById
    View vFakeShadow;

    /**
     * Id of the chip to check. It starts at 0, is set by createFilterChip when a chip matches the
     * saved or first-visit category, changes on each user pick, and is checked again when the user
     * unchecks a chip.
     */
    private int selectedFilterChipId = 0;

    @ColorRes(R.color.gray)
    int greyColor;

    @Bean
    EntityCarrier entityCarrier;
    @Bean
    SpendPointsRecyclerAdapter adapter;

    LinearLayoutManager layoutManager;

    @ViewById
    CardRewardView vFixedTopReward;

    /**
     * Not part of this fragment's layout; init finds it in the view two levels above this
     * fragment's view.
     */
    CardRewardView vFixedBottomReward;

    private ViewPager viewPager;

    @Bean
    PreferencesHelper prefsHelper;

    @AfterViews
    void init() {
        rewards = fidEntity.getRewards();
        adapter.setRewards(rewards);
        // getDominantColor must return a string Color.parseColor accepts, such as "#RRGGBB", or
        // parseColor throws IllegalArgumentException.
        adapter.setDominantColor(Color.parseColor(fidEntity.getDominantColor()));
        adapter.setOnItemClickListener(this::openReward);
        adapter.setChooseListener(new SpendPointsRecyclerAdapter.ChooseListener() {
            @Override
            public void rewardChosen(Reward reward) {
                stats.userTouchedSelectRewardViaRadio();
                targetReward(reward);
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setScrollViewCallbacks(this);

        vFixedTopReward.bind(fidEntity.getTargetedReward(), Color.parseColor(fidEntity.getDominantColor()));
        vFixedTopReward.setOnClickListener(view -> openReward(fidEntity.getTargetedReward()));

        // Relies on the fragment's view sitting directly in the ViewPager, whose parent holds
        // vFixedBottomReward.
        vFixedBottomReward = (CardRewardView) ((ViewGroup) getView().getParent().getParent()).findViewById(R.id.vFixedBottomReward);
        vFixedBottomReward.bind(fidEntity.getTargetedReward(), Color.parseColor(fidEntity.getDominantColor()));
        vFixedBottomReward.setOnClickListener(view -> openReward(fidEntity.getTargetedReward()));

        viewPager = (ViewPager) getView().getParent();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateFixedRewardPosition(position, positionOffsetPixels);
            }
        });

        updateFilters();
    }

    @Bean
    FidMarquesApiClient fmApiClient;
    List<Reward> rewards;

    /**
     * The reward travels to the next screen through the shared EntityCarrier field rather than
     * intent extras, and the screen is started with request code 1. Every open is counted, and
     * opens of a non-targeted reward are also counted separately.
     */
    final void openReward(Reward reward) {
        entityCarrier.object = reward;
        RewardActivity_.intent(getActivity())
                .selectMode(true)
                .startForResult(1);
        stats.userTouchedReward();
        if (!reward.isTargeted())
            stats.userTouchedDifferentReward();
    }

    /**
     * Worked example with a pager width of 1080: position 0 with an offset of 300 gives x = 780,
     * so the card slides in from the right as the user swipes. Position 1 with an offset of 300
     * gives x = -300, so it slides out to the left. Any later position gives x = -1080, fully off
     * screen.
     */
    void updateFixedRewardPosition(int position, int offset) {
        int x;
        if (position == 0)
            x = viewPager.getWidth() - offset;
        else if (position == 1)
            x = -offset;
        else
            x = -viewPager.getWidth();

        vFixedBottomReward.setX(x);

    }

    public void targetReward(Reward reward) {
        // Reference comparison: the pinned copies are hidden only when a different object becomes
        // targeted, and they stay hidden until the next scroll recomputes visibility.
        if (fidEntity.getTargetedReward() != reward) {
            vFixedTopReward.setVisibility(View.INVISIBLE);
            vFixedBottomReward.setVisibility(View.INVISIBLE);
        }
        fidEntity.setTargetedReward(reward);
        // The entity is queued for update in the carrier and the server is told about the new
        // target before the views are rebound.
        entityCarrier.addCardToUpdate(fidEntity);
        fmApiClient.markRewardAsTargeted(reward);
        updateData();
    }


    public SubscriptionSpendFragment() {
        // Required empty public constructor
    }

    public void setFidEntity(FidEntity entity) {
        fidEntity = entity;
    }


    @Override
    public void onScrollChanged(int i, boolean b, boolean b1) {
        // The scroll arguments are ignored. Passing an offset of 0 puts the bottom copy where the
        // current page sits at rest.
        updateFixedRewardVisibility();
        updateFixedRewardPosition(viewPager.getCurrentItem(), 0);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }


    /**
     * The filter tutorial is only considered when the page becomes visible; the cast assumes the
     * entity is a Card.
     */
    public void fragmentVisible(boolean visible) {
        if (visible)
            showFilterTutorial(((Card)fidEntity).getLoyaltyProgramId());
    }

    private void updateFixedRewardVisibility() {
        // Worked example: if rows 5 to 9 are fully visible, firstVisible is 4 and lastVisible is
        // 9. A target at index 2 shows the top copy, and a target at 9 or beyond shows the bottom
        // copy. A target from 4 to 8 hides both. With no rewards, neither visibility changes.
        int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition() - 1;
        int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
        int targetedIndex = adapter.getTargetPosition();

        if (rewards.size() > 0)
            if (targetedIndex >= 0 && targetedIndex < firstVisible) {
                vFixedTopReward.setVisibility(View.VISIBLE);
                vFixedBottomReward.setVisibility(View.INVISIBLE);
            } else if (targetedIndex >= lastVisible) {
                vFixedTopReward.setVisibility(View.INVISIBLE);
                vFixedBottomReward.setVisibility(View.VISIBLE);
            } else {
                vFixedTopReward.setVisibility(View.INVISIBLE);
                vFixedBottomReward.setVisibility(View.INVISIBLE);
            }

    }


    public void updateData(UserFidz userFidz) {
        this.fidEntity = userFidz;
        updateData();
    }

    public void updateData() {
        // Rebinds the list and both pinned copies from the current entity; it does not touch
        // filter chips or pinned-copy visibility.
        adapter.setRewards(fidEntity.getRewards());
        vFixedTopReward.bind(fidEntity.getTargetedReward(), Color.parseColor(fidEntity.getDominantColor()));
        vFixedBottomReward.bind(fidEntity.getTargetedReward(), Color.parseColor(fidEntity.getDominantColor()));
    }

    private void updateFilters() {
        // Only Card entities carry categories; for any other entity the filter bar is left as the
        // layout defines it.
        if (fidEntity instanceof Card) {
            Card card = (Card) fidEntity;
            if (!card.realmGet$categories().isEmpty()) {
                adapter.setHasFilters(true);
                vFilter.setVisibility(View.VISIBLE);
                vFakeShadow.setVisibility(View.VISIBLE);
                for (RewardCategory category : (List<RewardCategory>) card.realmGet$categories()) {
                    Chip chip = createFilterChip(card, category);
                    chipGroup.addView(chip);
                }
                // Adds a final "all" chip with a null category and a generated id, so it never
                // matches a category chipId.
                chipGroup.addView(createFilterChip(card, null));

                // chip.getX() is only meaningful after layout, so scrolling to the selected chip
                // waits for the first global layout; the listener removes itself, so this runs
                // once.
                chipGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        chipGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        Chip chip = (Chip) chipGroup.findViewById(selectedFilterChipId);
                        if (chip != null)
                            vFilter.smoothScrollTo((int)chip.getX(), 0);
                    }
                });

                chipGroup.setOnCheckedChangeListener((chipGroup1, id) -> {
                    // -1 means the checked chip was unchecked: keep a filter selected
                    if(id == -1) {
                        chipGroup.check(selectedFilterChipId);
                    } else {
                        selectedFilterChipId = id;
                        // The "all" chip's id matches no category, so the adapter gets a null
                        // category. The pinned visibility is recomputed because filtering can move
                        // the targeted row.
                        List<RewardCategory> category = CollectionUtils.filter(card.realmGet$categories(), object -> ((RewardCategory) object).realmGet$chipId() == id);
                        adapter.filter(card.getLoyaltyProgramId(), category.isEmpty() ? null : category.get(0));
                        updateFixedRewardVisibility();
                    }
                });
                // Applies the selection chosen during chip creation as the initial checked chip.
                chipGroup.check(selectedFilterChipId);
            } else {
                vFilter.setVisibility(View.GONE);
                vFakeShadow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The tutorial shows only when the preferences say it has not been shown for this card id and
     * the adapter has filters; the cast requires the host activity to be a SubscriptionActivity.
     */
    private void showFilterTutorial(long cardId) {
        if (!prefsHelper.cardFilterTutorialShown(cardId))
            if (adapter.hasFilters())
                ((SubscriptionActivity)getActivity()).showTutorialCatalogFilter();
    }


    private Chip createFilterChip(Card card, RewardCategory category) {
        Chip chip = (Chip) getLayoutInflater().inflate(R.layout.filter_chip_layout, chipGroup, false);
        // ColorStateList uses the first matching state row: selected chips use the first color and
        // all other chips use the second.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_selected},
                new int[] { -android.R.attr.state_selected}
        };
        // Selected text is grey on dark categories and white otherwise; unselected text is always
        // grey.
        int[] textColors = new int[] {
                category != null && category.realmGet$isDark() ? greyColor : Color.WHITE,
                greyColor
        };
        ColorStateList colorsText = new ColorStateList(states, textColors);
        chip.setTextColor(colorsText);
        // Category chips reuse the category's chipId so the checked-change listener can map the id
        // back to its category; these ids must be unique within the group.
        chip.setId(category != null ? category.realmGet$chipId() : ViewCompat.generateViewId());
        chip.setText(category != null && category.realmGet$name() != null ? category.realmGet$name() : "Toutes");
        // A saved filter takes precedence over the card's first-visit category. StringUtils.equals
        // treats two nulls as equal, so the "all" chip matches when the reference value is null.
        // Each match overwrites selectedFilterChipId, so the last matching chip wins.
        if (prefsHelper.hasCardFilter(card.getLoyaltyProgramId())) {
            if (StringUtils.equals(category != null ? category.realmGet$identifier() : null, prefsHelper.getCardFilter(card.getLoyaltyProgramId())))
                selectedFilterChipId = chip.getId();
        } else {
            if (StringUtils.equals(category != null ? category.realmGet$identifier() : null, card.realmGet$firstVisitCategory()))
                selectedFilterChipId = chip.getId();
        }
        // A selected chip takes the category's color, or the card's dominant color when the
        // category or its color is missing; unselected chips share one fixed light color.
        int[] colors = new int[] {
                category != null && category.realmGet$color() != null ? Color.parseColor(category.realmGet$color()): Color.parseColor(card.getDominantColor()),
                Color.parseColor("#FAF5F0")
        };
        ColorStateList colorsChip = new ColorStateList(states, colors);
        chip.setChipBackgroundColor(colorsChip);
        return chip;
    }

}
