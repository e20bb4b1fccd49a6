/*
 * Contract for the client API, grouping a few setup calls ahead of the regular ones. Results come
 * back in three styles: asynchronous Retrofit Callback parameters, RxJava Observables (several
 * carrying a raw Response or Void), and plain synchronous returns such as settings, tokens, the
 * user and the device id. Capture can be started directly with explicit arguments or from a
 * Capture built through ICaptureBuild. The same client also carries session state (access token,
 * authentication check) and toggles such as muting device registration.
 */
package com.lanvoria.kit.sdk;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvoria.kit.internal.models.Receipt;
import com.lanvoria.kit.models.Capture;
import com.lanvoria.kit.models.LoggingData;
import com.lanvoria.kit.models.PEKConfig;
import com.lanvoria.kit.models.Settings;
import com.lanvoria.kit.models.User;
import com.lanvoria.kit.sdk.interfaces.PaymentInformation;
import com.lanvoria.kit.sdk.models.OffersResponse;
import com.lanvoria.kit.sdk.models.Pot;
import com.lanvoria.kit.sdk.models.PotRefundsResult;
import com.lanvoria.kit.sdk.models.TransferPaymentResult;

import java.util.HashMap;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;

public interface PEAPIClient {

    // Special calls

    void init(@NonNull PEKConfig config);

    void updateInternalSettings();

    String getVersion();

    LoggingData getLoggingData();

    // Calls

    void postTransferPayment(PaymentInformation paymentInformation, boolean previewsOnly, Callback<TransferPaymentResult> callback);

    /**
     * Overload without a PaymentInformation argument that still reports through a Callback; the
     * no-argument postTransferPayment further down returns an Observable of the Response instead.
     */
    void postTransferPayment(boolean previewsOnly, Callback<TransferPaymentResult> callback);

    void getOffers(Callback<OffersResponse> callback);

    void getPot(Callback<Pot> callback);

    void getPotRefunds(long transferPaymentId, Callback<PotRefundsResult> callback);

    /**
     * CaptureReceiptActivity treats a null result as no settings loaded: it then starts the
     * shooter in single shoot and turns preview upload off.
     */
    @Nullable
    Settings getSettings();

    String getAccessToken();

    void updatePaymentInformation(PaymentInformation paymentInformation, Callback<Void> callback);

    Observable<Void> updateUserData(String email, String gender);

    Observable<Response> postTransferPayment();

    void disconnect();

    void useAccessToken(@Nullable String token);

    Observable<Response> authorizeWithEmail(@NonNull String email, String phonenumber);

    boolean isAuthenticated();

    void startCaptureProvidingEans(@NonNull Context context, @NonNull List<String> eans);

    /**
     * declaredType, receiptIdToReplace and requestCode match the values ICaptureBuild sets;
     * startCapture(Capture) takes that builder's result instead.
     */
    void startCapture(@NonNull Activity context, String declaredType, long receiptIdToReplace, int requestCode);

    void startCapture(@NonNull Context context);

    void startCapture(Capture config);

    void registerForCaptureEvents(@NonNull Object listener);

    void unregisterForCaptureEvents(@NonNull Object listener);

    List<Receipt> getUncreatedReceipts();

    void setCustomHost(String customHost);

    void setHostAppVersion(String hostAppVersion);

    String getUDID();

    User getUser();

    void registerPushNotificationToken(String pushNotificationToken);

    String getUserAgent();

    void updateUserInformations(String firstname, String lastname);

    Observable<Void> forgetPaymentInformation();

    void muteDeviceRegister();

    void unmuteDeviceRegister();

    void raiseEvent(String event);

    void raiseEvent(String event, HashMap<String, Object> params);
}
