package com.telrofen.welcome_sdk.data.remote.api;

import Vy.v_2;

import app.validation.a_2;
import app.validation.b_2;
import app.validation.f_2;
import app.validation.i;
import app.validation.o_2;
import app.validation.p_2;
import app.validation.s_2;
import app.validation.t_2;
import app.validation.y_2;

import com.telrofen.welcome_sdk.data.remote.beans.CaptureMode;
import com.telrofen.welcome_sdk.data.remote.beans.FaceAuthenticationRequest;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseFaceAuthentication;
import com.telrofen.welcome_sdk.data.remote.beans.FeatureConfigResponse;
import com.telrofen.welcome_sdk.data.remote.beans.RecordingsImportResponse;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Almost every call takes its session value under the key "X-Incode-Hardware-Id". Methods with no
 * path literal get their target from the url argument.
 */
public interface OmniApi {

    /**
     * "omni/update" is also bound by putOmniUpdate below with the same annotation and parameters.
     * Changing one does not change the other.
     */
    @p_2("omni/update")
    Observable<ResponseBody> updateOmni(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/third-party-login")
    Observable<ResponseBody> thirdPartyLogin(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/add/curp")
    Observable<ResponseBody> addCurp(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    /**
     * The query text "audioOnly=true" is fixed inside the path literal, so callers cannot change
     * or drop it.
     */
    @o_2("omni/add/speech?audioOnly=true")
    Observable<ResponseBody> addSpeech(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/watchlist-result")
    Single<ResponseBody> submitWatchlistResult(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @o_2("omni/process/imss")
    Observable<ResponseBody> processImss(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("api/validate/rfc")
    Single<ResponseBody> validateRfc(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/add/curp/v2")
    Observable<ResponseBody> addCurpV2(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/nfc/add/nfc-data")
    Observable<ResponseBody> addNfcData(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/get/report")
    Observable<ResponseBody> getReport(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/videoselfie/compare-ocr/v2")
    Observable<ResponseBody> compareVideoSelfieOcrV2(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/videoselfie/compare-ocr/encrypted")
    Observable<ResponseBody> compareVideoSelfieOcrEncrypted(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/videoselfie/compare-back-ocr/v2")
    Observable<ResponseBody> compareVideoSelfieBackOcrV2(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/process/government-validation")
    Observable<ResponseBody> processGovernmentValidation(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/decrypt")
    Observable<ResponseBody> decrypt(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    /**
     * This takes only a url and a body and passes no "X-Incode-Hardware-Id" value, unlike
     * postToUrl and putToUrl.
     */
    @p_2
    Single<ResponseBody> uploadToUrl(@y_2 String url,@a_2 RequestBody body);
    @o_2("omni/verifyFace")
    Observable<ResponseBody> verifyFace(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);

    @o_2("omni/asset/info")
    Single<ResponseBody> getAssetInfo(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @o_2("omni/code/verify")
    Observable<ResponseBody> verifyCode(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/add/user-consent")
    Observable<ResponseBody> addUserConsent(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/consents/submit")
    Observable<ResponseBody> submitConsents(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);

    @o_2("omni/recordings/import")
    Single<RecordingsImportResponse> importRecordings(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);

    @o_2("omni/sign-combined-consent")
    Single<ResponseBody> signCombinedConsent(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @o_2("liveness-stat")
    Observable<ResponseBody> submitLivenessStat(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);
    @o_2("omni/form-answer/submit")
    Single<ResponseBody> submitFormAnswer(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody formAnswer);

    @o_2("omni/videoselfie/voiceconsent/add/face")
    Single<ResponseBody> addVoiceConsentFace(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    /**
     * Sends only the id value with no body. processAddress, processPaymentProof and
     * processWorkflowNode have the same shape.
     */
    @o_2("omni/process/watchlist")
    Observable<ResponseBody> processWatchlist(@i("X-Incode-Hardware-Id") String headerId);
    /**
     * offset and limit are primitive ints, so they cannot be null and are always sent.
     * searchWorkflows uses the same pair.
     */
    @o_2("omni/get/watchlist/blacklist-templates")
    Observable<ResponseBody> getBlacklistTemplates(@i("X-Incode-Hardware-Id") String headerId,@t_2("offset") int offset, @t_2("limit") int limit,@a_2 RequestBody body);
    /**
     * "omni/customer" is also bound by deleteCustomerById. The two differ only in the key they
     * send, "phone" or "customerId".
     */
    @b_2("omni/customer")
    Observable<ResponseBody> deleteCustomerByPhone(@i("X-Incode-Hardware-Id") String headerId, @t_2("phone") String phone);
    @f_2("omni/get/face-template")
    Observable<ResponseBody> getFaceTemplate(@i("X-Incode-Hardware-Id") String headerId, @t_2("type") String type, @t_2("origin") String origin, @t_2("id") String id);
    @o_2
    Observable<ResponseBody> postToUrl(@y_2 String url, @i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody body);

    /**
     * The identify calls take a long under "X-Request-Timestamp" and send no
     * "X-Incode-Hardware-Id" value.
     */
    @o_2("omni/1to1/v2/identify")
    Single<ResponseBody> identifyOneToOneV2(@i("X-Request-Timestamp") long requestTimestamp, @a_2 RequestBody body);

    @o_2
    Single<ResponseBody> postToUrlWithMatching(@y_2 String url, @t_2("matchingType") String matchingType, @i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/authentication/recording/create-session")
    Single<ResponseBody> createAuthRecordingSession(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @o_2("omni/custom-module/execution")
    Single<ResponseBody> executeCustomModule(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @f_2("omni/get/medical-ocr-data")
    Observable<ResponseBody> getMedicalOcrData(@i("X-Incode-Hardware-Id") String headerId);
    @f_2
    Observable<ResponseBody> getFromUrl(@y_2 String url, @i("X-Incode-Hardware-Id") String headerId);
    /**
     * requestId is a primitive int, while removeGlare is a boxed Integer and may be null. The same
     * split holds in submitCapture, uploadCapture and uploadCaptureWithGlare.
     */
    @o_2
    Observable<ResponseBody> postCaptureToUrl(@y_2 String url,
                                     @i("X-Incode-Hardware-Id") String headerId,
                                     @i("internal_request_id") int requestId,@t_2("captureType") CaptureMode captureMode, @t_2("glare") Integer removeGlare, @a_2 RequestBody body);
    /**
     * This matches postCaptureToUrl except for the extra "idType" value. Keep the parameter order
     * aligned when editing either method.
     */
    @o_2
    Observable<ResponseBody> postCaptureToUrlWithIdType(@y_2 String url,
                                                                   @i("X-Incode-Hardware-Id") String headerId,
                                                                   @i("internal_request_id") int requestId,@t_2("captureType") CaptureMode captureMode,@t_2("idType") String idType, @t_2("glare") Integer removeGlare, @a_2 RequestBody body);
    @o_2("omni/log/frame/v2")
    Observable<ResponseBody> logFrameV2(@i("X-Incode-Hardware-Id") String headerId,@t_2("source") String source, @a_2 RequestBody requestBody);
    @o_2("omni/authentication/recording/record-start")
    Single<ResponseBody> startAuthRecording(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    /**
     * Unlike most calls here, this one takes no "X-Incode-Hardware-Id" value. Only the body is
     * sent.
     */
    @o_2("omni/start")
    Single<ResponseBody> startSession(@a_2 RequestBody body);

    @o_2("omni/process/address")
    Observable<ResponseBody> processAddress(@i("X-Incode-Hardware-Id") String headerId);

    @o_2("omni/process/face")
    Observable<ResponseBody> processFace(@i("X-Incode-Hardware-Id") String headerId,@t_2("imageType") String imageType);
    @o_2
    Observable<ResponseBody> submitCapture(@y_2 String url,
                                        @i("X-Incode-Hardware-Id") String headerId,
                                        @i("internal_request_id") int requestId,@t_2("captureType") CaptureMode captureMode,@t_2("glare") Integer removeGlare,@a_2 RequestBody body);
    @f_2("omni/consents")
    Observable<ResponseBody> getConsents(@i("X-Incode-Hardware-Id") String headerId,
                                      @t_2("regulationType") String regulationType, @t_2("language") String language,@t_2("type") String type);

    /**
     * "omni/add/face" is also bound by addFaceImage. This one sends "recordingId", and that one
     * sends "imageType".
     */
    @o_2("omni/add/face")
    Observable<ResponseBody> addFace(@i("X-Incode-Hardware-Id") String headerId,
                                  @a_2 RequestBody body, @t_2("captureType") CaptureMode captureMode,
                                  @t_2("recordingId") String recordingId);

    /**
     * statId fills the "{statId}" placeholder in the path, so its name must match the placeholder
     * exactly.
     */
    @p_2("liveness-stat/{statId}")
    Single<ResponseBody> updateLivenessStat(@i("X-Incode-Hardware-Id") String headerId, @s_2("statId") String statId, @a_2 RequestBody requestBody);
    @o_2("omni/recordings/record-stop")
    Single<ResponseBody> stopRecording(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);

    /**
     * This takes no arguments at all, not even the "X-Incode-Hardware-Id" value.
     */
    @f_2("omni/getRegions")
    Observable<ResponseBody> getRegions();

    @o_2("omni/validation-archive")
    Observable<ResponseBody> archiveValidation(@i("X-Incode-Hardware-Id") String headerId);

    @o_2("omni/workflow/search")
    Observable<ResponseBody> searchWorkflows(@i("X-Incode-Hardware-Id") String headerId, @t_2("offset") int offset, @t_2("limit") int limit, @a_2 RequestBody body);

    @o_2("omni/process/approve")
    Observable<ResponseBody> approveProcess(@i("X-Incode-Hardware-Id") String headerId,@t_2("interviewId") String interviewId);

    @o_2
    Observable<ResponseBody> uploadCapture(@y_2 String url, @i("X-Incode-Hardware-Id") String headerId, @i("internal_request_id") int requestId, @t_2(
            "captureType") CaptureMode captureMode, @t_2("glare") Integer removeGlare, @a_2 RequestBody body);
    /**
     * The parameter named captureMode is sent under the key "type", not "captureType". requestId
     * is the last argument here, unlike in the capture uploads.
     */
    @o_2("omni/add/document")
    Observable<ResponseBody> addDocument(
            @i("X-Incode-Hardware-Id") String headerId, @t_2("type") String captureMode,

            @t_2("format") String format,
            @t_2("subtype") String subtype,
            @a_2 RequestBody body, @i("internal_request_id") int requestId);
    @p_2
    Observable<ResponseBody> putToUrl(@y_2 String url, @i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("mock-init")
    Observable<ResponseBody> mockInit(@a_2 RequestBody requestBody);
    
    /**
     * The value passed under "X-Incode-Hardware-Id" is named token here. The body is a
     * FaceAuthenticationRequest object rather than a RequestBody.
     */
    @o_2("omni/onboarding-authentications/authenticate")
    Single<ResponseFaceAuthentication> authenticateOnboarding(@i("X-Incode-Hardware-Id") String token,
              @a_2 FaceAuthenticationRequest faceAuthenticationRequest);

    @f_2("omni/get/combined-consent")
    Single<ResponseBody> getCombinedConsent(@i("X-Incode-Hardware-Id") String headerId,
                                             @t_2("id") String id, @t_2("language") String language);

    @o_2("omni/recordings/record-start")
    Single<ResponseBody> startRecording(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @o_2("omni/process/payment-proof")
    Observable<ResponseBody> processPaymentProof(@i("X-Incode-Hardware-Id") String headerId);
    @f_2("omni/get/questionAndAnswer")
    public Observable<ResponseBody> getQuestionAndAnswer(@i("X-Incode-Hardware-Id") String headerId, @t_2("numberOfQuestions") int numberOfQuestions, @t_2("returnVoiceConsentQuestion") boolean voiceConsent);
    @f_2("omni/send/otp")
    Observable<ResponseBody> sendOtp(@i("X-Incode-Hardware-Id") String headerId, @t_2("communicationchannel") String channel);
    @o_2
    Observable<ResponseBody> uploadCaptureWithGlare(@y_2 String url, @i("X-Incode-Hardware-Id") String headerId, @i("internal_request_id") int requestId, @t_2("captureType") CaptureMode captureMode, @t_2("glare") Integer removeGlare, @a_2 RequestBody body);
    @f_2("omni/compare/otp")
    Observable<ResponseBody> compareOtp(@i("X-Incode-Hardware-Id") String headerId,@t_2("code") String otpToken, @t_2("channel") String channel);
    /**
     * This shares addDocument's shape, but sends "title" where addDocument sends "subtype".
     */
    @o_2("omni/add/document/encrypted")
    Observable<ResponseBody> addEncryptedDocument(
            @i("X-Incode-Hardware-Id") String headerId, @t_2("type") String captureMode,
            @t_2("format") String format,
            @t_2("title") String title,
            @a_2 RequestBody body, @i("internal_request_id") int requestId);
    @o_2
    Observable<ResponseBody> sendToUrl(@y_2 String url, @i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);

    @o_2("omni/add/face")
    Observable<ResponseBody> addFaceImage(@i("X-Incode-Hardware-Id") String headerId,
                                     @a_2 RequestBody photo, @t_2("captureType") CaptureMode captureMode,
                                     @t_2("imageType") String imageType);

    /**
     * Like identifyOneToOneV2, this is keyed by a long "X-Request-Timestamp" instead of the
     * hardware id.
     */
    @o_2("omni/oneToN/v2/identify")
    Single<ResponseBody> identifyOneToNV2(@i("X-Request-Timestamp") long requestTimestamp, @a_2 RequestBody body);

    @o_2("omni/recordings/create-session")
    Single<ResponseBody> createRecordingSession(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);

    @f_2("omni/get/postprocess/isfinished")
    Observable<ResponseBody> isPostProcessFinished(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/add/phone")
    Observable<ResponseBody> addPhone(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);
    @f_2("omni/generateSessionRecordingUploadUrl")
    Single<ResponseBody> generateSessionRecordingUploadUrl(@i("X-Incode-Hardware-Id") String headerId, @t_2("type") String recordingType);
    @f_2("omni/get/events-signature")
    Observable<ResponseBody> getEventsSignature(@i("X-Incode-Hardware-Id") String headerId);
    @b_2("omni/customer")
    Observable<ResponseBody> deleteCustomerById(@i("X-Incode-Hardware-Id") String headerId, @t_2("customerId") String customerId);
    @o_2("omni/session/attachFlow")
    Observable<ResponseBody> attachFlow(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @f_2("omni/get/payment-proof-info")
    Observable<ResponseBody> getPaymentProofInfo(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/add/email")
    Observable<ResponseBody> addEmail(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @f_2("omni/code/generate")
    Observable<ResponseBody> generateCode(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/add/name")
    Observable<ResponseBody> addName(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @f_2("omni/get/score")
    Observable<ResponseBody> getScore(@i("X-Incode-Hardware-Id") String headerId);
    /**
     * Deprecated. "{id}" in the path is filled from the id argument.
     */
    @Deprecated
    @f_2("omni/flow/{id}")
    Observable<ResponseBody> getFlowById(@i("X-Incode-Hardware-Id") String headerId,@s_2("id") String id);
    @o_2("omni/authentication/recording/record-stop")
    Single<ResponseBody> stopAuthRecording(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @f_2("omni/onboarding/flow-indexes")
    Observable<ResponseBody> getOnboardingFlowIndexes(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/add/geolocation")
    Observable<ResponseBody> addGeolocation(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);
    /**
     * Deprecated alongside getFlowById.
     */
    @Deprecated
    @f_2("omni/flow/get-all")
    Observable<ResponseBody> getAllFlows(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/add/device-fingerprint")
    Single<ResponseBody> addDeviceFingerprint(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @f_2("omni/finish-status")
    Observable<ResponseBody> getFinishStatus(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/add/barcode/v3")
    Observable<ResponseBody> addBarcode(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @f_2("omni/onboarding/flow")
    Observable<ResponseBody> getOnboardingFlow(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/add/qr-code-text")
    Observable<ResponseBody> addQrCodeText(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);
    @f_2("omni/workflow/info")
    Observable<ResponseBody> getWorkflowInfo(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/add/document-id")
    Observable<ResponseBody> addDocumentId(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/workflow/process/node")
    Observable<ResponseBody> processWorkflowNode(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/videoselfie/compare-id/v2")
    Observable<ResponseBody> compareIdV2(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);
    @f_2("omni/get/id-summary")
    Observable<ResponseBody> getIdSummary(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/videoselfie/compare-id/encrypted")
    Observable<ResponseBody> compareIdEncrypted(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);
    @f_2("omni/generateVideoSelfieUrl")
    Observable<ResponseBody> generateVideoSelfieUrl(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/interview-events/single")
    Observable<ResponseBody> submitInterviewEvent(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @f_2("omni/process/antifraud")
    Observable<ResponseBody> processAntifraud(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/videoselfie/compare-back-id/v2")
    Observable<ResponseBody> compareBackIdV2(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);
    @f_2("omni/workflow/current/node")
    Observable<ResponseBody> getCurrentWorkflowNode(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/add/signature")
    Observable<ResponseBody> addSignature(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);
    @f_2("omni/get/phone")
    Observable<ResponseBody> getPhone(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/externalVerification/ekyb")
    Observable<ResponseBody> verifyEkyb(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);
    @o_2("omni/externalVerification/ekyc")
    Observable<ResponseBody> verifyEkyc(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);
    /**
     * The response is wrapped as v_2<ResponseBody>, unlike every other method in this interface.
     */
    @o_2("omni/interview-events")
    Observable<v_2<ResponseBody>> postInterviewEvents(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @f_2("omni/get/custom-fields")
    Single<ResponseBody> getCustomFields(@i("X-Incode-Hardware-Id") String headerId);
    /**
     * Like uploadToUrl, this sends only a url and a body, with no "X-Incode-Hardware-Id" value.
     */
    @p_2
    Observable<ResponseBody> putPayload(@y_2 String url, @a_2 RequestBody body);
    /**
     * getFeatureConfig, importRecordings and authenticateOnboarding return typed beans, while the
     * rest return a raw ResponseBody.
     */
    @f_2("omni/feature-config")
    Single<FeatureConfigResponse> getFeatureConfig(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/external-screen/generateUploadUrl")
    Observable<ResponseBody> generateExternalScreenUploadUrl(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    /**
     * This path has no "omni/" prefix, like "liveness-stat" and "mock-init".
     */
    @f_2("e2ee/key/v2")
    Single<ResponseBody> getE2eeKey(@i("X-Incode-Hardware-Id") String headerId);
    @p_2("omni/update")
    Observable<ResponseBody> putOmniUpdate(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);
}
