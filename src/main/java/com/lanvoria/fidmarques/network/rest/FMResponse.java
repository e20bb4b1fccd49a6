/*
 * Wraps a Retrofit Response into a success flag, HTTP status code, payload and error text. Both
 * constructors copy the flag and code from the response and fill errorMessage from ErrorUtils. The
 * second constructor takes its status from a Home response but stores a separately supplied value
 * as the data.
 */
package com.lanvoria.fidmarques.network.rest;

import com.lanvoria.fidmarques.models.Home;
import com.lanvoria.fidmarques.network.models.APIError;
import com.lanvoria.fidmarques.utils.ErrorUtils;

import retrofit2.Response;

public class FMResponse<T> {
    T data;
    boolean successful;
    String errorMessage;
    private final int statuCode;


    public FMResponse(Response<T> response) {
        this.successful = response.isSuccessful();
        this.statuCode = response.code();
        // Retrofit's body() is null for non-2xx responses, so with this constructor data is null
        // whenever successful is false.
        this.data = response.body();

        // Parsing runs on every response, and errorMessage stays null whenever ErrorUtils returns
        // null.
        APIError error = ErrorUtils.parseError(response);
        if (error != null) {
            this.errorMessage = error.getErrors();
        }
    }

    /**
     * The Home response supplies only the status and error details; t becomes the data, whatever
     * the Home body held.
     */
    public FMResponse(Response<Home> response, T t) {
        this.successful = response.isSuccessful();
        this.statuCode = response.code();
        this.data = t;

        APIError error = ErrorUtils.parseError(response);
        if (error != null) {
            this.errorMessage = error.getErrors();
        }
    }

    public boolean isSuccessful() {
        return successful;
    }

    public int getStatuCode() {
        return statuCode;
    }

    public T getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
