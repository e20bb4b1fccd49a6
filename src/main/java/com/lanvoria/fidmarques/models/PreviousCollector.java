/*
 * Persists one Realm record tying a reward id to a puzzle thumbnail URL and a flag saying whether
 * that reward was claimed. Each of the three public fields has a realmGet$/realmSet$ pair that
 * reads or writes it directly, with no checks.
 */
package com.lanvoria.fidmarques.models;

import io.realm.RealmObject;

public class PreviousCollector extends RealmObject {
    public String puzzleThumbnailImageUrl;
    public long rewardId;
    public boolean hasRewardBeenClaimed;

    public boolean realmGet$hasRewardBeenClaimed() {
        return this.hasRewardBeenClaimed;
    }

    public String realmGet$puzzleThumbnailImageUrl() {
        return this.puzzleThumbnailImageUrl;
    }

    public long realmGet$rewardId() {
        return this.rewardId;
    }

    public void realmSet$hasRewardBeenClaimed(boolean hasRewardBeenClaimed) {
        this.hasRewardBeenClaimed = hasRewardBeenClaimed;
    }

    public void realmSet$puzzleThumbnailImageUrl(String puzzleThumbnailImageUrl) {
        this.puzzleThumbnailImageUrl = puzzleThumbnailImageUrl;
    }

    public void realmSet$rewardId(long rewardId) {
        this.rewardId = rewardId;
    }
}
