/*
 * Wraps a single text value that is stored under the value key in JSON and as one string in an
 * Android Parcel. This lets a message action be built from or written to JSON and also passed
 * through Android Parcels.
 */
package com.lanvoria.fidmarques.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageAction extends Entity implements Parcelable {

    private String text;

    public MessageAction(JSONObject object, boolean buildFirstLevel) {
        super(object, buildFirstLevel);
    }

    public MessageAction(String json, boolean buildFirstLevel) {
        super(json, buildFirstLevel);
    }

    @Override
    public void fromJSONObject(JSONObject object, boolean buildFirstLevel) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        // A missing value key gives an empty string.
        text = object.optString("value");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("value", text);

        return json;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
     * newArray only creates an array of the requested size.
     */
    public static final Creator<MessageAction> CREATOR = new Creator<MessageAction>() {
        @Override
        public MessageAction createFromParcel(Parcel parcel) {
            return new MessageAction(parcel);
        }

        @Override
        public MessageAction[] newArray(int size) {
            return new MessageAction[size];
        }
    };

    /**
     * Only text is written, so only text survives a parcel round trip. If more fields are added,
     * the private Parcel constructor must read them in the same order they are written here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    private MessageAction(Parcel parcel) {
        text = parcel.readString();
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
