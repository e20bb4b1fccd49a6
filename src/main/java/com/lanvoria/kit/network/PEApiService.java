/*
 * Declares the HTTP endpoints as a Retrofit interface, each method binding an HTTP verb and path
 * to a request body or query and a reply type. Methods returning an rx Observable are run by
 * subscribing, while those returning Call are run through execute or enqueue. Response wrappers
 * give the caller the status and headers as well as the body. Each path begins with "/", so
 * Retrofit resolves it against the host root of the base URL.
 */
package com.lanvoria.kit.network;

import com.lanvoria.kit.internal.models.requests.DeviceRequest;
import com.lanvoria.kit.internal.models.requests.TransferSettingsRequest;
import com.lanvoria.kit.internal.models.requests.UserRequest;
import com.lanvoria.kit.internal.shooter.processing.ThresholdsBean;
import com.lanvoria.kit.models.Settings;
import com.lanvoria.kit.models.User;
import com.lanvoria.kit.network.models.PotRefundsRequest;
import com.lanvoria.kit.sdk.models.OffersResponse;
import com.lanvoria.kit.sdk.models.Pot;
import com.lanvoria.kit.sdk.models.PotRefundsResult;
import com.lanvoria.kit.sdk.models.TransferPaymentResult;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Developers specify here all the HTTP APIs that are needed for the app to function.
 */
public interface PEApiService {

    /**
     * Wrapped in Response so the caller can check the HTTP status and headers, not only the
     * decoded User.
     */
    @POST("/api/v2/users")
    Observable<Response<User>> authenticate(
            @Body UserRequest body
    );

    /**
     * POST with no body; the same holds for getPot below.
     */
    @POST("/api/kitv4/offers")
    Call<OffersResponse> getOffers();

    @POST("/api/kitv4/potv2")
    Call<Pot> getPot();

    @POST("/api/kitv4/pot_refunds")
    Call<PotRefundsResult> getPotRefunds(
            @Body PotRefundsRequest body
    );

    /**
     * Sends device_model and version as query parameters; Retrofit leaves out a parameter whose
     * value is null.
     */
    @GET("/api/v2/settings/shooter")
    Observable<ThresholdsBean> getShooterThresholds(@Query("device_model") String deviceModel, @Query("version") String version);

    @PUT("/api/v3/users/update_data")
    Observable<Void> updateUserData(
            @Body UserRequest body
    );

    @POST("/api/kitv4/forget_payment_informations")
    public Observable<Void> forgetPaymentInformation();


    /**
     * Overload of postTransferPayment picked by its body argument; it posts to the kitv4 transfer
     * path and returns a Call.
     */
    @POST("/api/kitv4/transfer")
    Call<TransferPaymentResult> postTransferPayment(
            @Body TransferSettingsRequest body
    );

    /**
     * The no-argument overload posts to a different path and returns an Observable of Response.
     */
    @POST("/api/v2/transfer_payments")
    Observable<Response<Void>> postTransferPayment();

    @POST("/api/v2/bank_accounts")
    Call<Void> postTransferSettings(
            @Body TransferSettingsRequest body
    );

    /**
     * The raw RequestBody is sent unchanged, with the content type it carries.
     */
    @POST("/api/v3/shooting_events")
    Observable<Void> postStoryboard(
            @Body RequestBody replacementCapture);

    @GET("/api/v2/users/settings")
    Observable<Settings> updateInternalSettings();

    @POST("/api/v2/devices")
    Observable<Void> registerDevice(
        @Body DeviceRequest request
    );

    /**
     * An arbitrary key/value map is sent as the event body.
     */
    @POST("/api/private/v2/events")
    Observable<Void> raiseEvent(
        @Body HashMap<String, Object> body
    );
}
