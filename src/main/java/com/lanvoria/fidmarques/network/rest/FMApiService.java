/*
 * Declares the backend's HTTP calls as a Retrofit interface, one method per request, each
 * returning an RxJava 1 Observable that issues the request when subscribed. Retrofit generates the
 * implementation, turning the path, query, field, header and body annotations into the request and
 * converting the JSON reply into the declared model. Methods typed Response<T> emit the raw
 * response for any status so the caller can read the code, while plain model types deliver non-2xx
 * statuses as Observable errors. Most paths start with a slash and resolve from the host root; two
 * are relative to the base URL, one names a separate host, and two take a caller-supplied path.
 */
package com.lanvoria.fidmarques.network.rest;

import com.google.gson.JsonObject;
import com.lanvoria.fidmarques.models.ActivationCode;
import com.lanvoria.fidmarques.models.Claim;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.CompositionsSwitch;
import com.lanvoria.fidmarques.models.Ean;
import com.lanvoria.fidmarques.models.FeedbackForm;
import com.lanvoria.fidmarques.models.Form;
import com.lanvoria.fidmarques.models.Home;
import com.lanvoria.fidmarques.models.LoyaltyProgramPreferences;
import com.lanvoria.fidmarques.models.MessageThread;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.models.Purchase;
import com.lanvoria.fidmarques.models.LanvoriaPot;
import com.lanvoria.fidmarques.models.Receipt;
import com.lanvoria.fidmarques.models.SubscriptionSession;
import com.lanvoria.fidmarques.models.User;
import com.lanvoria.fidmarques.models.WaitingReceipt;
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

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface FMApiService {

    /**
     * silent is sent as true or false on every call; a null clientId makes Retrofit leave
     * client_id out of the URL.
     */
    @GET("/api/fidmarques/v3/loyalty_programs")
    Observable<List<Program>> getPrograms(@Query(value = "silent") boolean silent,
                                          @Query("columns_for_display") int columnsForDisplay,
                                          @Query("client_id") String clientId);

    /**
     * rewardId is a primitive long, so it is always sent, and 0 still appears as reward_id=0.
     */
    @GET("/api/v3/users/needed_fields_for_context")
    Observable<Form> getFormForContext(@Query("context") String context,
                                          @Query("reward_id") long rewardId);


    /**
     * The feature flags in the query string and headers are fixed in the annotations, so every
     * call advertises the same capabilities; the method takes no arguments, so changing a flag
     * means editing these annotations.
     */
    @GET("/api/fidmarques/v3/users/home?surveys_enabled=1&messages_limit=10&x_app_enable=t&highlights_enable=t&lottery_enable=t")
    @Headers({"supports_reward_types: t", "supports_special_offers_selection: t", "supports_rewards_inbox: t", "supports_recent_receipts_menu: t", "highlights_generation: 3"})
    Observable<Home> getHome();

    /**
     * Same URL as getWaitingReceipt; wrapping the result in Response lets the caller inspect the
     * status code, for example 404, instead of receiving an error.
     */
    @GET("/api/fidmarques/v1/receipts/{receipt_id}")
    Observable<Response<Receipt>> getReceipt(@Path("receipt_id") long receiptId);

    /**
     * Reads the same receipt URL as getReceipt but maps the JSON onto WaitingReceipt, and a
     * non-2xx status arrives as an Observable error.
     */
    @GET("/api/fidmarques/v1/receipts/{receipt_id}")
    Observable<WaitingReceipt> getWaitingReceipt(@Path("receipt_id") long receiptId);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's own path
     * rather than the host root.
     */
    @POST("api/fidmarques/v1/loyalty_program_flavor_subscriptions/solve")
    Observable<Void> updateLoyaltyPreferences(@Body ProgramsRequest request);

    @FormUrlEncoded
    @POST("/api/fidmarques/v1/loyalty_program_flavor_subscriptions/choose")
    Observable<Void> subscribeToProgramWithFlavorId(@Field("flavor_id") long flavorId);

    /**
     * The string goes out as a single loyalty_program_ids query value, so several ids must already
     * be joined into it by the caller.
     */
    @POST("/api/fidmarques/v1/loyalty_program_subscriptions")
    Observable<Void> postSubscriptionToPrograms(@Query("loyalty_program_ids") String flavorId);

    /**
     * Both values travel in the query string, so Retrofit URL-encodes the image path.
     */
    @POST("/api/fidmarques/v2/loyalty_program_subscriptions/mark_claim_product_picture_as_uploaded")
    Observable<Void> markClaimProductPictureAsUploaded(@Query("claim_id") long claimId, @Query("url") String imagePath);

    @POST("/api/fidmarques/v2/loyalty_program_subscriptions/batch_subscribe")
    Observable<Void> postBatchSubscriptionsToPrograms(@Body ProgramsRequest request);


    /**
     * Like the solve call, this path lacks a leading slash and resolves relative to the base URL;
     * the program ids are one preformatted query value.
     */
    @POST("api/fidmarques/v2/loyalty_program_subscriptions/batch_unsubscribe")
    Observable<Void> optOutCard(@Query("loyalty_program_ids") String ProgramIds);

    @PUT("/api/fidmarques/v1/users/validate_tutorial_receipt")
    Observable<Void> validateFakeReceipt();

    @PUT("/api/fidmarques/v1/receipts/{receipt_id}/validate")
    Observable<ValidationResult> validateReceipt(@Path("receipt_id") long receiptId);

    @POST("/api/fidmarques/v2/loyalty_program_subscriptions/claim_on_receipt")
    Observable<Claim> claimMissingLine(@Body MissingLineRequest claimRequest);

    @PUT("/api/fidmarques/v2/receipts/{receipt_id}/cancel")
    Observable<Response<Void>> cancelReceipt(@Path("receipt_id") long receiptId);

    @POST("/api/fidmarques/v1/loyalty_rewards_users_targets/select")
    Observable<Void> markRewardAsTargeted(@Query("loyalty_reward_id") long loyalty_reward_id);

    /**
     * Shares the usage endpoint with askRewards; the two calls differ only in the JSON body they
     * send.
     */
    @POST("/api/fidmarques/v1/loyalty_reward_usages")
    Observable<Void> askReward(@Body RewardRequest askReward);

    @POST("/api/fidmarques/v1/loyalty_reward_usages")
    Observable<Void> askRewards(@Body RewardsRequest askRewards);

    /**
     * Returning Response lets a rejected sign-in reach the caller with its status code rather than
     * as an Observable error.
     */
    @PUT("/api/fidmarques/v1/users/enter")
    Observable<Response<User>> signIn(@Body UserRequest signIn);

    @POST("/api/fidmarques/v2/users")
    Observable<Response<Home>> signUp(@Body UserRequest signUp);

    /**
     * Email and password go in a form-encoded body, while the x_app_enable flag stays fixed in the
     * URL.
     */
    @FormUrlEncoded
    @POST("/api/fidmarques/v3/users/identify?x_app_enable=t")
    Observable<Response<Home>> registerAccount(@Field("email") String email,
                                               @Field("password") String password);

    /**
     * The Authorization value comes from the argument, so the caller decides which token this
     * logout sends.
     */
    @POST("/api/v3/users/logout")
    Observable<Void> logout(@Header("Authorization") String token);

    @GET("/api/v3/users/recent_password_recovery")
    Observable<CheckPasswordResponse> checkPasswordReset(@Query("email") String email,
                                                         @Query("client_id") String clientId);

    /**
     * Response<Void> discards any body but still exposes the status code of the reset request.
     */
    @POST("/api/v3/users/reset_password")
    Observable<Response<Void>> resetPassword(@Body UserRequest resetPassword);

    @POST("/api/fidmarques/v1/loyalty_program_subscriptions/claim_trusting_card")
    Observable<List<Purchase>> claimTrustingCard(@Body TrustingCardRequest claimRequest);

    @POST("/api/fidmarques/v2/loyalty_program_subscriptions/claim_on_purchase")
    Observable<List<Purchase>> claimPoints(@Body PointsRequest claimRequest);

    @GET("/api/fidmarques/v3/pot")
    Observable<LanvoriaPot> getPot();

    @GET("/api/fidmarques/v2/marketing_attribution_campaigns/activation_codes")
    Observable<List<ActivationCode>> getActivationCodes();

    @POST("/api/fidmarques/v1/users/me")
    Observable<Void> sendUserData(@Body UserDataRequest userDataRequest);


    @POST("/api/fidmarques/v1/feedbacks")
    Observable<Void> sendFeedback(@Body FeedbackRequest feedbackRequest);


    @POST("/api/fidmarques/v1/loyalty_program_subscriptions/renewal")
    Observable<CardRenewalResponse> updateCardRenewal(@Body CardRenewalRequest request);

    @GET("/api/fidmarques/v1/loyalty_programs/preferences")
    Observable<LoyaltyProgramPreferences> getLoyaltyPreferences();

    /**
     * An absolute URL in the annotation replaces the configured base URL, so this request goes to
     * a separate host and picks up none of the API base path.
     */
    @GET("http://cdn1.loyaltyapp.example/mobile/versions/fm_android.json")
    Observable<LastVersion> getLastVersion();


    /**
     * Shares the AdvertisingRequest body type with revokeAdvertisingId; only the endpoint differs.
     */
    @PUT("/api/private/v2/devices/add_advertising_id")
    Observable<Void> sendAdvertisingId(@Body AdvertisingRequest advertisingRequest);

    @PUT("/api/private/v2/devices/revoke_advertising_tracking")
    Observable<Void> revokeAdvertisingId(@Body AdvertisingRequest advertisingRequest);


    /**
     * ids is one preformatted query value, the same form getCompositionsToSwitch takes.
     */
    @GET("/api/fidmarques/v1/loyalty_programs/compositions")
    Observable<List<Program>> getProgramsWithComposition(@Query("ids") String compositionIds);

    @GET("/api/fidmarques/v1/loyalty_programs/compositions_to_switch")
    Observable<CompositionsSwitch> getCompositionsToSwitch(@Query("ids") String compositionIds);

    /**
     * The code is percent-encoded into the path, so characters such as a slash cannot split it
     * into extra segments.
     */
    @GET("/api/v3/eans/{ean}/check")
    Observable<Ean> checkEan(@Path("ean") String ean);

    @DELETE("/api/fidmarques/v2/loyalty_programs/{program_id}")
    Observable<Void> deleteProgram(@Path("program_id") long programId);

    @POST("/api/fidmarques/v2/loyalty_programs/{id}/discover")
    Observable<Void> discoverProgram(@Path("id") long id);


    /**
     * Overload without paging; the other getNotifications adds the recent-receipts header and
     * sends offset and limit, e.g. messages_offset=10 and messages_limit=10.
     */
    @GET("/api/v3/message_threads")
    Observable<List<MessageThread>> getNotifications();

    @GET("/api/v3/message_threads")
    @Headers("supports_recent_receipts_menu: t")
    Observable<List<MessageThread>> getNotifications(
            @Query("messages_offset") int messages_offset,
            @Query("messages_limit") int messages_limit);


    @GET("/api/v3/message_threads/{id}")
    Observable<MessageThread> getThread(@Path("id") long id);

    @POST("/api/v3/receipts/{receipt_id}/report_user_feedback")
    Observable<Void> contestReceipt(@Path("receipt_id") long receipt_id,
                                    @Body MessageRequest request);

    @GET("/api/fidmarques/v1/users/tutorial_receipt")
    Observable<Receipt> getTutorialReceipt();


    @GET("/api/fidmarques/v2/receipts")
    Observable<List<WaitingReceipt>> getWaitingReceipts();


    @GET("/api/fidmarques/v2/highlight_users")
    Observable<Highlights> getHighlights();


    @POST("/api/fidmarques/v2/highlight_users/{id}/displayed")
    Observable<Void> notifyHighlightDisplayed(@Path("id") long highlight_id);

    /**
     * Unlike the other highlight calls, the id is an int here; the clicked button and its position
     * go as query parameters.
     */
    @PUT("/api/fidmarques/v2/highlight_users/{id}")
    Observable<Void> notifyHighlightButtonClick(@Path("id") int highlight_id
            , @Query("button") String action
            , @Query("position") int position);

    @DELETE("/api/fidmarques/v2/highlight_users/{id}")
    Observable<Void> deleteHighlight(@Path("id") long id);

    /**
     * Retrofit repeats the query key once per array element, so ids {3, 7} send the key twice with
     * values 3 and 7; an empty array sends no key.
     */
    @PUT("/api/fidmarques/v2/user_fidz/convert_loyalty_fidz")
    Observable<Void> convertLoyaltyFidz(@Query("loyalty_reward_ids[]") long[] ids);

    @GET("/api/v3/feedback_forms/{id}")
    Observable<FeedbackForm> getFeedbackForm(@Path("id") long id);

    @POST("/api/v3/feedback_forms/{id}/popup_displayed")
    Observable<Void> notifyFeedbackDisplayed(@Path("id") long id);

    @POST("/api/v3/feedback_forms/{id}/submit")
    Observable<FeedbackFormResponse> postFeedbackForm(@Path("id") long id,
                                                      @Body FeedbackFormRequest request);

    @POST("/api/fidmarques/v2/loyalty_program_subscriptions/flavor_subscribe")
    Observable<Void> postFlavorSubscribe(@Body ProgramsRequest request);


    @PUT("/api/fidmarques/v2/special_offers/{id}")
    Observable<Void> postSpecialOfferAcceptation(@Path("id") long id);

    @DELETE("/api/fidmarques/v2/special_offers/{id}")
    Observable<Void> postSpecialOfferRejection(@Path("id") long id);


    @PUT("/api/v3/messages/{messageId}/mark_as_read")
    Observable<Void> markMessageAsRead(@Path("messageId") long messageThreadId);

    @PUT("/api/v3/messages/{messageId}/mark_as_treated")
    Observable<Void> markMessageAsTreated(@Path("messageId") long messageThreadId);

    /**
     * Works like convertLoyaltyFidz with boxed Longs: one ids[] entry per element.
     */
    @PUT("/api/v3/messages/mark_all_as_read")
    Observable<Void> markMessagesFromThreadAsRead(@Query("ids[]") Long[] messageThreadIds);

    /**
     * The collector id fills the path and the chosen item goes in the query string; the updated
     * Collector is returned.
     */
    @POST("/api/fidmarques/v2/user_collectors/{collector_id}/use_joker")
    Observable<Collector> postJokerUseForPiece(@Path("collector_id") long id,
                                               @Query("collector_item_id") long itemId);

    @POST("/api/fidmarques/v2/user_collectors/{collector_id}/choose_collector_reward")
    Observable<CollectorRewardSelectionResponse> postCollectorRewardSelection(@Path("collector_id") long collectorId,
                                                                              @Body ChooseCollectorRewardRequest chooseRewardRequest);

    @POST("/api/fidmarques/v2/subscription_sessions")
    Observable<Void> postSubscriptionSession(@Body SubscriptionSession subscriptionSession);

    @POST("/api/v3/users/failed_password_recovery_feedback")
    Observable<Void> resetPasswordContactAssistance(@Query("email") String email,
                                                    @Query("client_id") String clientId);

    // push message
    @PUT("/api/v3/push_messages/{id}")
    Observable<Void> updatePushMessage(@Path("id") long id,
                                       @Query("device_uuid") String device_uuid,
                                       @Query("status") String status);

    /**
     * encoded = true keeps slashes in the argument as path separators, so "api/v3/foo" requests
     * /api/v3/foo instead of one escaped segment; the JsonObject is serialized as the JSON body.
     */
    @POST("/{path}")
    Observable<ApiCallbackResponse> postApiCallback(@Path(value = "path", encoded = true) String path,
                                                    @Body JsonObject body);

    /**
     * GET counterpart of postApiCallback with the same unescaped path handling and no body.
     */
    @GET("/{path}")
    Observable<ApiCallbackResponse> getApiCallback(@Path(value = "path", encoded = true) String path);

    @GET("/api/fidmarques/v2/marketing_attribution_campaigns/validate_code")
    Observable<ValidateCodeResult> validateCode(@Query("code") String code);

    @POST("/api/v3/user_brand_selfies/image_posted")
    Observable<Void> userBrandSelfieImagePosted(@Body BrandSelfieRequest request);

    /**
     * Refunds for one transfer reuse the LanvoriaPot model that getPot returns.
     */
    @GET("/api/fidmarques/v3/pot_refunds")
    Observable<LanvoriaPot> getPotRefundsForTransferId(@Query("transfer_payment_id") long transfer_payment_id);

}
