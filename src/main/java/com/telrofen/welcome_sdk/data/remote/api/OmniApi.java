/*
 * Declares the main Retrofit HTTP interface for an onboarding session. Each method maps one verb,
 * path, query set, header set and body to an RxJava Observable or Single, and the interface itself
 * holds no state. Most calls send the hardware-id header and a RequestBody the caller has already
 * built, and most return the raw ResponseBody for the caller to parse. Three methods return typed
 * beans and so depend on a converter that can build them, and several take an @Url so the caller
 * supplies the whole address. With Retrofit's RxJava adapter, a non-2xx status arrives as an error
 * signal, except from postInterviewEvents, whose Response wrapper delivers it as a value.
 */
package com.telrofen.welcome_sdk.data.remote.api;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import com.telrofen.welcome_sdk.data.remote.beans.CaptureMode;
import com.telrofen.welcome_sdk.data.remote.beans.FaceAuthenticationRequest;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseFaceAuthentication;
import com.telrofen.welcome_sdk.data.remote.beans.FeatureConfigResponse;
import com.telrofen.welcome_sdk.data.remote.beans.RecordingsImportResponse;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import io.reactivex.Observable;
import io.reactivex.Single;

public interface OmniApi {

    /**
     * Sends exactly the same PUT to omni/update, with the same parameters, as putOmniUpdate near
     * the end of this interface.
     */
    @PUT("omni/update")
    Observable<ResponseBody> updateOmni(@Header("X-Incode-Hardware-Id") String headerId,@Body RequestBody requestBody);
    @POST("omni/third-party-login")
    Observable<ResponseBody> thirdPartyLogin(@Header("X-Incode-Hardware-Id") String headerId,@Body RequestBody requestBody);
    @POST("omni/add/curp")
    Observable<ResponseBody> addCurp(@Header("X-Incode-Hardware-Id") String headerId,@Body RequestBody requestBody);
    /**
     * The audioOnly=true query is fixed in the path string, so Retrofit sends it on every call and
     * the caller cannot change or omit it.
     */
    @POST("omni/add/speech?audioOnly=true")
    Observable<ResponseBody> addSpeech(@Header("X-Incode-Hardware-Id") String headerId,@Body RequestBody requestBody);
    /**
     * A Single emits one body or one error. The Observable methods here also emit at most one body
     * and then complete, so the two kinds differ only in the RxJava type the caller composes with.
     */
    @POST("omni/watchlist-result")
    Single<ResponseBody> submitWatchlistResult(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody body);
    @POST("omni/process/imss")
    Observable<ResponseBody> processImss(@Header("X-Incode-Hardware-Id") String headerId,@Body RequestBody requestBody);
    /**
     * Posts under api/ rather than omni/. Both prefixes are resolved against the same Retrofit
     * base URL.
     */
    @POST("api/validate/rfc")
    Single<ResponseBody> validateRfc(@Header("X-Incode-Hardware-Id") String headerId,@Body RequestBody requestBody);
    @POST("omni/add/curp/v2")
    Observable<ResponseBody> addCurpV2(@Header("X-Incode-Hardware-Id") String headerId,@Body RequestBody requestBody);
    @POST("omni/nfc/add/nfc-data")
    Observable<ResponseBody> addNfcData(@Header("X-Incode-Hardware-Id") String headerId,@Body RequestBody requestBody);
    @POST("omni/get/report")
    Observable<ResponseBody> getReport(@Header("X-Incode-Hardware-Id") String headerId,@Body RequestBody requestBody);
    @POST("omni/videoselfie/compare-ocr/v2")
    Observable<ResponseBody> compareVideoSelfieOcrV2(@Header("X-Incode-Hardware-Id") String headerId,@Body RequestBody requestBody);
    @POST("omni/videoselfie/compare-ocr/encrypted")
    Observable<ResponseBody> compareVideoSelfieOcrEncrypted(@Header("X-Incode-Hardware-Id") String headerId,@Body RequestBody requestBody);
    @POST("omni/videoselfie/compare-back-ocr/v2")
    Observable<ResponseBody> compareVideoSelfieBackOcrV2(@Header("X-Incode-Hardware-Id") String headerId,@Body RequestBody requestBody);
    @POST("omni/process/government-validation")
    Observable<ResponseBody> processGovernmentValidation(@Header("X-Incode-Hardware-Id") String headerId,@Body RequestBody requestBody);
    @POST("omni/decrypt")
    Observable<ResponseBody> decrypt(@Header("X-Incode-Hardware-Id") String headerId,@Body RequestBody requestBody);
    @PUT
    Single<ResponseBody> uploadToUrl(@Url String url,@Body RequestBody body);
    @POST("omni/verifyFace")
    Observable<ResponseBody> verifyFace(@Header("X-Incode-Hardware-Id") String headerId,@Body RequestBody requestBody);

    @POST("omni/asset/info")
    Single<ResponseBody> getAssetInfo(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody body);
    @POST("omni/code/verify")
    Observable<ResponseBody> verifyCode(@Header("X-Incode-Hardware-Id") String headerId,@Body RequestBody requestBody);
    @POST("omni/add/user-consent")
    Observable<ResponseBody> addUserConsent(@Header("X-Incode-Hardware-Id") String headerId,@Body RequestBody requestBody);
    @POST("omni/consents/submit")
    Observable<ResponseBody> submitConsents(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody requestBody);

    /**
     * Returns a typed RecordingsImportResponse rather than a raw body, so the response is parsed
     * by the client's converter before the Single emits.
     */
    @POST("omni/recordings/import")
    Single<RecordingsImportResponse> importRecordings(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody body);

    @POST("omni/sign-combined-consent")
    Single<ResponseBody> signCombinedConsent(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody body);
    /**
     * Posts to liveness-stat outside the omni prefix. updateLivenessStat later PUTs to a child
     * path of this same segment.
     */
    @POST("liveness-stat")
    Observable<ResponseBody> submitLivenessStat(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody requestBody);
    @POST("omni/form-answer/submit")
    Single<ResponseBody> submitFormAnswer(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody formAnswer);

    @POST("omni/videoselfie/voiceconsent/add/face")
    Single<ResponseBody> addVoiceConsentFace(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody body);
    @POST("omni/process/watchlist")
    Observable<ResponseBody> processWatchlist(@Header("X-Incode-Hardware-Id") String headerId);
    /**
     * offset and limit are primitive ints, so both are always sent, zero included. For example,
     * offset 0 and limit 20 become offset=0&limit=20, and any paging state has to be kept by the
     * caller.
     */
    @POST("omni/get/watchlist/blacklist-templates")
    Observable<ResponseBody> getBlacklistTemplates(@Header("X-Incode-Hardware-Id") String headerId,@Query("offset") int offset, @Query("limit") int limit,@Body RequestBody body);
    /**
     * Shares DELETE omni/customer with deleteCustomerById, and only the query key differs: phone
     * here, customerId there. A null phone drops the query, so the DELETE goes out with neither
     * key.
     */
    @DELETE("omni/customer")
    Observable<ResponseBody> deleteCustomerByPhone(@Header("X-Incode-Hardware-Id") String headerId, @Query("phone") String phone);
    /**
     * Each of type, origin and id is left out of the query string when null, so a caller can send
     * any subset of them.
     */
    @GET("omni/get/face-template")
    Observable<ResponseBody> getFaceTemplate(@Header("X-Incode-Hardware-Id") String headerId, @Query("type") String type, @Query("origin") String origin, @Query("id") String id);
    /**
     * POST to a caller-supplied URL that still carries the hardware-id header. sendToUrl declares
     * exactly the same parameters.
     */
    @POST
    Observable<ResponseBody> postToUrl(@Url String url, @Header("X-Incode-Hardware-Id") String headerId,@Body RequestBody body);

    /**
     * Carries no hardware-id header. The long timestamp goes in X-Request-Timestamp as its decimal
     * string, and identifyOneToNV2 is built the same way.
     */
    @POST("omni/1to1/v2/identify")
    Single<ResponseBody> identifyOneToOneV2(@Header("X-Request-Timestamp") long requestTimestamp, @Body RequestBody body);

    /**
     * A bodiless POST to a caller-supplied URL. matchingType is appended after any query the URL
     * already contains, and it is left out when null.
     */
    @POST
    Single<ResponseBody> postToUrlWithMatching(@Url String url, @Query("matchingType") String matchingType, @Header("X-Incode-Hardware-Id") String headerId);
    @POST("omni/authentication/recording/create-session")
    Single<ResponseBody> createAuthRecordingSession(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody body);
    @POST("omni/custom-module/execution")
    Single<ResponseBody> executeCustomModule(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody body);
    @GET("omni/get/medical-ocr-data")
    Observable<ResponseBody> getMedicalOcrData(@Header("X-Incode-Hardware-Id") String headerId);
    @GET
    Observable<ResponseBody> getFromUrl(@Url String url, @Header("X-Incode-Hardware-Id") String headerId);
    /**
     * requestId is a primitive int, so the internal_request_id header is always sent. removeGlare
     * is a boxed Integer, so null drops the glare query while 0 sends glare=0. captureMode is
     * written into the query through Retrofit's string conversion, which defaults to the enum's
     * toString().
     */
    @POST
    Observable<ResponseBody> postCaptureToUrl(@Url String url,
                                     @Header("X-Incode-Hardware-Id") String headerId,
                                     @Header("internal_request_id") int requestId,@Query("captureType") CaptureMode captureMode, @Query("glare") Integer removeGlare, @Body RequestBody body);
    /**
     * Builds the same request as postCaptureToUrl plus an idType query, which is omitted when
     * null.
     */
    @POST
    Observable<ResponseBody> postCaptureToUrlWithIdType(@Url String url,
                                                                   @Header("X-Incode-Hardware-Id") String headerId,
                                                                   @Header("internal_request_id") int requestId,@Query("captureType") CaptureMode captureMode,@Query("idType") String idType, @Query("glare") Integer removeGlare, @Body RequestBody body);
    @POST("omni/log/frame/v2")
    Observable<ResponseBody> logFrameV2(@Header("X-Incode-Hardware-Id") String headerId,@Query("source") String source, @Body RequestBody requestBody);
    @POST("omni/authentication/recording/record-start")
    Single<ResponseBody> startAuthRecording(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody body);
    @POST("omni/start")
    Single<ResponseBody> startSession(@Body RequestBody body);

    @POST("omni/process/address")
    Observable<ResponseBody> processAddress(@Header("X-Incode-Hardware-Id") String headerId);

    /**
     * A bodiless POST whose only input besides the header is the imageType query, dropped when
     * null.
     */
    @POST("omni/process/face")
    Observable<ResponseBody> processFace(@Header("X-Incode-Hardware-Id") String headerId,@Query("imageType") String imageType);
    /**
     * submitCapture, uploadCapture and uploadCaptureWithGlare declare the same parameters in the
     * same order as postCaptureToUrl. The requests they produce differ only by the URL the caller
     * passes.
     */
    @POST
    Observable<ResponseBody> submitCapture(@Url String url,
                                        @Header("X-Incode-Hardware-Id") String headerId,
                                        @Header("internal_request_id") int requestId,@Query("captureType") CaptureMode captureMode,@Query("glare") Integer removeGlare,@Body RequestBody body);
    /**
     * regulationType, language and type are each dropped when null, so omitting one leaves the
     * choice of that value to the server.
     */
    @GET("omni/consents")
    Observable<ResponseBody> getConsents(@Header("X-Incode-Hardware-Id") String headerId,
                                      @Query("regulationType") String regulationType, @Query("language") String language,@Query("type") String type);

    /**
     * Shares POST omni/add/face with addFaceImage: this method sends a recordingId query where
     * addFaceImage sends imageType. Declaration order does not affect the request, so the body may
     * be listed before the queries.
     */
    @POST("omni/add/face")
    Observable<ResponseBody> addFace(@Header("X-Incode-Hardware-Id") String headerId,
                                  @Body RequestBody body, @Query("captureType") CaptureMode captureMode,
                                  @Query("recordingId") String recordingId);

    /**
     * statId fills the {statId} path segment and Retrofit URL-encodes it, so a / or ? stays inside
     * that one segment. A null statId makes Retrofit throw while building the request.
     */
    @PUT("liveness-stat/{statId}")
    Single<ResponseBody> updateLivenessStat(@Header("X-Incode-Hardware-Id") String headerId, @Path("statId") String statId, @Body RequestBody requestBody);
    @POST("omni/recordings/record-stop")
    Single<ResponseBody> stopRecording(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody body);

    /**
     * Sends no header, query or body, so it can be called before any hardware id exists.
     */
    @GET("omni/getRegions")
    Observable<ResponseBody> getRegions();

    @POST("omni/validation-archive")
    Observable<ResponseBody> archiveValidation(@Header("X-Incode-Hardware-Id") String headerId);

    /**
     * offset and limit are always sent, as in getBlacklistTemplates, while the body carries the
     * search criteria.
     */
    @POST("omni/workflow/search")
    Observable<ResponseBody> searchWorkflows(@Header("X-Incode-Hardware-Id") String headerId, @Query("offset") int offset, @Query("limit") int limit, @Body RequestBody body);

    /**
     * A bodiless POST identified only by the interviewId query. If interviewId is null, the
     * request goes out without it.
     */
    @POST("omni/process/approve")
    Observable<ResponseBody> approveProcess(@Header("X-Incode-Hardware-Id") String headerId,@Query("interviewId") String interviewId);

    @POST
    Observable<ResponseBody> uploadCapture(@Url String url, @Header("X-Incode-Hardware-Id") String headerId, @Header("internal_request_id") int requestId, @Query(
            "captureType") CaptureMode captureMode, @Query("glare") Integer removeGlare, @Body RequestBody body);
    /**
     * The String parameter captureMode fills the type query, not the captureType key used by the
     * capture calls. format and subtype are each dropped when null, and requestId always goes out
     * as the internal_request_id header even though it is declared last.
     */
    @POST("omni/add/document")
    Observable<ResponseBody> addDocument(
            @Header("X-Incode-Hardware-Id") String headerId, @Query("type") String captureMode,

            @Query("format") String format,
            @Query("subtype") String subtype,
            @Body RequestBody body, @Header("internal_request_id") int requestId);
    /**
     * PUT to a caller-supplied URL that carries the hardware-id header, unlike uploadToUrl and
     * putPayload.
     */
    @PUT
    Observable<ResponseBody> putToUrl(@Url String url, @Header("X-Incode-Hardware-Id") String headerId,@Body RequestBody requestBody);
    /**
     * Declares no hardware-id header, and posts to mock-init outside the omni prefix.
     */
    @POST("mock-init")
    Observable<ResponseBody> mockInit(@Body RequestBody requestBody);
    
    /**
     * The only method here whose body is a bean rather than a RequestBody, so the client's
     * converter must both serialize FaceAuthenticationRequest and parse
     * ResponseFaceAuthentication. The parameter named token fills the same hardware-id header as
     * headerId elsewhere.
     */
    @POST("omni/onboarding-authentications/authenticate")
    Single<ResponseFaceAuthentication> authenticateOnboarding(@Header("X-Incode-Hardware-Id") String token,
              @Body FaceAuthenticationRequest faceAuthenticationRequest);

    /**
     * id and language go as queries and are dropped when null.
     */
    @GET("omni/get/combined-consent")
    Single<ResponseBody> getCombinedConsent(@Header("X-Incode-Hardware-Id") String headerId,
                                             @Query("id") String id, @Query("language") String language);

    @POST("omni/recordings/record-start")
    Single<ResponseBody> startRecording(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody body);
    @POST("omni/process/payment-proof")
    Observable<ResponseBody> processPaymentProof(@Header("X-Incode-Hardware-Id") String headerId);
    /**
     * numberOfQuestions and voiceConsent are primitives, so both are always sent. For example, 3
     * and false produce numberOfQuestions=3&returnVoiceConsentQuestion=false.
     */
    @GET("omni/get/questionAndAnswer")
    public Observable<ResponseBody> getQuestionAndAnswer(@Header("X-Incode-Hardware-Id") String headerId, @Query("numberOfQuestions") int numberOfQuestions, @Query("returnVoiceConsentQuestion") boolean voiceConsent);
    /**
     * The query key is communicationchannel, whereas compareOtp uses channel, so one channel value
     * must be passed under each key.
     */
    @GET("omni/send/otp")
    Observable<ResponseBody> sendOtp(@Header("X-Incode-Hardware-Id") String headerId, @Query("communicationchannel") String channel);
    @POST
    Observable<ResponseBody> uploadCaptureWithGlare(@Url String url, @Header("X-Incode-Hardware-Id") String headerId, @Header("internal_request_id") int requestId, @Query("captureType") CaptureMode captureMode, @Query("glare") Integer removeGlare, @Body RequestBody body);
    @GET("omni/compare/otp")
    Observable<ResponseBody> compareOtp(@Header("X-Incode-Hardware-Id") String headerId,@Query("code") String otpToken, @Query("channel") String channel);
    /**
     * Works like addDocument but posts to the encrypted path and sends a title query in place of
     * subtype.
     */
    @POST("omni/add/document/encrypted")
    Observable<ResponseBody> addEncryptedDocument(
            @Header("X-Incode-Hardware-Id") String headerId, @Query("type") String captureMode,
            @Query("format") String format,
            @Query("title") String title,
            @Body RequestBody body, @Header("internal_request_id") int requestId);
    @POST
    Observable<ResponseBody> sendToUrl(@Url String url, @Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody body);

    /**
     * Same endpoint as addFace. A null imageType simply leaves that query out.
     */
    @POST("omni/add/face")
    Observable<ResponseBody> addFaceImage(@Header("X-Incode-Hardware-Id") String headerId,
                                     @Body RequestBody photo, @Query("captureType") CaptureMode captureMode,
                                     @Query("imageType") String imageType);

    @POST("omni/oneToN/v2/identify")
    Single<ResponseBody> identifyOneToNV2(@Header("X-Request-Timestamp") long requestTimestamp, @Body RequestBody body);

    @POST("omni/recordings/create-session")
    Single<ResponseBody> createRecordingSession(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody body);

    @GET("omni/get/postprocess/isfinished")
    Observable<ResponseBody> isPostProcessFinished(@Header("X-Incode-Hardware-Id") String headerId);
    @POST("omni/add/phone")
    Observable<ResponseBody> addPhone(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody requestBody);
    /**
     * recordingType is sent under the type query key and is dropped when null.
     */
    @GET("omni/generateSessionRecordingUploadUrl")
    Single<ResponseBody> generateSessionRecordingUploadUrl(@Header("X-Incode-Hardware-Id") String headerId, @Query("type") String recordingType);
    @GET("omni/get/events-signature")
    Observable<ResponseBody> getEventsSignature(@Header("X-Incode-Hardware-Id") String headerId);
    @DELETE("omni/customer")
    Observable<ResponseBody> deleteCustomerById(@Header("X-Incode-Hardware-Id") String headerId, @Query("customerId") String customerId);
    @POST("omni/session/attachFlow")
    Observable<ResponseBody> attachFlow(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody body);
    @GET("omni/get/payment-proof-info")
    Observable<ResponseBody> getPaymentProofInfo(@Header("X-Incode-Hardware-Id") String headerId);
    @POST("omni/add/email")
    Observable<ResponseBody> addEmail(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody body);
    @GET("omni/code/generate")
    Observable<ResponseBody> generateCode(@Header("X-Incode-Hardware-Id") String headerId);
    @POST("omni/add/name")
    Observable<ResponseBody> addName(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody body);
    @GET("omni/get/score")
    Observable<ResponseBody> getScore(@Header("X-Incode-Hardware-Id") String headerId);
    @Deprecated
    @GET("omni/flow/{id}")
    Observable<ResponseBody> getFlowById(@Header("X-Incode-Hardware-Id") String headerId,@Path("id") String id);
    @POST("omni/authentication/recording/record-stop")
    Single<ResponseBody> stopAuthRecording(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody body);
    @GET("omni/onboarding/flow-indexes")
    Observable<ResponseBody> getOnboardingFlowIndexes(@Header("X-Incode-Hardware-Id") String headerId);
    @POST("omni/add/geolocation")
    Observable<ResponseBody> addGeolocation(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody requestBody);
    /**
     * Also deprecated, and it takes nothing but the hardware-id header.
     */
    @Deprecated
    @GET("omni/flow/get-all")
    Observable<ResponseBody> getAllFlows(@Header("X-Incode-Hardware-Id") String headerId);
    @POST("omni/add/device-fingerprint")
    Single<ResponseBody> addDeviceFingerprint(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody body);
    @GET("omni/finish-status")
    Observable<ResponseBody> getFinishStatus(@Header("X-Incode-Hardware-Id") String headerId);
    @POST("omni/add/barcode/v3")
    Observable<ResponseBody> addBarcode(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody body);
    @GET("omni/onboarding/flow")
    Observable<ResponseBody> getOnboardingFlow(@Header("X-Incode-Hardware-Id") String headerId);
    @POST("omni/add/qr-code-text")
    Observable<ResponseBody> addQrCodeText(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody requestBody);
    @GET("omni/workflow/info")
    Observable<ResponseBody> getWorkflowInfo(@Header("X-Incode-Hardware-Id") String headerId);
    @POST("omni/add/document-id")
    Observable<ResponseBody> addDocumentId(@Header("X-Incode-Hardware-Id") String headerId,@Body RequestBody requestBody);
    @POST("omni/workflow/process/node")
    Observable<ResponseBody> processWorkflowNode(@Header("X-Incode-Hardware-Id") String headerId);
    @POST("omni/videoselfie/compare-id/v2")
    Observable<ResponseBody> compareIdV2(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody requestBody);
    @GET("omni/get/id-summary")
    Observable<ResponseBody> getIdSummary(@Header("X-Incode-Hardware-Id") String headerId);
    @POST("omni/videoselfie/compare-id/encrypted")
    Observable<ResponseBody> compareIdEncrypted(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody requestBody);
    @GET("omni/generateVideoSelfieUrl")
    Observable<ResponseBody> generateVideoSelfieUrl(@Header("X-Incode-Hardware-Id") String headerId);
    @POST("omni/interview-events/single")
    Observable<ResponseBody> submitInterviewEvent(@Header("X-Incode-Hardware-Id") String headerId,@Body RequestBody requestBody);
    @GET("omni/process/antifraud")
    Observable<ResponseBody> processAntifraud(@Header("X-Incode-Hardware-Id") String headerId);
    @POST("omni/videoselfie/compare-back-id/v2")
    Observable<ResponseBody> compareBackIdV2(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody requestBody);
    @GET("omni/workflow/current/node")
    Observable<ResponseBody> getCurrentWorkflowNode(@Header("X-Incode-Hardware-Id") String headerId);
    @POST("omni/add/signature")
    Observable<ResponseBody> addSignature(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody requestBody);
    @GET("omni/get/phone")
    Observable<ResponseBody> getPhone(@Header("X-Incode-Hardware-Id") String headerId);
    @POST("omni/externalVerification/ekyb")
    Observable<ResponseBody> verifyEkyb(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody requestBody);
    @POST("omni/externalVerification/ekyc")
    Observable<ResponseBody> verifyEkyc(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody requestBody);
    /**
     * The response is wrapped as Response<ResponseBody>, unlike every other method in this interface.
     */
    @POST("omni/interview-events")
    Observable<Response<ResponseBody>> postInterviewEvents(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody body);
    @GET("omni/get/custom-fields")
    Single<ResponseBody> getCustomFields(@Header("X-Incode-Hardware-Id") String headerId);
    /**
     * PUT to a caller-supplied URL with no declared header, so the URL and body alone define the
     * request.
     */
    @PUT
    Observable<ResponseBody> putPayload(@Url String url, @Body RequestBody body);
    /**
     * Returns a typed FeatureConfigResponse, which the client's converter parses before the Single
     * emits.
     */
    @GET("omni/feature-config")
    Single<FeatureConfigResponse> getFeatureConfig(@Header("X-Incode-Hardware-Id") String headerId);
    @POST("omni/external-screen/generateUploadUrl")
    Observable<ResponseBody> generateExternalScreenUploadUrl(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody body);
    /**
     * Requests a key from the e2ee/key/v2 path, outside the omni prefix, and returns the raw body
     * for the caller to read.
     */
    @GET("e2ee/key/v2")
    Single<ResponseBody> getE2eeKey(@Header("X-Incode-Hardware-Id") String headerId);
    /**
     * Duplicates updateOmni exactly, with the same verb, path, header and body.
     */
    @PUT("omni/update")
    Observable<ResponseBody> putOmniUpdate(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody requestBody);
}
