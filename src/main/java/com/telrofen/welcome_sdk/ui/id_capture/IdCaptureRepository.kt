package com.telrofen.welcome_sdk.ui.id_capture

import android.graphics.Bitmap
import android.util.Base64
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ResultBus
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.data.remote.beans.IdImageType
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.results.IdScanCompleted
import com.telrofen.welcome_sdk.results.IdScanResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.results.Status
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * The ID capture module's data side: its settings, the uploads of each captured side to the SDK
 * server of the running session, and the module's result, published on the result bus when the
 * module completes.
 */
internal class IdCaptureRepository(
    private val idScan: IdScan,
    private val incodeWelcome: IncodeWelcome,
    private val httpClient: OkHttpClient = OkHttpClient(),
    val isForceFrontIdCapture: Boolean = false,
    val isAgeAssuranceUXEnabled: Boolean = false,
    val autoCaptureTimeout: Duration = 16.seconds,
    private val usSmartCaptureEnabled: Boolean = false,
    private val idealEnvironmentTestEnabled: Boolean = false,
    private val testMode: Boolean = false,
) {
    /** What the capture screen found out about the device's camera; sent with each upload. */
    class MetadataBuilder {
        var zoomTestStatus: Status = Status.UNCLEAR
        var exposureTestStatus: Status = Status.UNCLEAR

        fun toJson(): JSONObject = JSONObject()
            .put("zoomTest", zoomTestStatus.value)
            .put("exposureTest", exposureTestStatus.value)
    }

    val metadataBuilder = MetadataBuilder()

    private var moduleResult: IdScanCompleted? = null

    fun isUsSmartCaptureEnabled(): Boolean = usSmartCaptureEnabled

    fun isIdealEnvironmentTestEnabled(): Boolean = idealEnvironmentTestEnabled

    fun showCloseButton(): Boolean = incodeWelcome.commonConfig?.isShowCloseButton == true

    fun shouldPublishDummyResultInTestMode(): Boolean = testMode

    /** Test mode: the module ends as if both sides were captured. */
    fun publishDummyResult() {
        ResultBus.publish(IdScanResult())
        ResultBus.publish(IdScanCompleted(ResultCode.SUCCESS))
    }

    /** The result the module ends with: success, or the error that ended it. */
    fun setModuleCompleteResult(error: IncodeException? = null) {
        moduleResult = if (error == null) {
            IdScanCompleted(ResultCode.SUCCESS)
        } else {
            IdScanCompleted(ResultCode.ERROR, error)
        }
    }

    /** Ends the module with the result set before; without one the user left it unfinished. */
    fun completeModule() {
        ResultBus.publish(moduleResult ?: IdScanCompleted(ResultCode.USER_CANCELLED))
        moduleResult = null
    }

    /**
     * Uploads the captured side (the cropped document, with the full frame) and returns what the
     * server recognised.
     */
    suspend fun uploadCapture(documentType: DocumentType, original: Bitmap, cropped: Bitmap): IdScanResult {
        val imageType = if (documentType == DocumentType.BACK_ID) IdImageType.BACK_ID else IdImageType.FRONT_ID
        val body = JSONObject()
            .put("imageType", imageType.name)
            .put("documentType", documentType.name)
            .put("base64Image", cropped.toBase64())
            .put("base64FullFrame", original.toBase64())
            .put("metadata", metadataBuilder.toJson())
        val result = post("omni/id/image", body).toIdScanResult(documentType)
        // A later back-side module of the same category starts from the type captured here.
        incodeWelcome.incodeWelcomeRepositoryComponent.incodeRepository.setIdType(
            idScan.idCategory,
            if (documentType == DocumentType.PASSPORT) IdScan.IdType.PASSPORT else IdScan.IdType.ID,
        )
        ResultBus.publish(result)
        return result
    }

    /** A passport page counts as one-sided unless the server says otherwise. */
    private fun JSONObject.toIdScanResult(documentType: DocumentType) = IdScanResult(
        actualIdType = IdScanResult.ActualIdType(
            name = optString("typeOfId").ifEmpty { null },
            isSingleSided = optBoolean("singleSided", documentType == DocumentType.PASSPORT),
        ),
        skipBackIdCapture = optBoolean("skipBackIdCapture", false),
    )

    /** Uploads the barcode read from the back of the document instead of its image. */
    suspend fun uploadBarcode(barcode: String): IdScanResult {
        val answer = post("omni/add/barcode/v3", JSONObject().put("barcode", barcode))
        val result = answer.toIdScanResult(DocumentType.BACK_ID)
        ResultBus.publish(result)
        return result
    }

    /** Uploads a digital ID (a PDF document) in place of captured images. */
    suspend fun uploadDigitalIdPdf(pdf: ByteArray): IdScanResult {
        val body = JSONObject().put("base64Pdf", Base64.encodeToString(pdf, Base64.NO_WRAP))
        val result = post("omni/id/digital", body).toIdScanResult(DocumentType.DIGITAL_ID)
        ResultBus.publish(result)
        return result
    }

    /** The zoomed frame of the camera test goes to the server only when the test is on. */
    suspend fun sendZoomedFrameIfNeeded(imageType: IdImageType, bitmap: Bitmap) {
        if (!idealEnvironmentTestEnabled) return
        post("omni/id/zoomed-frame", JSONObject().put("imageType", imageType.name).put("base64Image", bitmap.toBase64()))
    }

    private suspend fun post(path: String, body: JSONObject): JSONObject = withContext(Dispatchers.IO) {
        val apiUrl = incodeWelcome.apiUrl ?: throw IncodeException.GenericException(IllegalStateException("No API URL"))
        val token = incodeWelcome.sessionConfig?.token
            ?: throw IncodeException.GenericException(IllegalStateException("No session"))
        val request = Request.Builder()
            .url(apiUrl + path)
            .header("X-Incode-Hardware-Id", token)
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        try {
            httpClient.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    throw IOException("HTTP ${response.code} for $path")
                }
                if (text.isBlank()) JSONObject() else JSONObject(text)
            }
        } catch (e: IOException) {
            throw IncodeException.GenericException(e)
        }
    }

    private fun Bitmap.toBase64(): String {
        val out = ByteArrayOutputStream()
        compress(Bitmap.CompressFormat.JPEG, 90, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
