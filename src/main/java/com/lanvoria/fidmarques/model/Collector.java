/*
 * Models a puzzle collector that is read from JSON, optionally under a "collector" key, and
 * written back under the same keys. Home-screen sorting uses the share of owned puzzle pieces, and
 * a collector counts as changed when that share differs from the previous entity's or when
 * PointsManager_ reports piece unlocks waiting to be dispatched for its id. Identity, equality and
 * hashing rest on the id alone.
 */
package com.lanvoria.fidmarques.model;

import android.content.Context;

import com.lanvoria.fidmarques.network.PointsManager_;
import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Collector extends Entity implements HomeSortableEntity {

    private long id;
    private String name;
    private String dominantColor;
    private String secondaryColor;

    /**
     * Compared with 100 by isJokerCompleted, so any value of 100 or more counts as complete.
     */
    private int jokerCompletion;
    private String jokerHtml;
    private String rewardHtml;
    /**
     * Key used by getLastPiece to pick a piece by id. It is 0 when the JSON omits it.
     */
    private int lastPieceCompletingId;

    private String homeImageUrl;
    private String puzzleBoardImageUrl;

    /**
     * Read from and written to the JSON keys "width" and "height".
     */
    private int pixelWidth;
    private int pixelHeight;

    private boolean belongsToApp;
    /**
     * Never serialized, so it only holds what the setter puts there.
     */
    private int piecesUnlockedToDispatch;

    private boolean completed;
    private boolean completionDiscovered;
    private String completedViewUrl;
    private String completedPuzzleImageUrl;


    /**
     * Package-private, and replaced with a new list on every parse.
     */
    List<PuzzlePiece> puzzlePieces;

    public Collector(String jsonString, boolean nested) {
        super(jsonString, nested);
    }

    public Collector(JSONObject jsonObject, boolean nested) {
        super(jsonObject, nested);
    }

    @Override
    public void fromJSONObject(JSONObject jsonObject, boolean nested) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        if (nested) {
            // Reads the inner object under "collector" with optJSONObject, which returns null
            // rather than throwing when the key is missing.
            jsonObject = jsonObject.optJSONObject("collector");
        }
        id = jsonObject.optLong("id");
        name = jsonObject.optString("name");
        dominantColor = jsonObject.optString("dominant_color");
        secondaryColor = jsonObject.optString("secondary_color");
        jokerCompletion = jsonObject.optInt("joker_completion");
        jokerHtml = jsonObject.optString("joker_html");
        rewardHtml = jsonObject.optString("reward_html");
        homeImageUrl = jsonObject.optString("home_image_url");
        puzzleBoardImageUrl = jsonObject.optString("puzzle_board_image_url");
        pixelWidth = jsonObject.optInt("width");
        pixelHeight = jsonObject.optInt("height");
        belongsToApp = jsonObject.optBoolean("belongs_to_app");
        completed = jsonObject.optBoolean("completed");
        lastPieceCompletingId = jsonObject.optInt("last_piece_completing_id");
        completionDiscovered = jsonObject.optBoolean("completion_discovered");
        completedViewUrl = jsonObject.optString("completed_view_url");
        completedPuzzleImageUrl = jsonObject.optString("completed_puzzle_image_url");
        puzzlePieces = new ArrayList<PuzzlePiece>();
        addJsonArray(PuzzlePiece.class, puzzlePieces, jsonObject.optJSONArray("puzzle_pieces"));
    }

    /**
     * Wraps the payload under "collector" to mirror the nested parse. On JSONException it prints
     * the trace and returns null.
     */
    @Override
    public JSONObject toJSONObject(boolean nested) {
        try {
            if (nested) {
                return new JSONObject().put("collector", toJSONObject());
            } else {
                return toJSONObject();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("id", id);
        result.put("name", name);
        result.put("dominant_color", dominantColor);
        result.put("secondary_color", secondaryColor);
        result.put("joker_completion", jokerCompletion);
        result.put("joker_html", jokerHtml);
        result.put("reward_html", rewardHtml);
        result.put("home_image_url", homeImageUrl);
        result.put("puzzle_board_image_url", puzzleBoardImageUrl);
        result.put("width", pixelWidth);
        result.put("height", pixelHeight);
        result.put("belongs_to_app", belongsToApp);
        result.put("completed", completed);
        result.put("last_piece_completing_id", lastPieceCompletingId);
        result.put("completion_discovered", completionDiscovered);
        result.put("completed_view_url", completedViewUrl);
        result.put("completed_puzzle_image_url", completedPuzzleImageUrl);
        if (puzzlePieces != null) {
            result.put("puzzle_pieces", getJSONArrayFromList(PuzzlePiece.class, puzzlePieces));
        }
        return result;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDominantColor() {
        return dominantColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public List<PuzzlePiece> getPuzzlePieces() {
        return puzzlePieces;
    }

    public int getJokerCompletion() {
        return jokerCompletion;
    }

    public void setJokerCompletion(int jokerCompletion) {
        this.jokerCompletion = jokerCompletion;
    }

    public String getRewardHtml() {
        return rewardHtml;
    }

    public String getJokerHtml() {
        return jokerHtml;
    }

    public String getPuzzleBoardImageUrl() {
        return puzzleBoardImageUrl;
    }

    public String getHomeImageUrl() {
        return homeImageUrl;
    }

    public int getPixelWidth() {
        return pixelWidth;
    }

    public int getPixelHeight() {
        return pixelHeight;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getLastPieceCompletingId() {
        return lastPieceCompletingId;
    }

    public void setLastPieceCompletingId(int lastPieceCompletingId) {
        this.lastPieceCompletingId = lastPieceCompletingId;
    }

    public boolean isCompletionDiscovered() {
        return completionDiscovered;
    }

    public String getCompletedViewUrl() {
        return completedViewUrl;
    }

    public String getCompletedPuzzleImageUrl() {
        return completedPuzzleImageUrl;
    }

    /**
     * Counts owned pieces and divides by the total. For example, 3 owned of 12 gives 0.25. An
     * empty list gives 0/0, which is NaN, and a null list throws, so isSortable guards both cases.
     */
    @Override
    public float getSortableValue() {
        int piecesOwn = 0;

        for (PuzzlePiece puzzlePiece : puzzlePieces) {
            if (puzzlePiece.isOwned()) piecesOwn++;
        }

        return (float) piecesOwn / (float) puzzlePieces.size();
    }

    @Override
    public long getSortableId() {
        return id;
    }

    @Override
    public boolean isSortable() {
        return puzzlePieces != null && !puzzlePieces.isEmpty();
    }

    @Override
    public boolean isDisplayed() {
        return belongsToApp;
    }

    /**
     * previousEntity is used only through the interface, with no cast. Because NaN never equals
     * itself, a collector with no pieces always reports a change here, and unlike Card it removes
     * nothing from any shared queue.
     */
    @Override
    public boolean hasChangedFromPreviousState(Context context, HomeSortableEntity previousEntity) {
        return previousEntity.getSortableValue() != getSortableValue()
            || PointsManager_.getInstance_(context).hasPieceUnlockToDispatchForCollecor(this.id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Collector collector = (Collector) o;

        // Only the id decides equality, so two parses of the same collector with different pieces
        // are equal.
        return id == collector.id;

    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public boolean isJokerCompleted() {
        return getJokerCompletion() >= 100;
    }

    public int getPiecesUnlockedToDispatch() {
        return piecesUnlockedToDispatch;
    }

    public void setPiecesUnlockedToDispatch(int piecesUnlockedToDispatch) {
        this.piecesUnlockedToDispatch = piecesUnlockedToDispatch;
    }

    /**
     * Returns the piece whose id equals lastPieceCompletingId, or else the last piece in the list.
     * An empty list makes the fallback throw IndexOutOfBoundsException.
     */
    public PuzzlePiece getLastPiece(){
        for(PuzzlePiece vPiece : puzzlePieces){
            if(vPiece.getId() == lastPieceCompletingId){
                return vPiece;
            }
        }
        return puzzlePieces.get(puzzlePieces.size() - 1);
    }
}
