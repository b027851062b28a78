/*
 * Declares the electronic-signature calls as Kotlin suspend functions seen from Java. Retrofit
 * treats the trailing Continuation parameter as the coroutine, so each method returns Object and
 * the response body arrives through that continuation rather than as the return value. Calling one
 * from Java therefore needs a Continuation implementation, while Kotlin callers use them as plain
 * suspend calls.
 */
package com.telrofen.welcome_sdk.data.remote.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface ElectronicSignatureApi {
    @POST("omni/es/generateDocumentUploadUrl")
    Object generateDocumentUploadUrl(@Header("X-Incode-Hardware-Id") String headerId, Continuation<? super ResponseBody> continuation);

    @GET("omni/es/documents/unsigned")
    Object getUnsignedDocuments(@Header("X-Incode-Hardware-Id") String headerId, Continuation<? super ResponseBody> continuation);

    @GET("omni/es/documents/signed")
    Object getSignedDocuments(@Header("X-Incode-Hardware-Id") String headerId, Continuation<? super ResponseBody> continuation);

    /**
     * Unlike the other methods here, this one declares no hardware-id header. It posts to the same
     * omni/start path as OmniApi.startSession.
     */
    @POST("omni/start")
    Object startElectronicSession(@Body RequestBody requestBody, Continuation<? super ResponseBody> continuation);

    @POST("omni/es/process/sign")
    Object signDocuments(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody requestBody, Continuation<? super ResponseBody> continuation);

    @POST("omni/es/process/signQes")
    Object signQes(@Header("X-Incode-Hardware-Id") String headerId, @Body RequestBody requestBody, Continuation<? super ResponseBody> continuation);
}
