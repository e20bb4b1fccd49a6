// Stand-in for io.realm.RealmConfiguration (Realm Java 3.x). Realm's native store is Android-only,
// so each configuration owns an in-memory store here: one table per model class.
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealmConfiguration {

    final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();

    List<RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    public static class Builder {
        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
