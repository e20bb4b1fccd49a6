// Stand-in for io.realm.Realm (Realm Java 3.x). Realm 3 is not served and its native store is
// Android-only, so this keeps the models in memory, in the store of the default configuration: one
// table per model class, keyed by its @PrimaryKey field. Saving an object saves the objects and
// lists it links to, each in its own table; found objects are the stored ones, so what a
// transaction changes on them stays; copyFromRealm gives detached copies. Transactions run at once
// on the calling thread (the async ones too, then their success callback) and are not rolled back.
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }

    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Realm> threadInstance = new ThreadLocal<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private final RealmConfiguration store;
    private int openCount;

    private Realm(RealmConfiguration store) {
        this.store = store;
    }

    /** Starts from an empty default configuration, as the first call of a process does. */
    public static synchronized void init(Context context) {
        setDefaultConfiguration(new RealmConfiguration.Builder().build());
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /** One instance per thread, counted: each call needs its close(). */
    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        Realm realm = threadInstance.get();
        if (realm == null || realm.store != defaultConfiguration) {
            realm = new Realm(defaultConfiguration);
            threadInstance.set(realm);
        }
        realm.openCount++;
        return realm;
    }

    public void close() {
        if (openCount > 0 && --openCount == 0 && threadInstance.get() == this) threadInstance.remove();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        synchronized (store) {
            return save(store, object, new IdentityHashMap<>());
        }
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> saved = new ArrayList<>();
        synchronized (store) {
            Map<Object, Object> done = new IdentityHashMap<>();
            for (E object : objects) saved.add(save(store, object, done));
        }
        return saved;
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        return copyOut(object, new IdentityHashMap<>());
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E object : objects) copies.add(copyOut(object, done));
        return copies;
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            transaction.execute(this);
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransaction(transaction);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransaction(transaction);
        onSuccess.onSuccess();
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (store) {
            remove(store, new ArrayList<>(store.table(clazz)));
        }
    }

    public void deleteAll() {
        synchronized (store) {
            for (List<RealmObject> table : store.tables.values()) {
                for (RealmObject object : table) object.removed = true;
            }
            store.tables.clear();
        }
    }

    // ---- the store, shared with RealmObject, RealmList and RealmQuery

    /** Saves the object over the stored one with its primary key, or as a new row. */
    @SuppressWarnings("unchecked")
    static <E extends RealmObject> E save(RealmConfiguration store, E object, Map<Object, Object> done) {
        if (object.store == store && !object.removed) return object;
        if (done.containsKey(object)) return (E) done.get(object);
        Class<?> clazz = object.getClass();
        List<RealmObject> table = store.table(clazz);
        Field key = primaryKey(clazz);
        E target = null;
        if (key != null) {
            Object id = get(key, object);
            for (RealmObject row : table) if (Objects.equals(get(key, row), id)) target = (E) row;
        }
        if (target == null) {
            target = (E) newInstance(clazz);
            target.store = store;
            table.add(target);
        }
        done.put(object, target);
        for (Field field : fields(clazz)) {
            Object value = get(field, object);
            // a stored object's list is never null, as in Realm
            if (value == null && field.getType() == RealmList.class) value = new RealmList<>();
            set(field, target, copy(value, store, done));
        }
        return target;
    }

    @SuppressWarnings("unchecked")
    static <E extends RealmObject> E copyOut(E object, Map<Object, Object> done) {
        if (done.containsKey(object)) return (E) done.get(object);
        E copy = (E) newInstance(object.getClass());
        done.put(object, copy);
        for (Field field : fields(object.getClass())) set(field, copy, copy(get(field, object), null, done));
        return copy;
    }

    /** Into the store when store is given, out of it as detached copies when it is null. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object copy(Object value, RealmConfiguration store, Map<Object, Object> done) {
        if (value instanceof RealmObject) {
            return store != null ? save(store, (RealmObject) value, done) : copyOut((RealmObject) value, done);
        }
        if (value instanceof RealmList) {
            RealmList list = new RealmList();
            for (Object item : (RealmList<?>) value) list.items.add(copy(item, store, done));
            list.store = store;
            return list;
        }
        if (value instanceof Date) return new Date(((Date) value).getTime());
        return value;
    }

    /** Deletes from the store; links to the deleted objects go, as Realm drops them. */
    static void remove(RealmConfiguration store, Collection<? extends RealmObject> objects) {
        synchronized (store) {
            for (RealmObject object : objects) {
                if (object.store != store || object.removed) continue;
                object.removed = true;
                store.table(object.getClass()).removeIf(row -> row == object);
            }
            for (List<RealmObject> table : store.tables.values()) {
                for (RealmObject row : table) {
                    for (Field field : fields(row.getClass())) {
                        Object value = get(field, row);
                        if (value instanceof RealmObject && ((RealmObject) value).removed) set(field, row, null);
                        if (value instanceof RealmList) ((RealmList<?>) value).items.removeIf(item -> item != null && item.removed);
                    }
                }
            }
        }
    }

    /** The stored fields: neither static, transient nor @Ignore. */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class)) continue;
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) if (field.getName().equals(name)) return field;
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create " + clazz.getName(), e);
        }
    }
}
