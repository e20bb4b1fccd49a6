/*
 * Holds the advertising ids Gson reads from the "android" key; postProcess swaps a null list for
 * an empty one, so ids is non-null afterwards.
 */
package com.lanvoria.fidmarques.models;

import com.google.gson.annotations.SerializedName;
import com.lanvoria.fidmarques.network.rest.PostProcessable;

import java.util.ArrayList;
import java.util.List;

/**
 * Advertising Ids Pojo
 */
public class AdvertisingIds implements PostProcessable {

    @SerializedName("android")
    public List<String> ids;

    @Override
    public void postProcess() {
        if (ids == null) {
            ids = new ArrayList<>();
        }
    }
}
