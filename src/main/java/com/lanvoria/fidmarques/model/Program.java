/*
 * Holds one loyalty program as a model object that is read from and written to JSON with
 * snake_case keys, optionally wrapped under a "loyalty_program" key. fromJSONObject fills the
 * scalar fields and rebuilds the child lists of brands, rewards, flavors and precisions, and
 * toJSONObject writes most of them back. The lookup methods then work on those lists: rewards are
 * matched against the default reward id and each reward's targeted flag, and flavors and their
 * compositions are matched against the default flavor id. The reward, flavor and precision lookups
 * iterate lists that only fromJSONObject or the setters create, so on an instance built with the
 * no-argument constructor they need those lists set first.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.fidmarques.utils.StringUtils;
import com.lanvoria.kit.internal.utils.CollectionUtils;
import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Program extends Entity {
	private long id;
	private String name;
	private String tagLine;
	private String description;
	private String imageUrl;
	private String squareImageUrl;
	private String rectoSmallImageUrl;
	private String rectoLargeImageUrl;
	private String backgroundImageUrl;
	private String brandDescription;
	/**
	 * Kept as text, not as a number, and passed through to JSON unchanged.
	 */
	private String points;
	private boolean isUserOptedIn;
	/**
	 * Package-private, like parentId and fromMarketingCampaign, so other classes in this package
	 * can read and write it directly.
	 */
	boolean heldByReferrer;
	private List<Brand> impactedBrands;
	/**
	 * Epoch milliseconds of the release day. fromJSONObject stores 0 when the date is null or
	 * cannot be parsed, so 0 means no known date.
	 */
	private Long releaseDate;
	private int welcomingPoints;
	private List<Reward> rewards;
	private long defaultRewardId;
	/**
	 * Comma-separated list that containsSlug splits. fromJSONObject sets it, but toJSONObject does
	 * not write it.
	 */
	private String slugs;
	/**
	 * 0 means no parent, which is the test hasParent uses.
	 */
	long parentId;
	private String dominantColor;
	private String disclaimerMessage;
	private List<Long> competitiveProgramsIds;
	private String eligibleBrandsImageUrl;
	private int eligibleBrandsImageHeight;
	private Long defaultLoyaltyProgramFlavorId;
	private String leftAlignedSmallLogoUrl;
	boolean fromMarketingCampaign;
	private List<Flavor> flavors;
	private boolean competitiveDefault;
	private List<LoyaltyProgramPrecision> loyaltyProgramPrecisions;
	private Banner banner;
	/**
	 * In-memory UI state only: it is neither parsed nor serialized.
	 */
	protected boolean selected;
	private boolean isMasterProgram;
	/**
	 * Stays null until the first addLockingCompetitiveProgram call, so readers must handle null.
	 */
	private Set<Program> lockingCompetitivePrograme;
	private boolean isProdimarques;

	public Program() {
		super();
	}

	public Program(JSONObject json, boolean isObjectComplex) {
		super(json, isObjectComplex);
	}

	public Program(String stringJson, boolean isObjectComplex) {
		super(stringJson, isObjectComplex);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getBrandName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getSquareImageUrl() {
		return squareImageUrl;
	}

	public String getBackgroundImageUrl() {
		return backgroundImageUrl;
	}

	public String getBrandDescription() {
		return brandDescription;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEligibleBrandsImageUrl() {
		return eligibleBrandsImageUrl;
	}

	public boolean isUserOptedIn() {
		return isUserOptedIn;
	}

	public void setUserOptedIn(boolean isUserOptedIn) {
		this.isUserOptedIn = isUserOptedIn;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public int getWelcomingPoints() {
		return welcomingPoints;
	}

	public List<Brand> getImpactedBrands() {
		return impactedBrands;
	}

	public List<Reward> getRewards() {
		return rewards;
	}

	public void setRewards(List<Reward> rewards) {
		this.rewards = rewards;
	}

	public boolean isHeldByReferrer() {
		return heldByReferrer;
	}

	public int getEligibleBrandsImageHeight() {
		return eligibleBrandsImageHeight;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public String getDisclaimerMessage() {
		return disclaimerMessage;
	}

	public List<Long> getCompetitiveProgramsIds() {
		return competitiveProgramsIds;
	}

	public void setCompetitiveProgramsIds(List<Long> competitiveProgramsIds) {
		this.competitiveProgramsIds = competitiveProgramsIds;
	}

	public String getDominantColor() {
		return dominantColor;
	}

	public void setDominantColor(String dominantColor) {
		this.dominantColor = dominantColor;
	}

	public String getSmallRectoUrl() {
		return rectoSmallImageUrl;
	}

	public Long getReleaseDate() {
		return releaseDate;
	}

	public String getLargeRectoImageUrl() {
		return rectoLargeImageUrl;
	}

	public String getCircledImageUrl() {
		return StringUtils.insertSuffixeBeforeExtension(this.imageUrl, "circled");
	}

	public List<Flavor> getFlavors() {
		return flavors;
	}

	public void setFlavors(List<Flavor> flavors) {
		this.flavors = flavors;
	}

	public Long getDefaultLoyaltyProgramFlavorId() {
		return defaultLoyaltyProgramFlavorId;
	}

	public void setDefaultLoyaltyProgramFlavorId(Long defaultLoyaltyProgramFlavorId) {
		this.defaultLoyaltyProgramFlavorId = defaultLoyaltyProgramFlavorId;
	}

	public boolean isCompetitiveDefault() {
		return competitiveDefault;
	}

	public void setCompetitiveDefault(boolean competitiveDefault) {
		this.competitiveDefault = competitiveDefault;
	}

	public String getLeftAlignedSmallLogoUrl() {
		return leftAlignedSmallLogoUrl;
	}

	@Override
	public void fromJSONObject(JSONObject jsonObject, boolean eventually_nested)
			throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException,
			NoSuchMethodException, JSONException {
		if (eventually_nested) {
			// Unwraps the nested form that toJSONObject(true) produces. getJSONObject throws
			// JSONException if the wrapper key is missing.
			jsonObject = jsonObject.getJSONObject("loyalty_program");
		}
		this.id = jsonObject.optLong("id");
		this.name = jsonObject.optString("name");
		this.tagLine = jsonObject.optString("tag_line");
		this.imageUrl = jsonObject.optString("image_url");
		this.squareImageUrl = jsonObject.optString("square_image_url");
		this.rectoSmallImageUrl = jsonObject.optString("recto_small_image_url");
		this.rectoLargeImageUrl = jsonObject.optString("recto_large_image_url");
		this.backgroundImageUrl = jsonObject.optString("background_image_url");
		this.brandDescription = jsonObject.optString("brand_description");
		this.description = jsonObject.optString("description");
		// The isNull check keeps the field null when the key is absent or JSON null, rather than
		// taking optString's fallback. isMasterProgram relies on that null.
		this.eligibleBrandsImageUrl = jsonObject.isNull("eligible_brands_image_url") ? null
				: jsonObject.optString("eligible_brands_image_url");
		this.eligibleBrandsImageHeight = jsonObject.isNull("eligible_brands_image_height") ? 0
				: jsonObject.optInt("eligible_brands_image_height");
		this.isUserOptedIn = jsonObject.optBoolean("is_user_opted_in");
		this.heldByReferrer = jsonObject.optBoolean("held_by_referrer");
		this.fromMarketingCampaign = jsonObject.optBoolean("from_marketing_campaign");
		this.welcomingPoints = jsonObject.optInt("welcoming_points");
		this.defaultRewardId = jsonObject.optLong("default_loyalty_reward_id");
		this.slugs = jsonObject.optString("slugs");
		this.parentId = jsonObject.optLong("parent_id");
		// Same isNull guard, so a missing disclaimer stays null instead of becoming a string.
		this.disclaimerMessage = (!jsonObject.isNull("disclaimer_message")) 
				? jsonObject.optString("disclaimer_message") : null;
		Date parsedReleaseDate = jsonObject.isNull("release_date") ? null
				: this.parseDate(jsonObject.optString("release_date"));
		// For example, "2020-03-15" parses to midnight of that day in the default time zone, and
		// getTime gives its epoch millis. A null or unparseable date stores 0.
		this.releaseDate = parsedReleaseDate == null ? 0 : parsedReleaseDate.getTime();
		this.isMasterProgram = jsonObject.optBoolean("is_master_program");
		this.dominantColor = jsonObject.optString("dominant_color");
		// optLong returns 0 when the key is absent, so this field is never null after parsing.
		// getDefaultFlavor then falls back to the first flavor unless some flavor has id 0.
		this.defaultLoyaltyProgramFlavorId = jsonObject.optLong("default_loyalty_program_flavor_id");
		this.leftAlignedSmallLogoUrl = jsonObject.optString("left_aligned_small_logo_url");
		isProdimarques = jsonObject.optBoolean("is_prodimarques");

		// Each list is replaced with a new instance before it is filled, so parsing again does not
		// append to the previous contents.
		competitiveProgramsIds = new ArrayList<Long>();
		JSONArray competitiveProgramsIdsJsonArray = jsonObject.optJSONArray("competitive_programs_ids");
		if (competitiveProgramsIdsJsonArray != null) {
			for (int j = 0; j < competitiveProgramsIdsJsonArray.length(); j++) {
				// optLong gives 0 for an element that is not a number, so such entries turn into 0
				// ids rather than being skipped.
				competitiveProgramsIds.add(competitiveProgramsIdsJsonArray.optLong(j));
			}
		}

		loyaltyProgramPrecisions = new ArrayList<LoyaltyProgramPrecision>();
		addJsonArray(LoyaltyProgramPrecision.class, loyaltyProgramPrecisions,
				jsonObject.optJSONArray("loyalty_program_precisions"), false);

		impactedBrands = new ArrayList<Brand>();
		addJsonArray(Brand.class, impactedBrands, jsonObject.optJSONArray("brands"));
		rewards = new ArrayList<Reward>();
		addJsonArray(Reward.class, rewards, jsonObject.optJSONArray("loyalty_rewards"));

		// has alone would still accept a JSON null, which optJSONObject cannot turn into an
		// object, so both checks are needed before building the Banner.
		if (jsonObject.has("banner") && !jsonObject.isNull("banner")) {
			banner = new Banner(jsonObject.optJSONObject("banner"), false);
		}

		flavors = new ArrayList<Flavor>();
		addJsonArray(Flavor.class, flavors, jsonObject.optJSONArray("flavors"));
	}

	@Override
	public JSONObject toJSONObject(boolean eventually_nested) {
		try {
			if (eventually_nested) {
				// Mirrors the unwrapping in fromJSONObject, so output written with
				// eventually_nested=true can be read back with the same flag.
				return new JSONObject().put("loyalty_program", toJSONObject());
			}
			return toJSONObject();
		} catch (JSONException e) {
			e.printStackTrace();
			// Callers of this overload get null instead of an exception when serialization fails.
			return null;
		}
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("id", this.id);
		jsonObject.put("name", this.name);
		jsonObject.put("tag_line", this.tagLine);
		jsonObject.put("image_url", this.imageUrl);
		jsonObject.put("square_image_url", this.squareImageUrl);
		jsonObject.put("recto_small_image_url", this.rectoSmallImageUrl);
		jsonObject.put("recto_large_image_url", this.rectoLargeImageUrl);
		jsonObject.put("background_image_url", this.backgroundImageUrl);
		jsonObject.put("brand_description", this.brandDescription);
		jsonObject.put("description", this.description);
		jsonObject.put("eligible_brands_image_url", this.eligibleBrandsImageUrl);
		jsonObject.put("eligible_brands_image_height", this.eligibleBrandsImageHeight);
		jsonObject.put("is_user_opted_in", this.isUserOptedIn);
		jsonObject.put("held_by_referrer", this.heldByReferrer);
		jsonObject.put("from_marketing_campaign", this.fromMarketingCampaign);
		jsonObject.put("welcoming_points", this.welcomingPoints);
		jsonObject.put("default_loyalty_reward_id", this.defaultRewardId);
		jsonObject.put("parent_id", this.parentId);
		// org.json's put with a null value removes the key, so a null disclaimer is omitted rather
		// than written as JSON null.
		jsonObject.put("disclaimer_message", this.disclaimerMessage);
		// releaseDate 0 is still formatted, as the epoch day in the default time zone, so "no
		// date" does not come back as null.
		jsonObject.put("release_date", this.getStringFromDate(new Date(this.releaseDate)));
		jsonObject.put("dominant_color", this.dominantColor);
		jsonObject.put("default_loyalty_program_flavor_id", this.defaultLoyaltyProgramFlavorId);
		jsonObject.put("left_aligned_small_logo_url", this.leftAlignedSmallLogoUrl);
		// slugs, is_master_program and competitive_programs_ids are not written, so an object
		// rebuilt from this output has empty slugs and competitive ids and a false master flag.
		jsonObject.put("is_prodimarques", this.isProdimarques);

		jsonObject.put("brands", getJSONArrayFromList(Brand.class, impactedBrands));
		jsonObject.put("loyalty_rewards", getJSONArrayFromList(Reward.class, rewards));
		jsonObject.put("flavors", getJSONArrayFromList(Flavor.class, flavors));
		jsonObject.put("loyalty_program_precisions",
				getJSONArrayFromList(LoyaltyProgramPrecision.class, loyaltyProgramPrecisions));
		if (this.banner != null) {
			jsonObject.put("banner", this.banner.toJSONObject());
		}
		return jsonObject;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Program other = (Program) obj;
		// Equality depends only on id, never on the other fields.
		if (id != other.id) {
			return false;
		}
		// Ids of 0 never match: two distinct unsaved programs, both with id 0, compare unequal,
		// and only the same reference is equal to itself.
		if (id == 0) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return name;
	}

	public String getLightBackgroundImageUrl() {
		return StringUtils.insertSuffixeBeforeExtension(backgroundImageUrl, "light");
	}

	public String getGeneratedRectoSmallImageUrl() {
		return StringUtils.insertSuffixeBeforeExtension(squareImageUrl, "recto-small");
	}

	public boolean containsSlug(String slugKey) {
		// The match is exact with no trimming. With slugs "a,b", the key "b" matches, but with
		// slugs "a, b" the second entry is " b" and "b" does not match. If slugs was never set,
		// split throws.
		for (String s : slugs.split(",")) {
			if (s.equals(slugKey)) {
				return true;
			}
		}
		return false;
	}

	public Reward getTargetedReward() {
		// Returns the first reward whose targeted flag is set. If none is set, it falls back to
		// the default reward, which can throw on an empty list.
		for (Reward reward : rewards)
			if (reward.isTargeted())
				return reward;
		return getDefaultReward();
	}

	public void setTargetedReward(Reward rewardToSave) {
		// Leaves at most the matching rewards flagged, using Reward.equals. If nothing matches,
		// every flag is cleared and getTargetedReward falls back to the default reward.
		for (Reward reward : rewards) {
			if (reward.equals(rewardToSave))
				reward.setTargeted(true);
			else
				reward.setTargeted(false);
		}
	}

	public Reward getDefaultReward() {
		for (Reward reward : rewards) {
			if (reward.getId() == defaultRewardId) {
				return reward;
			}
		}
		// Reached when no reward has defaultRewardId, for example when the key was absent and the
		// id is 0. On an empty list get(0) throws IndexOutOfBoundsException.
		return rewards.get(0);
	}

	public boolean isBefore(Date date) {
		Date programReleaseDate = new Date(releaseDate);
		// Inclusive: a program released exactly at the given instant counts as before it.
		return programReleaseDate.before(date) || programReleaseDate.equals(date);
	}

	@Override
	protected Date parseDate(String dateString) {
		if (dateString == null || dateString.length() == 0)
			return null;
		// Parses only the date part. Parse failures are logged and turned into null, which
		// fromJSONObject then stores as 0.
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		try {
			return formater.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected String getStringFromDate(Date date) {
		if (date == null) {
			return null;
		}
		// Uses the same pattern as parseDate, so formatted dates can be parsed again.
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		return formater.format(date);
	}

	public boolean hasParent() {
		return parentId != 0;
	}

	public Banner getBanner() {
		return banner;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isMasterProgram() {
		// The result depends on eligibleBrandsImageUrl being non-null, not on the isMasterProgram
		// field that fromJSONObject and the setter write.
		return eligibleBrandsImageUrl != null;
	}

	public void setMasterProgram(boolean isMasterProgram) {
		this.isMasterProgram = isMasterProgram;
	}

	public Set<Program> getLockingCompetitivePrograms() {
		return lockingCompetitivePrograme;
	}

	/**
	 * Creates the set lazily. Adding the same program twice leaves one entry, so one remove call
	 * releases it.
	 */
	public void addLockingCompetitiveProgram(Program competitiveProgam) {
		if (lockingCompetitivePrograme == null) {
			lockingCompetitivePrograme = new HashSet<Program>();
		}
		lockingCompetitivePrograme.add(competitiveProgam);
	}

	public void removeLockingCompetitiveProgram(Program competitiveProgam) {
		if (lockingCompetitivePrograme != null) {
			lockingCompetitivePrograme.remove(competitiveProgam);
		}
	}

	public List<LoyaltyProgramPrecision> getLoyaltyProgramPrecisions() {
		return loyaltyProgramPrecisions;
	}

	public boolean isLockedByCompetitiveProgram() {
		// Treats a null set and an empty set the same, so the program is unlocked once every
		// locking program has been removed.
		return (lockingCompetitivePrograme != null && lockingCompetitivePrograme.size() > 0);
	}

	public boolean isProdimarques() {
		return isProdimarques;
	}

	public Flavor getDefaultFlavor() {
		Flavor matchFlavor = null;
		// The loop does not stop at the first match, so if ids repeat, the last matching flavor
		// wins. longValue throws if the id was set to null through the setter.
		for (Flavor flavor : flavors) {
			if (flavor.getId() == defaultLoyaltyProgramFlavorId.longValue()) {
				matchFlavor = flavor;
			}
		}
		// With no match, the first flavor is returned. With an empty list, the result is null.
		return matchFlavor == null && flavors.size() > 0 ? flavors.get(0) : matchFlavor;
	}

	public void updateCompositionAvailability(FlavorComposition newFlavorComposition, boolean newAvailable) {
		// Only the default flavor's compositions are updated. getDefaultFlavor returning null,
		// when there are no flavors, makes this throw.
		for (FlavorComposition fc : getDefaultFlavor().getFlavorCompositions()) {
			if (fc.equals(newFlavorComposition)) {
				fc.setSelected(newAvailable);
			}
		}
	}

	public Flavor getFlavorWithComposition(FlavorComposition targetedComposition, boolean newValue) {
		for (Flavor flavor : flavors) {
			for (FlavorComposition compo : flavor.getFlavorCompositions()) {
				// A composition matches only if it equals the target and its initial availability
				// equals newValue. The first such flavor in list order is returned, and otherwise
				// the default flavor.
				if (compo.equals(targetedComposition) && compo.isInitialyAvailable() == newValue) {
					return flavor;
				}
			}
		}
		return getDefaultFlavor();
	}

	public List<Reward> getRewardsFilteredForLoyaltyPreferences(final List<LoyaltyPreference> loyaltyPreferences) {
		// First pass: only rewards exposed at program subscription are kept, whatever the
		// preferences.
		List<Reward> filteredRewards = CollectionUtils.filter(getRewards(), new CollectionUtils.Predicate() {
			@Override
			public boolean apply(Object element) {
				final Reward reward = (Reward) element;
				return reward.isExposedAtProgramSubscription();
			}
		});
		// A null preference list skips the flavor filter. An empty list also lets every exposed
		// reward through, because of the size check below.
		if (loyaltyPreferences == null) {
			return filteredRewards;
		}
		final List<LoyaltyPreference> finalPreferences = loyaltyPreferences;
		return CollectionUtils.filter(filteredRewards, new CollectionUtils.Predicate() {
			@Override
			public boolean apply(Object element) {
				final Reward reward = (Reward) element;
				// Rewards without flavors, or an empty preference list, always pass
				if (finalPreferences.size() > 0 && reward.getLoyaltyProgramFlavorIds().size() > 0) {
					for (LoyaltyPreference loyaltyPrefrence : finalPreferences) {
						// Kept if any preference's flavor id appears in the reward's flavor ids.
						// For example, a reward with flavor ids [3, 7] passes for preferences with
						// flavor ids {7} and is dropped for {5}.
						if (reward.getLoyaltyProgramFlavorIds().contains(loyaltyPrefrence.getFlavorId())) {
							return true;
						}
					}
					return false;
				}
				return true;
			}
		});
	}

	public boolean hasPrecisionObstrusiveOnSelection() {
		for (LoyaltyProgramPrecision precision : loyaltyProgramPrecisions) {
			// Reads the precision's field directly rather than through a getter.
			if (precision.isObstrusiveOnSelection) {
				return true;
			}
		}
		return false;
	}

	public LoyaltyProgramPrecision getFirstPrecisionObstrusiveOnSelection() {
		// Returns the first obstructive precision in list order, or null when
		// hasPrecisionObstrusiveOnSelection would be false.
		for (LoyaltyProgramPrecision precision : loyaltyProgramPrecisions) {
			if (precision.isObstrusiveOnSelection) {
				return precision;
			}
		}
		return null;
	}

	public FlavorComposition getFlavorWithCompositionId(long compositionId) {
		// Searches the compositions of all flavors in list order and returns the first composition
		// with the id, not its flavor. It returns null if no composition has that id.
		for (Flavor flavor : flavors) {
			for (FlavorComposition compo : flavor.getFlavorCompositions()) {
				if (compo.getCompositionId() == compositionId) {
					return compo;
				}
			}
		}
		return null;
	}

}
