/*
 * Binds PuzzlePiece objects to rows of the 17-column class_PuzzlePiece table in a Realm database
 * and moves their data in and out of it. A nested column-info type resolves each field's column
 * position. Every realmGet$/realmSet$ accessor reads or writes the bound Row through those
 * positions, using a ProxyState taken from BaseRealm's object context in the constructor or on
 * first access. Static helpers declare and create the schema and table, and check an existing
 * table's names, types and nullability. Others build rows from JSON objects, JSON streams,
 * unmanaged objects or iterators, or detach rows back into plain PuzzlePiece instances.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.lanvoria.fidmarques.models.PuzzlePiece;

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
 * Stands in for a PuzzlePiece whose state lives in a table row. It extends the model type, so
 * callers can hold it as a PuzzlePiece, and it overrides each interface accessor to go through
 * proxyState and columnInfo instead of Java fields. The static members need no instance and work
 * only on the Realm, SharedRealm or Table passed to them.
 */
public class PuzzlePieceRealmProxy extends PuzzlePiece implements RealmObjectProxy, PuzzlePieceRealmProxyInterface {

    /**
     * Caches the column position of each of the 17 persisted fields, so accessors and bulk writers
     * index columns by number rather than by name. One instance is filled from a Table by the
     * constructor. copyColumnInfoFrom and clone let another instance take the same positions.
     */
    static final class PuzzlePieceColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each of these index fields holds the column position of the model field whose name it
         * starts with. They are written only by the constructor and copyColumnInfoFrom, and they
         * are read by the accessors, validateTable and the insert methods.
         */
        public long idIndex;
        public long ownedImageUrlIndex;
        public long notOwnedImageUrlIndex;
        public long requirementIndex;
        public long requirementDescriptionIndex;
        public long compositionImageUrlIndex;
        public long topLeftXIndex;
        public long topLeftYIndex;
        public long pixelWidthIndex;
        public long pixelHeightIndex;
        public long compositionNameIndex;
        public long compositionColorIndex;
        public long thumbnailImageUrlIndex;
        public long isOwnedIndex;
        public long instructionsIndex;
        public long rewardableWithJokerIndex;
        public long compositionDetailedImageUrlIndex;

        /**
         * Resolves each field name against the table with getValidColumnIndex, passing the path
         * and the class name PuzzlePiece along with each lookup. It stores each result both in the
         * matching field and in a name-to-index map, in the same order as FIELD_NAMES. The map
         * goes to the base class only after all 17 entries are in.
         */
        PuzzlePieceColumnInfo(String path, Table table) {
            // An initial capacity of 17 gives a HashMap with 32 buckets and, at the default load
            // factor of 0.75, a resize threshold of 24. Putting the 17 names in therefore never
            // triggers a rehash.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(17);

            this.idIndex = getValidColumnIndex(path, table, "PuzzlePiece", "id");
            indicesMap.put("id", this.idIndex);

            this.ownedImageUrlIndex = getValidColumnIndex(path, table, "PuzzlePiece", "ownedImageUrl");
            indicesMap.put("ownedImageUrl", this.ownedImageUrlIndex);

            this.notOwnedImageUrlIndex = getValidColumnIndex(path, table, "PuzzlePiece", "notOwnedImageUrl");
            indicesMap.put("notOwnedImageUrl", this.notOwnedImageUrlIndex);

            this.requirementIndex = getValidColumnIndex(path, table, "PuzzlePiece", "requirement");
            indicesMap.put("requirement", this.requirementIndex);

            this.requirementDescriptionIndex = getValidColumnIndex(path, table, "PuzzlePiece", "requirementDescription");
            indicesMap.put("requirementDescription", this.requirementDescriptionIndex);

            this.compositionImageUrlIndex = getValidColumnIndex(path, table, "PuzzlePiece", "compositionImageUrl");
            indicesMap.put("compositionImageUrl", this.compositionImageUrlIndex);

            this.topLeftXIndex = getValidColumnIndex(path, table, "PuzzlePiece", "topLeftX");
            indicesMap.put("topLeftX", this.topLeftXIndex);

            this.topLeftYIndex = getValidColumnIndex(path, table, "PuzzlePiece", "topLeftY");
            indicesMap.put("topLeftY", this.topLeftYIndex);

            this.pixelWidthIndex = getValidColumnIndex(path, table, "PuzzlePiece", "pixelWidth");
            indicesMap.put("pixelWidth", this.pixelWidthIndex);

            this.pixelHeightIndex = getValidColumnIndex(path, table, "PuzzlePiece", "pixelHeight");
            indicesMap.put("pixelHeight", this.pixelHeightIndex);

            this.compositionNameIndex = getValidColumnIndex(path, table, "PuzzlePiece", "compositionName");
            indicesMap.put("compositionName", this.compositionNameIndex);

            this.compositionColorIndex = getValidColumnIndex(path, table, "PuzzlePiece", "compositionColor");
            indicesMap.put("compositionColor", this.compositionColorIndex);

            this.thumbnailImageUrlIndex = getValidColumnIndex(path, table, "PuzzlePiece", "thumbnailImageUrl");
            indicesMap.put("thumbnailImageUrl", this.thumbnailImageUrlIndex);

            this.isOwnedIndex = getValidColumnIndex(path, table, "PuzzlePiece", "isOwned");
            indicesMap.put("isOwned", this.isOwnedIndex);

            this.instructionsIndex = getValidColumnIndex(path, table, "PuzzlePiece", "instructions");
            indicesMap.put("instructions", this.instructionsIndex);

            this.rewardableWithJokerIndex = getValidColumnIndex(path, table, "PuzzlePiece", "rewardableWithJoker");
            indicesMap.put("rewardableWithJoker", this.rewardableWithJokerIndex);

            this.compositionDetailedImageUrlIndex = getValidColumnIndex(path, table, "PuzzlePiece", "compositionDetailedImageUrl");
            indicesMap.put("compositionDetailedImageUrl", this.compositionDetailedImageUrlIndex);

            // Hands the completed map to ColumnInfo, so lookups by name see the same positions as
            // the typed fields above.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites every index with the other instance's value and adopts its indices map, so
         * afterwards both report identical positions. The cast throws ClassCastException if other
         * belongs to a different model. Any index field added to this class must also be copied
         * here, or it keeps its old position.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final PuzzlePieceColumnInfo otherInfo = (PuzzlePieceColumnInfo) other;
            this.idIndex = otherInfo.idIndex;
            this.ownedImageUrlIndex = otherInfo.ownedImageUrlIndex;
            this.notOwnedImageUrlIndex = otherInfo.notOwnedImageUrlIndex;
            this.requirementIndex = otherInfo.requirementIndex;
            this.requirementDescriptionIndex = otherInfo.requirementDescriptionIndex;
            this.compositionImageUrlIndex = otherInfo.compositionImageUrlIndex;
            this.topLeftXIndex = otherInfo.topLeftXIndex;
            this.topLeftYIndex = otherInfo.topLeftYIndex;
            this.pixelWidthIndex = otherInfo.pixelWidthIndex;
            this.pixelHeightIndex = otherInfo.pixelHeightIndex;
            this.compositionNameIndex = otherInfo.compositionNameIndex;
            this.compositionColorIndex = otherInfo.compositionColorIndex;
            this.thumbnailImageUrlIndex = otherInfo.thumbnailImageUrlIndex;
            this.isOwnedIndex = otherInfo.isOwnedIndex;
            this.instructionsIndex = otherInfo.instructionsIndex;
            this.rewardableWithJokerIndex = otherInfo.rewardableWithJokerIndex;
            this.compositionDetailedImageUrlIndex = otherInfo.compositionDetailedImageUrlIndex;

            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Narrows the base class's clone result to this type, so callers get a
         * PuzzlePieceColumnInfo without casting it themselves.
         */
        @Override
        public final PuzzlePieceColumnInfo clone() {
            return (PuzzlePieceColumnInfo) super.clone();
        }

    }
    /**
     * Column positions that this proxy reads and writes. The field stays null until
     * injectObjectContext assigns it, and every field accessor reaches it only after making sure
     * that has happened.
     */
    private PuzzlePieceColumnInfo columnInfo;
    /**
     * Holds the Realm, the Row and the construction flags for this object. The field has no
     * initializer, so a value injected while the PuzzlePiece constructor runs is not reset to null
     * when this class's own field initialization follows.
     */
    private ProxyState proxyState;
    /**
     * Persisted field names in column order, built once when the class loads and returned by
     * getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("ownedImageUrl");
        fieldNames.add("notOwnedImageUrl");
        fieldNames.add("requirement");
        fieldNames.add("requirementDescription");
        fieldNames.add("compositionImageUrl");
        fieldNames.add("topLeftX");
        fieldNames.add("topLeftY");
        fieldNames.add("pixelWidth");
        fieldNames.add("pixelHeight");
        fieldNames.add("compositionName");
        fieldNames.add("compositionColor");
        fieldNames.add("thumbnailImageUrl");
        fieldNames.add("isOwned");
        fieldNames.add("instructions");
        fieldNames.add("rewardableWithJoker");
        fieldNames.add("compositionDetailedImageUrl");
        // The list is exposed only through an unmodifiable view. A caller of getFieldNames that
        // tries to add or remove a name gets UnsupportedOperationException, so the shared list
        // cannot drift away from the schema.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * When this body runs, the PuzzlePiece constructor has already finished and may have called an
     * accessor that injected the context. The null check keeps that state instead of building a
     * second ProxyState.
     */
    PuzzlePieceRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        // Ends the construction phase. From here on, the setters skip the acceptDefaultValue
        // branch and write through the Row after the Realm validity check.
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the Realm, row, column info and options currently held in
     * BaseRealm.objectContext. It must run while that context describes this object; run later, it
     * would bind whatever row the context held at that moment.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast relies on the context carrying column info for PuzzlePiece; column info of any
        // other type makes it throw ClassCastException.
        this.columnInfo = (PuzzlePieceColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PuzzlePiece>(PuzzlePiece.class, this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Each setter reads acceptDefaultValue during construction to decide whether a value
        // assigned from the model constructor reaches the row. The excluded-field list is stored
        // alongside it.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the id column of the bound row as a long. checkIfValid runs before the read, so
     * anything it rejects surfaces as its exception rather than as a read from the row. The cast
     * to long is a no-op, which is why the cast warning is suppressed.
     */
    @SuppressWarnings("cast")
    public long realmGet$id() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * Writes the id column in one of two ways. During construction it either drops the value or
     * writes it through the Table at the row's index. After construction it checks the Realm and
     * writes through the Row. Example: realmSet$id(7) called from the PuzzlePiece constructor
     * stores 7 only if acceptDefaultValue was true.
     */
    public void realmSet$id(long value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // While construction is under way, the Realm validity check is not run, and the write goes
        // straight to the Table using the row's index.
        if (proxyState.isUnderConstruction()) {
            // Returning here leaves the row's existing value in place, so an object created with
            // acceptDefaultValue false does not take values set by the model constructor.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Table.setLong takes both the column position and the row index, because this path
            // addresses the table directly rather than the Row wrapper.
            row.getTable().setLong(columnInfo.idIndex, row.getIndex(), value, true);
            return;
        }
        // Outside construction, every write is preceded by this validity check on the owning
        // Realm.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.idIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$ownedImageUrl() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ownedImageUrlIndex);
    }

    /**
     * Follows the same two-phase write as realmSet$id, with one addition: null goes to setNull and
     * never to setString. Because initTable declares the column nullable,
     * realmSet$ownedImageUrl(null) stores a null value in the row.
     */
    public void realmSet$ownedImageUrl(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Null is routed to setNull in the construction branch as well, so both phases treat a
            // null argument the same way.
            if (value == null) {
                row.getTable().setNull(columnInfo.ownedImageUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.ownedImageUrlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // After the validity check, null clears the cell through Row.setNull, and any other string
        // is written with setString.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ownedImageUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ownedImageUrlIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$notOwnedImageUrl() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.notOwnedImageUrlIndex);
    }

    /**
     * Writes notOwnedImageUrl with the same construction gate and null handling as the other
     * string setters. A non-null value such as "a.png" reaches setString unchanged, and null
     * reaches setNull.
     */
    public void realmSet$notOwnedImageUrl(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.notOwnedImageUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.notOwnedImageUrlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.notOwnedImageUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.notOwnedImageUrlIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$requirement() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.requirementIndex);
    }

    /**
     * Writes requirement. During construction the value is dropped unless defaults are accepted.
     * Otherwise null clears the cell and any other string replaces it, including an empty string,
     * which is stored as given.
     */
    public void realmSet$requirement(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.requirementIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.requirementIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.requirementIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.requirementIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$requirementDescription() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.requirementDescriptionIndex);
    }

    /**
     * Writes requirementDescription using the shared pattern: construction gate first, then the
     * validity check, with null and non-null values sent to setNull and setString respectively.
     */
    public void realmSet$requirementDescription(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.requirementDescriptionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.requirementDescriptionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.requirementDescriptionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.requirementDescriptionIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$compositionImageUrl() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.compositionImageUrlIndex);
    }

    /**
     * Writes compositionImageUrl; a null argument clears the cell in both the construction and the
     * post-construction branch.
     */
    public void realmSet$compositionImageUrl(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.compositionImageUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.compositionImageUrlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.compositionImageUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.compositionImageUrlIndex, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$topLeftX() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.topLeftXIndex);
    }

    /**
     * Writes topLeftX. The parameter is a primitive double, so there is no null branch, only the
     * construction gate and then Row.setDouble. Example: after construction,
     * realmSet$topLeftX(12.5) checks validity and stores 12.5.
     */
    public void realmSet$topLeftX(double value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.topLeftXIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.topLeftXIndex, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$topLeftY() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.topLeftYIndex);
    }

    /**
     * Writes topLeftY through the Table during construction (if defaults are accepted) or through
     * the Row afterwards. Values are stored as given, with no range check.
     */
    public void realmSet$topLeftY(double value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.topLeftYIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.topLeftYIndex, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$pixelWidth() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.pixelWidthIndex);
    }

    /**
     * Writes pixelWidth. Nothing here restricts the value, so zero or negative widths are stored
     * exactly as passed in.
     */
    public void realmSet$pixelWidth(double value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.pixelWidthIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.pixelWidthIndex, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$pixelHeight() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.pixelHeightIndex);
    }

    /**
     * Writes pixelHeight with the same construction gate as the other double setters. After
     * construction the value goes through Row.setDouble following the validity check.
     */
    public void realmSet$pixelHeight(double value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.pixelHeightIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.pixelHeightIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$compositionName() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.compositionNameIndex);
    }

    /**
     * Writes compositionName; null clears the cell and any other string is stored unchanged,
     * subject to the construction gate.
     */
    public void realmSet$compositionName(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.compositionNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.compositionNameIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.compositionNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.compositionNameIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$compositionColor() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.compositionColorIndex);
    }

    /**
     * Writes compositionColor exactly as given, with null mapped to setNull in both phases of the
     * object's life.
     */
    public void realmSet$compositionColor(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.compositionColorIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.compositionColorIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.compositionColorIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.compositionColorIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$thumbnailImageUrl() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.thumbnailImageUrlIndex);
    }

    /**
     * Writes thumbnailImageUrl using the shared string-setter pattern: construction gate, then
     * validity check, then setNull or setString.
     */
    public void realmSet$thumbnailImageUrl(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.thumbnailImageUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.thumbnailImageUrlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.thumbnailImageUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.thumbnailImageUrlIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isOwned() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isOwnedIndex);
    }

    /**
     * Writes isOwned through the Table during construction when defaults are accepted, and
     * otherwise through Row.setBoolean after the validity check.
     */
    public void realmSet$isOwned(boolean value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isOwnedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isOwnedIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$instructions() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.instructionsIndex);
    }

    /**
     * Writes instructions. A null argument becomes setNull, and a non-null one becomes setString,
     * in both branches.
     */
    public void realmSet$instructions(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.instructionsIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.instructionsIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.instructionsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.instructionsIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$rewardableWithJoker() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.rewardableWithJokerIndex);
    }

    /**
     * Writes rewardableWithJoker with the same two-phase logic as realmSet$isOwned. A value passed
     * during construction is dropped when acceptDefaultValue is false.
     */
    public void realmSet$rewardableWithJoker(boolean value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.rewardableWithJokerIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.rewardableWithJokerIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$compositionDetailedImageUrl() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.compositionDetailedImageUrlIndex);
    }

    /**
     * Writes compositionDetailedImageUrl, the last of the string fields, following the same
     * construction gate and null handling as the others.
     */
    public void realmSet$compositionDetailedImageUrl(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.compositionDetailedImageUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.compositionDetailedImageUrlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.compositionDetailedImageUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.compositionDetailedImageUrlIndex, value);
    }

    /**
     * Returns the object schema for PuzzlePiece, creating it only if the schema lacks that class.
     * The 17 properties are added in FIELD_NAMES order. The fifth Property argument is true for
     * exactly the long, double and boolean fields, which initTable also makes NOT_NULLABLE.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        // When the class already exists, the existing definition is returned untouched, even if
        // its properties differ from the ones listed here.
        if (!realmSchema.contains("PuzzlePiece")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("PuzzlePiece");
            realmObjectSchema.add(new Property("id", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("ownedImageUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("notOwnedImageUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("requirement", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("requirementDescription", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("compositionImageUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("topLeftX", RealmFieldType.DOUBLE, false, false, true));
            realmObjectSchema.add(new Property("topLeftY", RealmFieldType.DOUBLE, false, false, true));
            realmObjectSchema.add(new Property("pixelWidth", RealmFieldType.DOUBLE, false, false, true));
            realmObjectSchema.add(new Property("pixelHeight", RealmFieldType.DOUBLE, false, false, true));
            realmObjectSchema.add(new Property("compositionName", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("compositionColor", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("thumbnailImageUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("isOwned", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.add(new Property("instructions", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("rewardableWithJoker", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.add(new Property("compositionDetailedImageUrl", RealmFieldType.STRING, false, false, false));
            return realmObjectSchema;
        }
        // The existing schema entry is returned as found; nothing here compares it with the
        // expected fields, so mismatches have to be caught elsewhere, for example by
        // validateTable.
        return realmSchema.get("PuzzlePiece");
    }

    /**
     * Creates and returns the class_PuzzlePiece table if the SharedRealm lacks it, otherwise
     * returns the existing one unchanged. New columns get the types and nullability that
     * validateTable later demands: the 9 string columns are nullable, and id, the 4 doubles and
     * the 2 booleans are not.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_PuzzlePiece")) {
            // Because hasTable was false, getTable yields the new, empty table, which the
            // following calls fill with columns.
            Table table = sharedRealm.getTable("class_PuzzlePiece");
            table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
            // String columns are created NULLABLE so the setters' setNull path and the explicit
            // nulls written by insertOrUpdate are accepted.
            table.addColumn(RealmFieldType.STRING, "ownedImageUrl", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "notOwnedImageUrl", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "requirement", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "requirementDescription", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "compositionImageUrl", Table.NULLABLE);
            table.addColumn(RealmFieldType.DOUBLE, "topLeftX", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.DOUBLE, "topLeftY", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.DOUBLE, "pixelWidth", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.DOUBLE, "pixelHeight", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "compositionName", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "compositionColor", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "thumbnailImageUrl", Table.NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "isOwned", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "instructions", Table.NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "rewardableWithJoker", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "compositionDetailedImageUrl", Table.NULLABLE);
            table.setPrimaryKey("");
            return table;
        }
        return sharedRealm.getTable("class_PuzzlePiece");
    }

    /**
     * Checks that an existing file's class_PuzzlePiece table matches this model and returns column
     * info built from it. It throws RealmMigrationNeededException on a missing table, too few
     * columns, or (unless allowExtraColumns) too many. It also throws when any of the 17 fields is
     * missing, has the wrong type, or has the wrong nullability.
     */
    public static PuzzlePieceColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_PuzzlePiece")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'PuzzlePiece' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_PuzzlePiece");
        final long columnCount = table.getColumnCount();
        // Example: 16 columns throws "expected 17 but was 16". With 18 columns, the result depends
        // on allowExtraColumns: true only logs at debug level and continues, false throws.
        if (columnCount != 17) {
            if (columnCount < 17) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 17 but was " + columnCount);
            }
            if (allowExtraColumns) {
                // %1$d is a positional format placeholder filled with columnCount by the logger.
                RealmLog.debug("Field count is more than expected - expected 17 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 17 but was " + columnCount);
            }
        }
        // Maps every column name, extras included, to its type, so the per-field checks below can
        // test presence and type by name.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // The index runs from 0 to columnCount - 1, covering every column the table reports.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column info is built before the per-field checks because the nullability tests below
        // need each field's resolved position.
        final PuzzlePieceColumnInfo columnInfo = new PuzzlePieceColumnInfo(sharedRealm.getPath(), table);

        // Each field gets three checks in turn: the name exists, the type matches, and the
        // nullability matches. The first failure throws, so later fields are not examined.
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'id' in existing Realm file.");
        }
        // Primitive fields (long, double, boolean) must sit in non-nullable columns, since their
        // accessors have no way to return null.
        if (table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("ownedImageUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ownedImageUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ownedImageUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'ownedImageUrl' in existing Realm file.");
        }
        // String fields are the reverse case: a non-nullable string column is rejected, because
        // the setters may write null.
        if (!table.isColumnNullable(columnInfo.ownedImageUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ownedImageUrl' is required. Either set @Required to field 'ownedImageUrl' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("notOwnedImageUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'notOwnedImageUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("notOwnedImageUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'notOwnedImageUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.notOwnedImageUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'notOwnedImageUrl' is required. Either set @Required to field 'notOwnedImageUrl' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("requirement")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'requirement' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("requirement") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'requirement' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.requirementIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'requirement' is required. Either set @Required to field 'requirement' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("requirementDescription")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'requirementDescription' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("requirementDescription") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'requirementDescription' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.requirementDescriptionIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'requirementDescription' is required. Either set @Required to field 'requirementDescription' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("compositionImageUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'compositionImageUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("compositionImageUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'compositionImageUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.compositionImageUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'compositionImageUrl' is required. Either set @Required to field 'compositionImageUrl' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("topLeftX")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'topLeftX' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("topLeftX") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'topLeftX' in existing Realm file.");
        }
        // The same non-nullable rule applies to each double column. A nullable topLeftX column
        // fails here even when its type is DOUBLE.
        if (table.isColumnNullable(columnInfo.topLeftXIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'topLeftX' does support null values in the existing Realm file. Use corresponding boxed type for field 'topLeftX' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("topLeftY")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'topLeftY' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("topLeftY") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'topLeftY' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.topLeftYIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'topLeftY' does support null values in the existing Realm file. Use corresponding boxed type for field 'topLeftY' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("pixelWidth")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'pixelWidth' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pixelWidth") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'pixelWidth' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.pixelWidthIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'pixelWidth' does support null values in the existing Realm file. Use corresponding boxed type for field 'pixelWidth' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("pixelHeight")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'pixelHeight' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pixelHeight") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'pixelHeight' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.pixelHeightIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'pixelHeight' does support null values in the existing Realm file. Use corresponding boxed type for field 'pixelHeight' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("compositionName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'compositionName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("compositionName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'compositionName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.compositionNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'compositionName' is required. Either set @Required to field 'compositionName' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("compositionColor")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'compositionColor' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("compositionColor") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'compositionColor' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.compositionColorIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'compositionColor' is required. Either set @Required to field 'compositionColor' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("thumbnailImageUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'thumbnailImageUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("thumbnailImageUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'thumbnailImageUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.thumbnailImageUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'thumbnailImageUrl' is required. Either set @Required to field 'thumbnailImageUrl' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("isOwned")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isOwned' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isOwned") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isOwned' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isOwnedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isOwned' does support null values in the existing Realm file. Use corresponding boxed type for field 'isOwned' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("instructions")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'instructions' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("instructions") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'instructions' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.instructionsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'instructions' is required. Either set @Required to field 'instructions' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("rewardableWithJoker")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'rewardableWithJoker' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rewardableWithJoker") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'rewardableWithJoker' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.rewardableWithJokerIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'rewardableWithJoker' does support null values in the existing Realm file. Use corresponding boxed type for field 'rewardableWithJoker' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("compositionDetailedImageUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'compositionDetailedImageUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("compositionDetailedImageUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'compositionDetailedImageUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.compositionDetailedImageUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'compositionDetailedImageUrl' is required. Either set @Required to field 'compositionDetailedImageUrl' or migrate using RealmObjectSchema.setNullable().");
        }

        // Reaching this point means all 17 fields passed, and the returned positions are the ones
        // the accessors and insert methods will use.
        return columnInfo;
    }

    /**
     * The table name used by initTable and validateTable: the class name with a class_ prefix.
     */
    public static String getTableName() {
        return "class_PuzzlePiece";
    }

    /**
     * Returns the shared unmodifiable list, not a copy, so every caller sees the same instance.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed PuzzlePiece and sets only the fields whose keys appear in json. Keys
     * that are absent leave the new row's values as they are. A JSON null clears a string field
     * but throws IllegalArgumentException for id, the doubles and the booleans.
     */
    @SuppressWarnings("cast")
    public static PuzzlePiece createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded when creating the object, so the list passed is empty.
        final List<String> excludeFields = Collections.emptyList();
        PuzzlePiece obj = realm.createObjectInternal(PuzzlePiece.class, true, excludeFields);
        final PuzzlePieceRealmProxyInterface objProxy = (PuzzlePieceRealmProxyInterface) obj;
        // has and isNull separate a missing key from an explicit null. Example:
        // {"id":5,"requirement":null} sets id to 5 and requirement to null, and leaves the other
        // 15 columns untouched.
        if (json.has("id")) {
            // JSON null cannot be stored in the non-nullable id column, so it is rejected with an
            // exception instead of being coerced to 0.
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            } else {
                // JSONObject.getLong throws JSONException when the value cannot be read as a
                // number, and that exception propagates through the throws clause.
                objProxy.realmSet$id((long) json.getLong("id"));
            }
        }
        // For nullable string fields, an explicit null maps to realmSet$...(null), which stores a
        // null in the column.
        if (json.has("ownedImageUrl")) {
            if (json.isNull("ownedImageUrl")) {
                objProxy.realmSet$ownedImageUrl(null);
            } else {
                objProxy.realmSet$ownedImageUrl((String) json.getString("ownedImageUrl"));
            }
        }
        if (json.has("notOwnedImageUrl")) {
            if (json.isNull("notOwnedImageUrl")) {
                objProxy.realmSet$notOwnedImageUrl(null);
            } else {
                objProxy.realmSet$notOwnedImageUrl((String) json.getString("notOwnedImageUrl"));
            }
        }
        if (json.has("requirement")) {
            if (json.isNull("requirement")) {
                objProxy.realmSet$requirement(null);
            } else {
                objProxy.realmSet$requirement((String) json.getString("requirement"));
            }
        }
        if (json.has("requirementDescription")) {
            if (json.isNull("requirementDescription")) {
                objProxy.realmSet$requirementDescription(null);
            } else {
                objProxy.realmSet$requirementDescription((String) json.getString("requirementDescription"));
            }
        }
        if (json.has("compositionImageUrl")) {
            if (json.isNull("compositionImageUrl")) {
                objProxy.realmSet$compositionImageUrl(null);
            } else {
                objProxy.realmSet$compositionImageUrl((String) json.getString("compositionImageUrl"));
            }
        }
        // Each of the four double fields follows the id rule: null throws, and any other value is
        // read with getDouble, which raises JSONException if it is not numeric.
        if (json.has("topLeftX")) {
            if (json.isNull("topLeftX")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'topLeftX' to null.");
            } else {
                objProxy.realmSet$topLeftX((double) json.getDouble("topLeftX"));
            }
        }
        if (json.has("topLeftY")) {
            if (json.isNull("topLeftY")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'topLeftY' to null.");
            } else {
                objProxy.realmSet$topLeftY((double) json.getDouble("topLeftY"));
            }
        }
        if (json.has("pixelWidth")) {
            if (json.isNull("pixelWidth")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pixelWidth' to null.");
            } else {
                objProxy.realmSet$pixelWidth((double) json.getDouble("pixelWidth"));
            }
        }
        if (json.has("pixelHeight")) {
            if (json.isNull("pixelHeight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pixelHeight' to null.");
            } else {
                objProxy.realmSet$pixelHeight((double) json.getDouble("pixelHeight"));
            }
        }
        if (json.has("compositionName")) {
            if (json.isNull("compositionName")) {
                objProxy.realmSet$compositionName(null);
            } else {
                objProxy.realmSet$compositionName((String) json.getString("compositionName"));
            }
        }
        if (json.has("compositionColor")) {
            if (json.isNull("compositionColor")) {
                objProxy.realmSet$compositionColor(null);
            } else {
                objProxy.realmSet$compositionColor((String) json.getString("compositionColor"));
            }
        }
        if (json.has("thumbnailImageUrl")) {
            if (json.isNull("thumbnailImageUrl")) {
                objProxy.realmSet$thumbnailImageUrl(null);
            } else {
                objProxy.realmSet$thumbnailImageUrl((String) json.getString("thumbnailImageUrl"));
            }
        }
        // Booleans are read with getBoolean. A null for isOwned or rewardableWithJoker throws
        // before any conversion is attempted.
        if (json.has("isOwned")) {
            if (json.isNull("isOwned")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isOwned' to null.");
            } else {
                objProxy.realmSet$isOwned((boolean) json.getBoolean("isOwned"));
            }
        }
        if (json.has("instructions")) {
            if (json.isNull("instructions")) {
                objProxy.realmSet$instructions(null);
            } else {
                objProxy.realmSet$instructions((String) json.getString("instructions"));
            }
        }
        if (json.has("rewardableWithJoker")) {
            if (json.isNull("rewardableWithJoker")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rewardableWithJoker' to null.");
            } else {
                objProxy.realmSet$rewardableWithJoker((boolean) json.getBoolean("rewardableWithJoker"));
            }
        }
        if (json.has("compositionDetailedImageUrl")) {
            if (json.isNull("compositionDetailedImageUrl")) {
                objProxy.realmSet$compositionDetailedImageUrl(null);
            } else {
                objProxy.realmSet$compositionDetailedImageUrl((String) json.getString("compositionDetailedImageUrl"));
            }
        }
        // The returned object is the managed instance created at the start, with the JSON values
        // already written into its row.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into an unmanaged PuzzlePiece, then copies it into the
     * Realm with copyToRealm. JsonReader exists from API level 11, hence the TargetApi annotation.
     * Example: {"id":3,"extra":[1,2],"isOwned":true} sets id to 3, skips the whole extra array,
     * and sets isOwned to true.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static PuzzlePiece createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Unlike the JSONObject variant, the values are collected on a plain unmanaged instance
        // first, so no row exists until copyToRealm at the end.
        PuzzlePiece obj = new PuzzlePiece();
        // The cast requires PuzzlePiece itself to implement the interface, because obj here is a
        // plain model object, not a proxy.
        final PuzzlePieceRealmProxyInterface objProxy = (PuzzlePieceRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object; JsonReader throws
        // IllegalStateException if the next token is anything else.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // If a key appears twice, both values are applied in order, so the later one wins.
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader is already past
                    // the offending value when the exception leaves this method.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    // nextLong throws if the token is not a number that fits in a long, for
                    // example a string like "abc" or a nested object.
                    objProxy.realmSet$id((long) reader.nextLong());
                }
            } else if (name.equals("ownedImageUrl")) {
                // For a nullable string field, a JSON null is consumed with skipValue and recorded
                // as null on the object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$ownedImageUrl(null);
                } else {
                    // nextString also accepts a numeric token and returns its text form, so a
                    // value like 42 becomes "42" here.
                    objProxy.realmSet$ownedImageUrl((String) reader.nextString());
                }
            } else if (name.equals("notOwnedImageUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$notOwnedImageUrl(null);
                } else {
                    objProxy.realmSet$notOwnedImageUrl((String) reader.nextString());
                }
            } else if (name.equals("requirement")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$requirement(null);
                } else {
                    objProxy.realmSet$requirement((String) reader.nextString());
                }
            } else if (name.equals("requirementDescription")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$requirementDescription(null);
                } else {
                    objProxy.realmSet$requirementDescription((String) reader.nextString());
                }
            } else if (name.equals("compositionImageUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$compositionImageUrl(null);
                } else {
                    objProxy.realmSet$compositionImageUrl((String) reader.nextString());
                }
            } else if (name.equals("topLeftX")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'topLeftX' to null.");
                } else {
                    objProxy.realmSet$topLeftX((double) reader.nextDouble());
                }
            } else if (name.equals("topLeftY")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'topLeftY' to null.");
                } else {
                    objProxy.realmSet$topLeftY((double) reader.nextDouble());
                }
            } else if (name.equals("pixelWidth")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pixelWidth' to null.");
                } else {
                    objProxy.realmSet$pixelWidth((double) reader.nextDouble());
                }
            } else if (name.equals("pixelHeight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pixelHeight' to null.");
                } else {
                    objProxy.realmSet$pixelHeight((double) reader.nextDouble());
                }
            } else if (name.equals("compositionName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$compositionName(null);
                } else {
                    objProxy.realmSet$compositionName((String) reader.nextString());
                }
            } else if (name.equals("compositionColor")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$compositionColor(null);
                } else {
                    objProxy.realmSet$compositionColor((String) reader.nextString());
                }
            } else if (name.equals("thumbnailImageUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$thumbnailImageUrl(null);
                } else {
                    objProxy.realmSet$thumbnailImageUrl((String) reader.nextString());
                }
            } else if (name.equals("isOwned")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isOwned' to null.");
                } else {
                    objProxy.realmSet$isOwned((boolean) reader.nextBoolean());
                }
            } else if (name.equals("instructions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$instructions(null);
                } else {
                    objProxy.realmSet$instructions((String) reader.nextString());
                }
            } else if (name.equals("rewardableWithJoker")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'rewardableWithJoker' to null.");
                } else {
                    objProxy.realmSet$rewardableWithJoker((boolean) reader.nextBoolean());
                }
            } else if (name.equals("compositionDetailedImageUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$compositionDetailedImageUrl(null);
                } else {
                    objProxy.realmSet$compositionDetailedImageUrl((String) reader.nextString());
                }
            } else {
                // Keys that match none of the 17 field names are skipped whole, including nested
                // objects and arrays, so unknown data does not break parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace. If unread tokens remain in the object, the loop above has
        // not ended, so by this point only the end token is left.
        reader.endObject();
        // Hands the filled unmanaged object to copyToRealm, which returns the managed copy that
        // the caller receives.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a PuzzlePiece managed by realm for the given object. A proxy belonging to a Realm at
     * the same path is returned unchanged. A proxy from another thread is rejected. Anything else
     * goes through the cache and then copy. Example: an object managed by a Realm at another path
     * on this thread is copied into a new row.
     */
    public static PuzzlePiece copyOrUpdate(Realm realm, PuzzlePiece object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            // An unmanaged object has no Realm in its proxy state, so only managed objects go
            // through the thread and path checks.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                // Objects tied to a Realm on another thread are refused outright with
                // IllegalArgumentException rather than copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file path means the object already lives in this Realm, so
                // no copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the copies already made during this operation, so a
        // source seen twice yields one row rather than two.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PuzzlePiece) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row and copies all 17 fields from newObject into it through the
     * accessor interface. The source may be managed or unmanaged, because it is only read through
     * its getters.
     */
    public static PuzzlePiece copy(Realm realm, PuzzlePiece newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Checked again here because copy is also reachable directly, not only through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PuzzlePiece) cachedRealmObject;
        } else {
            // The false argument and the empty exclusion list are passed to createObjectInternal
            // when the row is created.
            PuzzlePiece realmObject = realm.createObjectInternal(PuzzlePiece.class, false, Collections.<String>emptyList());
            // The copy is registered before its fields are filled, so any lookup for the same
            // source made during this pass finds the new row instead of creating another.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            PuzzlePieceRealmProxyInterface realmObjectSource = (PuzzlePieceRealmProxyInterface) newObject;
            PuzzlePieceRealmProxyInterface realmObjectCopy = (PuzzlePieceRealmProxyInterface) realmObject;

            // Each realmSet$ call on the managed copy runs the post-construction path: a Realm
            // validity check and then a Row write.
            realmObjectCopy.realmSet$id(realmObjectSource.realmGet$id());
            realmObjectCopy.realmSet$ownedImageUrl(realmObjectSource.realmGet$ownedImageUrl());
            realmObjectCopy.realmSet$notOwnedImageUrl(realmObjectSource.realmGet$notOwnedImageUrl());
            realmObjectCopy.realmSet$requirement(realmObjectSource.realmGet$requirement());
            realmObjectCopy.realmSet$requirementDescription(realmObjectSource.realmGet$requirementDescription());
            realmObjectCopy.realmSet$compositionImageUrl(realmObjectSource.realmGet$compositionImageUrl());
            realmObjectCopy.realmSet$topLeftX(realmObjectSource.realmGet$topLeftX());
            realmObjectCopy.realmSet$topLeftY(realmObjectSource.realmGet$topLeftY());
            realmObjectCopy.realmSet$pixelWidth(realmObjectSource.realmGet$pixelWidth());
            realmObjectCopy.realmSet$pixelHeight(realmObjectSource.realmGet$pixelHeight());
            realmObjectCopy.realmSet$compositionName(realmObjectSource.realmGet$compositionName());
            realmObjectCopy.realmSet$compositionColor(realmObjectSource.realmGet$compositionColor());
            realmObjectCopy.realmSet$thumbnailImageUrl(realmObjectSource.realmGet$thumbnailImageUrl());
            realmObjectCopy.realmSet$isOwned(realmObjectSource.realmGet$isOwned());
            realmObjectCopy.realmSet$instructions(realmObjectSource.realmGet$instructions());
            realmObjectCopy.realmSet$rewardableWithJoker(realmObjectSource.realmGet$rewardableWithJoker());
            realmObjectCopy.realmSet$compositionDetailedImageUrl(realmObjectSource.realmGet$compositionDetailedImageUrl());
            return realmObject;
        }
    }

    /**
     * Adds one row for object through native table calls, skipping the accessor layer on the
     * destination side, and returns the row index. An object already managed by a Realm at this
     * path is not re-added; its existing row index is returned.
     */
    public static long insert(Realm realm, PuzzlePiece object, Map<RealmModel,Long> cache) {
        // A managed object whose Realm has the same path as the target already has a row here, so
        // its index is returned and nothing is written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(PuzzlePiece.class);
        long tableNativePtr = table.getNativeTablePointer();
        PuzzlePieceColumnInfo columnInfo = (PuzzlePieceColumnInfo) realm.schema.getColumnInfo(PuzzlePiece.class);
        // Appends exactly one empty row and returns its index. The field writes below fill that
        // row by index.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // Records the row before writing fields so later lookups in the same cache map this object
        // to its row.
        cache.put(object, rowIndex);
        long idIndex = columnInfo.idIndex;
        // id, the doubles and the booleans are written unconditionally, because they are
        // primitives and always have a value.
        Table.nativeSetLong(tableNativePtr, idIndex, rowIndex, ((PuzzlePieceRealmProxyInterface) object).realmGet$id(), false);

        String realmGet$ownedImageUrl = ((PuzzlePieceRealmProxyInterface) object).realmGet$ownedImageUrl();
        // A null string is skipped rather than written, so that cell keeps whatever the freshly
        // added row holds. This differs from insertOrUpdate, which writes an explicit null.
        if (realmGet$ownedImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ownedImageUrlIndex, rowIndex, realmGet$ownedImageUrl, false);
        }

        String realmGet$notOwnedImageUrl = ((PuzzlePieceRealmProxyInterface) object).realmGet$notOwnedImageUrl();
        if (realmGet$notOwnedImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notOwnedImageUrlIndex, rowIndex, realmGet$notOwnedImageUrl, false);
        }

        String realmGet$requirement = ((PuzzlePieceRealmProxyInterface) object).realmGet$requirement();
        if (realmGet$requirement != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.requirementIndex, rowIndex, realmGet$requirement, false);
        }

        String realmGet$requirementDescription = ((PuzzlePieceRealmProxyInterface) object).realmGet$requirementDescription();
        if (realmGet$requirementDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.requirementDescriptionIndex, rowIndex, realmGet$requirementDescription, false);
        }

        String realmGet$compositionImageUrl = ((PuzzlePieceRealmProxyInterface) object).realmGet$compositionImageUrl();
        if (realmGet$compositionImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.compositionImageUrlIndex, rowIndex, realmGet$compositionImageUrl, false);
        }
        // The four double fields are copied straight from the getters into the native table, with
        // no null handling needed.
        Table.nativeSetDouble(tableNativePtr, columnInfo.topLeftXIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$topLeftX(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.topLeftYIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$topLeftY(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.pixelWidthIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$pixelWidth(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.pixelHeightIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$pixelHeight(), false);

        String realmGet$compositionName = ((PuzzlePieceRealmProxyInterface) object).realmGet$compositionName();
        if (realmGet$compositionName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.compositionNameIndex, rowIndex, realmGet$compositionName, false);
        }

        String realmGet$compositionColor = ((PuzzlePieceRealmProxyInterface) object).realmGet$compositionColor();
        if (realmGet$compositionColor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.compositionColorIndex, rowIndex, realmGet$compositionColor, false);
        }

        String realmGet$thumbnailImageUrl = ((PuzzlePieceRealmProxyInterface) object).realmGet$thumbnailImageUrl();
        if (realmGet$thumbnailImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailImageUrlIndex, rowIndex, realmGet$thumbnailImageUrl, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isOwnedIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$isOwned(), false);

        String realmGet$instructions = ((PuzzlePieceRealmProxyInterface) object).realmGet$instructions();
        if (realmGet$instructions != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instructionsIndex, rowIndex, realmGet$instructions, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.rewardableWithJokerIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$rewardableWithJoker(), false);

        String realmGet$compositionDetailedImageUrl = ((PuzzlePieceRealmProxyInterface) object).realmGet$compositionDetailedImageUrl();
        if (realmGet$compositionDetailedImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.compositionDetailedImageUrlIndex, rowIndex, realmGet$compositionDetailedImageUrl, false);
        }
        // The returned index is the new row's position, the same value stored in the cache for
        // this object.
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table pointer and column info are resolved once, then each object
     * from the iterator gets its own row. Objects already in the cache are skipped. Example: an
     * iterator yielding a, b, a adds two rows, and the second a is ignored.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // Resolved outside the loop, since every object in the batch goes to the same table and
        // column positions.
        Table table = realm.getTable(PuzzlePiece.class);
        long tableNativePtr = table.getNativeTablePointer();
        PuzzlePieceColumnInfo columnInfo = (PuzzlePieceColumnInfo) realm.schema.getColumnInfo(PuzzlePiece.class);
        PuzzlePiece object = null;
        while (objects.hasNext()) {
            object = (PuzzlePiece) objects.next();
            // The cache check also covers objects placed there by earlier calls sharing the same
            // map, not only duplicates within this iterator.
            if(!cache.containsKey(object)) {
                // Objects already managed by a Realm at this path are cached with their existing
                // row index and no new row is added for them.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // The rest of the loop body writes fields in the same way as the single-object
                // insert, including skipping null strings.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                long idIndex = columnInfo.idIndex;
                Table.nativeSetLong(tableNativePtr, idIndex, rowIndex, ((PuzzlePieceRealmProxyInterface) object).realmGet$id(), false);

                String realmGet$ownedImageUrl = ((PuzzlePieceRealmProxyInterface) object).realmGet$ownedImageUrl();
                if (realmGet$ownedImageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ownedImageUrlIndex, rowIndex, realmGet$ownedImageUrl, false);
                }

                String realmGet$notOwnedImageUrl = ((PuzzlePieceRealmProxyInterface) object).realmGet$notOwnedImageUrl();
                if (realmGet$notOwnedImageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.notOwnedImageUrlIndex, rowIndex, realmGet$notOwnedImageUrl, false);
                }

                String realmGet$requirement = ((PuzzlePieceRealmProxyInterface) object).realmGet$requirement();
                if (realmGet$requirement != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.requirementIndex, rowIndex, realmGet$requirement, false);
                }

                String realmGet$requirementDescription = ((PuzzlePieceRealmProxyInterface) object).realmGet$requirementDescription();
                if (realmGet$requirementDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.requirementDescriptionIndex, rowIndex, realmGet$requirementDescription, false);
                }

                String realmGet$compositionImageUrl = ((PuzzlePieceRealmProxyInterface) object).realmGet$compositionImageUrl();
                if (realmGet$compositionImageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.compositionImageUrlIndex, rowIndex, realmGet$compositionImageUrl, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.topLeftXIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$topLeftX(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.topLeftYIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$topLeftY(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.pixelWidthIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$pixelWidth(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.pixelHeightIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$pixelHeight(), false);

                String realmGet$compositionName = ((PuzzlePieceRealmProxyInterface) object).realmGet$compositionName();
                if (realmGet$compositionName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.compositionNameIndex, rowIndex, realmGet$compositionName, false);
                }

                String realmGet$compositionColor = ((PuzzlePieceRealmProxyInterface) object).realmGet$compositionColor();
                if (realmGet$compositionColor != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.compositionColorIndex, rowIndex, realmGet$compositionColor, false);
                }

                String realmGet$thumbnailImageUrl = ((PuzzlePieceRealmProxyInterface) object).realmGet$thumbnailImageUrl();
                if (realmGet$thumbnailImageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.thumbnailImageUrlIndex, rowIndex, realmGet$thumbnailImageUrl, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isOwnedIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$isOwned(), false);

                String realmGet$instructions = ((PuzzlePieceRealmProxyInterface) object).realmGet$instructions();
                if (realmGet$instructions != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instructionsIndex, rowIndex, realmGet$instructions, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.rewardableWithJokerIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$rewardableWithJoker(), false);

                String realmGet$compositionDetailedImageUrl = ((PuzzlePieceRealmProxyInterface) object).realmGet$compositionDetailedImageUrl();
                if (realmGet$compositionDetailedImageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.compositionDetailedImageUrlIndex, rowIndex, realmGet$compositionDetailedImageUrl, false);
                }
            }
        }
    }

    /**
     * Appends a new row for object in the same way as insert and returns its index. The difference
     * is that each null string is written as an explicit null with nativeSetNull instead of being
     * skipped. An object already managed by a Realm at this path returns its existing row index.
     */
    public static long insertOrUpdate(Realm realm, PuzzlePiece object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(PuzzlePiece.class);
        long tableNativePtr = table.getNativeTablePointer();
        PuzzlePieceColumnInfo columnInfo = (PuzzlePieceColumnInfo) realm.schema.getColumnInfo(PuzzlePiece.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        long idIndex = columnInfo.idIndex;
        Table.nativeSetLong(tableNativePtr, idIndex, rowIndex, ((PuzzlePieceRealmProxyInterface) object).realmGet$id(), false);

        String realmGet$ownedImageUrl = ((PuzzlePieceRealmProxyInterface) object).realmGet$ownedImageUrl();
        // Every string column is written either way, so the new row ends up holding exactly the
        // object's values, nulls included.
        if (realmGet$ownedImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ownedImageUrlIndex, rowIndex, realmGet$ownedImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ownedImageUrlIndex, rowIndex, false);
        }

        String realmGet$notOwnedImageUrl = ((PuzzlePieceRealmProxyInterface) object).realmGet$notOwnedImageUrl();
        if (realmGet$notOwnedImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notOwnedImageUrlIndex, rowIndex, realmGet$notOwnedImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notOwnedImageUrlIndex, rowIndex, false);
        }

        String realmGet$requirement = ((PuzzlePieceRealmProxyInterface) object).realmGet$requirement();
        if (realmGet$requirement != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.requirementIndex, rowIndex, realmGet$requirement, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.requirementIndex, rowIndex, false);
        }

        String realmGet$requirementDescription = ((PuzzlePieceRealmProxyInterface) object).realmGet$requirementDescription();
        if (realmGet$requirementDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.requirementDescriptionIndex, rowIndex, realmGet$requirementDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.requirementDescriptionIndex, rowIndex, false);
        }

        String realmGet$compositionImageUrl = ((PuzzlePieceRealmProxyInterface) object).realmGet$compositionImageUrl();
        if (realmGet$compositionImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.compositionImageUrlIndex, rowIndex, realmGet$compositionImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.compositionImageUrlIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.topLeftXIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$topLeftX(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.topLeftYIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$topLeftY(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.pixelWidthIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$pixelWidth(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.pixelHeightIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$pixelHeight(), false);

        String realmGet$compositionName = ((PuzzlePieceRealmProxyInterface) object).realmGet$compositionName();
        if (realmGet$compositionName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.compositionNameIndex, rowIndex, realmGet$compositionName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.compositionNameIndex, rowIndex, false);
        }

        String realmGet$compositionColor = ((PuzzlePieceRealmProxyInterface) object).realmGet$compositionColor();
        if (realmGet$compositionColor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.compositionColorIndex, rowIndex, realmGet$compositionColor, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.compositionColorIndex, rowIndex, false);
        }

        String realmGet$thumbnailImageUrl = ((PuzzlePieceRealmProxyInterface) object).realmGet$thumbnailImageUrl();
        if (realmGet$thumbnailImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailImageUrlIndex, rowIndex, realmGet$thumbnailImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailImageUrlIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isOwnedIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$isOwned(), false);

        String realmGet$instructions = ((PuzzlePieceRealmProxyInterface) object).realmGet$instructions();
        if (realmGet$instructions != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instructionsIndex, rowIndex, realmGet$instructions, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.instructionsIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.rewardableWithJokerIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$rewardableWithJoker(), false);

        String realmGet$compositionDetailedImageUrl = ((PuzzlePieceRealmProxyInterface) object).realmGet$compositionDetailedImageUrl();
        if (realmGet$compositionDetailedImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.compositionDetailedImageUrlIndex, rowIndex, realmGet$compositionDetailedImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.compositionDetailedImageUrlIndex, rowIndex, false);
        }
        // Returns the index of the row just added, which is also the value cached for this object.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: one row per object not already in the cache, with explicit
     * nulls for null strings. Objects already managed by a Realm at this path are cached with
     * their existing row index and skipped.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PuzzlePiece.class);
        long tableNativePtr = table.getNativeTablePointer();
        PuzzlePieceColumnInfo columnInfo = (PuzzlePieceColumnInfo) realm.schema.getColumnInfo(PuzzlePiece.class);
        PuzzlePiece object = null;
        while (objects.hasNext()) {
            object = (PuzzlePiece) objects.next();
            // An object that occurs more than once in the iterator is written only the first time;
            // later occurrences find it in the cache.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                long idIndex = columnInfo.idIndex;
                Table.nativeSetLong(tableNativePtr, idIndex, rowIndex, ((PuzzlePieceRealmProxyInterface) object).realmGet$id(), false);

                String realmGet$ownedImageUrl = ((PuzzlePieceRealmProxyInterface) object).realmGet$ownedImageUrl();
                if (realmGet$ownedImageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ownedImageUrlIndex, rowIndex, realmGet$ownedImageUrl, false);
                } else {
                    // Writing an explicit null here is the one per-field difference from the bulk
                    // insert loop.
                    Table.nativeSetNull(tableNativePtr, columnInfo.ownedImageUrlIndex, rowIndex, false);
                }

                String realmGet$notOwnedImageUrl = ((PuzzlePieceRealmProxyInterface) object).realmGet$notOwnedImageUrl();
                if (realmGet$notOwnedImageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.notOwnedImageUrlIndex, rowIndex, realmGet$notOwnedImageUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.notOwnedImageUrlIndex, rowIndex, false);
                }

                String realmGet$requirement = ((PuzzlePieceRealmProxyInterface) object).realmGet$requirement();
                if (realmGet$requirement != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.requirementIndex, rowIndex, realmGet$requirement, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.requirementIndex, rowIndex, false);
                }

                String realmGet$requirementDescription = ((PuzzlePieceRealmProxyInterface) object).realmGet$requirementDescription();
                if (realmGet$requirementDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.requirementDescriptionIndex, rowIndex, realmGet$requirementDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.requirementDescriptionIndex, rowIndex, false);
                }

                String realmGet$compositionImageUrl = ((PuzzlePieceRealmProxyInterface) object).realmGet$compositionImageUrl();
                if (realmGet$compositionImageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.compositionImageUrlIndex, rowIndex, realmGet$compositionImageUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.compositionImageUrlIndex, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.topLeftXIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$topLeftX(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.topLeftYIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$topLeftY(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.pixelWidthIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$pixelWidth(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.pixelHeightIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$pixelHeight(), false);

                String realmGet$compositionName = ((PuzzlePieceRealmProxyInterface) object).realmGet$compositionName();
                if (realmGet$compositionName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.compositionNameIndex, rowIndex, realmGet$compositionName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.compositionNameIndex, rowIndex, false);
                }

                String realmGet$compositionColor = ((PuzzlePieceRealmProxyInterface) object).realmGet$compositionColor();
                if (realmGet$compositionColor != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.compositionColorIndex, rowIndex, realmGet$compositionColor, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.compositionColorIndex, rowIndex, false);
                }

                String realmGet$thumbnailImageUrl = ((PuzzlePieceRealmProxyInterface) object).realmGet$thumbnailImageUrl();
                if (realmGet$thumbnailImageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.thumbnailImageUrlIndex, rowIndex, realmGet$thumbnailImageUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailImageUrlIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isOwnedIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$isOwned(), false);

                String realmGet$instructions = ((PuzzlePieceRealmProxyInterface) object).realmGet$instructions();
                if (realmGet$instructions != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instructionsIndex, rowIndex, realmGet$instructions, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.instructionsIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.rewardableWithJokerIndex, rowIndex, ((PuzzlePieceRealmProxyInterface)object).realmGet$rewardableWithJoker(), false);

                String realmGet$compositionDetailedImageUrl = ((PuzzlePieceRealmProxyInterface) object).realmGet$compositionDetailedImageUrl();
                if (realmGet$compositionDetailedImageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.compositionDetailedImageUrlIndex, rowIndex, realmGet$compositionDetailedImageUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.compositionDetailedImageUrlIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Produces an unmanaged PuzzlePiece holding the values of realmObject, or null when
     * realmObject is null or currentDepth exceeds maxDepth. Example: with maxDepth 0, a call at
     * depth 0 copies, and a call at depth 1 returns null. The cache shares one detached instance
     * per source object.
     */
    public static PuzzlePiece createDetachedCopy(PuzzlePiece realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache entry records the shallowest depth at which this source has been copied so
        // far.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PuzzlePiece unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // The object was already copied at this depth or a shallower one, so it is
                // returned as is, with no field copying.
                return (PuzzlePiece)cachedObject.object;
            } else {
                // The object was first reached deeper down: the same instance is reused, its
                // recorded depth is lowered to this call's depth, and its fields are copied again
                // below. Example: a minDepth of 2, now reached at depth 1, becomes 1.
                unmanagedObject = (PuzzlePiece)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // First sighting: a fresh unmanaged instance is created and cached at the current
            // depth before its fields are filled.
            unmanagedObject = new PuzzlePiece();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        // The copy goes through the interface on both sides, so the source is read through its
        // proxy and the target is set on the plain instance.
        PuzzlePieceRealmProxyInterface unmanagedCopy = (PuzzlePieceRealmProxyInterface) unmanagedObject;
        PuzzlePieceRealmProxyInterface realmSource = (PuzzlePieceRealmProxyInterface) realmObject;

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of ownedImageUrl
        unmanagedCopy.realmSet$ownedImageUrl(realmSource.realmGet$ownedImageUrl());

        // Deep copy of notOwnedImageUrl
        unmanagedCopy.realmSet$notOwnedImageUrl(realmSource.realmGet$notOwnedImageUrl());

        // Deep copy of requirement
        unmanagedCopy.realmSet$requirement(realmSource.realmGet$requirement());

        // Deep copy of requirementDescription
        unmanagedCopy.realmSet$requirementDescription(realmSource.realmGet$requirementDescription());

        // Deep copy of compositionImageUrl
        unmanagedCopy.realmSet$compositionImageUrl(realmSource.realmGet$compositionImageUrl());

        // Deep copy of topLeftX
        unmanagedCopy.realmSet$topLeftX(realmSource.realmGet$topLeftX());

        // Deep copy of topLeftY
        unmanagedCopy.realmSet$topLeftY(realmSource.realmGet$topLeftY());

        // Deep copy of pixelWidth
        unmanagedCopy.realmSet$pixelWidth(realmSource.realmGet$pixelWidth());

        // Deep copy of pixelHeight
        unmanagedCopy.realmSet$pixelHeight(realmSource.realmGet$pixelHeight());

        // Deep copy of compositionName
        unmanagedCopy.realmSet$compositionName(realmSource.realmGet$compositionName());

        // Deep copy of compositionColor
        unmanagedCopy.realmSet$compositionColor(realmSource.realmGet$compositionColor());

        // Deep copy of thumbnailImageUrl
        unmanagedCopy.realmSet$thumbnailImageUrl(realmSource.realmGet$thumbnailImageUrl());

        // Deep copy of isOwned
        unmanagedCopy.realmSet$isOwned(realmSource.realmGet$isOwned());

        // Deep copy of instructions
        unmanagedCopy.realmSet$instructions(realmSource.realmGet$instructions());

        // Deep copy of rewardableWithJoker
        unmanagedCopy.realmSet$rewardableWithJoker(realmSource.realmGet$rewardableWithJoker());

        // Deep copy of compositionDetailedImageUrl
        unmanagedCopy.realmSet$compositionDetailedImageUrl(realmSource.realmGet$compositionDetailedImageUrl());

        // All 17 values are primitives or strings, so the result holds no references back into the
        // Realm.
        return unmanagedObject;
    }

    /**
     * Renders the object as "PuzzlePiece = [" followed by {name:value} groups separated by commas
     * and a closing "]". Example: PuzzlePiece = [{id:3},{ownedImageUrl:null},...]. A null string
     * prints as the text null.
     */
    @Override
    public String toString() {
        // An object that fails RealmObject.isValid returns a fixed text before any getter runs,
        // because the getters would otherwise hit the Realm validity check.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PuzzlePiece = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ownedImageUrl:");
        // Each nullable string getter is called twice, once for the null test and once for the
        // value, so each read goes through the row again.
        stringBuilder.append(realmGet$ownedImageUrl() != null ? realmGet$ownedImageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notOwnedImageUrl:");
        stringBuilder.append(realmGet$notOwnedImageUrl() != null ? realmGet$notOwnedImageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{requirement:");
        stringBuilder.append(realmGet$requirement() != null ? realmGet$requirement() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{requirementDescription:");
        stringBuilder.append(realmGet$requirementDescription() != null ? realmGet$requirementDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{compositionImageUrl:");
        stringBuilder.append(realmGet$compositionImageUrl() != null ? realmGet$compositionImageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{topLeftX:");
        stringBuilder.append(realmGet$topLeftX());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{topLeftY:");
        stringBuilder.append(realmGet$topLeftY());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pixelWidth:");
        stringBuilder.append(realmGet$pixelWidth());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pixelHeight:");
        stringBuilder.append(realmGet$pixelHeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{compositionName:");
        stringBuilder.append(realmGet$compositionName() != null ? realmGet$compositionName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{compositionColor:");
        stringBuilder.append(realmGet$compositionColor() != null ? realmGet$compositionColor() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumbnailImageUrl:");
        stringBuilder.append(realmGet$thumbnailImageUrl() != null ? realmGet$thumbnailImageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isOwned:");
        stringBuilder.append(realmGet$isOwned());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instructions:");
        stringBuilder.append(realmGet$instructions() != null ? realmGet$instructions() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rewardableWithJoker:");
        stringBuilder.append(realmGet$rewardableWithJoker());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{compositionDetailedImageUrl:");
        stringBuilder.append(realmGet$compositionDetailedImageUrl() != null ? realmGet$compositionDetailedImageUrl() : "null");
        stringBuilder.append("}");
        // Closes the bracket opened in the StringBuilder's initial text. The groups inside are
        // separated by commas, with no trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

}
