/*
 * Holds the state of one receipt capture on its way to upload. The constructor builds a local id,
 * and that id names a cache folder (infos.json, storyboard.json), an image folder and every
 * subpicture file. Shooting-attempt scores gather in a JSON map. toJSONObject and fromJSONObject
 * share key names, so save, fromJsonFile and fromJson carry the model across restarts.
 * getRemoteParameters builds the upload body. markAsFailed and markAsSucceeded keep a
 * comma-separated list of pending local ids in SharedPreferences, and delete removes the files and
 * then clears the id from that list.
 */
package com.lanvoria.kit.internal.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.lanvoria.kit.internal.APIClient;
import com.lanvoria.kit.internal.APIClient_;
import com.lanvoria.kit.internal.shooter.Util;
import com.lanvoria.kit.internal.shooter.processing.ShootingAttemptStruct;
import com.lanvoria.kit.internal.utils.PLog;
import com.lanvoria.kit.models.Settings;
import com.lanvoria.kit.sdk.entity.Coupon;
import com.lanvoria.kit.sdk.entity.Entity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptUploadModel extends Entity {
	/**
	 * States are stored by name() and read back with valueOf, so renaming a constant makes saved
	 * files fail to restore.
	 */
	public static enum SubpictureState {
		READY_FOR_UPLOAD, UPLOADED, UPLOAD_NOTIFIED
	}

	private String deviceUUID;
	private String softwareVersion;
	private String userAccessToken;
	/**
	 * The size of this list sets the index of the next subpicture file in
	 * getNextSubpictureFilePath.
	 */
	private ArrayList<SubpictureState> subpicturesStates;
	private ArrayList<String> filePaths;
	private ArrayList<String> snapshotsFilesPaths;
	private String localId;
	private String receiptId;
	/**
	 * Keys are string indices "0", "1" and so on. The map is saved as shooting_attempts_map and
	 * sent as shooting_attempts.
	 */
	private JSONObject shootingAttemptsMap;
	/**
	 * Holds the time of the last attempt passed to setMetadatas and is saved under the short key
	 * "tss".
	 */
	private long timeSpentShooting;
	/**
	 * Saved and restored under the key preview_uploaded, not under its own name.
	 */
	private boolean previewCreated;
	private String rewardsIds;
	private String barcodes;
	private boolean uploadPreviews;
	private boolean uploadPreviewsOnly;
	/**
	 * Zero means none: getRemoteParameters leaves out receipt_to_replace_id when this is 0, and
	 * steward_id when stewardId is 0.
	 */
	private long receiptIdToReplace;
	private long stewardId;
	private Date capturedAt;
	private String declaredType;
	/**
	 * Null means no offers, and the offer_identifiers key is then left out of both JSON forms.
	 */
	private String[] offerIdentifiers;
	private ArrayList<Coupon> coupons;
	private Settings settings;
	private boolean tracking;

	/**
	 * Builds a fresh model with empty lists and a new local id. A non-zero idToCheck takes the
	 * place of the second random block.
	 */
	public ReceiptUploadModel(long idToCheck) {
		super();
		this.subpicturesStates = new ArrayList<ReceiptUploadModel.SubpictureState>();
		this.filePaths = new ArrayList<String>();
		this.snapshotsFilesPaths = new ArrayList<String>();
		this.coupons = new ArrayList<Coupon>();

		// The date part only has minute precision, so two models made in the same minute differ
		// only in the parts added below.
		String StrLocalId = new SimpleDateFormat("yyyyMMdd-HHmm", Locale.US).format(Calendar.getInstance().getTime());

		Random rn = new Random( System.currentTimeMillis());
		// nextInt(8999) returns 0 to 8998, so each part is 1000 to 9998 and always four digits.
		int multiple64 = 1000 + rn.nextInt(8999);
		int multiple256 = 1000 + rn.nextInt(8999);

		StrLocalId  += "-" + multiple64;

		// The second random part is only used when no id is given
		if (idToCheck == 0) {
			StrLocalId += "-" + multiple256;
		} else {
			StrLocalId += "-" + idToCheck;
		}

		// The "2" is added with no separator, so it joins the last part: idToCheck 42 gives an id
		// ending in "-422", and a random 5000 gives "-50002".
		this.localId = StrLocalId + "2";

		// Only this constructor creates the map. The JSON path gets it from shooting_attempts_map
		// in fromJSONObject.
		this.shootingAttemptsMap = new JSONObject();
	}

	/**
	 * Restores a saved model. Setting up the fields is left to the Entity constructor, with the
	 * appModel flag passed through.
	 */
	public ReceiptUploadModel(JSONObject object, boolean appModel) {
		super(object, appModel);
	}

	/**
	 * Reads cacheDir/localId/infos.json back into a model. It returns null when the file is
	 * missing or unreadable, or when fromJson rejects the text.
	 */
	public static ReceiptUploadModel fromJsonFile(Context context, String localId) {
		ReceiptUploadModel result = null;
		try {
			// forceCreation is false, so reading never creates a folder.
			String path = path(context, localId, false);

			File file = new File(path, "infos.json");

			// Creating an InputStream object
			InputStream is = new FileInputStream(file);
			StringWriter writer = new StringWriter();
			String line = "";
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(isr);
			// readLine drops line breaks. JSON text has no raw newlines inside strings, so joining
			// the lines leaves it parsable.
			while ((line = reader.readLine()) != null) {
				writer.write(line);
			}
			reader.close();
			result = ReceiptUploadModel.fromJson(writer.toString());
		} catch (IOException localIOException) {
		}
		return result;
	}

	/**
	 * Returns null after printing the stack trace if the text is not a valid JSON object.
	 */
	public static ReceiptUploadModel fromJson(String json) {
		ReceiptUploadModel result = null;
		try {
			JSONObject obj = new JSONObject(json);
			result = new ReceiptUploadModel(obj, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Gives cacheDir/prefix, and every caller here passes localId as the prefix. The result of
	 * mkdirs is ignored; if the folder is missing, the following FileOutputStream throws an
	 * IOException that the caller handles.
	 */
	private static String path(Context context, String prefix, boolean forceCreation) {
		// The internal cache, private to the app: infos.json holds the user's access token.
		String appDataDirectory = context.getCacheDir() + "/" + prefix;

		if (forceCreation) {
			File path = new File(appDataDirectory);
			path.mkdirs();
		}

		return appDataDirectory;
	}

	public String getLocalId() {
		return localId;
	}

	public void setLocalId(String localId) {
		this.localId = localId;
	}

	public String getReceiptId() {
		return receiptId;
	}

	public void setReceiptId(String receiptId) {
		this.receiptId = receiptId;
	}

	public ArrayList<String> getFilePaths() {
		return this.filePaths;
	}

	public void setFilePaths(ArrayList<String> _filePaths) {
		this.filePaths = _filePaths;
	}

	public ArrayList<String> getSnapshotsFilesPaths() {
		return this.snapshotsFilesPaths;
	}

	public ArrayList<SubpictureState> getSubpicturesStates() {
		return subpicturesStates;
	}

	public void setSubpicturesStates(ArrayList<SubpictureState> subpicturesStates) {
		this.subpicturesStates = subpicturesStates;
	}

	public void setTracking(boolean tracking) {
		this.tracking = tracking;
	}

	/**
	 * Writes one metadata object per attempt under its list index, with scores stored as strings.
	 * Indices restart at 0, so a second call overwrites keys 0..n-1 and keeps any higher keys from
	 * earlier calls. A JSONException ends the loop and keeps the entries already written. tracking
	 * is read here, so setTracking must be called first to be reflected.
	 */
	public void setMetadatas(ArrayList<ShootingAttemptStruct> shootingAttempts) {
		try {
			for (int i = 0; i < shootingAttempts.size(); ++i) {
				ShootingAttemptStruct attempt = shootingAttempts.get(i);
				JSONObject metaData = new JSONObject();
				metaData.put("absolute_occupation_score", String.valueOf(attempt.result._absoluteOccupationScore));
				metaData.put("brightness_score", String.valueOf(attempt.result._brightnessScore));
				metaData.put("horizontal_occupation_score", String.valueOf(attempt.result._horizontalOccupationScore));
				metaData.put("perspective_score", String.valueOf(attempt.result._perspectiveScore));
				metaData.put("rotation_score", String.valueOf(attempt.result._rotationScore));
				metaData.put("shade_score", String.valueOf(attempt.result._shadeScore));
				metaData.put("sharpness_score", String.valueOf(attempt.result._sharpnessScore));
				metaData.put("vertical_occupation_score", String.valueOf(attempt.result._verticalOccupationScore));
				metaData.put("acc_values_after_shoot", new JSONArray(attempt.accValuesAfterShoot));
				// These three values are fixed constants, not taken from the attempt.
				metaData.put("is_forced", "0");
				metaData.put("worst_focused_score", "0.0");
				metaData.put("worst_focused_spot", "0");
				metaData.put("device_model", android.os.Build.MODEL);
				metaData.put("bounding_box_tl_x", String.valueOf(attempt.result._bBoxTopL.x));
				metaData.put("bounding_box_tl_y", String.valueOf(attempt.result._bBoxTopL.y));
				metaData.put("bounding_box_br_x", String.valueOf(attempt.result._bBoxBotR.x));
				metaData.put("bounding_box_br_y", String.valueOf(attempt.result._bBoxBotR.y));
				metaData.put("full_photo_width", String.valueOf(attempt.result._photoWidth));
				metaData.put("full_photo_height", String.valueOf(attempt.result._photoHeight));
				metaData.put("time_spent_shooting", String.valueOf(attempt.timeSpentShooting));
				metaData.put("time_spent_detecting", new JSONArray(attempt.timeSpentDetecting));
				metaData.put("time_spent_fitting", new JSONArray(attempt.fittingSpentTime));
				metaData.put("time_spent_adjusting_frame", new JSONArray(attempt.adjustingSpentTime));
				metaData.put("time_spent_tracking", new JSONArray(attempt.timeSpentTracking));

				// The single checking time goes into a one-element array, so it has the same array
				// shape as the other timing fields.
				final JSONArray timeSpentCheckingArray = new JSONArray();
				timeSpentCheckingArray.put(attempt.timeSpentChecking);
				metaData.put("time_spent_checking", timeSpentCheckingArray);

				metaData.put("ss_lost_receipt_count", String.valueOf(attempt.lostReceiptCount));
				metaData.put("ss_lost_horizontal_boundaries_fit_count", String.valueOf(attempt.lostHorizontalBoundariesCount));
				metaData.put("ss_lost_frame_adjustment_count", String.valueOf(attempt.lostFrameAdjustmentCount));
				metaData.put("tracking_available", tracking);

				this.shootingAttemptsMap.put(i + "", metaData);

				// After the loop this holds the last attempt's time. An empty list leaves the
				// previous value in place.
				this.timeSpentShooting = attempt.timeSpentShooting;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public JSONObject getShootingAttemptsMap() {
		return shootingAttemptsMap;
	}

	public ArrayList<Coupon> getCoupons() {
		return coupons;
	}

	public void setCoupons(ArrayList<Coupon> coupons) {
		this.coupons = coupons;
	}

	/**
	 * Numbering starts at 1: index 0 gives localId + "-1", and index 2 gives localId + "-3".
	 */
	public String subpictureUUID(int subpictureIndex) {
		return getLocalId() + "-" + (subpictureIndex + 1);
	}

	public long getTimeSpentShooting() {
		return timeSpentShooting;
	}

	public boolean isPreviewCreated() {
		return previewCreated;
	}

	public void setPreviewCreated(boolean previewCreated) {
		this.previewCreated = previewCreated;
	}

	/**
	 * Builds the object twice: the logged copy has the token removed, while the returned string is
	 * built fresh and still contains user_access_token. It returns null on a JSONException.
	 */
	public String toJSON() {
		try {
			// The access token is kept out of the log
			JSONObject logged = toJSONObject();
			logged.remove("user_access_token");
			PLog.i("TAG", "JSON : " + logged.toString());
			return toJSONObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the upload body as text, or null if building it throws a JSONException.
	 */
	public String toJSONForRemote(Context context) {
		String resultString = null;
		try {
			resultString = getRemoteParameters(context).toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultString;
	}

	/**
	 * A separate payload holding only the local id, as uuid, and the whole attempts map.
	 */
	public String toJSONForShootingAttempts() {
		String resultString = null;
		try {
			JSONObject result = new JSONObject();
			result.put("uuid", localId);
			result.put("shooting_attempts", shootingAttemptsMap);
			resultString = result.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultString;
	}

	/**
	 * Builds the upload request body. settings must be non-null here, because its uploadPath is
	 * read. Optional parts are added only when set: offers, a non-zero replace id or steward id,
	 * non-null coupons and a declared type. The app block reads the host version from the
	 * APIClient instance for this context.
	 */
	public JSONObject getRemoteParameters(Context context) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("channel", "APP_ANDROID");
		object.put("software_version", this.getSoftwareVersion());
		object.put("device_uuid", this.deviceUUID);
		object.put("receipt_subpictures_uuid", this.localId);
		// The count comes from filePaths, not from subpicturesStates, and is sent as a string:
		// three paths send "3".
		object.put("receipt_subpictures_count", "" + filePaths.size());
		object.put("upload_path", settings.uploadPath);
		object.put("loyalty_reward_ids", rewardsIds);

		if (offerIdentifiers != null) {
			JSONArray jsonOfferIdentifiers = new JSONArray();
			for (String offerIdentifier : offerIdentifiers) {
				jsonOfferIdentifiers.put(offerIdentifier);
			}
			object.put("offer_identifiers", jsonOfferIdentifiers);
		}

		object.put("scanned_eans", barcodes);

		if (receiptIdToReplace != 0) {
			object.put("receipt_to_replace_id", receiptIdToReplace);
		}
		if (stewardId != 0) {
			object.put("steward_id", stewardId);
		}
		object.put("captured_at", getStringFromDate(capturedAt));

		if (coupons != null) {
			JSONArray jsonCoupons = new JSONArray();
			for (Coupon coupon : coupons) {
				JSONObject jsonCoupon = new JSONObject();
				// Coupon fields are sent as strings, unlike the numeric ids in toJSONObject.
				jsonCoupon.put("id", String.valueOf(coupon.getCouponId()));
				jsonCoupon.put("external_id", String.valueOf(coupon.getExternalId()));
				jsonCoupon.put("requested_quantity", String.valueOf(coupon.getRequestedQuantity()));
				jsonCoupons.put(jsonCoupon);
			}
			object.put("coupons", jsonCoupons);
		}

		object.put("shooting_attempts", shootingAttemptsMap);

		// The declared type is sent nested as custom_fields.type, while the saved form keeps it
		// top-level as declaredType.
		if (declaredType != null) {
			JSONObject jsonDeclaredType = new JSONObject();
			jsonDeclaredType.put("type", declaredType);
			object.put("custom_fields", jsonDeclaredType);
		}

		final APIClient apiClient = APIClient_.getInstance_(context);
		JSONObject app = new JSONObject();
		app.put("version", apiClient.getHostAppVersion());
		app.put("platform", "android");
		app.put("pek_version", "4.14");
		app.put("tracking", tracking);
		app.put("os_version", Build.VERSION.RELEASE);
		object.put("app", app);

		object.put("lottery_enable", "t");

		return object;
	}

	/**
	 * The same file that save writes and fromJsonFile reads.
	 */
	private String jsonPath(Context context) {
		return path(context, localId, false) + "/infos.json";
	}

	public String storyboardPath(Context context) {
		return path(context, localId, false) + "/storyboard.json";
	}

	/**
	 * Creates the folder if needed and overwrites infos.json with toJSON() in the platform default
	 * charset. It returns false, after logging, on any IOException.
	 */
	public boolean save(Context context) {
		try {
			String prefix = path(context, localId, true);

			File file = new File(prefix, "infos.json");

			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(toJSON().getBytes());
			} finally {
				fos.close();
			}
			return true;
		} catch (IOException e) {
			PLog.e(ReceiptUploadModel.class.getName(), "EXCEPTION in save : " + e, e);
			return false;
		}
	}

	/**
	 * Removes the two cache files and then their folder. File.delete only removes an empty
	 * directory, so the folder stays if anything else is in it. The image folder is cleared two
	 * levels deep. The id is removed from the pending list whatever the deletes returned.
	 */
	public void delete(Context context) {
		File jsonFile = new File(jsonPath(context));
		File storyboardFile = new File(storyboardPath(context));
		File parent = jsonFile.getParentFile();
		PLog.d("UPLOAD", "Json deleted : " + jsonFile.delete());
		PLog.d("UPLOAD", "Storyboard deleted : " + storyboardFile.delete());
		PLog.d("UPLOAD", "Json directory deleted : " + parent.delete());

		File imagesDirectory = getStorageDir(context);
		if (imagesDirectory.exists()) {
			// listFiles returns null if the path is not a readable directory, and in that case
			// nothing under it is touched.
			if (imagesDirectory.listFiles() != null) {
				File[] listFolder = imagesDirectory.listFiles();
				for (File imageDirectory : listFolder) {
					if(imageDirectory.isDirectory()) {
						File[] listFile = imageDirectory.listFiles();
						for (File imageFile : listFile) {
							imageFile.delete();
						}
					}
					// Deletes the entry itself: a file directly, or a subfolder after its files
					// are gone.
					imageDirectory.delete();
				}
				imagesDirectory.delete();
			}
		}
		this.markAsSucceeded(context);
	}

	/**
	 * Appends localId to the comma-separated pending list, with a comma only when the list is not
	 * empty. The contains check stops duplicates but matches substrings too. commit writes at
	 * once.
	 */
	public void markAsFailed(Context context) {
		SharedPreferences kitPreferences = context.getSharedPreferences("com.lanvoria.kit", Context.MODE_PRIVATE);
		String pendingReceipts = kitPreferences.getString("pending_receipts", "");
		if (!pendingReceipts.contains(localId)) {
			SharedPreferences.Editor editor = kitPreferences.edit();
			if (pendingReceipts.length() > 0) {
				pendingReceipts += ",";
			}
			pendingReceipts += localId;
			editor.putString("pending_receipts", pendingReceipts);
			editor.commit();
		}
	}

	/**
	 * Removes localId by plain substring replacement and then tidies the commas. For example,
	 * removing b from "a,b,c" gives "a,,c", then "a,c". Removing a gives ",b,c", then "b,c".
	 * Removing the only entry gives "".
	 */
	public void markAsSucceeded(Context context) {
		SharedPreferences kitPreferences = context.getSharedPreferences("com.lanvoria.kit", Context.MODE_PRIVATE);
		String pendingReceipts = kitPreferences.getString("pending_receipts", "");
		pendingReceipts = pendingReceipts.replace(localId, "");
		pendingReceipts = pendingReceipts.replace(",,", ",");
		if (pendingReceipts.startsWith(",")) {
			pendingReceipts = pendingReceipts.substring(1);
		}
		if (pendingReceipts.endsWith(",")) {
			pendingReceipts = pendingReceipts.substring(0, pendingReceipts.length() - 1);
		}
		kitPreferences.edit().putString("pending_receipts", pendingReceipts).commit();
	}

	/**
	 * Adds metaData under the next index, equal to the current size: a map with keys "0" and "1"
	 * gets "2". It returns the whole map wrapped as shooting_attempts, not just the new entry.
	 */
	public String jsonMetaData(JSONObject metaData) {
		String resultString = null;
		try {
			this.shootingAttemptsMap.put(String.valueOf(this.shootingAttemptsMap.length()), metaData);
			JSONObject obj = new JSONObject();
			obj.put("shooting_attempts", this.shootingAttemptsMap);
			resultString = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultString;
	}

	/**
	 * Images live in a folder from Util, apart from the cache folder that holds the JSON files.
	 */
	public File getStorageDir(Context context) {
		return Util.getImagesStorageDir(context, this.localId);
	}

	public File getPreviewsDir(Context context) {
		return new File(getStorageDir(context), "previews");
	}

	public File getSnapshotsDir(Context context) {
		return new File(getStorageDir(context), "snapshots");
	}

	/**
	 * Uses the current count of states as the index, so the caller must add a state after taking
	 * the path. With two states the file is localId-3.jpg.
	 */
	public String getNextSubpictureFilePath(Context context) {
		int subpictureIndex = this.getSubpicturesStates().size();
		String filePath = new File(getStorageDir(context), subpictureUUID(subpictureIndex) + ".jpg").getAbsolutePath();
		return filePath;
	}

	public String getDeviceUUID() {
		return deviceUUID;
	}

	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}

	public String getSoftwareVersion() {
		return softwareVersion;
	}

	public void setSoftwareVersion(String softwareVersion) {
		this.softwareVersion = softwareVersion;
	}

	public String getUserAccessToken() {
		return userAccessToken;
	}

	public void setUserAccessToken(String userAccessToken) {
		this.userAccessToken = userAccessToken;
	}

	public String getRewardsIds() {
		return rewardsIds;
	}

	public void setRewardsIds(String rewardsIds) {
		this.rewardsIds = rewardsIds;
	}

	public String getBarcodes() {
		return barcodes;
	}

	public void setBarcodes(String barcodes) {
		this.barcodes = barcodes;
	}

	public boolean isUploadPreviews() {
		return uploadPreviews;
	}

	public void setUploadPreviews(boolean uploadPreviews) {
		this.uploadPreviews = uploadPreviews;
	}

	public boolean isUploadPreviewsOnly() {
		return uploadPreviewsOnly;
	}

	public void setUploadPreviewsOnly(boolean uploadPreviewsOnly) {
		this.uploadPreviewsOnly = uploadPreviewsOnly;
	}

	public void setDeclaredType(String declaredType) {
		this.declaredType = declaredType;
	}

	/**
	 * Only checks that each file exists, so an empty list is valid.
	 */
	public boolean isValid() {
		for (String filePath : filePaths) {
			File f = new File(filePath);
			if (!f.exists()) {
				return false;
			}
		}

		return true;
	}

	public long getReceiptIdToReplace() {
		return receiptIdToReplace;
	}

	public void setReceiptIdToReplace(long receiptIdToReplace) {
		this.receiptIdToReplace = receiptIdToReplace;
	}

	public void setStewardId(long stewardId) {
		this.stewardId = stewardId;
	}

	public Date getCapturedAt() {
		return capturedAt;
	}

	public void setCapturedAt(Date capturedAt) {
		this.capturedAt = capturedAt;
	}

	/**
	 * coupons, file_paths, snapshots_paths, subpictures_states and shooting_attempts_map are
	 * required: getJSONArray and getJSONObject throw a JSONException when they are missing.
	 * toJSONObject skips coupons when the list is null, and such a save cannot be restored here.
	 * Other keys use opt* defaults.
	 */
	@Override
	public void fromJSONObject(JSONObject object, boolean flag)
		throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException,
		NoSuchMethodException, JSONException {
		subpicturesStates = new ArrayList<ReceiptUploadModel.SubpictureState>();
		filePaths = new ArrayList<String>();
		snapshotsFilesPaths = new ArrayList<String>();
		coupons = new ArrayList<Coupon>();
		addJsonArray(Coupon.class, coupons, object.getJSONArray("coupons"));

		deviceUUID = object.optString("device_uuid");
		for (int i = 0; i < object.getJSONArray("file_paths").length(); i++) {
			filePaths.add(object.getJSONArray("file_paths").getString(i));
		}
		for (int i = 0; i < object.getJSONArray("snapshots_paths").length(); i++) {
			snapshotsFilesPaths.add(object.getJSONArray("snapshots_paths").getString(i));
		}
		localId = object.optString("local_id");
		receiptId = object.optString("receipt_id");
		softwareVersion = object.optString("software_version");
		userAccessToken = object.optString("user_access_token");
		receiptIdToReplace = object.optLong("receipt_to_replace_id");
		stewardId = object.optLong("steward_id");
		// A stored null stays null instead of being passed to parseDate.
		capturedAt = object.isNull("captured_at") ? null : parseDate(object.optString("captured_at"));
		for (int i = 0; i < object.getJSONArray("subpictures_states").length(); i++) {
			// valueOf throws an IllegalArgumentException for a name that no constant has.
			subpicturesStates.add(SubpictureState.valueOf(object.getJSONArray("subpictures_states").getString(i)));
		}
		shootingAttemptsMap = object.getJSONObject("shooting_attempts_map");
		timeSpentShooting = object.optLong("tss");
		previewCreated = object.optBoolean("preview_uploaded");
		rewardsIds = object.optString("reward_ids");

		JSONArray jsonOfferIdentifiers = object.optJSONArray("offer_identifiers");
		if (jsonOfferIdentifiers != null) {
			offerIdentifiers = new String[jsonOfferIdentifiers.length()];
			for (int i = 0; i < jsonOfferIdentifiers.length(); i++) {
				offerIdentifiers[i] = jsonOfferIdentifiers.getString(i);
			}
		}

		barcodes = object.optString("barcodes");
		uploadPreviews = object.optBoolean("upload_previews");
		uploadPreviewsOnly = object.optBoolean("upload_previews_only");
		// The null default keeps an absent key null, so getRemoteParameters leaves out
		// custom_fields.
		declaredType = object.optString("declaredType", null);
		// settings is stored as a Gson string inside the JSON object, the same way toJSONObject
		// writes it.
		settings = new Gson().fromJson(object.optString("settings"), Settings.class);
		tracking = object.optBoolean("tracking");
	}

	/**
	 * The saved form includes user_access_token. If an IllegalArgumentException is raised, the
	 * fields put so far are returned.
	 */
	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject object = new JSONObject();
		try {
			if (coupons != null) {
				object.put("coupons", getJSONArrayFromList(Coupon.class, coupons));
			}
			object.put("device_uuid", deviceUUID);
			object.put("file_paths", new JSONArray(filePaths));
			object.put("snapshots_paths", new JSONArray(snapshotsFilesPaths));
			object.put("local_id", localId);
			object.put("receipt_id", receiptId);
			object.put("software_version", softwareVersion);
			object.put("receipt_to_replace_id", receiptIdToReplace);
			object.put("steward_id", stewardId);
			object.put("captured_at", getStringFromDate(capturedAt));
			JSONArray array = new JSONArray();
			for (SubpictureState state : subpicturesStates) {
				array.put(state.name());
			}
			object.put("subpictures_states", array);
			object.put("shooting_attempts_map", shootingAttemptsMap);
			object.put("user_access_token", userAccessToken);
			object.put("tss", timeSpentShooting);
			object.put("preview_uploaded", previewCreated);
			object.put("reward_ids", rewardsIds);
			if (offerIdentifiers != null) {
				JSONArray jsonOfferIdentifiers = new JSONArray();
				for (String offerIdentifier : offerIdentifiers) {
					jsonOfferIdentifiers.put(offerIdentifier);
				}
				object.put("offer_identifiers", jsonOfferIdentifiers);
			}
			object.put("barcodes", barcodes);
			object.put("upload_previews", uploadPreviews);
			object.put("upload_previews_only", uploadPreviewsOnly);
			object.put("declaredType", declaredType);
			object.put("settings", new Gson().toJson(settings));
			object.put("tracking", tracking);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		return object;
	}

	/**
	 * Writes the current StoryboardManager state beside infos.json. delete removes it through
	 * storyboardPath.
	 */
	public boolean saveStoryboard(Context context) {
		String storyboardJSON = StoryboardManager.getInstance().toJSON();

		try {
			String prefix = path(context, localId, true);

			File file = new File(prefix, "storyboard.json");

			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(storyboardJSON.getBytes());
			} finally {
				fos.close();
			}
			return true;
		} catch (IOException e) {
			PLog.e(ReceiptUploadModel.class.getName(), "EXCEPTION in save : " + e, e);
			return false;
		}
	}

	/**
	 * The preview sits in the image folder, named after localId with a -preview.jpg suffix.
	 */
	public String getPreviewPath(Context context) {
		return new File(getStorageDir(context), getLocalId() + "-preview.jpg").getAbsolutePath();
	}

	public Settings getSettings() {
		return settings;
	}

	public void setSettings(Settings settings) {
		this.settings = settings;
	}

	public void setOfferIdentifiers(String[] offerIdentifiers) {
		this.offerIdentifiers = offerIdentifiers;
	}

	public String[] getOfferIdentifiers() {
		return offerIdentifiers;
	}
}
