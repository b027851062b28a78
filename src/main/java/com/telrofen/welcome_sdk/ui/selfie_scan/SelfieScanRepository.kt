package com.telrofen.welcome_sdk.ui.selfie_scan

import android.graphics.Bitmap
import android.util.Base64
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.welcome_sdk.CameraFacing
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ResultBus
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.commons.exceptions.IncodeHttpException
import com.telrofen.welcome_sdk.data.remote.beans.CaptureMode
import com.telrofen.welcome_sdk.data.remote.beans.IdMetadata
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.results.SelfieScanResult
import com.telrofen.welcome_sdk.results.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * The selfie scan module's data side: its settings, the capture candidates, the upload of the
 * chosen face to the SDK server of the running session (`omni/add/face`, as the SDK's OmniApi names
 * it) and the module's result, published on the result bus when the module completes.
 */
internal class SelfieScanRepository(
    val selfieScan: SelfieScan,
    private val incodeWelcome: IncodeWelcome,
    private val httpClient: OkHttpClient = OkHttpClient(),
    private val maxAttempts: Int = 3,
    private val idealEnvironmentTestEnabled: Boolean = false,
    private val testMode: Boolean = false,
) {
    /** What the capture screen found out about the camera and the capture; sent with the face. */
    class MetadataBuilder {
        var resolution: IdMetadata.Resolution? = null
        var cameraFacing: CameraFacing? = null
        var injectionStatus: Status = Status.UNCLEAR
        var faceDetectionStarts: Int = 0

        fun toJson(): JSONObject = JSONObject()
            .put("injectionTest", injectionStatus.value)
            .put("cameraFacing", cameraFacing?.name)
            .put("resolution", resolution?.let { "${it.width}x${it.height}" })
            .put("faceDetectionStarts", faceDetectionStarts)
    }

    val metadataBuilder = MetadataBuilder()

    /** The running SDK's settings (the selfie tutorial's texts follow them). */
    val internalConfig: IncodeWelcome.InternalConfig get() = incodeWelcome.internalConfig

    val autoCaptureTimeout: Duration get() = selfieScan.autoCaptureTimeoutMs.milliseconds

    /** The candidate the face analysis produced; null until one came. */
    @Volatile
    var autoCaptureCandidate: FaceAnalysisEvent.FaceCaptureCandidateGenerated? = null

    /** The frame the user took by hand; null unless manual capture was used. */
    @Volatile
    var manualCaptureCandidate: Bitmap? = null
        private set

    /** The face is sent to the server (no offline onboarding in this SDK's use). */
    val shouldUploadToServer: Boolean = true

    private var failedAttempts = 0
    private var lastError: IncodeException? = null
    private var moduleResult: SelfieScanResult? = null

    fun isIdealEnvironmentTestEnabled(): Boolean = idealEnvironmentTestEnabled

    fun shouldPublishDummyResultInTestMode(): Boolean = testMode

    /** Test mode: the module ends as if a face was captured. */
    fun publishDummyResult() {
        ResultBus.publish(SelfieScanResult(ResultCode.SUCCESS))
    }

    /** A frame taken by hand; it replaces an earlier candidate as the face to upload. */
    fun storeCaptureCandidate(bitmap: Bitmap) {
        manualCaptureCandidate = bitmap
        autoCaptureCandidate = null
    }

    fun markFaceDetectionStarted() {
        metadataBuilder.faceDetectionStarts++
    }

    fun attemptsRemaining(): Int = (maxAttempts - failedAttempts).coerceAtLeast(0)

    fun canRetry(): Boolean = attemptsRemaining() > 0

    /** A terminal error ends the module with it. */
    fun optionallySetModuleCompleteResultOnError(error: IncodeException) {
        if (error.isTerminal) moduleResult = SelfieScanResult(ResultCode.ERROR, error)
    }

    /**
     * Ends the module with its result: success after an accepted face, else the last failure, else
     * the user left it unfinished.
     */
    fun completeModule() {
        ResultBus.publish(
            moduleResult
                ?: lastError?.let { SelfieScanResult(ResultCode.ERROR, it) }
                ?: SelfieScanResult(ResultCode.USER_CANCELLED),
        )
        moduleResult = null
    }

    /**
     * Uploads the chosen face (the analysis candidate's crop, or the manual frame). A refused upload
     * uses up one attempt.
     */
    suspend fun addFace() {
        val auto = autoCaptureCandidate
        val image = auto?.croppedBitmap ?: manualCaptureCandidate
            ?: throw IncodeException.GenericException(IllegalStateException("No face captured"))
        val body = JSONObject()
            .put("base64Image", image.toBase64())
            .put("metadata", metadataBuilder.toJson())
        try {
            post("omni/add/face", mapOf("captureType" to (if (auto != null) CaptureMode.AUTO else CaptureMode.MANUAL).name, "imageType" to "selfie"), body)
        } catch (e: IncodeException) {
            failedAttempts++
            lastError = e
            throw e
        } catch (e: IncodeHttpException) {
            // The server's reason for the refusal becomes the failure the screen shows.
            failedAttempts++
            val error = SelfieScanValidationException.from(e)
            lastError = error
            throw error
        }
        lastError = null
        moduleResult = SelfieScanResult(ResultCode.SUCCESS)
    }

    /** The zoomed frame of the injection test goes to the server only when the test is on. */
    suspend fun sendZoomedFrameIfNeeded(bitmap: Bitmap) {
        if (!idealEnvironmentTestEnabled) return
        try {
            post("omni/add/face", mapOf("imageType" to "zoomedSelfie"), JSONObject().put("base64Image", bitmap.toBase64()))
        } catch (e: IncodeHttpException) {
            throw IncodeException.GenericException(e)
        }
    }

    private suspend fun post(path: String, query: Map<String, String>, body: JSONObject): JSONObject = withContext(Dispatchers.IO) {
        val apiUrl = incodeWelcome.apiUrl ?: throw IncodeException.GenericException(IllegalStateException("No API URL"))
        val token = incodeWelcome.sessionConfig?.token
            ?: throw IncodeException.GenericException(IllegalStateException("No session"))
        val url = (apiUrl + path).toHttpUrl().newBuilder().apply {
            query.forEach { (name, value) -> addQueryParameter(name, value) }
        }.build()
        val request = Request.Builder()
            .url(url)
            .header("X-Incode-Hardware-Id", token)
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        try {
            httpClient.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    throw IncodeHttpException(retrofit2.Response.error<Any>(response.code, text.toResponseBody(null)))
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
