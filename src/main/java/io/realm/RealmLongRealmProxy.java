/*
 * Maps the RealmLong model, a wrapper around one nullable Long named val, onto the Realm table
 * class_RealmLong. The nested column-info class finds the column index of val, and the instance
 * accessors read and write that column through the row kept in ProxyState, which is filled from
 * BaseRealm.objectContext on first use. The static methods create or check the table and schema,
 * build managed objects from JSON or from unmanaged ones, bulk insert rows through native table
 * calls, and copy managed objects back to unmanaged ones. Each copy and insert routine takes a
 * cache map, so an object already handled maps to one result and is not written twice.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.lanvoria.fidmarques.models.primitives.RealmLong;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance stands for one row; getters and setters go to the database instead of Java fields,
 * so the object can't be used until its context has been injected.
 */
public class RealmLongRealmProxy extends RealmLong
    implements RealmObjectProxy, RealmLongRealmProxyInterface {

    /**
     * Holds the column index that the accessors use for val, so the column is looked up by name
     * once per table rather than on every read or write.
     */
    static final class RealmLongColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Index of the val column in class_RealmLong; every read and write in this class passes it
         * to the row or table.
         */
        public long valIndex;

        RealmLongColumnInfo(String path, Table table) {
            // Capacity 1 because the model has exactly one persisted field.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(1);
            this.valIndex = getValidColumnIndex(path, table, "RealmLong", "val");
            indicesMap.put("val", valIndex);

            setIndicesMap(indicesMap);
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            // The cast means other must be a RealmLongColumnInfo, or a ClassCastException is
            // thrown.
            final RealmLongColumnInfo src = (RealmLongColumnInfo) other;
            this.valIndex = src.valIndex;

            setIndicesMap(src.getIndicesMap());
        }

        @Override
        public final RealmLongColumnInfo clone() {
            // Narrows the inherited clone to this type so callers don't have to cast.
            return (RealmLongColumnInfo) super.clone();
        }

    }
    /**
     * Copied from the object context, so it matches the table of the row in proxyState.
     */
    private RealmLongColumnInfo columnInfo;
    /**
     * Stays null until injectObjectContext runs, which can happen in the constructor or in the
     * first accessor call, whichever comes first.
     */
    private ProxyState proxyState;
    /**
     * Wrapped as unmodifiable, so the list that getFieldNames hands out can't be changed by
     * callers.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("val");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * If the model's own constructor already used an accessor, the context is in place and isn't
     * injected a second time.
     */
    RealmLongRealmProxy() {
        if (this.proxyState == null) {
            injectObjectContext();
        }
        // Ends the construction phase; after this, realmSet$val writes straight to the row instead
        // of taking the default-value path.
        this.proxyState.setConstructionFinished();
    }

    private void injectObjectContext() {
        // Everything the proxy needs (realm, row, column info, default-value flag, excluded
        // fields) comes from this context, so the proxy must be built while the context holds
        // values for it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RealmLongColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RealmLong>(RealmLong.class, this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public Long realmGet$val() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // Fails before the row is touched if the realm behind this object can no longer be used.
        proxyState.getRealm$realm().checkIfValid();
        // A null cell is returned as null; getLong alone could only give a primitive, so it can't
        // signal an absent value.
        if (proxyState.getRow$realm().isNull(columnInfo.valIndex)) {
            return null;
        }
        // The primitive long is boxed into the Long that the model declares.
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.valIndex);
    }

    @SuppressWarnings("cast")
    public void realmSet$val(Long value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // Writes made while the model's constructor runs are default values: they are dropped when
        // the context says not to accept them, and otherwise written through the table with the
        // trailing flag set to true.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            } else {
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.valIndex, row.getIndex(), true);
                } else {
                    row.getTable().setLong(columnInfo.valIndex, row.getIndex(), (long)value, true);
                }
                return;
            }
        }
        // Outside construction, every write first checks that the realm is still valid, as the
        // getter does.
        proxyState.getRealm$realm().checkIfValid();
        // Null is stored as a null cell, which validateTable requires the column to allow.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.valIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.valIndex, (long)value);
        }
    }

    /**
     * Idempotent: it creates the RealmLong schema only when missing, and otherwise returns the one
     * already registered.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("RealmLong")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("RealmLong");
            realmObjectSchema.add(new Property("val", RealmFieldType.INTEGER, false, false, false));
            return realmObjectSchema;
        }
        return realmSchema.get("RealmLong");
    }

    public static Table initTable(SharedRealm sharedRealm) {
        // Only creates the table when it is absent; the true argument makes val nullable, which
        // matches the boxed Long field.
        if (!sharedRealm.hasTable("class_RealmLong")) {
            Table table = sharedRealm.getTable("class_RealmLong");
            table.addColumn(RealmFieldType.INTEGER, "val", true);
            table.setPrimaryKey("");
            return table;
        }
        return sharedRealm.getTable("class_RealmLong");
    }

    /**
     * Checks, in order, that the table exists, that it has enough columns, and that val is
     * present, is INTEGER and is nullable; the first failed check throws
     * RealmMigrationNeededException.
     */
    public static RealmLongColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_RealmLong")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'RealmLong' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_RealmLong");
        final long columnCount = table.getColumnCount();
        // Example: 0 columns always throws; 2 columns only logs a debug line when
        // allowExtraColumns is true, and throws when it is false.
        if (columnCount != 1) {
            if (columnCount < 1) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 1 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 1 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 1 but was " + columnCount);
            }
        }
        // Builds a name-to-type map of every column so the presence and type checks below are
        // simple lookups.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final RealmLongColumnInfo columnInfo = new RealmLongColumnInfo(sharedRealm.getPath(), table);

        if (!columnTypes.containsKey("val")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'val' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("val") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Long' for field 'val' in existing Realm file.");
        }
        // Nullability is checked because the field is a boxed Long; a non-nullable column could
        // not store a null val.
        if (!table.isColumnNullable(columnInfo.valIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'val' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'val' or migrate using RealmObjectSchema.setNullable().");
        }

        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list built in the static block.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static RealmLong createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {

        // An empty list means no field is excluded when the object is created.
        final List<String> excludeFields = Collections.emptyList();
        // The true flag, which copy passes as false, lets defaults from the model's constructor
        // stay in place.
        RealmLong obj = realm.createObjectInternal(RealmLong.class, true, excludeFields);
        // A missing key leaves val as it was after creation, while an explicit JSON null clears
        // it: {"val":5} stores 5, {} keeps the default and {"val":null} stores null.
        if (json.has("val")) {
            if (json.isNull("val")) {
                ((RealmLongRealmProxyInterface) obj).realmSet$val(null);
            } else {
                ((RealmLongRealmProxyInterface) obj).realmSet$val((long) json.getLong("val"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static RealmLong createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {

        // The object is built unmanaged first and only turned into a row by copyToRealm at the
        // end.
        final RealmLong obj = new RealmLong();

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("val")) {
                // The null token still has to be consumed with skipValue, or the reader would not
                // move on to the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmLongRealmProxyInterface) obj).realmSet$val(null);
                } else {
                    ((RealmLongRealmProxyInterface) obj).realmSet$val((long) reader.nextLong());
                }
            } else {
                // Keys other than val are skipped so extra JSON fields don't break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Returns the managed copy; the unmanaged obj built above is not returned.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the input unchanged if it already belongs to a realm at the same path, returns the
     * cached copy if the object was seen before, and otherwise calls copy.
     */
    public static RealmLong copyOrUpdate(Realm realm, RealmLong object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy oProxy = (RealmObjectProxy) object;
            // A proxy owned by a realm on another thread is rejected before anything is written.
            if (oProxy.realmGet$proxyState().getRealm$realm() != null && oProxy.realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
        }
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy oProxy = (RealmObjectProxy) object;
            if (oProxy.realmGet$proxyState().getRealm$realm() != null && oProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Looking the object up in the cache lets repeated references to one object share a single
        // managed copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RealmLong) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row and copies val into it, unless the cache already holds a copy of
     * newObject.
     */
    public static RealmLong copy(Realm realm, RealmLong newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmLong) cachedRealmObject;
        }

        // Default values are rejected.
        RealmLong realmObject = realm.createObjectInternal(RealmLong.class, false, Collections.<String>emptyList());
        // The object is put in the cache before its field is copied, so any later lookup of
        // newObject during the same copy returns this row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((RealmLongRealmProxyInterface) realmObject).realmSet$val(((RealmLongRealmProxyInterface) newObject).realmGet$val());
        return realmObject;
    }

    /**
     * Returns the row index of the object: the existing one if the object is already managed by a
     * realm at this path, otherwise the index of a new row.
     */
    public static long insert(Realm realm, RealmLong object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        long tableNativePtr = realm.getTable(RealmLong.class).getNativeTablePointer();
        RealmLongColumnInfo columnInfo = (RealmLongColumnInfo) realm.schema.getColumnInfo(RealmLong.class);
        // Adds a single empty row and returns its index, which is cached and returned.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        Long realmGet$val = ((RealmLongRealmProxyInterface)object).realmGet$val();
        // A null val is not written at all, so the new row keeps whatever value an empty row holds
        // in that column.
        if (realmGet$val != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.valIndex, rowIndex, realmGet$val, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert; it resolves the table, pointer and column info once for the whole
     * iterator.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RealmLong.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmLongColumnInfo columnInfo = (RealmLongColumnInfo) realm.schema.getColumnInfo(RealmLong.class);
        RealmLong object = null;
        while (objects.hasNext()) {
            object = (RealmLong) objects.next();
            // Objects already in the cache are skipped, so an object that appears twice gets only
            // one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object in the same realm gets its existing row index cached
                    // instead of a new row.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                RealmLongRealmProxyInterface objectProxy = (RealmLongRealmProxyInterface) object;
                Long realmGet$val = objectProxy.realmGet$val();
                if (realmGet$val != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.valIndex, rowIndex, realmGet$val, false);
                }
            }
        }
    }

    /**
     * Same as insert except that a null val is written as an explicit null; with no primary key
     * there is no lookup, so every unmanaged object gets a new row.
     */
    public static long insertOrUpdate(Realm realm, RealmLong object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        long tableNativePtr = realm.getTable(RealmLong.class).getNativeTablePointer();
        RealmLongColumnInfo columnInfo = (RealmLongColumnInfo) realm.schema.getColumnInfo(RealmLong.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        Long realmGet$val = ((RealmLongRealmProxyInterface)object).realmGet$val();
        if (realmGet$val != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.valIndex, rowIndex, realmGet$val, false);
        } else {
            // The explicit null is the only difference from insert, which leaves the cell
            // untouched in this case.
            Table.nativeSetNull(tableNativePtr, columnInfo.valIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same skipping of cached and already managed objects
     * as the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RealmLong.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmLongColumnInfo columnInfo = (RealmLongColumnInfo) realm.schema.getColumnInfo(RealmLong.class);
        RealmLong object = null;
        while (objects.hasNext()) {
            object = (RealmLong) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                RealmLongRealmProxyInterface objectProxy = (RealmLongRealmProxyInterface) object;
                Long realmGet$val = objectProxy.realmGet$val();
                if (realmGet$val != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.valIndex, rowIndex, realmGet$val, false);
                } else {
                    // Writes null explicitly, as the single-object insertOrUpdate does.
                    Table.nativeSetNull(tableNativePtr, columnInfo.valIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns null when the depth limit is passed or the input is null: with maxDepth 2, a call at
     * depth 3 returns null.
     */
    public static RealmLong createDetachedCopy(RealmLong realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmLong unmanagedObject;
        // If the object was cached at depth 2 and is met again at depth 1, the same unmanaged
        // object is reused, minDepth drops to 1 and val is copied again; a call at depth 2 or
        // deeper just returns the cached object.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmLong)cachedObject.object;
            }
            unmanagedObject = (RealmLong)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // A new unmanaged RealmLong is cached with the current depth before its field is
            // filled in.
            unmanagedObject = new RealmLong();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((RealmLongRealmProxyInterface) unmanagedObject).realmSet$val(((RealmLongRealmProxyInterface) realmObject).realmGet$val());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object is shown as a fixed string instead of being read, since reading it
        // would fail.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmLong = [");
        stringBuilder.append("{val:");
        // A null val is printed as the text null, giving for example RealmLong = [{val:null}].
        stringBuilder.append(realmGet$val() != null ? realmGet$val() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        // Other proxies' copy and insert code reads the realm and row of an object through this
        // getter.
        return proxyState;
    }

    public static String getTableName() {
        // The same name that initTable and validateTable use for this class's table.
        return "class_RealmLong";
    }

}
