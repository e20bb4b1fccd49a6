/*
 * Mediates between the local Realm cache and the remote FidMarquesApiClient, so screens can read
 * stored data at once and get fresh data afterwards. The synchronous getters read detached copies
 * of cached rows. getObject and getList emit the cached copy first, then the remote result. Each
 * remote result is also written back into Realm through saveInCache. Several update methods change
 * points, cards and highlights directly in the cache. Each method opens its own default Realm
 * instance and closes it either when its transaction ends or when its stream terminates.
 */
package com.lanvoria.fidmarques.network;

import com.annimon.stream.Stream;
import com.bugsnag.android.Bugsnag;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.CollectorReward;
import com.lanvoria.fidmarques.models.Highlight;
import com.lanvoria.fidmarques.models.Home;
import com.lanvoria.fidmarques.models.ICascadeDelete;
import com.lanvoria.fidmarques.models.IPreSaveProcessing;
import com.lanvoria.fidmarques.models.LoyaltyProgramPreference;
import com.lanvoria.fidmarques.models.MessageThread;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.models.LanvoriaPot;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.models.UserFidz;
import com.lanvoria.fidmarques.network.models.ValidationResult;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Singleton scope means every injection point shares this one instance and its injected apiClient.
 */
@EBean(scope = EBean.Scope.Singleton)
public class DataClient {

    @Bean
    FidMarquesApiClient apiClient;

    public Program getProgram(long loyaltyProgramId){
        return getCachedObject(Program.class, "id" , loyaltyProgramId);
    }

    public List<Program> getCachedPrograms(){
        return getCachedObjects(Program.class);
    }

    public Observable<List<Program>> getPrograms(){
        return getPrograms(false);
    }

    public Observable<List<Program>> getPrograms(boolean updateCache){
        // The updateCache flag is only passed on to apiClient.getPrograms. Cached programs are
        // replaced with cascade deletion when the remote list arrives.
        Observable<List<Program>> programsObservable = getList(Program.class, apiClient.getPrograms(updateCache),true);
        return programsObservable;
    }

    public Observable<Home> getHome(){
        return getHome(0);
    }

    public Observable<Home> getHome(int delay){
        // The delay is in milliseconds and only postpones the remote request; the cached Home is
        // emitted without waiting.
        Observable<Home> homeObservable = getObject(Home.class, apiClient.getHome(),true, delay);
        return homeObservable;
    }

    public List<Card> getCards(){
        return getCachedObjects(Card.class);
    }

    public Card getCard(long cardId){
        // The lookup matches on loyaltyProgramId, so callers must pass a loyalty program id rather
        // than a separate card id.
        return getCachedObject(Card.class, "loyaltyProgramId" , cardId);
    }

    public Collector getCollector(long loyaltyProgramId){
        return getCachedObject(Collector.class, "id" , loyaltyProgramId);
    }

    public Observable<List<LoyaltyProgramPreference>> getLoyaltyPreferences(){
        // With deleteCascade false, saveInCache empties the preference table without calling any
        // cascadeDelete before inserting the remote list.
        Observable<List<LoyaltyProgramPreference>> preferencesObservable = getList(LoyaltyProgramPreference.class,apiClient.getLoyaltyPreferences(),false);
        return preferencesObservable;
    }

    public UserFidz getUserFidz(){
        // A null field name skips the filter, so this returns the first cached UserFidz row, or
        // null if there is none; the 0 is never used.
        return getCachedObject(UserFidz.class, null , 0);
    }

    public Reward getReward(long rewardId){
        return getCachedObject(Reward.class, "id" , rewardId);
    }

    public CollectorReward getCollectorReward(long rewardId){
        return getCachedObject(CollectorReward.class, "id" , rewardId);
    }

    public Observable<LanvoriaPot> getPot() {
        return getObject(LanvoriaPot.class,apiClient.getPot(),true);
    }

    /**
     * copyFromRealm detaches the rows so they stay usable after the instance is closed. An empty
     * table gives an empty list.
     */
    private <T extends RealmObject> List<T> getCachedObjects(Class<T> ClassObject){
        Realm realmLocal = Realm.getDefaultInstance();
        List<T> objects = realmLocal.copyFromRealm(realmLocal.where(ClassObject).findAll());
        realmLocal.close();
        return objects;
    }

    private <T extends RealmObject> T getCachedObject(Class<T> ClassObject, String fieldID,
                                                         long objectID){
        Realm realmLocal = Realm.getDefaultInstance();
        T object=null;
        RealmQuery<T> query = realmLocal.where(ClassObject);
        // When fieldID is null, objectID is ignored and the query covers the whole table.
        if (fieldID!=null) query = query.equalTo(fieldID, objectID);
        // Checking the count first means copyFromRealm is only called when a row exists; otherwise
        // the method returns null.
        if (query.count()>0) {
            object = realmLocal.copyFromRealm(query.findFirst());
        }
        realmLocal.close();
        return object;
    }


    public <T extends RealmObject> Observable<T> getObject( Class<T> realmObject, Observable<T> apiObservable, boolean deleteCascade ) {
        return getObject(realmObject,apiObservable, deleteCascade,0);
    }

    public <T extends RealmObject> Observable<T> getObject( Class<T> realmObject, Observable<T> apiObservable, boolean deleteCascade, int millisDelay ) {

        // This instance must stay open while the async query and copyFromRealm run, so it is
        // closed only when the combined stream terminates.
        Realm realm = Realm.getDefaultInstance();
        //cache observable
        Observable<T> cacheObservable = realm.where( realmObject ).findFirstAsync().<T>asObservable()
                .filter( element -> {
                    // findFirstAsync first emits an object that is not yet loaded, and gives an
                    // invalid object when the table is empty; both are dropped, so an empty cache
                    // emits nothing.
                    return (((T) element).isValid() && ((T) element).isLoaded());
                })
                .map(realmList -> {
                    // The emitted object is detached so subscribers can hold it after the realm
                    // closes.
                    return realm.copyFromRealm(realmList);
                })
                .switchMap(realmObjects -> {
                    return Observable.just(realmObjects);
                })
                .observeOn(AndroidSchedulers.mainThread());

        //remote observable
        Observable<T> remoteObservable = apiObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(element -> {
                    // The write runs in an async transaction, so the subscriber may receive the
                    // element before it is stored. Realm's observable may then emit the stored
                    // copy again through cacheObservable.
                    saveInCache(realmObject, element, deleteCascade );
                } );

        //emit cached data, then the remote data after the delay
        Observable<T> observable = Observable.<T>create(subscriberSpy -> {
            // The cache subscription never completes the outer stream; it only forwards values and
            // errors.
            cacheObservable.subscribe(
                    result ->{
                        subscriberSpy.onNext(result);
                    },
                    throwable -> {
                        subscriberSpy.onError(throwable);
                    }
            );
            // The timer defers only the remote subscription. With a delay of 0 the request starts
            // at once. A timer error is reported to Bugsnag and never reaches the subscriber.
            Observable.timer(millisDelay, TimeUnit.MILLISECONDS).subscribe(
                integer -> {
                    remoteObservable.subscribe(
                            remoteObjects -> {
                                subscriberSpy.onNext((T) remoteObjects);
                            },
                            throwable -> {
                                subscriberSpy.onError(throwable);
                            },
                            () -> {
                                // Completion comes only from the remote source, which in turn ends
                                // the stream and closes the realm.
                                subscriberSpy.onCompleted();
                            } );
                },
                throwable -> {
                    Bugsnag.notify(throwable);
                });


        }).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(() -> realm.close());

        return observable;
    }

    /**
     * Same cache-then-remote pattern as getObject, but the remote call starts immediately and the
     * cache stream has no main-thread observeOn.
     */
    public <T extends RealmObject> Observable<List<T>> getList( Class<T> realmObject, Observable<List<T>> apiObservable, boolean deleteCascade ) {

        Realm realm = Realm.getDefaultInstance();
        //cache observable
        Observable<List<T>> cacheObservable = realm.where( realmObject ).findAllAsync().asObservable()
                .filter(element -> {
                    // Once the async results are loaded, an empty table still emits an empty list,
                    // unlike the single-object case.
                    return (((RealmResults<T>) element).isLoaded());
                })
                .map(realmList -> {
                    return realm.copyFromRealm(realmList);
                })
                .switchMap(realmObjects -> {
                    return Observable.just(realmObjects);
                });

        //remote observable
        Observable<List<T>> remoteObservable = apiObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(elements -> {
                    // Each remote list replaces the whole cached table for this class.
                    saveInCache( realmObject, elements, deleteCascade );
                });

        //emit both cached and remote data
        Observable<List<T>> observable = Observable.<List<T>>create(subscriberSpy -> {
            cacheObservable.subscribe(
                    result ->{
                        subscriberSpy.onNext(result);
                    },
                    throwable -> {
                        subscriberSpy.onError(throwable);
                    }
            );
            // The remote request is subscribed right after the cache, so the two emissions can
            // arrive in either order.
            remoteObservable.subscribe(
                    remoteObjects -> {
                        subscriberSpy.onNext(remoteObjects);
                    },
                    throwable -> {
                        subscriberSpy.onError(throwable);
                    },
                    () -> {
                        subscriberSpy.onCompleted();
                    } );


        }).doOnTerminate(() -> realm.close());

        return observable;
    }

    /**
     * Replaces the whole table. For example, with three cached programs and two returned by the
     * API, only those two remain afterwards.
     */
    public <T extends RealmObject> void saveInCache( Class<T> realmObject, List<T> list, boolean deleteCascade ) {

        Realm realm = Realm.getDefaultInstance();
        // The outer instance is closed in the success callback of the background transaction.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // cascadeDelete runs only if the flag is set and the class implements
                // ICascadeDelete. It runs before the table delete, because the rows are gone
                // afterwards.
                if (deleteCascade && ICascadeDelete.class.isAssignableFrom (realmObject)){
                    for ( T val : realm.where( realmObject ).findAll() ) {
                        ((ICascadeDelete) val).cascadeDelete( realm );
                    }
                }
                realm.delete( realmObject );
                realm.copyToRealmOrUpdate( list );
            }
        }, realm::close);
    }

    /**
     * Unlike the list version, the table is not emptied. The element is upserted by primary key,
     * and other rows stay.
     */
    public <T extends RealmObject> void saveInCache( Class<T> realmObject, T element, boolean deleteCascade ) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (deleteCascade && ICascadeDelete.class.isAssignableFrom (realmObject)){
                    // Only the first cached row is cascade-deleted, which fits tables that hold a
                    // single object such as Home.
                    RealmObject val = realm.where( realmObject ).findFirst();
                    if (val!=null) ((ICascadeDelete) val).cascadeDelete( realm );
                }
                // preSaveProcessing changes the passed element inside the transaction, before it
                // is copied into Realm.
                if (IPreSaveProcessing.class.isAssignableFrom (realmObject)){
                    ((IPreSaveProcessing) element).preSaveProcessing();
                }
                realm.copyToRealmOrUpdate( element );
            }
        }, realm::close);
    }

    // ***************************  CASO ESPECIAIS  ***********************************

    public void saveObject(RealmObject object){
        // Runs a synchronous transaction on the calling thread, unlike the async saveInCache
        // methods.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(obj -> {
            RealmObject realmO = obj.copyToRealmOrUpdate(object);
        });
        realm.close();
    }

    public void refreshPrograms(){
        // The empty onNext only triggers the fetch; the cache write happens as a side effect in
        // getList. Errors are just printed.
        getPrograms(true).subscribe( programs -> {}, throwable -> throwable.printStackTrace());
    }

    public void refreshHomeCache(){
        getHome().subscribe( home -> {}, throwable -> throwable.printStackTrace());
    }

    public void addCardToHome(final Card card){
        // An anonymous ArrayList subclass wraps the single card so the list method can be reused.
        addCardsToHome(new ArrayList<Card>(){{add(card);}});
    }

    public void addCardsToHome(List<Card> cards){
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(bgRealm  -> {
            Home home = bgRealm.where(Home.class).findFirst();
            // Appends to the cached Home's card list, so a Home row must already be cached.
            home.realmGet$cards().addAll(cards);
        });
        realm.close();
    }

    public void updateCachedUserFidz(int value){
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(bgRealm  -> {
            UserFidz userFidz = bgRealm.where(UserFidz.class).findFirst();
            // A positive value spends points, and a negative value adds them. For value -50,
            // available and total both rise by 50. For value 30, available drops by 30 and total
            // is unchanged.
            userFidz.realmSet$availableFidz(userFidz.realmGet$availableFidz() - value);
            if (value < 0)
                userFidz.realmSet$totalFidz(userFidz.realmGet$totalFidz() - value);

            // Every reward attached to the cached UserFidz gets the same value passed to
            // usePoints.
            for (Reward r : (List<Reward>) userFidz.realmGet$rewards())
                r.usePoints(value);

        });
        realm.close();
    }

    public void updateCachedCard(Card card){
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(bgRealm  -> {
            bgRealm.copyToRealmOrUpdate(card);
        });
        realm.close();
    }

    public void updateCachedCollector(Collector collector){
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(bgRealm  -> {
            bgRealm.copyToRealmOrUpdate(collector);
        });
        realm.close();
    }

    public void updateCachedCardPoints(long loyaltyProgramId, int value){
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(bgRealm  -> {
            Card card = bgRealm.where(Card.class).equalTo("loyaltyProgramId", loyaltyProgramId).findFirst();
            // Available points never go below zero. With 20 available, value 30 leaves 0, and
            // value -10 leaves 30.
            int newPoints = (card.getAvailablePoints()-value<0) ? 0 : card.getAvailablePoints()-value;
            card.setAvailablePoints(newPoints);

            // Only rewards with CATALOG visibility in the same loyalty program as the card are
            // updated.
            for (Reward r : bgRealm.where(Reward.class).equalTo("visibility", "CATALOG").equalTo("loyaltyProgramId", card.getLoyaltyProgramId()).findAll())
                r.usePoints(value);
        });
        realm.close();
    }

    public List<Highlight> getHighlights(){
        return getCachedObjects(Highlight.class);
    }

    public MessageThread getMessageThread(long messageThreadId){
        return getCachedObject(MessageThread.class, "id" , messageThreadId);
    }

    public void updateCachedRewardsUsePoints(List<Reward> pointsUsed){
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(bgRealm  -> {

            // The ids are collected for the in query; duplicate entries for one program are
            // harmless there.
            Long[] ids = Stream.of(pointsUsed).map(Reward::getLoyaltyProgramId).toArray(Long[]::new);

            // The query runs synchronously inside the transaction, and the filter keeps only
            // loaded results before updating them.
            bgRealm.where(Reward.class).in("loyaltyProgramId", ids).findAll().asObservable()
                    .filter(result -> result.isLoaded())
                    .subscribe(result  -> {
                        // Each matching reward gets usePoints once per entry of its own loyalty
                        // program in pointsUsed. With entries of 10 and 20 in that program, the
                        // reward gets usePoints(10) and then usePoints(20).
                        for (Reward r : result) {
                            for (Reward points : pointsUsed) {
                                if (points.getLoyaltyProgramId() == r.getLoyaltyProgramId())
                                    r.usePoints(points.getValue());
                            }
                        }
                    }, throwable -> {
                        // Errors are sent to Bugsnag and not thrown, so the transaction still
                        // commits.
                        Bugsnag.notify(throwable);
                    });
        });
        realm.close();
    }

    public LoyaltyProgramPreference getLoyaltyPreference(long loyaltyProgramPreferenceId){
        // Preferences are looked up by their preferenceId field rather than by an id field.
        return getCachedObject(LoyaltyProgramPreference.class, "preferenceId",
                loyaltyProgramPreferenceId);
    }

    public void clear() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Empties every table in the default realm, without cascade handling.
                realm.deleteAll();
            }
        }, realm::close);
    }

    public <T extends RealmObject> void clear(Class<T> realmObject) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deletes every row of a single class; ICascadeDelete is not consulted here.
                realm.delete(realmObject);
            }
        }, realm::close);
    }

    public void updateCachedHighlights(){
        // Each highlights emission from the API replaces the cached Home's highlights in a
        // background transaction. If no Home is cached, nothing changes.
        apiClient.getHighlights(). subscribe(highlights -> {
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Home home = realm.where(Home.class).findFirst();
                    if (home!=null) home.highlights = highlights;
                }
            }, realm::close);
        }, throwable -> {
            throwable.printStackTrace();
        });
    }

    public void updateCacheWithValidationResult(ValidationResult result){
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(bgRealm  -> {
            // Both lists are upserted by primary key; cached rows that are missing from the result
            // are kept.
            bgRealm.copyToRealmOrUpdate(result.collectors);
            bgRealm.copyToRealmOrUpdate(result.highlights);
        });
        realm.close();
    }

    public Collector getCollectorWithSchemeIdentifier(String description){

        // Scans detached copies of all collectors, comparing case-insensitively, and returns the
        // first match or null. The description must be non-null, because equalsIgnoreCase is
        // called on it.
        for (Collector collector : getCachedObjects(Collector.class)){
            if (description.equalsIgnoreCase(collector.realmGet$schemeIdentifier()))
                return collector;
        }

        return null;
    }

    public Program getProgramWithSchemeIdentifier(String description){

        // Same case-insensitive scan over the cached programs: it returns the first match or null.
        for (Program program : getCachedPrograms()){
            if (description.equalsIgnoreCase(program.realmGet$schemeIdentifier()))
                return program;
        }

        return null;
    }

    public List<MessageThread> getCachedNotifications() {
        // Notifications are the cached MessageThread rows, returned as detached copies.
        return getCachedObjects(MessageThread.class);
    }
}
