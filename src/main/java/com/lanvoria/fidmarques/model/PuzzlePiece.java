/*
 * Describes one puzzle piece within a composition image: its position and pixel size, images for
 * the owned and not-owned states, a thumbnail, instructions and a requirement. A piece is built
 * either from JSON through `fromJSONObject`, whose keys `toJSONObject` mostly writes back, or
 * through the long constructor from separate values. `fromJSONObject` reads keys directly from the
 * object it is given and does not consult `wrapWithRoot`. The ownership flag is the only field
 * with a setter.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class PuzzlePiece extends Entity {

	/**
	 * Read from "collector_item_id" and left at 0 when absent. The long constructor never sets it.
	 */
	private long id;

	private String instructions;

	private boolean owned;

	private String requirement;

    // The Url when unowned
	private String notOwnedImageUrl;
    /**
     * Kept as the raw string given, with no parsing into a color value.
     */
    private String compositionColor;
    private String compositionName;
    // The Url to access the puzzle image this piece separated from
    private String compositionImageUrl;
    /**
     * Piece size within the composition, in pixels. Parsing defaults it to 0 when missing.
     */
    private double pixelWidth;
    private double pixelHeight;

    // Position of the piece within the composition
    private double topLeftX;
    private double topLeftY;

    // The Url when owned
	private String ownedImageUrl;
	// Scaled down version
    private String thumbnailImageUrl;

    /**
     * Leaves every field at its Java default: null strings, 0 numbers and `owned` false.
     */
    public PuzzlePiece() {
	}

    /**
     * Builds the two image URLs by appending `serverUrl` and `compositionImageName` to fixed
     * prefixes and copies the other values it keeps. The id, `notOwnedImageUrl` and `requirement`
     * stay at their defaults.
     */
    public PuzzlePiece(final String serverUrl, final String compositionImageUrl, final float pixelOriginFromTopBackendX,
                       final float pixelOriginFromBottomBackendY, final double pixelWidth, final double pixelHeight,
                       final float pixelRequiredWidth, final float pixelRequiredHeight,
                       final String compositionName, final String compositionColor, final String compositionImageName,
                       final boolean isOwned, final String unOwnedImageUrl, final String instructions) {
        // Plain string concatenation, so a null `serverUrl` produces a URL ending in "null".
        this.ownedImageUrl = "https://files.example/puzzle/on/" + serverUrl;
        this.compositionImageUrl = compositionImageUrl;
        // The float origins widen to double exactly.
        this.topLeftX = pixelOriginFromTopBackendX;
        this.topLeftY = pixelOriginFromBottomBackendY;
        this.pixelWidth = pixelWidth;
        this.pixelHeight = pixelHeight;
        this.compositionName = compositionName;
        this.compositionColor = compositionColor;
        this.thumbnailImageUrl = "https://files.example/puzzle/small-generated/" + compositionImageName;
        this.owned = isOwned;
        this.instructions = instructions;
    }

	public PuzzlePiece(final JSONObject jsonObject, final boolean wrapWithRoot) {
		super(jsonObject, wrapWithRoot);
	}

	public PuzzlePiece(final String jsonString, final boolean wrapWithRoot) {
		super(jsonString, wrapWithRoot);
	}

	@Override
	public void fromJSONObject(final JSONObject object, final boolean wrapWithRoot) throws IllegalArgumentException,
			InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException,
			JSONException {
        // `optString` with no default returns "" for missing or JSON-null keys, so every string
        // field is non-null after parsing.
        this.id = object.optLong("collector_item_id");
        this.ownedImageUrl = object.optString("owned_image_url");
        this.notOwnedImageUrl = object.optString("not_owned_image_url");
        this.requirement = object.optString("requirement");
        // A missing or non-numeric origin or size falls back to 0, keeping the values serializable.
        this.topLeftX = object.optDouble("origin_x", 0);
        this.topLeftY = object.optDouble("origin_y", 0);
        this.pixelWidth = object.optDouble("width", 0);
        this.pixelHeight = object.optDouble("height", 0);
        this.compositionName = object.optString("composition_name");
        this.compositionImageUrl = object.optString("composition_image_url");
        this.compositionColor = object.optString("composition_color");
        this.thumbnailImageUrl = object.optString("thumbnail_image_url");
        this.instructions = object.optString("instructions");
        // Defaults to false when "is_owned" is missing or not a boolean.
        this.owned = object.optBoolean("is_owned");
    }

	@Override
	public JSONObject toJSONObject() throws JSONException {
		// Uses the same keys `fromJSONObject` reads, except "requirement", which is not written.
		// String fields that are null, as after the no-arg constructor, are dropped because
		// org.json's `put` removes a key given null.
		final JSONObject object = new JSONObject();
        object.put("collector_item_id", this.id);
        object.put("owned_image_url", this.ownedImageUrl);
        object.put("not_owned_image_url", this.notOwnedImageUrl);
        // org.json's `put` throws `JSONException` for NaN or infinite doubles, which only the long
        // constructor could supply here.
        object.put("origin_x", this.topLeftX);
        object.put("origin_y", this.topLeftY);
        object.put("width", this.pixelWidth);
        object.put("height", this.pixelHeight);
        object.put("composition_name", this.compositionName);
        object.put("composition_image_url", this.compositionImageUrl);
        object.put("composition_color", this.compositionColor);
        object.put("thumbnail_image_url", this.thumbnailImageUrl);
        object.put("instructions", this.instructions);
        object.put("is_owned", this.owned);
		return object;
	}

	public long getId() {
		return this.id;
	}

    public String getOwnedImageUrl() {
        return ownedImageUrl;
    }

    public String getNotOwnedImageUrl() {
        return notOwnedImageUrl;
    }

	public String getRequirement() {
		return this.requirement;
	}

    public String getCompositionImageUrl() {
        return compositionImageUrl;
    }

    public double getTopLeftX() {
        return topLeftX;
    }

    public double getTopLeftY() {
        return topLeftY;
    }

    public double getPixelWidth() {
        return pixelWidth;
    }

    public double getPixelHeight() {
        return pixelHeight;
    }

    public String getCompositionName() {
        return compositionName;
    }

    public String getCompositionColor() {
        return compositionColor;
    }

    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    public boolean isOwned() {
        return owned;
    }

    /**
     * Lets ownership change after parsing or construction; the value is written back as
     * "is_owned".
     */
    public void setOwned(boolean owned) {
        this.owned = owned;
    }

    public String getInstructions() {
        return instructions;
    }
}
