// Stand-in for io.realm.RealmResults (Realm Java 3.x): the objects a query of the in-memory store
// found, in store order. Queries run at once, so results are loaded when returned.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

import rx.Observable;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults(Collection<E> found) {
        super(found);
    }

    public boolean isLoaded() {
        return true;
    }

    /** Emits these results as they are now. */
    public Observable<RealmResults<E>> asObservable() {
        return Observable.just(this);
    }
}
