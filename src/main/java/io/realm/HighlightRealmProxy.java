/*
 * Maps the Highlight model onto a Realm table named class_Highlight, which has fourteen columns:
 * thirteen plain fields and one link to HighlightData. HighlightColumnInfo resolves each column's
 * index once. Every proxy gets that index set through injectObjectContext, which also fetches the
 * realm, the row and the default-value flags from BaseRealm.objectContext. The field getters and
 * setters then read and write that row directly. The static methods cover the schema life cycle
 * (createRealmObjectSchema, initTable, validateTable) and moving data in and out: JSON parsing,
 * copying unmanaged objects in, native bulk inserts, and detached copies back out. Paths that
 * touch the data field recurse into HighlightDataRealmProxy, so both proxies must agree on the
 * linked table.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.lanvoria.fidmarques.models.Highlight;
import com.lanvoria.fidmarques.models.HighlightData;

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
 * Managed subclass of Highlight: code holding a Highlight may get this proxy, whose overridden
 * realmGet$ and realmSet$ accessors go to a database row instead of Java fields. It implements
 * RealmObjectProxy so other proxies can reach its proxyState to compare realms and fetch its row
 * index when linking to it.
 */
public class HighlightRealmProxy extends Highlight
    implements RealmObjectProxy, HighlightRealmProxyInterface {

    /**
     * Holds the position of each Highlight column within the table, so accessors index columns by
     * number instead of searching by name on every call. Proxies receive an instance through the
     * object context rather than building their own. An index here that no longer matches the
     * table would make accessors read or write the wrong column.
     */
    static final class HighlightColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * One column index per persisted field, filled by the constructor or by
         * copyColumnInfoFrom. These long values are what the Row and Table calls below take as
         * their column argument.
         */
        public long idIndex;
        public long templateClassNameIndex;
        public long expandableIndex;
        public long blockingIndex;
        public long displayTimeIndex;
        public long expirationEventIndex;
        public long waitingReceiptsCountIndex;
        public long rewardsInboxTitleIndex;
        public long isVisibleInHomeIndex;
        public long isVisibleInRewardsInboxIndex;
        public long isModalIndex;
        public long modalUrlIndex;
        public long modalIdIndex;
        public long dataIndex;

        /**
         * Resolves each of the fourteen field names through getValidColumnIndex, passing the realm
         * path, the class name and the field name. Every result is recorded both in its typed
         * field and in a map keyed by field name.
         */
        HighlightColumnInfo(String path, Table table) {
            // The initial size of 14 matches the number of columns put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(14);
            this.idIndex = getValidColumnIndex(path, table, "Highlight", "id");
            indicesMap.put("id", this.idIndex);

            this.templateClassNameIndex = getValidColumnIndex(path, table, "Highlight", "templateClassName");
            indicesMap.put("templateClassName", this.templateClassNameIndex);

            this.expandableIndex = getValidColumnIndex(path, table, "Highlight", "expandable");
            indicesMap.put("expandable", this.expandableIndex);

            this.blockingIndex = getValidColumnIndex(path, table, "Highlight", "blocking");
            indicesMap.put("blocking", this.blockingIndex);

            this.displayTimeIndex = getValidColumnIndex(path, table, "Highlight", "displayTime");
            indicesMap.put("displayTime", this.displayTimeIndex);

            this.expirationEventIndex = getValidColumnIndex(path, table, "Highlight", "expirationEvent");
            indicesMap.put("expirationEvent", this.expirationEventIndex);

            this.waitingReceiptsCountIndex = getValidColumnIndex(path, table, "Highlight", "waitingReceiptsCount");
            indicesMap.put("waitingReceiptsCount", this.waitingReceiptsCountIndex);

            this.rewardsInboxTitleIndex = getValidColumnIndex(path, table, "Highlight", "rewardsInboxTitle");
            indicesMap.put("rewardsInboxTitle", this.rewardsInboxTitleIndex);

            this.isVisibleInHomeIndex = getValidColumnIndex(path, table, "Highlight", "isVisibleInHome");
            indicesMap.put("isVisibleInHome", this.isVisibleInHomeIndex);

            this.isVisibleInRewardsInboxIndex = getValidColumnIndex(path, table, "Highlight", "isVisibleInRewardsInbox");
            indicesMap.put("isVisibleInRewardsInbox", this.isVisibleInRewardsInboxIndex);

            this.isModalIndex = getValidColumnIndex(path, table, "Highlight", "isModal");
            indicesMap.put("isModal", this.isModalIndex);

            this.modalUrlIndex = getValidColumnIndex(path, table, "Highlight", "modalUrl");
            indicesMap.put("modalUrl", this.modalUrlIndex);

            this.modalIdIndex = getValidColumnIndex(path, table, "Highlight", "modalId");
            indicesMap.put("modalId", this.modalIdIndex);

            this.dataIndex = getValidColumnIndex(path, table, "Highlight", "data");
            indicesMap.put("data", this.dataIndex);

            // Handed to ColumnInfo once all fourteen entries are filled. Adding a column means
            // adding both a typed field and a put above; otherwise the map and the typed fields
            // disagree.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites every index with those of other, which must also be a HighlightColumnInfo or
         * the cast throws ClassCastException. The name map is replaced with the one other reports,
         * so both views stay consistent.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final HighlightColumnInfo otherInfo = (HighlightColumnInfo) other;
            this.idIndex = otherInfo.idIndex;
            this.templateClassNameIndex = otherInfo.templateClassNameIndex;
            this.expandableIndex = otherInfo.expandableIndex;
            this.blockingIndex = otherInfo.blockingIndex;
            this.displayTimeIndex = otherInfo.displayTimeIndex;
            this.expirationEventIndex = otherInfo.expirationEventIndex;
            this.waitingReceiptsCountIndex = otherInfo.waitingReceiptsCountIndex;
            this.rewardsInboxTitleIndex = otherInfo.rewardsInboxTitleIndex;
            this.isVisibleInHomeIndex = otherInfo.isVisibleInHomeIndex;
            this.isVisibleInRewardsInboxIndex = otherInfo.isVisibleInRewardsInboxIndex;
            this.isModalIndex = otherInfo.isModalIndex;
            this.modalUrlIndex = otherInfo.modalUrlIndex;
            this.modalIdIndex = otherInfo.modalIdIndex;
            this.dataIndex = otherInfo.dataIndex;

            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Narrows the inherited clone to this type. The cast relies on that clone returning an
         * object of this runtime class carrying the same fourteen index values.
         */
        @Override
        public final HighlightColumnInfo clone() {
            return (HighlightColumnInfo) super.clone();
        }

    }
    /**
     * Column positions for this object's table, taken from the object context. Null until
     * injectObjectContext runs.
     */
    private HighlightColumnInfo columnInfo;
    /**
     * Binds this proxy to its realm and row, and tracks whether construction has finished. Each
     * field accessor checks it for null before use.
     */
    private ProxyState proxyState;
    /**
     * The persisted field names in the same order as the columns initTable creates. Returned by
     * getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("templateClassName");
        fieldNames.add("expandable");
        fieldNames.add("blocking");
        fieldNames.add("displayTime");
        fieldNames.add("expirationEvent");
        fieldNames.add("waitingReceiptsCount");
        fieldNames.add("rewardsInboxTitle");
        fieldNames.add("isVisibleInHome");
        fieldNames.add("isVisibleInRewardsInbox");
        fieldNames.add("isModal");
        fieldNames.add("modalUrl");
        fieldNames.add("modalId");
        fieldNames.add("data");
        // Wrapped as unmodifiable because getFieldNames hands this one list to every caller.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Completes the proxy after Highlight's constructor has run. Any Highlight field initializers
     * that call the accessors have already executed by the time this body starts.
     */
    HighlightRealmProxy() {
        // Already non-null when an accessor ran injectObjectContext during Highlight's
        // constructor. The superclass constructor runs before this class's fields are assigned,
        // which is why every field accessor also checks for null.
        if (proxyState == null) {
            injectObjectContext();
        }
        // Ends the construction phase. From here on, setters take the checked Row path and no
        // longer consult acceptDefaultValue or excludeFields.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies into this proxy the realm, row, column info and flags that the creating code placed
     * in BaseRealm.objectContext. It is called lazily because the first accessor call may come
     * from Highlight's constructor, before this class's own constructor body runs.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was prepared for Highlight; a context prepared for another
        // class makes it throw ClassCastException.
        this.columnInfo = (HighlightColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Highlight>(Highlight.class, this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether values written while under construction, such as field defaults from
        // Highlight, reach the row at all.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names fields whose construction-time values must not be written; realmSet$data consults
        // it.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads id from the bound row. checkIfValid runs first, so a closed or invalid realm fails
     * before the row is touched.
     */
    @SuppressWarnings("cast")
    public int realmGet$id() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // The column stores a long and the cast keeps only its low 32 bits. A value of 4294967301
        // written by other code would read back as 5; values written through realmSet$id are ints
        // and round-trip unchanged.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * Writes id by one of two paths, depending on whether the proxy is still under construction.
     */
    public void realmSet$id(int value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        // While under construction, the write goes through the Table with the row index rather
        // than through Row, and the realm is not checked first.
        if (proxyState.isUnderConstruction()) {
            // In ProxyState constructor
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // With acceptDefaultValue false, values assigned during construction are dropped,
                // and the row keeps its current content.
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The trailing true marks this as a default-value write. The native insert methods
            // further down pass false instead.
            row.getTable().setLong(columnInfo.idIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // After construction, the realm is validated and the value is written through the
            // bound Row.
            proxyState.getRow$realm().setLong(columnInfo.idIndex, value);
        }
    }

    /**
     * Returns the stored string, or null when the nullable column holds null.
     */
    public String realmGet$templateClassName() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.templateClassNameIndex);
    }

    /**
     * Uses the same two-path scheme as realmSet$id. Each path adds a null branch, because this
     * string column is nullable and null must go through setNull rather than setString.
     */
    public void realmSet$templateClassName(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // In ProxyState constructor
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Null is stored as a real null. The return right after it keeps setString from being
            // reached with a null value.
            if (value == null) {
                row.getTable().setNull(columnInfo.templateClassNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.templateClassNameIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // Same null handling on the normal path, through the bound Row instead of the Table.
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.templateClassNameIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.templateClassNameIndex, value);
        }
    }

    /**
     * Reads expandable from a boolean column. validateTable rejects a nullable column here, so
     * there is no null case to map.
     */
    public boolean realmGet$expandable() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.expandableIndex);
    }

    /**
     * Writes expandable; there is no null branch because a primitive boolean cannot be null.
     */
    public void realmSet$expandable(boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // In ProxyState constructor
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.expandableIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.expandableIndex, value);
        }
    }

    /**
     * Same read path as realmGet$expandable, against the blocking column.
     */
    public boolean realmGet$blocking() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.blockingIndex);
    }

    /**
     * Writes blocking with the same construction and normal branches as the other boolean setters.
     */
    public void realmSet$blocking(boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // In ProxyState constructor
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.blockingIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.blockingIndex, value);
        }
    }

    /**
     * Reads displayTime with the same narrowing from long to int as realmGet$id.
     */
    @SuppressWarnings("cast")
    public int realmGet$displayTime() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.displayTimeIndex);
    }

    /**
     * Writes displayTime. Any int fits the long column, so no range check is needed in this
     * direction.
     */
    public void realmSet$displayTime(int value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // In ProxyState constructor
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.displayTimeIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.displayTimeIndex, value);
        }
    }

    /**
     * Returns expirationEvent, or null if its nullable column holds null.
     */
    public String realmGet$expirationEvent() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.expirationEventIndex);
    }

    /**
     * Writes expirationEvent. There are four outcomes: null or a string, each during construction
     * or after it.
     */
    public void realmSet$expirationEvent(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // In ProxyState constructor
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.expirationEventIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.expirationEventIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.expirationEventIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.expirationEventIndex, value);
        }
    }

    /**
     * Reads waitingReceiptsCount, narrowing the stored long to int.
     */
    @SuppressWarnings("cast")
    public int realmGet$waitingReceiptsCount() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.waitingReceiptsCountIndex);
    }

    /**
     * Writes waitingReceiptsCount. The construction path still honors acceptDefaultValue, so a
     * count assigned in Highlight's constructor may be discarded.
     */
    public void realmSet$waitingReceiptsCount(int value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // In ProxyState constructor
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.waitingReceiptsCountIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.waitingReceiptsCountIndex, value);
        }
    }

    /**
     * Returns rewardsInboxTitle, or null for a null column value.
     */
    public String realmGet$rewardsInboxTitle() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.rewardsInboxTitleIndex);
    }

    /**
     * Writes rewardsInboxTitle, storing null with setNull and anything else with setString.
     */
    public void realmSet$rewardsInboxTitle(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // In ProxyState constructor
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rewardsInboxTitleIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.rewardsInboxTitleIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.rewardsInboxTitleIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.rewardsInboxTitleIndex, value);
        }
    }

    /**
     * Reads isVisibleInHome from its non-nullable boolean column.
     */
    public boolean realmGet$isVisibleInHome() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.isVisibleInHomeIndex);
    }

    /**
     * Writes isVisibleInHome with the usual construction and normal branches.
     */
    public void realmSet$isVisibleInHome(boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // In ProxyState constructor
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isVisibleInHomeIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isVisibleInHomeIndex, value);
        }
    }

    /**
     * Reads isVisibleInRewardsInbox from its non-nullable boolean column.
     */
    public boolean realmGet$isVisibleInRewardsInbox() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.isVisibleInRewardsInboxIndex);
    }

    /**
     * Writes isVisibleInRewardsInbox with the same two branches.
     */
    public void realmSet$isVisibleInRewardsInbox(boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // In ProxyState constructor
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isVisibleInRewardsInboxIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isVisibleInRewardsInboxIndex, value);
        }
    }

    /**
     * Reads isModal; like the other booleans, its column must be non-nullable.
     */
    public boolean realmGet$isModal() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.isModalIndex);
    }

    /**
     * Writes isModal with the same two branches.
     */
    public void realmSet$isModal(boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // In ProxyState constructor
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isModalIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isModalIndex, value);
        }
    }

    /**
     * Returns modalUrl, or null when the column holds null.
     */
    public String realmGet$modalUrl() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.modalUrlIndex);
    }

    /**
     * Writes modalUrl; null becomes a stored null and is never passed to setString.
     */
    public void realmSet$modalUrl(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // In ProxyState constructor
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.modalUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.modalUrlIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.modalUrlIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.modalUrlIndex, value);
        }
    }

    /**
     * Reads modalId, narrowing the stored long to int.
     */
    @SuppressWarnings("cast")
    public int realmGet$modalId() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.modalIdIndex);
    }

    /**
     * Writes modalId with the same two branches as the other int setters.
     */
    public void realmSet$modalId(int value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // In ProxyState constructor
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.modalIdIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.modalIdIndex, value);
        }
    }

    /**
     * Follows the data link. Returns null for an empty link; otherwise asks the realm for the
     * HighlightData at the linked row index.
     */
    public HighlightData realmGet$data() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // Checked before getLink, so an empty link yields null rather than a row lookup.
        if (proxyState.getRow$realm().isNullLink(columnInfo.dataIndex)) {
            return null;
        }
        // Each call goes back to the realm with the linked row index; this proxy keeps no
        // reference to the returned object.
        return proxyState.getRealm$realm().get(HighlightData.class, proxyState.getRow$realm().getLink(columnInfo.dataIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the data link. The two branches treat unmanaged values differently: during
     * construction an unmanaged value is copied into this realm first, while afterwards it is
     * rejected.
     */
    public void realmSet$data(HighlightData value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // In ProxyState constructor
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject lists data here when its JSON carries that key. The
            // construction-time value for data is therefore neither copied into the realm nor
            // linked, because the JSON value replaces it.
            if (proxyState.getExcludeFields$realm().contains("data")) {
                return;
            }
            // Copies an unmanaged value into the realm so it has a row to link to. The cast
            // assumes this proxy's realm is a Realm instance.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            // A null value clears the link rather than writing a row index.
            if (value == null) {
                row.nullifyLink(columnInfo.dataIndex);
                return;
            }
            // Even after the copy above, value must be a valid managed object before its row index
            // is used.
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            // Realms are compared by reference, so an object from a different Realm instance is
            // refused even if that instance opened the same file.
            if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            // Stores the target's row index in the link column, with the same default-value flag
            // as the other construction-time writes.
            row.getTable().setLink(columnInfo.dataIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
        } else {
            // Normal path: the realm is validated before any link work.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.dataIndex);
                return;
            }
            // Outside construction, unmanaged values are not copied in automatically; they must
            // already be in the realm, for example through copyToRealm.
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            // The same reference comparison of realms as in the construction branch.
            if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            // Writes the link through the bound Row, using the target's row index.
            proxyState.getRow$realm().setLink(columnInfo.dataIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Adds the Highlight class to realmSchema when absent and returns it. When the class is
     * already present, the existing entry is returned without its properties being compared.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("Highlight")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("Highlight");
            // Each Property takes a name, a type and three flags. The last flag is true for the
            // int and boolean fields and false for the strings, matching initTable, where only the
            // string columns are nullable.
            realmObjectSchema.add(new Property("id", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("templateClassName", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("expandable", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.add(new Property("blocking", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.add(new Property("displayTime", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("expirationEvent", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("waitingReceiptsCount", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("rewardsInboxTitle", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("isVisibleInHome", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.add(new Property("isVisibleInRewardsInbox", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.add(new Property("isModal", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.add(new Property("modalUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("modalId", RealmFieldType.INTEGER, false, false, true));
            // HighlightData must be in the schema before the data property can reference it, so it
            // is created first when missing.
            if (!realmSchema.contains("HighlightData")) {
                HighlightDataRealmProxy.createRealmObjectSchema(realmSchema);
            }
            // The object property points at the HighlightData schema entry instead of carrying the
            // three flags.
            realmObjectSchema.add(new Property("data", RealmFieldType.OBJECT, realmSchema.get("HighlightData")));
            return realmObjectSchema;
        }
        // The class already exists, so the existing entry is returned unchanged.
        return realmSchema.get("Highlight");
    }

    /**
     * Creates the class_Highlight table with its fourteen columns if the file lacks it; otherwise
     * returns the existing table untouched. Columns are added in the order FIELD_NAMES lists.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_Highlight")) {
            Table table = sharedRealm.getTable("class_Highlight");
            // The third argument is nullability: false for the int and boolean columns and true
            // for the string columns, which is exactly what validateTable later demands.
            table.addColumn(RealmFieldType.INTEGER, "id", false);
            table.addColumn(RealmFieldType.STRING, "templateClassName", true);
            table.addColumn(RealmFieldType.BOOLEAN, "expandable", false);
            table.addColumn(RealmFieldType.BOOLEAN, "blocking", false);
            table.addColumn(RealmFieldType.INTEGER, "displayTime", false);
            table.addColumn(RealmFieldType.STRING, "expirationEvent", true);
            table.addColumn(RealmFieldType.INTEGER, "waitingReceiptsCount", false);
            table.addColumn(RealmFieldType.STRING, "rewardsInboxTitle", true);
            table.addColumn(RealmFieldType.BOOLEAN, "isVisibleInHome", false);
            table.addColumn(RealmFieldType.BOOLEAN, "isVisibleInRewardsInbox", false);
            table.addColumn(RealmFieldType.BOOLEAN, "isModal", false);
            table.addColumn(RealmFieldType.STRING, "modalUrl", true);
            table.addColumn(RealmFieldType.INTEGER, "modalId", false);
            // A link column needs its target table to exist, so class_HighlightData is created
            // first when missing.
            if (!sharedRealm.hasTable("class_HighlightData")) {
                HighlightDataRealmProxy.initTable(sharedRealm);
            }
            // The data column links into class_HighlightData. An unset link reads back as null
            // through realmGet$data.
            table.addColumnLink(RealmFieldType.OBJECT, "data", sharedRealm.getTable("class_HighlightData"));
            table.setPrimaryKey("");
            return table;
        }
        return sharedRealm.getTable("class_Highlight");
    }

    /**
     * Checks an existing class_Highlight table against this model and returns its column indexes,
     * throwing RealmMigrationNeededException at the first mismatch. The order is: table presence,
     * column count, then for each field its presence, type and nullability, and finally the data
     * link's target table.
     */
    public static HighlightColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_Highlight")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'Highlight' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_Highlight");
        final long columnCount = table.getColumnCount();
        // Fewer than fourteen columns always fails; more passes only when allowExtraColumns is
        // set. With 16 columns and the flag true, a debug line is logged and validation continues;
        // with 13 columns it throws whatever the flag.
        if (columnCount != 14) {
            if (columnCount < 14) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 14 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 14 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 14 but was " + columnCount);
            }
        }
        // Maps each existing column name to its type. The per-field checks below then look fields
        // up by name and do not depend on column order.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }
        // Built before the per-field checks because the nullability tests need each field's column
        // index.
        final HighlightColumnInfo columnInfo = new HighlightColumnInfo(sharedRealm.getPath(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Type checks compare against the stored column type. For example, a STRING column named
        // id exists but fails here.
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'id' in existing Realm file.");
        }
        // Primitive fields must sit in non-nullable columns, since the int and boolean getters
        // cannot return null.
        if (table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("templateClassName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'templateClassName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("templateClassName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'templateClassName' in existing Realm file.");
        }
        // Strings follow the opposite rule: the column must be nullable because the setters store
        // null there.
        if (!table.isColumnNullable(columnInfo.templateClassNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'templateClassName' is required. Either set @Required to field 'templateClassName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("expandable")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'expandable' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("expandable") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'expandable' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.expandableIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'expandable' does support null values in the existing Realm file. Use corresponding boxed type for field 'expandable' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("blocking")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'blocking' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("blocking") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'blocking' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.blockingIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'blocking' does support null values in the existing Realm file. Use corresponding boxed type for field 'blocking' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("displayTime")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'displayTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("displayTime") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'displayTime' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.displayTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'displayTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'displayTime' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("expirationEvent")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'expirationEvent' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("expirationEvent") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'expirationEvent' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.expirationEventIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'expirationEvent' is required. Either set @Required to field 'expirationEvent' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("waitingReceiptsCount")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'waitingReceiptsCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("waitingReceiptsCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'waitingReceiptsCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.waitingReceiptsCountIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'waitingReceiptsCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'waitingReceiptsCount' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("rewardsInboxTitle")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'rewardsInboxTitle' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rewardsInboxTitle") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'rewardsInboxTitle' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.rewardsInboxTitleIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'rewardsInboxTitle' is required. Either set @Required to field 'rewardsInboxTitle' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isVisibleInHome")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isVisibleInHome' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isVisibleInHome") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isVisibleInHome' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isVisibleInHomeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isVisibleInHome' does support null values in the existing Realm file. Use corresponding boxed type for field 'isVisibleInHome' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isVisibleInRewardsInbox")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isVisibleInRewardsInbox' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isVisibleInRewardsInbox") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isVisibleInRewardsInbox' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isVisibleInRewardsInboxIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isVisibleInRewardsInbox' does support null values in the existing Realm file. Use corresponding boxed type for field 'isVisibleInRewardsInbox' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isModal")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isModal' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isModal") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isModal' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isModalIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isModal' does support null values in the existing Realm file. Use corresponding boxed type for field 'isModal' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("modalUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'modalUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("modalUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'modalUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.modalUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'modalUrl' is required. Either set @Required to field 'modalUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("modalId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'modalId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("modalId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'modalId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.modalIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'modalId' does support null values in the existing Realm file. Use corresponding boxed type for field 'modalId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("data")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'data' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // data must be an OBJECT link column, not a plain value column.
        if (columnTypes.get("data") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'HighlightData' for field 'data'");
        }
        // The linked class must exist as a table before the link target can be compared with it.
        if (!sharedRealm.hasTable("class_HighlightData")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_HighlightData' for field 'data'");
        }
        Table table_21 = sharedRealm.getTable("class_HighlightData");
        // Compares the schema of the table the data column actually links to against
        // class_HighlightData, and fails if they differ.
        if (!table.getLinkTarget(columnInfo.dataIndex).hasSameSchema(table_21)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'data': '" + table.getLinkTarget(columnInfo.dataIndex).getName() + "' expected - was '" + table_21.getName() + "'");
        }
        // Reached only after every check has passed; callers use the result as the column info for
        // this table.
        return columnInfo;
    }

    /**
     * The class name with the class_ prefix used by initTable and validateTable.
     */
    public static String getTableName() {
        return "class_Highlight";
    }

    /**
     * Returns the shared unmodifiable list; callers cannot change it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a managed Highlight from a JSONObject, setting only the keys that are present;
     * missing keys keep whatever the object received at creation. The update flag is not used for
     * Highlight itself and is only passed on to the nested data object.
     */
    @SuppressWarnings("cast")
    public static Highlight createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity one because data is the only field this method ever excludes.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("data")) {
            excludeFields.add("data");
        }
        // The row is created first, with true and the exclude list, so construction-time values
        // are kept except for data when the JSON supplies it.
        Highlight obj = realm.createObjectInternal(Highlight.class, true, excludeFields);
        if (json.has("id")) {
            // A JSON null for a primitive field throws IllegalArgumentException. The row created
            // above is not removed by this method, so whether it remains depends on the caller's
            // transaction.
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            } else {
                ((HighlightRealmProxyInterface) obj).realmSet$id((int) json.getInt("id"));
            }
        }
        // Nullable strings accept a JSON null, which is stored as null.
        if (json.has("templateClassName")) {
            if (json.isNull("templateClassName")) {
                ((HighlightRealmProxyInterface) obj).realmSet$templateClassName(null);
            } else {
                ((HighlightRealmProxyInterface) obj).realmSet$templateClassName((String) json.getString("templateClassName"));
            }
        }
        if (json.has("expandable")) {
            if (json.isNull("expandable")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'expandable' to null.");
            } else {
                ((HighlightRealmProxyInterface) obj).realmSet$expandable((boolean) json.getBoolean("expandable"));
            }
        }
        if (json.has("blocking")) {
            if (json.isNull("blocking")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'blocking' to null.");
            } else {
                ((HighlightRealmProxyInterface) obj).realmSet$blocking((boolean) json.getBoolean("blocking"));
            }
        }
        if (json.has("displayTime")) {
            if (json.isNull("displayTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'displayTime' to null.");
            } else {
                ((HighlightRealmProxyInterface) obj).realmSet$displayTime((int) json.getInt("displayTime"));
            }
        }
        if (json.has("expirationEvent")) {
            if (json.isNull("expirationEvent")) {
                ((HighlightRealmProxyInterface) obj).realmSet$expirationEvent(null);
            } else {
                ((HighlightRealmProxyInterface) obj).realmSet$expirationEvent((String) json.getString("expirationEvent"));
            }
        }
        if (json.has("waitingReceiptsCount")) {
            if (json.isNull("waitingReceiptsCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'waitingReceiptsCount' to null.");
            } else {
                ((HighlightRealmProxyInterface) obj).realmSet$waitingReceiptsCount((int) json.getInt("waitingReceiptsCount"));
            }
        }
        if (json.has("rewardsInboxTitle")) {
            if (json.isNull("rewardsInboxTitle")) {
                ((HighlightRealmProxyInterface) obj).realmSet$rewardsInboxTitle(null);
            } else {
                ((HighlightRealmProxyInterface) obj).realmSet$rewardsInboxTitle((String) json.getString("rewardsInboxTitle"));
            }
        }
        if (json.has("isVisibleInHome")) {
            if (json.isNull("isVisibleInHome")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isVisibleInHome' to null.");
            } else {
                ((HighlightRealmProxyInterface) obj).realmSet$isVisibleInHome((boolean) json.getBoolean("isVisibleInHome"));
            }
        }
        if (json.has("isVisibleInRewardsInbox")) {
            if (json.isNull("isVisibleInRewardsInbox")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isVisibleInRewardsInbox' to null.");
            } else {
                ((HighlightRealmProxyInterface) obj).realmSet$isVisibleInRewardsInbox((boolean) json.getBoolean("isVisibleInRewardsInbox"));
            }
        }
        if (json.has("isModal")) {
            if (json.isNull("isModal")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isModal' to null.");
            } else {
                ((HighlightRealmProxyInterface) obj).realmSet$isModal((boolean) json.getBoolean("isModal"));
            }
        }
        if (json.has("modalUrl")) {
            if (json.isNull("modalUrl")) {
                ((HighlightRealmProxyInterface) obj).realmSet$modalUrl(null);
            } else {
                ((HighlightRealmProxyInterface) obj).realmSet$modalUrl((String) json.getString("modalUrl"));
            }
        }
        if (json.has("modalId")) {
            if (json.isNull("modalId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'modalId' to null.");
            } else {
                ((HighlightRealmProxyInterface) obj).realmSet$modalId((int) json.getInt("modalId"));
            }
        }
        if (json.has("data")) {
            if (json.isNull("data")) {
                ((HighlightRealmProxyInterface) obj).realmSet$data(null);
            } else {
                // The nested object is built by HighlightDataRealmProxy with the same realm and
                // update flag, and the link is set to the object it returns.
                HighlightData dataObj = HighlightDataRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("data"), update);
                ((HighlightRealmProxyInterface) obj).realmSet$data(dataObj);
            }
        }
        // Returns the proxy created above, which is already managed by realm.
        return obj;
    }

    /**
     * Streams one JSON object into a new unmanaged Highlight and copies it into realm only at the
     * end, so no Highlight row exists if parsing throws partway. The API level 11 mark reflects
     * android.util.JsonReader, which that level introduced.
     */
    @TargetApi(11)
    public static Highlight createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Highlight obj = new Highlight();
        // Consumes the opening brace. The loop then reads name and value pairs until hasNext
        // reports the object's end.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the throw, so the reader is already past
                    // the value, although parsing still stops with the exception.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    ((HighlightRealmProxyInterface) obj).realmSet$id((int) reader.nextInt());
                }
            } else if (name.equals("templateClassName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((HighlightRealmProxyInterface) obj).realmSet$templateClassName(null);
                } else {
                    ((HighlightRealmProxyInterface) obj).realmSet$templateClassName((String) reader.nextString());
                }
            } else if (name.equals("expandable")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'expandable' to null.");
                } else {
                    ((HighlightRealmProxyInterface) obj).realmSet$expandable((boolean) reader.nextBoolean());
                }
            } else if (name.equals("blocking")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'blocking' to null.");
                } else {
                    ((HighlightRealmProxyInterface) obj).realmSet$blocking((boolean) reader.nextBoolean());
                }
            } else if (name.equals("displayTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'displayTime' to null.");
                } else {
                    ((HighlightRealmProxyInterface) obj).realmSet$displayTime((int) reader.nextInt());
                }
            } else if (name.equals("expirationEvent")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((HighlightRealmProxyInterface) obj).realmSet$expirationEvent(null);
                } else {
                    ((HighlightRealmProxyInterface) obj).realmSet$expirationEvent((String) reader.nextString());
                }
            } else if (name.equals("waitingReceiptsCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'waitingReceiptsCount' to null.");
                } else {
                    ((HighlightRealmProxyInterface) obj).realmSet$waitingReceiptsCount((int) reader.nextInt());
                }
            } else if (name.equals("rewardsInboxTitle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((HighlightRealmProxyInterface) obj).realmSet$rewardsInboxTitle(null);
                } else {
                    ((HighlightRealmProxyInterface) obj).realmSet$rewardsInboxTitle((String) reader.nextString());
                }
            } else if (name.equals("isVisibleInHome")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isVisibleInHome' to null.");
                } else {
                    ((HighlightRealmProxyInterface) obj).realmSet$isVisibleInHome((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isVisibleInRewardsInbox")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isVisibleInRewardsInbox' to null.");
                } else {
                    ((HighlightRealmProxyInterface) obj).realmSet$isVisibleInRewardsInbox((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isModal")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isModal' to null.");
                } else {
                    ((HighlightRealmProxyInterface) obj).realmSet$isModal((boolean) reader.nextBoolean());
                }
            } else if (name.equals("modalUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((HighlightRealmProxyInterface) obj).realmSet$modalUrl(null);
                } else {
                    ((HighlightRealmProxyInterface) obj).realmSet$modalUrl((String) reader.nextString());
                }
            } else if (name.equals("modalId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'modalId' to null.");
                } else {
                    ((HighlightRealmProxyInterface) obj).realmSet$modalId((int) reader.nextInt());
                }
            } else if (name.equals("data")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((HighlightRealmProxyInterface) obj).realmSet$data(null);
                } else {
                    // The nested object is read from the same reader, which is then left after the
                    // nested closing brace and ready for the next name.
                    HighlightData dataObj = HighlightDataRealmProxy.createUsingJsonStream(realm, reader);
                    ((HighlightRealmProxyInterface) obj).realmSet$data(dataObj);
                }
            } else {
                // Values of unknown keys are skipped, including nested objects or arrays, so extra
                // JSON fields are ignored.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; without it, the caller's reader would be left inside this
        // object.
        reader.endObject();
        // The populated unmanaged object is copied in as one step, and the managed copy is
        // returned rather than obj itself.
        return realm.copyToRealm(obj);
    }

    /**
     * Decides how object enters realm. Objects from another thread are refused; objects already in
     * a realm at the same path are returned as is; objects already copied in this call tree come
     * from cache; anything else goes to copy. The update flag is not applied to Highlight here; it
     * is only passed on.
     */
    public static Highlight copyOrUpdate(Realm realm, Highlight object, boolean update,
        Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object whose realm belongs to another thread cannot be read on this one.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An equal file path counts as already present, so no copy is made and the caller gets its
        // own object back.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to the copies made during this call tree, so a source
        // reachable twice yields a single copy.
        RealmModel realmObject = cache.get(object);
        if (realmObject != null) {
            return (Highlight) realmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new Highlight row and copies every field from newObject through the accessors.
     * data is copied recursively through HighlightDataRealmProxy.
     */
    public static Highlight copy(Realm realm, Highlight newObject, boolean update,
        Map<RealmModel, RealmObjectProxy> cache) {
        // Repeats the cache lookup, so copy gives the same result whether or not copyOrUpdate has
        // already checked.
        RealmModel realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (Highlight) realmObject;
        }

        // Passes false where createOrUpdateUsingJsonObject passes true, and excludes no fields,
        // since every field is overwritten below.
        Highlight realmObject1 = realm.createObjectInternal(Highlight.class, false, Collections.<String>emptyList());
        // Registered in cache before the fields are copied. If the data graph leads back to
        // newObject, the recursion finds this copy instead of making another.
        cache.put(newObject, (RealmObjectProxy) realmObject1);
        ((HighlightRealmProxyInterface) realmObject1).realmSet$id(((HighlightRealmProxyInterface) newObject).realmGet$id());
        ((HighlightRealmProxyInterface) realmObject1).realmSet$templateClassName(((HighlightRealmProxyInterface) newObject).realmGet$templateClassName());
        ((HighlightRealmProxyInterface) realmObject1).realmSet$expandable(((HighlightRealmProxyInterface) newObject).realmGet$expandable());
        ((HighlightRealmProxyInterface) realmObject1).realmSet$blocking(((HighlightRealmProxyInterface) newObject).realmGet$blocking());
        ((HighlightRealmProxyInterface) realmObject1).realmSet$displayTime(((HighlightRealmProxyInterface) newObject).realmGet$displayTime());
        ((HighlightRealmProxyInterface) realmObject1).realmSet$expirationEvent(((HighlightRealmProxyInterface) newObject).realmGet$expirationEvent());
        ((HighlightRealmProxyInterface) realmObject1).realmSet$waitingReceiptsCount(((HighlightRealmProxyInterface) newObject).realmGet$waitingReceiptsCount());
        ((HighlightRealmProxyInterface) realmObject1).realmSet$rewardsInboxTitle(((HighlightRealmProxyInterface) newObject).realmGet$rewardsInboxTitle());
        ((HighlightRealmProxyInterface) realmObject1).realmSet$isVisibleInHome(((HighlightRealmProxyInterface) newObject).realmGet$isVisibleInHome());
        ((HighlightRealmProxyInterface) realmObject1).realmSet$isVisibleInRewardsInbox(((HighlightRealmProxyInterface) newObject).realmGet$isVisibleInRewardsInbox());
        ((HighlightRealmProxyInterface) realmObject1).realmSet$isModal(((HighlightRealmProxyInterface) newObject).realmGet$isModal());
        ((HighlightRealmProxyInterface) realmObject1).realmSet$modalUrl(((HighlightRealmProxyInterface) newObject).realmGet$modalUrl());
        ((HighlightRealmProxyInterface) realmObject1).realmSet$modalId(((HighlightRealmProxyInterface) newObject).realmGet$modalId());

        // The data link is resolved last: an existing copy in cache is reused; otherwise the
        // target goes through HighlightDataRealmProxy.copyOrUpdate with the same cache.
        HighlightData dataObj = ((HighlightRealmProxyInterface) newObject).realmGet$data();
        if (dataObj != null) {
            HighlightData cachedataObj = (HighlightData) cache.get(dataObj);
            if (cachedataObj != null) {
                ((HighlightRealmProxyInterface) realmObject1).realmSet$data(cachedataObj);
            } else {
                ((HighlightRealmProxyInterface) realmObject1).realmSet$data(HighlightDataRealmProxy.copyOrUpdate(realm, dataObj, update, cache));
            }
        } else {
            ((HighlightRealmProxyInterface) realmObject1).realmSet$data(null);
        }
        // Returns the managed copy; newObject itself stays unmanaged.
        return realmObject1;
    }

    /**
     * Adds one Highlight row through static native table calls, without creating a proxy, and
     * returns its row index. An object already managed by a realm at this path is not inserted
     * again; its existing row index is returned instead.
     */
    public static long insert(Realm realm, Highlight object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Highlight.class);
        // The native pointer is taken once and reused by every set call below.
        long tableNativePtr = table.getNativeTablePointer();
        HighlightColumnInfo columnInfo = (HighlightColumnInfo) realm.schema.getColumnInfo(Highlight.class);
        // Appends one empty row; its index is the target of all field writes that follow.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // Recorded before the link is followed, so a HighlightData insert that reaches this object
        // again finds its row index.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$id(), false);
        String realmGet$templateClassName = ((HighlightRealmProxyInterface)object).realmGet$templateClassName();
        // Null strings are not written, so the column keeps whatever the new empty row holds.
        // insertOrUpdate writes an explicit null instead.
        if (realmGet$templateClassName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.templateClassNameIndex, rowIndex, realmGet$templateClassName, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.expandableIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$expandable(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.blockingIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$blocking(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.displayTimeIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$displayTime(), false);
        String realmGet$expirationEvent = ((HighlightRealmProxyInterface)object).realmGet$expirationEvent();
        if (realmGet$expirationEvent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.expirationEventIndex, rowIndex, realmGet$expirationEvent, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.waitingReceiptsCountIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$waitingReceiptsCount(), false);
        String realmGet$rewardsInboxTitle = ((HighlightRealmProxyInterface)object).realmGet$rewardsInboxTitle();
        if (realmGet$rewardsInboxTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rewardsInboxTitleIndex, rowIndex, realmGet$rewardsInboxTitle, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isVisibleInHomeIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$isVisibleInHome(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isVisibleInRewardsInboxIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$isVisibleInRewardsInbox(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isModalIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$isModal(), false);
        String realmGet$modalUrl = ((HighlightRealmProxyInterface)object).realmGet$modalUrl();
        if (realmGet$modalUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modalUrlIndex, rowIndex, realmGet$modalUrl, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.modalIdIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$modalId(), false);

        // When data is null, nothing is written and the new row's link is left as created.
        HighlightData dataObj = ((HighlightRealmProxyInterface) object).realmGet$data();
        if (dataObj != null) {
            // A HighlightData already inserted in this call tree reuses its row; otherwise it is
            // inserted now and its row index is used for the link.
            Long cacheItemIndexdata = cache.get(dataObj);
            if (cacheItemIndexdata == null) {
                cacheItemIndexdata = HighlightDataRealmProxy.insert(realm, dataObj, cache);
            }
            // The final false marks a normal write rather than a default-value write, as with the
            // other native setters here.
            Table.nativeSetLink(tableNativePtr, columnInfo.dataIndex, rowIndex, cacheItemIndexdata, false);
        }
        // The index of the appended row, which callers can store as a link target.
        return rowIndex;
    }

    /**
     * Bulk form of insert. It looks up the table and column info once for the whole iterator, then
     * writes one row per object not already in cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Highlight.class);
        long tableNativePtr = table.getNativeTablePointer();
        HighlightColumnInfo columnInfo = (HighlightColumnInfo) realm.schema.getColumnInfo(Highlight.class);
        Highlight object = null;
        while (objects.hasNext()) {
            object = (Highlight) objects.next();
            // Objects already in cache, including repeats within the iterator, are skipped, so
            // each source object yields at most one row.
            if (!cache.containsKey(object)) {
                // An object managed by a realm at this path is not copied. Its row index is cached
                // so that links from later objects reuse it.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // From here on, the steps mirror the single-object insert, including skipping null
                // strings.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$id(), false);
                String realmGet$templateClassName = ((HighlightRealmProxyInterface)object).realmGet$templateClassName();
                if (realmGet$templateClassName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.templateClassNameIndex, rowIndex, realmGet$templateClassName, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.expandableIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$expandable(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.blockingIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$blocking(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.displayTimeIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$displayTime(), false);
                String realmGet$expirationEvent = ((HighlightRealmProxyInterface)object).realmGet$expirationEvent();
                if (realmGet$expirationEvent != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.expirationEventIndex, rowIndex, realmGet$expirationEvent, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.waitingReceiptsCountIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$waitingReceiptsCount(), false);
                String realmGet$rewardsInboxTitle = ((HighlightRealmProxyInterface)object).realmGet$rewardsInboxTitle();
                if (realmGet$rewardsInboxTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rewardsInboxTitleIndex, rowIndex, realmGet$rewardsInboxTitle, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isVisibleInHomeIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$isVisibleInHome(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isVisibleInRewardsInboxIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$isVisibleInRewardsInbox(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isModalIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$isModal(), false);
                String realmGet$modalUrl = ((HighlightRealmProxyInterface)object).realmGet$modalUrl();
                if (realmGet$modalUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.modalUrlIndex, rowIndex, realmGet$modalUrl, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.modalIdIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$modalId(), false);

                HighlightData dataObj = ((HighlightRealmProxyInterface) object).realmGet$data();
                if (dataObj != null) {
                    Long cacheItemIndexdata = cache.get(dataObj);
                    if (cacheItemIndexdata == null) {
                        cacheItemIndexdata = HighlightDataRealmProxy.insert(realm, dataObj, cache);
                    }
                    // The bulk form sets the link through the Table object rather than through the
                    // static native call the other insert methods use.
                    table.setLink(columnInfo.dataIndex, rowIndex, cacheItemIndexdata, false);
                }
            }
        }
    }

    /**
     * Like insert, but writes explicit nulls for null strings, clears the data link when data is
     * null, and recurses with insertOrUpdate. Each object not already at this path still gets a
     * newly appended empty row; no existing row is looked up.
     */
    public static long insertOrUpdate(Realm realm, Highlight object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Highlight.class);
        long tableNativePtr = table.getNativeTablePointer();
        HighlightColumnInfo columnInfo = (HighlightColumnInfo) realm.schema.getColumnInfo(Highlight.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$id(), false);
        String realmGet$templateClassName = ((HighlightRealmProxyInterface)object).realmGet$templateClassName();
        if (realmGet$templateClassName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.templateClassNameIndex, rowIndex, realmGet$templateClassName, false);
        } else {
            // Writing null explicitly means the row matches the source whatever default the new
            // row held.
            Table.nativeSetNull(tableNativePtr, columnInfo.templateClassNameIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.expandableIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$expandable(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.blockingIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$blocking(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.displayTimeIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$displayTime(), false);
        String realmGet$expirationEvent = ((HighlightRealmProxyInterface)object).realmGet$expirationEvent();
        if (realmGet$expirationEvent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.expirationEventIndex, rowIndex, realmGet$expirationEvent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.expirationEventIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.waitingReceiptsCountIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$waitingReceiptsCount(), false);
        String realmGet$rewardsInboxTitle = ((HighlightRealmProxyInterface)object).realmGet$rewardsInboxTitle();
        if (realmGet$rewardsInboxTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rewardsInboxTitleIndex, rowIndex, realmGet$rewardsInboxTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rewardsInboxTitleIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isVisibleInHomeIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$isVisibleInHome(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isVisibleInRewardsInboxIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$isVisibleInRewardsInbox(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isModalIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$isModal(), false);
        String realmGet$modalUrl = ((HighlightRealmProxyInterface)object).realmGet$modalUrl();
        if (realmGet$modalUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modalUrlIndex, rowIndex, realmGet$modalUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modalUrlIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.modalIdIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$modalId(), false);

        // A non-null data is linked through the cache or a recursive insertOrUpdate; a null data
        // nullifies the link rather than leaving it untouched.
        HighlightData dataObj = ((HighlightRealmProxyInterface) object).realmGet$data();
        if (dataObj != null) {
            Long cacheItemIndexdata = cache.get(dataObj);
            if (cacheItemIndexdata == null) {
                cacheItemIndexdata = HighlightDataRealmProxy.insertOrUpdate(realm, dataObj, cache);
            }
            long datadataIndex = columnInfo.dataIndex;
            Table.nativeSetLink(tableNativePtr, datadataIndex, rowIndex, cacheItemIndexdata, false);
        } else {
            long datadataIndex = columnInfo.dataIndex;
            Table.nativeNullifyLink(tableNativePtr, datadataIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. It skips repeated and already-managed objects through cache in
     * the same way as the bulk insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        long tableNativePtr = realm.getTable(Highlight.class).getNativeTablePointer();
        HighlightColumnInfo columnInfo = (HighlightColumnInfo) realm.schema.getColumnInfo(Highlight.class);
        Highlight object = null;
        while (objects.hasNext()) {
            object = (Highlight) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$id(), false);
                String realmGet$templateClassName = ((HighlightRealmProxyInterface)object).realmGet$templateClassName();
                if (realmGet$templateClassName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.templateClassNameIndex, rowIndex, realmGet$templateClassName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.templateClassNameIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.expandableIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$expandable(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.blockingIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$blocking(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.displayTimeIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$displayTime(), false);
                String realmGet$expirationEvent = ((HighlightRealmProxyInterface)object).realmGet$expirationEvent();
                if (realmGet$expirationEvent != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.expirationEventIndex, rowIndex, realmGet$expirationEvent, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.expirationEventIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.waitingReceiptsCountIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$waitingReceiptsCount(), false);
                String realmGet$rewardsInboxTitle = ((HighlightRealmProxyInterface)object).realmGet$rewardsInboxTitle();
                if (realmGet$rewardsInboxTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rewardsInboxTitleIndex, rowIndex, realmGet$rewardsInboxTitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rewardsInboxTitleIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isVisibleInHomeIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$isVisibleInHome(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isVisibleInRewardsInboxIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$isVisibleInRewardsInbox(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isModalIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$isModal(), false);
                String realmGet$modalUrl = ((HighlightRealmProxyInterface)object).realmGet$modalUrl();
                if (realmGet$modalUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.modalUrlIndex, rowIndex, realmGet$modalUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.modalUrlIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.modalIdIndex, rowIndex, ((HighlightRealmProxyInterface)object).realmGet$modalId(), false);

                HighlightData dataObj = ((HighlightRealmProxyInterface) object).realmGet$data();
                if (dataObj != null) {
                    Long cacheItemIndexdata = cache.get(dataObj);
                    if (cacheItemIndexdata == null) {
                        cacheItemIndexdata = HighlightDataRealmProxy.insertOrUpdate(realm, dataObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.dataIndex, rowIndex, cacheItemIndexdata, false);
                } else {
                    // Same explicit clearing of the link as the single-object form.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.dataIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject down to maxDepth levels of links, sharing one cache
     * across the whole graph. For example, with maxDepth 1 the Highlight at depth 0 is copied, its
     * data at depth 1 is copied, and any links inside that data would fall at depth 2 and come
     * back null.
     */
    public static Highlight createDetachedCopy(Highlight realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Beyond the depth limit, or for an empty link, the result is null, which leaves the
        // matching field null in the parent copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        Highlight unmanagedObject;
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        // A copy cached at the same or a shallower depth already has at least as many levels
        // filled, so it is returned. If it was made deeper, for example first reached at depth 2
        // and now at depth 1, it is refilled below from depth 1 so one more level of links gets
        // copied.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Highlight)cachedObject.object;
            }
            unmanagedObject = (Highlight)cachedObject.object;
            // Lowering minDepth records that this copy is now filled from the shallower depth.
            cachedObject.minDepth = currentDepth;
        } else {
            // The new unmanaged Highlight is cached with its depth before its fields are copied,
            // so a cycle back to realmObject returns this same copy.
            unmanagedObject = new Highlight();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }

        ((HighlightRealmProxyInterface) unmanagedObject).realmSet$id(((HighlightRealmProxyInterface) realmObject).realmGet$id());
        ((HighlightRealmProxyInterface) unmanagedObject).realmSet$templateClassName(((HighlightRealmProxyInterface) realmObject).realmGet$templateClassName());
        ((HighlightRealmProxyInterface) unmanagedObject).realmSet$expandable(((HighlightRealmProxyInterface) realmObject).realmGet$expandable());
        ((HighlightRealmProxyInterface) unmanagedObject).realmSet$blocking(((HighlightRealmProxyInterface) realmObject).realmGet$blocking());
        ((HighlightRealmProxyInterface) unmanagedObject).realmSet$displayTime(((HighlightRealmProxyInterface) realmObject).realmGet$displayTime());
        ((HighlightRealmProxyInterface) unmanagedObject).realmSet$expirationEvent(((HighlightRealmProxyInterface) realmObject).realmGet$expirationEvent());
        ((HighlightRealmProxyInterface) unmanagedObject).realmSet$waitingReceiptsCount(((HighlightRealmProxyInterface) realmObject).realmGet$waitingReceiptsCount());
        ((HighlightRealmProxyInterface) unmanagedObject).realmSet$rewardsInboxTitle(((HighlightRealmProxyInterface) realmObject).realmGet$rewardsInboxTitle());
        ((HighlightRealmProxyInterface) unmanagedObject).realmSet$isVisibleInHome(((HighlightRealmProxyInterface) realmObject).realmGet$isVisibleInHome());
        ((HighlightRealmProxyInterface) unmanagedObject).realmSet$isVisibleInRewardsInbox(((HighlightRealmProxyInterface) realmObject).realmGet$isVisibleInRewardsInbox());
        ((HighlightRealmProxyInterface) unmanagedObject).realmSet$isModal(((HighlightRealmProxyInterface) realmObject).realmGet$isModal());
        ((HighlightRealmProxyInterface) unmanagedObject).realmSet$modalUrl(((HighlightRealmProxyInterface) realmObject).realmGet$modalUrl());
        ((HighlightRealmProxyInterface) unmanagedObject).realmSet$modalId(((HighlightRealmProxyInterface) realmObject).realmGet$modalId());

        // Deep copy of data
        ((HighlightRealmProxyInterface) unmanagedObject).realmSet$data(HighlightDataRealmProxy.createDetachedCopy(((HighlightRealmProxyInterface) realmObject).realmGet$data(), currentDepth + 1, maxDepth, cache));

        // Returned once data has been copied at currentDepth + 1 with the same cache.
        return unmanagedObject;
    }

    /**
     * Lets other proxies and the realm reach this object's realm and row. After construction it is
     * non-null, because the constructor runs injectObjectContext whenever the state is still
     * missing.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

}
