// Stand-in for io.realm.RealmList (Realm Java 3.x): a list of model objects. A list held by a stored
// object is managed: objects added to it are saved in the store, as Realm copies them in.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class RealmList<E extends RealmObject> extends AbstractList<E> {

    final List<E> items = new ArrayList<>();
    transient RealmConfiguration store;

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int index, E element) {
        return items.set(index, managed(element));
    }

    @Override
    public void add(int index, E element) {
        items.add(index, managed(element));
    }

    @Override
    public E remove(int index) {
        return items.remove(index);
    }

    /** Deletes every object of the list from the store, which also empties the list. */
    public void deleteAllFromRealm() {
        if (store == null) throw new UnsupportedOperationException("This method is only available in managed mode");
        Realm.remove(store, new ArrayList<>(items));
        items.clear();
    }

    private E managed(E element) {
        return store == null || element == null ? element : Realm.save(store, element, new IdentityHashMap<>());
    }
}
