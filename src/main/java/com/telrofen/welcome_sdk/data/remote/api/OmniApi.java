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

import wq.n_2;
import wq.w_2;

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
    n_2<ResponseBody> updateOmni(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/third-party-login")
    n_2<ResponseBody> thirdPartyLogin(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/add/curp")
    n_2<ResponseBody> addCurp(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    /**
     * The query text "audioOnly=true" is fixed inside the path literal, so callers cannot change
     * or drop it.
     */
    @o_2("omni/add/speech?audioOnly=true")
    n_2<ResponseBody> addSpeech(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/watchlist-result")
    w_2<ResponseBody> submitWatchlistResult(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @o_2("omni/process/imss")
    n_2<ResponseBody> processImss(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("api/validate/rfc")
    w_2<ResponseBody> validateRfc(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/add/curp/v2")
    n_2<ResponseBody> addCurpV2(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/nfc/add/nfc-data")
    n_2<ResponseBody> addNfcData(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/get/report")
    n_2<ResponseBody> getReport(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/videoselfie/compare-ocr/v2")
    n_2<ResponseBody> compareVideoSelfieOcrV2(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/videoselfie/compare-ocr/encrypted")
    n_2<ResponseBody> compareVideoSelfieOcrEncrypted(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/videoselfie/compare-back-ocr/v2")
    n_2<ResponseBody> compareVideoSelfieBackOcrV2(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/process/government-validation")
    n_2<ResponseBody> processGovernmentValidation(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/decrypt")
    n_2<ResponseBody> decrypt(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    /**
     * This takes only a url and a body and passes no "X-Incode-Hardware-Id" value, unlike
     * postToUrl and putToUrl.
     */
    @p_2
    w_2<ResponseBody> uploadToUrl(@y_2 String url,@a_2 RequestBody body);
    @o_2("omni/verifyFace")
    n_2<ResponseBody> verifyFace(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);

    @o_2("omni/asset/info")
    w_2<ResponseBody> getAssetInfo(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @o_2("omni/code/verify")
    n_2<ResponseBody> verifyCode(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/add/user-consent")
    n_2<ResponseBody> addUserConsent(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/consents/submit")
    n_2<ResponseBody> submitConsents(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);

    @o_2("omni/recordings/import")
    w_2<RecordingsImportResponse> importRecordings(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);

    @o_2("omni/sign-combined-consent")
    w_2<ResponseBody> signCombinedConsent(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @o_2("liveness-stat")
    n_2<ResponseBody> submitLivenessStat(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);
    @o_2("omni/form-answer/submit")
    w_2<ResponseBody> submitFormAnswer(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody formAnswer);

    @o_2("omni/videoselfie/voiceconsent/add/face")
    w_2<ResponseBody> addVoiceConsentFace(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    /**
     * Sends only the id value with no body. processAddress, processPaymentProof and
     * processWorkflowNode have the same shape.
     */
    @o_2("omni/process/watchlist")
    n_2<ResponseBody> processWatchlist(@i("X-Incode-Hardware-Id") String headerId);
    /**
     * offset and limit are primitive ints, so they cannot be null and are always sent.
     * searchWorkflows uses the same pair.
     */
    @o_2("omni/get/watchlist/blacklist-templates")
    n_2<ResponseBody> getBlacklistTemplates(@i("X-Incode-Hardware-Id") String headerId,@t_2("offset") int offset, @t_2("limit") int limit,@a_2 RequestBody body);
    /**
     * "omni/customer" is also bound by deleteCustomerById. The two differ only in the key they
     * send, "phone" or "customerId".
     */
    @b_2("omni/customer")
    n_2<ResponseBody> deleteCustomerByPhone(@i("X-Incode-Hardware-Id") String headerId, @t_2("phone") String phone);
    @f_2("omni/get/face-template")
    n_2<ResponseBody> getFaceTemplate(@i("X-Incode-Hardware-Id") String headerId, @t_2("type") String type, @t_2("origin") String origin, @t_2("id") String id);
    @o_2
    n_2<ResponseBody> postToUrl(@y_2 String url, @i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody body);

    /**
     * The identify calls take a long under "X-Request-Timestamp" and send no
     * "X-Incode-Hardware-Id" value.
     */
    @o_2("omni/1to1/v2/identify")
    w_2<ResponseBody> identifyOneToOneV2(@i("X-Request-Timestamp") long requestTimestamp, @a_2 RequestBody body);

    @o_2
    w_2<ResponseBody> postToUrlWithMatching(@y_2 String url, @t_2("matchingType") String matchingType, @i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/authentication/recording/create-session")
    w_2<ResponseBody> createAuthRecordingSession(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @o_2("omni/custom-module/execution")
    w_2<ResponseBody> executeCustomModule(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @f_2("omni/get/medical-ocr-data")
    n_2<ResponseBody> getMedicalOcrData(@i("X-Incode-Hardware-Id") String headerId);
    @f_2
    n_2<ResponseBody> getFromUrl(@y_2 String url, @i("X-Incode-Hardware-Id") String headerId);
    /**
     * requestId is a primitive int, while removeGlare is a boxed Integer and may be null. The same
     * split holds in submitCapture, uploadCapture and uploadCaptureWithGlare.
     */
    @o_2
    n_2<ResponseBody> postCaptureToUrl(@y_2 String url,
                                     @i("X-Incode-Hardware-Id") String headerId,
                                     @i("internal_request_id") int requestId,@t_2("captureType") CaptureMode captureMode, @t_2("glare") Integer removeGlare, @a_2 RequestBody body);
    /**
     * This matches postCaptureToUrl except for the extra "idType" value. Keep the parameter order
     * aligned when editing either method.
     */
    @o_2
    n_2<ResponseBody> postCaptureToUrlWithIdType(@y_2 String url,
                                                                   @i("X-Incode-Hardware-Id") String headerId,
                                                                   @i("internal_request_id") int requestId,@t_2("captureType") CaptureMode captureMode,@t_2("idType") String idType, @t_2("glare") Integer removeGlare, @a_2 RequestBody body);
    @o_2("omni/log/frame/v2")
    n_2<ResponseBody> logFrameV2(@i("X-Incode-Hardware-Id") String headerId,@t_2("source") String source, @a_2 RequestBody requestBody);
    @o_2("omni/authentication/recording/record-start")
    w_2<ResponseBody> startAuthRecording(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    /**
     * Unlike most calls here, this one takes no "X-Incode-Hardware-Id" value. Only the body is
     * sent.
     */
    @o_2("omni/start")
    w_2<ResponseBody> startSession(@a_2 RequestBody body);

    @o_2("omni/process/address")
    n_2<ResponseBody> processAddress(@i("X-Incode-Hardware-Id") String headerId);

    @o_2("omni/process/face")
    n_2<ResponseBody> processFace(@i("X-Incode-Hardware-Id") String headerId,@t_2("imageType") String imageType);
    @o_2
    n_2<ResponseBody> submitCapture(@y_2 String url,
                                        @i("X-Incode-Hardware-Id") String headerId,
                                        @i("internal_request_id") int requestId,@t_2("captureType") CaptureMode captureMode,@t_2("glare") Integer removeGlare,@a_2 RequestBody body);
    @f_2("omni/consents")
    n_2<ResponseBody> getConsents(@i("X-Incode-Hardware-Id") String headerId,
                                      @t_2("regulationType") String regulationType, @t_2("language") String language,@t_2("type") String type);

    /**
     * "omni/add/face" is also bound by addFaceImage. This one sends "recordingId", and that one
     * sends "imageType".
     */
    @o_2("omni/add/face")
    n_2<ResponseBody> addFace(@i("X-Incode-Hardware-Id") String headerId,
                                  @a_2 RequestBody body, @t_2("captureType") CaptureMode captureMode,
                                  @t_2("recordingId") String recordingId);

    /**
     * statId fills the "{statId}" placeholder in the path, so its name must match the placeholder
     * exactly.
     */
    @p_2("liveness-stat/{statId}")
    w_2<ResponseBody> updateLivenessStat(@i("X-Incode-Hardware-Id") String headerId, @s_2("statId") String statId, @a_2 RequestBody requestBody);
    @o_2("omni/recordings/record-stop")
    w_2<ResponseBody> stopRecording(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);

    /**
     * This takes no arguments at all, not even the "X-Incode-Hardware-Id" value.
     */
    @f_2("omni/getRegions")
    n_2<ResponseBody> getRegions();

    @o_2("omni/validation-archive")
    n_2<ResponseBody> archiveValidation(@i("X-Incode-Hardware-Id") String headerId);

    @o_2("omni/workflow/search")
    n_2<ResponseBody> searchWorkflows(@i("X-Incode-Hardware-Id") String headerId, @t_2("offset") int offset, @t_2("limit") int limit, @a_2 RequestBody body);

    @o_2("omni/process/approve")
    n_2<ResponseBody> approveProcess(@i("X-Incode-Hardware-Id") String headerId,@t_2("interviewId") String interviewId);

    @o_2
    n_2<ResponseBody> uploadCapture(@y_2 String url, @i("X-Incode-Hardware-Id") String headerId, @i("internal_request_id") int requestId, @t_2(
            "captureType") CaptureMode captureMode, @t_2("glare") Integer removeGlare, @a_2 RequestBody body);
    /**
     * The parameter named captureMode is sent under the key "type", not "captureType". requestId
     * is the last argument here, unlike in the capture uploads.
     */
    @o_2("omni/add/document")
    n_2<ResponseBody> addDocument(
            @i("X-Incode-Hardware-Id") String headerId, @t_2("type") String captureMode,

            @t_2("format") String format,
            @t_2("subtype") String subtype,
            @a_2 RequestBody body, @i("internal_request_id") int requestId);
    @p_2
    n_2<ResponseBody> putToUrl(@y_2 String url, @i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("mock-init")
    n_2<ResponseBody> mockInit(@a_2 RequestBody requestBody);
    
    /**
     * The value passed under "X-Incode-Hardware-Id" is named token here. The body is a
     * FaceAuthenticationRequest object rather than a RequestBody.
     */
    @o_2("omni/onboarding-authentications/authenticate")
    w_2<ResponseFaceAuthentication> authenticateOnboarding(@i("X-Incode-Hardware-Id") String token,
              @a_2 FaceAuthenticationRequest faceAuthenticationRequest);

    @f_2("omni/get/combined-consent")
    w_2<ResponseBody> getCombinedConsent(@i("X-Incode-Hardware-Id") String headerId,
                                             @t_2("id") String id, @t_2("language") String language);

    @o_2("omni/recordings/record-start")
    w_2<ResponseBody> startRecording(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @o_2("omni/process/payment-proof")
    n_2<ResponseBody> processPaymentProof(@i("X-Incode-Hardware-Id") String headerId);
    @f_2("omni/get/questionAndAnswer")
    public n_2<ResponseBody> getQuestionAndAnswer(@i("X-Incode-Hardware-Id") String headerId, @t_2("numberOfQuestions") int numberOfQuestions, @t_2("returnVoiceConsentQuestion") boolean voiceConsent);
    @f_2("omni/send/otp")
    n_2<ResponseBody> sendOtp(@i("X-Incode-Hardware-Id") String headerId, @t_2("communicationchannel") String channel);
    @o_2
    n_2<ResponseBody> uploadCaptureWithGlare(@y_2 String url, @i("X-Incode-Hardware-Id") String headerId, @i("internal_request_id") int requestId, @t_2("captureType") CaptureMode captureMode, @t_2("glare") Integer removeGlare, @a_2 RequestBody body);
    @f_2("omni/compare/otp")
    n_2<ResponseBody> compareOtp(@i("X-Incode-Hardware-Id") String headerId,@t_2("code") String otpToken, @t_2("channel") String channel);
    /**
     * This shares addDocument's shape, but sends "title" where addDocument sends "subtype".
     */
    @o_2("omni/add/document/encrypted")
    n_2<ResponseBody> addEncryptedDocument(
            @i("X-Incode-Hardware-Id") String headerId, @t_2("type") String captureMode,
            @t_2("format") String format,
            @t_2("title") String title,
            @a_2 RequestBody body, @i("internal_request_id") int requestId);
    @o_2
    n_2<ResponseBody> sendToUrl(@y_2 String url, @i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);

    @o_2("omni/add/face")
    n_2<ResponseBody> addFaceImage(@i("X-Incode-Hardware-Id") String headerId,
                                     @a_2 RequestBody photo, @t_2("captureType") CaptureMode captureMode,
                                     @t_2("imageType") String imageType);

    /**
     * Like identifyOneToOneV2, this is keyed by a long "X-Request-Timestamp" instead of the
     * hardware id.
     */
    @o_2("omni/oneToN/v2/identify")
    w_2<ResponseBody> identifyOneToNV2(@i("X-Request-Timestamp") long requestTimestamp, @a_2 RequestBody body);

    @o_2("omni/recordings/create-session")
    w_2<ResponseBody> createRecordingSession(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);

    @f_2("omni/get/postprocess/isfinished")
    n_2<ResponseBody> isPostProcessFinished(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/add/phone")
    n_2<ResponseBody> addPhone(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);
    @f_2("omni/generateSessionRecordingUploadUrl")
    w_2<ResponseBody> generateSessionRecordingUploadUrl(@i("X-Incode-Hardware-Id") String headerId, @t_2("type") String recordingType);
    @f_2("omni/get/events-signature")
    n_2<ResponseBody> getEventsSignature(@i("X-Incode-Hardware-Id") String headerId);
    @b_2("omni/customer")
    n_2<ResponseBody> deleteCustomerById(@i("X-Incode-Hardware-Id") String headerId, @t_2("customerId") String customerId);
    @o_2("omni/session/attachFlow")
    n_2<ResponseBody> attachFlow(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @f_2("omni/get/payment-proof-info")
    n_2<ResponseBody> getPaymentProofInfo(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/add/email")
    n_2<ResponseBody> addEmail(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @f_2("omni/code/generate")
    n_2<ResponseBody> generateCode(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/add/name")
    n_2<ResponseBody> addName(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @f_2("omni/get/score")
    n_2<ResponseBody> getScore(@i("X-Incode-Hardware-Id") String headerId);
    /**
     * Deprecated. "{id}" in the path is filled from the id argument.
     */
    @Deprecated
    @f_2("omni/flow/{id}")
    n_2<ResponseBody> getFlowById(@i("X-Incode-Hardware-Id") String headerId,@s_2("id") String id);
    @o_2("omni/authentication/recording/record-stop")
    w_2<ResponseBody> stopAuthRecording(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @f_2("omni/onboarding/flow-indexes")
    n_2<ResponseBody> getOnboardingFlowIndexes(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/add/geolocation")
    n_2<ResponseBody> addGeolocation(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);
    /**
     * Deprecated alongside getFlowById.
     */
    @Deprecated
    @f_2("omni/flow/get-all")
    n_2<ResponseBody> getAllFlows(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/add/device-fingerprint")
    w_2<ResponseBody> addDeviceFingerprint(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @f_2("omni/finish-status")
    n_2<ResponseBody> getFinishStatus(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/add/barcode/v3")
    n_2<ResponseBody> addBarcode(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @f_2("omni/onboarding/flow")
    n_2<ResponseBody> getOnboardingFlow(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/add/qr-code-text")
    n_2<ResponseBody> addQrCodeText(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);
    @f_2("omni/workflow/info")
    n_2<ResponseBody> getWorkflowInfo(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/add/document-id")
    n_2<ResponseBody> addDocumentId(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @o_2("omni/workflow/process/node")
    n_2<ResponseBody> processWorkflowNode(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/videoselfie/compare-id/v2")
    n_2<ResponseBody> compareIdV2(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);
    @f_2("omni/get/id-summary")
    n_2<ResponseBody> getIdSummary(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/videoselfie/compare-id/encrypted")
    n_2<ResponseBody> compareIdEncrypted(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);
    @f_2("omni/generateVideoSelfieUrl")
    n_2<ResponseBody> generateVideoSelfieUrl(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/interview-events/single")
    n_2<ResponseBody> submitInterviewEvent(@i("X-Incode-Hardware-Id") String headerId,@a_2 RequestBody requestBody);
    @f_2("omni/process/antifraud")
    n_2<ResponseBody> processAntifraud(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/videoselfie/compare-back-id/v2")
    n_2<ResponseBody> compareBackIdV2(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);
    @f_2("omni/workflow/current/node")
    n_2<ResponseBody> getCurrentWorkflowNode(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/add/signature")
    n_2<ResponseBody> addSignature(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);
    @f_2("omni/get/phone")
    n_2<ResponseBody> getPhone(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/externalVerification/ekyb")
    n_2<ResponseBody> verifyEkyb(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);
    @o_2("omni/externalVerification/ekyc")
    n_2<ResponseBody> verifyEkyc(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);
    /**
     * The response is wrapped as v_2<ResponseBody>, unlike every other method in this interface.
     */
    @o_2("omni/interview-events")
    n_2<v_2<ResponseBody>> postInterviewEvents(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    @f_2("omni/get/custom-fields")
    w_2<ResponseBody> getCustomFields(@i("X-Incode-Hardware-Id") String headerId);
    /**
     * Like uploadToUrl, this sends only a url and a body, with no "X-Incode-Hardware-Id" value.
     */
    @p_2
    n_2<ResponseBody> putPayload(@y_2 String url, @a_2 RequestBody body);
    /**
     * getFeatureConfig, importRecordings and authenticateOnboarding return typed beans, while the
     * rest return a raw ResponseBody.
     */
    @f_2("omni/feature-config")
    w_2<FeatureConfigResponse> getFeatureConfig(@i("X-Incode-Hardware-Id") String headerId);
    @o_2("omni/external-screen/generateUploadUrl")
    n_2<ResponseBody> generateExternalScreenUploadUrl(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody body);
    /**
     * This path has no "omni/" prefix, like "liveness-stat" and "mock-init".
     */
    @f_2("e2ee/key/v2")
    w_2<ResponseBody> getE2eeKey(@i("X-Incode-Hardware-Id") String headerId);
    @p_2("omni/update")
    n_2<ResponseBody> putOmniUpdate(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody);
}
