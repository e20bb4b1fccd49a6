/*
 * Retrofit endpoints for uploading receipts, marking subpictures uploaded and fetching server
 * time.
 */
package com.lanvoria.kit.internal.service;

import com.lanvoria.kit.internal.models.Receipt;
import com.lanvoria.kit.internal.models.requests.NotifiySubpictureUploadedRequest;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The paths start with "/", so Retrofit resolves them from the host root and ignores any path in
 * the base URL.
 */
interface PEReceiptApiService {

    @POST("/api/v2/receipts")
    Call<Receipt> postReceipt(@Body RequestBody body, @Header("Authorization") String authorization);

    @PUT("/api/v2/receipt_subpictures/{uuid}")
    Call<Void> notifiySubpictureUploaded(@Path("uuid") String uuid, @Body NotifiySubpictureUploadedRequest body, @Header("Authorization") String authorization);

    @GET("/api/private/v2")
    Call<ResponseBody> getTimeOffsetFromServer();
}
