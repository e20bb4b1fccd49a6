/*
 * Checks the card and reward cache kept by DataClient and read back through RewardsManager. Each
 * test stores a Home parsed from server-shaped JSON, then asserts what the two report: after a
 * first save, after a second save that replaces it, after spending points on one card, and after
 * charging rewards picked across two programs.
 */
package com.lanvoria.fidmarques.network;

import android.content.Context;

import com.google.gson.Gson;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Home;
import com.lanvoria.fidmarques.models.Reward;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataClientTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private DataClient dataClient;
    private RewardsManager rewardsManager;

    @Before
    public void setUp() {
        // Both are fetched for the same application context, and the tests rely on what dataClient
        // saves being what rewardsManager then reads.
        dataClient = DataClient_.getInstance_(context);
        rewardsManager = RewardsManager_.getInstance_(context);
    }

    /** A Home as the server sends it: cards, catalog rewards and special offers. */
    private void saveHome(long programId, int points, long rewardId, long offerId) {
        // Special offers are wrapped in a "special_offer" object, unlike cards and rewards; the
        // reward is marked targeted and carries no value field.
        String json = "{\"cards\":[{\"id\":" + programId + ",\"availablePoints\":" + points + "}],"
                + "\"rewards\":[{\"id\":" + rewardId + ",\"loyaltyProgramId\":" + programId + ",\"isTargeted\":true}],"
                + "\"specialOffers\":[{\"special_offer\":{\"id\":" + offerId + ",\"loyaltyProgramId\":" + programId + "}}],"
                + "\"user\":{\"id\":1},\"pot\":{}}";
        // Gson maps the JSON straight onto Home, so these keys have to match the model's field
        // names.
        dataClient.saveInCache(Home.class, new Gson().fromJson(json, Home.class), true);
    }

    @Test
    public void savedHomeGivesBackItsCardsAndRewards() {
        saveHome(7, 30, 1, 2);

        List<Card> cards = dataClient.getCards();
        assertEquals(1, cards.size());
        assertEquals(30, dataClient.getCard(7).getAvailablePoints());
        List<Reward> rewards = rewardsManager.getRewardsForLoyaltyProgramId(7);
        assertEquals(1, rewards.size());
        assertEquals(1, rewards.get(0).getId());
        assertEquals(2, rewardsManager.getSpecialOffers().get(0).getId());
        assertTrue(rewardsManager.hasSelectedAvailableRewards());
    }

    @Test
    public void newHomeReplacesThePreviousCardsAndRewards() {
        saveHome(7, 30, 1, 2);
        // The second save is for program 8 only, so any card or reward left over from program 7
        // would show up below.
        saveHome(8, 10, 3, 4);

        List<Card> cards = dataClient.getCards();
        assertEquals(1, cards.size());
        assertEquals(8, cards.get(0).getLoyaltyProgramId());
        assertEquals(2, rewardsManager.getRewardsAndSpecialOffers().size());
        assertTrue(rewardsManager.getRewardsForLoyaltyProgramId(7).isEmpty());
    }

    @Test
    public void spendingPointsClampsTheCardAndMovesOnlyItsCatalogRewards() {
        saveHome(7, 30, 1, 2);

        // Spending 50 of the card's 30 points: the card is expected at 0, not at -20, and only
        // program 7's catalog reward, not its special offer, is expected to change.
        dataClient.updateCachedCardPoints(7, 50);

        assertEquals(0, dataClient.getCard(7).getAvailablePoints());
        assertEquals(50, rewardsManager.getRewardsForLoyaltyProgramId(7).get(0).getMissingPoints());
        assertEquals(0, rewardsManager.getSpecialOffers().get(0).getMissingPoints());
        assertFalse(rewardsManager.hasSelectedAvailableRewards());
    }

    @Test
    public void rewardsAskedInTwoProgramsChargeEachProgramOnlyItsOwnCost() {
        String json = "{\"cards\":[{\"id\":7,\"availablePoints\":30},{\"id\":8,\"availablePoints\":30}],"
                + "\"rewards\":[{\"id\":1,\"loyaltyProgramId\":7,\"value\":10,\"isTargeted\":true},"
                + "{\"id\":2,\"loyaltyProgramId\":8,\"value\":20,\"isTargeted\":true}],\"specialOffers\":[],\"user\":{\"id\":1},\"pot\":{}}";
        dataClient.saveInCache(Home.class, new Gson().fromJson(json, Home.class), true);
        List<Reward> asked = rewardsManager.getRewardsForLoyaltyProgramId(7);
        // addAll writes into the list returned for program 7, so that list has to be modifiable.
        asked.addAll(rewardsManager.getRewardsForLoyaltyProgramId(8));

        dataClient.updateCachedRewardsUsePoints(asked);

        assertEquals(10, rewardsManager.getRewardsForLoyaltyProgramId(7).get(0).getMissingPoints());
        // Each reward's missing points are expected to equal its own value, 10 and 20, although
        // the list handed in holds the rewards of both programs.
        assertEquals(20, rewardsManager.getRewardsForLoyaltyProgramId(8).get(0).getMissingPoints());
    }
}
