/*
 * A single shared client sets up the HTTP and Retrofit stack for the kit, keeps session and
 * identity state in a Paper book, and exposes authentication, payment, pot, capture and
 * device-registration calls. Setup runs through init(PEKConfig), the initWith overloads that build
 * a config for it, or the @AfterInject hook that restores stored data. Each path ends in initAPI,
 * which builds Gson, the OkHttp interceptors and the service. A successful login saves the user
 * and then calls useAccessToken, which refreshes settings, may register the device and stores the
 * token. The request interceptor reads that token on every call to add the Authorization header.
 */
package com.lanvoria.kit.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.lanvoria.kit.internal.manager.OpenUDID_manager;
import com.lanvoria.kit.internal.manager.ReceiptManager;
import com.lanvoria.kit.internal.models.Receipt;
import com.lanvoria.kit.internal.models.ReceiptUploadModel;
import com.lanvoria.kit.internal.models.requests.DeviceRequest;
import com.lanvoria.kit.internal.models.requests.TransferSettingsRequest;
import com.lanvoria.kit.internal.models.requests.UserRequest;
import com.lanvoria.kit.internal.shooter.processing.ThresholdsBean;
import com.lanvoria.kit.internal.utils.CollectionUtils;
import com.lanvoria.kit.models.Capture;
import com.lanvoria.kit.models.LoggingData;
import com.lanvoria.kit.models.PEKConfig;
import com.lanvoria.kit.models.Settings;
import com.lanvoria.kit.models.User;
import com.lanvoria.kit.models.events.PushNotificationTokenRegisteredEvent;
import com.lanvoria.kit.network.PEApiService;
import com.lanvoria.kit.network.models.PotRefundsRequest;
import com.lanvoria.kit.network.models.SerializableWithRootName;
import com.lanvoria.kit.sdk.PEAPIClient;
import com.lanvoria.kit.sdk.LanvoRiaKit;
import com.lanvoria.kit.sdk.activity.CaptureReceiptActivity;
import com.lanvoria.kit.sdk.entity.BankDetails;
import com.lanvoria.kit.sdk.interfaces.PaymentInformation;
import com.lanvoria.kit.sdk.models.OffersResponse;
import com.lanvoria.kit.sdk.models.Pot;
import com.lanvoria.kit.sdk.models.PotRefundsResult;
import com.lanvoria.kit.sdk.models.TransferPaymentResult;

import io.paperdb.Book;
import io.paperdb.Paper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Singleton scope means every injection point shares this one instance, so the token, user and
 * settings fields below are process-wide state that all callers see.
 */
@EBean(scope = EBean.Scope.Singleton)
public class APIClient extends LanvoRiaKit implements PEAPIClient
{
	/**
	 * Set by init from the environment type, or from the config's base URL when no type is given.
	 * It is static and kept across instances; loadLocalData only fills it from storage while it is
	 * still null.
	 */
	@SuppressWarnings("HardCodedStringLiteral")
	public static       String BASE_URL;

	/**
	 * Rebuilt on every initAPI call and exposed through retrofit(); it stays null until the first
	 * initAPI.
	 */
	private static Retrofit  retrofit;
	/**
	 * Created lazily by getEventBus and shared by all capture-event subscribers.
	 */
	private static EventBus  eventBusInstance;
	private User               user;
	private Settings           settings;
	private boolean            loggingEnabled;
	private String             clientId;
	private String             clientSecret;
	private PEApiService       apiService;
	/**
	 * A null value means not authenticated, because isAuthenticated checks only for non-null.
	 */
	private String             accessToken;
	private LanvoRiaKit.EnvironmentType environmentType;
	private String                   userAgent;
	@RootContext Context     context;
	@Bean        ReceiptManager receiptManager;
	/**
	 * While true, useAccessToken skips registerDevice. It is set from the config and toggled by
	 * muteDeviceRegister and unmuteDeviceRegister.
	 */
	private boolean registerDeviceMuted;

	public APIClient() { }

	@Override public void init(@NonNull PEKConfig config)
	{
		// The environment type takes precedence, so a custom base URL from the config is used only
		// when no environment type is set.
		if (config.getEnvironmentType() != null)
			switch (config.getEnvironmentType())
			{
				case DEVELOPMENT:
					BASE_URL = "https://staging.api-host.example";
					break;
				case PRODUCTION:
					BASE_URL = "https://api-host.example";
					break;
			}
		else
			BASE_URL = config.getBaseUrl();

		environmentType = config.getEnvironmentType();
		clientId = config.getClientId();
		clientSecret = config.getClientSecret();
		loggingEnabled = config.isLoggingEnabled();
		registerDeviceMuted = config.isRegisterDeviceMuted();

		// Storing the whole config lets reinit replay init from storage in a later process.
		getPaper().write("lanvoRiaKit_client_id", clientId);
		getPaper().write("pek_config", config);
		initAPI();
	}

	/**
	 * Init with clientId and secret key. The environment type is Production.
	 * <p/>
	 * @param clientId     The clientId.
	 * @param clientSecret The secret key.
	 */
	public void initWith(@NonNull String clientId, @NonNull String clientSecret)
	{
		initWith(clientId, clientSecret, LanvoRiaKit.EnvironmentType.PRODUCTION);
	}

	/**
	 * Init with clientId, secret key and environment type.
	 * <p/>
	 * @param clientId        The clientId.
	 * @param clientSecret    The secret key.
	 * @param environmentType The environment type (Development / Production).
	 */
	public void initWith(@NonNull String clientId, @NonNull String clientSecret, LanvoRiaKit.EnvironmentType environmentType)
	{
		// Passes the current loggingEnabled field, so this overload keeps whatever logging setting
		// the instance already has, which is false on a fresh instance.
		initWith(clientId, clientSecret, environmentType, loggingEnabled);
	}

	/**
	 * Init with clientId, secret key, environment type and enable / disable logging.
	 * <p/>
	 * @param clientId        The clientId.
	 * @param clientSecret    The secret key.
	 * @param environmentType The environment type (Development / Production).
	 * @param loggingEnabled  True for enabling logging.
	 */
	public void initWith(@NonNull String clientId, @NonNull String clientSecret, LanvoRiaKit.EnvironmentType environmentType,
	                     boolean loggingEnabled)
	{
		PEKConfig config = PEKConfig
			.builder()
			.withClientId(clientId)
			.withClientSecret(clientSecret)
			.withEnvironmentType(environmentType)
			.withLoggingEnabled(loggingEnabled)
			.build();

		init(config);
		getPaper().write("lanvoRiaKit_client_id", clientId);
		initAPI();
	}

	/**
	 * Runs after context and receiptManager are injected. Paper must be initialised before any
	 * getPaper call, and OpenUDID is synced before the interceptor reads the UID header. The API
	 * is rebuilt only when a client id was restored, so a first launch waits for an explicit init.
	 */
	@AfterInject void init()
	{
		Paper.init(context);
		OpenUDID_manager.sync(context);
		loadLocalData();
		if (clientId != null)
		{
			initAPI();
		}
	}

	/**
	 * The stored host is read by the interceptor on each request, so a change takes effect without
	 * rebuilding the client. Passing null removes the redirect.
	 */
	@Override public void setCustomHost(String uri)
	{
		if (uri == null)
			getPaper().delete("lanvoRiaKit_custom_host");
		else
			getPaper().write("lanvoRiaKit_custom_host", uri);
	}

	/**
	 * Order matters here. BASE_URL must be non-null before Retrofit.Builder.baseUrl, and
	 * apiService must exist before useAccessToken, because that method calls
	 * updateInternalSettings and registerDevice through it.
	 */
	private void initAPI()
	{
		userAgent = getUserAgent();
		// Fields are mapped to lower-case names with underscores, so a field firstName is written
		// as first_name. The root-name factory unwraps envelope objects on read.
		Gson           gson               = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
		                                                     .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
		                                                     .registerTypeAdapterFactory(new SerializableWithRootNameTypeAdapterFactory())
		                                                     .addSerializationExclusionStrategy(new ExclusionStrategy()
		                                                     {
			                                                     @Override public boolean shouldSkipField(FieldAttributes f)
			                                                     {
				                                                     // Used only for serialization: a field is written
				                                                     // only if it carries @Expose with serialize true.
				                                                     // Deserialization reads every field, because this
				                                                     // strategy is not applied to reading.
				                                                     final Expose a = f.getAnnotation(Expose.class);
				                                                     return a == null || !a.serialize();
			                                                     }

			                                                     @Override public boolean shouldSkipClass(Class<?> clazz)
			                                                     {
				                                                     // No class is skipped wholesale; filtering is per
				                                                     // field only.
				                                                     return false;
			                                                     }
		                                                     }).create();
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
		// BODY logs the full headers and bodies of requests and responses, including the
		// Authorization header; NONE turns logging off.
		loggingInterceptor.setLevel(loggingEnabled ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

		// Restricts connections to TLS 1.2 with the listed cipher suites. Because this is the only
		// connection spec, OkHttp will not make plain-text http connections.
		ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
			.supportsTlsExtensions(true)
			.tlsVersions(TlsVersion.TLS_1_2)
			.cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
			              CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
			              CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
			              CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA, CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
			              CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
			              CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
			              CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA)
			.build();

		OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
			.connectionSpecs(Collections.singletonList(spec))
			.addInterceptor(chain ->
			                {
				                // Headers are rebuilt for each request. The user agent, however,
				                // is the value captured when initAPI last ran.
				                Request.Builder builder = chain.request().newBuilder()
				                                               .addHeader("Content-Type", "application/json")
				                                               .addHeader("Accept", "application/json")
				                                               .addHeader("X-Lanvoria-UID", OpenUDID_manager.getOpenUDID(null))
				                                               .addHeader("User-Agent", userAgent);

				                // The token is read at request time, so calls to useAccessToken
				                // affect later requests without rebuilding the client.
				                if (isAuthenticated()) builder.addHeader("Authorization", "OAuth2 " + getAccessToken());

				                // Redirect requests to the custom host, keeping the original scheme
				                if (getPaper().exist("lanvoRiaKit_custom_host"))
				                {
					                // HttpUrl.parse returns null for a string it cannot parse, so
					                // a bad stored value leaves the request unchanged. Only host
					                // and port are swapped; path, query and the request's own
					                // scheme are kept. For example, a stored host h with port 8080
					                // turns an https request to /v1/pot into https to
					                // h:8080/v1/pot. If the stored URL gives no port, the default
					                // port of its own scheme is used.
					                HttpUrl url = HttpUrl.parse(getPaper().<String>read("lanvoRiaKit_custom_host"));
					                if (url != null)
					                {
						                String  host = url.host();
						                int     port = url.port();
						                String  scheme = chain.request().url().scheme();
						                builder.url(chain.request().url().newBuilder().host(host).port(port).scheme(scheme).build());
					                }
				                }

				                Response response = chain.proceed(builder.build());
				                return response;
			                }).addInterceptor(loggingInterceptor);

		// Falls back to the production host when neither init nor storage supplied a base URL.
		if(BASE_URL == null) {
			BASE_URL = "https://api-host.example";
		}
		
		// Persisted so that loadLocalData can restore it when BASE_URL is still null on a later
		// launch.
		getPaper().write("lanvoRiaKit_base_url", BASE_URL);
		retrofit = new Retrofit.Builder()
			.baseUrl(BASE_URL)
			.addConverterFactory(GsonConverterFactory.create(gson))
			.addCallAdapterFactory(new RxThreadCallAdapater(Schedulers.io(), AndroidSchedulers.mainThread()))
			.client(httpClient.build()).build();
		apiService = retrofit.create(PEApiService.class);
		// A saved user's token is preferred over the stored token. Either path triggers the
		// useAccessToken side effects: a settings refresh, possible device registration and
		// persistence.
		if (user != null)
			useAccessToken(user.accessToken);
		else if (accessToken != null) useAccessToken(accessToken);

		// Pending receipt uploads resume only once the service and token are in place.
		receiptManager.startProcessingPendingRequests(context);
	}

	/**
	 * Restores cached state from the Paper book. Keys that were never written leave the matching
	 * fields null. The client id read uses the current value as its default, so an in-memory id
	 * survives an empty store.
	 */
	public void loadLocalData()
	{
		user = getPaper().read("lanvoRiaKit_user");
		settings = getPaper().read("lanvoRiaKit_settings");
		accessToken = getPaper().read("lanvoRiaKit_access_token");
		if(BASE_URL == null) {
			BASE_URL = getPaper().read("lanvoRiaKit_base_url");
		}
		clientId = getPaper().read("lanvoRiaKit_client_id", clientId);
	}

	public boolean isLoggingEnabled()
	{
		return loggingEnabled;
	}

	@Override public String getAccessToken()
	{
		return accessToken;
	}

	@Override public void raiseEvent(String event)
	{
		raiseEvent(event, null);
	}

	/**
	 * Mutates the caller's map by adding "event" and "environment" keys. If the package lookup
	 * fails, the version stays "Unknown".
	 */
	@Override public void raiseEvent(String event, HashMap<String, Object> metadata)
	{
		if(metadata == null) metadata = new HashMap<>();
		metadata.put("event", event);

		String versionName = "Unknown";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		HashMap<String, Object> environment = new HashMap<>();
		environment.put("Client identifier", this.clientId);
		environment.put("Production", environmentType == LanvoRiaKit.EnvironmentType.PRODUCTION);
		environment.put("SDK Version", this.getVersion());
		environment.put("Host app", context.getApplicationContext().getPackageName());
		environment.put("Host app version", versionName);
		environment.put("Device model", Build.MODEL);
		environment.put("Android version", Build.VERSION.RELEASE);
		metadata.put("environment", environment);

		// Fire-and-forget: both the result and any error are dropped. apiService must already
		// exist, so initAPI has to have run.
		apiService.raiseEvent(metadata).subscribe(r-> {}, e -> {});
	}

	@Override public void setHostAppVersion(String version) {
		getPaper().write("lanvoRiaKit_host_app_version", version);
	}

	public String getHostAppVersion() {
		// Returns an empty string when no host app version was ever set.
		return getPaper().read("lanvoRiaKit_host_app_version", "");
	}

	/* --- exposed methods --- */

	@Override public void getOffers(retrofit2.Callback<OffersResponse> _callback)
	{
		// Enqueued Retrofit callbacks are delivered on the main thread on Android.
		apiService.getOffers().enqueue(_callback);
	}
	public void getCouponUsages() {
		throw new RuntimeException("Not implemented");
	}

	@Override public void getPot(retrofit2.Callback<Pot> _callback)
	{
		apiService.getPot().enqueue(_callback);
	}

	@Override public void getPotRefunds(long potId, retrofit2.Callback<PotRefundsResult> _callback)
	{
		apiService.getPotRefunds(new PotRefundsRequest(potId)).enqueue(_callback);
	}

	@Override public void updatePaymentInformation(PaymentInformation paymentInformation, Callback<Void> callback) {
		// onResponse also fires for non-2xx replies, so the locally cached user name is updated
		// whenever the server answers. Only transport failures skip that update.
		apiService.postTransferSettings(new TransferSettingsRequest(paymentInformation, true)).enqueue(new Callback<Void>() {
			@Override public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
				updateUserInformations(paymentInformation.firstName, paymentInformation.lastName);
				if(callback != null) {
					callback.onResponse(call, response);
				}
			}

			@Override public void onFailure(Call<Void> call, Throwable t) {
				if(callback!= null) {
					callback.onFailure(call, t);
				}
			}
		});
	}

	@Override public Observable<Void> forgetPaymentInformation() {
		return apiService.forgetPaymentInformation();
	}

	/**
	 * The raw response is mapped to a body-less Response. Success becomes Response.success(null),
	 * while an error keeps its HTTP code and error body, so callers must check isSuccessful rather
	 * than rely on onError.
	 */
	@Override public Observable<retrofit2.Response> postTransferPayment()
	{
		checkInit();
		Observable<retrofit2.Response> observable = (Observable) apiService.postTransferPayment();
		return Observable.create((subscriber) -> {
			observable.subscribe(v -> {
				retrofit2.Response resp = (retrofit2.Response) v;
				if(resp.isSuccessful()) {
					subscriber.onNext(retrofit2.Response.success((Void) null));
				} else {
					subscriber.onNext(retrofit2.Response.error(resp.code(), resp.errorBody()));
				}
			}, e -> {
				subscriber.onError(e);
			}, () -> {
				subscriber.onCompleted();
			});
		});
	}

	@Override public void postTransferPayment(boolean useCachedPaymentInfo, Callback<TransferPaymentResult> _callback)
	{
		// Sends no payment information and passes the flag on as saveSettings.
		postTransferPayment(null, useCachedPaymentInfo, _callback);
	}

	@Override public void postTransferPayment(PaymentInformation paymentInformation, boolean saveSettings, Callback<TransferPaymentResult> _callback)
	{
		checkInit();
		apiService.postTransferPayment(new TransferSettingsRequest(paymentInformation, saveSettings)).enqueue(_callback);
	}

	/**
	 * Validation happens locally through BankDetails; no request is made.
	 */
	public boolean validateIBAN(String _iban)
	{
		BankDetails bd = new BankDetails(_iban);
		return bd.isValid();
	}

	/**
	 * Checks only that a client id is known, not that apiService was built.
	 */
	private void checkInit()
	{
		if (clientId == null)
			throw new RuntimeException("PEAPIClient#init() must be called before using the LanvoRiaKit.");
	}

	/* --- user auth stuff --- */

	@Override public Observable<retrofit2.Response> authorizeWithEmail(@NonNull String email, @NonNull String password)
	{
		checkInit();
		// A null identifier makes this an email and password login.
		return authorizeWithIdentifier(null, email, password);
	}

	public Observable<retrofit2.Response> authorizeWithIdentifier(@NonNull String identifier, @NonNull String email)
	{
		checkInit();
		return authorizeWithIdentifier(identifier, email, null);
	}

	public Observable<retrofit2.Response> authorizeWithIdentifier(@NonNull String identifier, @NonNull String email, String password)
	{
		checkInit();
				
		// Each login request carries the configured clientId.
		Observable<retrofit2.Response> observable = (Observable) apiService.authenticate(new UserRequest(identifier, email, password, clientId));
		
		return Observable.create((subscriber) -> {
			observable.subscribe(v -> {
				retrofit2.Response resp = (retrofit2.Response) v;
				if(resp.isSuccessful()) {
					// The user and settings are saved before the token is applied, so the settings
					// refresh triggered by useAccessToken overwrites the values from the login
					// response. Subscribers receive only a body-less success and can read the user
					// from getUser.
					saveUser((User)resp.body());
					useAccessToken(((User)resp.body()).accessToken);
					subscriber.onNext(retrofit2.Response.success((Void) null));
				} else {
					subscriber.onNext(retrofit2.Response.error(resp.code(), resp.errorBody()));
				}
			}, e -> {
				subscriber.onError(e);
			}, () -> {
				subscriber.onCompleted();
			});
		});
	}

	/**
	 * Sets only the in-memory token. Unlike useAccessToken it persists nothing and triggers no
	 * settings refresh or device registration.
	 */
	public void setAccessToken(String accessToken)
	{
		this.accessToken = accessToken;
	}

	/**
	 * A non-null token requires a client id (checkInit throws otherwise), refreshes settings,
	 * registers the device unless muted, and persists the token. A null token removes the
	 * persisted one.
	 */
	@Override public void useAccessToken(String accessToken)
	{
		this.accessToken = accessToken;

		if (accessToken != null)
		{
			checkInit();
			updateInternalSettings();
			if (!registerDeviceMuted) registerDevice();
			getPaper().write("lanvoRiaKit_access_token", accessToken);
		}
		else
			getPaper().delete("lanvoRiaKit_access_token");
	}

	@Override public Observable<Void> updateUserData(String firstName, String lastName)
	{
		// Only the server is updated here; the cached user is changed by updateUserInformations.
		return apiService.updateUserData(new UserRequest(firstName, lastName));
	}

	/* --- capture related stuff --- */

	@Override public void muteDeviceRegister() {
		registerDeviceMuted = true;
	}

	@Override public void unmuteDeviceRegister() {
		registerDeviceMuted = false;
	}

	/**
	 * Optional values are added as extras only when set, and a zero id counts as absent. EANs are
	 * joined with commas, so ["a","b"] becomes "a,b". Without a request code the activity starts
	 * without expecting a result.
	 */
	@Override public void startCapture(Capture capture)
	{
		checkInit();
		Intent intent = new Intent(capture.getActivity(), CaptureReceiptActivity.class);

		if (capture.getEans() != null)
			intent.putExtra("extra_barcodes", TextUtils.join(",", capture.getEans()));
		if (capture.getStewardId() != 0)
			intent.putExtra("extra_steward_id", capture.getStewardId());
		if (capture.getRewardIds() != null)
			intent.putExtra("reward_ids", capture.getRewardIds());
		if(capture.getOfferIdentifiers() != null) 
			intent.putExtra("offers_identifiers", capture.getOfferIdentifiers().toArray(new String[0]));
		if (capture.getReceiptIdToReplace() != 0)
			intent.putExtra("receipt_id_to_replace", capture.getReceiptIdToReplace());
		if (capture.getDeclaredType() != null)
			intent.putExtra("extra_declared_type", capture.getDeclaredType());

		if (capture.getRequestCode() != null)
			capture.getActivity().startActivityForResult(intent, capture.getRequestCode());
		else
			capture.getActivity().startActivity(intent);
	}

	@Override public void startCapture(@NonNull Context context)
	{
		checkInit();
		context.startActivity(new Intent(context, CaptureReceiptActivity.class));
	}

	@Override public void startCaptureProvidingEans(@NonNull Context context, @NonNull List<String> possibleEans)
	{
		checkInit();
		Intent intent = new Intent(context, CaptureReceiptActivity.class);
		intent.putExtra("extra_barcodes", TextUtils.join(",", possibleEans));

		context.startActivity(intent);
	}

	/**
	 * Always launches for a result with the given request code.
	 */
	@Override public void startCapture(@NonNull Activity activity, String rewardIds, long receiptIdToReplace, int requestCode)
	{
		Intent intent = new Intent(activity, CaptureReceiptActivity.class);
		if (rewardIds != null)
			intent.putExtra("reward_ids", rewardIds);
		if (receiptIdToReplace != 0)
			intent.putExtra("receipt_id_to_replace", receiptIdToReplace);

		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Subscribers receive events posted on the kit's own EventBus, such as
	 * PushNotificationTokenRegisteredEvent.
	 */
	@Override public void registerForCaptureEvents(Object subscriber)
	{
		getEventBus().register(subscriber);
	}

	@Override public void unregisterForCaptureEvents(Object subscriber)
	{
		getEventBus().unregister(subscriber);
	}

	public Observable<ThresholdsBean> getShooterThresholds(String org, String name)
	{
		return apiService.getShooterThresholds(org, name);
	}

	public void postStoryboard(String storyboard)
	{
		// The storyboard string is sent as a raw JSON body; the reply and any errors are ignored.
		RequestBody body =  RequestBody.create(MediaType.parse("application/json"), storyboard);
		apiService.postStoryboard(body).subscribe(v-> {}, e -> {});
	}

	/* --- end capture stuff --- */

	@Override public boolean isAuthenticated()
	{
		//TODO: check validity of the access if the user has one.
		return this.accessToken != null;
	}

	/**
	 * Does nothing when no user is cached. Otherwise it persists the renamed user.
	 */
	@Override public void updateUserInformations(String firstName, String lastName) {
		if(user != null) {
			user.firstName = firstName;
			user.lastName = lastName;
			getPaper().write("lanvoRiaKit_user", user);
		}
	}

	/**
	 * The user must be non-null. Its embedded settings become the current settings and are stored
	 * under their own key.
	 */
	private void saveUser(User user)
	{
		this.user = user;
		this.settings = user.settings;
		getPaper().write("lanvoRiaKit_user", user);
		updateSettings(this.settings);
	}

	final void updateSettings(Settings settings)
	{
		this.settings = settings;
		getPaper().write("lanvoRiaKit_settings", settings);
	}

	/**
	 * Removes the token, then destroys the whole book. That also clears the client id, config,
	 * base URL, custom host and device registration markers, so a later reinit finds no config.
	 * In-memory clientId and BASE_URL are left as they were.
	 */
	@Override public void disconnect()
	{
		useAccessToken(null);
		getPaper().destroy();
		user = null;
		settings = null;
	}

	/**
	 * Runs on a background thread 3000 ms after the call. Together with the error handler below,
	 * this retries every three seconds until the request succeeds or the device is offline.
	 */
	@Background(delay = 3000)
	public void updateInternalSettingsDelayed() {
		updateInternalSettings();
	}

	@Override public void updateInternalSettings()
	{
		apiService.updateInternalSettings()
		          .subscribe(
			          this::updateSettings,
			          e -> {
				          // When offline, no retry is scheduled and the settings stay as they are.
				          if (isConnected())
					          this.updateInternalSettingsDelayed();
			          }
		          );
	}

	/**
	 * Registers at most once per UDID. The last UDID is stored only on success, so a failed
	 * attempt is retried on the next useAccessToken.
	 */
	private void registerDevice()
	{
		String lastDeviceUUID = getPaper().read("lanvoRiaKit_last_device_uuid", null);
		String udid = getUDID();
		if (isAuthenticated() && udid != null && !udid.equals(lastDeviceUUID))
			apiService
				.registerDevice(new DeviceRequest(udid, Build.MODEL))
				.subscribe(
					v -> getPaper().write("lanvoRiaKit_last_device_uuid", udid),
					e -> e.printStackTrace()
				);
	}

	@Override public void registerPushNotificationToken(String token)
	{
		String lastDeviceToken = getPaper().read("lanvoRiaKit_last_device_token", null);
		String lastAccessToken = getPaper().read("lanvoRiaKit_last_access_token", null);
		String udid = getUDID();
		// Re-registers when either the push token or the access token differs from the last
		// successful registration. For example, the same push token after a fresh login is sent
		// again. accessToken is non-null here because isAuthenticated was checked first.
		if (isAuthenticated() && token != null && (!token.equals(lastDeviceToken) || !accessToken.equals(lastAccessToken)))
			apiService
				.registerDevice(new DeviceRequest(udid, Build.MODEL, token))
				.subscribe(
					v -> {
						getPaper().write("lanvoRiaKit_last_device_token", token);
						getPaper().write("lanvoRiaKit_last_access_token", accessToken);
						getEventBus().post(new PushNotificationTokenRegisteredEvent());
					},
					e -> e.printStackTrace()
				);
	}

	/* --- properties --- */

	@Override public LoggingData getLoggingData()
	{
		LoggingData loggingData = new LoggingData();
		loggingData.uploadingReceiptsCount = receiptManager.getPendingRequestsCount(context);
		return loggingData;
	}

	@Override public List<Receipt> getUncreatedReceipts()
	{
		// Keeps only upload models whose receipt id equals "" and wraps each one in a Receipt.
		List<ReceiptUploadModel> receipts = CollectionUtils.filter(receiptManager.getReceiptsToUpload(), r -> r.getReceiptId().equals(""));

		List<Receipt> results = new ArrayList<>();
		for (ReceiptUploadModel receipt : receipts)
			results.add(new Receipt(receipt));

		return results;
	}

	/* --- misc --- */

	@Override public String getUDID()
	{
		return getUDID(null);
	}

	private String getUDID(OpenUDID_manager.OpenUDIDListener listener)
	{
		return OpenUDID_manager.getOpenUDID(listener);
	}

	/**
	 * Returns null until initAPI has run at least once.
	 */
	public static Retrofit retrofit()
	{
		return retrofit;
	}

	/**
	 * True once initAPI has built the service, whichever init path was used.
	 */
	public boolean isInitialized()
	{
		return apiService != null;
	}

	/**
	 * Reloads cached state, then replays init with the stored config, which rebuilds the API.
	 * Without a stored config only the local data is reloaded.
	 */
	public void reinit() {
		loadLocalData();
		if(getPaper().exist("pek_config")) {
			init(getPaper().read("pek_config"));
		}
	}

	/**
	 * Lazily creates a private EventBus rather than the default one, so only subscribers
	 * registered through this class receive its posts. The check is repeated inside the lock so
	 * two threads cannot create two buses.
	 */
	public static EventBus getEventBus()
	{
		if (eventBusInstance == null)
		{
			synchronized (EventBus.class)
			{
				if (eventBusInstance == null)
				{
					eventBusInstance = new EventBus();
				}
			}
		}
		return eventBusInstance;
	}

	/**
	 * Reloads from storage when nothing is cached. After disconnect it still returns null, because
	 * the book has been destroyed.
	 */
	@Override public User getUser() {
		if(user == null) {
			loadLocalData();
		}
		return user;
	}

	@Override public Settings getSettings() {
		if(settings == null) {
			loadLocalData();
		}
		return settings;
	}

	/**
	 * Every key of the kit lives in this one named book, which is why disconnect can wipe them all
	 * with a single destroy.
	 */
	public Book getPaper()
	{
		return Paper.book("lanvoRiaKit");
	}

	/**
	 * Builds "label/version/android/release" in lower case, using "(unknown)" when the package
	 * lookup fails. NFD normalisation followed by removal of combining marks strips accents, so a
	 * label "Café" with version "2.1" on Android 9 gives "cafe/2.1/android/9".
	 */
	@Override public String getUserAgent()
	{
		ApplicationInfo ai;
		PackageManager  pm = context.getApplicationContext().getPackageManager();
		String versionName = "(unknown)";

		try
		{
			ai = pm.getApplicationInfo(context.getPackageName(), 0);
			versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName.toLowerCase(Locale.US);
		}
		catch (PackageManager.NameNotFoundException ignored)
		{
			ai = null;
		}

		return (Normalizer.normalize(
			(ai != null ? pm.getApplicationLabel(ai) : "(unknown)").toString().toLowerCase(Locale.US) + "/" + versionName
				+ "/android/" + Build.VERSION.RELEASE,
			Normalizer.Form.NFD
		)).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
	}

	/**
	 * Writes are left unchanged. On read, an object holding the type's root name as an
	 * object-valued key is unwrapped, so {"user":{"id":1}} with root name "user" becomes {"id":1}.
	 * Any other shape is passed through as is.
	 */
	public class SerializableWithRootNameTypeAdapterFactory extends CustomizedTypeAdapterFactory<SerializableWithRootName>
	{
		public SerializableWithRootNameTypeAdapterFactory()
		{
			super(SerializableWithRootName.class);
		}

		@Override protected void beforeWrite(SerializableWithRootName value, JsonElement jsonElement, String rootName) {}

		@Override
		protected JsonElement afterRead(final JsonElement jsonElement, String rootName)
		{
			if (jsonElement.isJsonObject())
			{
				JsonObject jsonObject = jsonElement.getAsJsonObject();
				if (jsonObject.has(rootName) && jsonObject.get(rootName).isJsonObject()) return jsonObject.get(rootName);
			}
			return jsonElement;
		}
	}

	abstract public class CustomizedTypeAdapterFactory<C> implements TypeAdapterFactory
	{

		protected final Class<C> customizedClass;

		public CustomizedTypeAdapterFactory(Class<C> customizedClass)
		{
			this.customizedClass = customizedClass;
		}

		/**
		 * For matching types, a throwaway instance is made with the no-arg constructor to ask for
		 * its root name. If that fails, the error is printed and rootName stays null. Returning
		 * null for other types lets Gson try the next factory.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public final <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type)
		{
			String rootName = null;
			if (customizedClass.isAssignableFrom(type.getRawType()))
			{
				try
				{
					rootName = ((SerializableWithRootName) type.getRawType().newInstance()).rootName();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			return customizedClass.isAssignableFrom(type.getRawType()) ? (TypeAdapter<T>) customizeMyClassAdapter(gson, (TypeToken<C>) type, rootName)
			                                                           : null;
		}

		private TypeAdapter<C> customizeMyClassAdapter(Gson gson, TypeToken<C> type, final String _rootName)
		{
			// getDelegateAdapter skips this factory, so the delegate does the plain conversion
			// without recursing back into this wrapper.
			final TypeAdapter<C>           delegate       = gson.getDelegateAdapter(this, type);
			final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
			return new TypeAdapter<C>()
			{
				public void write(JsonWriter out, C value) throws IOException
				{
					// Serializes to a tree first so that beforeWrite can change it before it is
					// written out.
					JsonElement tree = delegate.toJsonTree(value);
					beforeWrite(value, tree, _rootName);
					elementAdapter.write(out, tree);
				}

				public C read(JsonReader in) throws IOException
				{
					// Reads the whole JSON value as a tree, unwraps it, then lets the delegate
					// bind the result.
					JsonElement tree = elementAdapter.read(in);
					JsonElement xtree = afterRead(tree, _rootName);
					return delegate.fromJsonTree(xtree);
				}
			};
		}

		protected abstract void beforeWrite(C source, JsonElement jsonElement, String rootName);

		protected abstract JsonElement afterRead(JsonElement jsonElement, String rootName);
	}

	/**
	 * Wraps Retrofit's RxJava adapter so every Observable-returning service method subscribes on
	 * subscribeScheduler and delivers on observerScheduler. Methods returning Call get null here,
	 * so another adapter handles them.
	 */
	@SuppressWarnings("Convert2Diamond")
	public class RxThreadCallAdapater extends CallAdapter.Factory
	{
		RxJavaCallAdapterFactory rxFactory = RxJavaCallAdapterFactory.create();
		private Scheduler subscribeScheduler;
		private Scheduler observerScheduler;

		public RxThreadCallAdapater(Scheduler subscribeScheduler, Scheduler observerScheduler)
		{
			this.subscribeScheduler = subscribeScheduler;
			this.observerScheduler = observerScheduler;
		}

		@SuppressWarnings("unchecked")
		@Override public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit)
		{
			CallAdapter<Observable<?>> adapter = (CallAdapter<Observable<?>>) rxFactory.get(returnType, annotations, retrofit);
			return adapter == null ? null : new ThreadCallAdapter(adapter);
		}


		final class ThreadCallAdapter implements CallAdapter<Observable<?>>
		{
			CallAdapter<Observable<?>> delegateAdapter;

			ThreadCallAdapter(CallAdapter<Observable<?>> rxAdapter)
			{
				this.delegateAdapter = rxAdapter;
			}

			@Override public Type responseType()
			{
				return delegateAdapter.responseType();
			}

			@SuppressWarnings("RedundantCast") @Override public <R> Observable<?> adapt(Call<R> call)
			{
				// Scheduler choice is applied per call, when the service method returns its
				// Observable.
				return delegateAdapter.adapt(call).subscribeOn(subscribeScheduler).observeOn(observerScheduler);
			}
		}
	}

	/**
	 * True when the active network is connected or connecting. Used to decide whether a failed
	 * settings refresh is retried.
	 */
	private boolean isConnected()
	{
		final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo         networkInfo         = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}

	/**
	 * The fixed SDK version string reported in raiseEvent's environment data.
	 */
	@Override public String getVersion()
	{
		return "4.14";
	}

	public void loadUser() {}
}
