/*
 * Receipt upload client built on Retrofit and OkHttp. After injection, init builds a Gson with
 * underscore field names, an OkHttp client that adds JSON, device-id and user-agent headers to
 * each call, and a Retrofit service bound to APIClient's base URL. The public methods then wrap
 * the PEReceiptApiService calls and attach an OAuth2 Authorization header taken from the upload
 * model. init must run before any call, because apiService stays null until it does.
 */
package com.lanvoria.kit.internal.service;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvoria.kit.internal.APIClient;
import com.lanvoria.kit.internal.manager.OpenUDID_manager;
import com.lanvoria.kit.internal.models.Receipt;
import com.lanvoria.kit.internal.models.ReceiptUploadModel;
import com.lanvoria.kit.internal.models.requests.NotifiySubpictureUploadedRequest;

import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@EBean(scope = EBean.Scope.Singleton)
class PEReceiptApiClient {
    @RootContext
    Context context;

    @Bean
    APIClient apiClient;

    private PEReceiptApiService apiService;
    private static Retrofit retrofit;
    private static String BASE_URL;

    /**
     * Runs after injection, so apiClient is already set. It writes the static retrofit and
     * BASE_URL, which every instance shares.
     */
    @AfterInject
    void init() {
        BASE_URL = APIClient.BASE_URL;
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();

        // Add JSON, device id and user agent headers to every request; log bodies when enabled
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Logging is decided once, here; a later change to apiClient's logging flag does not
        // affect this client.
        logging.setLevel(this.apiClient.isLoggingEnabled() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .addInterceptor((chain) -> {
                    // The lambda runs per request, so the device id and user agent are read fresh
                    // on each call.
                    Request original = chain.request();
                    Request request = original.newBuilder()
                            .addHeader("Content-Type", "application/json")
                            .addHeader("Accept", "application/json")
                            .addHeader("X-Lanvoria-UID", OpenUDID_manager.getOpenUDID(null))
                            .addHeader("User-Agent", apiClient.getUserAgent())
                            .build();
                    return chain.proceed(request);
                }).addInterceptor(logging);

        // Falls back to the fixed URL when APIClient has no base URL configured.
        if (BASE_URL == null) {
            BASE_URL = "https://production-api.example";
        }

        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClientBuilder.build())
                .build();

        apiService = retrofit.create(PEReceiptApiService.class);
    }

    /**
     * The body is a prebuilt JSON string, so it bypasses the Gson converter and its naming policy.
     */
    public Call<Receipt> postReceipt(final ReceiptUploadModel receiptUploadModel) {
        RequestBody bodyPicture = RequestBody.create(MediaType.parse("application/json"), receiptUploadModel.toJSONForRemote(context));
        return this.apiService.postReceipt(bodyPicture, getAuthHeader(receiptUploadModel.getUserAccessToken()));
    }

    /**
     * The same subpicture id fills both the URL path and the request body.
     */
    public Call<Void> notifiySubpictureUploaded(final ReceiptUploadModel receiptUploadModel, final String receiptSubpictureId) {
        return this.apiService.notifiySubpictureUploaded(receiptSubpictureId, new NotifiySubpictureUploadedRequest(receiptUploadModel.getReceiptId(), receiptSubpictureId), getAuthHeader(receiptUploadModel.getUserAccessToken()));
    }

    /**
     * Example: token "abc" gives "OAuth2 abc"; a null token gives "OAuth2 null". Locale.US keeps
     * the formatting independent of the device locale.
     */
    String getAuthHeader(String authorizationToken) {
        return String.format(Locale.US, "OAuth2 %s", authorizationToken);
    }

    /**
     * Returns a raw Call; the caller must read the server response itself.
     */
    public Call getTimeOffsetFromServer() {
        return this.apiService.getTimeOffsetFromServer();
    }
}
