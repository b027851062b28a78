package com.telrofen.welcome_sdk.data.remote.api;

import app.validation.a_2;
import app.validation.f_2;
import app.validation.i;
import app.validation.o_2;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Each method ends with a Kotlin Continuation, so these are Kotlin suspend functions. The Object
 * return is either the ResponseBody or the coroutine-suspended marker.
 */
public interface ElectronicSignatureApi {
    @o_2("omni/es/generateDocumentUploadUrl")
    Object generateDocumentUploadUrl(@i("X-Incode-Hardware-Id") String headerId, Continuation<? super ResponseBody> continuation);

    @f_2("omni/es/documents/unsigned")
    Object getUnsignedDocuments(@i("X-Incode-Hardware-Id") String headerId, Continuation<? super ResponseBody> continuation);

    @f_2("omni/es/documents/signed")
    Object getSignedDocuments(@i("X-Incode-Hardware-Id") String headerId, Continuation<? super ResponseBody> continuation);

    /**
     * "omni/start" is also bound by OmniApi.startSession. Both send only a body, with no
     * "X-Incode-Hardware-Id" value.
     */
    @o_2("omni/start")
    Object startElectronicSession(@a_2 RequestBody requestBody, Continuation<? super ResponseBody> continuation);

    @o_2("omni/es/process/sign")
    Object signDocuments(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody, Continuation<? super ResponseBody> continuation);

    @o_2("omni/es/process/signQes")
    Object signQes(@i("X-Incode-Hardware-Id") String headerId, @a_2 RequestBody requestBody, Continuation<? super ResponseBody> continuation);
}
