/*
 * Lists a card's rewards and lets the user make one of them the targeted reward. The user can
 * target a reward directly through the adapter's choose listener, or open RewardActivity in select
 * mode and confirm there. EntityCarrier passes objects between screens: the card can arrive in its
 * object field, a reward is placed there before RewardActivity opens, and the card is put back on
 * back press. Reward updates from RewardsManager are turned off in init and onRestart and turned
 * back on in onStop.
 */
package com.lanvoria.fidmarques.activity;

import android.content.Intent;
import android.support.v4.content.res.ResourcesCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.ProgramRewardsAdapter;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.RewardsManager;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.utils.UnitUtils;
import com.lanvoria.fidmarques.view.FooterListView_;
import com.lanvoria.fidmarques.view.PinnedSectionListView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_program_rewards)
public class ProgramRewardsActivity
        extends BaseActivity
{

    @Bean
    ProgramRewardsAdapter adapter;

    @Bean
    FidMarquesApiClient apiClient;

    @Bean
    DataClient dataClient;

    @ViewById
    ImageView ivBrand;

    @ViewById
    PinnedSectionListView listView;

    @Bean
    EntityCarrier entityCarrier;

    @ViewById
    TextView tvHeaderBottom, tvHeaderTop;

    @Bean
    Stats stats;

    @Bean
    RewardsManager rewardsManager;

    @InstanceState
    long programId;

    @InstanceState
    long cardId;

    /**
     * These are not saved with the instance state; init rebuilds card from cardId or from
     * entityCarrier.
     */
    Program program;
    Card card;

    @InstanceState
    int defaultRewardId;

    List<Reward> rewards;

    public static final String EXTRA_CATALOG = "catalog";
    public static final String EXTRA_CLOSE = "close";
    public static final String EXTRA_TARGETED_REWARD_ID = "targeted_reward_id";

    /**
     * Request code for RewardActivity; its result comes back through backFromReward.
     */
    private static final int INTENT_REWARD = 1;

    /**
     * Holds the list header so backFromReward can change its prompt later.
     */
    TextView tv;

    @AfterViews
    void init()
    {
        enableHomeAsUp();
        // Paired with enableUpdate in onStop, so updates stay off only while this screen is
        // between start and stop.
        rewardsManager.disableUpdate();

        // A nonzero cardId, such as one restored from saved state, loads the card from dataClient.
        // Otherwise the card is taken from entityCarrier.object, and the cast throws if that
        // object is not a Card.
        if (cardId != 0)
            card = dataClient.getCard(cardId);
        else
        {
            card = (Card) entityCarrier.object;
            cardId = card.getLoyaltyProgramId();
        }

        rewards = card.getRewards();

        adapter.setCard(card);

        // Item clicks go to listViewItemClicked through a method reference.
        adapter.setOnItemClickListener(this::listViewItemClicked);

        TextView tv = new TextView(this);
        tv.setText("Sélectionnez le produit que vous souhaiteriez échanger contre des points");
        tv.setPadding(UnitUtils.dipToPixed(this, 5), UnitUtils.dipToPixed(this, 10), UnitUtils.dipToPixed(this, 5), UnitUtils.dipToPixed(this, 10));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setTypeface(ResourcesCompat.getFont(this, R.font.oswald_regular));
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.mainColor));
        this.tv = tv;
        // Passing false for isSelectable makes the header prompt unclickable.
        listView.addHeaderView(tv, null, false);

        setIcon(card.getRectoSmallImageUrl());

        entityCarrier.addCardToUpdate(card);
        // Choosing a reward through the radio control targets it at once, without opening
        // RewardActivity.
        adapter.setChooseListener(new ProgramRewardsAdapter.ChooseListener()
        {
            @Override
            public void rewardChosen(Reward reward)
            {
                stats.userTouchedSelectRewardViaRadio();
                targetReward(reward);
            }
        });
        listView.addFooterView(FooterListView_.build(this), null, false);

        configureHeader();
    }

    private void setIcon(String url)
    {
        setTitle("");
        // The image loader fills ivBrand asynchronously from the URL.
        ImageLoader.getInstance().displayImage(url, ivBrand);
    }

    void targetReward(Reward reward)
    {
        // The local state and the adapter change whatever the API call returns.
        // notifyDataSetChanged redraws the list so the new target shows.
        reward.setTargeted(true);
        card.setTargetedReward(reward);
        apiClient.markRewardAsTargeted(reward);
        adapter.setTargetedReward(reward);
        adapter.notifyDataSetChanged();
    }

    private void configureHeader()
    {
        // The adapter is attached only after the header and footer are added; older platform
        // versions require headers to be added before setAdapter.
        listView.setAdapter(adapter);
        adapter.setRewards(rewards);
    }

    @Override
    public void onBackPressed()
    {
        // Puts the possibly updated card back into entityCarrier for the previous screen to read,
        // and returns RESULT_CANCELED.
        entityCarrier.object = card;
        setResult(RESULT_CANCELED, new Intent());
        super.onBackPressed();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // A return from another activity turns updates off again, because onStop turned them on.
        rewardsManager.disableUpdate();
    }

    @Override
    protected void onStop()
    {
        rewardsManager.enableUpdate();
        super.onStop();
    }

    void listViewItemClicked(Reward reward)
    {
        // The reward must be in entityCarrier before RewardActivity starts.
        // userTouchedDifferentReward is recorded only when the clicked reward is not already
        // targeted.
        if (!shouldHandleClick())
            return;
        entityCarrier.object = reward;
        RewardActivity_.intent(this).selectMode(true).startForResult(INTENT_REWARD);
        stats.userTouchedReward();
        if (!reward.isTargeted())
            stats.userTouchedDifferentReward();
    }

    @OnActivityResult(INTENT_REWARD)
    void backFromReward(int resultCode)
    {
        // Any code other than RESULT_OK does nothing. On success, entityCarrier.object is read as
        // the confirmed Reward and targeted, and the header prompt text changes.
        if (resultCode == RESULT_OK)
        {
            stats.userTouchedSelectAsReward();
            tv.setText("Quel est le produit que vous souhaiteriez vous faire rembourser avec vos points ?");
            targetReward((Reward)entityCarrier.object);
        }
    }
}
