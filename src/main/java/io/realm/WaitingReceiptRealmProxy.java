/*
 * Maps the WaitingReceipt model onto rows of the class_WaitingReceipt table. A proxy instance
 * reads and writes one row through accessors keyed by column positions held in
 * WaitingReceiptColumnInfo. Static helpers declare the schema, create or check the table, bring
 * data in from JSON, unmanaged objects or bulk inserts, and produce detached copies. Rows are
 * keyed by receiptUuid, so every create path looks that key up first and then reuses the row,
 * rejects it or adds a new one. A proxy takes its Realm, row and column info from the thread-local
 * BaseRealm.objectContext, which callers set just before construction and clear in a finally
 * block.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.lanvoria.fidmarques.models.ActionButton;
import com.lanvoria.fidmarques.models.Lifecycle;
import com.lanvoria.fidmarques.models.WaitingReceipt;
import com.lanvoria.fidmarques.models.primitives.RealmLong;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the model so a managed instance can be used wherever a WaitingReceipt is expected, with
 * every realmGet$ and realmSet$ accessor going to the database row instead of plain fields. The
 * static helpers cast both proxies and plain WaitingReceipt objects to
 * WaitingReceiptRealmProxyInterface, so the same accessor calls work on managed and unmanaged
 * objects.
 */
public class WaitingReceiptRealmProxy extends WaitingReceipt
    implements RealmObjectProxy, WaitingReceiptRealmProxyInterface {

    /**
     * Caches the column position of each of the 13 persisted fields so accessors can index the row
     * directly instead of looking names up on every read or write. validateTable builds one for a
     * checked table, and proxies receive it through the object context.
     */
    static final class WaitingReceiptColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each ...Index field holds the column position in class_WaitingReceipt of the field with
         * the same name. A wrong value makes accessors read or write another column, so these are
         * only set from the table itself or copied from another info.
         */
        public long idIndex;
        public long receiptUuidIndex;
        public long imageUrlIndex;
        public long previewImageUrlIndex;
        public long lifecyclesIndex;
        public long activeStateIndex;
        public long actionButtonIndex;
        public long isOpenToRefundRequestIndex;
        public long isCancelAllowedIndex;
        public long isRecaptureAllowedIndex;
        public long requestedRewardIdsIndex;
        public long capturedAtIndex;
        public long isPendingIndex;

        /**
         * Resolves every field by name through getValidColumnIndex, passing the Realm path, the
         * table, the class name and the field name. Each position is also stored in a name-keyed
         * map, sized for the 13 fields, so lookups by field name return the same positions as the
         * typed index fields.
         */
        WaitingReceiptColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(13);
            this.idIndex = getValidColumnIndex(path, table, "WaitingReceipt", "id");
            indicesMap.put("id", this.idIndex);

            this.receiptUuidIndex = getValidColumnIndex(path, table, "WaitingReceipt", "receiptUuid");
            indicesMap.put("receiptUuid", this.receiptUuidIndex);

            this.imageUrlIndex = getValidColumnIndex(path, table, "WaitingReceipt", "imageUrl");
            indicesMap.put("imageUrl", this.imageUrlIndex);

            this.previewImageUrlIndex = getValidColumnIndex(path, table, "WaitingReceipt", "previewImageUrl");
            indicesMap.put("previewImageUrl", this.previewImageUrlIndex);

            this.lifecyclesIndex = getValidColumnIndex(path, table, "WaitingReceipt", "lifecycles");
            indicesMap.put("lifecycles", this.lifecyclesIndex);

            this.activeStateIndex = getValidColumnIndex(path, table, "WaitingReceipt", "activeState");
            indicesMap.put("activeState", this.activeStateIndex);

            this.actionButtonIndex = getValidColumnIndex(path, table, "WaitingReceipt", "actionButton");
            indicesMap.put("actionButton", this.actionButtonIndex);

            this.isOpenToRefundRequestIndex = getValidColumnIndex(path, table, "WaitingReceipt", "isOpenToRefundRequest");
            indicesMap.put("isOpenToRefundRequest", this.isOpenToRefundRequestIndex);

            this.isCancelAllowedIndex = getValidColumnIndex(path, table, "WaitingReceipt", "isCancelAllowed");
            indicesMap.put("isCancelAllowed", this.isCancelAllowedIndex);

            this.isRecaptureAllowedIndex = getValidColumnIndex(path, table, "WaitingReceipt", "isRecaptureAllowed");
            indicesMap.put("isRecaptureAllowed", this.isRecaptureAllowedIndex);

            this.requestedRewardIdsIndex = getValidColumnIndex(path, table, "WaitingReceipt", "requestedRewardIds");
            indicesMap.put("requestedRewardIds", this.requestedRewardIdsIndex);

            this.capturedAtIndex = getValidColumnIndex(path, table, "WaitingReceipt", "capturedAt");
            indicesMap.put("capturedAt", this.capturedAtIndex);

            this.isPendingIndex = getValidColumnIndex(path, table, "WaitingReceipt", "isPending");
            indicesMap.put("isPending", this.isPendingIndex);

            // Registered only after all 13 entries are in, so the map handed to the base class is
            // complete.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites every position and the name map with those of another info for the same
         * class. The cast throws ClassCastException if other is a different ColumnInfo subtype. A
         * new persisted field has to be added here as well as in the constructor, or its position
         * would go stale after a copy.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final WaitingReceiptColumnInfo otherInfo = (WaitingReceiptColumnInfo) other;
            this.idIndex = otherInfo.idIndex;
            this.receiptUuidIndex = otherInfo.receiptUuidIndex;
            this.imageUrlIndex = otherInfo.imageUrlIndex;
            this.previewImageUrlIndex = otherInfo.previewImageUrlIndex;
            this.lifecyclesIndex = otherInfo.lifecyclesIndex;
            this.activeStateIndex = otherInfo.activeStateIndex;
            this.actionButtonIndex = otherInfo.actionButtonIndex;
            this.isOpenToRefundRequestIndex = otherInfo.isOpenToRefundRequestIndex;
            this.isCancelAllowedIndex = otherInfo.isCancelAllowedIndex;
            this.isRecaptureAllowedIndex = otherInfo.isRecaptureAllowedIndex;
            this.requestedRewardIdsIndex = otherInfo.requestedRewardIdsIndex;
            this.capturedAtIndex = otherInfo.capturedAtIndex;
            this.isPendingIndex = otherInfo.isPendingIndex;

            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Narrows the base-class copy to this type so callers keep direct access to the named
         * index fields without casting.
         */
        @Override
        public final WaitingReceiptColumnInfo clone() {
            return (WaitingReceiptColumnInfo) super.clone();
        }

    }

    /**
     * Column positions for this proxy's table, taken from the object context in
     * injectObjectContext; every accessor indexes the row through them.
     */
    private WaitingReceiptColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, whether default values are accepted and which fields are excluded.
     * It stays null until injectObjectContext runs, which is why every accessor checks it first.
     */
    private ProxyState proxyState;
    /**
     * Lazily built wrappers around the row's link lists, kept after the first read so later reads
     * return the same RealmList object.
     */
    private RealmList<Lifecycle> lifecyclesRealmList;
    private RealmList<RealmLong> requestedRewardIdsRealmList;

    /**
     * The 13 persisted field names, in the same order as the columns added in initTable. They are
     * wrapped as unmodifiable so callers of getFieldNames share one list without being able to
     * change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("receiptUuid");
        fieldNames.add("imageUrl");
        fieldNames.add("previewImageUrl");
        fieldNames.add("lifecycles");
        fieldNames.add("activeState");
        fieldNames.add("actionButton");
        fieldNames.add("isOpenToRefundRequest");
        fieldNames.add("isCancelAllowed");
        fieldNames.add("isRecaptureAllowed");
        fieldNames.add("requestedRewardIds");
        fieldNames.add("capturedAt");
        fieldNames.add("isPending");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Subclass fields are still null while the WaitingReceipt constructor runs. If that
     * constructor calls an overridden accessor, that call injects the context first, and the null
     * check here keeps it rather than building it again. setConstructionFinished must come last,
     * because it switches the setters from the default-value path to normal checked writes.
     */
    WaitingReceiptRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info, default-acceptance flag and exclude list out of the
     * thread-local context. The context must have been set on the same thread just before
     * construction, as createOrUpdateUsingJsonObject and copyOrUpdate do, because the proxy keeps
     * whatever row and Realm it finds there.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (WaitingReceiptColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<WaitingReceipt>(WaitingReceipt.class, this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Like every getter, it injects the context if needed and checks the Realm before touching the
     * row. The column holds a long that is narrowed to int, so a stored 2147483648 would read back
     * as -2147483648.
     */
    @SuppressWarnings("cast")
    public int realmGet$id() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * Writes take one of two paths. During construction, the value is written only if the context
     * accepts defaults, and it goes through the Table with the row index and no Realm check. After
     * construction, the Realm is checked and the value is written directly on the Row.
     */
    public void realmSet$id(int value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // When defaults are refused, a value assigned by the model's constructor is
                // dropped, so a row reused by an update path keeps its stored id.
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.idIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.idIndex, value);
    }

    /**
     * Reads the primary key, which can be null because the column is created NULLABLE and
     * validateTable requires that.
     */
    public String realmGet$receiptUuid() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.receiptUuidIndex);
    }

    /**
     * The key is fixed when the row is created, through createObjectInternal or
     * addEmptyRowWithPrimaryKey. After construction, any call therefore ends in a RealmException,
     * and only a check that the Realm is still valid runs first.
     */
    public void realmSet$receiptUuid(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'receiptUuid' cannot be changed after object was created.");
    }

    public String realmGet$imageUrl() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.imageUrlIndex);
    }

    /**
     * A null value is written with setNull rather than setString on both paths, because the column
     * is nullable. previewImageUrl, activeState and capturedAt follow the same pattern.
     */
    public void realmSet$imageUrl(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Null is handled before setString is reached, so the typed setter only ever receives
            // a real value.
            if (value == null) {
                row.getTable().setNull(columnInfo.imageUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.imageUrlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.imageUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.imageUrlIndex, value);
    }

    public String realmGet$previewImageUrl() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.previewImageUrlIndex);
    }

    public void realmSet$previewImageUrl(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.previewImageUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.previewImageUrlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.previewImageUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.previewImageUrlIndex, value);
    }

    /**
     * Returns a live view over the row's link list, so adding or removing through it changes the
     * database directly. The view is built on first access and kept in lifecyclesRealmList for
     * later reads.
     */
    public RealmList<Lifecycle> realmGet$lifecycles() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available

        if (lifecyclesRealmList != null) {
            return lifecyclesRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.lifecyclesIndex);
            lifecyclesRealmList = new RealmList<Lifecycle>(Lifecycle.class, linkView, proxyState.getRealm$realm());
            return lifecyclesRealmList;
        }
    }

    /**
     * Replaces the whole link list: existing links are cleared, then each element is appended by
     * its row index. During construction, the list is left untouched if the context refuses
     * defaults or the field is excluded. An unmanaged list is first rebuilt with each of its
     * unmanaged elements copied into the Realm.
     */
    public void realmSet$lifecycles(RealmList<Lifecycle> value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("lifecycles")) {
                return;
            }
            // Null entries and managed elements are kept as they are, and only unmanaged elements
            // are copied with copyToRealm. As a result, the checks below see managed rows for
            // every copied item.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Lifecycle> original = value;
                value = new RealmList<Lifecycle>();
                for (Lifecycle item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both the construction path and a normal call arrive here, so a construction-time list
        // goes through the same clearing and per-element validation.
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.lifecyclesIndex);
        // Clearing comes before the null check, so passing null leaves the list empty rather than
        // keeping the old links.
        links.clear();
        if (value == null) {
            return;
        }
        for (Object linkedObject : value) {
            // Outside construction nothing is copied, so an unmanaged or invalid element throws
            // IllegalArgumentException. Because the loop stops at the first bad element, items
            // appended before it remain linked.
            if (!(RealmObject.isManaged((RealmModel) linkedObject) && RealmObject.isValid((RealmModel) linkedObject))) {
                throw new java.lang.IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Realm instances are compared by reference, so an element from any other instance is
            // rejected even when its Realm uses the same file.
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new java.lang.IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    public String realmGet$activeState() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.activeStateIndex);
    }

    public void realmSet$activeState(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.activeStateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.activeStateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.activeStateIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.activeStateIndex, value);
    }

    /**
     * Returns null when the link is empty. Otherwise each call fetches a new object for the linked
     * row through the Realm, with false and an empty exclude list, so two reads give distinct
     * instances that point at the same row.
     */
    public ActionButton realmGet$actionButton() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.actionButtonIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(ActionButton.class, proxyState.getRow$realm().getLink(columnInfo.actionButtonIndex), false, Collections.<String>emptyList());
    }

    /**
     * During construction, an unmanaged button is first copied into the Realm and null clears the
     * link. After construction, only a managed, valid object from this same Realm instance is
     * accepted.
     */
    public void realmSet$actionButton(ActionButton value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("actionButton")) {
                return;
            }
            // Only unmanaged values are copied; a button that is already managed is linked as it
            // is, after the checks below.
            if (value != null && !RealmObject.isManaged(value)) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.actionButtonIndex);
                return;
            }
            // After copyToRealm the value is managed, so only its validity and owning Realm still
            // need checking here.
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            row.getTable().setLink(columnInfo.actionButtonIndex, row.getIndex(),
                ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.actionButtonIndex);
            return;
        }
        // Unlike the construction path nothing is copied here, so an unmanaged button throws
        // IllegalArgumentException instead of being stored.
        if (!(RealmObject.isManaged(value) && RealmObject.isValid(value))) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.actionButtonIndex,
            ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Booleans are stored in NOT_NULLABLE columns, so no null check is needed before reading;
     * isCancelAllowed, isRecaptureAllowed and isPending read the same way.
     */
    public boolean realmGet$isOpenToRefundRequest() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.isOpenToRefundRequestIndex);
    }

    /**
     * Uses the same two write paths as realmSet$id, for a non-nullable boolean column.
     */
    public void realmSet$isOpenToRefundRequest(boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isOpenToRefundRequestIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isOpenToRefundRequestIndex, value);
    }

    public boolean realmGet$isCancelAllowed() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.isCancelAllowedIndex);
    }

    public void realmSet$isCancelAllowed(boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isCancelAllowedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isCancelAllowedIndex, value);
    }

    public boolean realmGet$isRecaptureAllowed() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.isRecaptureAllowedIndex);
    }

    public void realmSet$isRecaptureAllowed(boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isRecaptureAllowedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isRecaptureAllowedIndex, value);
    }

    /**
     * Same caching as the lifecycles getter: a live RealmList over the requestedRewardIds link
     * list, built once and then reused.
     */
    public RealmList<RealmLong> realmGet$requestedRewardIds() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available

        if (requestedRewardIdsRealmList != null) {
            return requestedRewardIdsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.requestedRewardIdsIndex);
            requestedRewardIdsRealmList = new RealmList<RealmLong>(RealmLong.class, linkView, proxyState.getRealm$realm());
            return requestedRewardIdsRealmList;
        }
    }

    /**
     * Same replace-all rules as realmSet$lifecycles. The list is cleared first, null leaves it
     * empty, unmanaged elements are copied only during construction, and every element must be a
     * valid managed RealmLong from this Realm instance.
     */
    public void realmSet$requestedRewardIds(RealmList<RealmLong> value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("requestedRewardIds")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RealmLong> original = value;
                value = new RealmList<RealmLong>();
                for (RealmLong item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.requestedRewardIdsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (Object linkedObject : value) {
            if (!(RealmObject.isManaged((RealmModel) linkedObject) && RealmObject.isValid((RealmModel) linkedObject))) {
                throw new java.lang.IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new java.lang.IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Returns null for a null column; otherwise it reads the stored value as a Date.
     */
    public Date realmGet$capturedAt() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // Checked first so that a stored null comes back as null rather than being read as a date.
        if (proxyState.getRow$realm().isNull(columnInfo.capturedAtIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getDate(columnInfo.capturedAtIndex);
    }

    /**
     * Null goes through setNull and a real Date through setDate, on both the construction and the
     * normal path.
     */
    public void realmSet$capturedAt(Date value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.capturedAtIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.capturedAtIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.capturedAtIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.capturedAtIndex, value);
    }

    public boolean realmGet$isPending() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.isPendingIndex);
    }

    public void realmSet$isPending(boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isPendingIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isPendingIndex, value);
    }

    /**
     * Declares the WaitingReceipt class in the schema with the same 13 properties as initTable. If
     * the class is already present, the existing entry is returned unchanged. Lifecycle,
     * ActionButton and RealmLong are created first when missing, because realmSchema.get must find
     * their schemas to build the link properties.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("WaitingReceipt")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("WaitingReceipt");
            realmObjectSchema.add(new Property("id", RealmFieldType.INTEGER, false, false, true));
            // receiptUuid has different flags from the other strings, consistent with its role as
            // the indexed primary key that initTable creates as a NULLABLE column.
            realmObjectSchema.add(new Property("receiptUuid", RealmFieldType.STRING, true, true, false));
            realmObjectSchema.add(new Property("imageUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("previewImageUrl", RealmFieldType.STRING, false, false, false));
            // The linked class is created before the property that refers to it, and only if it is
            // missing, so a schema built by another class is not created twice.
            if (!realmSchema.contains("Lifecycle")) {
                LifecycleRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("lifecycles", RealmFieldType.LIST, realmSchema.get("Lifecycle")));
            realmObjectSchema.add(new Property("activeState", RealmFieldType.STRING, false, false, false));
            if (!realmSchema.contains("ActionButton")) {
                ActionButtonRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("actionButton", RealmFieldType.OBJECT, realmSchema.get("ActionButton")));
            realmObjectSchema.add(new Property("isOpenToRefundRequest", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.add(new Property("isCancelAllowed", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.add(new Property("isRecaptureAllowed", RealmFieldType.BOOLEAN, false, false, true));
            if (!realmSchema.contains("RealmLong")) {
                RealmLongRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("requestedRewardIds", RealmFieldType.LIST, realmSchema.get("RealmLong")));
            realmObjectSchema.add(new Property("capturedAt", RealmFieldType.DATE, false, false, false));
            realmObjectSchema.add(new Property("isPending", RealmFieldType.BOOLEAN, false, false, true));
            return realmObjectSchema;
        }
        return realmSchema.get("WaitingReceipt");
    }

    /**
     * Creates class_WaitingReceipt with its 13 columns when it is absent and returns it. An
     * existing table is returned as it is, without checking its columns; validateTable does that
     * check. Link target tables are created first so that addColumnLink has a table to point at.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_WaitingReceipt")) {
            Table table = sharedRealm.getTable("class_WaitingReceipt");
            // Columns are added in the same order as FIELD_NAMES. id and the four booleans are
            // NOT_NULLABLE; the three strings, activeState and capturedAt are NULLABLE.
            table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "receiptUuid", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "imageUrl", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "previewImageUrl", Table.NULLABLE);
            if (!sharedRealm.hasTable("class_Lifecycle")) {
                LifecycleRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "lifecycles", sharedRealm.getTable("class_Lifecycle"));
            table.addColumn(RealmFieldType.STRING, "activeState", Table.NULLABLE);
            if (!sharedRealm.hasTable("class_ActionButton")) {
                ActionButtonRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "actionButton", sharedRealm.getTable("class_ActionButton"));
            table.addColumn(RealmFieldType.BOOLEAN, "isOpenToRefundRequest", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "isCancelAllowed", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "isRecaptureAllowed", Table.NOT_NULLABLE);
            if (!sharedRealm.hasTable("class_RealmLong")) {
                RealmLongRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "requestedRewardIds", sharedRealm.getTable("class_RealmLong"));
            table.addColumn(RealmFieldType.DATE, "capturedAt", Table.NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "isPending", Table.NOT_NULLABLE);
            // The search index and primary key are set only after all columns exist, and
            // validateTable later requires both on receiptUuid.
            table.addSearchIndex(table.getColumnIndex("receiptUuid"));
            table.setPrimaryKey("receiptUuid");
            return table;
        }
        return sharedRealm.getTable("class_WaitingReceipt");
    }

    /**
     * Checks an existing table against what the accessors expect and returns the resolved column
     * positions. Any mismatch in count, name, type, nullability, key, index or link target throws
     * RealmMigrationNeededException carrying the file path, and a missing table throws as well.
     */
    public static WaitingReceiptColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (sharedRealm.hasTable("class_WaitingReceipt")) {
            Table table = sharedRealm.getTable("class_WaitingReceipt");
            final long columnCount = table.getColumnCount();
            // Too few columns is always fatal. Extra columns are accepted only with
            // allowExtraColumns: for example, 15 columns with the flag true logs at debug level
            // and validation continues, while with the flag false it throws.
            if (columnCount != 13) {
                if (columnCount < 13) {
                    throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 13 but was " + columnCount);
                }
                if (allowExtraColumns) {
                    RealmLog.debug("Field count is more than expected - expected 13 but was %1$d", columnCount);
                } else {
                    throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 13 but was " + columnCount);
                }
            }
            // Each name is mapped to its type so the field checks below can test presence and type
            // without depending on column order.
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            for (long i = 0; i < columnCount; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // Column positions are resolved before the per-field checks, which use them to ask the
            // table about nullability.
            final WaitingReceiptColumnInfo columnInfo = new WaitingReceiptColumnInfo(sharedRealm.getPath(), table);

            if (!columnTypes.containsKey("id")) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("id") != RealmFieldType.INTEGER) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'id' in existing Realm file.");
            }
            // A primitive field such as the int id must not be nullable, because a stored null
            // could not be returned as an int. The four booleans are checked the same way.
            if (table.isColumnNullable(columnInfo.idIndex)) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using RealmObjectSchema.setNullable().");
            }

            if (!columnTypes.containsKey("receiptUuid")) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'receiptUuid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("receiptUuid") != RealmFieldType.STRING) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'receiptUuid' in existing Realm file.");
            }
            // The primary key must be nullable, the reverse of the rule for primitives, matching
            // the NULLABLE column created by initTable.
            if (!table.isColumnNullable(columnInfo.receiptUuidIndex)) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'receiptUuid' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
            }
            // Compares the table's primary key column with the position of receiptUuid, so a key
            // defined on any other column fails.
            if (table.getPrimaryKey() != table.getColumnIndex("receiptUuid")) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'receiptUuid' in existing Realm file. Add @PrimaryKey.");
            }
            // The search index is required as well as the key, just as initTable adds it before
            // setting the key.
            if (!table.hasSearchIndex(table.getColumnIndex("receiptUuid"))) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'receiptUuid' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }

            if (!columnTypes.containsKey("imageUrl")) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'imageUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("imageUrl") != RealmFieldType.STRING) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'imageUrl' in existing Realm file.");
            }
            // Strings and the date are expected to be nullable, matching the setNull calls their
            // setters and insertOrUpdate make for null values.
            if (!table.isColumnNullable(columnInfo.imageUrlIndex)) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'imageUrl' is required. Either set @Required to field 'imageUrl' or migrate using RealmObjectSchema.setNullable().");
            }

            if (!columnTypes.containsKey("previewImageUrl")) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'previewImageUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("previewImageUrl") != RealmFieldType.STRING) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'previewImageUrl' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.previewImageUrlIndex)) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'previewImageUrl' is required. Either set @Required to field 'previewImageUrl' or migrate using RealmObjectSchema.setNullable().");
            }

            if (!columnTypes.containsKey("lifecycles")) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'lifecycles'");
            }
            if (columnTypes.get("lifecycles") != RealmFieldType.LIST) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Lifecycle' for field 'lifecycles'");
            }
            // The link target must exist and must match by schema, not only by name; hasSameSchema
            // compares it with class_Lifecycle.
            if (!sharedRealm.hasTable("class_Lifecycle")) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Lifecycle' for field 'lifecycles'");
            }
            Table table_6 = sharedRealm.getTable("class_Lifecycle");
            // The same target check is repeated for actionButton against class_ActionButton and
            // for requestedRewardIds against class_RealmLong.
            if (!table.getLinkTarget(columnInfo.lifecyclesIndex).hasSameSchema(table_6)) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'lifecycles': '" + table.getLinkTarget(columnInfo.lifecyclesIndex).getName() + "' expected - was '" + table_6.getName() + "'");
            }

            if (!columnTypes.containsKey("activeState")) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'activeState' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("activeState") != RealmFieldType.STRING) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'activeState' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.activeStateIndex)) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'activeState' is required. Either set @Required to field 'activeState' or migrate using RealmObjectSchema.setNullable().");
            }

            if (!columnTypes.containsKey("actionButton")) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'actionButton' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("actionButton") != RealmFieldType.OBJECT) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'ActionButton' for field 'actionButton'");
            }
            if (!sharedRealm.hasTable("class_ActionButton")) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_ActionButton' for field 'actionButton'");
            }
            Table table_7 = sharedRealm.getTable("class_ActionButton");
            if (!table.getLinkTarget(columnInfo.actionButtonIndex).hasSameSchema(table_7)) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'actionButton': '" + table.getLinkTarget(columnInfo.actionButtonIndex).getName() + "' expected - was '" + table_7.getName() + "'");
            }

            if (!columnTypes.containsKey("isOpenToRefundRequest")) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isOpenToRefundRequest' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("isOpenToRefundRequest") != RealmFieldType.BOOLEAN) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isOpenToRefundRequest' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.isOpenToRefundRequestIndex)) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isOpenToRefundRequest' does support null values in the existing Realm file. Use corresponding boxed type for field 'isOpenToRefundRequest' or migrate using RealmObjectSchema.setNullable().");
            }

            if (!columnTypes.containsKey("isCancelAllowed")) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isCancelAllowed' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("isCancelAllowed") != RealmFieldType.BOOLEAN) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isCancelAllowed' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.isCancelAllowedIndex)) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isCancelAllowed' does support null values in the existing Realm file. Use corresponding boxed type for field 'isCancelAllowed' or migrate using RealmObjectSchema.setNullable().");
            }

            if (!columnTypes.containsKey("isRecaptureAllowed")) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isRecaptureAllowed' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("isRecaptureAllowed") != RealmFieldType.BOOLEAN) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isRecaptureAllowed' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.isRecaptureAllowedIndex)) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isRecaptureAllowed' does support null values in the existing Realm file. Use corresponding boxed type for field 'isRecaptureAllowed' or migrate using RealmObjectSchema.setNullable().");
            }

            if (!columnTypes.containsKey("requestedRewardIds")) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'requestedRewardIds'");
            }
            if (columnTypes.get("requestedRewardIds") != RealmFieldType.LIST) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'RealmLong' for field 'requestedRewardIds'");
            }
            if (!sharedRealm.hasTable("class_RealmLong")) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_RealmLong' for field 'requestedRewardIds'");
            }
            Table table_10 = sharedRealm.getTable("class_RealmLong");
            if (!table.getLinkTarget(columnInfo.requestedRewardIdsIndex).hasSameSchema(table_10)) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'requestedRewardIds': '" + table.getLinkTarget(columnInfo.requestedRewardIdsIndex).getName() + "' expected - was '" + table_10.getName() + "'");
            }

            if (!columnTypes.containsKey("capturedAt")) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'capturedAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("capturedAt") != RealmFieldType.DATE) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Date' for field 'capturedAt' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.capturedAtIndex)) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'capturedAt' is required. Either set @Required to field 'capturedAt' or migrate using RealmObjectSchema.setNullable().");
            }

            if (!columnTypes.containsKey("isPending")) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isPending' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("isPending") != RealmFieldType.BOOLEAN) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isPending' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.isPendingIndex)) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isPending' does support null values in the existing Realm file. Use corresponding boxed type for field 'isPending' or migrate using RealmObjectSchema.setNullable().");
            }
            // Reached only after all 13 fields have passed, so callers get positions for a table
            // that fits every accessor.
            return columnInfo;
        } else {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "The 'WaitingReceipt' class is missing from the schema for this Realm.");
        }
    }

    /**
     * Returns the shared unmodifiable list, so no copy is made per call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Applies a JSON object to a managed WaitingReceipt. With update, a row whose receiptUuid
     * matches is reused; otherwise a new row is created with the key taken from the JSON. Each key
     * present in the JSON is then written through the setters, while absent keys leave the row's
     * current or default values. List items and the button are handled recursively by their own
     * proxies with the same update flag.
     */
    @SuppressWarnings("cast")
    public static WaitingReceipt createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the link fields that the JSON will set, so the constructor's defaults for them
        // are not stored on the new row. Its capacity of 3 covers the three link fields.
        final List<String> excludeFields = new ArrayList<String>(3);
        WaitingReceipt obj = null;
        if (update) {
            Table table = realm.getTable(WaitingReceipt.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true for an absent key, so with update and no receiptUuid
            // in the JSON the lookup searches for a row with a null key.
            if (json.isNull("receiptUuid")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("receiptUuid"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is filled just before the proxy is constructed and cleared in
                // finally, so a failure cannot leave a stale row for the next proxy built on this
                // thread. Defaults are refused here, so the existing row's values survive
                // construction.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(WaitingReceipt.class), false, Collections.<String> emptyList());
                    obj = new WaitingReceiptRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Any link fields present in the JSON are
        // excluded from defaults before the row is created.
        if (obj == null) {
            if (json.has("lifecycles")) {
                excludeFields.add("lifecycles");
            }
            if (json.has("actionButton")) {
                excludeFields.add("actionButton");
            }
            if (json.has("requestedRewardIds")) {
                excludeFields.add("requestedRewardIds");
            }
            // A key that is present but null creates a row with a null key, and a missing key
            // throws. Every created row therefore gets its key from the JSON, for example
            // "receiptUuid":"a1" creates the row keyed "a1".
            if (json.has("receiptUuid")) {
                if (json.isNull("receiptUuid")) {
                    obj = (io.realm.WaitingReceiptRealmProxy) realm.createObjectInternal(WaitingReceipt.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.WaitingReceiptRealmProxy) realm.createObjectInternal(WaitingReceipt.class, json.getString("receiptUuid"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'receiptUuid'.");
            }
        }
        // A non-nullable field throws IllegalArgumentException on an explicit JSON null, while an
        // absent key is simply skipped.
        if (json.has("id")) {
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            } else {
                ((WaitingReceiptRealmProxyInterface) obj).realmSet$id((int) json.getInt("id"));
            }
        }
        if (json.has("imageUrl")) {
            if (json.isNull("imageUrl")) {
                ((WaitingReceiptRealmProxyInterface) obj).realmSet$imageUrl(null);
            } else {
                ((WaitingReceiptRealmProxyInterface) obj).realmSet$imageUrl((String) json.getString("imageUrl"));
            }
        }
        if (json.has("previewImageUrl")) {
            if (json.isNull("previewImageUrl")) {
                ((WaitingReceiptRealmProxyInterface) obj).realmSet$previewImageUrl(null);
            } else {
                ((WaitingReceiptRealmProxyInterface) obj).realmSet$previewImageUrl((String) json.getString("previewImageUrl"));
            }
        }
        // An explicit null empties the link list. Otherwise the list is cleared and refilled in
        // JSON order, so earlier entries never survive, and an empty array also leaves the list
        // empty.
        if (json.has("lifecycles")) {
            if (json.isNull("lifecycles")) {
                ((WaitingReceiptRealmProxyInterface) obj).realmSet$lifecycles(null);
            } else {
                ((WaitingReceiptRealmProxyInterface) obj).realmGet$lifecycles().clear();
                JSONArray array = json.getJSONArray("lifecycles");
                // Each array element must be a JSON object, because getJSONObject throws
                // JSONException for anything else.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    Lifecycle lifecycleObj = LifecycleRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    ((WaitingReceiptRealmProxyInterface) obj).realmGet$lifecycles().add(lifecycleObj);
                }
            }
        }
        if (json.has("activeState")) {
            if (json.isNull("activeState")) {
                ((WaitingReceiptRealmProxyInterface) obj).realmSet$activeState(null);
            } else {
                ((WaitingReceiptRealmProxyInterface) obj).realmSet$activeState((String) json.getString("activeState"));
            }
        }
        if (json.has("actionButton")) {
            if (json.isNull("actionButton")) {
                ((WaitingReceiptRealmProxyInterface) obj).realmSet$actionButton(null);
            } else {
                // The nested button is created or updated first and only then linked, so it is
                // already managed when the setter checks it.
                ActionButton actionButtonObj = ActionButtonRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("actionButton"), update);
                ((WaitingReceiptRealmProxyInterface) obj).realmSet$actionButton(actionButtonObj);
            }
        }
        if (json.has("isOpenToRefundRequest")) {
            if (json.isNull("isOpenToRefundRequest")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isOpenToRefundRequest' to null.");
            } else {
                ((WaitingReceiptRealmProxyInterface) obj).realmSet$isOpenToRefundRequest((boolean) json.getBoolean("isOpenToRefundRequest"));
            }
        }
        if (json.has("isCancelAllowed")) {
            if (json.isNull("isCancelAllowed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isCancelAllowed' to null.");
            } else {
                ((WaitingReceiptRealmProxyInterface) obj).realmSet$isCancelAllowed((boolean) json.getBoolean("isCancelAllowed"));
            }
        }
        if (json.has("isRecaptureAllowed")) {
            if (json.isNull("isRecaptureAllowed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isRecaptureAllowed' to null.");
            } else {
                ((WaitingReceiptRealmProxyInterface) obj).realmSet$isRecaptureAllowed((boolean) json.getBoolean("isRecaptureAllowed"));
            }
        }
        if (json.has("requestedRewardIds")) {
            if (json.isNull("requestedRewardIds")) {
                ((WaitingReceiptRealmProxyInterface) obj).realmSet$requestedRewardIds(null);
            } else {
                ((WaitingReceiptRealmProxyInterface) obj).realmGet$requestedRewardIds().clear();
                JSONArray array = json.getJSONArray("requestedRewardIds");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    RealmLong requestedRewardIdsObj = RealmLongRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    ((WaitingReceiptRealmProxyInterface) obj).realmGet$requestedRewardIds().add(requestedRewardIdsObj);
                }
            }
        }
        if (json.has("capturedAt")) {
            if (json.isNull("capturedAt")) {
                ((WaitingReceiptRealmProxyInterface) obj).realmSet$capturedAt(null);
            } else {
                // capturedAt accepts either a string, parsed by JsonUtils.stringToDate, or a
                // number taken as milliseconds since the epoch; for example, 1000 becomes a Date
                // one second after the epoch.
                Object timestamp = json.get("capturedAt");
                if (timestamp instanceof String) {
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$capturedAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$capturedAt(new Date(json.getLong("capturedAt")));
                }
            }
        }
        if (json.has("isPending")) {
            if (json.isNull("isPending")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isPending' to null.");
            } else {
                ((WaitingReceiptRealmProxyInterface) obj).realmSet$isPending((boolean) json.getBoolean("isPending"));
            }
        }
        // The returned object is the managed proxy that was found or created, with all JSON values
        // already written.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged WaitingReceipt and stores it with a
     * single copyToRealm at the end. Nothing for this receipt is therefore written until the whole
     * object has been read. Unknown keys are skipped, and the object must contain receiptUuid,
     * whether null or not.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static WaitingReceipt createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // An unmanaged model object collects the values, and it only becomes managed through
        // copyToRealm at the end.
        WaitingReceipt obj = new WaitingReceipt();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The null token is consumed before the exception is thrown, but the exception
                // still ends the read. Each non-nullable boolean below behaves the same way.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$id((int) reader.nextInt());
                }
            } else if (name.equals("receiptUuid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$receiptUuid(null);
                } else {
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$receiptUuid((String) reader.nextString());
                }
                // Set even for a null key, because only the presence of the name is required.
                jsonHasPrimaryKey = true;
            } else if (name.equals("imageUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$imageUrl(null);
                } else {
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$imageUrl((String) reader.nextString());
                }
            } else if (name.equals("previewImageUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$previewImageUrl(null);
                } else {
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$previewImageUrl((String) reader.nextString());
                }
            } else if (name.equals("lifecycles")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$lifecycles(null);
                } else {
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$lifecycles(new RealmList<Lifecycle>());
                    // A new empty list replaces any existing one before the array is read.
                    // LifecycleRealmProxy then reads each element from the same reader, and the
                    // results are appended in array order.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Lifecycle item = LifecycleRealmProxy.createUsingJsonStream(realm, reader);
                        ((WaitingReceiptRealmProxyInterface) obj).realmGet$lifecycles().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("activeState")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$activeState(null);
                } else {
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$activeState((String) reader.nextString());
                }
            } else if (name.equals("actionButton")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$actionButton(null);
                } else {
                    // The button is read from the same reader by ActionButtonRealmProxy, and the
                    // returned object is set on the unmanaged receipt.
                    ActionButton actionButtonObj = ActionButtonRealmProxy.createUsingJsonStream(realm, reader);
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$actionButton(actionButtonObj);
                }
            } else if (name.equals("isOpenToRefundRequest")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isOpenToRefundRequest' to null.");
                } else {
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$isOpenToRefundRequest((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isCancelAllowed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isCancelAllowed' to null.");
                } else {
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$isCancelAllowed((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isRecaptureAllowed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isRecaptureAllowed' to null.");
                } else {
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$isRecaptureAllowed((boolean) reader.nextBoolean());
                }
            } else if (name.equals("requestedRewardIds")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$requestedRewardIds(null);
                } else {
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$requestedRewardIds(new RealmList<RealmLong>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmLong item = RealmLongRealmProxy.createUsingJsonStream(realm, reader);
                        ((WaitingReceiptRealmProxyInterface) obj).realmGet$requestedRewardIds().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("capturedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$capturedAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // A numeric value is taken as epoch milliseconds and stored only when it is
                    // above -1. For example, 0 is set, while -1 or -5 leave capturedAt at whatever
                    // the object already holds.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((WaitingReceiptRealmProxyInterface) obj).realmSet$capturedAt(new Date(timestamp));
                    }
                } else {
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$capturedAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("isPending")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isPending' to null.");
                } else {
                    ((WaitingReceiptRealmProxyInterface) obj).realmSet$isPending((boolean) reader.nextBoolean());
                }
            } else {
                // Unrecognised names are skipped together with their values, including whole
                // nested objects or arrays, so extra JSON keys are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so the whole object has been read before a missing key is
        // reported.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'receiptUuid'.");
        }
        // Returns the managed result of copyToRealm, not the unmanaged object that was filled
        // above.
        return realm.copyToRealm(obj);
    }

    /**
     * Turns any WaitingReceipt into a managed object of this Realm. An object already managed by a
     * Realm with the same path is returned unchanged, and one from a Realm on another thread is
     * rejected. With update, a row with the same receiptUuid is reused and overwritten through
     * update; otherwise, or when no row matches, copy creates a new row.
     */
    public static WaitingReceipt copyOrUpdate(Realm realm, WaitingReceipt object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Thread ids are compared first, so an object from a Realm on another thread is rejected
        // even when the paths match.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A matching path means the object already lives in this Realm file, so it is returned
        // without copying; the check compares paths, not instances.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result for one copy operation, so an
        // object reached twice in a graph is stored only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (WaitingReceipt) cachedRealmObject;
        } else {
            WaitingReceipt realmObject = null;
            // canUpdate becomes false when no row matches, which sends the object to copy even
            // though update was requested. update is still passed on, so nested objects can be
            // updated.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(WaitingReceipt.class);
                long pkColumnIndex = table.getPrimaryKey();
                String value = ((WaitingReceiptRealmProxyInterface) object).realmGet$receiptUuid();
                long rowIndex = Table.NO_MATCH;
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(WaitingReceipt.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.WaitingReceiptRealmProxy();
                        // The object is cached before update runs, so links leading back to it
                        // resolve to the reused row instead of being copied again.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // update writes into the reused row, while copy creates a new one keyed by the
            // object's receiptUuid.
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's receiptUuid and copies every field across. Links are
     * resolved through the cache or through copyOrUpdate with the caller's update flag, so nested
     * objects with existing keys can still be updated.
     */
    public static WaitingReceipt copy(Realm realm, WaitingReceipt newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (WaitingReceipt) cachedRealmObject;
        } else {
            // The row gets receiptUuid as its key from the start, passing false and no excluded
            // fields, which is why copy never calls realmSet$receiptUuid.
            WaitingReceipt realmObject = realm.createObjectInternal(WaitingReceipt.class, ((WaitingReceiptRealmProxyInterface) newObject).realmGet$receiptUuid(), false, Collections.<String>emptyList());
            // Registered in the cache before any links are followed, so a cycle back to newObject
            // finds this row instead of creating another.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$id(((WaitingReceiptRealmProxyInterface) newObject).realmGet$id());
            ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$imageUrl(((WaitingReceiptRealmProxyInterface) newObject).realmGet$imageUrl());
            ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$previewImageUrl(((WaitingReceiptRealmProxyInterface) newObject).realmGet$previewImageUrl());
            RealmList<Lifecycle> lifecyclesList = ((WaitingReceiptRealmProxyInterface) newObject).realmGet$lifecycles();
            // A null source list adds nothing. Otherwise the new row's list is appended to item by
            // item in source order, using cached results where they exist.
            if (lifecyclesList != null) {
                RealmList<Lifecycle> lifecyclesRealmList = ((WaitingReceiptRealmProxyInterface) realmObject).realmGet$lifecycles();
                for (int i = 0; i < lifecyclesList.size(); i++) {
                    Lifecycle lifecyclesItem = lifecyclesList.get(i);
                    Lifecycle cachelifecycles = (Lifecycle) cache.get(lifecyclesItem);
                    if (cachelifecycles != null) {
                        lifecyclesRealmList.add(cachelifecycles);
                    } else {
                        lifecyclesRealmList.add(LifecycleRealmProxy.copyOrUpdate(realm, lifecyclesList.get(i), update, cache));
                    }
                }
            }
            ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$activeState(((WaitingReceiptRealmProxyInterface) newObject).realmGet$activeState());
            ActionButton actionButtonObj = ((WaitingReceiptRealmProxyInterface) newObject).realmGet$actionButton();
            // A null button on the source explicitly clears the link on the new row.
            if (actionButtonObj != null) {
                ActionButton cacheactionButton = (ActionButton) cache.get(actionButtonObj);
                if (cacheactionButton != null) {
                    ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$actionButton(cacheactionButton);
                } else {
                    ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$actionButton(ActionButtonRealmProxy.copyOrUpdate(realm, actionButtonObj, update, cache));
                }
            } else {
                ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$actionButton(null);
            }
            ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$isOpenToRefundRequest(((WaitingReceiptRealmProxyInterface) newObject).realmGet$isOpenToRefundRequest());
            ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$isCancelAllowed(((WaitingReceiptRealmProxyInterface) newObject).realmGet$isCancelAllowed());
            ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$isRecaptureAllowed(((WaitingReceiptRealmProxyInterface) newObject).realmGet$isRecaptureAllowed());
            RealmList<RealmLong> requestedRewardIdsList = ((WaitingReceiptRealmProxyInterface) newObject).realmGet$requestedRewardIds();
            if (requestedRewardIdsList != null) {
                RealmList<RealmLong> requestedRewardIdsRealmList = ((WaitingReceiptRealmProxyInterface) realmObject).realmGet$requestedRewardIds();
                for (int i = 0; i < requestedRewardIdsList.size(); i++) {
                    RealmLong requestedRewardIdsItem = requestedRewardIdsList.get(i);
                    RealmLong cacherequestedRewardIds = (RealmLong) cache.get(requestedRewardIdsItem);
                    if (cacherequestedRewardIds != null) {
                        requestedRewardIdsRealmList.add(cacherequestedRewardIds);
                    } else {
                        requestedRewardIdsRealmList.add(RealmLongRealmProxy.copyOrUpdate(realm, requestedRewardIdsList.get(i), update, cache));
                    }
                }
            }
            ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$capturedAt(((WaitingReceiptRealmProxyInterface) newObject).realmGet$capturedAt());
            ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$isPending(((WaitingReceiptRealmProxyInterface) newObject).realmGet$isPending());
            return realmObject;
        }
    }

    /**
     * Writes one object through native table calls without building proxies and returns its row
     * index. An object already managed in this Realm file simply returns its own row. Otherwise no
     * row with the same receiptUuid may exist. Null strings, dates and links are skipped, so the
     * new row keeps its initial values for them.
     */
    public static long insert(Realm realm, WaitingReceipt object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(WaitingReceipt.class);
        // The native pointer and the column info are looked up once and reused for every column
        // write below.
        long tableNativePtr = table.getNativeTablePointer();
        WaitingReceiptColumnInfo columnInfo = (WaitingReceiptColumnInfo) realm.schema.getColumnInfo(WaitingReceipt.class);
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((WaitingReceiptRealmProxyInterface) object).realmGet$receiptUuid();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // A missing key adds a row whose key is already set, so the column writes that follow
            // never touch receiptUuid.
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        } else {
            // An existing key goes to throwDuplicatePrimaryKeyException instead of being reused;
            // insertOrUpdate handles the same case by reusing the row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The object is cached before its links are followed, so a link back to it reuses this row
        // index.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((WaitingReceiptRealmProxyInterface)object).realmGet$id(), false);
        String realmGet$imageUrl = ((WaitingReceiptRealmProxyInterface)object).realmGet$imageUrl();
        // Null values are skipped rather than written, because a freshly added row has nothing
        // older to overwrite.
        if (realmGet$imageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
        }
        String realmGet$previewImageUrl = ((WaitingReceiptRealmProxyInterface)object).realmGet$previewImageUrl();
        if (realmGet$previewImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.previewImageUrlIndex, rowIndex, realmGet$previewImageUrl, false);
        }
        RealmList<Lifecycle> lifecyclesList = ((WaitingReceiptRealmProxyInterface)object).realmGet$lifecycles();
        if (lifecyclesList != null) {
            // A link-view handle is opened for this row's list and closed with nativeClose once
            // every item has been added.
            long lifecyclesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.lifecyclesIndex, rowIndex);
            for (Lifecycle linklifecyclesItem : lifecyclesList) {
                // Items already written during this operation are linked by their cached row
                // index. Any other item is written by LifecycleRealmProxy.insert, which returns
                // its index.
                Long cacheItemIndexlifecycles = cache.get(linklifecyclesItem);
                if (cacheItemIndexlifecycles == null) {
                    cacheItemIndexlifecycles = LifecycleRealmProxy.insert(realm, linklifecyclesItem, cache);
                }
                LinkView.nativeAdd(lifecyclesNativeLinkViewPtr, cacheItemIndexlifecycles);
            }
            LinkView.nativeClose(lifecyclesNativeLinkViewPtr);
        }
        String realmGet$activeState = ((WaitingReceiptRealmProxyInterface)object).realmGet$activeState();
        if (realmGet$activeState != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.activeStateIndex, rowIndex, realmGet$activeState, false);
        }
        ActionButton actionButtonObj = ((WaitingReceiptRealmProxyInterface)object).realmGet$actionButton();
        if (actionButtonObj != null) {
            Long cacheactionButton = cache.get(actionButtonObj);
            if (cacheactionButton == null) {
                cacheactionButton = ActionButtonRealmProxy.insert(realm, actionButtonObj, cache);
            }
            // The link stores the target's row index, taken from the cache or from the nested
            // insert.
            Table.nativeSetLink(tableNativePtr, columnInfo.actionButtonIndex, rowIndex, cacheactionButton, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isOpenToRefundRequestIndex, rowIndex, ((WaitingReceiptRealmProxyInterface)object).realmGet$isOpenToRefundRequest(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCancelAllowedIndex, rowIndex, ((WaitingReceiptRealmProxyInterface)object).realmGet$isCancelAllowed(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isRecaptureAllowedIndex, rowIndex, ((WaitingReceiptRealmProxyInterface)object).realmGet$isRecaptureAllowed(), false);
        RealmList<RealmLong> requestedRewardIdsList = ((WaitingReceiptRealmProxyInterface)object).realmGet$requestedRewardIds();
        if (requestedRewardIdsList != null) {
            long requestedRewardIdsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.requestedRewardIdsIndex, rowIndex);
            for (RealmLong linkrequestedRewardIdsItem : requestedRewardIdsList) {
                Long cacheItemIndexrequestedRewardIds = cache.get(linkrequestedRewardIdsItem);
                if (cacheItemIndexrequestedRewardIds == null) {
                    cacheItemIndexrequestedRewardIds = RealmLongRealmProxy.insert(realm, linkrequestedRewardIdsItem, cache);
                }
                LinkView.nativeAdd(requestedRewardIdsNativeLinkViewPtr, cacheItemIndexrequestedRewardIds);
            }
            LinkView.nativeClose(requestedRewardIdsNativeLinkViewPtr);
        }
        java.util.Date realmGet$capturedAt = ((WaitingReceiptRealmProxyInterface)object).realmGet$capturedAt();
        if (realmGet$capturedAt != null) {
            // Dates are stored as a timestamp from getTime, that is, milliseconds since the epoch.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.capturedAtIndex, rowIndex, realmGet$capturedAt.getTime(), false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPendingIndex, rowIndex, ((WaitingReceiptRealmProxyInterface)object).realmGet$isPending(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert that looks up the table, pointer and column info once for all objects.
     * Objects already in the cache are skipped, and objects managed in this file only record their
     * row index. Each other object goes through the same duplicate-key check and column writes as
     * the single insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(WaitingReceipt.class);
        long tableNativePtr = table.getNativeTablePointer();
        WaitingReceiptColumnInfo columnInfo = (WaitingReceiptColumnInfo) realm.schema.getColumnInfo(WaitingReceipt.class);
        long pkColumnIndex = table.getPrimaryKey();
        WaitingReceipt object = null;
        while (objects.hasNext()) {
            object = (WaitingReceipt) objects.next();
            // Skipping cached objects means an object listed twice, or already written as a link
            // target of an earlier object, is stored only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                } else {
                    String primaryKeyValue = ((WaitingReceiptRealmProxyInterface) object).realmGet$receiptUuid();
                    long rowIndex = Table.NO_MATCH;
                    if (primaryKeyValue == null) {
                        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                    } else {
                        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                    }
                    if (rowIndex == Table.NO_MATCH) {
                        rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                    } else {
                        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                    }
                    cache.put(object, rowIndex);
                    Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((WaitingReceiptRealmProxyInterface)object).realmGet$id(), false);
                    String realmGet$imageUrl = ((WaitingReceiptRealmProxyInterface)object).realmGet$imageUrl();
                    if (realmGet$imageUrl != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
                    }
                    String realmGet$previewImageUrl = ((WaitingReceiptRealmProxyInterface)object).realmGet$previewImageUrl();
                    if (realmGet$previewImageUrl != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.previewImageUrlIndex, rowIndex, realmGet$previewImageUrl, false);
                    }
                    RealmList<Lifecycle> lifecyclesList = ((WaitingReceiptRealmProxyInterface)object).realmGet$lifecycles();
                    if (lifecyclesList != null) {
                        long lifecyclesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.lifecyclesIndex, rowIndex);
                        for (Lifecycle linklifecyclesItem : lifecyclesList) {
                            Long cacheItemIndexlifecycles = cache.get(linklifecyclesItem);
                            if (cacheItemIndexlifecycles == null) {
                                cacheItemIndexlifecycles = LifecycleRealmProxy.insert(realm, linklifecyclesItem, cache);
                            }
                            LinkView.nativeAdd(lifecyclesNativeLinkViewPtr, cacheItemIndexlifecycles);
                        }
                        LinkView.nativeClose(lifecyclesNativeLinkViewPtr);
                    }
                    String realmGet$activeState = ((WaitingReceiptRealmProxyInterface)object).realmGet$activeState();
                    if (realmGet$activeState != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.activeStateIndex, rowIndex, realmGet$activeState, false);
                    }
                    ActionButton actionButtonObj = ((WaitingReceiptRealmProxyInterface)object).realmGet$actionButton();
                    if (actionButtonObj != null) {
                        Long cacheactionButton = cache.get(actionButtonObj);
                        if (cacheactionButton == null) {
                            cacheactionButton = ActionButtonRealmProxy.insert(realm, actionButtonObj, cache);
                        }
                        table.setLink(columnInfo.actionButtonIndex, rowIndex, cacheactionButton, false);
                    }
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isOpenToRefundRequestIndex, rowIndex, ((WaitingReceiptRealmProxyInterface)object).realmGet$isOpenToRefundRequest(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isCancelAllowedIndex, rowIndex, ((WaitingReceiptRealmProxyInterface)object).realmGet$isCancelAllowed(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isRecaptureAllowedIndex, rowIndex, ((WaitingReceiptRealmProxyInterface)object).realmGet$isRecaptureAllowed(), false);
                    RealmList<RealmLong> requestedRewardIdsList = ((WaitingReceiptRealmProxyInterface)object).realmGet$requestedRewardIds();
                    if (requestedRewardIdsList != null) {
                        long requestedRewardIdsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.requestedRewardIdsIndex, rowIndex);
                        for (RealmLong linkrequestedRewardIdsItem : requestedRewardIdsList) {
                            Long cacheItemIndexrequestedRewardIds = cache.get(linkrequestedRewardIdsItem);
                            if (cacheItemIndexrequestedRewardIds == null) {
                                cacheItemIndexrequestedRewardIds = RealmLongRealmProxy.insert(realm, linkrequestedRewardIdsItem, cache);
                            }
                            LinkView.nativeAdd(requestedRewardIdsNativeLinkViewPtr, cacheItemIndexrequestedRewardIds);
                        }
                        LinkView.nativeClose(requestedRewardIdsNativeLinkViewPtr);
                    }
                    java.util.Date realmGet$capturedAt = ((WaitingReceiptRealmProxyInterface)object).realmGet$capturedAt();
                    if (realmGet$capturedAt != null) {
                        Table.nativeSetTimestamp(tableNativePtr, columnInfo.capturedAtIndex, rowIndex, realmGet$capturedAt.getTime(), false);
                    }
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isPendingIndex, rowIndex, ((WaitingReceiptRealmProxyInterface)object).realmGet$isPending(), false);
                }
            }
        }
    }

    /**
     * Works like insert, except that a row with the same receiptUuid is reused and overwritten
     * instead of raising a duplicate error. Every column is written, nulls as null and a null
     * button as an unlink, so the row ends up matching the object rather than keeping older
     * values.
     */
    public static long insertOrUpdate(Realm realm, WaitingReceipt object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(WaitingReceipt.class);
        long tableNativePtr = table.getNativeTablePointer();
        WaitingReceiptColumnInfo columnInfo = (WaitingReceiptColumnInfo) realm.schema.getColumnInfo(WaitingReceipt.class);
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((WaitingReceiptRealmProxyInterface) object).realmGet$receiptUuid();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing key adds a row; when the key already exists, its row is taken as it is
        // and overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((WaitingReceiptRealmProxyInterface)object).realmGet$id(), false);
        String realmGet$imageUrl = ((WaitingReceiptRealmProxyInterface)object).realmGet$imageUrl();
        if (realmGet$imageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
        } else {
            // The null is written explicitly because a reused row may still hold an older value.
            Table.nativeSetNull(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, false);
        }
        String realmGet$previewImageUrl = ((WaitingReceiptRealmProxyInterface)object).realmGet$previewImageUrl();
        if (realmGet$previewImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.previewImageUrlIndex, rowIndex, realmGet$previewImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.previewImageUrlIndex, rowIndex, false);
        }
        // The list is cleared whether or not the source list is null, so a null list leaves the
        // row with an empty list.
        long lifecyclesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.lifecyclesIndex, rowIndex);
        LinkView.nativeClear(lifecyclesNativeLinkViewPtr);
        RealmList<Lifecycle> lifecyclesList = ((WaitingReceiptRealmProxyInterface) object).realmGet$lifecycles();
        if (lifecyclesList != null) {
            for (Lifecycle linklifecyclesItem : lifecyclesList) {
                Long cacheItemIndexlifecycles = cache.get(linklifecyclesItem);
                if (cacheItemIndexlifecycles == null) {
                    // Nested items also go through insertOrUpdate, so linked objects follow the
                    // same reuse-or-add rule as this one.
                    cacheItemIndexlifecycles = LifecycleRealmProxy.insertOrUpdate(realm, linklifecyclesItem, cache);
                }
                LinkView.nativeAdd(lifecyclesNativeLinkViewPtr, cacheItemIndexlifecycles);
            }
        }
        LinkView.nativeClose(lifecyclesNativeLinkViewPtr);
        String realmGet$activeState = ((WaitingReceiptRealmProxyInterface)object).realmGet$activeState();
        if (realmGet$activeState != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.activeStateIndex, rowIndex, realmGet$activeState, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.activeStateIndex, rowIndex, false);
        }
        ActionButton actionButtonObj = ((WaitingReceiptRealmProxyInterface)object).realmGet$actionButton();
        if (actionButtonObj != null) {
            Long cacheactionButton = cache.get(actionButtonObj);
            if (cacheactionButton == null) {
                cacheactionButton = ActionButtonRealmProxy.insertOrUpdate(realm, actionButtonObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.actionButtonIndex, rowIndex, cacheactionButton, false);
        } else {
            // A null button unlinks, so a reused row drops any older link.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.actionButtonIndex, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isOpenToRefundRequestIndex, rowIndex, ((WaitingReceiptRealmProxyInterface)object).realmGet$isOpenToRefundRequest(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCancelAllowedIndex, rowIndex, ((WaitingReceiptRealmProxyInterface)object).realmGet$isCancelAllowed(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isRecaptureAllowedIndex, rowIndex, ((WaitingReceiptRealmProxyInterface)object).realmGet$isRecaptureAllowed(), false);
        long requestedRewardIdsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.requestedRewardIdsIndex, rowIndex);
        LinkView.nativeClear(requestedRewardIdsNativeLinkViewPtr);
        RealmList<RealmLong> requestedRewardIdsList = ((WaitingReceiptRealmProxyInterface) object).realmGet$requestedRewardIds();
        if (requestedRewardIdsList != null) {
            for (RealmLong linkrequestedRewardIdsItem : requestedRewardIdsList) {
                Long cacheItemIndexrequestedRewardIds = cache.get(linkrequestedRewardIdsItem);
                if (cacheItemIndexrequestedRewardIds == null) {
                    cacheItemIndexrequestedRewardIds = RealmLongRealmProxy.insertOrUpdate(realm, linkrequestedRewardIdsItem, cache);
                }
                LinkView.nativeAdd(requestedRewardIdsNativeLinkViewPtr, cacheItemIndexrequestedRewardIds);
            }
        }
        LinkView.nativeClose(requestedRewardIdsNativeLinkViewPtr);
        java.util.Date realmGet$capturedAt = ((WaitingReceiptRealmProxyInterface)object).realmGet$capturedAt();
        if (realmGet$capturedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.capturedAtIndex, rowIndex, realmGet$capturedAt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.capturedAtIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPendingIndex, rowIndex, ((WaitingReceiptRealmProxyInterface)object).realmGet$isPending(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate that shares one table pointer and column info across all objects
     * and skips those already in the cache. Each remaining object has every column, list and link
     * rewritten, just as in the single-object form.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(WaitingReceipt.class);
        long tableNativePtr = table.getNativeTablePointer();
        WaitingReceiptColumnInfo columnInfo = (WaitingReceiptColumnInfo) realm.schema.getColumnInfo(WaitingReceipt.class);
        long pkColumnIndex = table.getPrimaryKey();
        WaitingReceipt object = null;
        while (objects.hasNext()) {
            object = (WaitingReceipt) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                } else {
                    String primaryKeyValue = ((WaitingReceiptRealmProxyInterface) object).realmGet$receiptUuid();
                    long rowIndex = Table.NO_MATCH;
                    if (primaryKeyValue == null) {
                        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                    } else {
                        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                    }
                    if (rowIndex == Table.NO_MATCH) {
                        rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                    }
                    cache.put(object, rowIndex);
                    Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((WaitingReceiptRealmProxyInterface)object).realmGet$id(), false);
                    String realmGet$imageUrl = ((WaitingReceiptRealmProxyInterface)object).realmGet$imageUrl();
                    if (realmGet$imageUrl != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, false);
                    }
                    String realmGet$previewImageUrl = ((WaitingReceiptRealmProxyInterface)object).realmGet$previewImageUrl();
                    if (realmGet$previewImageUrl != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.previewImageUrlIndex, rowIndex, realmGet$previewImageUrl, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.previewImageUrlIndex, rowIndex, false);
                    }
                    long lifecyclesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.lifecyclesIndex, rowIndex);
                    LinkView.nativeClear(lifecyclesNativeLinkViewPtr);
                    RealmList<Lifecycle> lifecyclesList = ((WaitingReceiptRealmProxyInterface) object).realmGet$lifecycles();
                    if (lifecyclesList != null) {
                        for (Lifecycle linklifecyclesItem : lifecyclesList) {
                            Long cacheItemIndexlifecycles = cache.get(linklifecyclesItem);
                            if (cacheItemIndexlifecycles == null) {
                                cacheItemIndexlifecycles = LifecycleRealmProxy.insertOrUpdate(realm, linklifecyclesItem, cache);
                            }
                            LinkView.nativeAdd(lifecyclesNativeLinkViewPtr, cacheItemIndexlifecycles);
                        }
                    }
                    LinkView.nativeClose(lifecyclesNativeLinkViewPtr);
                    String realmGet$activeState = ((WaitingReceiptRealmProxyInterface)object).realmGet$activeState();
                    if (realmGet$activeState != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.activeStateIndex, rowIndex, realmGet$activeState, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.activeStateIndex, rowIndex, false);
                    }
                    ActionButton actionButtonObj = ((WaitingReceiptRealmProxyInterface)object).realmGet$actionButton();
                    if (actionButtonObj != null) {
                        Long cacheactionButton = cache.get(actionButtonObj);
                        if (cacheactionButton == null) {
                            cacheactionButton = ActionButtonRealmProxy.insertOrUpdate(realm, actionButtonObj, cache);
                        }
                        Table.nativeSetLink(tableNativePtr, columnInfo.actionButtonIndex, rowIndex, cacheactionButton, false);
                    } else {
                        Table.nativeNullifyLink(tableNativePtr, columnInfo.actionButtonIndex, rowIndex);
                    }
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isOpenToRefundRequestIndex, rowIndex, ((WaitingReceiptRealmProxyInterface)object).realmGet$isOpenToRefundRequest(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isCancelAllowedIndex, rowIndex, ((WaitingReceiptRealmProxyInterface)object).realmGet$isCancelAllowed(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isRecaptureAllowedIndex, rowIndex, ((WaitingReceiptRealmProxyInterface)object).realmGet$isRecaptureAllowed(), false);
                    long requestedRewardIdsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.requestedRewardIdsIndex, rowIndex);
                    LinkView.nativeClear(requestedRewardIdsNativeLinkViewPtr);
                    RealmList<RealmLong> requestedRewardIdsList = ((WaitingReceiptRealmProxyInterface) object).realmGet$requestedRewardIds();
                    if (requestedRewardIdsList != null) {
                        for (RealmLong linkrequestedRewardIdsItem : requestedRewardIdsList) {
                            Long cacheItemIndexrequestedRewardIds = cache.get(linkrequestedRewardIdsItem);
                            if (cacheItemIndexrequestedRewardIds == null) {
                                cacheItemIndexrequestedRewardIds = RealmLongRealmProxy.insertOrUpdate(realm, linkrequestedRewardIdsItem, cache);
                            }
                            LinkView.nativeAdd(requestedRewardIdsNativeLinkViewPtr, cacheItemIndexrequestedRewardIds);
                        }
                    }
                    LinkView.nativeClose(requestedRewardIdsNativeLinkViewPtr);
                    java.util.Date realmGet$capturedAt = ((WaitingReceiptRealmProxyInterface)object).realmGet$capturedAt();
                    if (realmGet$capturedAt != null) {
                        Table.nativeSetTimestamp(tableNativePtr, columnInfo.capturedAtIndex, rowIndex, realmGet$capturedAt.getTime(), false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.capturedAtIndex, rowIndex, false);
                    }
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isPendingIndex, rowIndex, ((WaitingReceiptRealmProxyInterface)object).realmGet$isPending(), false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed WaitingReceipt, following links up to maxDepth levels.
     * The cache maps each managed object to its copy and the shallowest depth it was copied at, so
     * shared references reuse one copy. The button is requested at currentDepth + 1, so at
     * maxDepth it comes back null, just as the lists are set to null.
     */
    public static WaitingReceipt createDetachedCopy(WaitingReceipt realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Safety against structures that have references to themselves
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The raw cast to CacheData is unchecked; a hit holds the earlier copy and its minDepth.
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        WaitingReceipt unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (WaitingReceipt) cachedObject.object;
            }
            // Reached when the object is met at a shallower depth than before, for example first
            // at depth 2 and now at depth 1. The same copy is refilled so its links can go one
            // level deeper, and minDepth records the new depth.
            unmanagedObject = (WaitingReceipt) cachedObject.object;
            // Recording the shallower depth means a later meeting at depth 1 or deeper reuses this
            // copy as it is.
            cachedObject.minDepth = currentDepth;
        } else {
            // A new copy is cached before its fields are filled, so references that loop back to
            // this receipt return this same copy.
            unmanagedObject = new WaitingReceipt();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        }
        ((WaitingReceiptRealmProxyInterface) unmanagedObject).realmSet$id(((WaitingReceiptRealmProxyInterface) realmObject).realmGet$id());
        ((WaitingReceiptRealmProxyInterface) unmanagedObject).realmSet$receiptUuid(((WaitingReceiptRealmProxyInterface) realmObject).realmGet$receiptUuid());
        ((WaitingReceiptRealmProxyInterface) unmanagedObject).realmSet$imageUrl(((WaitingReceiptRealmProxyInterface) realmObject).realmGet$imageUrl());
        ((WaitingReceiptRealmProxyInterface) unmanagedObject).realmSet$previewImageUrl(((WaitingReceiptRealmProxyInterface) realmObject).realmGet$previewImageUrl());

        // Deep copy of lifecycles
        if (currentDepth == maxDepth) {
            ((WaitingReceiptRealmProxyInterface) unmanagedObject).realmSet$lifecycles(null);
        } else {
            // Only reached when currentDepth is below maxDepth, so every item copied here is at
            // most at the limit and is never cut off as null.
            RealmList<Lifecycle> managedlifecyclesList = ((WaitingReceiptRealmProxyInterface) realmObject).realmGet$lifecycles();
            RealmList<Lifecycle> unmanagedlifecyclesList = new RealmList<Lifecycle>();
            ((WaitingReceiptRealmProxyInterface) unmanagedObject).realmSet$lifecycles(unmanagedlifecyclesList);
            // Items sit one level deeper than the receipt. For example, with maxDepth 1, a receipt
            // at depth 0 copies its items at depth 1, while a receipt reached at depth 1 gets null
            // lists.
            int nextDepth = currentDepth + 1;
            int size = managedlifecyclesList.size();
            for (int i = 0; i < size; i++) {
                Lifecycle item = LifecycleRealmProxy.createDetachedCopy(managedlifecyclesList.get(i), nextDepth, maxDepth, cache);
                unmanagedlifecyclesList.add(item);
            }
        }
        ((WaitingReceiptRealmProxyInterface) unmanagedObject).realmSet$activeState(((WaitingReceiptRealmProxyInterface) realmObject).realmGet$activeState());

        // Direct Reference: ActionButton
        ((WaitingReceiptRealmProxyInterface) unmanagedObject).realmSet$actionButton(ActionButtonRealmProxy.createDetachedCopy(((WaitingReceiptRealmProxyInterface) realmObject).realmGet$actionButton(), currentDepth + 1, maxDepth, cache));
        ((WaitingReceiptRealmProxyInterface) unmanagedObject).realmSet$isOpenToRefundRequest(((WaitingReceiptRealmProxyInterface) realmObject).realmGet$isOpenToRefundRequest());
        ((WaitingReceiptRealmProxyInterface) unmanagedObject).realmSet$isCancelAllowed(((WaitingReceiptRealmProxyInterface) realmObject).realmGet$isCancelAllowed());
        ((WaitingReceiptRealmProxyInterface) unmanagedObject).realmSet$isRecaptureAllowed(((WaitingReceiptRealmProxyInterface) realmObject).realmGet$isRecaptureAllowed());

        // Deep copy of requestedRewardIds
        if (currentDepth == maxDepth) {
            ((WaitingReceiptRealmProxyInterface) unmanagedObject).realmSet$requestedRewardIds(null);
        } else {
            // The reward id list follows the same depth rule as lifecycles: it is refilled from
            // the managed list only while currentDepth is below maxDepth.
            RealmList<RealmLong> managedrequestedRewardIdsList = ((WaitingReceiptRealmProxyInterface) realmObject).realmGet$requestedRewardIds();
            RealmList<RealmLong> unmanagedrequestedRewardIdsList = new RealmList<RealmLong>();
            ((WaitingReceiptRealmProxyInterface) unmanagedObject).realmSet$requestedRewardIds(unmanagedrequestedRewardIdsList);
            int nextDepth = currentDepth + 1;
            int size = managedrequestedRewardIdsList.size();
            for (int i = 0; i < size; i++) {
                RealmLong item = RealmLongRealmProxy.createDetachedCopy(managedrequestedRewardIdsList.get(i), nextDepth, maxDepth, cache);
                unmanagedrequestedRewardIdsList.add(item);
            }
        }
        ((WaitingReceiptRealmProxyInterface) unmanagedObject).realmSet$capturedAt(((WaitingReceiptRealmProxyInterface) realmObject).realmGet$capturedAt());
        ((WaitingReceiptRealmProxyInterface) unmanagedObject).realmSet$isPending(((WaitingReceiptRealmProxyInterface) realmObject).realmGet$isPending());
        // The returned copy holds plain values and unmanaged lists, and is detached from the Realm
        // it was read from.
        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed row with the values of newObject while keeping its primary
     * key. Lists are cleared and refilled, and links are resolved through the cache or through
     * copyOrUpdate with update forced to true, so nested objects are updated as well.
     */
    static WaitingReceipt update(Realm realm, WaitingReceipt realmObject, WaitingReceipt newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$id(((WaitingReceiptRealmProxyInterface) newObject).realmGet$id());
        ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$imageUrl(((WaitingReceiptRealmProxyInterface) newObject).realmGet$imageUrl());
        ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$previewImageUrl(((WaitingReceiptRealmProxyInterface) newObject).realmGet$previewImageUrl());
        RealmList<Lifecycle> lifecyclesList = ((WaitingReceiptRealmProxyInterface) newObject).realmGet$lifecycles();
        RealmList<Lifecycle> lifecyclesRealmList = ((WaitingReceiptRealmProxyInterface) realmObject).realmGet$lifecycles();
        // Cleared before the null check, so a null source list leaves the managed list empty.
        lifecyclesRealmList.clear();
        if (lifecyclesList != null) {
            for (int i = 0; i < lifecyclesList.size(); i++) {
                Lifecycle lifecyclesItem = lifecyclesList.get(i);
                Lifecycle cachelifecycles = (Lifecycle) cache.get(lifecyclesItem);
                if (cachelifecycles != null) {
                    lifecyclesRealmList.add(cachelifecycles);
                } else {
                    lifecyclesRealmList.add(LifecycleRealmProxy.copyOrUpdate(realm, lifecyclesList.get(i), true, cache));
                }
            }
        }
        ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$activeState(((WaitingReceiptRealmProxyInterface) newObject).realmGet$activeState());
        ActionButton actionButtonObj = ((WaitingReceiptRealmProxyInterface) newObject).realmGet$actionButton();
        // A null button on the source unlinks the managed row's button instead of leaving the old
        // link.
        if (actionButtonObj != null) {
            ActionButton cacheactionButton = (ActionButton) cache.get(actionButtonObj);
            if (cacheactionButton != null) {
                ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$actionButton(cacheactionButton);
            } else {
                ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$actionButton(ActionButtonRealmProxy.copyOrUpdate(realm, actionButtonObj, true, cache));
            }
        } else {
            ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$actionButton(null);
        }
        ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$isOpenToRefundRequest(((WaitingReceiptRealmProxyInterface) newObject).realmGet$isOpenToRefundRequest());
        ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$isCancelAllowed(((WaitingReceiptRealmProxyInterface) newObject).realmGet$isCancelAllowed());
        ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$isRecaptureAllowed(((WaitingReceiptRealmProxyInterface) newObject).realmGet$isRecaptureAllowed());
        RealmList<RealmLong> requestedRewardIdsList = ((WaitingReceiptRealmProxyInterface) newObject).realmGet$requestedRewardIds();
        RealmList<RealmLong> requestedRewardIdsRealmList = ((WaitingReceiptRealmProxyInterface) realmObject).realmGet$requestedRewardIds();
        requestedRewardIdsRealmList.clear();
        if (requestedRewardIdsList != null) {
            for (int i = 0; i < requestedRewardIdsList.size(); i++) {
                RealmLong requestedRewardIdsItem = requestedRewardIdsList.get(i);
                RealmLong cacherequestedRewardIds = (RealmLong) cache.get(requestedRewardIdsItem);
                if (cacherequestedRewardIds != null) {
                    requestedRewardIdsRealmList.add(cacherequestedRewardIds);
                } else {
                    requestedRewardIdsRealmList.add(RealmLongRealmProxy.copyOrUpdate(realm, requestedRewardIdsList.get(i), true, cache));
                }
            }
        }
        ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$capturedAt(((WaitingReceiptRealmProxyInterface) newObject).realmGet$capturedAt());
        ((WaitingReceiptRealmProxyInterface) realmObject).realmSet$isPending(((WaitingReceiptRealmProxyInterface) newObject).realmGet$isPending());
        return realmObject;
    }

    /**
     * Shows scalar fields by value, lists only by their size and the button only by its class
     * name, so printing never walks into linked objects. An invalid object, one that has been
     * deleted or whose Realm is closed, prints a fixed text instead.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("WaitingReceipt = [");
        stringBuilder.append("{");
        stringBuilder.append("id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{receiptUuid:");
        stringBuilder.append(realmGet$receiptUuid() != null ? realmGet$receiptUuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageUrl:");
        stringBuilder.append(realmGet$imageUrl() != null ? realmGet$imageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{previewImageUrl:");
        stringBuilder.append(realmGet$previewImageUrl() != null ? realmGet$previewImageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lifecycles:");
        stringBuilder.append("RealmList<Lifecycle>[").append(realmGet$lifecycles().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{activeState:");
        stringBuilder.append(realmGet$activeState() != null ? realmGet$activeState() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{actionButton:");
        stringBuilder.append(realmGet$actionButton() != null ? "ActionButton" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isOpenToRefundRequest:");
        stringBuilder.append(realmGet$isOpenToRefundRequest());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isCancelAllowed:");
        stringBuilder.append(realmGet$isCancelAllowed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isRecaptureAllowed:");
        stringBuilder.append(realmGet$isRecaptureAllowed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{requestedRewardIds:");
        stringBuilder.append("RealmList<RealmLong>[").append(realmGet$requestedRewardIds().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{capturedAt:");
        stringBuilder.append(realmGet$capturedAt() != null ? realmGet$capturedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isPending:");
        stringBuilder.append(realmGet$isPending());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives helpers such as copyOrUpdate, insert and the list setters access to the Realm and row
     * behind a proxy.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity, which is the Realm path, table name and row index, not its field
     * values, so it agrees with equals. For example, if both names hashed to 0, row 5 would give
     * 17, then 527, then 16337, then 16337 * 31 + 5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int. For index 5, 5 ^ 0 = 5; for index 4294967299,
        // 0x100000003 ^ 0x1 gives 0x100000002, whose low 32 bits are 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they sit on the same row of the same table in a Realm with the
     * same path, even if they are different instances; field values are not compared. Only the
     * exact same class is accepted, so a plain WaitingReceipt never equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WaitingReceiptRealmProxy aWaitingReceipt = (WaitingReceiptRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aWaitingReceipt.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aWaitingReceipt.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aWaitingReceipt.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Returns the same table name that initTable creates and validateTable checks: class_ followed
     * by the model name.
     */
    public static String getTableName() {
        return "class_WaitingReceipt";
    }

}
