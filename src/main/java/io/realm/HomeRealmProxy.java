/*
 * Backs the Home model with a row of the class_Home table in a Realm database, so every accessor
 * of this class goes through that row rather than Java fields. HomeColumnInfo holds the column
 * positions the accessors use. validateTable builds it after checking the stored table against
 * thirteen expected columns, while createRealmObjectSchema and initTable describe and create that
 * same layout, building each linked class first when it is missing. The static copy, copyOrUpdate,
 * update, insert and insertOrUpdate methods move unmanaged Home graphs into the database, sharing
 * a cache that maps each source object to its managed result so that shared or cyclic references
 * are written once. The two JSON readers build objects from a JSONObject or a stream, and
 * createDetachedCopy goes the other way, producing unmanaged copies down to a chosen depth;
 * accessors inject their proxy state on first use, and setters follow separate rules while the
 * object is still under construction.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.CardSlot;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.Home;
import com.lanvoria.fidmarques.models.LoyaltyRewardUsage;
import com.lanvoria.fidmarques.models.MessageThread;
import com.lanvoria.fidmarques.models.Pot;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.models.Transfer;
import com.lanvoria.fidmarques.models.User;
import com.lanvoria.fidmarques.models.UserFidz;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home subclass whose field accessors are replaced by row lookups. An instance takes its Realm,
 * row and column info from BaseRealm.objectContext while its constructor runs, so whoever creates
 * one must set that context first and clear it afterwards, as copyOrUpdate and
 * createOrUpdateUsingJsonObject do around new HomeRealmProxy(). Through HomeRealmProxyInterface,
 * the static methods below call the same realmGet$ and realmSet$ methods on both this proxy and
 * plain Home objects.
 */
public class HomeRealmProxy extends Home
    implements RealmObjectProxy, HomeRealmProxyInterface {

    /**
     * Column positions of the Home table, resolved by name once and then used by every accessor
     * and by the static insert methods, so rows are addressed by index rather than by name. Each
     * index also goes into the inherited name-to-index map, so a lookup by field name and a read
     * of the matching field give the same position.
     */
    static final class HomeColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each index is meaningful only for the table it was read from; copyColumnInfoFrom
         * replaces all of them together, so a single instance never mixes positions from two
         * tables.
         */
        public long primaryKeyIndex;
        public long cardsIndex;
        public long collectorsIndex;
        public long rewardsIndex;
        public long messageThreadsIndex;
        public long cardSlotsIndex;
        public long potIndex;
        public long userIndex;
        public long lanvoriaPotIndex;
        public long loyaltyRewardUsagesIndex;
        public long transfersIndex;
        public long userFidzIndex;
        public long hasArchivedFeedsIndex;

        /**
         * Resolves the thirteen names in the same order as FIELD_NAMES and the columns created by
         * initTable; the path and the class name "Home" go to getValidColumnIndex alongside each
         * column name. The map is sized 13 because it receives exactly one entry per field.
         */
        HomeColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(13);
            this.primaryKeyIndex = getValidColumnIndex(path, table, "Home", "primaryKey");
            indicesMap.put("primaryKey", this.primaryKeyIndex);
            this.cardsIndex = getValidColumnIndex(path, table, "Home", "cards");
            indicesMap.put("cards", this.cardsIndex);
            this.collectorsIndex = getValidColumnIndex(path, table, "Home", "collectors");
            indicesMap.put("collectors", this.collectorsIndex);
            this.rewardsIndex = getValidColumnIndex(path, table, "Home", "rewards");
            indicesMap.put("rewards", this.rewardsIndex);
            this.messageThreadsIndex = getValidColumnIndex(path, table, "Home", "messageThreads");
            indicesMap.put("messageThreads", this.messageThreadsIndex);
            this.cardSlotsIndex = getValidColumnIndex(path, table, "Home", "cardSlots");
            indicesMap.put("cardSlots", this.cardSlotsIndex);
            this.potIndex = getValidColumnIndex(path, table, "Home", "pot");
            indicesMap.put("pot", this.potIndex);
            this.userIndex = getValidColumnIndex(path, table, "Home", "user");
            indicesMap.put("user", this.userIndex);
            this.lanvoriaPotIndex = getValidColumnIndex(path, table, "Home", "lanvoriaPot");
            indicesMap.put("lanvoriaPot", this.lanvoriaPotIndex);
            this.loyaltyRewardUsagesIndex = getValidColumnIndex(path, table, "Home", "loyaltyRewardUsages");
            indicesMap.put("loyaltyRewardUsages", this.loyaltyRewardUsagesIndex);
            this.transfersIndex = getValidColumnIndex(path, table, "Home", "transfers");
            indicesMap.put("transfers", this.transfersIndex);
            this.userFidzIndex = getValidColumnIndex(path, table, "Home", "userFidz");
            indicesMap.put("userFidz", this.userFidzIndex);
            this.hasArchivedFeedsIndex = getValidColumnIndex(path, table, "Home", "hasArchivedFeeds");
            indicesMap.put("hasArchivedFeeds", this.hasArchivedFeedsIndex);

            // The map is handed over only after every put, so it holds all thirteen entries when
            // it is stored.
            setIndicesMap(indicesMap);
        }

        /**
         * Replaces every index and the name map with those of other. other must be a
         * HomeColumnInfo, otherwise the cast fails with ClassCastException before any field
         * changes.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final HomeColumnInfo otherInfo = (HomeColumnInfo) other;
            this.primaryKeyIndex = otherInfo.primaryKeyIndex;
            this.cardsIndex = otherInfo.cardsIndex;
            this.collectorsIndex = otherInfo.collectorsIndex;
            this.rewardsIndex = otherInfo.rewardsIndex;
            this.messageThreadsIndex = otherInfo.messageThreadsIndex;
            this.cardSlotsIndex = otherInfo.cardSlotsIndex;
            this.potIndex = otherInfo.potIndex;
            this.userIndex = otherInfo.userIndex;
            this.lanvoriaPotIndex = otherInfo.lanvoriaPotIndex;
            this.loyaltyRewardUsagesIndex = otherInfo.loyaltyRewardUsagesIndex;
            this.transfersIndex = otherInfo.transfersIndex;
            this.userFidzIndex = otherInfo.userFidzIndex;
            this.hasArchivedFeedsIndex = otherInfo.hasArchivedFeedsIndex;

            // The name map is taken from other after the fields, so once the method returns, the
            // fields and the map describe the same table.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Narrows the type returned by the inherited clone, so callers get a HomeColumnInfo
         * without casting.
         */
        @Override
        public final HomeColumnInfo clone() {
            return (HomeColumnInfo) super.clone();
        }

    }
    /**
     * Assigned in injectObjectContext from the context's column info and read by every accessor;
     * it stays null until that injection runs.
     */
    private HomeColumnInfo columnInfo;
    /**
     * Links this object to its Realm and row. It is still null if the Home constructor calls an
     * overridden accessor, because Java runs the superclass constructor before this class's
     * constructor body, which is why the constructor and every accessor test it before use.
     */
    private ProxyState proxyState;
    /**
     * Each list cache is built on first access by its getter and reused from then on. pot, user,
     * lanvoriaPot and userFidz have no cache and are looked up on every call.
     */
    private RealmList<Card> cardsRealmList;
    /**
     * Nothing in this class resets these caches to null, so once built, a list stays tied to the
     * row it was first read from for the lifetime of the proxy.
     */
    private RealmList<Collector> collectorsRealmList;
    private RealmList<Reward> rewardsRealmList;
    private RealmList<MessageThread> messageThreadsRealmList;
    private RealmList<CardSlot> cardSlotsRealmList;
    private RealmList<LoyaltyRewardUsage> loyaltyRewardUsagesRealmList;
    private RealmList<Transfer> transfersRealmList;
    /**
     * Names of the thirteen persisted fields, built once in the static block below and wrapped as
     * unmodifiable, so getFieldNames hands every caller the same list and no caller can alter it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Order follows the column order used by initTable and HomeColumnInfo: primaryKey first
        // and hasArchivedFeeds last.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("primaryKey");
        fieldNames.add("cards");
        fieldNames.add("collectors");
        fieldNames.add("rewards");
        fieldNames.add("messageThreads");
        fieldNames.add("cardSlots");
        fieldNames.add("pot");
        fieldNames.add("user");
        fieldNames.add("lanvoriaPot");
        fieldNames.add("loyaltyRewardUsages");
        fieldNames.add("transfers");
        fieldNames.add("userFidz");
        fieldNames.add("hasArchivedFeeds");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Injects the context only if a Home constructor has not already caused an accessor to do so,
     * so the state is read once per object. setConstructionFinished then ends the construction
     * phase, after which setters take their normal checked path and realmSet$primaryKey throws.
     */
    HomeRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info, default-value flag and excluded field names from
     * BaseRealm.objectContext into a fresh ProxyState; the caller must have set that context
     * before construction. The flag and the excluded names matter only while isUnderConstruction
     * is true, when the setters consult them to decide whether a constructor-assigned value is
     * written at all.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (HomeColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Home>(Home.class, this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The update lookups in copyOrUpdate and createOrUpdateUsingJsonObject set this flag to
        // false, so constructor-time setter calls on an existing row return without writing.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Narrows the stored long to int, so a stored value outside the int range wraps; for example a
     * stored 4294967297 reads as 1. As in every getter, checkIfValid runs on the Realm before the
     * row is touched.
     */
    @SuppressWarnings("cast")
    public int realmGet$primaryKey() {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.primaryKeyIndex);
    }

    // The primary key can't be changed: the call is ignored during construction and fails afterwards.
    public void realmSet$primaryKey(int value) {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            // checkIfValid runs before the throw, so if the Realm check fails, its error is raised
            // instead of the primary-key message.
            throw new RealmException("Primary key field 'primaryKey' cannot be changed after object was created.");
        }
    }

    /**
     * The returned RealmList is backed by the row's link list, so adding to or removing from it
     * changes the stored links directly. The cache belongs to this proxy instance only; another
     * proxy for the same row builds its own list.
     */
    public RealmList<Card> realmGet$cards() {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (cardsRealmList != null) {
            return cardsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.cardsIndex);
            cardsRealmList = new RealmList<Card>(Card.class, linkView, proxyState.getRealm$realm());
            return cardsRealmList;
        }
    }

    /**
     * Replaces the whole cards list with value's elements, in order. While under construction, the
     * call is ignored when default values are not accepted or "cards" is among the excluded names,
     * and an unmanaged list is first rebuilt so that every unmanaged element is copied into this
     * Realm; the construction branch then falls through to the same write as a normal call.
     * Outside construction, unmanaged elements are rejected rather than copied.
     */
    public void realmSet$cards(RealmList<Card> value) {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        // isUnderConstruction stays true only until the proxy constructor calls
        // setConstructionFinished.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("cards")) {
                return;
            }
            // Only a list that is itself unmanaged is rebuilt; a managed list goes straight to the
            // checks below. Inside the rebuild, null and already-managed elements are kept as they
            // are, and the cast of the proxy's Realm to Realm fails with ClassCastException if
            // this object belongs to a DynamicRealm.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<Card> original = value;
                value = new RealmList<Card>();
                for (Card item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        // copyToRealm yields a managed copy; the caller's unmanaged item stays
                        // unmanaged, and later edits to it are not stored.
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both paths meet here: construction-time values that passed the filters above are written
        // exactly like values set later.
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.cardsIndex);
        // Clearing first means a null value leaves an empty list rather than the old contents. It
        // also means a failure in the loop below leaves a partial list: if the third element is
        // unmanaged, the first two are already linked when the exception is thrown.
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            // An element passes only if it is both managed and valid; a deleted object is managed
            // but invalid, so it is rejected here.
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Realms are compared by instance with !=, not by file path, so the element must come
            // from this very Realm instance.
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only the element's row index is stored, so listing the same object twice links its
            // row twice, and the stored order follows value's iteration order.
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Same lazy, per-proxy cache as realmGet$cards, over the collectors column; the Realm check
     * runs on every call, whether the list is cached or not.
     */
    public RealmList<Collector> realmGet$collectors() {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (collectorsRealmList != null) {
            return collectorsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.collectorsIndex);
            collectorsRealmList = new RealmList<Collector>(Collector.class, linkView, proxyState.getRealm$realm());
            return collectorsRealmList;
        }
    }

    /**
     * Same rules as realmSet$cards for the collectors column. The exclusion check matches the
     * literal "collectors", the same string createOrUpdateUsingJsonObject adds to its excluded
     * list, so the two spellings must stay identical for the skip to work.
     */
    public void realmSet$collectors(RealmList<Collector> value) {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("collectors")) {
                return;
            }
            // Example: an unmanaged list [c1, c2] in which only c2 is already managed becomes
            // [copy of c1, c2], in the same order, before the per-element checks below.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<Collector> original = value;
                value = new RealmList<Collector>();
                for (Collector item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.collectorsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Same cached link list as the other list getters, over the rewards column.
     */
    public RealmList<Reward> realmGet$rewards() {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (rewardsRealmList != null) {
            return rewardsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.rewardsIndex);
            rewardsRealmList = new RealmList<Reward>(Reward.class, linkView, proxyState.getRealm$realm());
            return rewardsRealmList;
        }
    }

    /**
     * Same rules as realmSet$cards for the rewards column. During construction with default values
     * accepted and value null, nothing is copied and the stored list is simply emptied by the
     * clear below.
     */
    public void realmSet$rewards(RealmList<Reward> value) {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("rewards")) {
                return;
            }
            // Skipped both for a null value and for a managed list, which keeps its own elements
            // and goes straight to validation.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<Reward> original = value;
                value = new RealmList<Reward>();
                for (Reward item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.rewardsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Same cached link list as the other list getters, over the messageThreads column.
     */
    public RealmList<MessageThread> realmGet$messageThreads() {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (messageThreadsRealmList != null) {
            return messageThreadsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.messageThreadsIndex);
            messageThreadsRealmList = new RealmList<MessageThread>(MessageThread.class, linkView, proxyState.getRealm$realm());
            return messageThreadsRealmList;
        }
    }

    /**
     * Same rules as realmSet$cards for the messageThreads column; an empty list, managed or not,
     * leaves the stored list empty after the clear below.
     */
    public void realmSet$messageThreads(RealmList<MessageThread> value) {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("messageThreads")) {
                return;
            }
            // Rebuilding creates a new unmanaged RealmList that holds only managed or null
            // elements, which is what the per-element checks below expect.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<MessageThread> original = value;
                value = new RealmList<MessageThread>();
                for (MessageThread item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.messageThreadsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Same cached link list as the other list getters, over the cardSlots column.
     */
    public RealmList<CardSlot> realmGet$cardSlots() {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (cardSlotsRealmList != null) {
            return cardSlotsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.cardSlotsIndex);
            cardSlotsRealmList = new RealmList<CardSlot>(CardSlot.class, linkView, proxyState.getRealm$realm());
            return cardSlotsRealmList;
        }
    }

    /**
     * Same rules as realmSet$cards for the cardSlots column; elements are copied into the Realm
     * only during construction, never once the object is finished.
     */
    public void realmSet$cardSlots(RealmList<CardSlot> value) {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("cardSlots")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<CardSlot> original = value;
                value = new RealmList<CardSlot>();
                // Items are appended in the original iteration order, so copied and
                // already-managed slots keep their relative positions.
                for (CardSlot item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.cardSlotsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Returns null when the pot link is empty; otherwise the linked row index is turned back into
     * a Pot through BaseRealm.get, with default values off and no excluded fields. Nothing is
     * cached, so the link is read anew on each call and follows later changes to it.
     */
    public Pot realmGet$pot() {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.potIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Pot.class, proxyState.getRow$realm().getLink(columnInfo.potIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the single pot link. During construction, the default-value flag and excluded
     * names may skip the write, and an unmanaged Pot is copied into this Realm first; after
     * construction an unmanaged Pot is rejected instead. In both phases null clears the link, and
     * a Pot from another Realm instance throws IllegalArgumentException.
     */
    public void realmSet$pot(Pot value) {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        // The construction branch returns on every path, so it never reaches the checkIfValid call
        // further down.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("pot")) {
                return;
            }
            // The copy, not the caller's Pot, becomes the link target, so later changes to the
            // caller's unmanaged object do not reach the stored row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.potIndex);
                return;
            } else {
                // After the copy above, value is known to be managed, so only validity is checked
                // here, while the normal path below tests both.
                if (!RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                // Writes through the table using this row's index and a trailing true flag; the
                // normal path below uses Row.setLink instead, and insert and insertOrUpdate pass
                // false to the equivalent table call.
                row.getTable().setLink(columnInfo.potIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                return;
            }
        }

        // Outside construction the Realm is checked before value is examined, so even a null value
        // goes through checkIfValid first.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.potIndex);
            return;
        }
        // Unlike the construction branch, an unmanaged Pot is rejected rather than copied, so
        // callers of a finished object must pass a Pot already managed by this Realm.
        if (!(RealmObject.isManaged(value) && RealmObject.isValid(value))) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Only the target row's index is stored; any previously linked Pot row remains in its
        // table and is just no longer linked from this Home.
        proxyState.getRow$realm().setLink(columnInfo.potIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same uncached lookup as realmGet$pot, for the user column and the User class.
     */
    public User realmGet$user() {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.userIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(User.class, proxyState.getRow$realm().getLink(columnInfo.userIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same construction-time and normal rules as realmSet$pot, for the user column. When the
     * default-value flag is off or "user" is excluded, the method returns before touching the row,
     * so the existing link is kept.
     */
    public void realmSet$user(User value) {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("user")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.userIndex);
                return;
            } else {
                if (!RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.getTable().setLink(columnInfo.userIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.userIndex);
            return;
        }
        if (!(RealmObject.isManaged(value) && RealmObject.isValid(value))) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.userIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same lookup as realmGet$pot. lanvoriaPot targets the same Pot table as pot, but the two
     * links are independent and may point to the same row or to different rows.
     */
    public Pot realmGet$lanvoriaPot() {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.lanvoriaPotIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Pot.class, proxyState.getRow$realm().getLink(columnInfo.lanvoriaPotIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$pot, for the "lanvoriaPot" link.
     */
    public void realmSet$lanvoriaPot(Pot value) {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("lanvoriaPot")) {
                return;
            }
            // An unmanaged Pot handed to both realmSet$pot and this setter during construction
            // goes through copyToRealm once in each setter.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.lanvoriaPotIndex);
                return;
            } else {
                if (!RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.getTable().setLink(columnInfo.lanvoriaPotIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.lanvoriaPotIndex);
            return;
        }
        if (!(RealmObject.isManaged(value) && RealmObject.isValid(value))) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.lanvoriaPotIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same cached link list as the other list getters, over the loyaltyRewardUsages column.
     */
    public RealmList<LoyaltyRewardUsage> realmGet$loyaltyRewardUsages() {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (loyaltyRewardUsagesRealmList != null) {
            return loyaltyRewardUsagesRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.loyaltyRewardUsagesIndex);
            loyaltyRewardUsagesRealmList = new RealmList<LoyaltyRewardUsage>(LoyaltyRewardUsage.class, linkView, proxyState.getRealm$realm());
            return loyaltyRewardUsagesRealmList;
        }
    }

    /**
     * Same rules as realmSet$cards for the loyaltyRewardUsages column, with "loyaltyRewardUsages"
     * as the name checked against the excluded fields.
     */
    public void realmSet$loyaltyRewardUsages(RealmList<LoyaltyRewardUsage> value) {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("loyaltyRewardUsages")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<LoyaltyRewardUsage> original = value;
                value = new RealmList<LoyaltyRewardUsage>();
                for (LoyaltyRewardUsage item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.loyaltyRewardUsagesIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Same cached link list as the other list getters, over the transfers column.
     */
    public RealmList<Transfer> realmGet$transfers() {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (transfersRealmList != null) {
            return transfersRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.transfersIndex);
            transfersRealmList = new RealmList<Transfer>(Transfer.class, linkView, proxyState.getRealm$realm());
            return transfersRealmList;
        }
    }

    /**
     * Same rules as realmSet$cards for the transfers column, with "transfers" as the name checked
     * against the excluded fields.
     */
    public void realmSet$transfers(RealmList<Transfer> value) {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("transfers")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<Transfer> original = value;
                value = new RealmList<Transfer>();
                for (Transfer item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.transfersIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Same uncached lookup as realmGet$pot, for the userFidz column and the UserFidz class.
     */
    public UserFidz realmGet$userFidz() {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.userFidzIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(UserFidz.class, proxyState.getRow$realm().getLink(columnInfo.userFidzIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$pot for the userFidz column.
     */
    public void realmSet$userFidz(UserFidz value) {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("userFidz")) {
                return;
            }
            // An unmanaged UserFidz is copied here only during construction; afterwards the
            // managed check further down rejects it.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.userFidzIndex);
                return;
            } else {
                if (!RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.getTable().setLink(columnInfo.userFidzIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.userFidzIndex);
            return;
        }
        if (!(RealmObject.isManaged(value) && RealmObject.isValid(value))) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.userFidzIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * validateTable refuses a nullable hasArchivedFeeds column, so there is no null case to handle
     * when reading the stored boolean.
     */
    public boolean realmGet$hasArchivedFeeds() {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.hasArchivedFeedsIndex);
    }

    /**
     * Unlike the link setters, the construction branch checks only the default-value flag:
     * hasArchivedFeeds has no excluded-fields check, so a constructor-assigned value is written
     * whenever defaults are accepted.
     */
    public void realmSet$hasArchivedFeeds(boolean value) {
        if (proxyState == null) {
            // Called from constructor, wait for column info to become available.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The construction-time write goes through the table with a trailing true flag and
            // returns early, skipping checkIfValid; a finished object writes through the row after
            // the Realm check.
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.hasArchivedFeedsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.hasArchivedFeedsIndex, value);
    }

    /**
     * Adds the Home class to realmSchema if it is absent and returns it; an existing Home entry is
     * returned as is, with no check of its properties. Each linked class is created first when
     * missing, because a list or object property needs the target's RealmObjectSchema. Properties
     * are added in column order, matching initTable and FIELD_NAMES.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("Home")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("Home");
            // The three booleans for primaryKey, and the false, false, true given to
            // hasArchivedFeeds, line up with initTable, which makes primaryKey a non-null, indexed
            // primary key and hasArchivedFeeds only non-null.
            realmObjectSchema.add(new Property("primaryKey", RealmFieldType.INTEGER, true, true, true));
            if (!realmSchema.contains("Card")) {
                CardRealmProxy.createRealmObjectSchema(realmSchema);
            }
            // Each LIST or OBJECT property takes the target class's RealmObjectSchema, fetched
            // right after making sure that class exists.
            realmObjectSchema.add(new Property("cards", RealmFieldType.LIST, realmSchema.get("Card")));
            if (!realmSchema.contains("Collector")) {
                CollectorRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("collectors", RealmFieldType.LIST, realmSchema.get("Collector")));
            if (!realmSchema.contains("Reward")) {
                RewardRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("rewards", RealmFieldType.LIST, realmSchema.get("Reward")));
            if (!realmSchema.contains("MessageThread")) {
                MessageThreadRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("messageThreads", RealmFieldType.LIST, realmSchema.get("MessageThread")));
            if (!realmSchema.contains("CardSlot")) {
                CardSlotRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("cardSlots", RealmFieldType.LIST, realmSchema.get("CardSlot")));
            if (!realmSchema.contains("Pot")) {
                PotRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("pot", RealmFieldType.OBJECT, realmSchema.get("Pot")));
            if (!realmSchema.contains("User")) {
                UserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("user", RealmFieldType.OBJECT, realmSchema.get("User")));
            // Pot was already ensured for the pot property, so this second check finds it, and
            // both Pot links share the one Pot schema.
            if (!realmSchema.contains("Pot")) {
                PotRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("lanvoriaPot", RealmFieldType.OBJECT, realmSchema.get("Pot")));
            if (!realmSchema.contains("LoyaltyRewardUsage")) {
                LoyaltyRewardUsageRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("loyaltyRewardUsages", RealmFieldType.LIST, realmSchema.get("LoyaltyRewardUsage")));
            if (!realmSchema.contains("Transfer")) {
                TransferRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("transfers", RealmFieldType.LIST, realmSchema.get("Transfer")));
            if (!realmSchema.contains("UserFidz")) {
                UserFidzRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("userFidz", RealmFieldType.OBJECT, realmSchema.get("UserFidz")));
            realmObjectSchema.add(new Property("hasArchivedFeeds", RealmFieldType.BOOLEAN, false, false, true));
            return realmObjectSchema;
        }
        return realmSchema.get("Home");
    }

    /**
     * Creates class_Home and its columns only if the table is missing, and returns an existing
     * table untouched, whatever columns it has. Each linked class's table is created first when
     * absent, because addColumnLink needs the target Table. The order of the addColumn calls fixes
     * the column positions that HomeColumnInfo later reads back.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_Home")) {
            // Obtains the table that the addColumn calls below fill; hasTable was false just
            // above, so none of these columns exist yet.
            Table table = sharedRealm.getTable("class_Home");
            table.addColumn(RealmFieldType.INTEGER, "primaryKey", Table.NOT_NULLABLE);
            if (!sharedRealm.hasTable("class_Card")) {
                CardRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "cards", sharedRealm.getTable("class_Card"));
            if (!sharedRealm.hasTable("class_Collector")) {
                CollectorRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "collectors", sharedRealm.getTable("class_Collector"));
            if (!sharedRealm.hasTable("class_Reward")) {
                RewardRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "rewards", sharedRealm.getTable("class_Reward"));
            if (!sharedRealm.hasTable("class_MessageThread")) {
                MessageThreadRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "messageThreads", sharedRealm.getTable("class_MessageThread"));
            if (!sharedRealm.hasTable("class_CardSlot")) {
                CardSlotRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "cardSlots", sharedRealm.getTable("class_CardSlot"));
            if (!sharedRealm.hasTable("class_Pot")) {
                PotRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "pot", sharedRealm.getTable("class_Pot"));
            if (!sharedRealm.hasTable("class_User")) {
                UserRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "user", sharedRealm.getTable("class_User"));
            // class_Pot exists by now from the pot column, so this check finds it and lanvoriaPot
            // links to the same table as pot.
            if (!sharedRealm.hasTable("class_Pot")) {
                PotRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "lanvoriaPot", sharedRealm.getTable("class_Pot"));
            if (!sharedRealm.hasTable("class_LoyaltyRewardUsage")) {
                LoyaltyRewardUsageRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "loyaltyRewardUsages", sharedRealm.getTable("class_LoyaltyRewardUsage"));
            if (!sharedRealm.hasTable("class_Transfer")) {
                TransferRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "transfers", sharedRealm.getTable("class_Transfer"));
            if (!sharedRealm.hasTable("class_UserFidz")) {
                UserFidzRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "userFidz", sharedRealm.getTable("class_UserFidz"));
            table.addColumn(RealmFieldType.BOOLEAN, "hasArchivedFeeds", Table.NOT_NULLABLE);
            // The search index is added before the key is set; validateTable later requires both
            // an index and the primary key on this column, and fails if either is missing.
            table.addSearchIndex(table.getColumnIndex("primaryKey"));
            table.setPrimaryKey("primaryKey");
            return table;
        }
        return sharedRealm.getTable("class_Home");
    }

    /**
     * Checks an existing class_Home against the expected layout and returns the resolved column
     * indices, throwing RealmMigrationNeededException at the first mismatch, except for a null in
     * a nullable key column, which gives IllegalStateException. Fields are checked one at a time:
     * presence, type, then for links that the target table exists and has the schema of the
     * expected class table, plus nullability and indexing rules for primaryKey and
     * hasArchivedFeeds.
     */
    public static HomeColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_Home")) {
            // A missing table fails at once, before any column is examined.
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'Home' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_Home");
        // Fewer than 13 columns always fails; more passes only when allowExtraColumns is true, and
        // is then just logged at debug level. For example, 15 columns with allowExtraColumns false
        // throws "expected 13 but was 15", while with true it logs and carries on.
        final long expectedColumnCount = 13;
        if (expectedColumnCount != table.getColumnCount()) {
            if (table.getColumnCount() < expectedColumnCount) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected " + expectedColumnCount + " but was " + table.getColumnCount());
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected %1$d but was %2$d", expectedColumnCount, table.getColumnCount());
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected " + expectedColumnCount + " but was " + table.getColumnCount());
            }
        }
        // Column names map to their types so the checks below find fields by name, wherever extra
        // columns sit in the table.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < table.getColumnCount(); i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks, since those checks read nullability, search indices
        // and link targets through these column positions.
        final HomeColumnInfo columnInfo = new HomeColumnInfo(sharedRealm.getPath(), table);

        if (!columnTypes.containsKey("primaryKey")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'primaryKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Each type check compares against the RealmFieldType that the matching initTable call
        // creates, INTEGER for the key.
        if (columnTypes.get("primaryKey") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'primaryKey' in existing Realm file.");
        }
        // A nullable key column is tolerated only when no row holds null in it; findFirstNull
        // returning NO_MATCH means none does.
        if (table.isColumnNullable(columnInfo.primaryKeyIndex)) {
            if (table.findFirstNull(columnInfo.primaryKeyIndex) != Table.NO_MATCH) {
                throw new IllegalStateException("Cannot migrate an object with null value in field 'primaryKey'. Either maintain the same type for primary key field 'primaryKey', or remove the object with null value before migration.");
            }
        }
        // The table's primary key must be exactly the primaryKey column, compared by column index.
        if (table.getPrimaryKey() != table.getColumnIndex("primaryKey")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'primaryKey' in existing Realm file. Add @PrimaryKey.");
        }
        // The key column must also carry a search index; initTable adds one before setting the
        // key.
        if (!table.hasSearchIndex(table.getColumnIndex("primaryKey"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'primaryKey' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("cards")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'cards'");
        }
        if (columnTypes.get("cards") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Card' for field 'cards'");
        }
        // The target table must exist as well as the column, since the schema comparison below
        // needs it.
        if (!sharedRealm.hasTable("class_Card")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Card' for field 'cards'");
        }
        Table table_1 = sharedRealm.getTable("class_Card");
        // The cards column must link to a table with the same schema as class_Card; a list
        // pointing at any other class fails even though its type is LIST.
        if (!table.getLinkTarget(columnInfo.cardsIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'cards': '" + table.getLinkTarget(columnInfo.cardsIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("collectors")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'collectors'");
        }
        if (columnTypes.get("collectors") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Collector' for field 'collectors'");
        }
        if (!sharedRealm.hasTable("class_Collector")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Collector' for field 'collectors'");
        }
        Table table_2 = sharedRealm.getTable("class_Collector");
        if (!table.getLinkTarget(columnInfo.collectorsIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'collectors': '" + table.getLinkTarget(columnInfo.collectorsIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("rewards")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'rewards'");
        }
        if (columnTypes.get("rewards") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Reward' for field 'rewards'");
        }
        if (!sharedRealm.hasTable("class_Reward")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Reward' for field 'rewards'");
        }
        Table table_3 = sharedRealm.getTable("class_Reward");
        if (!table.getLinkTarget(columnInfo.rewardsIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'rewards': '" + table.getLinkTarget(columnInfo.rewardsIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("messageThreads")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'messageThreads'");
        }
        if (columnTypes.get("messageThreads") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'MessageThread' for field 'messageThreads'");
        }
        if (!sharedRealm.hasTable("class_MessageThread")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_MessageThread' for field 'messageThreads'");
        }
        Table table_4 = sharedRealm.getTable("class_MessageThread");
        if (!table.getLinkTarget(columnInfo.messageThreadsIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'messageThreads': '" + table.getLinkTarget(columnInfo.messageThreadsIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        if (!columnTypes.containsKey("cardSlots")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'cardSlots'");
        }
        if (columnTypes.get("cardSlots") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'CardSlot' for field 'cardSlots'");
        }
        if (!sharedRealm.hasTable("class_CardSlot")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_CardSlot' for field 'cardSlots'");
        }
        Table table_5 = sharedRealm.getTable("class_CardSlot");
        if (!table.getLinkTarget(columnInfo.cardSlotsIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'cardSlots': '" + table.getLinkTarget(columnInfo.cardSlotsIndex).getName() + "' expected - was '" + table_5.getName() + "'");
        }
        // Single links are checked like lists, with OBJECT as the expected type and differently
        // worded messages.
        if (!columnTypes.containsKey("pot")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'pot' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pot") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Pot' for field 'pot'");
        }
        if (!sharedRealm.hasTable("class_Pot")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Pot' for field 'pot'");
        }
        Table table_6 = sharedRealm.getTable("class_Pot");
        if (!table.getLinkTarget(columnInfo.potIndex).hasSameSchema(table_6)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'pot': '" + table.getLinkTarget(columnInfo.potIndex).getName() + "' expected - was '" + table_6.getName() + "'");
        }
        if (!columnTypes.containsKey("user")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'user' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'User' for field 'user'");
        }
        if (!sharedRealm.hasTable("class_User")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_User' for field 'user'");
        }
        Table table_7 = sharedRealm.getTable("class_User");
        if (!table.getLinkTarget(columnInfo.userIndex).hasSameSchema(table_7)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'user': '" + table.getLinkTarget(columnInfo.userIndex).getName() + "' expected - was '" + table_7.getName() + "'");
        }
        if (!columnTypes.containsKey("lanvoriaPot")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'lanvoriaPot' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lanvoriaPot") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Pot' for field 'lanvoriaPot'");
        }
        if (!sharedRealm.hasTable("class_Pot")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Pot' for field 'lanvoriaPot'");
        }
        // class_Pot is fetched again for lanvoriaPot, so table_6 and table_8 refer to the same
        // stored table, and both Pot links must target it.
        Table table_8 = sharedRealm.getTable("class_Pot");
        if (!table.getLinkTarget(columnInfo.lanvoriaPotIndex).hasSameSchema(table_8)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'lanvoriaPot': '" + table.getLinkTarget(columnInfo.lanvoriaPotIndex).getName() + "' expected - was '" + table_8.getName() + "'");
        }
        if (!columnTypes.containsKey("loyaltyRewardUsages")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'loyaltyRewardUsages'");
        }
        if (columnTypes.get("loyaltyRewardUsages") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'LoyaltyRewardUsage' for field 'loyaltyRewardUsages'");
        }
        if (!sharedRealm.hasTable("class_LoyaltyRewardUsage")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_LoyaltyRewardUsage' for field 'loyaltyRewardUsages'");
        }
        Table table_9 = sharedRealm.getTable("class_LoyaltyRewardUsage");
        if (!table.getLinkTarget(columnInfo.loyaltyRewardUsagesIndex).hasSameSchema(table_9)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'loyaltyRewardUsages': '" + table.getLinkTarget(columnInfo.loyaltyRewardUsagesIndex).getName() + "' expected - was '" + table_9.getName() + "'");
        }
        if (!columnTypes.containsKey("transfers")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'transfers'");
        }
        if (columnTypes.get("transfers") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Transfer' for field 'transfers'");
        }
        if (!sharedRealm.hasTable("class_Transfer")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Transfer' for field 'transfers'");
        }
        Table table_10 = sharedRealm.getTable("class_Transfer");
        if (!table.getLinkTarget(columnInfo.transfersIndex).hasSameSchema(table_10)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'transfers': '" + table.getLinkTarget(columnInfo.transfersIndex).getName() + "' expected - was '" + table_10.getName() + "'");
        }
        if (!columnTypes.containsKey("userFidz")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'userFidz' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userFidz") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'UserFidz' for field 'userFidz'");
        }
        if (!sharedRealm.hasTable("class_UserFidz")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_UserFidz' for field 'userFidz'");
        }
        Table table_11 = sharedRealm.getTable("class_UserFidz");
        if (!table.getLinkTarget(columnInfo.userFidzIndex).hasSameSchema(table_11)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'userFidz': '" + table.getLinkTarget(columnInfo.userFidzIndex).getName() + "' expected - was '" + table_11.getName() + "'");
        }
        // hasArchivedFeeds is the only plain value column besides primaryKey, so it gets presence,
        // type and nullability checks but no link checks.
        if (!columnTypes.containsKey("hasArchivedFeeds")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'hasArchivedFeeds' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hasArchivedFeeds") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'hasArchivedFeeds' in existing Realm file.");
        }
        // The column must not be nullable, since the field is a primitive boolean that cannot hold
        // null.
        if (table.isColumnNullable(columnInfo.hasArchivedFeedsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'hasArchivedFeeds' does support null values in the existing Realm file. Use corresponding boxed type for field 'hasArchivedFeeds' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when every field passed; the indices are the ones resolved before the
        // checks.
        return columnInfo;
    }

    /**
     * Table name for Home, made of the prefix class_ and the class name, the same form initTable
     * and validateTable use for every linked table.
     */
    public static String getTableName() {
        return "class_Home";
    }

    /**
     * Returns the shared unmodifiable list from the static block rather than a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds a managed Home from json or, when update is true, rewrites the existing row whose key
     * matches. Fields missing from json are left as they are; fields present overwrite, with
     * nested objects and array items created or updated through their own classes'
     * createOrUpdateUsingJsonObject using the same update flag. Without a usable existing row a
     * new row is created, and a json object lacking the primaryKey name throws
     * IllegalArgumentException.
     */
    @SuppressWarnings("cast")
    public static Home createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Sized for the eleven link fields that may be excluded; names are added only for links
        // present in json, and the list is used only if a new row must be created.
        final List<String> excludeFields = new ArrayList<String>(11);
        HomeRealmProxy obj = null;
        // Only with update true is an existing row looked up; with false the code goes straight to
        // creating a new row.
        if (update) {
            Table table = realm.getTable(Home.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // A null key skips the lookup, so rowIndex stays NO_MATCH and a new object is created
            // below; the lookup reads the key with getLong, while creation reads it with getInt.
            if (!json.isNull("primaryKey")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("primaryKey"));
            }
            // A found row is wrapped in a proxy bound to it; no new row is made, and excludeFields
            // stays unused for this object.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Default values are refused for an existing row, so setters called by the
                    // Home constructor return early and cannot overwrite stored values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(Home.class), false, Collections.<String> emptyList());
                    obj = new io.realm.HomeRealmProxy();
                } finally {
                    // Clearing in finally keeps the context from carrying over to the next proxy
                    // built from it, even when the constructor throws.
                    objectContext.clear();
                }
            }
        }
        // Links present in json are excluded, so the constructor's defaults for them are not
        // written, since the code below sets them from json anyway; links absent from json keep
        // whatever default the constructor supplies. Example: json with only primaryKey and cards
        // puts just "cards" in the list.
        if (obj == null) {
            if (json.has("cards")) {
                excludeFields.add("cards");
            }
            if (json.has("collectors")) {
                excludeFields.add("collectors");
            }
            if (json.has("rewards")) {
                excludeFields.add("rewards");
            }
            if (json.has("messageThreads")) {
                excludeFields.add("messageThreads");
            }
            if (json.has("cardSlots")) {
                excludeFields.add("cardSlots");
            }
            if (json.has("pot")) {
                excludeFields.add("pot");
            }
            if (json.has("user")) {
                excludeFields.add("user");
            }
            if (json.has("lanvoriaPot")) {
                excludeFields.add("lanvoriaPot");
            }
            if (json.has("loyaltyRewardUsages")) {
                excludeFields.add("loyaltyRewardUsages");
            }
            if (json.has("transfers")) {
                excludeFields.add("transfers");
            }
            if (json.has("userFidz")) {
                excludeFields.add("userFidz");
            }
            if (json.has("primaryKey")) {
                if (json.isNull("primaryKey")) {
                    // A JSON null key is passed through as null rather than rejected here.
                    obj = (io.realm.HomeRealmProxy) realm.createObjectInternal(Home.class, null, true, excludeFields);
                } else {
                    // excludeFields goes along with creation, so the new object's constructor
                    // skips the links that json sets below.
                    obj = (io.realm.HomeRealmProxy) realm.createObjectInternal(Home.class, json.getInt("primaryKey"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'primaryKey'.");
            }
        }
        // From here on, new and existing rows are filled the same way.
        final HomeRealmProxyInterface objProxy = (HomeRealmProxyInterface) obj;
        // Arrays replace the whole list: it is cleared, then refilled in JSON order, so stored
        // cards [A, B] and json cards [C] leave [C]. A JSON null goes through
        // realmSet$cards(null), which also empties the list.
        if (json.has("cards")) {
            if (json.isNull("cards")) {
                objProxy.realmSet$cards(null);
            } else {
                // realmGet$cards returns the proxy's cached RealmList, so each add inside the loop
                // goes to the same managed list.
                objProxy.realmGet$cards().clear();
                JSONArray array = json.getJSONArray("cards");
                for (int i = 0; i < array.length(); i++) {
                    Card item = CardRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$cards().add(item);
                }
            }
        }
        if (json.has("collectors")) {
            if (json.isNull("collectors")) {
                objProxy.realmSet$collectors(null);
            } else {
                objProxy.realmGet$collectors().clear();
                JSONArray array = json.getJSONArray("collectors");
                for (int i = 0; i < array.length(); i++) {
                    Collector item = CollectorRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$collectors().add(item);
                }
            }
        }
        if (json.has("rewards")) {
            if (json.isNull("rewards")) {
                objProxy.realmSet$rewards(null);
            } else {
                objProxy.realmGet$rewards().clear();
                JSONArray array = json.getJSONArray("rewards");
                for (int i = 0; i < array.length(); i++) {
                    Reward item = RewardRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$rewards().add(item);
                }
            }
        }
        if (json.has("messageThreads")) {
            if (json.isNull("messageThreads")) {
                objProxy.realmSet$messageThreads(null);
            } else {
                objProxy.realmGet$messageThreads().clear();
                JSONArray array = json.getJSONArray("messageThreads");
                for (int i = 0; i < array.length(); i++) {
                    MessageThread item = MessageThreadRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$messageThreads().add(item);
                }
            }
        }
        if (json.has("cardSlots")) {
            if (json.isNull("cardSlots")) {
                objProxy.realmSet$cardSlots(null);
            } else {
                objProxy.realmGet$cardSlots().clear();
                JSONArray array = json.getJSONArray("cardSlots");
                for (int i = 0; i < array.length(); i++) {
                    CardSlot item = CardSlotRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$cardSlots().add(item);
                }
            }
        }
        // The nested Pot is created or updated first and then linked; the Pot previously linked is
        // not deleted, only unlinked.
        if (json.has("pot")) {
            if (json.isNull("pot")) {
                objProxy.realmSet$pot(null);
            } else {
                Pot potObj = PotRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("pot"), update);
                objProxy.realmSet$pot(potObj);
            }
        }
        if (json.has("user")) {
            if (json.isNull("user")) {
                objProxy.realmSet$user(null);
            } else {
                User userObj = UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update);
                objProxy.realmSet$user(userObj);
            }
        }
        // Handled exactly as pot, but written to the separate lanvoriaPot link.
        if (json.has("lanvoriaPot")) {
            if (json.isNull("lanvoriaPot")) {
                objProxy.realmSet$lanvoriaPot(null);
            } else {
                Pot lanvoriaPotObj = PotRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("lanvoriaPot"), update);
                objProxy.realmSet$lanvoriaPot(lanvoriaPotObj);
            }
        }
        if (json.has("loyaltyRewardUsages")) {
            if (json.isNull("loyaltyRewardUsages")) {
                objProxy.realmSet$loyaltyRewardUsages(null);
            } else {
                objProxy.realmGet$loyaltyRewardUsages().clear();
                JSONArray array = json.getJSONArray("loyaltyRewardUsages");
                for (int i = 0; i < array.length(); i++) {
                    LoyaltyRewardUsage item = LoyaltyRewardUsageRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$loyaltyRewardUsages().add(item);
                }
            }
        }
        if (json.has("transfers")) {
            if (json.isNull("transfers")) {
                objProxy.realmSet$transfers(null);
            } else {
                objProxy.realmGet$transfers().clear();
                JSONArray array = json.getJSONArray("transfers");
                for (int i = 0; i < array.length(); i++) {
                    Transfer item = TransferRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$transfers().add(item);
                }
            }
        }
        if (json.has("userFidz")) {
            if (json.isNull("userFidz")) {
                objProxy.realmSet$userFidz(null);
            } else {
                UserFidz userFidzObj = UserFidzRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("userFidz"), update);
                objProxy.realmSet$userFidz(userFidzObj);
            }
        }
        // When absent, the boolean keeps its stored or default value; a JSON null throws only
        // after every link above has already been written.
        if (json.has("hasArchivedFeeds")) {
            if (json.isNull("hasArchivedFeeds")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hasArchivedFeeds' to null.");
            } else {
                objProxy.realmSet$hasArchivedFeeds((boolean) json.getBoolean("hasArchivedFeeds"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain, unmanaged Home, then hands the whole
     * graph to copyToRealm at the end, so Home itself reaches the Realm only through that call.
     * Nested objects come from the linked classes' own stream readers. Unknown names are skipped,
     * and an existing row is never updated.
     */
    @TargetApi(11)
    @SuppressWarnings("cast")
    public static Home createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // obj is a plain Home, not attached to any Realm, until copyToRealm below.
        Home obj = new Home();
        final HomeRealmProxyInterface objProxy = (HomeRealmProxyInterface) obj;
        // Tracks whether primaryKey appeared, since an int field gives no way to tell a missing
        // key from a key of zero.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("primaryKey")) {
                // A null key is consumed with skipValue before throwing; a key that appears twice
                // is overwritten by the later value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'primaryKey' to null.");
                } else {
                    objProxy.realmSet$primaryKey((int) reader.nextInt());
                    jsonHasPrimaryKey = true;
                }
            } else if (name.equals("cards")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$cards(null);
                } else {
                    // A fresh list is set first and then filled through the getter, so the items
                    // land in that list; a JSON null instead leaves the field null.
                    objProxy.realmSet$cards(new RealmList<Card>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Card item = CardRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$cards().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("collectors")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$collectors(null);
                } else {
                    objProxy.realmSet$collectors(new RealmList<Collector>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Collector item = CollectorRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$collectors().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("rewards")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$rewards(null);
                } else {
                    objProxy.realmSet$rewards(new RealmList<Reward>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Reward item = RewardRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$rewards().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("messageThreads")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$messageThreads(null);
                } else {
                    objProxy.realmSet$messageThreads(new RealmList<MessageThread>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        MessageThread item = MessageThreadRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$messageThreads().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("cardSlots")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$cardSlots(null);
                } else {
                    objProxy.realmSet$cardSlots(new RealmList<CardSlot>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CardSlot item = CardSlotRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$cardSlots().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("pot")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pot(null);
                } else {
                    Pot potObj = PotRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$pot(potObj);
                }
            } else if (name.equals("user")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$user(null);
                } else {
                    User userObj = UserRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$user(userObj);
                }
            } else if (name.equals("lanvoriaPot")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lanvoriaPot(null);
                } else {
                    Pot lanvoriaPotObj = PotRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$lanvoriaPot(lanvoriaPotObj);
                }
            } else if (name.equals("loyaltyRewardUsages")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$loyaltyRewardUsages(null);
                } else {
                    objProxy.realmSet$loyaltyRewardUsages(new RealmList<LoyaltyRewardUsage>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        LoyaltyRewardUsage item = LoyaltyRewardUsageRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$loyaltyRewardUsages().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("transfers")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$transfers(null);
                } else {
                    objProxy.realmSet$transfers(new RealmList<Transfer>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Transfer item = TransferRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$transfers().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("userFidz")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$userFidz(null);
                } else {
                    UserFidz userFidzObj = UserFidzRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$userFidz(userFidzObj);
                }
            } else if (name.equals("hasArchivedFeeds")) {
                // hasArchivedFeeds has no null form, so a JSON null throws here just as in the
                // JSONObject reader.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hasArchivedFeeds' to null.");
                } else {
                    objProxy.realmSet$hasArchivedFeeds((boolean) reader.nextBoolean());
                }
            } else {
                // skipValue discards the whole value, nested objects and arrays included, so the
                // reader stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key is checked only after the closing brace, so a missing key is reported even if
        // every other field parsed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'primaryKey'.");
        }
        // copyToRealm rather than copyToRealmOrUpdate is used, so this reader never overwrites an
        // existing row with the same key.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed Home for object in realm. A proxy already in a Realm on the same thread
     * with the same path is returned as is; one from another thread throws. Otherwise the cache,
     * which maps each source object to its managed result, short-circuits objects already handled
     * in this pass. With update, a row with the same key is wrapped and overwritten by update;
     * with no match, or without update, copy creates a new row.
     */
    public static Home copyOrUpdate(Realm realm, Home object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // Thread ids are compared before paths, so a proxy from another thread fails even
                // if it uses the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A proxy of a Realm on the same thread but with a different path falls through
                // and is copied like an unmanaged object.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Home) cachedRealmObject;
        }

        Home realmObject = null;
        // canUpdate starts from update and drops to false when no row has the key, so the final
        // choice reflects whether a row was actually found.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Home.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, ((HomeRealmProxyInterface) object).realmGet$primaryKey());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(Home.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.HomeRealmProxy();
                    // The wrapper is cached before update runs, so a link inside the graph that
                    // leads back to this Home resolves to the row being updated instead of
                    // starting another copy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // copy still receives the caller's update flag, so linked objects may be updated even when
        // this Home itself gets a new row.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by newObject's primary key and copies each field into it. The new
     * object is cached right after creation, before its links are followed, so a cycle that leads
     * back to newObject reuses this row instead of recursing without end.
     */
    public static Home copy(Realm realm, Home newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Home) cachedRealmObject;
        }

        // Default values are refused, so the constructor's own field values are not written; every
        // field is set explicitly below.
        Home realmObject = realm.createObjectInternal(Home.class, ((HomeRealmProxyInterface) newObject).realmGet$primaryKey(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        HomeRealmProxyInterface realmObjectSource = (HomeRealmProxyInterface) newObject;
        HomeRealmProxyInterface realmObjectCopy = (HomeRealmProxyInterface) realmObject;

        // Each source element is added to the new object's list in order: one already handled in
        // this pass comes from the cache, the rest go through their class's copyOrUpdate with the
        // same update flag.
        RealmList<Card> cardsList = realmObjectSource.realmGet$cards();
        if (cardsList != null) {
            RealmList<Card> cardsRealmList = realmObjectCopy.realmGet$cards();
            for (int i = 0; i < cardsList.size(); i++) {
                // The cache lookup lets an element that appears in several places of the graph be
                // copied once and linked wherever it appears.
                Card item = (Card) cache.get(cardsList.get(i));
                if (item != null) {
                    cardsRealmList.add(item);
                } else {
                    cardsRealmList.add(CardRealmProxy.copyOrUpdate(realm, cardsList.get(i), update, cache));
                }
            }
        }

        RealmList<Collector> collectorsList = realmObjectSource.realmGet$collectors();
        if (collectorsList != null) {
            RealmList<Collector> collectorsRealmList = realmObjectCopy.realmGet$collectors();
            for (int i = 0; i < collectorsList.size(); i++) {
                Collector item = (Collector) cache.get(collectorsList.get(i));
                if (item != null) {
                    collectorsRealmList.add(item);
                } else {
                    collectorsRealmList.add(CollectorRealmProxy.copyOrUpdate(realm, collectorsList.get(i), update, cache));
                }
            }
        }

        RealmList<Reward> rewardsList = realmObjectSource.realmGet$rewards();
        if (rewardsList != null) {
            RealmList<Reward> rewardsRealmList = realmObjectCopy.realmGet$rewards();
            for (int i = 0; i < rewardsList.size(); i++) {
                Reward item = (Reward) cache.get(rewardsList.get(i));
                if (item != null) {
                    rewardsRealmList.add(item);
                } else {
                    rewardsRealmList.add(RewardRealmProxy.copyOrUpdate(realm, rewardsList.get(i), update, cache));
                }
            }
        }

        RealmList<MessageThread> messageThreadsList = realmObjectSource.realmGet$messageThreads();
        if (messageThreadsList != null) {
            RealmList<MessageThread> messageThreadsRealmList = realmObjectCopy.realmGet$messageThreads();
            for (int i = 0; i < messageThreadsList.size(); i++) {
                MessageThread item = (MessageThread) cache.get(messageThreadsList.get(i));
                if (item != null) {
                    messageThreadsRealmList.add(item);
                } else {
                    messageThreadsRealmList.add(MessageThreadRealmProxy.copyOrUpdate(realm, messageThreadsList.get(i), update, cache));
                }
            }
        }

        RealmList<CardSlot> cardSlotsList = realmObjectSource.realmGet$cardSlots();
        if (cardSlotsList != null) {
            RealmList<CardSlot> cardSlotsRealmList = realmObjectCopy.realmGet$cardSlots();
            for (int i = 0; i < cardSlotsList.size(); i++) {
                CardSlot item = (CardSlot) cache.get(cardSlotsList.get(i));
                if (item != null) {
                    cardSlotsRealmList.add(item);
                } else {
                    cardSlotsRealmList.add(CardSlotRealmProxy.copyOrUpdate(realm, cardSlotsList.get(i), update, cache));
                }
            }
        }

        Pot pot = realmObjectSource.realmGet$pot();
        if (pot != null) {
            Pot cachepot = (Pot) cache.get(pot);
            if (cachepot != null) {
                realmObjectCopy.realmSet$pot(cachepot);
            } else {
                realmObjectCopy.realmSet$pot(PotRealmProxy.copyOrUpdate(realm, pot, update, cache));
            }
        } else {
            // A null source link is set explicitly on the new row rather than left unset.
            realmObjectCopy.realmSet$pot(null);
        }

        User user = realmObjectSource.realmGet$user();
        if (user != null) {
            User cacheuser = (User) cache.get(user);
            if (cacheuser != null) {
                realmObjectCopy.realmSet$user(cacheuser);
            } else {
                realmObjectCopy.realmSet$user(UserRealmProxy.copyOrUpdate(realm, user, update, cache));
            }
        } else {
            realmObjectCopy.realmSet$user(null);
        }

        Pot lanvoriaPot = realmObjectSource.realmGet$lanvoriaPot();
        if (lanvoriaPot != null) {
            Pot cachepurcheasePot = (Pot) cache.get(lanvoriaPot);
            if (cachepurcheasePot != null) {
                realmObjectCopy.realmSet$lanvoriaPot(cachepurcheasePot);
            } else {
                realmObjectCopy.realmSet$lanvoriaPot(PotRealmProxy.copyOrUpdate(realm, lanvoriaPot, update, cache));
            }
        } else {
            realmObjectCopy.realmSet$lanvoriaPot(null);
        }

        RealmList<LoyaltyRewardUsage> loyaltyRewardUsagesList = realmObjectSource.realmGet$loyaltyRewardUsages();
        if (loyaltyRewardUsagesList != null) {
            RealmList<LoyaltyRewardUsage> loyaltyRewardUsagesRealmList = realmObjectCopy.realmGet$loyaltyRewardUsages();
            for (int i = 0; i < loyaltyRewardUsagesList.size(); i++) {
                LoyaltyRewardUsage item = (LoyaltyRewardUsage) cache.get(loyaltyRewardUsagesList.get(i));
                if (item != null) {
                    loyaltyRewardUsagesRealmList.add(item);
                } else {
                    loyaltyRewardUsagesRealmList.add(LoyaltyRewardUsageRealmProxy.copyOrUpdate(realm, loyaltyRewardUsagesList.get(i), update, cache));
                }
            }
        }

        RealmList<Transfer> transfersList = realmObjectSource.realmGet$transfers();
        if (transfersList != null) {
            RealmList<Transfer> transfersRealmList = realmObjectCopy.realmGet$transfers();
            for (int i = 0; i < transfersList.size(); i++) {
                Transfer item = (Transfer) cache.get(transfersList.get(i));
                if (item != null) {
                    transfersRealmList.add(item);
                } else {
                    transfersRealmList.add(TransferRealmProxy.copyOrUpdate(realm, transfersList.get(i), update, cache));
                }
            }
        }

        UserFidz userFidz = realmObjectSource.realmGet$userFidz();
        if (userFidz != null) {
            UserFidz cacheuserFidz = (UserFidz) cache.get(userFidz);
            if (cacheuserFidz != null) {
                realmObjectCopy.realmSet$userFidz(cacheuserFidz);
            } else {
                realmObjectCopy.realmSet$userFidz(UserFidzRealmProxy.copyOrUpdate(realm, userFidz, update, cache));
            }
        } else {
            realmObjectCopy.realmSet$userFidz(null);
        }

        // Copied last; the primary key was fixed when the row was created, so it is not copied
        // again.
        realmObjectCopy.realmSet$hasArchivedFeeds(realmObjectSource.realmGet$hasArchivedFeeds());
        return realmObject;
    }

    /**
     * Writes an unmanaged Home straight into the table through native calls and returns its row
     * index, without building a proxy for it. A Home already managed by a Realm with the same path
     * is not written again; its row index is returned. A key that already exists goes to
     * Table.throwDuplicatePrimaryKeyException instead of reusing the row, and linked objects are
     * inserted recursively unless the cache already holds their row.
     */
    public static long insert(Realm realm, Home object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // A Home already in this file returns its existing row index without any write, and it
            // is not added to the cache here.
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Home.class);
        // The raw table pointer and the column info are fetched once and used for every native
        // write below.
        long tableNativePtr = table.getNativeTablePointer();
        HomeColumnInfo columnInfo = (HomeColumnInfo) realm.schema.getColumnInfo(Home.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        // The key is a boxed int, so primaryKeyValue is never null and the lookup always runs.
        Object primaryKeyValue = ((HomeRealmProxyInterface) object).realmGet$primaryKey();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((HomeRealmProxyInterface) object).realmGet$primaryKey());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(((HomeRealmProxyInterface) object).realmGet$primaryKey(), false);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row goes into the cache before its links are written, so a cycle back to this Home
        // links to this row instead of inserting it again.
        cache.put(object, rowIndex);

        RealmList<Card> cardsList = ((HomeRealmProxyInterface)object).realmGet$cards();
        if (cardsList != null) {
            // The native link view is opened on the new row's cards column, filled, then closed;
            // each element's row index comes from the cache or from a recursive insert.
            long cardsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.cardsIndex, rowIndex);
            for (Card cardsItem : cardsList) {
                // A cached element reuses the row index recorded earlier in this pass instead of
                // being inserted again.
                Long cacheItemIndexcards = cache.get(cardsItem);
                if (cacheItemIndexcards == null) {
                    cacheItemIndexcards = CardRealmProxy.insert(realm, cardsItem, cache);
                }
                LinkView.nativeAdd(cardsNativeLinkViewPtr, cacheItemIndexcards);
            }
            // Closed only on this branch, matching the only place the view was opened.
            LinkView.nativeClose(cardsNativeLinkViewPtr);
        }

        RealmList<Collector> collectorsList = ((HomeRealmProxyInterface)object).realmGet$collectors();
        if (collectorsList != null) {
            long collectorsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.collectorsIndex, rowIndex);
            for (Collector collectorsItem : collectorsList) {
                Long cacheItemIndexcollectors = cache.get(collectorsItem);
                if (cacheItemIndexcollectors == null) {
                    cacheItemIndexcollectors = CollectorRealmProxy.insert(realm, collectorsItem, cache);
                }
                LinkView.nativeAdd(collectorsNativeLinkViewPtr, cacheItemIndexcollectors);
            }
            LinkView.nativeClose(collectorsNativeLinkViewPtr);
        }

        RealmList<Reward> rewardsList = ((HomeRealmProxyInterface)object).realmGet$rewards();
        if (rewardsList != null) {
            long rewardsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.rewardsIndex, rowIndex);
            for (Reward rewardsItem : rewardsList) {
                Long cacheItemIndexrewards = cache.get(rewardsItem);
                if (cacheItemIndexrewards == null) {
                    cacheItemIndexrewards = RewardRealmProxy.insert(realm, rewardsItem, cache);
                }
                LinkView.nativeAdd(rewardsNativeLinkViewPtr, cacheItemIndexrewards);
            }
            LinkView.nativeClose(rewardsNativeLinkViewPtr);
        }

        RealmList<MessageThread> messageThreadsList = ((HomeRealmProxyInterface)object).realmGet$messageThreads();
        if (messageThreadsList != null) {
            long messageThreadsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.messageThreadsIndex, rowIndex);
            for (MessageThread messageThreadsItem : messageThreadsList) {
                Long cacheItemIndexmessageThreads = cache.get(messageThreadsItem);
                if (cacheItemIndexmessageThreads == null) {
                    cacheItemIndexmessageThreads = MessageThreadRealmProxy.insert(realm, messageThreadsItem, cache);
                }
                LinkView.nativeAdd(messageThreadsNativeLinkViewPtr, cacheItemIndexmessageThreads);
            }
            LinkView.nativeClose(messageThreadsNativeLinkViewPtr);
        }

        RealmList<CardSlot> cardSlotsList = ((HomeRealmProxyInterface)object).realmGet$cardSlots();
        if (cardSlotsList != null) {
            long cardSlotsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.cardSlotsIndex, rowIndex);
            for (CardSlot cardSlotsItem : cardSlotsList) {
                Long cacheItemIndexcardSlots = cache.get(cardSlotsItem);
                if (cacheItemIndexcardSlots == null) {
                    cacheItemIndexcardSlots = CardSlotRealmProxy.insert(realm, cardSlotsItem, cache);
                }
                LinkView.nativeAdd(cardSlotsNativeLinkViewPtr, cacheItemIndexcardSlots);
            }
            LinkView.nativeClose(cardSlotsNativeLinkViewPtr);
        }

        // Only a non-null link is written; a null one is left as the new row was created, with no
        // explicit nullify call, unlike insertOrUpdate.
        Pot pot = ((HomeRealmProxyInterface)object).realmGet$pot();
        if (pot != null) {
            Long cachepot = cache.get(pot);
            if (cachepot == null) {
                cachepot = PotRealmProxy.insert(realm, pot, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.potIndex, rowIndex, cachepot, false);
        }

        User user = ((HomeRealmProxyInterface)object).realmGet$user();
        if (user != null) {
            Long cacheuser = cache.get(user);
            if (cacheuser == null) {
                cacheuser = UserRealmProxy.insert(realm, user, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, rowIndex, cacheuser, false);
        }

        Pot lanvoriaPot = ((HomeRealmProxyInterface)object).realmGet$lanvoriaPot();
        if (lanvoriaPot != null) {
            Long cachepurcheasePot = cache.get(lanvoriaPot);
            if (cachepurcheasePot == null) {
                cachepurcheasePot = PotRealmProxy.insert(realm, lanvoriaPot, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.lanvoriaPotIndex, rowIndex, cachepurcheasePot, false);
        }

        RealmList<LoyaltyRewardUsage> loyaltyRewardUsagesList = ((HomeRealmProxyInterface)object).realmGet$loyaltyRewardUsages();
        if (loyaltyRewardUsagesList != null) {
            long loyaltyRewardUsagesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.loyaltyRewardUsagesIndex, rowIndex);
            for (LoyaltyRewardUsage loyaltyRewardUsagesItem : loyaltyRewardUsagesList) {
                Long cacheItemIndexloyaltyRewardUsages = cache.get(loyaltyRewardUsagesItem);
                if (cacheItemIndexloyaltyRewardUsages == null) {
                    cacheItemIndexloyaltyRewardUsages = LoyaltyRewardUsageRealmProxy.insert(realm, loyaltyRewardUsagesItem, cache);
                }
                LinkView.nativeAdd(loyaltyRewardUsagesNativeLinkViewPtr, cacheItemIndexloyaltyRewardUsages);
            }
            LinkView.nativeClose(loyaltyRewardUsagesNativeLinkViewPtr);
        }

        RealmList<Transfer> transfersList = ((HomeRealmProxyInterface)object).realmGet$transfers();
        if (transfersList != null) {
            long transfersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.transfersIndex, rowIndex);
            for (Transfer transfersItem : transfersList) {
                Long cacheItemIndextransfers = cache.get(transfersItem);
                if (cacheItemIndextransfers == null) {
                    cacheItemIndextransfers = TransferRealmProxy.insert(realm, transfersItem, cache);
                }
                LinkView.nativeAdd(transfersNativeLinkViewPtr, cacheItemIndextransfers);
            }
            LinkView.nativeClose(transfersNativeLinkViewPtr);
        }

        UserFidz userFidz = ((HomeRealmProxyInterface)object).realmGet$userFidz();
        if (userFidz != null) {
            Long cacheuserFidz = cache.get(userFidz);
            if (cacheuserFidz == null) {
                cacheuserFidz = UserFidzRealmProxy.insert(realm, userFidz, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userFidzIndex, rowIndex, cacheuserFidz, false);
        }

        // Last write; its false flag, like the others in this method, differs from the true flag
        // the proxy setters use during construction.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasArchivedFeedsIndex, rowIndex, ((HomeRealmProxyInterface)object).realmGet$hasArchivedFeeds(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, native pointer, column info and key column are fetched once
     * for all objects. An object already in the cache is skipped outright, and one already managed
     * by a Realm with the same path only records its row index. Otherwise each object is written
     * as in the single insert, except that single links go through table.setLink instead of
     * Table.nativeSetLink.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Home.class);
        long tableNativePtr = table.getNativeTablePointer();
        HomeColumnInfo columnInfo = (HomeColumnInfo) realm.schema.getColumnInfo(Home.class);
        long pkColumnIndex = table.getPrimaryKey();
        Home object = null;
        while (objects.hasNext()) {
            object = (Home) objects.next();
            // The cache check means an object that appears twice in the iterator is inserted only
            // once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((HomeRealmProxyInterface) object).realmGet$primaryKey();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((HomeRealmProxyInterface) object).realmGet$primaryKey());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((HomeRealmProxyInterface) object).realmGet$primaryKey(), false);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);

                RealmList<Card> cardsList = ((HomeRealmProxyInterface)object).realmGet$cards();
                if (cardsList != null) {
                    long cardsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.cardsIndex, rowIndex);
                    for (Card cardsItem : cardsList) {
                        Long cacheItemIndexcards = cache.get(cardsItem);
                        if (cacheItemIndexcards == null) {
                            cacheItemIndexcards = CardRealmProxy.insert(realm, cardsItem, cache);
                        }
                        LinkView.nativeAdd(cardsNativeLinkViewPtr, cacheItemIndexcards);
                    }
                    LinkView.nativeClose(cardsNativeLinkViewPtr);
                }

                RealmList<Collector> collectorsList = ((HomeRealmProxyInterface)object).realmGet$collectors();
                if (collectorsList != null) {
                    long collectorsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.collectorsIndex, rowIndex);
                    for (Collector collectorsItem : collectorsList) {
                        Long cacheItemIndexcollectors = cache.get(collectorsItem);
                        if (cacheItemIndexcollectors == null) {
                            cacheItemIndexcollectors = CollectorRealmProxy.insert(realm, collectorsItem, cache);
                        }
                        LinkView.nativeAdd(collectorsNativeLinkViewPtr, cacheItemIndexcollectors);
                    }
                    LinkView.nativeClose(collectorsNativeLinkViewPtr);
                }

                RealmList<Reward> rewardsList = ((HomeRealmProxyInterface)object).realmGet$rewards();
                if (rewardsList != null) {
                    long rewardsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.rewardsIndex, rowIndex);
                    for (Reward rewardsItem : rewardsList) {
                        Long cacheItemIndexrewards = cache.get(rewardsItem);
                        if (cacheItemIndexrewards == null) {
                            cacheItemIndexrewards = RewardRealmProxy.insert(realm, rewardsItem, cache);
                        }
                        LinkView.nativeAdd(rewardsNativeLinkViewPtr, cacheItemIndexrewards);
                    }
                    LinkView.nativeClose(rewardsNativeLinkViewPtr);
                }

                RealmList<MessageThread> messageThreadsList = ((HomeRealmProxyInterface)object).realmGet$messageThreads();
                if (messageThreadsList != null) {
                    long messageThreadsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.messageThreadsIndex, rowIndex);
                    for (MessageThread messageThreadsItem : messageThreadsList) {
                        Long cacheItemIndexmessageThreads = cache.get(messageThreadsItem);
                        if (cacheItemIndexmessageThreads == null) {
                            cacheItemIndexmessageThreads = MessageThreadRealmProxy.insert(realm, messageThreadsItem, cache);
                        }
                        LinkView.nativeAdd(messageThreadsNativeLinkViewPtr, cacheItemIndexmessageThreads);
                    }
                    LinkView.nativeClose(messageThreadsNativeLinkViewPtr);
                }

                RealmList<CardSlot> cardSlotsList = ((HomeRealmProxyInterface)object).realmGet$cardSlots();
                if (cardSlotsList != null) {
                    long cardSlotsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.cardSlotsIndex, rowIndex);
                    for (CardSlot cardSlotsItem : cardSlotsList) {
                        Long cacheItemIndexcardSlots = cache.get(cardSlotsItem);
                        if (cacheItemIndexcardSlots == null) {
                            cacheItemIndexcardSlots = CardSlotRealmProxy.insert(realm, cardSlotsItem, cache);
                        }
                        LinkView.nativeAdd(cardSlotsNativeLinkViewPtr, cacheItemIndexcardSlots);
                    }
                    LinkView.nativeClose(cardSlotsNativeLinkViewPtr);
                }

                Pot pot = ((HomeRealmProxyInterface)object).realmGet$pot();
                if (pot != null) {
                    Long cachepot = cache.get(pot);
                    if (cachepot == null) {
                        cachepot = PotRealmProxy.insert(realm, pot, cache);
                    }
                    // In the batch form, single links go through the Table wrapper with the same
                    // false flag rather than through the static native call.
                    table.setLink(columnInfo.potIndex, rowIndex, cachepot, false);
                }

                User user = ((HomeRealmProxyInterface)object).realmGet$user();
                if (user != null) {
                    Long cacheuser = cache.get(user);
                    if (cacheuser == null) {
                        cacheuser = UserRealmProxy.insert(realm, user, cache);
                    }
                    table.setLink(columnInfo.userIndex, rowIndex, cacheuser, false);
                }

                Pot lanvoriaPot = ((HomeRealmProxyInterface)object).realmGet$lanvoriaPot();
                if (lanvoriaPot != null) {
                    Long cachepurcheasePot = cache.get(lanvoriaPot);
                    if (cachepurcheasePot == null) {
                        cachepurcheasePot = PotRealmProxy.insert(realm, lanvoriaPot, cache);
                    }
                    table.setLink(columnInfo.lanvoriaPotIndex, rowIndex, cachepurcheasePot, false);
                }

                RealmList<LoyaltyRewardUsage> loyaltyRewardUsagesList = ((HomeRealmProxyInterface)object).realmGet$loyaltyRewardUsages();
                if (loyaltyRewardUsagesList != null) {
                    long loyaltyRewardUsagesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.loyaltyRewardUsagesIndex, rowIndex);
                    for (LoyaltyRewardUsage loyaltyRewardUsagesItem : loyaltyRewardUsagesList) {
                        Long cacheItemIndexloyaltyRewardUsages = cache.get(loyaltyRewardUsagesItem);
                        if (cacheItemIndexloyaltyRewardUsages == null) {
                            cacheItemIndexloyaltyRewardUsages = LoyaltyRewardUsageRealmProxy.insert(realm, loyaltyRewardUsagesItem, cache);
                        }
                        LinkView.nativeAdd(loyaltyRewardUsagesNativeLinkViewPtr, cacheItemIndexloyaltyRewardUsages);
                    }
                    LinkView.nativeClose(loyaltyRewardUsagesNativeLinkViewPtr);
                }

                RealmList<Transfer> transfersList = ((HomeRealmProxyInterface)object).realmGet$transfers();
                if (transfersList != null) {
                    long transfersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.transfersIndex, rowIndex);
                    for (Transfer transfersItem : transfersList) {
                        Long cacheItemIndextransfers = cache.get(transfersItem);
                        if (cacheItemIndextransfers == null) {
                            cacheItemIndextransfers = TransferRealmProxy.insert(realm, transfersItem, cache);
                        }
                        LinkView.nativeAdd(transfersNativeLinkViewPtr, cacheItemIndextransfers);
                    }
                    LinkView.nativeClose(transfersNativeLinkViewPtr);
                }

                UserFidz userFidz = ((HomeRealmProxyInterface)object).realmGet$userFidz();
                if (userFidz != null) {
                    Long cacheuserFidz = cache.get(userFidz);
                    if (cacheuserFidz == null) {
                        cacheuserFidz = UserFidzRealmProxy.insert(realm, userFidz, cache);
                    }
                    table.setLink(columnInfo.userFidzIndex, rowIndex, cacheuserFidz, false);
                }

                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasArchivedFeedsIndex, rowIndex, ((HomeRealmProxyInterface)object).realmGet$hasArchivedFeeds(), false);
            }
        }
    }

    /**
     * Like insert, but a row with the same key is reused and overwritten: every list is cleared
     * before refilling, and every single link is nullified when the source holds null, so the row
     * ends up matching the source exactly. Linked objects go through their own insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, Home object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Home.class);
        long tableNativePtr = table.getNativeTablePointer();
        HomeColumnInfo columnInfo = (HomeColumnInfo) realm.schema.getColumnInfo(Home.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((HomeRealmProxyInterface) object).realmGet$primaryKey();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((HomeRealmProxyInterface) object).realmGet$primaryKey());
        }
        // A match is simply reused; there is no duplicate-key error here.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(((HomeRealmProxyInterface) object).realmGet$primaryKey(), false);
        }
        // Recorded before the links are written, so a cycle back to this Home reuses this row.
        cache.put(object, rowIndex);

        // The link view is opened and cleared even when the source list is null, so a null list
        // leaves the stored list empty; stored [A, B] with a null source gives [].
        long cardsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.cardsIndex, rowIndex);
        LinkView.nativeClear(cardsNativeLinkViewPtr);
        RealmList<Card> cardsList = ((HomeRealmProxyInterface) object).realmGet$cards();
        if (cardsList != null) {
            for (Card cardsItem : cardsList) {
                Long cacheItemIndexcards = cache.get(cardsItem);
                if (cacheItemIndexcards == null) {
                    cacheItemIndexcards = CardRealmProxy.insertOrUpdate(realm, cardsItem, cache);
                }
                LinkView.nativeAdd(cardsNativeLinkViewPtr, cacheItemIndexcards);
            }
        }
        LinkView.nativeClose(cardsNativeLinkViewPtr);

        long collectorsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.collectorsIndex, rowIndex);
        LinkView.nativeClear(collectorsNativeLinkViewPtr);
        RealmList<Collector> collectorsList = ((HomeRealmProxyInterface) object).realmGet$collectors();
        if (collectorsList != null) {
            for (Collector collectorsItem : collectorsList) {
                Long cacheItemIndexcollectors = cache.get(collectorsItem);
                if (cacheItemIndexcollectors == null) {
                    cacheItemIndexcollectors = CollectorRealmProxy.insertOrUpdate(realm, collectorsItem, cache);
                }
                LinkView.nativeAdd(collectorsNativeLinkViewPtr, cacheItemIndexcollectors);
            }
        }
        LinkView.nativeClose(collectorsNativeLinkViewPtr);

        long rewardsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.rewardsIndex, rowIndex);
        LinkView.nativeClear(rewardsNativeLinkViewPtr);
        RealmList<Reward> rewardsList = ((HomeRealmProxyInterface) object).realmGet$rewards();
        if (rewardsList != null) {
            for (Reward rewardsItem : rewardsList) {
                Long cacheItemIndexrewards = cache.get(rewardsItem);
                if (cacheItemIndexrewards == null) {
                    cacheItemIndexrewards = RewardRealmProxy.insertOrUpdate(realm, rewardsItem, cache);
                }
                LinkView.nativeAdd(rewardsNativeLinkViewPtr, cacheItemIndexrewards);
            }
        }
        LinkView.nativeClose(rewardsNativeLinkViewPtr);

        long messageThreadsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.messageThreadsIndex, rowIndex);
        LinkView.nativeClear(messageThreadsNativeLinkViewPtr);
        RealmList<MessageThread> messageThreadsList = ((HomeRealmProxyInterface) object).realmGet$messageThreads();
        if (messageThreadsList != null) {
            for (MessageThread messageThreadsItem : messageThreadsList) {
                Long cacheItemIndexmessageThreads = cache.get(messageThreadsItem);
                if (cacheItemIndexmessageThreads == null) {
                    cacheItemIndexmessageThreads = MessageThreadRealmProxy.insertOrUpdate(realm, messageThreadsItem, cache);
                }
                LinkView.nativeAdd(messageThreadsNativeLinkViewPtr, cacheItemIndexmessageThreads);
            }
        }
        LinkView.nativeClose(messageThreadsNativeLinkViewPtr);

        long cardSlotsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.cardSlotsIndex, rowIndex);
        LinkView.nativeClear(cardSlotsNativeLinkViewPtr);
        RealmList<CardSlot> cardSlotsList = ((HomeRealmProxyInterface) object).realmGet$cardSlots();
        if (cardSlotsList != null) {
            for (CardSlot cardSlotsItem : cardSlotsList) {
                Long cacheItemIndexcardSlots = cache.get(cardSlotsItem);
                if (cacheItemIndexcardSlots == null) {
                    cacheItemIndexcardSlots = CardSlotRealmProxy.insertOrUpdate(realm, cardSlotsItem, cache);
                }
                LinkView.nativeAdd(cardSlotsNativeLinkViewPtr, cacheItemIndexcardSlots);
            }
        }
        LinkView.nativeClose(cardSlotsNativeLinkViewPtr);

        // Single links follow the same pattern as lists, using the cached row or else a recursive
        // insertOrUpdate; unlike insert, a null source is written as well.
        Pot pot = ((HomeRealmProxyInterface) object).realmGet$pot();
        if (pot != null) {
            Long cachepot = cache.get(pot);
            if (cachepot == null) {
                cachepot = PotRealmProxy.insertOrUpdate(realm, pot, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.potIndex, rowIndex, cachepot, false);
        } else {
            // A null source link clears the stored one, where insert would leave the column
            // untouched.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.potIndex, rowIndex);
        }

        User user = ((HomeRealmProxyInterface) object).realmGet$user();
        if (user != null) {
            Long cacheuser = cache.get(user);
            if (cacheuser == null) {
                cacheuser = UserRealmProxy.insertOrUpdate(realm, user, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, rowIndex, cacheuser, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.userIndex, rowIndex);
        }

        Pot lanvoriaPot = ((HomeRealmProxyInterface) object).realmGet$lanvoriaPot();
        if (lanvoriaPot != null) {
            Long cachepurcheasePot = cache.get(lanvoriaPot);
            if (cachepurcheasePot == null) {
                cachepurcheasePot = PotRealmProxy.insertOrUpdate(realm, lanvoriaPot, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.lanvoriaPotIndex, rowIndex, cachepurcheasePot, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.lanvoriaPotIndex, rowIndex);
        }

        long loyaltyRewardUsagesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.loyaltyRewardUsagesIndex, rowIndex);
        LinkView.nativeClear(loyaltyRewardUsagesNativeLinkViewPtr);
        RealmList<LoyaltyRewardUsage> loyaltyRewardUsagesList = ((HomeRealmProxyInterface) object).realmGet$loyaltyRewardUsages();
        if (loyaltyRewardUsagesList != null) {
            for (LoyaltyRewardUsage loyaltyRewardUsagesItem : loyaltyRewardUsagesList) {
                Long cacheItemIndexloyaltyRewardUsages = cache.get(loyaltyRewardUsagesItem);
                if (cacheItemIndexloyaltyRewardUsages == null) {
                    cacheItemIndexloyaltyRewardUsages = LoyaltyRewardUsageRealmProxy.insertOrUpdate(realm, loyaltyRewardUsagesItem, cache);
                }
                LinkView.nativeAdd(loyaltyRewardUsagesNativeLinkViewPtr, cacheItemIndexloyaltyRewardUsages);
            }
        }
        LinkView.nativeClose(loyaltyRewardUsagesNativeLinkViewPtr);

        long transfersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.transfersIndex, rowIndex);
        LinkView.nativeClear(transfersNativeLinkViewPtr);
        RealmList<Transfer> transfersList = ((HomeRealmProxyInterface) object).realmGet$transfers();
        if (transfersList != null) {
            for (Transfer transfersItem : transfersList) {
                Long cacheItemIndextransfers = cache.get(transfersItem);
                if (cacheItemIndextransfers == null) {
                    cacheItemIndextransfers = TransferRealmProxy.insertOrUpdate(realm, transfersItem, cache);
                }
                LinkView.nativeAdd(transfersNativeLinkViewPtr, cacheItemIndextransfers);
            }
        }
        LinkView.nativeClose(transfersNativeLinkViewPtr);

        UserFidz userFidz = ((HomeRealmProxyInterface) object).realmGet$userFidz();
        if (userFidz != null) {
            Long cacheuserFidz = cache.get(userFidz);
            if (cacheuserFidz == null) {
                cacheuserFidz = UserFidzRealmProxy.insertOrUpdate(realm, userFidz, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userFidzIndex, rowIndex, cacheuserFidz, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.userFidzIndex, rowIndex);
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasArchivedFeedsIndex, rowIndex, ((HomeRealmProxyInterface) object).realmGet$hasArchivedFeeds(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: per-table lookups happen once, cached objects are skipped,
     * objects already managed by a Realm with the same path only record their row index, and all
     * others are written as in the single insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Home.class);
        long tableNativePtr = table.getNativeTablePointer();
        HomeColumnInfo columnInfo = (HomeColumnInfo) realm.schema.getColumnInfo(Home.class);
        long pkColumnIndex = table.getPrimaryKey();
        Home object = null;
        while (objects.hasNext()) {
            object = (Home) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((HomeRealmProxyInterface) object).realmGet$primaryKey();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((HomeRealmProxyInterface) object).realmGet$primaryKey());
                }
                // As in the single form, an existing key reuses its row instead of failing.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((HomeRealmProxyInterface) object).realmGet$primaryKey(), false);
                }
                cache.put(object, rowIndex);

                long cardsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.cardsIndex, rowIndex);
                LinkView.nativeClear(cardsNativeLinkViewPtr);
                RealmList<Card> cardsList = ((HomeRealmProxyInterface) object).realmGet$cards();
                if (cardsList != null) {
                    for (Card cardsItem : cardsList) {
                        Long cacheItemIndexcards = cache.get(cardsItem);
                        if (cacheItemIndexcards == null) {
                            cacheItemIndexcards = CardRealmProxy.insertOrUpdate(realm, cardsItem, cache);
                        }
                        LinkView.nativeAdd(cardsNativeLinkViewPtr, cacheItemIndexcards);
                    }
                }
                LinkView.nativeClose(cardsNativeLinkViewPtr);

                long collectorsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.collectorsIndex, rowIndex);
                LinkView.nativeClear(collectorsNativeLinkViewPtr);
                RealmList<Collector> collectorsList = ((HomeRealmProxyInterface) object).realmGet$collectors();
                if (collectorsList != null) {
                    for (Collector collectorsItem : collectorsList) {
                        Long cacheItemIndexcollectors = cache.get(collectorsItem);
                        if (cacheItemIndexcollectors == null) {
                            cacheItemIndexcollectors = CollectorRealmProxy.insertOrUpdate(realm, collectorsItem, cache);
                        }
                        LinkView.nativeAdd(collectorsNativeLinkViewPtr, cacheItemIndexcollectors);
                    }
                }
                LinkView.nativeClose(collectorsNativeLinkViewPtr);

                long rewardsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.rewardsIndex, rowIndex);
                LinkView.nativeClear(rewardsNativeLinkViewPtr);
                RealmList<Reward> rewardsList = ((HomeRealmProxyInterface) object).realmGet$rewards();
                if (rewardsList != null) {
                    for (Reward rewardsItem : rewardsList) {
                        Long cacheItemIndexrewards = cache.get(rewardsItem);
                        if (cacheItemIndexrewards == null) {
                            cacheItemIndexrewards = RewardRealmProxy.insertOrUpdate(realm, rewardsItem, cache);
                        }
                        LinkView.nativeAdd(rewardsNativeLinkViewPtr, cacheItemIndexrewards);
                    }
                }
                LinkView.nativeClose(rewardsNativeLinkViewPtr);

                long messageThreadsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.messageThreadsIndex, rowIndex);
                LinkView.nativeClear(messageThreadsNativeLinkViewPtr);
                RealmList<MessageThread> messageThreadsList = ((HomeRealmProxyInterface) object).realmGet$messageThreads();
                if (messageThreadsList != null) {
                    for (MessageThread messageThreadsItem : messageThreadsList) {
                        Long cacheItemIndexmessageThreads = cache.get(messageThreadsItem);
                        if (cacheItemIndexmessageThreads == null) {
                            cacheItemIndexmessageThreads = MessageThreadRealmProxy.insertOrUpdate(realm, messageThreadsItem, cache);
                        }
                        LinkView.nativeAdd(messageThreadsNativeLinkViewPtr, cacheItemIndexmessageThreads);
                    }
                }
                LinkView.nativeClose(messageThreadsNativeLinkViewPtr);

                long cardSlotsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.cardSlotsIndex, rowIndex);
                LinkView.nativeClear(cardSlotsNativeLinkViewPtr);
                RealmList<CardSlot> cardSlotsList = ((HomeRealmProxyInterface) object).realmGet$cardSlots();
                if (cardSlotsList != null) {
                    for (CardSlot cardSlotsItem : cardSlotsList) {
                        Long cacheItemIndexcardSlots = cache.get(cardSlotsItem);
                        if (cacheItemIndexcardSlots == null) {
                            cacheItemIndexcardSlots = CardSlotRealmProxy.insertOrUpdate(realm, cardSlotsItem, cache);
                        }
                        LinkView.nativeAdd(cardSlotsNativeLinkViewPtr, cacheItemIndexcardSlots);
                    }
                }
                LinkView.nativeClose(cardSlotsNativeLinkViewPtr);

                Pot pot = ((HomeRealmProxyInterface) object).realmGet$pot();
                if (pot != null) {
                    Long cachepot = cache.get(pot);
                    if (cachepot == null) {
                        cachepot = PotRealmProxy.insertOrUpdate(realm, pot, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.potIndex, rowIndex, cachepot, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.potIndex, rowIndex);
                }

                User user = ((HomeRealmProxyInterface) object).realmGet$user();
                if (user != null) {
                    Long cacheuser = cache.get(user);
                    if (cacheuser == null) {
                        cacheuser = UserRealmProxy.insertOrUpdate(realm, user, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, rowIndex, cacheuser, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.userIndex, rowIndex);
                }

                Pot lanvoriaPot = ((HomeRealmProxyInterface) object).realmGet$lanvoriaPot();
                if (lanvoriaPot != null) {
                    Long cachepurcheasePot = cache.get(lanvoriaPot);
                    if (cachepurcheasePot == null) {
                        cachepurcheasePot = PotRealmProxy.insertOrUpdate(realm, lanvoriaPot, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.lanvoriaPotIndex, rowIndex, cachepurcheasePot, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.lanvoriaPotIndex, rowIndex);
                }

                long loyaltyRewardUsagesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.loyaltyRewardUsagesIndex, rowIndex);
                LinkView.nativeClear(loyaltyRewardUsagesNativeLinkViewPtr);
                RealmList<LoyaltyRewardUsage> loyaltyRewardUsagesList = ((HomeRealmProxyInterface) object).realmGet$loyaltyRewardUsages();
                if (loyaltyRewardUsagesList != null) {
                    for (LoyaltyRewardUsage loyaltyRewardUsagesItem : loyaltyRewardUsagesList) {
                        Long cacheItemIndexloyaltyRewardUsages = cache.get(loyaltyRewardUsagesItem);
                        if (cacheItemIndexloyaltyRewardUsages == null) {
                            cacheItemIndexloyaltyRewardUsages = LoyaltyRewardUsageRealmProxy.insertOrUpdate(realm, loyaltyRewardUsagesItem, cache);
                        }
                        LinkView.nativeAdd(loyaltyRewardUsagesNativeLinkViewPtr, cacheItemIndexloyaltyRewardUsages);
                    }
                }
                LinkView.nativeClose(loyaltyRewardUsagesNativeLinkViewPtr);

                long transfersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.transfersIndex, rowIndex);
                LinkView.nativeClear(transfersNativeLinkViewPtr);
                RealmList<Transfer> transfersList = ((HomeRealmProxyInterface) object).realmGet$transfers();
                if (transfersList != null) {
                    for (Transfer transfersItem : transfersList) {
                        Long cacheItemIndextransfers = cache.get(transfersItem);
                        if (cacheItemIndextransfers == null) {
                            cacheItemIndextransfers = TransferRealmProxy.insertOrUpdate(realm, transfersItem, cache);
                        }
                        LinkView.nativeAdd(transfersNativeLinkViewPtr, cacheItemIndextransfers);
                    }
                }
                LinkView.nativeClose(transfersNativeLinkViewPtr);

                UserFidz userFidz = ((HomeRealmProxyInterface) object).realmGet$userFidz();
                if (userFidz != null) {
                    Long cacheuserFidz = cache.get(userFidz);
                    if (cacheuserFidz == null) {
                        cacheuserFidz = UserFidzRealmProxy.insertOrUpdate(realm, userFidz, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.userFidzIndex, rowIndex, cacheuserFidz, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.userFidzIndex, rowIndex);
                }

                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasArchivedFeedsIndex, rowIndex, ((HomeRealmProxyInterface) object).realmGet$hasArchivedFeeds(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed Home, following links down to maxDepth. When
     * currentDepth equals maxDepth every list is set to null, while each single link is still
     * passed on with currentDepth + 1, leaving the cutoff to the linked class's own
     * createDetachedCopy. Example: with maxDepth 0 the copy keeps primaryKey and hasArchivedFeeds,
     * and all seven lists are null.
     */
    public static Home createDetachedCopy(Home realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A depth past maxDepth returns null, so a call made with currentDepth + 1 from a depth
        // already equal to maxDepth gets no copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Home unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Home)cachedObject.object;
            } else {
                // A cached copy reached again at a shallower depth is refilled from here, so links
                // cut off during the deeper visit are copied this time; minDepth records the
                // shallowest depth. Example: first met at depth 3 with maxDepth 3, its lists were
                // null; met again at depth 1, its lists are rebuilt.
                unmanagedObject = (Home)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // The copy is cached before any field is filled, so a cycle that returns to this Home
            // during the link copies gets this same object instead of recursing without end.
            unmanagedObject = new Home();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        HomeRealmProxyInterface unmanagedCopy = (HomeRealmProxyInterface) unmanagedObject;
        HomeRealmProxyInterface realmSource = (HomeRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$primaryKey(realmSource.realmGet$primaryKey());

        // Deep copy of cards
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$cards(null);
        } else {
            RealmList<Card> managedcardsList = realmSource.realmGet$cards();
            RealmList<Card> unmanagedcardsList = new RealmList<Card>();
            // The empty list is attached to the copy before it is filled, and the managed list's
            // size is read once before the loop.
            unmanagedCopy.realmSet$cards(unmanagedcardsList);
            int nextDepth = currentDepth + 1;
            int size = managedcardsList.size();
            for (int i = 0; i < size; i++) {
                // Each item is copied one level deeper with the same cache.
                Card item = CardRealmProxy.createDetachedCopy(managedcardsList.get(i), nextDepth, maxDepth, cache);
                unmanagedcardsList.add(item);
            }
        }

        // Deep copy of collectors
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$collectors(null);
        } else {
            RealmList<Collector> managedcollectorsList = realmSource.realmGet$collectors();
            RealmList<Collector> unmanagedcollectorsList = new RealmList<Collector>();
            unmanagedCopy.realmSet$collectors(unmanagedcollectorsList);
            int nextDepth = currentDepth + 1;
            int size = managedcollectorsList.size();
            for (int i = 0; i < size; i++) {
                Collector item = CollectorRealmProxy.createDetachedCopy(managedcollectorsList.get(i), nextDepth, maxDepth, cache);
                unmanagedcollectorsList.add(item);
            }
        }

        // Deep copy of rewards
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$rewards(null);
        } else {
            RealmList<Reward> managedrewardsList = realmSource.realmGet$rewards();
            RealmList<Reward> unmanagedrewardsList = new RealmList<Reward>();
            unmanagedCopy.realmSet$rewards(unmanagedrewardsList);
            int nextDepth = currentDepth + 1;
            int size = managedrewardsList.size();
            for (int i = 0; i < size; i++) {
                Reward item = RewardRealmProxy.createDetachedCopy(managedrewardsList.get(i), nextDepth, maxDepth, cache);
                unmanagedrewardsList.add(item);
            }
        }

        // Deep copy of messageThreads
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$messageThreads(null);
        } else {
            RealmList<MessageThread> managedmessageThreadsList = realmSource.realmGet$messageThreads();
            RealmList<MessageThread> unmanagedmessageThreadsList = new RealmList<MessageThread>();
            unmanagedCopy.realmSet$messageThreads(unmanagedmessageThreadsList);
            int nextDepth = currentDepth + 1;
            int size = managedmessageThreadsList.size();
            for (int i = 0; i < size; i++) {
                MessageThread item = MessageThreadRealmProxy.createDetachedCopy(managedmessageThreadsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmessageThreadsList.add(item);
            }
        }

        // Deep copy of cardSlots
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$cardSlots(null);
        } else {
            RealmList<CardSlot> managedcardSlotsList = realmSource.realmGet$cardSlots();
            RealmList<CardSlot> unmanagedcardSlotsList = new RealmList<CardSlot>();
            unmanagedCopy.realmSet$cardSlots(unmanagedcardSlotsList);
            int nextDepth = currentDepth + 1;
            int size = managedcardSlotsList.size();
            for (int i = 0; i < size; i++) {
                CardSlot item = CardSlotRealmProxy.createDetachedCopy(managedcardSlotsList.get(i), nextDepth, maxDepth, cache);
                unmanagedcardSlotsList.add(item);
            }
        }

        // Deep copy of pot
        unmanagedCopy.realmSet$pot(PotRealmProxy.createDetachedCopy(realmSource.realmGet$pot(), currentDepth + 1, maxDepth, cache));

        // Deep copy of user
        unmanagedCopy.realmSet$user(UserRealmProxy.createDetachedCopy(realmSource.realmGet$user(), currentDepth + 1, maxDepth, cache));

        // Deep copy of lanvoriaPot
        unmanagedCopy.realmSet$lanvoriaPot(PotRealmProxy.createDetachedCopy(realmSource.realmGet$lanvoriaPot(), currentDepth + 1, maxDepth, cache));

        // Deep copy of loyaltyRewardUsages
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$loyaltyRewardUsages(null);
        } else {
            RealmList<LoyaltyRewardUsage> managedloyaltyRewardUsagesList = realmSource.realmGet$loyaltyRewardUsages();
            RealmList<LoyaltyRewardUsage> unmanagedloyaltyRewardUsagesList = new RealmList<LoyaltyRewardUsage>();
            unmanagedCopy.realmSet$loyaltyRewardUsages(unmanagedloyaltyRewardUsagesList);
            int nextDepth = currentDepth + 1;
            int size = managedloyaltyRewardUsagesList.size();
            for (int i = 0; i < size; i++) {
                LoyaltyRewardUsage item = LoyaltyRewardUsageRealmProxy.createDetachedCopy(managedloyaltyRewardUsagesList.get(i), nextDepth, maxDepth, cache);
                unmanagedloyaltyRewardUsagesList.add(item);
            }
        }

        // Deep copy of transfers
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$transfers(null);
        } else {
            RealmList<Transfer> managedtransfersList = realmSource.realmGet$transfers();
            RealmList<Transfer> unmanagedtransfersList = new RealmList<Transfer>();
            unmanagedCopy.realmSet$transfers(unmanagedtransfersList);
            int nextDepth = currentDepth + 1;
            int size = managedtransfersList.size();
            for (int i = 0; i < size; i++) {
                Transfer item = TransferRealmProxy.createDetachedCopy(managedtransfersList.get(i), nextDepth, maxDepth, cache);
                unmanagedtransfersList.add(item);
            }
        }

        // Deep copy of userFidz
        unmanagedCopy.realmSet$userFidz(UserFidzRealmProxy.createDetachedCopy(realmSource.realmGet$userFidz(), currentDepth + 1, maxDepth, cache));
        // Plain values are copied at every depth, so even a copy at maxDepth keeps primaryKey and
        // hasArchivedFeeds.
        unmanagedCopy.realmSet$hasArchivedFeeds(realmSource.realmGet$hasArchivedFeeds());

        return unmanagedObject;
    }

    /**
     * Overwrites every field of the managed realmObject except the key with newObject's values and
     * returns it. Lists are cleared and refilled, so the target ends with exactly the source's
     * elements; single links are replaced or cleared. Nested objects go through copyOrUpdate with
     * update forced to true, so their existing rows are updated as well.
     */
    static Home update(Realm realm, Home realmObject, Home newObject, Map<RealmModel, RealmObjectProxy> cache) {
        HomeRealmProxyInterface realmObjectTarget = (HomeRealmProxyInterface) realmObject;
        HomeRealmProxyInterface realmObjectSource = (HomeRealmProxyInterface) newObject;
        RealmList<Card> cardsList = realmObjectSource.realmGet$cards();
        RealmList<Card> cardsRealmList = realmObjectTarget.realmGet$cards();
        // The target list is cleared even when the source list is null, which leaves it empty.
        cardsRealmList.clear();
        if (cardsList != null) {
            for (int i = 0; i < cardsList.size(); i++) {
                Card item = (Card) cache.get(cardsList.get(i));
                if (item != null) {
                    cardsRealmList.add(item);
                } else {
                    cardsRealmList.add(CardRealmProxy.copyOrUpdate(realm, cardsList.get(i), true, cache));
                }
            }
        }

        RealmList<Collector> collectorsList = realmObjectSource.realmGet$collectors();
        RealmList<Collector> collectorsRealmList = realmObjectTarget.realmGet$collectors();
        collectorsRealmList.clear();
        if (collectorsList != null) {
            for (int i = 0; i < collectorsList.size(); i++) {
                Collector item = (Collector) cache.get(collectorsList.get(i));
                if (item != null) {
                    collectorsRealmList.add(item);
                } else {
                    collectorsRealmList.add(CollectorRealmProxy.copyOrUpdate(realm, collectorsList.get(i), true, cache));
                }
            }
        }

        RealmList<Reward> rewardsList = realmObjectSource.realmGet$rewards();
        RealmList<Reward> rewardsRealmList = realmObjectTarget.realmGet$rewards();
        rewardsRealmList.clear();
        if (rewardsList != null) {
            for (int i = 0; i < rewardsList.size(); i++) {
                Reward item = (Reward) cache.get(rewardsList.get(i));
                if (item != null) {
                    rewardsRealmList.add(item);
                } else {
                    rewardsRealmList.add(RewardRealmProxy.copyOrUpdate(realm, rewardsList.get(i), true, cache));
                }
            }
        }

        RealmList<MessageThread> messageThreadsList = realmObjectSource.realmGet$messageThreads();
        RealmList<MessageThread> messageThreadsRealmList = realmObjectTarget.realmGet$messageThreads();
        messageThreadsRealmList.clear();
        if (messageThreadsList != null) {
            for (int i = 0; i < messageThreadsList.size(); i++) {
                MessageThread item = (MessageThread) cache.get(messageThreadsList.get(i));
                if (item != null) {
                    messageThreadsRealmList.add(item);
                } else {
                    messageThreadsRealmList.add(MessageThreadRealmProxy.copyOrUpdate(realm, messageThreadsList.get(i), true, cache));
                }
            }
        }

        RealmList<CardSlot> cardSlotsList = realmObjectSource.realmGet$cardSlots();
        RealmList<CardSlot> cardSlotsRealmList = realmObjectTarget.realmGet$cardSlots();
        cardSlotsRealmList.clear();
        if (cardSlotsList != null) {
            for (int i = 0; i < cardSlotsList.size(); i++) {
                CardSlot item = (CardSlot) cache.get(cardSlotsList.get(i));
                if (item != null) {
                    cardSlotsRealmList.add(item);
                } else {
                    cardSlotsRealmList.add(CardSlotRealmProxy.copyOrUpdate(realm, cardSlotsList.get(i), true, cache));
                }
            }
        }

        // Replacing the Pot only relinks; the Pot row that was linked before stays in its table.
        Pot potObj = realmObjectSource.realmGet$pot();
        if (potObj != null) {
            Pot cachepot = (Pot) cache.get(potObj);
            if (cachepot != null) {
                realmObjectTarget.realmSet$pot(cachepot);
            } else {
                realmObjectTarget.realmSet$pot(PotRealmProxy.copyOrUpdate(realm, potObj, true, cache));
            }
        } else {
            realmObjectTarget.realmSet$pot(null);
        }

        User userObj = realmObjectSource.realmGet$user();
        if (userObj != null) {
            User cacheuser = (User) cache.get(userObj);
            if (cacheuser != null) {
                realmObjectTarget.realmSet$user(cacheuser);
            } else {
                realmObjectTarget.realmSet$user(UserRealmProxy.copyOrUpdate(realm, userObj, true, cache));
            }
        } else {
            realmObjectTarget.realmSet$user(null);
        }

        Pot lanvoriaPotObj = realmObjectSource.realmGet$lanvoriaPot();
        if (lanvoriaPotObj != null) {
            Pot cachepurcheasePot = (Pot) cache.get(lanvoriaPotObj);
            if (cachepurcheasePot != null) {
                realmObjectTarget.realmSet$lanvoriaPot(cachepurcheasePot);
            } else {
                realmObjectTarget.realmSet$lanvoriaPot(PotRealmProxy.copyOrUpdate(realm, lanvoriaPotObj, true, cache));
            }
        } else {
            realmObjectTarget.realmSet$lanvoriaPot(null);
        }

        RealmList<LoyaltyRewardUsage> loyaltyRewardUsagesList = realmObjectSource.realmGet$loyaltyRewardUsages();
        RealmList<LoyaltyRewardUsage> loyaltyRewardUsagesRealmList = realmObjectTarget.realmGet$loyaltyRewardUsages();
        loyaltyRewardUsagesRealmList.clear();
        if (loyaltyRewardUsagesList != null) {
            for (int i = 0; i < loyaltyRewardUsagesList.size(); i++) {
                LoyaltyRewardUsage item = (LoyaltyRewardUsage) cache.get(loyaltyRewardUsagesList.get(i));
                if (item != null) {
                    loyaltyRewardUsagesRealmList.add(item);
                } else {
                    loyaltyRewardUsagesRealmList.add(LoyaltyRewardUsageRealmProxy.copyOrUpdate(realm, loyaltyRewardUsagesList.get(i), true, cache));
                }
            }
        }

        RealmList<Transfer> transfersList = realmObjectSource.realmGet$transfers();
        RealmList<Transfer> transfersRealmList = realmObjectTarget.realmGet$transfers();
        transfersRealmList.clear();
        if (transfersList != null) {
            for (int i = 0; i < transfersList.size(); i++) {
                Transfer item = (Transfer) cache.get(transfersList.get(i));
                if (item != null) {
                    transfersRealmList.add(item);
                } else {
                    transfersRealmList.add(TransferRealmProxy.copyOrUpdate(realm, transfersList.get(i), true, cache));
                }
            }
        }

        UserFidz userFidzObj = realmObjectSource.realmGet$userFidz();
        if (userFidzObj != null) {
            UserFidz cacheuserFidz = (UserFidz) cache.get(userFidzObj);
            if (cacheuserFidz != null) {
                realmObjectTarget.realmSet$userFidz(cacheuserFidz);
            } else {
                realmObjectTarget.realmSet$userFidz(UserFidzRealmProxy.copyOrUpdate(realm, userFidzObj, true, cache));
            }
        } else {
            realmObjectTarget.realmSet$userFidz(null);
        }

        // The key is not copied, since realmObject was found by that key and realmSet$primaryKey
        // throws on a finished object.
        realmObjectTarget.realmSet$hasArchivedFeeds(realmObjectSource.realmGet$hasArchivedFeeds());
        return realmObject;
    }

    /**
     * Returns "Invalid object" for a deleted object or a closed Realm instead of letting the
     * getters throw. Lists show only their size and links only their type name or null, so the
     * output never walks the object graph; for example "Home =
     * [{primaryKey:5},{cards:RealmList<Card>[2]},...,{hasArchivedFeeds:true}]".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Home = [");
        stringBuilder.append("{primaryKey:");
        stringBuilder.append(realmGet$primaryKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cards:");
        // Calling a list getter here builds and caches that RealmList if this proxy had not built
        // it yet.
        stringBuilder.append("RealmList<Card>[").append(realmGet$cards().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{collectors:");
        stringBuilder.append("RealmList<Collector>[").append(realmGet$collectors().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rewards:");
        stringBuilder.append("RealmList<Reward>[").append(realmGet$rewards().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messageThreads:");
        stringBuilder.append("RealmList<MessageThread>[").append(realmGet$messageThreads().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cardSlots:");
        stringBuilder.append("RealmList<CardSlot>[").append(realmGet$cardSlots().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pot:");
        // Single links print only whether they are set, so a linked object's own toString is never
        // called.
        stringBuilder.append(realmGet$pot() != null ? "Pot" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user:");
        stringBuilder.append(realmGet$user() != null ? "User" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lanvoriaPot:");
        stringBuilder.append(realmGet$lanvoriaPot() != null ? "Pot" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{loyaltyRewardUsages:");
        stringBuilder.append("RealmList<LoyaltyRewardUsage>[").append(realmGet$loyaltyRewardUsages().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{transfers:");
        stringBuilder.append("RealmList<Transfer>[").append(realmGet$transfers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userFidz:");
        stringBuilder.append(realmGet$userFidz() != null ? "UserFidz" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasArchivedFeeds:");
        stringBuilder.append(realmGet$hasArchivedFeeds());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state to the setters and static methods, which compare its Realm instance
     * and read its row index.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and row index, the same three values equals compares, so
     * equal proxies hash alike. The upper and lower 32 bits of the row index are XORed before
     * narrowing to int; for row 5 that term is just 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in a Realm
     * with the same path, even if they are different Java objects. The getClass comparison means a
     * plain Home never equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HomeRealmProxy aHome = (HomeRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aHome.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aHome.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
                return false;

        // A row index is only comparable within one table, which is why the path and table name
        // are checked before it.
        if (proxyState.getRow$realm().getIndex() != aHome.proxyState.getRow$realm().getIndex())
                return false;

        return true;
    }

}
