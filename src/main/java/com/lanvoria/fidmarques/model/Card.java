/*
 * Models a loyalty card that is read from JSON, optionally wrapped under a "card" key, and written
 * back under the same keys so a reparse restores the serialized fields. Its rewards are never
 * stored on the card: each call to getRewards asks the RewardsManager_ singleton for the rewards
 * of loyaltyProgramId. Targeting, reward availability, home sorting and change detection therefore
 * depend on that manager's current state. Available points change locally through the burn and
 * unburn methods, and hasChangedFromPreviousState compares the card with an older snapshot while
 * consuming its entry in EntityCarrier_.cardsToUpdate.
 */
package com.lanvoria.fidmarques.model;

import android.content.Context;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.config.FMApplication;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.PointsManager_;
import com.lanvoria.fidmarques.network.RewardsManager_;
import com.lanvoria.fidmarques.utils.StringUtils;
import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Card extends Entity implements FidEntity, HomeSortableEntity {

	private String name;
	private String imageUrl;
	private String rectoSmallImageUrl;
	private String rectoLargeImageUrl;
	private String backgroundImageUrl;
	private String versoLargeImageUrl;
	private String description;
	private String brandDescription;
	private String catchphrase;
    private String dominantColor;
    private String eligibleBrandsImageUrl;

    /**
     * Never read from or written to JSON, so it only holds what the setter puts there and is lost
     * on a serialize and reparse round trip.
     */
    private int pointsToDispatch;

    private String brandHtmlDescription;
    private String brandHtmlBaseUrl;

    private List<Brand> brands;
    private List<LoyaltyProgramPrecision> loyaltyProgramPrecisions;

    /**
     * Serves as the card's identity: it is the reward lookup key, the sortable id, the hash and
     * the main term of equals.
     */
    private long loyaltyProgramId;

    private int totalPoints;
    private int availablePoints;
    private boolean targetSetAsDefault;
    /**
     * Exposed through isDisplayed. It is false when the JSON omits the key and true after
     * buildFromProgram.
     */
    private boolean belongsToApp;
    private boolean brandDescriptionImageVisible;

    private Banner banner;
    private boolean isCloseToExpiration;
    private boolean renewalAvailable;
    private Date expirationScheduledAt;
    private Date flavorSwitchAvailableAt;
    private int expirationPercentage;
    private boolean flavorSwitchAvailable;
    private String unavailableCompositionTitle;
    private String unavailableCompositionDetail;
    private boolean hasUnavailableComposition;
    /**
     * Package-private, unlike the other fields. It is read from and written to JSON under
     * "competitor_program_id".
     */
    long competitorProgramId;



    public Card(String jsonString, boolean nested) {
		super(jsonString, nested);
	}

	public Card(JSONObject jsonObject, boolean nested) {
		super(jsonObject, nested);
	}

	/**
	 * Leaves every field at its Java default, so the lists, banner and dates stay null until
	 * buildFromProgram or the setters fill them.
	 */
	public Card() {
	}

	public long getLoyaltyProgramId() {
		return loyaltyProgramId;
	}

	public void setLoyaltyProgramId(long loyaltyProgramId) {
		this.loyaltyProgramId = loyaltyProgramId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getBackgroundImageUrl() {
		return backgroundImageUrl;
	}

	public void setBackgroundImageUrl(String backgroundImageUrl) {
		this.backgroundImageUrl = backgroundImageUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBrandDescription() {
		return brandDescription;
	}

	public void setBrandDescription(String brandDescription) {
		this.brandDescription = brandDescription;
	}

	public String getBrandHtmlDescription() {
		return brandHtmlDescription;
	}

	public String getBrandHtmlBaseUrl() {
		return brandHtmlBaseUrl;
	}

	public String getCatchphrase() {
		return catchphrase;
	}

	public void setCatchphrase(String catchphrase) {
		this.catchphrase = catchphrase;
	}

	@Override
	public String getDominantColor() {
		return dominantColor;
	}

	public void setDominantColor(String dominantColor) {
        this.dominantColor = dominantColor;
    }

	public String getEligibleBrandsImageUrl() {
		return eligibleBrandsImageUrl;
	}

	public void setEligibleBrandsImageUrl(String eligibleBrandsImageUrl) {
		this.eligibleBrandsImageUrl = eligibleBrandsImageUrl;
	}

	public List<Brand> getBrands() {
		return brands;
	}

	public void setBrands(List<Brand> brands) {
		this.brands = brands;
	}

	public List<LoyaltyProgramPrecision> getLoyaltyProgramPrecisions() {
		return loyaltyProgramPrecisions;
	}

	public void setLoyaltyProgramPrecisions(List<LoyaltyProgramPrecision> loyaltyProgramPrecisions) {
		this.loyaltyProgramPrecisions = loyaltyProgramPrecisions;
	}

	public int getTotalPoints() {
		return totalPoints;
	}

	public void setTotalPoints(int totalPoints) {
		this.totalPoints = totalPoints;
	}

	public int getAvailablePoints() {
		return availablePoints;
	}

	public void setAvailablePoints(int availablePoints) {
		this.availablePoints = availablePoints;
	}

	public boolean isTargetSetAsDefault() {
		return targetSetAsDefault;
	}

	@Override
	public void setTargetSetAsDefault(boolean targetSetAsDefault) {
		this.targetSetAsDefault = targetSetAsDefault;
	}

	/**
	 * Returns the belongs_to_app flag rather than a separate display field.
	 */
	@Override
	public boolean isDisplayed() {
		return belongsToApp;
	}

    public int getPointsToDispatch() {
        return pointsToDispatch;
    }

    public void setPointsToDispatch(int pointsToDispatch) {
        this.pointsToDispatch = pointsToDispatch;
    }

    public boolean isBrandDescriptionImageVisible() {
        return brandDescriptionImageVisible;
    }

    /**
     * Missing plain strings become empty strings through optString. Keys that can be JSON null are
     * checked with isNull first so they stay Java null, which the image URL getters rely on to
     * choose their fallback.
     */
    @Override
	public void fromJSONObject(JSONObject jsonObject, boolean nested) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
		if (nested) {
			// getJSONObject throws JSONException when "card" is absent, so a nested parse needs
			// the wrapper key.
			jsonObject = jsonObject.getJSONObject("card");
		}
		// optLong yields 0 when "id" is missing, and a card with id 0 never equals another card.
		loyaltyProgramId = jsonObject.optLong("id");
		name = jsonObject.optString("name");
		imageUrl = jsonObject.optString("image_url");
		// isNull is true both for a missing key and for JSON null. Either case leaves the field
		// null, so getSmallRectoImageUrl builds a URL from imageUrl instead.
		rectoSmallImageUrl = jsonObject.isNull("recto_small_image_url") ? null : jsonObject.optString("recto_small_image_url");
        rectoLargeImageUrl = jsonObject.isNull("recto_large_image_url") ? null : jsonObject.optString("recto_large_image_url");
        versoLargeImageUrl = jsonObject.isNull("verso_large_image_url") ? null : jsonObject.optString("verso_large_image_url");
		backgroundImageUrl = jsonObject.optString("background_image_url");
		description = jsonObject.optString("description");
		brandDescription = jsonObject.optString("brand_description");
		brandHtmlDescription = jsonObject.isNull("brand_html_description") ? null : jsonObject.optString("brand_html_description");
        brandHtmlBaseUrl = jsonObject.isNull("brand_html_base_url") ? null : jsonObject.optString("brand_html_base_url");
		catchphrase = jsonObject.optString("catchphrase");
		dominantColor = jsonObject.optString("dominant_color");
        eligibleBrandsImageUrl = !jsonObject.isNull("eligible_brands_image_url") ? jsonObject.optString("eligible_brands_image_url") : null;

		// Replaced with a new list on every parse, so brands from an earlier parse never carry
		// over.
		brands = new ArrayList<>();
		addJsonArray(Brand.class, brands, jsonObject.optJSONArray("brands"));

		totalPoints = jsonObject.optInt("total_points");
		availablePoints = jsonObject.optInt("available_points");
		targetSetAsDefault = jsonObject.optBoolean("target_set_as_default");
		// The explicit defaults differ: a missing belongs_to_app hides the card, while a missing
		// brand_description_image_visible shows the image.
		belongsToApp = jsonObject.optBoolean("belongs_to_app", false);
        brandDescriptionImageVisible = jsonObject.optBoolean("brand_description_image_visible", true);

        // The banner is only replaced when the JSON has a non-null object; otherwise any banner
        // already on the card is kept.
        if (jsonObject.has("banner") && !jsonObject.isNull("banner")) {
            banner = new Banner(jsonObject.optJSONObject("banner"), false);
        }

        isCloseToExpiration = jsonObject.optBoolean("is_close_to_expiration");
        renewalAvailable = jsonObject.optBoolean("renewal_available");
        // An absent date key reaches parseDate as the empty string that optString returns.
        expirationScheduledAt = parseDate(jsonObject.optString("expiration_scheduled_at"));
        expirationPercentage = jsonObject.optInt("expiration_percentage");

        loyaltyProgramPrecisions = new ArrayList<LoyaltyProgramPrecision>();
        addJsonArray(LoyaltyProgramPrecision.class, loyaltyProgramPrecisions, jsonObject.optJSONArray("loyalty_program_precisions"));
        flavorSwitchAvailableAt = parseDate(jsonObject.optString("flavor_switch_available_at"));
        flavorSwitchAvailable = jsonObject.optBoolean("flavor_switch_available");
        unavailableCompositionTitle = jsonObject.optString("unavailable_composition_title");
        unavailableCompositionDetail = jsonObject.optString("unavailable_composition_detail");
        hasUnavailableComposition = jsonObject.optBoolean("has_unavailable_composition");
        competitorProgramId = jsonObject.optLong("competitor_program_id");
	}

	/**
	 * Mirrors the nested parse by wrapping the payload under "card". A JSONException is printed
	 * and null is returned, so callers must handle a null result.
	 */
	@Override
	public JSONObject toJSONObject(boolean nested) {
		try {
			if (nested) {
				return new JSONObject().put("card", toJSONObject());
			} else {
				return toJSONObject();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Writes the fields that fromJSONObject reads, so a reparse restores them.
	 */
	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject result = new JSONObject();
		result.put("id", loyaltyProgramId);
		result.put("name", name);
		result.put("image_url", imageUrl);
        // org.json's put with a null value removes the key instead of writing JSON null. A null
        // URL is therefore omitted, reads back through isNull as null, and the round trip keeps it
        // null.
        result.put("recto_small_image_url", rectoSmallImageUrl);
        result.put("recto_large_image_url", rectoLargeImageUrl);
        result.put("verso_large_image_url", versoLargeImageUrl);
		result.put("background_image_url", backgroundImageUrl);
		result.put("description", description);
		result.put("brand_description", brandDescription);
        result.put("brand_html_base_url", brandHtmlBaseUrl);
        result.put("brand_html_description", brandHtmlDescription);
		result.put("catchphrase", catchphrase);
		result.put("dominant_color", dominantColor);
        result.put("eligible_brands_image_url", eligibleBrandsImageUrl);


		// The two lists are only written when non-null, so a card built with the no-argument
		// constructor and never given precisions serializes without that key.
		if (brands != null) {
			result.put("brands", getJSONArrayFromList(Brand.class, brands));
		}
		if (loyaltyProgramPrecisions != null) {
			result.put("loyalty_program_precisions", getJSONArrayFromList(LoyaltyProgramPrecision.class, loyaltyProgramPrecisions));
		}

		result.put("total_points", totalPoints);
		result.put("available_points", availablePoints);
		result.put("target_set_as_default", targetSetAsDefault);
		result.put("belongs_to_app", belongsToApp);

        if (banner != null) {
            result.put("banner", banner.toJSONObject());
        }

        result.put("is_close_to_expiration", isCloseToExpiration);
        result.put("renewal_available", renewalAvailable);
        result.put("expiration_scheduled_at", getStringFromDate(expirationScheduledAt));
        result.put("expiration_percentage", expirationPercentage);
        result.put("brand_description_image_visible", brandDescriptionImageVisible);
        result.put("flavor_switch_available_at", getStringFromDate(flavorSwitchAvailableAt));
        result.put("flavor_switch_available", flavorSwitchAvailable);
        result.put("unavailable_composition_title", unavailableCompositionTitle);
        result.put("unavailable_composition_detail", unavailableCompositionDetail);
        result.put("has_unavailable_composition", hasUnavailableComposition);
        result.put("competitor_program_id", competitorProgramId);

		return result;
	}

	/**
	 * No caching: each call, including the repeated calls inside getTargetedReward and
	 * hasAvailableReward, queries the manager with the application context.
	 */
	@Override
	public List<Reward> getRewards() {
		return RewardsManager_.getInstance_(FMApplication.getContext()).getRewardsForLoyaltyProgramId(loyaltyProgramId);
	}

	/**
	 * Prefers the explicit small recto URL. When it is null, passes imageUrl and the suffix
	 * "recto-small" to StringUtils.insertSuffixeBeforeExtension; the two large-image getters below
	 * follow the same pattern with their own suffixes.
	 */
	public String getSmallRectoImageUrl() {
        return rectoSmallImageUrl != null ? rectoSmallImageUrl : StringUtils.insertSuffixeBeforeExtension(imageUrl, "recto-small");
	}

    public String getLargeRectoImageUrl() {
        return rectoLargeImageUrl != null ? rectoLargeImageUrl : StringUtils.insertSuffixeBeforeExtension(imageUrl, "recto-large");
    }

    public String getLargeVersoImageUrl() {
        return versoLargeImageUrl != null ? versoLargeImageUrl : StringUtils.insertSuffixeBeforeExtension(imageUrl, "verso-large");
    }

    @Override
    public String toString() {
        // For example, a card named "Name" with 120 available points prints as "Name - 120pts".
        return name + " - " + availablePoints + "pts";
    }

    /**
     * Deducts only when enough points remain. With 100 points, a reward worth 80 leaves 20, while
     * a reward worth 150 leaves 100 and reports nothing.
     */
    public void burnReward(Reward reward) {
        if (availablePoints >= reward.getValue()) {
            availablePoints -= reward.getValue();
        }
    }

    /**
     * Same guard as burnReward, but it checks and deducts the reward's batch value.
     */
    public void burnRewardBatch(Reward reward) {
        if (availablePoints >= reward.getBatchValue()) {
            availablePoints -= reward.getBatchValue();
        }
    }

    /**
     * Adds the value back with no upper bound and no check that a burn happened first.
     */
    public void unburnReward(Reward reward) {
        availablePoints += reward.getValue();
    }

    /**
     * Restores the single value times the count, not the batch value. For example, a value of 50
     * with nbRewards 3 adds 150.
     */
    public void unburnRewardBatch(Reward reward, int nbRewards) {
        availablePoints += reward.getValue() * nbRewards;
    }

    public String getLightBackgroundImageUrl() {
        return StringUtils.insertSuffixeBeforeExtension(backgroundImageUrl, "light");
    }

    /**
     * Stops at the first available reward, and returns false when the manager has no rewards for
     * this program.
     */
    public boolean hasAvailableReward() {
        boolean hasReward = false;
        for (Reward reward : getRewards()) {
            if (reward.isAvailable()) {
                hasReward = true;
                break;
            }
        }
        return hasReward;
    }

	/**
	 * Two distinct cards are equal only when they share a nonzero loyaltyProgramId and the same
	 * rectoSmallImageUrl, with two nulls counting as the same. Because ids must match, equal cards
	 * also share the id-based hash.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Card card = (Card) o;

        if (loyaltyProgramId != card.loyaltyProgramId || loyaltyProgramId == 0) return false;
        return !(rectoSmallImageUrl != null ? !rectoSmallImageUrl.equals(card.rectoSmallImageUrl) : card.rectoSmallImageUrl != null);

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high half onto its low half, matching
        // Long.hashCode.
        return (int) (loyaltyProgramId ^ (loyaltyProgramId >>> 32));
    }

    /**
     * Returns the first reward flagged as targeted, or else the first reward. An empty reward list
     * makes get(0) throw IndexOutOfBoundsException, the case isSortable reports.
     */
    @Override
    public Reward getTargetedReward() {
        for (Reward reward : getRewards()) {
            if (reward.isTargeted()) {
                return reward;
            }
        }
        return getRewards().get(0);
    }

    /**
     * Sets the flag on every reward from the manager: true where Reward.equals matches, false
     * elsewhere. If nothing matches, no reward stays targeted and getTargetedReward falls back to
     * the first reward.
     */
    @Override
    public void setTargetedReward(Reward targetedReward) {
        for (Reward reward : getRewards()) {
            if (reward.equals(targetedReward)) {
                reward.setTargeted(true);
            } else {
                reward.setTargeted(false);
            }
        }
    }

    /**
     * Fills a card from a Program instead of JSON. Total points always take the welcoming points,
     * while available points take them only when hasWelcomingPoints is set. For example, 50
     * welcoming points with the flag false give 0 available and 50 total. Fields Program does not
     * supply, such as versoLargeImageUrl, keep their current values.
     */
    public void buildFromProgram(Context context, Program program, boolean hasWelcomingPoints) {
        availablePoints = hasWelcomingPoints ? program.getWelcomingPoints() : 0;
        totalPoints = program.getWelcomingPoints();
        backgroundImageUrl = program.getBackgroundImageUrl();
        brands = program.getImpactedBrands();
        description = program.getDescription();
        brandDescription = program.getBrandDescription();
        eligibleBrandsImageUrl = program.getEligibleBrandsImageUrl();
        imageUrl = program.getImageUrl();
        rectoSmallImageUrl = program.getSmallRectoUrl();
        rectoLargeImageUrl = program.getLargeRectoImageUrl();
        loyaltyProgramId = program.getId();
        name = program.getBrandName();
        banner = program.getBanner();
        belongsToApp = true;
        // Integer.toHexString prints the ARGB int unsigned and without padding. An opaque color
        // 0xFF3366CC becomes "#ff3366cc", with the alpha byte first.
        dominantColor =  "#" + Integer.toHexString(context.getResources().getColor(R.color.mainColor));
    }

    public Banner getBanner() {
        return banner;
    }

    public String getCircledImageUrl() {
        return StringUtils.insertSuffixeBeforeExtension(imageUrl, "circled");
    }

    /**
     * Progress toward the targeted reward as a ratio. For example, 75 points against a reward
     * worth 100 gives 0.75. A reward value of 0 gives Infinity, or NaN with 0 points, and an empty
     * reward list throws inside getTargetedReward.
     */
    @Override
    public float getSortableValue() {
        Reward targetReward = getTargetedReward();
        return (float) availablePoints / (float) targetReward.getValue();
    }

    @Override
    public long getSortableId() {
        return loyaltyProgramId;
    }

    /**
     * True only when the manager returns at least one reward, which is the condition
     * getSortableValue needs in order to avoid throwing.
     */
    @Override
    public boolean isSortable() {
        return !getRewards().isEmpty();
    }

    public boolean isCloseToExpiration() {
        return isCloseToExpiration;
    }

    public boolean isRenewalAvailable() {
        return renewalAvailable;
    }

    public Date getExpirationScheduledAt() {
        return expirationScheduledAt;
    }

    public int getExpirationPercentage() {
        return expirationPercentage;
    }

    public void setCloseToExpiration(boolean closeToExpiration) {
        isCloseToExpiration = closeToExpiration;
    }

    public void setExpirationScheduledAt(Date expirationScheduledAt) {
        this.expirationScheduledAt = expirationScheduledAt;
    }

    public void setRenewalAvailable(boolean renewalAvailable) {
        this.renewalAvailable = renewalAvailable;
    }

    public void setExpirationPercentage(int expirationPercentage) {
        this.expirationPercentage = expirationPercentage;
    }

    /**
     * The caller must pass a Card. This card is removed from cardsToUpdate on every call, even
     * when an earlier term already decided the result.
     */
    @Override
    public boolean hasChangedFromPreviousState(Context context, HomeSortableEntity previousEntity) {
        Card previousCard = (Card) previousEntity;
        // The contains check uses Card.equals, so a queued card matches this one only with the
        // same id and the same rectoSmallImageUrl.
        boolean result = previousCard.getAvailablePoints() != getAvailablePoints()
                || PointsManager_.getInstance_(context).hasPointsToDispatchForProgram(getLoyaltyProgramId())
                || EntityCarrier_.getInstance_(context).cardsToUpdate.contains(this)
                || expisationStateChanged(previousCard);
        EntityCarrier_.getInstance_(context).cardsToUpdate.remove(this);
        return result;
    }

    /**
     * A date appearing, disappearing or changing is seen as a change.
     */
    private boolean expisationStateChanged(Card previousCard) {
        return previousCard.isCloseToExpiration != isCloseToExpiration ||
                (previousCard.expirationScheduledAt != null ? !previousCard.expirationScheduledAt.equals(expirationScheduledAt) : expirationScheduledAt != null)
                || previousCard.isRenewalAvailable() != isRenewalAvailable()
                || previousCard.expirationPercentage != expirationPercentage;
    }

    /**
     * Produces day, month and two-digit year, separated by slashes and padded to two digits each.
     * It expects a non-null expirationScheduledAt.
     */
    public String getFormattedEpirationDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.FRANCE);
        return sdf.format(expirationScheduledAt);
    }

    /**
     * Uses the unpadded day and the full French month name, then appends " inclus". It needs a
     * non-null date like the method above.
     */
    public String getFormattedEpirationDateText() {
        SimpleDateFormat sdf = new SimpleDateFormat("d MMMM", Locale.FRANCE);

        return String.format("%s inclus", sdf.format(expirationScheduledAt));
    }

    /**
     * Parses with the same parseDate that fromJSONObject uses for "expiration_scheduled_at".
     */
    public void setExpirationScheduledAt(String expirationScheduledAt) {
        this.expirationScheduledAt = parseDate(expirationScheduledAt);
    }

    public long getCompetitorProgramId() {
        return competitorProgramId;
    }

    public boolean isHasUnavailableComposition() {
        return hasUnavailableComposition;
    }

    public String getUnavailableCompositionDetail() {
        return unavailableCompositionDetail;
    }

    public String getUnavailableCompositionTitle() {
        return unavailableCompositionTitle;
    }

    public boolean isFlavorSwitchAvailable() {
        return flavorSwitchAvailable;
    }

    public Date getFlavorSwitchAvailableAt() {
        return flavorSwitchAvailableAt;
    }
}
