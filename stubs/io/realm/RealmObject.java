// Stand-in for io.realm.RealmObject (Realm Java 3.x), the base of the models. An object is managed
// once the in-memory store holds it; deleting it from the store makes it invalid.
package io.realm;

import java.util.Collections;

import rx.Observable;

public abstract class RealmObject {

    transient RealmConfiguration store;
    transient boolean removed;

    public boolean isValid() {
        return !removed;
    }

    /** Queries run at once here, so an object is always loaded. */
    public boolean isLoaded() {
        return true;
    }

    public void deleteFromRealm() {
        if (store == null) throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        Realm.remove(store, Collections.singletonList(this));
    }

    /** Emits this object as it is now. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> Observable<E> asObservable() {
        return Observable.just((E) this);
    }
}
