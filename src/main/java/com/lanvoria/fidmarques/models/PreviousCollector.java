package com.lanvoria.fidmarques.models;

import io.realm.RealmObject;

/**
 * Realm-persisted record; plain public fields with no accessor logic.
 */
public class PreviousCollector extends RealmObject {
    public String puzzleThumbnailImageUrl;
    public long rewardId;
    public boolean hasRewardBeenClaimed;
}
