/*
 * Wraps the Retrofit interface FMApiService for the rest of the app. init builds a Gson set to
 * snake_case names and root-key unwrapping, an OkHttp client whose interceptor adds the app
 * headers and the current token to every request, and the service on top of them; apiService stays
 * null until init has run. Most public methods forward to one service call and either return its
 * Observable or subscribe themselves and only handle the result in callbacks. Sign-in, sign-up and
 * account registration pass successful users to connectUser, which stores the token that the
 * interceptor reads next, and disconnect clears that state again.
 */
package com.lanvoria.fidmarques.network.rest;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.lanvoria.fidmarques.BuildConfig;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.ActivationCode;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Claim;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.CollectorReward;
import com.lanvoria.fidmarques.models.CompositionsSwitch;
import com.lanvoria.fidmarques.models.FeedbackForm;
import com.lanvoria.fidmarques.models.Form;
import com.lanvoria.fidmarques.models.Highlight;
import com.lanvoria.fidmarques.models.Home;
import com.lanvoria.fidmarques.models.LanvoriaPot;
import com.lanvoria.fidmarques.models.LoyaltyPreference;
import com.lanvoria.fidmarques.models.LoyaltyProgramPreference;
import com.lanvoria.fidmarques.models.MessageThread;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.models.Purchase;
import com.lanvoria.fidmarques.models.PuzzlePiece;
import com.lanvoria.fidmarques.models.Receipt;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.models.SerializableWithRootName;
import com.lanvoria.fidmarques.models.SubscriptionSession;
import com.lanvoria.fidmarques.models.User;
import com.lanvoria.fidmarques.models.WaitingReceipt;
import com.lanvoria.fidmarques.models.WhatNowButton;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.network.UserManager;
import com.lanvoria.fidmarques.network.models.AdvertisingRequest;
import com.lanvoria.fidmarques.network.models.ApiCallbackResponse;
import com.lanvoria.fidmarques.network.models.CardRenewalRequest;
import com.lanvoria.fidmarques.network.models.CardRenewalResponse;
import com.lanvoria.fidmarques.network.models.CheckPasswordResponse;
import com.lanvoria.fidmarques.network.models.ChooseCollectorRewardRequest;
import com.lanvoria.fidmarques.network.models.FeedbackFormRequest;
import com.lanvoria.fidmarques.network.models.FeedbackFormResponse;
import com.lanvoria.fidmarques.network.models.FeedbackRequest;
import com.lanvoria.fidmarques.network.models.Highlights;
import com.lanvoria.fidmarques.network.models.LastVersion;
import com.lanvoria.fidmarques.network.models.MessageRequest;
import com.lanvoria.fidmarques.network.models.MissingLineRequest;
import com.lanvoria.fidmarques.network.models.PointsRequest;
import com.lanvoria.fidmarques.network.models.ProgramsRequest;
import com.lanvoria.fidmarques.network.models.RewardRequest;
import com.lanvoria.fidmarques.network.models.RewardsRequest;
import com.lanvoria.fidmarques.network.models.UserDataRequest;
import com.lanvoria.fidmarques.network.models.UserRequest;
import com.lanvoria.fidmarques.network.models.ValidateCodeResult;
import com.lanvoria.fidmarques.network.models.ValidationResult;
import com.lanvoria.kit.internal.APIClient;
import com.lanvoria.kit.internal.manager.OpenUDID_manager;
import com.lanvoria.kit.internal.utils.PLog;
import com.lanvoria.kit.sdk.LanvoRiaKit;
import com.lanvoria.kit.sdk.PEAPIClient;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * The app's REST client: every call of FMApiService goes through here, on the base URL of the
 * apiClient preference, with the access token of the kit (or the god mode one).
 */
@EBean(scope = EBean.Scope.Singleton)
public class FidMarquesApiClient {

    /**
     * The kit client id from the build configuration, sent with the user requests, the password
     * reset checks and getPrograms.
     */
    static final String CLIENT_ID = BuildConfig.KIT_CLIENT_ID;
    /**
     * Column count sent with every getPrograms call.
     */
    static final int COLUMNS_FOR_DISPLAY = 3;
    private static final String TAG = "FidMarquesApiClient";

    @Pref Preferences_ prefs;
    @Bean UserManager userManager;
    @Bean Stats stats;
    @Bean DataClient dataClient;
    @RootContext Context context;

    /**
     * When non-null, getAccessToken uses it instead of the kit's token for every request;
     * disconnect sets it back to null.
     */
    public String godModeAccessToken;
    /**
     * Set only in init; every method that calls the server goes through it.
     */
    FMApiService apiService;
    /**
     * The kit client: its token is the default for requests, and init casts it to APIClient for
     * its call adapter.
     */
    PEAPIClient peapiClient;
    /**
     * Device id from OpenUDID_manager, set from getOpenUDID's result and again by the callback
     * passed to it; while it is null, requests carry no X-Lanvoria-UID header.
     */
    String uuid;
    String userAgent;

    /**
     * Runs once after injection. The base URL is read from the apiClient preference only here, so
     * a later change of that preference does not move the service; userAgent, uuid and the token
     * are instead read by the interceptor at each request.
     */
    @AfterInject
    void init() {
        peapiClient = LanvoRiaKit.getInstance(context);
        OpenUDID_manager.sync(context);
        uuid = OpenUDID_manager.getOpenUDID(FidMarquesApiClient$$Lambda$1.lambdaFactory$(this));
        // Read once; the interceptor sends it with every request.
        userAgent = peapiClient.getUserAgent();
        // The Z in the date pattern expects a numeric offset such as +0200, and
        // LOWER_CASE_WITH_UNDERSCORES maps a field like imageUrl to the key image_url.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapterFactory(new RootNameTypeAdapterFactory()).create();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(FidMarquesApiClient$$Lambda$2.lambdaFactory$(this)).build();
        // Retrofit asks converter factories in order, so NullOnEmptyConverterFactory sees each
        // response body first and hands non-empty ones to the Gson converter added after it. The
        // call adapter is given the io and main-thread schedulers.
        apiService = new Retrofit.Builder().baseUrl(prefs.apiClient().get())
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(((APIClient) peapiClient).new RxThreadCallAdapater(Schedulers.io(), AndroidSchedulers.mainThread()))
                .client(client).build().create(FMApiService.class);
    }

    static void _lambda$init$0(FidMarquesApiClient client, String udid) {
        client.uuid = udid;
    }

    /** Adds the app headers; the user's (or god mode) token replaces any Authorization the call set. */
    static okhttp3.Response _lambda$init$1(FidMarquesApiClient client, Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("User-Agent", client.userAgent);
        if (client.uuid != null) builder.header("X-Lanvoria-UID", client.uuid);
        String token = client.getAccessToken();
        // The token is read at each request, so one stored by connectUser, or a god mode token,
        // applies from the next call on without rebuilding the client; with no token, no
        // Authorization header is added.
        if (token != null) builder.header("Authorization", "OAuth2 " + token);
        return chain.proceed(builder.build());
    }

    /**
     * The god mode token wins whenever it is non-null; otherwise the kit's current token is
     * returned as it is.
     */
    String getAccessToken() {
        return godModeAccessToken != null ? godModeAccessToken : peapiClient.getAccessToken();
    }

    public boolean isConnected() {
        // getActiveNetworkInfo returns null when there is no active network, which reads as not
        // connected; a network that is still connecting counts as connected.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    // ---- account ----

    public Observable<FMResponse<User>> signIn(String email, String password) {
        // doOnNext runs before map, so connectUser has stored the new token before the caller
        // receives the FMResponse; an unsuccessful response passes through without touching the
        // session.
        return apiService.signIn(new UserRequest(email, password, CLIENT_ID))
                .doOnNext(FidMarquesApiClient$$Lambda$36.lambdaFactory$(this))
                .map(FidMarquesApiClient$$Lambda$37.lambdaFactory$());
    }

    static void _lambda$signIn$23(FidMarquesApiClient client, Response response) {
        // Here the body is the User itself, whereas the body of signUp is a Home that holds it.
        if (response.isSuccessful()) client.connectUser((User) response.body());
    }

    public Observable<FMResponse<Home>> signUp(String email, String password, String loyaltyProgramIds) {
        // The referral, attribution and activation codes kept in prefs are sent when set and as
        // null otherwise, together with the kit version.
        return apiService.signUp(new UserRequest(email, password, CLIENT_ID, prefs.referralId().getOr(null),
                prefs.attributionCode().getOr(null), prefs.activationCode().getOr(null), loyaltyProgramIds, peapiClient.getVersion()))
                .doOnNext(FidMarquesApiClient$$Lambda$38.lambdaFactory$(this))
                .map(FidMarquesApiClient$$Lambda$39.lambdaFactory$());
    }

    static void _lambda$signUp$24(FidMarquesApiClient client, Response response) {
        if (response.isSuccessful()) client.connectUser(((Home) response.body()).realmGet$user());
    }

    static Object _lambda$signUp$25(Response response) {
        // Keeps the raw response next to its body, so callers can read the status; the body is
        // null for an unsuccessful response.
        return new FMResponse<>((Response<Home>) response, (Home) response.body());
    }

    /** Gives an email and password to the current (anonymous) account: 200 created, 250 existing account. */
    public Observable<FMResponse<Home>> registerAccount(String email, String password) {
        // Here map runs before doOnNext, so the side effect sees the FMResponse and its data
        // rather than the raw Response.
        return apiService.registerAccount(email, password)
                .map(FidMarquesApiClient$$Lambda$40.lambdaFactory$())
                .doOnNext(FidMarquesApiClient$$Lambda$41.lambdaFactory$(this, email));
    }

    static void _lambda$registerAccount$26(FidMarquesApiClient client, String email, FMResponse response) {
        if (!response.isSuccessful()) return;
        // The email is stored and the account marked not anonymous on any successful response,
        // even one whose Home has no user; in that case connectUser is skipped.
        client.prefs.edit().userEmail().put(email).isAnonymous().put(false).apply();
        Home home = (Home) response.getData();
        if (home != null && home.realmGet$user() != null) client.connectUser(home.realmGet$user());
    }

    /** The access tokens that the Lanvoria apps of this device keep in their accounts. */
    public Observable<List<Object>> getExistingTokens() {
        return Observable.create(ExistingTokensOnSubscribe.lambdaFactory$(this));
    }

    /**
     * Each account of the app's account type becomes a map of its client_token, access_token and
     * package user data, with null for any entry the account lacks; with no accounts the list is
     * empty. Exactly one list is emitted, then the stream completes.
     */
    static void _lambda$getExistingTokens$27(FidMarquesApiClient client, Subscriber subscriber) {
        AccountManager manager = AccountManager.get(client.context);
        List<Object> tokens = new ArrayList<>();
        for (Account account : manager.getAccountsByType(client.context.getString(R.string.auth_account_type))) {
            Map<String, String> token = new HashMap<>();
            for (String key : new String[]{"client_token", "access_token", "package"})
                token.put(key, manager.getUserData(account, key));
            tokens.add(token);
        }
        subscriber.onNext(tokens);
        subscriber.onCompleted();
    }

    /** Signs up with the tokens of the device's other Lanvoria accounts instead of an email. */
    public Observable<FMResponse<Home>> silentSignUpFromExistingAccount() {
        // All collected tokens go in a single sign-up request, which is sent even when the list is
        // empty.
        return getExistingTokens()
                .flatMap(tokens -> apiService.signUp(new UserRequest(CLIENT_ID, tokens, peapiClient.getVersion())))
                .doOnNext(SilentSignUpFromExistingAccountAction.lambdaFactory$(this))
                .map(FidMarquesApiClient$$Lambda$42.lambdaFactory$());
    }

    static void _lambda$silentSignUpFromExistingAccount$28(FidMarquesApiClient client, Response response) {
        if (!response.isSuccessful()) return;
        User user = ((Home) response.body()).realmGet$user();
        // isAnonymous is stored as the inverse of the server's isIdentified flag, before the user
        // is connected.
        client.prefs.edit().isAnonymous().put(!user.isIdentified).apply();
        client.connectUser(user);
    }

    /** Makes the user's token the one of every request, and keeps the user in the account manager. */
    void connectUser(User user) {
        // The token is kept in prefs and handed to the kit, whose token getAccessToken returns
        // unless a god mode token is set.
        prefs.edit().accessToken().put(user.getAccessToken()).apply();
        peapiClient.useAccessToken(user.getAccessToken());
        userManager.updateUser(user);
        // A user with a null or empty email is still stored but is not added to the account
        // manager.
        if (!TextUtils.isEmpty(user.getEmail()))
            userManager.addAccountToManager(new Account(user.getEmail(), context.getString(R.string.auth_account_type)), user, false);
    }

    public void disconnect() {
        disconnect(true);
    }

    /** logout false: the server no longer knows the token, so it is only forgotten here. */
    public void disconnect(boolean logout) {
        String token = getAccessToken();
        // The logout call carries the token read above as an explicit Authorization header, and
        // the clearing below does not wait for it. The interceptor overwrites that header only if
        // getAccessToken is non-null when the request runs, so the explicit value goes out
        // whenever no token is found by then.
        if (logout && token != null)
            apiService.logout("OAuth2 " + token).subscribe(LogoutAction.lambdaFactory$(), LogoutErrorAction.lambdaFactory$());
        if (!TextUtils.isEmpty(prefs.userEmail().get())) userManager.removeAccount();
        dataClient.clear();
        // With the god mode override cleared as well, getAccessToken falls back to the kit from
        // now on.
        godModeAccessToken = null;
        prefs.edit().accessToken().remove().apply();
        peapiClient.disconnect();
    }

    static void _lambda$logout$29(Void v) {
        // Only logged; disconnect does not wait for the logout result and clears local state at
        // once.
        PLog.d(TAG, "logged out");
    }

    public Observable<CheckPasswordResponse> checkPasswordReset(String email) {
        return apiService.checkPasswordReset(email, CLIENT_ID);
    }

    public Observable<FMResponse<Void>> resetPassword(String email) {
        return apiService.resetPassword(new UserRequest(email, CLIENT_ID)).map(FidMarquesApiClient$$Lambda$42.lambdaFactory$());
    }

    public Observable<Void> resetPasswordContactAssistance(String email) {
        return apiService.resetPasswordContactAssistance(email, CLIENT_ID);
    }

    // ---- home, programs, preferences ----

    public Observable<Home> getHome() {
        // Every home fetched refreshes the stored user and checks its advertising id before the
        // caller gets it.
        return apiService.getHome().doOnNext(FidMarquesApiClient$$Lambda$12.lambdaFactory$(this));
    }

    static void _lambda$getHome$7(FidMarquesApiClient client, Home home) {
        User user = home.realmGet$user();
        // A home without a user skips both updates.
        if (user == null) return;
        client.userManager.updateUser(user);
        client.updateAdvertisingIdentifier(user);
    }

    public Observable<List<Program>> getPrograms(boolean silent) {
        return apiService.getPrograms(silent, COLUMNS_FOR_DISPLAY, CLIENT_ID);
    }

    public Observable<List<Program>> getProgramsWithComposition(String compositionIds) {
        return apiService.getProgramsWithComposition(compositionIds);
    }

    public Observable<CompositionsSwitch> getCompositionsToSwitch(String compositionIds) {
        return apiService.getCompositionsToSwitch(compositionIds);
    }

    public Observable<List<LoyaltyProgramPreference>> getLoyaltyPreferences() {
        return apiService.getLoyaltyPreferences().map(FidMarquesApiClient$$Lambda$14.lambdaFactory$());
    }

    public Observable<Void> updateLoyaltyPreferences(List<LoyaltyPreference> preferences) {
        return apiService.updateLoyaltyPreferences(new ProgramsRequest(preferences));
    }

    public Observable<Void> postFlavorSubscribe(List<LoyaltyPreference> preferences) {
        return apiService.postFlavorSubscribe(new ProgramsRequest(preferences));
    }

    public Observable<Void> subscribeToProgramWithFlavorId(long flavorId) {
        return apiService.subscribeToProgramWithFlavorId(flavorId);
    }

    public Observable<Void> postSubscriptionToProgram(Program program) {
        return apiService.postSubscriptionToPrograms(String.valueOf(program.getId()));
    }

    public Observable<Void> postBatchSubscriptionsToPrograms(List<Long> programIds, List<Long> ignoredProgramIds, List<LoyaltyPreference> preferences) {
        // The program ids to join, the ids to ignore and the preferences travel in one request
        // body.
        return apiService.postBatchSubscriptionsToPrograms(new ProgramsRequest(programIds, ignoredProgramIds, preferences));
    }

    public void postSubscriptionSession(SubscriptionSession subscriptionSession) {
        // Nothing is returned to the caller: errors only print a stack trace, and the session is
        // not sent again.
        apiService.postSubscriptionSession(subscriptionSession).subscribe(Actions.empty(), StackTraceErrorAction.lambdaFactory$());
    }

    public Observable<Void> optOutCard(Card card) {
        // The card is opted out by its loyalty program id, not by its own id.
        return apiService.optOutCard(String.valueOf(card.getLoyaltyProgramId()));
    }

    public Observable<CardRenewalResponse> updateCardRenewal(long loyaltyProgramId, boolean accepted) {
        // The renewal answer, accepted or not, goes in one request for that program.
        return apiService.updateCardRenewal(new CardRenewalRequest(loyaltyProgramId, accepted));
    }

    public void deleteProgram(Program program) {
        // The result is handled only by the callbacks here; the caller is not told about it.
        apiService.deleteProgram(program.getId()).subscribe(DeleteProgramAction.lambdaFactory$(), DeleteProgramErrorAction.lambdaFactory$());
    }

    static void _lambda$deleteProgram$5(Void v) {
        PLog.d(TAG, "program deleted");
    }

    public void discoverProgram(long programId) {
        apiService.discoverProgram(programId).subscribe(FidMarquesApiClient$$Lambda$10.lambdaFactory$(), FidMarquesApiClient$$Lambda$11.lambdaFactory$());
    }

    static void _lambda$discoverProgram$6(Void v) {
        PLog.d(TAG, "program discovered");
    }

    // ---- rewards, offers, collectors ----

    public Observable<Void> askReward(Reward reward) {
        // The request then carries no form.
        return askReward(reward, null);
    }

    public Observable<Void> askReward(Reward reward, Form form) {
        return apiService.askReward(new RewardRequest(String.valueOf(reward.getId()), form));
    }

    public Observable<Void> askRewards(ArrayList<Reward> rewards, long receiptId) {
        return apiService.askRewards(new RewardsRequest(rewards, receiptId));
    }

    public Observable<Void> convertLoyaltyFidz(ArrayList<Reward> rewards) {
        // Only ids are sent: each reward is mapped to one long, in list order.
        return apiService.convertLoyaltyFidz(Stream.of(rewards).mapToLong(FidMarquesApiClient$$Lambda$13.lambdaFactory$()).toArray());
    }

    public void markRewardAsTargeted(Reward reward) {
        apiService.markRewardAsTargeted(reward.getId()).subscribe(FidMarquesApiClient$$Lambda$15.lambdaFactory$(), FidMarquesApiClient$$Lambda$16.lambdaFactory$());
    }

    static void _lambda$markRewardAsTargeted$8(Void v) {
        PLog.d(TAG, "reward targeted");
    }

    public Observable<Form> getFormForContext(String formContext, long rewardId) {
        // The form is looked up by its context name together with the reward id.
        return apiService.getFormForContext(formContext, rewardId);
    }

    public Observable<Void> postSpecialOfferAcceptation(Reward specialOffer) {
        // Acceptance sends only the offer's id; rejection below does the same on its own endpoint.
        return apiService.postSpecialOfferAcceptation(specialOffer.getId());
    }

    public Observable<Void> postSpecialOfferRejection(Reward specialOffer) {
        return apiService.postSpecialOfferRejection(specialOffer.getId());
    }

    public Observable<Collector> postJokerUseForPiece(Collector collector, PuzzlePiece piece) {
        // The returned collector replaces the cached one before the caller receives it.
        return apiService.postJokerUseForPiece(collector.getId(), piece.getId())
                .doOnNext(FidMarquesApiClient$$Lambda$3.lambdaFactory$(this));
    }

    static void _lambda$postJokerUseForPiece$2(FidMarquesApiClient client, Collector collector) {
        client.dataClient.updateCachedCollector(collector);
    }

    public Observable<CollectorRewardSelectionResponse> postCollectorRewardSelection(Collector collector, CollectorReward reward) {
        // Only the chosen reward's id goes in the request body.
        return apiService.postCollectorRewardSelection(collector.getId(), new ChooseCollectorRewardRequest(reward.id));
    }

    // ---- pot ----

    public Observable<LanvoriaPot> getPot() {
        return apiService.getPot();
    }

    public Observable<LanvoriaPot> getPotRefundsForTransferId(long transferPaymentId) {
        return apiService.getPotRefundsForTransferId(transferPaymentId);
    }

    // ---- receipts ----

    public Observable<Response<Receipt>> getReceipt(long receiptId) {
        // The raw Response is returned, so the caller can check the status as well as the receipt.
        return apiService.getReceipt(receiptId);
    }

    public Observable<WaitingReceipt> getWaitingReceipt(long receiptId) {
        return apiService.getWaitingReceipt(receiptId);
    }

    public Observable<List<WaitingReceipt>> getWaitingReceipts() {
        return apiService.getWaitingReceipts();
    }

    public Observable<Receipt> getTutorialReceipt() {
        return apiService.getTutorialReceipt();
    }

    public Observable<FMResponse<Void>> cancelReceipt(long receiptId) {
        // The response is wrapped in an FMResponse, so the caller can check whether the cancel
        // succeeded.
        return apiService.cancelReceipt(receiptId).map(FidMarquesApiClient$$Lambda$26.lambdaFactory$());
    }

    public Observable<Void> contestReceipt(long receiptId, String message, String version) {
        return apiService.contestReceipt(receiptId, new MessageRequest(message, version));
    }

    public void validateFakeReceipt() {
        apiService.validateFakeReceipt().subscribe(FidMarquesApiClient$$Lambda$23.lambdaFactory$(), FidMarquesApiClient$$Lambda$24.lambdaFactory$());
    }

    static void _lambda$validateFakeReceipt$14(Void v) {
        PLog.d(TAG, "tutorial receipt validated");
    }

    public Observable<ValidationResult> validateReceipt(long receiptId) {
        // The cache takes the validation result before the caller sees it.
        return apiService.validateReceipt(receiptId).doOnNext(FidMarquesApiClient$$Lambda$25.lambdaFactory$(this));
    }

    static void _lambda$validateReceipt$15(FidMarquesApiClient client, ValidationResult result) {
        client.dataClient.updateCacheWithValidationResult(result);
    }

    public Observable<Claim> claimMissingLine(long receiptId, String ean) {
        return apiService.claimMissingLine(new MissingLineRequest(receiptId, ean));
    }

    public Observable<List<Purchase>> claimPoints(Purchase purchase, String ean) {
        return apiService.claimPoints(new PointsRequest(purchase.getId(), ean));
    }

    /** The claim joins the user to the program: the Home that holds its new card is cached before the purchases are handed on. */
    public Observable<List<Purchase>> claimTrustingCard(Purchase purchase) {
        // The purchase's getIsProbablyEligibleToProgram() must not be null, since its program id
        // is read here. The value emitted is the claim's purchase list, not the home, and a
        // failing getHome fails the whole call even though the claim has already succeeded.
        return apiService.claimTrustingCard(new TrustingCardRequest(purchase.getId(), purchase.getIsProbablyEligibleToProgram().getLoyaltyProgramId()))
                .flatMap(purchases -> getHome().doOnNext(home -> dataClient.saveInCache(Home.class, home, true)).map(home -> purchases));
    }

    public Observable<Void> markClaimProductPictureAsUploaded(Claim claim) {
        return apiService.markClaimProductPictureAsUploaded(claim.getId(), claim.getPhotoUrl());
    }

    // ---- messages, highlights, feedback ----

    public Observable<List<MessageThread>> getNotifications() {
        return apiService.getNotifications();
    }

    public Observable<List<MessageThread>> getNotifications(int offset, int limit) {
        // offset and limit page through the threads; the overload with no arguments asks without
        // them.
        return apiService.getNotifications(offset, limit);
    }

    public Observable<MessageThread> getThread(long threadId) {
        return apiService.getThread(threadId);
    }

    public void markMessagesFromThreadAsRead(MessageThread thread) {
        // All message ids of the thread are marked in a single request.
        apiService.markMessagesFromThreadAsRead(thread.getMessagesIds())
                .subscribe(FidMarquesApiClient$$Lambda$17.lambdaFactory$(), FidMarquesApiClient$$Lambda$18.lambdaFactory$());
    }

    static void _lambda$markMessagesFromThreadAsRead$9(Void v) {
        PLog.d(TAG, "thread marked as read");
    }

    static void _lambda$markMessagesFromThreadAsRead$10(Throwable t) {
        PLog.e(TAG, "markMessagesFromThreadAsRead failed", t);
    }

    public void markMessageAsTreated(long messageId) {
        // Fire and forget, like the read marks below: the caller gets no result.
        apiService.markMessageAsTreated(messageId).subscribe(FidMarquesApiClient$$Lambda$19.lambdaFactory$(), FidMarquesApiClient$$Lambda$20.lambdaFactory$());
    }

    static void _lambda$markMessageAsTreated$11(Void v) {
        PLog.d(TAG, "message marked as treated");
    }

    static void _lambda$markMessageAsTreated$12(Throwable t) {
        PLog.e(TAG, "markMessageAsTreated failed", t);
    }

    public void markMessageAsRead(long messageId) {
        apiService.markMessageAsRead(messageId).subscribe(FidMarquesApiClient$$Lambda$21.lambdaFactory$(), FidMarquesApiClient$$Lambda$22.lambdaFactory$());
    }

    static void _lambda$markMessageAsRead$13(Void v) {
        PLog.d(TAG, "message marked as read");
    }

    public void markPushMessageAsReceived(Long pushId) {
        // Uses the same endpoint as markPushMessageAsOpened, with the device uuid; only the status
        // string, received or opened, tells the two apart.
        apiService.updatePushMessage(pushId, uuid, "received").subscribe(FidMarquesApiClient$$Lambda$4.lambdaFactory$(), StackTraceErrorAction.lambdaFactory$());
    }

    static void _lambda$markPushMessageAsReceived$3(Void v) {
        PLog.d(TAG, "push message marked as received");
    }

    public void markPushMessageAsOpened(Long pushId) {
        apiService.updatePushMessage(pushId, uuid, "opened")
                .subscribe(MarkPushMessageAsOpenedAction.lambdaFactory$(), MarkPushMessageAsOpenedErrorAction.lambdaFactory$());
    }

    static void _lambda$markPushMessageAsOpened$4(Void v) {
        PLog.d(TAG, "push message marked as opened");
    }

    public Observable<List<Highlight>> getHighlights() {
        // The Highlights wrapper is dropped, so callers get its list directly.
        return apiService.getHighlights().map(FidMarquesApiClient$$Lambda$33.lambdaFactory$());
    }

    static Object _lambda$getHighlights$20(Highlights highlights) {
        return highlights.highlights;
    }

    public void deleteHighlight(Highlight highlight) {
        // The highlight is deleted on the server only; nothing is returned to the caller.
        apiService.deleteHighlight(highlight.getId()).subscribe(FidMarquesApiClient$$Lambda$27.lambdaFactory$(), FidMarquesApiClient$$Lambda$28.lambdaFactory$());
    }

    static void _lambda$deleteHighlight$16(Void v) {
        PLog.d(TAG, "highlight deleted");
    }

    public void notifyHighlightButtonClick(Highlight highlight, WhatNowButton button) {
        apiService.notifyHighlightButtonClick(highlight.getId(), button.getStringType(), button.getPosition())
                .subscribe(FidMarquesApiClient$$Lambda$29.lambdaFactory$(), FidMarquesApiClient$$Lambda$30.lambdaFactory$());
    }

    static void _lambda$notifyHighlightButtonClick$17(Void v) {
        PLog.d(TAG, "highlight button click sent");
    }

    static void _lambda$notifyHighlightButtonClick$18(Throwable t) {
        PLog.e(TAG, "notifyHighlightButtonClick failed", t);
    }

    public void notifyHighlightDisplayed(Highlight highlight) {
        apiService.notifyHighlightDisplayed(highlight.getId()).subscribe(FidMarquesApiClient$$Lambda$31.lambdaFactory$(), FidMarquesApiClient$$Lambda$32.lambdaFactory$());
    }

    static void _lambda$notifyHighlightDisplayed$19(Void v) {
        PLog.d(TAG, "highlight display sent");
    }

    public Observable<FeedbackForm> getFeedbackForm(long feedbackFormId) {
        return apiService.getFeedbackForm(feedbackFormId);
    }

    public void notifyFeedbackDisplayed(long feedbackFormId) {
        // Only the form id is sent, and the outcome is handled by the callbacks here.
        apiService.notifyFeedbackDisplayed(feedbackFormId).subscribe(FidMarquesApiClient$$Lambda$34.lambdaFactory$(), FidMarquesApiClient$$Lambda$35.lambdaFactory$());
    }

    static void _lambda$notifyFeedbackDisplayed$21(Void v) {
        PLog.d(TAG, "feedback form display sent");
    }

    static void _lambda$notifyFeedbackDisplayed$22(Throwable t) {
        PLog.e(TAG, "notifyFeedbackDisplayed failed", t);
    }

    public Observable<FeedbackFormResponse> postFeedbackForm(FeedbackForm form, String comments) {
        // The form's id goes alongside a body built from the form and the comments.
        return apiService.postFeedbackForm(form.id, new FeedbackFormRequest(form, comments));
    }

    public Observable<Void> sendFeedback(String message, String email, String title, String tags, Integer receiptId) {
        // The app's version name goes with each feedback, or null if the package info lookup
        // fails.
        return apiService.sendFeedback(new FeedbackRequest(message, email, title, tags, receiptId, versionName()));
    }

    String versionName() {
        try {
            // Looks up this app's own package; the exception only arises if it cannot be found,
            // and then null is returned.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // ---- misc ----

    public Observable<LastVersion> getLastVersion() {
        return apiService.getLastVersion();
    }

    public Observable<List<ActivationCode>> getActivationCodes() {
        return apiService.getActivationCodes();
    }

    public Observable<ValidateCodeResult> validateCode(String code) {
        return apiService.validateCode(code);
    }

    public Observable<ApiCallbackResponse> sendBranchApiCallback(String path, JSONObject params, String method) {
        // Any method other than GET, in any letter case, is posted.
        if ("GET".equalsIgnoreCase(method)) return apiService.getApiCallback(path);
        // params is parsed again from its string form into a Gson JsonObject, so it must be a
        // non-null JSON object.
        return apiService.postApiCallback(path, new JsonParser().parse(params.toString()).getAsJsonObject());
    }

    public Observable<Void> userBrandSelfieImagePosted(String uuid, String imageUrl) {
        // The uuid argument, not this client's device uuid field, goes in the body together with
        // the current access token.
        return apiService.userBrandSelfieImagePosted(new BrandSelfieRequest(uuid, imageUrl, getAccessToken()));
    }

    public void sendLastLocation(double latitude, double longitude) {
        // Fire and forget: the outcome of sending the location is handled only by the callbacks
        // here.
        apiService.sendUserData(new UserDataRequest(latitude, longitude))
                .subscribe(SendLastLocationAction.lambdaFactory$(), SendLastLocationFailureAction.lambdaFactory$());
    }

    static void _lambda$sendLastLocation$30(Void v) {
        PLog.d(TAG, "last location sent");
    }

    static void _lambda$sendLastLocation$31(Throwable t) {
        PLog.e(TAG, "sendLastLocation failed", t);
    }

    /** Sends the device's advertising id when tracking is allowed, revokes it when it is limited. */
    @Background
    void updateAdvertisingIdentifier(User user) {
        ContentResolver resolver = context.getContentResolver();
        String advertisingId = Settings.Secure.getString(resolver, "advertising_id");
        // With no advertising id in secure settings, or no list of the user's ids, nothing is
        // stored or sent.
        if (advertisingId == null || user.advertisingIds == null) return;
        // A missing limit_ad_tracking setting reads as 0, which counts as tracked.
        boolean tracked = Settings.Secure.getInt(resolver, "limit_ad_tracking", 0) == 0;
        boolean known = user.getAdvertisingIds().contains(advertisingId);
        // Both prefs are saved on every run that gets this far, before any request.
        prefs.edit().wantToBeTracked().put(tracked).lastAPID().put(advertisingId).apply();
        // Tracked and not yet known sends the id; limited and known revokes it; tracked and known,
        // or limited and unknown, leave the server as it is.
        if (tracked && !known) sendAdvertisingId(advertisingId);
        else if (!tracked && known) revokeAdvertisingId(advertisingId);
    }

    @UiThread
    void sendAdvertisingId(String advertisingId) {
        apiService.sendAdvertisingId(new AdvertisingRequest(advertisingId, uuid))
                .subscribe(SendAdvertisingIdAction.lambdaFactory$(), SendAdvertisingIdErrorAction.lambdaFactory$());
    }

    static void _lambda$sendAdvertisingId$32(Void v) {
        PLog.d(TAG, "advertising id sent");
    }

    @UiThread
    void revokeAdvertisingId(String advertisingId) {
        // Revoking sends the same pair as sendAdvertisingId, the advertising id and the device
        // uuid.
        apiService.revokeAdvertisingId(new AdvertisingRequest(advertisingId, uuid))
                .subscribe(RevokeAdvertisingIdAction.lambdaFactory$(), RevokeAdvertisingIdErrorAction.lambdaFactory$());
    }

    static void _lambda$revokeAdvertisingId$33(Void v) {
        PLog.d(TAG, "advertising tracking revoked");
    }

    /** An empty body (204, or a 200 with no content) reads as null instead of failing in Gson. */
    public static final class NullOnEmptyConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Gets the converter that follows this factory, the Gson one, and wraps it, adding
            // only the empty check.
            return NullOnEmptyResponseBodyConverter.lambdaFactory$(retrofit.nextResponseBodyConverter(this, type, annotations));
        }

        static Object _lambda$responseBodyConverter$0(Converter delegate, ResponseBody body) throws IOException {
            BufferedSource source = body.source();
            // contentLength is -1 when unknown, so exhausted() also catches an empty body of
            // unknown length. The bytes it buffers stay in the source, which is wrapped again with
            // the original type and length for the delegate.
            return body.contentLength() == 0 || source.exhausted() ? null
                    : delegate.convert(ResponseBody.create(body.contentType(), body.contentLength(), source));
        }
    }

    /**
     * Reads a SerializableWithRootName from under its root key ({"user": {...}}) and runs
     * postProcess() on each PostProcessable read; writing is left to Gson.
     */
    static final class RootNameTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> raw = type.getRawType();
            boolean rooted = SerializableWithRootName.class.isAssignableFrom(raw);
            // null tells Gson to fall through to its other factories for every other type.
            if (!rooted && !PostProcessable.class.isAssignableFrom(raw)) return null;
            String rootName = null;
            try {
                // rootName comes from a throwaway instance, so a rooted class needs a no-argument
                // constructor. If creating it fails, the stack trace is printed and root stays
                // null, so that type is read without unwrapping.
                if (rooted) rootName = ((SerializableWithRootName) raw.newInstance()).rootName();
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String root = rootName;
            // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would
            // otherwise use and reading does not loop back here.
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    // Writing does not add the root key back, so a rooted object is written flat.
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonElement tree = elements.read(in);
                    // Unwraps only when the root key holds an object. With root user,
                    // {"user":{"id":1}} is read as {"id":1}, while {"id":1} or {"user":null} is
                    // passed to the delegate whole.
                    if (root != null && tree.isJsonObject()) {
                        JsonObject object = tree.getAsJsonObject();
                        if (object.has(root) && object.get(root).isJsonObject()) tree = object.get(root);
                    }
                    T value = delegate.fromJsonTree(tree);
                    // postProcess runs after every read of a PostProcessable, rooted or not.
                    if (value instanceof PostProcessable) ((PostProcessable) value).postProcess();
                    return value;
                }
            };
        }
    }
}
