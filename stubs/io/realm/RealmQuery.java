// Stand-in for io.realm.RealmQuery (Realm Java 3.x): conditions on the saved fields of one model
// class, named by their Java field names, run over that class's table of the in-memory store.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private final RealmConfiguration store;
    private final Class<E> clazz;
    private final List<Predicate<RealmObject>> conditions = new ArrayList<>();

    RealmQuery(RealmConfiguration store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, long value) {
        return where(fieldName, v -> v instanceof Number && ((Number) v).longValue() == value);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return where(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        List<Long> accepted = Arrays.asList(values);
        return where(fieldName, v -> v instanceof Number && accepted.contains(((Number) v).longValue()));
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return where(fieldName, v -> v instanceof Number && ((Number) v).doubleValue() <= value);
    }

    public long count() {
        return find().size();
    }

    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(find());
    }

    /** With no match this gives what Realm gives: an object that is not valid. */
    public E findFirstAsync() {
        // The query runs at once here, unlike Realm, where the object this gives is not loaded
        // until a background query ends.
        E found = findFirst();
        if (found == null) {
            found = Realm.newInstance(clazz);
            found.removed = true;
        }
        return found;
    }

    /**
     * The results are filled at once here, whereas Realm's findAllAsync returns results that load
     * in the background.
     */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    private RealmQuery<E> where(String fieldName, Predicate<Object> test) {
        Field field = Realm.field(clazz, fieldName);
        conditions.add(o -> test.test(Realm.get(field, o)));
        return this;
    }

    @SuppressWarnings("unchecked")
    private List<E> find() {
        List<E> found = new ArrayList<>();
        synchronized (store) {
            for (RealmObject o : store.table(clazz)) {
                if (conditions.stream().allMatch(c -> c.test(o))) found.add((E) o);
            }
        }
        return found;
    }
}
