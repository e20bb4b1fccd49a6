package com.lanvoria.fidmarques.utils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.lanvoria.fidmarques.network.models.APIError;
import com.lanvoria.fidmarques.network.models.APIFMError;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Reads the JSON error body of a Retrofit response. Null when the response has no error body or
 * the body is not such JSON. The body can be read once only.
 */
public class ErrorUtils {

    private static final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    /** {"errors": "...", "status": 422, "error": "..."} */
    public static APIError parseError(Response<?> response) {
        return parse(response, APIError.class);
    }

    /** {"status": "...", "error_details": {"user_message": "..."}} */
    public static APIFMError parseFMError(Response<?> response) {
        return parse(response, APIFMError.class);
    }

    private static <E> E parse(Response<?> response, Class<E> type) {
        ResponseBody body = response.errorBody();
        if (body == null) return null;
        try {
            return gson.fromJson(body.charStream(), type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
