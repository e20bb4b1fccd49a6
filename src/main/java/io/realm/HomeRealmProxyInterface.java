/*
 * Declares the Realm accessor pairs for the home record, which gathers the app's main content. It
 * holds an int primary key, an archived-feeds flag and seven ordered RealmLists of linked objects.
 * It also holds single links to two Pot objects, a User and a UserFidz. Each pair reads or
 * replaces one field, and changes through the setters need a write transaction on a managed
 * object.
 */
package io.realm;

import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.CardSlot;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.LoyaltyRewardUsage;
import com.lanvoria.fidmarques.models.MessageThread;
import com.lanvoria.fidmarques.models.Pot;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.models.Transfer;
import com.lanvoria.fidmarques.models.User;
import com.lanvoria.fidmarques.models.UserFidz;

public interface HomeRealmProxyInterface {
    /**
     * The primary key is an int, and Realm rejects a second object with the same key value in a
     * single table.
     */
    public int realmGet$primaryKey();
    public void realmSet$primaryKey(int value);
    public boolean realmGet$hasArchivedFeeds();
    public void realmSet$hasArchivedFeeds(boolean value);
    /**
     * Each RealmList getter returns a live, ordered list, so adding or removing entries on a
     * managed home changes the stored links without a separate setter call.
     */
    public RealmList<MessageThread> realmGet$messageThreads();
    public void realmSet$messageThreads(RealmList<MessageThread> value);
    public RealmList<CardSlot> realmGet$cardSlots();
    public void realmSet$cardSlots(RealmList<CardSlot> value);
    public RealmList<Reward> realmGet$rewards();
    public void realmSet$rewards(RealmList<Reward> value);
    public RealmList<Transfer> realmGet$transfers();
    public void realmSet$transfers(RealmList<Transfer> value);
    public RealmList<Card> realmGet$cards();
    public void realmSet$cards(RealmList<Card> value);
    public RealmList<Collector> realmGet$collectors();
    public void realmSet$collectors(RealmList<Collector> value);
    public RealmList<LoyaltyRewardUsage> realmGet$loyaltyRewardUsages();
    public void realmSet$loyaltyRewardUsages(RealmList<LoyaltyRewardUsage> value);
    /**
     * pot and lanvoriaPot are separate Pot links, and either can be null.
     */
    public Pot realmGet$pot();
    public void realmSet$pot(Pot value);
    public Pot realmGet$lanvoriaPot();
    public void realmSet$lanvoriaPot(Pot value);
    /**
     * User and UserFidz are single object links, so their getters return null when nothing is
     * linked.
     */
    public User realmGet$user();
    public void realmSet$user(User value);
    public UserFidz realmGet$userFidz();
    public void realmSet$userFidz(UserFidz value);
}
