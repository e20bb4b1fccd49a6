/*
 * Routes Realm's schema and object operations for the 41 model classes registered in MODEL_CLASSES
 * to the static helpers of each class's matching proxy, so one RealmProxyMediator can serve all of
 * them. Every dispatching method walks the same if-else chain of exact Class.equals tests, in the
 * order the set is filled, and passes its arguments unchanged to the single proxy that matches. A
 * class with no branch falls through to the exception built by getMissingProxyClassException, so
 * no method returns null for an unknown class. Methods that receive an object instead of a Class
 * first recover the model class, stepping up to the superclass when the object is a
 * RealmObjectProxy. The only shared state is the immutable MODEL_CLASSES set and, inside
 * newInstance, the object context taken from BaseRealm, which is filled before a proxy is
 * constructed and cleared afterwards.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation registers this mediator as a Realm module, and each abstract mediator operation
 * is met by class dispatch alone. The class declares no instance fields, so one instance can
 * answer any number of calls; the static set below is the only data it owns. Any change to the
 * list of models has to be mirrored in the set and in every chain, or the missing class will reach
 * an else branch and throw.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Fixed registry of the model classes this mediator answers for. getModelClasses hands out
     * this exact set, and each class in it is expected to have a branch in every dispatch chain
     * below; a class present here but absent from one chain would pass that method's checks and
     * still end at the else branch with the missing-proxy exception.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Built as a plain HashSet first and only published once complete, so the add calls can
        // run while the field itself is never exposed in a modifiable form. HashSet iteration
        // order is not insertion order, so code iterating getModelClasses must not rely on the
        // sequence written below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>();
        // The add calls follow the same sequence as the if-else chains in every method, which
        // makes it easy to check that each registered class has its branch: ProgramReward is first
        // here and first in each chain, and the last add here is also the last branch before each
        // else.
        modelClasses.add(com.lanvoria.fidmarques.models.ProgramReward.class);
        modelClasses.add(com.lanvoria.fidmarques.models.PuzzlePiece.class);
        modelClasses.add(com.lanvoria.fidmarques.models.WhatNowButton.class);
        modelClasses.add(com.lanvoria.fidmarques.models.RewardCategory.class);
        // RealmDouble comes from a separate primitives package but is registered like any
        // top-level model; the primitives RealmBoolean, RealmString, RealmLong and RealmInteger
        // further down are treated the same way, each getting its own table, schema entry and
        // proxy through the ordinary dispatch.
        modelClasses.add(com.lanvoria.fidmarques.models.primitives.RealmDouble.class);
        modelClasses.add(com.lanvoria.fidmarques.models.LoyaltyProgramPreference.class);
        modelClasses.add(com.lanvoria.fidmarques.models.PotRefund.class);
        modelClasses.add(com.lanvoria.fidmarques.models.PaypalAccount.class);
        modelClasses.add(com.lanvoria.fidmarques.models.HighlightData.class);
        modelClasses.add(com.lanvoria.fidmarques.models.LoyaltyProgramPrecision.class);
        modelClasses.add(com.lanvoria.fidmarques.models.Highlight.class);
        modelClasses.add(com.lanvoria.fidmarques.models.Lifecycle.class);
        modelClasses.add(com.lanvoria.fidmarques.models.MessageThread.class);
        // User is a distinct entry from every other class whose name contains the same word; the
        // set holds Class objects, so equality is by class identity and a second add of the same
        // class would simply be ignored without error.
        modelClasses.add(com.lanvoria.fidmarques.models.User.class);
        modelClasses.add(com.lanvoria.fidmarques.models.CollectorReward.class);
        modelClasses.add(com.lanvoria.fidmarques.models.Home.class);
        modelClasses.add(com.lanvoria.fidmarques.models.Transfer.class);
        modelClasses.add(com.lanvoria.fidmarques.models.OtherAppPotRefund.class);
        modelClasses.add(com.lanvoria.fidmarques.models.FlavorComposition.class);
        // Pot, PotRefund and OtherAppPotRefund share part of their names but are three separate
        // Class objects and three separate entries, each dispatched by its own branch in every
        // method below.
        modelClasses.add(com.lanvoria.fidmarques.models.Pot.class);
        modelClasses.add(com.lanvoria.fidmarques.models.WaitingReceipt.class);
        modelClasses.add(com.lanvoria.fidmarques.models.Program.class);
        // Card is the 23rd add here and the 23rd branch in each chain, which is why a Card call
        // costs 22 failed equals tests before it matches.
        modelClasses.add(com.lanvoria.fidmarques.models.Card.class);
        modelClasses.add(com.lanvoria.fidmarques.models.PreviousCollector.class);
        modelClasses.add(com.lanvoria.fidmarques.models.Reward.class);
        modelClasses.add(com.lanvoria.fidmarques.models.LoyaltyRewardUsage.class);
        modelClasses.add(com.lanvoria.fidmarques.models.UserFidz.class);
        modelClasses.add(com.lanvoria.fidmarques.models.BankAccount.class);
        modelClasses.add(com.lanvoria.fidmarques.models.MessageAction.class);
        modelClasses.add(com.lanvoria.fidmarques.models.LanvoRiaApp.class);
        modelClasses.add(com.lanvoria.fidmarques.models.Brand.class);
        modelClasses.add(com.lanvoria.fidmarques.models.primitives.RealmBoolean.class);
        modelClasses.add(com.lanvoria.fidmarques.models.primitives.RealmString.class);
        modelClasses.add(com.lanvoria.fidmarques.models.primitives.RealmLong.class);
        modelClasses.add(com.lanvoria.fidmarques.models.Collector.class);
        modelClasses.add(com.lanvoria.fidmarques.models.ActionButton.class);
        modelClasses.add(com.lanvoria.fidmarques.models.NotificationMessage.class);
        modelClasses.add(com.lanvoria.fidmarques.models.primitives.RealmInteger.class);
        modelClasses.add(com.lanvoria.fidmarques.models.CardSlot.class);
        modelClasses.add(com.lanvoria.fidmarques.models.Flavor.class);
        // Forty-first and last entry; each chain below also ends with this class just before its
        // else branch, so calls for it walk the full length of 41 equals tests.
        modelClasses.add(com.lanvoria.fidmarques.models.LanvoriaPot.class);
        // unmodifiableSet wraps the HashSet rather than copying it, but the only other reference
        // to the backing set is the local variable, which goes out of scope when this block ends.
        // After class initialisation the registered classes cannot change, and add or remove on
        // the returned view throws UnsupportedOperationException.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Creates the table for one model class by delegating to the matching proxy's static initTable
     * with the shared realm. The Table returned is whatever the proxy produced; this method
     * neither inspects nor caches it, so each call goes back to the proxy.
     */
    @Override
    public Table createTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        // Runs before any comparison so that whatever argument checking the base mediator performs
        // happens first. The chain itself has no null handling: if a null clazz got past this
        // call, the first clazz.equals would throw NullPointerException because clazz is the
        // receiver.
        checkClass(clazz);

        // Class.equals compares class identity, not instanceof, so a subclass of ProgramReward
        // matches neither this branch nor any other and ends at the else. Worked case: clazz =
        // Card.class fails the first 22 tests and matches the 23rd, returning
        // CardRealmProxy.initTable(sharedRealm).
        if (clazz.equals(com.lanvoria.fidmarques.models.ProgramReward.class)) {
            // Only sharedRealm is forwarded; no schema, column list or table name travels from
            // this mediator, so the table's layout comes entirely from the proxy side.
            return io.realm.ProgramRewardRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PuzzlePiece.class)) {
            return io.realm.PuzzlePieceRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.WhatNowButton.class)) {
            return io.realm.WhatNowButtonRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.RewardCategory.class)) {
            return io.realm.RewardCategoryRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmDouble.class)) {
            // The fully qualified names in each test keep a primitives-package class apart from
            // any model with the same simple name in another package; RealmDouble is matched only
            // by its full name here.
            return io.realm.RealmDoubleRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPreference.class)) {
            return io.realm.LoyaltyProgramPreferenceRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PotRefund.class)) {
            return io.realm.PotRefundRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PaypalAccount.class)) {
            return io.realm.PaypalAccountRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.HighlightData.class)) {
            return io.realm.HighlightDataRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPrecision.class)) {
            return io.realm.LoyaltyProgramPrecisionRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Highlight.class)) {
            return io.realm.HighlightRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Lifecycle.class)) {
            return io.realm.LifecycleRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageThread.class)) {
            return io.realm.MessageThreadRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.User.class)) {
            return io.realm.UserRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.CollectorReward.class)) {
            return io.realm.CollectorRewardRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Home.class)) {
            return io.realm.HomeRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Transfer.class)) {
            return io.realm.TransferRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.OtherAppPotRefund.class)) {
            return io.realm.OtherAppPotRefundRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.FlavorComposition.class)) {
            return io.realm.FlavorCompositionRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Pot.class)) {
            // Pot is tested after PotRefund and OtherAppPotRefund. Because each test is exact
            // equality, the order among these similarly named classes never changes which branch
            // wins, only how many comparisons run first: 19 for Pot.
            return io.realm.PotRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.WaitingReceipt.class)) {
            return io.realm.WaitingReceiptRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Program.class)) {
            return io.realm.ProgramRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Card.class)) {
            return io.realm.CardRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PreviousCollector.class)) {
            return io.realm.PreviousCollectorRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Reward.class)) {
            return io.realm.RewardRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyRewardUsage.class)) {
            return io.realm.LoyaltyRewardUsageRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.UserFidz.class)) {
            return io.realm.UserFidzRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.BankAccount.class)) {
            return io.realm.BankAccountRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageAction.class)) {
            return io.realm.MessageActionRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoRiaApp.class)) {
            return io.realm.LanvoRiaAppRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Brand.class)) {
            return io.realm.BrandRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmBoolean.class)) {
            return io.realm.RealmBooleanRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmString.class)) {
            return io.realm.RealmStringRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmLong.class)) {
            return io.realm.RealmLongRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Collector.class)) {
            return io.realm.CollectorRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.ActionButton.class)) {
            return io.realm.ActionButtonRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.NotificationMessage.class)) {
            return io.realm.NotificationMessageRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmInteger.class)) {
            return io.realm.RealmIntegerRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.CardSlot.class)) {
            return io.realm.CardSlotRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Flavor.class)) {
            return io.realm.FlavorRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoriaPot.class)) {
            // Reached only after 40 failed comparisons, making this the slowest known class to
            // dispatch in this method.
            return io.realm.LanvoriaPotRealmProxy.initTable(sharedRealm);
        } else {
            // Reached when clazz passed checkClass but equals none of the 41 registered classes,
            // for example a model class outside this module or a subclass of a registered model.
            // The exception comes from the base class and is thrown here, so createTable never
            // returns null.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Describes one model class inside the given RealmSchema by delegating to the matching proxy's
     * static createRealmObjectSchema; the RealmObjectSchema returned comes straight from the proxy
     * without change.
     */
    @Override
    public RealmObjectSchema createRealmObjectSchema(Class<? extends RealmModel> clazz, RealmSchema realmSchema) {
        // Same guard as in createTable, placed ahead of the chain so an argument the base mediator
        // rejects never reaches a proxy method.
        checkClass(clazz);

        // Worked case: clazz = ProgramReward.class matches on the first test, so only one equals
        // call runs before ProgramRewardRealmProxy.createRealmObjectSchema(realmSchema) is
        // invoked.
        if (clazz.equals(com.lanvoria.fidmarques.models.ProgramReward.class)) {
            // The proxy receives the RealmSchema it is to describe the class in; this mediator
            // keeps no reference to the schema after the call returns.
            return io.realm.ProgramRewardRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PuzzlePiece.class)) {
            return io.realm.PuzzlePieceRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.WhatNowButton.class)) {
            return io.realm.WhatNowButtonRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.RewardCategory.class)) {
            return io.realm.RewardCategoryRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmDouble.class)) {
            // RealmDouble's schema is built by its own proxy just like a full model's, so a
            // primitives wrapper appears in realmSchema as an ordinary class.
            return io.realm.RealmDoubleRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPreference.class)) {
            return io.realm.LoyaltyProgramPreferenceRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PotRefund.class)) {
            return io.realm.PotRefundRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PaypalAccount.class)) {
            return io.realm.PaypalAccountRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.HighlightData.class)) {
            return io.realm.HighlightDataRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPrecision.class)) {
            return io.realm.LoyaltyProgramPrecisionRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Highlight.class)) {
            return io.realm.HighlightRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Lifecycle.class)) {
            return io.realm.LifecycleRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageThread.class)) {
            return io.realm.MessageThreadRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.User.class)) {
            // Only User.class itself is routed here; a class deriving from User would not match
            // and would reach the else branch below.
            return io.realm.UserRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.CollectorReward.class)) {
            return io.realm.CollectorRewardRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Home.class)) {
            return io.realm.HomeRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Transfer.class)) {
            return io.realm.TransferRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.OtherAppPotRefund.class)) {
            return io.realm.OtherAppPotRefundRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.FlavorComposition.class)) {
            return io.realm.FlavorCompositionRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Pot.class)) {
            return io.realm.PotRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.WaitingReceipt.class)) {
            return io.realm.WaitingReceiptRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Program.class)) {
            return io.realm.ProgramRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Card.class)) {
            // Worked case: createRealmObjectSchema(Card.class, schema) passes checkClass, fails 22
            // comparisons and returns CardRealmProxy.createRealmObjectSchema(schema).
            return io.realm.CardRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PreviousCollector.class)) {
            return io.realm.PreviousCollectorRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Reward.class)) {
            return io.realm.RewardRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyRewardUsage.class)) {
            return io.realm.LoyaltyRewardUsageRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.UserFidz.class)) {
            return io.realm.UserFidzRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.BankAccount.class)) {
            return io.realm.BankAccountRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageAction.class)) {
            return io.realm.MessageActionRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoRiaApp.class)) {
            return io.realm.LanvoRiaAppRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Brand.class)) {
            return io.realm.BrandRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmBoolean.class)) {
            return io.realm.RealmBooleanRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmString.class)) {
            return io.realm.RealmStringRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmLong.class)) {
            return io.realm.RealmLongRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Collector.class)) {
            return io.realm.CollectorRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.ActionButton.class)) {
            return io.realm.ActionButtonRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.NotificationMessage.class)) {
            return io.realm.NotificationMessageRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmInteger.class)) {
            return io.realm.RealmIntegerRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.CardSlot.class)) {
            return io.realm.CardSlotRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Flavor.class)) {
            return io.realm.FlavorRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoriaPot.class)) {
            return io.realm.LanvoriaPotRealmProxy.createRealmObjectSchema(
                    realmSchema);
        } else {
            // No branch matched, so the missing-proxy exception is thrown rather than returning
            // null; callers building a full schema stop at the first unregistered class they pass.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Delegates table validation for one class to the matching proxy's static validateTable,
     * forwarding allowExtraColumns unchanged, and returns the ColumnInfo the proxy produced. This
     * method makes no decision of its own about extra columns; that flag means only what each
     * proxy does with it.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean allowExtraColumns) {
        // Guard before the chain, as in the other Class-based methods; copyOrUpdate, the insert
        // methods and createDetachedCopy derive their class from an object instead and do not call
        // it.
        checkClass(clazz);

        // The chain here tests the same 41 classes in the same order as createTable, so a class
        // that createTable accepts is also accepted here as long as both chains stay in step.
        if (clazz.equals(com.lanvoria.fidmarques.models.ProgramReward.class)) {
            // Both the shared realm and the allowExtraColumns flag go to the proxy exactly as
            // received; the ColumnInfo comes back without being wrapped or copied.
            return io.realm.ProgramRewardRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PuzzlePiece.class)) {
            return io.realm.PuzzlePieceRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.WhatNowButton.class)) {
            return io.realm.WhatNowButtonRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.RewardCategory.class)) {
            return io.realm.RewardCategoryRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmDouble.class)) {
            // The primitives wrapper RealmDouble is validated through its own proxy, so its table
            // is held to the same kind of check as any full model's.
            return io.realm.RealmDoubleRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPreference.class)) {
            return io.realm.LoyaltyProgramPreferenceRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PotRefund.class)) {
            return io.realm.PotRefundRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PaypalAccount.class)) {
            return io.realm.PaypalAccountRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.HighlightData.class)) {
            return io.realm.HighlightDataRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPrecision.class)) {
            return io.realm.LoyaltyProgramPrecisionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Highlight.class)) {
            return io.realm.HighlightRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Lifecycle.class)) {
            return io.realm.LifecycleRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageThread.class)) {
            return io.realm.MessageThreadRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.User.class)) {
            return io.realm.UserRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.CollectorReward.class)) {
            return io.realm.CollectorRewardRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Home.class)) {
            return io.realm.HomeRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Transfer.class)) {
            return io.realm.TransferRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.OtherAppPotRefund.class)) {
            return io.realm.OtherAppPotRefundRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.FlavorComposition.class)) {
            return io.realm.FlavorCompositionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Pot.class)) {
            // Worked case: validateTable(Pot.class, realm, false) fails 19 comparisons and returns
            // PotRealmProxy.validateTable(realm, false).
            return io.realm.PotRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.WaitingReceipt.class)) {
            return io.realm.WaitingReceiptRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Program.class)) {
            return io.realm.ProgramRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Card.class)) {
            return io.realm.CardRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PreviousCollector.class)) {
            return io.realm.PreviousCollectorRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Reward.class)) {
            return io.realm.RewardRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyRewardUsage.class)) {
            return io.realm.LoyaltyRewardUsageRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.UserFidz.class)) {
            return io.realm.UserFidzRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.BankAccount.class)) {
            return io.realm.BankAccountRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageAction.class)) {
            return io.realm.MessageActionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoRiaApp.class)) {
            return io.realm.LanvoRiaAppRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Brand.class)) {
            return io.realm.BrandRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmBoolean.class)) {
            return io.realm.RealmBooleanRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmString.class)) {
            return io.realm.RealmStringRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmLong.class)) {
            return io.realm.RealmLongRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Collector.class)) {
            return io.realm.CollectorRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.ActionButton.class)) {
            return io.realm.ActionButtonRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.NotificationMessage.class)) {
            return io.realm.NotificationMessageRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmInteger.class)) {
            return io.realm.RealmIntegerRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.CardSlot.class)) {
            return io.realm.CardSlotRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Flavor.class)) {
            return io.realm.FlavorRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoriaPot.class)) {
            // Last branch in the chain; 40 equals tests fail before this one matches.
            return io.realm.LanvoriaPotRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else {
            // Thrown for any class without a branch, so validation of an unregistered class fails
            // loudly instead of returning a missing ColumnInfo.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the list of field names that the matching proxy exposes. The List object is handed
     * back as the proxy returns it, with no copy made here, so whether callers may change it
     * depends on the proxy.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // Guard before dispatch; without it a bad argument would only surface as an exception from
        // the chain itself.
        checkClass(clazz);

        // Exact equality again: the branch chosen depends only on which registered class clazz is,
        // never on its parents.
        if (clazz.equals(com.lanvoria.fidmarques.models.ProgramReward.class)) {
            // A no-argument static call: the field names are a property of the class alone and
            // need no realm or table to be computed.
            return io.realm.ProgramRewardRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PuzzlePiece.class)) {
            return io.realm.PuzzlePieceRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.WhatNowButton.class)) {
            return io.realm.WhatNowButtonRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.RewardCategory.class)) {
            return io.realm.RewardCategoryRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmDouble.class)) {
            // The primitives wrapper RealmDouble returns its field names from its own proxy, like
            // any other registered model.
            return io.realm.RealmDoubleRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPreference.class)) {
            return io.realm.LoyaltyProgramPreferenceRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PotRefund.class)) {
            return io.realm.PotRefundRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PaypalAccount.class)) {
            return io.realm.PaypalAccountRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.HighlightData.class)) {
            return io.realm.HighlightDataRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPrecision.class)) {
            return io.realm.LoyaltyProgramPrecisionRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Highlight.class)) {
            return io.realm.HighlightRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Lifecycle.class)) {
            return io.realm.LifecycleRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageThread.class)) {
            return io.realm.MessageThreadRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.User.class)) {
            return io.realm.UserRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.CollectorReward.class)) {
            return io.realm.CollectorRewardRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Home.class)) {
            return io.realm.HomeRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Transfer.class)) {
            return io.realm.TransferRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.OtherAppPotRefund.class)) {
            return io.realm.OtherAppPotRefundRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.FlavorComposition.class)) {
            return io.realm.FlavorCompositionRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Pot.class)) {
            return io.realm.PotRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.WaitingReceipt.class)) {
            return io.realm.WaitingReceiptRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Program.class)) {
            return io.realm.ProgramRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Card.class)) {
            return io.realm.CardRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PreviousCollector.class)) {
            return io.realm.PreviousCollectorRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Reward.class)) {
            return io.realm.RewardRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyRewardUsage.class)) {
            return io.realm.LoyaltyRewardUsageRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.UserFidz.class)) {
            return io.realm.UserFidzRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.BankAccount.class)) {
            return io.realm.BankAccountRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageAction.class)) {
            return io.realm.MessageActionRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoRiaApp.class)) {
            return io.realm.LanvoRiaAppRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Brand.class)) {
            return io.realm.BrandRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmBoolean.class)) {
            return io.realm.RealmBooleanRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmString.class)) {
            return io.realm.RealmStringRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmLong.class)) {
            return io.realm.RealmLongRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Collector.class)) {
            return io.realm.CollectorRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.ActionButton.class)) {
            return io.realm.ActionButtonRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.NotificationMessage.class)) {
            return io.realm.NotificationMessageRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmInteger.class)) {
            return io.realm.RealmIntegerRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.CardSlot.class)) {
            return io.realm.CardSlotRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Flavor.class)) {
            return io.realm.FlavorRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoriaPot.class)) {
            // Final branch; 40 equals tests fail before this one matches.
            return io.realm.LanvoriaPotRealmProxy.getFieldNames();
        } else {
            // Any class missing from the chain ends here with the missing-proxy exception instead
            // of an empty list.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the table name the matching proxy reports for clazz; the string is passed back
     * unchanged, so the mapping from model class to table name lives entirely in the proxies.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        // Guard before the chain, consistent with every other method that takes a Class argument.
        checkClass(clazz);

        // A class listed in MODEL_CLASSES but absent from this chain would pass checkClass and
        // still throw below, so the set and this chain must stay in step.
        if (clazz.equals(com.lanvoria.fidmarques.models.ProgramReward.class)) {
            // Takes no arguments, so the name depends only on the class and is the same on every
            // call.
            return io.realm.ProgramRewardRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PuzzlePiece.class)) {
            return io.realm.PuzzlePieceRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.WhatNowButton.class)) {
            return io.realm.WhatNowButtonRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.RewardCategory.class)) {
            return io.realm.RewardCategoryRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmDouble.class)) {
            return io.realm.RealmDoubleRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPreference.class)) {
            return io.realm.LoyaltyProgramPreferenceRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PotRefund.class)) {
            return io.realm.PotRefundRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PaypalAccount.class)) {
            return io.realm.PaypalAccountRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.HighlightData.class)) {
            return io.realm.HighlightDataRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPrecision.class)) {
            return io.realm.LoyaltyProgramPrecisionRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Highlight.class)) {
            return io.realm.HighlightRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Lifecycle.class)) {
            return io.realm.LifecycleRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageThread.class)) {
            return io.realm.MessageThreadRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.User.class)) {
            return io.realm.UserRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.CollectorReward.class)) {
            return io.realm.CollectorRewardRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Home.class)) {
            return io.realm.HomeRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Transfer.class)) {
            return io.realm.TransferRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.OtherAppPotRefund.class)) {
            return io.realm.OtherAppPotRefundRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.FlavorComposition.class)) {
            return io.realm.FlavorCompositionRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Pot.class)) {
            return io.realm.PotRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.WaitingReceipt.class)) {
            return io.realm.WaitingReceiptRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Program.class)) {
            // Worked case: getTableName(Program.class) fails 21 comparisons, matches the 22nd and
            // returns ProgramRealmProxy.getTableName().
            return io.realm.ProgramRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Card.class)) {
            return io.realm.CardRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PreviousCollector.class)) {
            return io.realm.PreviousCollectorRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Reward.class)) {
            return io.realm.RewardRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyRewardUsage.class)) {
            return io.realm.LoyaltyRewardUsageRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.UserFidz.class)) {
            return io.realm.UserFidzRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.BankAccount.class)) {
            return io.realm.BankAccountRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageAction.class)) {
            return io.realm.MessageActionRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoRiaApp.class)) {
            return io.realm.LanvoRiaAppRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Brand.class)) {
            return io.realm.BrandRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmBoolean.class)) {
            return io.realm.RealmBooleanRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmString.class)) {
            return io.realm.RealmStringRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmLong.class)) {
            return io.realm.RealmLongRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Collector.class)) {
            return io.realm.CollectorRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.ActionButton.class)) {
            return io.realm.ActionButtonRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.NotificationMessage.class)) {
            return io.realm.NotificationMessageRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmInteger.class)) {
            return io.realm.RealmIntegerRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.CardSlot.class)) {
            return io.realm.CardSlotRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Flavor.class)) {
            return io.realm.FlavorRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoriaPot.class)) {
            // Last known class; every earlier test has to fail before this one is reached.
            return io.realm.LanvoriaPotRealmProxy.getTableName();
        } else {
            // Unknown classes throw here rather than returning null, so a caller never receives an
            // absent table name.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy object for clazz that is bound to the given realm, row and column info.
     * Those values are not passed to the proxy constructor; they are placed in the object context
     * from BaseRealm for the duration of the construction and removed afterwards, so the
     * constructor call and the context must stay inside the same try block.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Fetched once before the try, so the finally block clears the same context object that
        // was filled, even when a later step throws.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Everything from filling the context to building the proxy sits in this try, so no path
        // out of the method can leave the context filled.
        try {
            // Filled before checkClass and before any proxy constructor runs. baseRealm arrives
            // typed as Object and is cast to BaseRealm here, so a value of another type throws
            // ClassCastException inside the try and the finally still clears the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Placed after the context is filled, so even a rejected class passes through the
            // finally and leaves the context cleared.
            checkClass(clazz);

            // Exact class match: asking for a subclass of a registered model matches no branch and
            // ends at the else, which also clears the context through the finally.
            if (clazz.equals(com.lanvoria.fidmarques.models.ProgramReward.class)) {
                // The proxy constructor takes no arguments, so the realm, row, column info,
                // default-value flag and excluded fields set above are the only per-object inputs
                // this method supplies. clazz.cast re-types the new proxy as E and checks at
                // runtime that it is a ProgramReward.
                return clazz.cast(new io.realm.ProgramRewardRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.PuzzlePiece.class)) {
                return clazz.cast(new io.realm.PuzzlePieceRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.WhatNowButton.class)) {
                return clazz.cast(new io.realm.WhatNowButtonRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.RewardCategory.class)) {
                return clazz.cast(new io.realm.RewardCategoryRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmDouble.class)) {
                // RealmDouble, though from the primitives package, is built as a proxy bound to
                // its row in exactly the same way as a full model.
                return clazz.cast(new io.realm.RealmDoubleRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPreference.class)) {
                return clazz.cast(new io.realm.LoyaltyProgramPreferenceRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.PotRefund.class)) {
                return clazz.cast(new io.realm.PotRefundRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.PaypalAccount.class)) {
                return clazz.cast(new io.realm.PaypalAccountRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.HighlightData.class)) {
                return clazz.cast(new io.realm.HighlightDataRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPrecision.class)) {
                return clazz.cast(new io.realm.LoyaltyProgramPrecisionRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Highlight.class)) {
                return clazz.cast(new io.realm.HighlightRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Lifecycle.class)) {
                return clazz.cast(new io.realm.LifecycleRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageThread.class)) {
                return clazz.cast(new io.realm.MessageThreadRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.User.class)) {
                return clazz.cast(new io.realm.UserRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.CollectorReward.class)) {
                return clazz.cast(new io.realm.CollectorRewardRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Home.class)) {
                return clazz.cast(new io.realm.HomeRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Transfer.class)) {
                return clazz.cast(new io.realm.TransferRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.OtherAppPotRefund.class)) {
                return clazz.cast(new io.realm.OtherAppPotRefundRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.FlavorComposition.class)) {
                return clazz.cast(new io.realm.FlavorCompositionRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Pot.class)) {
                return clazz.cast(new io.realm.PotRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.WaitingReceipt.class)) {
                return clazz.cast(new io.realm.WaitingReceiptRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Program.class)) {
                return clazz.cast(new io.realm.ProgramRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Card.class)) {
                // Worked case: newInstance(Card.class, realm, row, info, false, excluded) fills
                // the context, passes checkClass, fails 22 comparisons, builds a CardRealmProxy,
                // returns it typed as Card, and the finally then empties the context.
                return clazz.cast(new io.realm.CardRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.PreviousCollector.class)) {
                return clazz.cast(new io.realm.PreviousCollectorRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Reward.class)) {
                return clazz.cast(new io.realm.RewardRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyRewardUsage.class)) {
                return clazz.cast(new io.realm.LoyaltyRewardUsageRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.UserFidz.class)) {
                return clazz.cast(new io.realm.UserFidzRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.BankAccount.class)) {
                return clazz.cast(new io.realm.BankAccountRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageAction.class)) {
                return clazz.cast(new io.realm.MessageActionRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoRiaApp.class)) {
                return clazz.cast(new io.realm.LanvoRiaAppRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Brand.class)) {
                return clazz.cast(new io.realm.BrandRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmBoolean.class)) {
                return clazz.cast(new io.realm.RealmBooleanRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmString.class)) {
                return clazz.cast(new io.realm.RealmStringRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmLong.class)) {
                return clazz.cast(new io.realm.RealmLongRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Collector.class)) {
                return clazz.cast(new io.realm.CollectorRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.ActionButton.class)) {
                return clazz.cast(new io.realm.ActionButtonRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.NotificationMessage.class)) {
                return clazz.cast(new io.realm.NotificationMessageRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmInteger.class)) {
                return clazz.cast(new io.realm.RealmIntegerRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.CardSlot.class)) {
                return clazz.cast(new io.realm.CardSlotRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Flavor.class)) {
                return clazz.cast(new io.realm.FlavorRealmProxy());
            } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoriaPot.class)) {
                // Last branch; it is reached after 40 failed comparisons, all while the context is
                // still filled.
                return clazz.cast(new io.realm.LanvoriaPotRealmProxy());
            } else {
                // Thrown inside the try, so the context is still cleared by the finally before the
                // exception leaves the method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit: a normal return, the missing-proxy exception, a failed cast or
            // anything checkClass throws. Without it the realm and row of this call would remain
            // in the context and could be picked up by the next object created through it.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set built in the static block; every call returns the same
     * instance, so callers cannot add classes and identity comparisons of the result across calls
     * hold.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into realm, or updates it, by handing obj, the update flag and the cache map
     * unchanged to the matching proxy's static copyOrUpdate. No checkClass call is made because
     * the class comes from obj itself; what update changes and how cache is filled are decided in
     * the proxy.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // obj must not be null: the class lookup above calls obj.getClass(), which would throw
        // NullPointerException before any branch. Worked case: a managed Card arrives as a
        // CardRealmProxy, which is a RealmObjectProxy, so getSuperclass yields Card.class; an
        // unmanaged Card is not a proxy, so getClass yields Card.class directly. Both reach the
        // same branch.
        if (clazz.equals(com.lanvoria.fidmarques.models.ProgramReward.class)) {
            // The cast of obj to ProgramReward cannot fail here, because clazz was read from obj
            // itself and obj is either that class or a proxy extending it; clazz.cast then
            // re-types the proxy's result as E for the caller.
            return clazz.cast(io.realm.ProgramRewardRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.ProgramReward) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PuzzlePiece.class)) {
            return clazz.cast(io.realm.PuzzlePieceRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.PuzzlePiece) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.WhatNowButton.class)) {
            return clazz.cast(io.realm.WhatNowButtonRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.WhatNowButton) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.RewardCategory.class)) {
            return clazz.cast(io.realm.RewardCategoryRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.RewardCategory) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmDouble.class)) {
            // A RealmDouble object takes the same route as any model: its class is recovered from
            // the instance and it is copied through its own proxy.
            return clazz.cast(io.realm.RealmDoubleRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.primitives.RealmDouble) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPreference.class)) {
            return clazz.cast(io.realm.LoyaltyProgramPreferenceRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.LoyaltyProgramPreference) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PotRefund.class)) {
            return clazz.cast(io.realm.PotRefundRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.PotRefund) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PaypalAccount.class)) {
            return clazz.cast(io.realm.PaypalAccountRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.PaypalAccount) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.HighlightData.class)) {
            return clazz.cast(io.realm.HighlightDataRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.HighlightData) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPrecision.class)) {
            return clazz.cast(io.realm.LoyaltyProgramPrecisionRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.LoyaltyProgramPrecision) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Highlight.class)) {
            return clazz.cast(io.realm.HighlightRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.Highlight) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Lifecycle.class)) {
            return clazz.cast(io.realm.LifecycleRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.Lifecycle) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageThread.class)) {
            return clazz.cast(io.realm.MessageThreadRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.MessageThread) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.User.class)) {
            return clazz.cast(io.realm.UserRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.User) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.CollectorReward.class)) {
            return clazz.cast(io.realm.CollectorRewardRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.CollectorReward) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Home.class)) {
            return clazz.cast(io.realm.HomeRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.Home) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Transfer.class)) {
            return clazz.cast(io.realm.TransferRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.Transfer) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.OtherAppPotRefund.class)) {
            return clazz.cast(io.realm.OtherAppPotRefundRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.OtherAppPotRefund) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.FlavorComposition.class)) {
            return clazz.cast(io.realm.FlavorCompositionRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.FlavorComposition) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Pot.class)) {
            return clazz.cast(io.realm.PotRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.Pot) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.WaitingReceipt.class)) {
            return clazz.cast(io.realm.WaitingReceiptRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.WaitingReceipt) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Program.class)) {
            return clazz.cast(io.realm.ProgramRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.Program) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Card.class)) {
            // Worked case: copyOrUpdate(realm, card, true, cache) with an unmanaged Card resolves
            // Card.class, fails 22 comparisons and returns CardRealmProxy.copyOrUpdate(realm,
            // card, true, cache) cast to Card.
            return clazz.cast(io.realm.CardRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.Card) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PreviousCollector.class)) {
            return clazz.cast(io.realm.PreviousCollectorRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.PreviousCollector) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Reward.class)) {
            return clazz.cast(io.realm.RewardRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.Reward) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyRewardUsage.class)) {
            return clazz.cast(io.realm.LoyaltyRewardUsageRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.LoyaltyRewardUsage) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.UserFidz.class)) {
            return clazz.cast(io.realm.UserFidzRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.UserFidz) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.BankAccount.class)) {
            return clazz.cast(io.realm.BankAccountRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.BankAccount) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageAction.class)) {
            return clazz.cast(io.realm.MessageActionRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.MessageAction) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoRiaApp.class)) {
            return clazz.cast(io.realm.LanvoRiaAppRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.LanvoRiaApp) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Brand.class)) {
            return clazz.cast(io.realm.BrandRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.Brand) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmBoolean.class)) {
            return clazz.cast(io.realm.RealmBooleanRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.primitives.RealmBoolean) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmString.class)) {
            return clazz.cast(io.realm.RealmStringRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.primitives.RealmString) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmLong.class)) {
            return clazz.cast(io.realm.RealmLongRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.primitives.RealmLong) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Collector.class)) {
            return clazz.cast(io.realm.CollectorRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.Collector) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.ActionButton.class)) {
            return clazz.cast(io.realm.ActionButtonRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.ActionButton) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.NotificationMessage.class)) {
            return clazz.cast(io.realm.NotificationMessageRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.NotificationMessage) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmInteger.class)) {
            return clazz.cast(io.realm.RealmIntegerRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.primitives.RealmInteger) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.CardSlot.class)) {
            return clazz.cast(io.realm.CardSlotRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.CardSlot) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Flavor.class)) {
            return clazz.cast(io.realm.FlavorRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.Flavor) obj, update, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoriaPot.class)) {
            // Last branch; 40 comparisons fail before an object of this class is routed to its
            // proxy.
            return clazz.cast(io.realm.LanvoriaPotRealmProxy.copyOrUpdate(realm, (com.lanvoria.fidmarques.models.LanvoriaPot) obj, update, cache));
        } else {
            // An object whose class, or whose proxy's superclass, is not one of the 41 registered
            // classes ends here, for example an instance of a subclass of a registered model.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object into realm through the matching proxy's static insert and returns nothing,
     * unlike copyOrUpdate, so the caller receives no managed instance. The cache map is forwarded
     * unchanged and shared with the proxy for the whole call.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because object is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // No checkClass here; the class comes from the object, so object must not be null or the
        // getClass call above throws NullPointerException before this chain runs.
        if (clazz.equals(com.lanvoria.fidmarques.models.ProgramReward.class)) {
            // The object is cast to the branch's model type; this cannot fail because the branch
            // was chosen from the object's own class or its proxy's superclass.
            io.realm.ProgramRewardRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.ProgramReward) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PuzzlePiece.class)) {
            io.realm.PuzzlePieceRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.PuzzlePiece) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.WhatNowButton.class)) {
            io.realm.WhatNowButtonRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.WhatNowButton) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.RewardCategory.class)) {
            io.realm.RewardCategoryRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.RewardCategory) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmDouble.class)) {
            // The RealmDouble wrapper is inserted through its own proxy like any other registered
            // model.
            io.realm.RealmDoubleRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.primitives.RealmDouble) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPreference.class)) {
            io.realm.LoyaltyProgramPreferenceRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.LoyaltyProgramPreference) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PotRefund.class)) {
            io.realm.PotRefundRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.PotRefund) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PaypalAccount.class)) {
            io.realm.PaypalAccountRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.PaypalAccount) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.HighlightData.class)) {
            io.realm.HighlightDataRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.HighlightData) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPrecision.class)) {
            io.realm.LoyaltyProgramPrecisionRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.LoyaltyProgramPrecision) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Highlight.class)) {
            io.realm.HighlightRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.Highlight) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Lifecycle.class)) {
            io.realm.LifecycleRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.Lifecycle) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageThread.class)) {
            io.realm.MessageThreadRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.MessageThread) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.User.class)) {
            io.realm.UserRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.User) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.CollectorReward.class)) {
            io.realm.CollectorRewardRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.CollectorReward) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Home.class)) {
            io.realm.HomeRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.Home) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Transfer.class)) {
            io.realm.TransferRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.Transfer) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.OtherAppPotRefund.class)) {
            io.realm.OtherAppPotRefundRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.OtherAppPotRefund) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.FlavorComposition.class)) {
            io.realm.FlavorCompositionRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.FlavorComposition) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Pot.class)) {
            // Worked case: insert(realm, pot, cache) with an unmanaged Pot resolves Pot.class,
            // fails 19 comparisons and calls PotRealmProxy.insert(realm, pot, cache).
            io.realm.PotRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.Pot) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.WaitingReceipt.class)) {
            io.realm.WaitingReceiptRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.WaitingReceipt) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Program.class)) {
            io.realm.ProgramRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.Program) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Card.class)) {
            io.realm.CardRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.Card) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PreviousCollector.class)) {
            io.realm.PreviousCollectorRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.PreviousCollector) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Reward.class)) {
            io.realm.RewardRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.Reward) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyRewardUsage.class)) {
            io.realm.LoyaltyRewardUsageRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.LoyaltyRewardUsage) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.UserFidz.class)) {
            io.realm.UserFidzRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.UserFidz) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.BankAccount.class)) {
            io.realm.BankAccountRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.BankAccount) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageAction.class)) {
            io.realm.MessageActionRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.MessageAction) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoRiaApp.class)) {
            io.realm.LanvoRiaAppRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.LanvoRiaApp) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Brand.class)) {
            io.realm.BrandRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.Brand) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmBoolean.class)) {
            io.realm.RealmBooleanRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.primitives.RealmBoolean) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmString.class)) {
            io.realm.RealmStringRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.primitives.RealmString) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmLong.class)) {
            io.realm.RealmLongRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.primitives.RealmLong) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Collector.class)) {
            io.realm.CollectorRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.Collector) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.ActionButton.class)) {
            io.realm.ActionButtonRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.ActionButton) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.NotificationMessage.class)) {
            io.realm.NotificationMessageRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.NotificationMessage) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmInteger.class)) {
            io.realm.RealmIntegerRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.primitives.RealmInteger) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.CardSlot.class)) {
            io.realm.CardSlotRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.CardSlot) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Flavor.class)) {
            io.realm.FlavorRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.Flavor) object, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoriaPot.class)) {
            // Last branch; 40 equals tests fail before this class is routed.
            io.realm.LanvoriaPotRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.LanvoriaPot) object, cache);
        } else {
            // Unregistered classes throw here, so no row is written for them by this method.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts every element of objects, assuming they all share the class of the first element.
     * The first element goes through the proxy's single-object insert, and the remaining elements
     * are handed to the same proxy as an iterator, so the collection is traversed once and the two
     * calls share one cache map.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both stages: the first element is taken from it here, and the same
        // iterator, already past that element, is later handed to the proxy for the rest.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Stays null for an empty collection, in which case neither chain runs and the method
        // returns without touching realm.
        RealmModel object = null;
        // Created with an initial capacity equal to the number of elements and shared by the
        // single-object call and the bulk call below, so both write into one map for the whole
        // collection.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        // An empty collection skips everything: no class lookup, no exception, nothing inserted.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Routing uses only the first element's class; later elements are not checked here, so
            // a collection mixing model classes sends every remaining element to the first
            // element's proxy. A null first element makes the getClass call above throw
            // NullPointerException.
            if (clazz.equals(com.lanvoria.fidmarques.models.ProgramReward.class)) {
                // The first element goes through the same single-object insert used by the other
                // insert overload, with the shared cache.
                io.realm.ProgramRewardRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.ProgramReward) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.PuzzlePiece.class)) {
                io.realm.PuzzlePieceRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.PuzzlePiece) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.WhatNowButton.class)) {
                io.realm.WhatNowButtonRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.WhatNowButton) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.RewardCategory.class)) {
                io.realm.RewardCategoryRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.RewardCategory) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmDouble.class)) {
                io.realm.RealmDoubleRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.primitives.RealmDouble) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPreference.class)) {
                io.realm.LoyaltyProgramPreferenceRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.LoyaltyProgramPreference) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.PotRefund.class)) {
                io.realm.PotRefundRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.PotRefund) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.PaypalAccount.class)) {
                io.realm.PaypalAccountRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.PaypalAccount) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.HighlightData.class)) {
                io.realm.HighlightDataRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.HighlightData) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPrecision.class)) {
                io.realm.LoyaltyProgramPrecisionRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.LoyaltyProgramPrecision) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Highlight.class)) {
                io.realm.HighlightRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.Highlight) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Lifecycle.class)) {
                io.realm.LifecycleRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.Lifecycle) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageThread.class)) {
                io.realm.MessageThreadRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.MessageThread) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.User.class)) {
                io.realm.UserRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.User) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.CollectorReward.class)) {
                io.realm.CollectorRewardRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.CollectorReward) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Home.class)) {
                io.realm.HomeRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.Home) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Transfer.class)) {
                io.realm.TransferRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.Transfer) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.OtherAppPotRefund.class)) {
                io.realm.OtherAppPotRefundRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.OtherAppPotRefund) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.FlavorComposition.class)) {
                io.realm.FlavorCompositionRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.FlavorComposition) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Pot.class)) {
                // Worked case: for a list [p1, p2] of Pot, p1 reaches this call after 19 failed
                // comparisons, and p2 is left for the bulk call below.
                io.realm.PotRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.Pot) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.WaitingReceipt.class)) {
                io.realm.WaitingReceiptRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.WaitingReceipt) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Program.class)) {
                io.realm.ProgramRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.Program) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Card.class)) {
                io.realm.CardRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.Card) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.PreviousCollector.class)) {
                io.realm.PreviousCollectorRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.PreviousCollector) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Reward.class)) {
                io.realm.RewardRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.Reward) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyRewardUsage.class)) {
                io.realm.LoyaltyRewardUsageRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.LoyaltyRewardUsage) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.UserFidz.class)) {
                io.realm.UserFidzRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.UserFidz) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.BankAccount.class)) {
                io.realm.BankAccountRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.BankAccount) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageAction.class)) {
                io.realm.MessageActionRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.MessageAction) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoRiaApp.class)) {
                io.realm.LanvoRiaAppRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.LanvoRiaApp) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Brand.class)) {
                io.realm.BrandRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.Brand) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmBoolean.class)) {
                io.realm.RealmBooleanRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.primitives.RealmBoolean) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmString.class)) {
                io.realm.RealmStringRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.primitives.RealmString) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmLong.class)) {
                io.realm.RealmLongRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.primitives.RealmLong) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Collector.class)) {
                io.realm.CollectorRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.Collector) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.ActionButton.class)) {
                io.realm.ActionButtonRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.ActionButton) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.NotificationMessage.class)) {
                io.realm.NotificationMessageRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.NotificationMessage) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmInteger.class)) {
                io.realm.RealmIntegerRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.primitives.RealmInteger) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.CardSlot.class)) {
                io.realm.CardSlotRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.CardSlot) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Flavor.class)) {
                io.realm.FlavorRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.Flavor) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoriaPot.class)) {
                // Last branch of the first walk; reached after 40 failed comparisons.
                io.realm.LanvoriaPotRealmProxy.insert(realm, (com.lanvoria.fidmarques.models.LanvoriaPot) object, cache);
            } else {
                // An unknown first element stops the method here, before the second chain is
                // reached, so nothing from the rest of the collection is written.
                throw getMissingProxyClassException(clazz);
            }
            // Skipped for a one-element collection. Worked case: for [a, b, c] of Card, a was
            // inserted above, the iterator now points at b, and CardRealmProxy.insert(realm,
            // iterator, cache) consumes b and c.
            if(iterator.hasNext()) {
                // The chain is walked a second time with the same clazz, so it selects the same
                // proxy as the first walk; the class is not looked up again from later elements.
                if (clazz.equals(com.lanvoria.fidmarques.models.ProgramReward.class)) {
                    // The proxy receives the iterator itself, not a list, so it continues from the
                    // current position and the first element is not processed twice.
                    io.realm.ProgramRewardRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.PuzzlePiece.class)) {
                    io.realm.PuzzlePieceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.WhatNowButton.class)) {
                    io.realm.WhatNowButtonRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.RewardCategory.class)) {
                    io.realm.RewardCategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmDouble.class)) {
                    io.realm.RealmDoubleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPreference.class)) {
                    io.realm.LoyaltyProgramPreferenceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.PotRefund.class)) {
                    io.realm.PotRefundRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.PaypalAccount.class)) {
                    io.realm.PaypalAccountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.HighlightData.class)) {
                    io.realm.HighlightDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPrecision.class)) {
                    io.realm.LoyaltyProgramPrecisionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.Highlight.class)) {
                    io.realm.HighlightRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.Lifecycle.class)) {
                    io.realm.LifecycleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageThread.class)) {
                    io.realm.MessageThreadRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.User.class)) {
                    io.realm.UserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.CollectorReward.class)) {
                    io.realm.CollectorRewardRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.Home.class)) {
                    io.realm.HomeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.Transfer.class)) {
                    io.realm.TransferRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.OtherAppPotRefund.class)) {
                    io.realm.OtherAppPotRefundRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.FlavorComposition.class)) {
                    io.realm.FlavorCompositionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.Pot.class)) {
                    // Worked case: for [p1, p2, p3] of Pot, PotRealmProxy.insert(realm, iterator,
                    // cache) receives the iterator positioned at p2 and the cache already holding
                    // whatever the insert of p1 put there.
                    io.realm.PotRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.WaitingReceipt.class)) {
                    io.realm.WaitingReceiptRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.Program.class)) {
                    io.realm.ProgramRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.Card.class)) {
                    io.realm.CardRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.PreviousCollector.class)) {
                    io.realm.PreviousCollectorRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.Reward.class)) {
                    io.realm.RewardRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyRewardUsage.class)) {
                    io.realm.LoyaltyRewardUsageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.UserFidz.class)) {
                    io.realm.UserFidzRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.BankAccount.class)) {
                    io.realm.BankAccountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageAction.class)) {
                    io.realm.MessageActionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoRiaApp.class)) {
                    io.realm.LanvoRiaAppRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.Brand.class)) {
                    io.realm.BrandRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmBoolean.class)) {
                    io.realm.RealmBooleanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmString.class)) {
                    io.realm.RealmStringRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmLong.class)) {
                    io.realm.RealmLongRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.Collector.class)) {
                    io.realm.CollectorRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.ActionButton.class)) {
                    io.realm.ActionButtonRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.NotificationMessage.class)) {
                    io.realm.NotificationMessageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmInteger.class)) {
                    io.realm.RealmIntegerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.CardSlot.class)) {
                    io.realm.CardSlotRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.Flavor.class)) {
                    io.realm.FlavorRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoriaPot.class)) {
                    // Last branch of the second walk; like the first walk it costs 40 failed
                    // comparisons before matching.
                    io.realm.LanvoriaPotRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Inserts one object, or updates an existing one, through the matching proxy's static
     * insertOrUpdate; nothing is returned. The cache map is forwarded unchanged, and how an
     * existing row is matched is decided by the proxy.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // As in insert, no checkClass call is made and obj must not be null, since the class
        // lookup above calls obj.getClass().
        if (clazz.equals(com.lanvoria.fidmarques.models.ProgramReward.class)) {
            // The cast to ProgramReward cannot fail, because the branch was selected from obj's
            // own class or its proxy's superclass.
            io.realm.ProgramRewardRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.ProgramReward) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PuzzlePiece.class)) {
            io.realm.PuzzlePieceRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.PuzzlePiece) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.WhatNowButton.class)) {
            io.realm.WhatNowButtonRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.WhatNowButton) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.RewardCategory.class)) {
            io.realm.RewardCategoryRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.RewardCategory) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmDouble.class)) {
            // RealmDouble objects take the same single-object path as full models, through their
            // own proxy.
            io.realm.RealmDoubleRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.primitives.RealmDouble) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPreference.class)) {
            io.realm.LoyaltyProgramPreferenceRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.LoyaltyProgramPreference) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PotRefund.class)) {
            io.realm.PotRefundRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.PotRefund) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PaypalAccount.class)) {
            io.realm.PaypalAccountRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.PaypalAccount) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.HighlightData.class)) {
            io.realm.HighlightDataRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.HighlightData) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPrecision.class)) {
            io.realm.LoyaltyProgramPrecisionRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.LoyaltyProgramPrecision) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Highlight.class)) {
            io.realm.HighlightRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.Highlight) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Lifecycle.class)) {
            io.realm.LifecycleRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.Lifecycle) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageThread.class)) {
            io.realm.MessageThreadRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.MessageThread) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.User.class)) {
            // Worked case: insertOrUpdate(realm, user, cache) with a managed User resolves
            // User.class through getSuperclass, fails 13 comparisons and calls
            // UserRealmProxy.insertOrUpdate(realm, user, cache).
            io.realm.UserRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.User) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.CollectorReward.class)) {
            io.realm.CollectorRewardRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.CollectorReward) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Home.class)) {
            io.realm.HomeRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.Home) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Transfer.class)) {
            io.realm.TransferRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.Transfer) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.OtherAppPotRefund.class)) {
            io.realm.OtherAppPotRefundRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.OtherAppPotRefund) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.FlavorComposition.class)) {
            io.realm.FlavorCompositionRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.FlavorComposition) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Pot.class)) {
            io.realm.PotRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.Pot) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.WaitingReceipt.class)) {
            io.realm.WaitingReceiptRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.WaitingReceipt) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Program.class)) {
            io.realm.ProgramRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.Program) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Card.class)) {
            io.realm.CardRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.Card) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PreviousCollector.class)) {
            io.realm.PreviousCollectorRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.PreviousCollector) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Reward.class)) {
            io.realm.RewardRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.Reward) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyRewardUsage.class)) {
            io.realm.LoyaltyRewardUsageRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.LoyaltyRewardUsage) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.UserFidz.class)) {
            io.realm.UserFidzRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.UserFidz) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.BankAccount.class)) {
            io.realm.BankAccountRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.BankAccount) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageAction.class)) {
            io.realm.MessageActionRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.MessageAction) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoRiaApp.class)) {
            io.realm.LanvoRiaAppRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.LanvoRiaApp) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Brand.class)) {
            io.realm.BrandRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.Brand) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmBoolean.class)) {
            io.realm.RealmBooleanRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.primitives.RealmBoolean) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmString.class)) {
            io.realm.RealmStringRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.primitives.RealmString) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmLong.class)) {
            io.realm.RealmLongRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.primitives.RealmLong) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Collector.class)) {
            io.realm.CollectorRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.Collector) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.ActionButton.class)) {
            io.realm.ActionButtonRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.ActionButton) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.NotificationMessage.class)) {
            io.realm.NotificationMessageRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.NotificationMessage) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmInteger.class)) {
            io.realm.RealmIntegerRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.primitives.RealmInteger) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.CardSlot.class)) {
            io.realm.CardSlotRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.CardSlot) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Flavor.class)) {
            io.realm.FlavorRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.Flavor) obj, cache);
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoriaPot.class)) {
            // Last branch; reached after 40 failed comparisons.
            io.realm.LanvoriaPotRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.LanvoriaPot) obj, cache);
        } else {
            // Unregistered classes throw here, so no row is written or updated for them.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts or updates every element of objects, assuming all share the first element's class.
     * The first element goes through the single-object insertOrUpdate, then the rest are handed to
     * the same proxy as an iterator, so the collection is read once and both calls share one cache
     * map.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // The same iterator is used twice: once to take the first element here, and again, already
        // advanced, for the remaining elements.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Initial capacity equals the element count; the map is shared between the call for the
        // first element and the bulk call for the rest.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        // An empty collection returns at once with no class lookup, no exception and no write.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Only the first element decides the route; remaining elements are not inspected here,
            // so all of them go to this class's proxy whatever their own class. A null first
            // element makes getClass throw before this chain.
            if (clazz.equals(com.lanvoria.fidmarques.models.ProgramReward.class)) {
                // The first element is written by the single-object insertOrUpdate, which adds to
                // the shared cache before the bulk call starts.
                io.realm.ProgramRewardRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.ProgramReward) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.PuzzlePiece.class)) {
                io.realm.PuzzlePieceRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.PuzzlePiece) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.WhatNowButton.class)) {
                io.realm.WhatNowButtonRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.WhatNowButton) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.RewardCategory.class)) {
                io.realm.RewardCategoryRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.RewardCategory) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmDouble.class)) {
                io.realm.RealmDoubleRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.primitives.RealmDouble) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPreference.class)) {
                io.realm.LoyaltyProgramPreferenceRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.LoyaltyProgramPreference) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.PotRefund.class)) {
                io.realm.PotRefundRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.PotRefund) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.PaypalAccount.class)) {
                io.realm.PaypalAccountRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.PaypalAccount) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.HighlightData.class)) {
                io.realm.HighlightDataRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.HighlightData) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPrecision.class)) {
                io.realm.LoyaltyProgramPrecisionRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.LoyaltyProgramPrecision) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Highlight.class)) {
                io.realm.HighlightRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.Highlight) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Lifecycle.class)) {
                io.realm.LifecycleRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.Lifecycle) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageThread.class)) {
                io.realm.MessageThreadRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.MessageThread) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.User.class)) {
                io.realm.UserRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.User) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.CollectorReward.class)) {
                io.realm.CollectorRewardRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.CollectorReward) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Home.class)) {
                io.realm.HomeRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.Home) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Transfer.class)) {
                io.realm.TransferRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.Transfer) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.OtherAppPotRefund.class)) {
                io.realm.OtherAppPotRefundRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.OtherAppPotRefund) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.FlavorComposition.class)) {
                io.realm.FlavorCompositionRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.FlavorComposition) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Pot.class)) {
                io.realm.PotRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.Pot) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.WaitingReceipt.class)) {
                io.realm.WaitingReceiptRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.WaitingReceipt) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Program.class)) {
                io.realm.ProgramRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.Program) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Card.class)) {
                io.realm.CardRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.Card) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.PreviousCollector.class)) {
                io.realm.PreviousCollectorRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.PreviousCollector) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Reward.class)) {
                io.realm.RewardRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.Reward) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyRewardUsage.class)) {
                io.realm.LoyaltyRewardUsageRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.LoyaltyRewardUsage) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.UserFidz.class)) {
                io.realm.UserFidzRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.UserFidz) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.BankAccount.class)) {
                io.realm.BankAccountRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.BankAccount) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageAction.class)) {
                io.realm.MessageActionRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.MessageAction) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoRiaApp.class)) {
                io.realm.LanvoRiaAppRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.LanvoRiaApp) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Brand.class)) {
                io.realm.BrandRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.Brand) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmBoolean.class)) {
                io.realm.RealmBooleanRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.primitives.RealmBoolean) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmString.class)) {
                io.realm.RealmStringRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.primitives.RealmString) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmLong.class)) {
                io.realm.RealmLongRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.primitives.RealmLong) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Collector.class)) {
                io.realm.CollectorRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.Collector) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.ActionButton.class)) {
                io.realm.ActionButtonRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.ActionButton) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.NotificationMessage.class)) {
                io.realm.NotificationMessageRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.NotificationMessage) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmInteger.class)) {
                io.realm.RealmIntegerRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.primitives.RealmInteger) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.CardSlot.class)) {
                io.realm.CardSlotRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.CardSlot) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.Flavor.class)) {
                io.realm.FlavorRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.Flavor) object, cache);
            } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoriaPot.class)) {
                io.realm.LanvoriaPotRealmProxy.insertOrUpdate(realm, (com.lanvoria.fidmarques.models.LanvoriaPot) object, cache);
            } else {
                // An unknown first element stops the method here, so nothing else in the
                // collection is inserted or updated.
                throw getMissingProxyClassException(clazz);
            }
            // Skipped when the collection held exactly one element. Worked case: for [a, b, c] of
            // Card, a was handled above and CardRealmProxy.insertOrUpdate(realm, iterator, cache)
            // receives the iterator at b and processes b and c.
            if(iterator.hasNext()) {
                // Second walk over the same clazz, so it always selects the same proxy as the
                // first walk above.
                if (clazz.equals(com.lanvoria.fidmarques.models.ProgramReward.class)) {
                    // The iterator, not a list, is passed, so the proxy resumes after the first
                    // element and never sees it a second time.
                    io.realm.ProgramRewardRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.PuzzlePiece.class)) {
                    io.realm.PuzzlePieceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.WhatNowButton.class)) {
                    io.realm.WhatNowButtonRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.RewardCategory.class)) {
                    io.realm.RewardCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmDouble.class)) {
                    io.realm.RealmDoubleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPreference.class)) {
                    io.realm.LoyaltyProgramPreferenceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.PotRefund.class)) {
                    io.realm.PotRefundRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.PaypalAccount.class)) {
                    io.realm.PaypalAccountRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.HighlightData.class)) {
                    io.realm.HighlightDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPrecision.class)) {
                    io.realm.LoyaltyProgramPrecisionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.Highlight.class)) {
                    io.realm.HighlightRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.Lifecycle.class)) {
                    io.realm.LifecycleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageThread.class)) {
                    io.realm.MessageThreadRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.User.class)) {
                    io.realm.UserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.CollectorReward.class)) {
                    io.realm.CollectorRewardRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.Home.class)) {
                    io.realm.HomeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.Transfer.class)) {
                    io.realm.TransferRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.OtherAppPotRefund.class)) {
                    io.realm.OtherAppPotRefundRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.FlavorComposition.class)) {
                    io.realm.FlavorCompositionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.Pot.class)) {
                    io.realm.PotRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.WaitingReceipt.class)) {
                    io.realm.WaitingReceiptRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.Program.class)) {
                    io.realm.ProgramRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.Card.class)) {
                    io.realm.CardRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.PreviousCollector.class)) {
                    io.realm.PreviousCollectorRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.Reward.class)) {
                    io.realm.RewardRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyRewardUsage.class)) {
                    io.realm.LoyaltyRewardUsageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.UserFidz.class)) {
                    io.realm.UserFidzRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.BankAccount.class)) {
                    io.realm.BankAccountRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageAction.class)) {
                    io.realm.MessageActionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoRiaApp.class)) {
                    io.realm.LanvoRiaAppRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.Brand.class)) {
                    io.realm.BrandRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmBoolean.class)) {
                    io.realm.RealmBooleanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmString.class)) {
                    io.realm.RealmStringRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmLong.class)) {
                    io.realm.RealmLongRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.Collector.class)) {
                    io.realm.CollectorRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.ActionButton.class)) {
                    io.realm.ActionButtonRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.NotificationMessage.class)) {
                    io.realm.NotificationMessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmInteger.class)) {
                    io.realm.RealmIntegerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.CardSlot.class)) {
                    io.realm.CardSlotRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.Flavor.class)) {
                    io.realm.FlavorRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoriaPot.class)) {
                    // Last branch of the second walk, reached after 40 failed comparisons as in
                    // the first.
                    io.realm.LanvoriaPotRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates an object of clazz from a JSONObject by delegating to the matching
     * proxy's static createOrUpdateUsingJsonObject with realm, json and the update flag unchanged.
     * A JSONException from the proxy is declared and passes straight to the caller, since nothing
     * here catches it.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Guard ahead of the chain; this method receives a Class, so the object-based class lookup
        // used by copyOrUpdate is not needed.
        checkClass(clazz);

        // Exact class match: the JSON is read as ProgramReward only when clazz is ProgramReward
        // itself, never for a subclass of it.
        if (clazz.equals(com.lanvoria.fidmarques.models.ProgramReward.class)) {
            // The proxy's result is re-typed as E by clazz.cast, which also checks at runtime that
            // the returned object is a ProgramReward.
            return clazz.cast(io.realm.ProgramRewardRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PuzzlePiece.class)) {
            return clazz.cast(io.realm.PuzzlePieceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.WhatNowButton.class)) {
            return clazz.cast(io.realm.WhatNowButtonRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.RewardCategory.class)) {
            return clazz.cast(io.realm.RewardCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmDouble.class)) {
            // A RealmDouble is read from JSON through its own proxy, like any registered model.
            return clazz.cast(io.realm.RealmDoubleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPreference.class)) {
            return clazz.cast(io.realm.LoyaltyProgramPreferenceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PotRefund.class)) {
            return clazz.cast(io.realm.PotRefundRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PaypalAccount.class)) {
            return clazz.cast(io.realm.PaypalAccountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.HighlightData.class)) {
            return clazz.cast(io.realm.HighlightDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPrecision.class)) {
            return clazz.cast(io.realm.LoyaltyProgramPrecisionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Highlight.class)) {
            return clazz.cast(io.realm.HighlightRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Lifecycle.class)) {
            return clazz.cast(io.realm.LifecycleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageThread.class)) {
            return clazz.cast(io.realm.MessageThreadRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.User.class)) {
            return clazz.cast(io.realm.UserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.CollectorReward.class)) {
            return clazz.cast(io.realm.CollectorRewardRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Home.class)) {
            return clazz.cast(io.realm.HomeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Transfer.class)) {
            return clazz.cast(io.realm.TransferRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.OtherAppPotRefund.class)) {
            return clazz.cast(io.realm.OtherAppPotRefundRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.FlavorComposition.class)) {
            return clazz.cast(io.realm.FlavorCompositionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Pot.class)) {
            return clazz.cast(io.realm.PotRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.WaitingReceipt.class)) {
            return clazz.cast(io.realm.WaitingReceiptRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Program.class)) {
            // Worked case: createOrUpdateUsingJsonObject(Program.class, realm, json, true) passes
            // checkClass, fails 21 comparisons, matches the 22nd and returns ProgramRealmProxy's
            // result cast to Program.
            return clazz.cast(io.realm.ProgramRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Card.class)) {
            return clazz.cast(io.realm.CardRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PreviousCollector.class)) {
            return clazz.cast(io.realm.PreviousCollectorRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Reward.class)) {
            return clazz.cast(io.realm.RewardRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyRewardUsage.class)) {
            return clazz.cast(io.realm.LoyaltyRewardUsageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.UserFidz.class)) {
            return clazz.cast(io.realm.UserFidzRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.BankAccount.class)) {
            return clazz.cast(io.realm.BankAccountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageAction.class)) {
            return clazz.cast(io.realm.MessageActionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoRiaApp.class)) {
            return clazz.cast(io.realm.LanvoRiaAppRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Brand.class)) {
            return clazz.cast(io.realm.BrandRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmBoolean.class)) {
            return clazz.cast(io.realm.RealmBooleanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmString.class)) {
            return clazz.cast(io.realm.RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmLong.class)) {
            return clazz.cast(io.realm.RealmLongRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Collector.class)) {
            return clazz.cast(io.realm.CollectorRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.ActionButton.class)) {
            return clazz.cast(io.realm.ActionButtonRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.NotificationMessage.class)) {
            return clazz.cast(io.realm.NotificationMessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmInteger.class)) {
            return clazz.cast(io.realm.RealmIntegerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.CardSlot.class)) {
            return clazz.cast(io.realm.CardSlotRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Flavor.class)) {
            return clazz.cast(io.realm.FlavorRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoriaPot.class)) {
            // Last branch; 40 equals tests fail before the JSON reaches this class's proxy.
            return clazz.cast(io.realm.LanvoriaPotRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unregistered class throws before any JSON is read, so json is left untouched in
            // that case.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds an object of clazz by reading from an android.util.JsonReader through the matching
     * proxy's static createUsingJsonStream. The reader is forwarded as is, so reading starts at
     * its current position, and an IOException raised while reading passes straight to the caller
     * because nothing here catches it.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        // Guard before the chain, so a rejected class is reported before a single token is
        // consumed from the reader.
        checkClass(clazz);

        // Exact class test, in the same order as every other chain; the reader is handed to at
        // most one proxy.
        if (clazz.equals(com.lanvoria.fidmarques.models.ProgramReward.class)) {
            // No update flag exists on this path, unlike the JSONObject method; only realm and
            // reader are forwarded, and the result is cast back to E.
            return clazz.cast(io.realm.ProgramRewardRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PuzzlePiece.class)) {
            return clazz.cast(io.realm.PuzzlePieceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.WhatNowButton.class)) {
            return clazz.cast(io.realm.WhatNowButtonRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.RewardCategory.class)) {
            return clazz.cast(io.realm.RewardCategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmDouble.class)) {
            // RealmDouble objects can be read from a JSON stream through their own proxy like any
            // full model.
            return clazz.cast(io.realm.RealmDoubleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPreference.class)) {
            return clazz.cast(io.realm.LoyaltyProgramPreferenceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PotRefund.class)) {
            return clazz.cast(io.realm.PotRefundRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PaypalAccount.class)) {
            return clazz.cast(io.realm.PaypalAccountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.HighlightData.class)) {
            return clazz.cast(io.realm.HighlightDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPrecision.class)) {
            return clazz.cast(io.realm.LoyaltyProgramPrecisionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Highlight.class)) {
            return clazz.cast(io.realm.HighlightRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Lifecycle.class)) {
            return clazz.cast(io.realm.LifecycleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageThread.class)) {
            return clazz.cast(io.realm.MessageThreadRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.User.class)) {
            return clazz.cast(io.realm.UserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.CollectorReward.class)) {
            return clazz.cast(io.realm.CollectorRewardRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Home.class)) {
            return clazz.cast(io.realm.HomeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Transfer.class)) {
            return clazz.cast(io.realm.TransferRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.OtherAppPotRefund.class)) {
            return clazz.cast(io.realm.OtherAppPotRefundRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.FlavorComposition.class)) {
            return clazz.cast(io.realm.FlavorCompositionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Pot.class)) {
            return clazz.cast(io.realm.PotRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.WaitingReceipt.class)) {
            return clazz.cast(io.realm.WaitingReceiptRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Program.class)) {
            return clazz.cast(io.realm.ProgramRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Card.class)) {
            // Worked case: createUsingJsonStream(Card.class, realm, reader) fails 22 comparisons
            // and returns CardRealmProxy.createUsingJsonStream(realm, reader) cast to Card.
            return clazz.cast(io.realm.CardRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PreviousCollector.class)) {
            return clazz.cast(io.realm.PreviousCollectorRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Reward.class)) {
            return clazz.cast(io.realm.RewardRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyRewardUsage.class)) {
            return clazz.cast(io.realm.LoyaltyRewardUsageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.UserFidz.class)) {
            return clazz.cast(io.realm.UserFidzRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.BankAccount.class)) {
            return clazz.cast(io.realm.BankAccountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageAction.class)) {
            return clazz.cast(io.realm.MessageActionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoRiaApp.class)) {
            return clazz.cast(io.realm.LanvoRiaAppRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Brand.class)) {
            return clazz.cast(io.realm.BrandRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmBoolean.class)) {
            return clazz.cast(io.realm.RealmBooleanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmString.class)) {
            return clazz.cast(io.realm.RealmStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmLong.class)) {
            return clazz.cast(io.realm.RealmLongRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Collector.class)) {
            return clazz.cast(io.realm.CollectorRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.ActionButton.class)) {
            return clazz.cast(io.realm.ActionButtonRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.NotificationMessage.class)) {
            return clazz.cast(io.realm.NotificationMessageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmInteger.class)) {
            return clazz.cast(io.realm.RealmIntegerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.CardSlot.class)) {
            return clazz.cast(io.realm.CardSlotRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Flavor.class)) {
            return clazz.cast(io.realm.FlavorRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoriaPot.class)) {
            // Last branch; reached after 40 failed comparisons.
            return clazz.cast(io.realm.LanvoriaPotRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Thrown before the reader is passed anywhere, so for an unregistered class the stream
            // position is unchanged.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces a standalone copy of realmObject, following references up to maxDepth, through the
     * matching proxy's static createDetachedCopy. The cache map is forwarded unchanged so the
     * proxy can share it across the objects it copies in one call.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // realmObject is a generated RealmProxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // realmObject must be a proxy: its superclass is taken with no instanceof check. An
        // unmanaged model instance would resolve to its own parent class instead of the model,
        // match no branch and end at the else below; a null realmObject throws
        // NullPointerException at getClass.
        if (clazz.equals(com.lanvoria.fidmarques.models.ProgramReward.class)) {
            // The top-level call passes 0 ahead of maxDepth, so the proxy starts its depth count
            // for this copy at zero; the cast of realmObject to ProgramReward cannot fail because
            // clazz came from its own class hierarchy.
            return clazz.cast(io.realm.ProgramRewardRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.ProgramReward) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PuzzlePiece.class)) {
            return clazz.cast(io.realm.PuzzlePieceRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.PuzzlePiece) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.WhatNowButton.class)) {
            return clazz.cast(io.realm.WhatNowButtonRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.WhatNowButton) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.RewardCategory.class)) {
            return clazz.cast(io.realm.RewardCategoryRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.RewardCategory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmDouble.class)) {
            // A managed RealmDouble is detached through its own proxy, like any full model.
            return clazz.cast(io.realm.RealmDoubleRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.primitives.RealmDouble) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPreference.class)) {
            return clazz.cast(io.realm.LoyaltyProgramPreferenceRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.LoyaltyProgramPreference) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PotRefund.class)) {
            return clazz.cast(io.realm.PotRefundRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.PotRefund) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PaypalAccount.class)) {
            return clazz.cast(io.realm.PaypalAccountRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.PaypalAccount) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.HighlightData.class)) {
            return clazz.cast(io.realm.HighlightDataRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.HighlightData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyProgramPrecision.class)) {
            return clazz.cast(io.realm.LoyaltyProgramPrecisionRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.LoyaltyProgramPrecision) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Highlight.class)) {
            return clazz.cast(io.realm.HighlightRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.Highlight) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Lifecycle.class)) {
            return clazz.cast(io.realm.LifecycleRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.Lifecycle) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageThread.class)) {
            return clazz.cast(io.realm.MessageThreadRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.MessageThread) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.User.class)) {
            return clazz.cast(io.realm.UserRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.User) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.CollectorReward.class)) {
            return clazz.cast(io.realm.CollectorRewardRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.CollectorReward) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Home.class)) {
            return clazz.cast(io.realm.HomeRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.Home) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Transfer.class)) {
            return clazz.cast(io.realm.TransferRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.Transfer) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.OtherAppPotRefund.class)) {
            return clazz.cast(io.realm.OtherAppPotRefundRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.OtherAppPotRefund) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.FlavorComposition.class)) {
            return clazz.cast(io.realm.FlavorCompositionRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.FlavorComposition) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Pot.class)) {
            return clazz.cast(io.realm.PotRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.Pot) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.WaitingReceipt.class)) {
            return clazz.cast(io.realm.WaitingReceiptRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.WaitingReceipt) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Program.class)) {
            return clazz.cast(io.realm.ProgramRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.Program) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Card.class)) {
            // Worked case: a CardRealmProxy with maxDepth 2 resolves to Card.class via
            // getSuperclass, fails 22 comparisons and returns
            // CardRealmProxy.createDetachedCopy(card, 0, 2, cache) cast to Card.
            return clazz.cast(io.realm.CardRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.Card) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.PreviousCollector.class)) {
            return clazz.cast(io.realm.PreviousCollectorRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.PreviousCollector) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Reward.class)) {
            return clazz.cast(io.realm.RewardRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.Reward) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LoyaltyRewardUsage.class)) {
            return clazz.cast(io.realm.LoyaltyRewardUsageRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.LoyaltyRewardUsage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.UserFidz.class)) {
            return clazz.cast(io.realm.UserFidzRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.UserFidz) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.BankAccount.class)) {
            return clazz.cast(io.realm.BankAccountRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.BankAccount) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.MessageAction.class)) {
            return clazz.cast(io.realm.MessageActionRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.MessageAction) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoRiaApp.class)) {
            return clazz.cast(io.realm.LanvoRiaAppRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.LanvoRiaApp) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Brand.class)) {
            return clazz.cast(io.realm.BrandRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.Brand) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmBoolean.class)) {
            return clazz.cast(io.realm.RealmBooleanRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.primitives.RealmBoolean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmString.class)) {
            return clazz.cast(io.realm.RealmStringRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.primitives.RealmString) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmLong.class)) {
            return clazz.cast(io.realm.RealmLongRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.primitives.RealmLong) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Collector.class)) {
            return clazz.cast(io.realm.CollectorRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.Collector) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.ActionButton.class)) {
            return clazz.cast(io.realm.ActionButtonRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.ActionButton) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.NotificationMessage.class)) {
            return clazz.cast(io.realm.NotificationMessageRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.NotificationMessage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.primitives.RealmInteger.class)) {
            return clazz.cast(io.realm.RealmIntegerRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.primitives.RealmInteger) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.CardSlot.class)) {
            return clazz.cast(io.realm.CardSlotRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.CardSlot) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.Flavor.class)) {
            return clazz.cast(io.realm.FlavorRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.Flavor) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvoria.fidmarques.models.LanvoriaPot.class)) {
            // Last branch; 40 equals tests fail before a detached copy of this class is made.
            return clazz.cast(io.realm.LanvoriaPotRealmProxy.createDetachedCopy((com.lanvoria.fidmarques.models.LanvoriaPot) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the superclass of realmObject is not a registered model, which includes
            // the case of an object that is not a proxy.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always reports true; the value is a constant and nothing in this class computes or changes
     * it.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
