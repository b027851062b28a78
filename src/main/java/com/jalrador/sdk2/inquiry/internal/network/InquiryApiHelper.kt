package com.jalrador.sdk2.inquiry.internal.network

import app.camera2.AutoCaptureRuleSet
import app.camera2.DocumentRule
import com.jalrador.sdk2.inquiry.InquiryField
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.network.dto.NextStep
import com.jalrador.sdk2.inquiry.tracking.model.GovIdCaptureSide
import document.worker.FileRequestBody
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * The inquiry server's calls the flow makes: creating a session for an inquiry, reading the
 * inquiry (its status, its next step and its fields), and handing in a step's captures, which
 * moves the inquiry on to its next step. Every call after the session's creation
 * sends the session token under the name Authorization. A failed call comes back as
 * [InternalErrorInfo.NetworkErrorInfo] (recoverable when the connection itself failed or the
 * server had a fault).
 */
class InquiryApiHelper(
  private val baseUrl: String = serverUrl(),
  private val httpClient: OkHttpClient = OkHttpClient(),
) {
  /** The inquiry as the server sees it now. */
  sealed class InquiryState {
    data class Loaded(
      val inquiryId: String,
      val status: String,
      val nextStep: NextStep?,
      val fields: Map<String, InquiryField>,
    ) : InquiryState()

    data class Error(val cause: InternalErrorInfo) : InquiryState()
  }

  suspend fun createSession(inquiryId: String): CreateSessionResult =
    when (val answer = call("$INQUIRIES/$inquiryId/sessions", null, JSONObject().toString().toRequestBody("application/json".toMediaType()))) {
      is Answer.Failed -> CreateSessionResult.Error(answer.cause)
      is Answer.Body -> answer.json.optString("session_token").takeIf { it.isNotEmpty() }
        ?.let { CreateSessionResult.Success(it) }
        ?: CreateSessionResult.Error(InternalErrorInfo.UnknownErrorInfo("No session token"))
    }

  suspend fun fetchInquiry(inquiryId: String, sessionToken: String): InquiryState =
    when (val answer = call("$INQUIRIES/$inquiryId", sessionToken, null)) {
      is Answer.Failed -> InquiryState.Error(answer.cause)
      is Answer.Body -> inquiryState(answer.json, inquiryId)
    }

  /**
   * Hands in the step [fromStep]'s result: [meta] (what the step chose and read) and the captured
   * [files], each under its part name. The server answers with the inquiry as it stands after.
   */
  suspend fun transition(
    inquiryId: String,
    sessionToken: String,
    fromStep: String,
    meta: JSONObject,
    files: List<Pair<String, File>>,
  ): InquiryState {
    val body = MultipartBody.Builder().setType(MultipartBody.FORM)
      .addFormDataPart("meta", meta.put("fromStep", fromStep).toString())
      .apply { files.forEach { (part, file) -> addFormDataPart(part, file.name, FileRequestBody(file, "image/jpeg".toMediaType())) } }
      .build()
    return when (val answer = call("$INQUIRIES/$inquiryId/transition", sessionToken, body)) {
      is Answer.Failed -> InquiryState.Error(answer.cause)
      is Answer.Body -> inquiryState(answer.json, inquiryId)
    }
  }

  private fun inquiryState(json: JSONObject, inquiryId: String): InquiryState = try {
    InquiryState.Loaded(
      inquiryId = json.optString("id", inquiryId),
      status = json.getString("status"),
      nextStep = json.optJSONObject("next_step")?.let(::nextStep),
      fields = json.optJSONObject("fields")?.let(::fields).orEmpty(),
    )
  } catch (e: JSONException) {
    InquiryState.Error(InternalErrorInfo.UnknownErrorInfo(e.message))
  }

  /** A step kind this flow does not know is null. */
  private fun nextStep(json: JSONObject): NextStep? {
    val name = json.getString("name")
    return when (json.getString("type")) {
      "complete" -> NextStep.Complete(name)
      "ui" -> NextStep.UiStep(name)
      "document" -> NextStep.Document(name)
      "government_id" -> governmentId(name, json)
      "selfie" -> selfie(name, json)
      else -> null
    }
  }

  /** Each ID class names its parts by side; a part's rules are the kinds of reading its capture must give. */
  private fun governmentId(name: String, json: JSONObject): NextStep.GovernmentId {
    val classes = json.getJSONArray("id_classes")
    val texts = json.optJSONObject("localizations") ?: JSONObject()
    val titles = texts.optJSONObject("capture_page_titles") ?: JSONObject()
    return NextStep.GovernmentId(
      name = name,
      idClasses = (0 until classes.length()).map { classes.getJSONObject(it) }.map { idClass ->
        val parts = idClass.getJSONArray("parts")
        NextStep.GovernmentId.IdClass(
          idClassKey = idClass.getString("class"),
          name = idClass.getString("name"),
          parts = (0 until parts.length()).map { parts.getJSONObject(it) }.map { part ->
            val rules = part.optJSONArray("rules")
            NextStep.GovernmentId.Part(
              side = side(part.getString("side")),
              rules = AutoCaptureRuleSet((0 until (rules?.length() ?: 0)).mapNotNull { rule(rules!!.getString(it)) }),
            )
          },
        )
      },
      localizations = NextStep.GovernmentId.Localizations(
        selectPageTitle = texts.text("select_page_title"),
        capturePageTitles = titles.keys().asSequence().associate { side(it) to titles.getString(it) },
        captureButton = texts.text("capture_button"),
        barcodeNotFoundHint = texts.text("barcode_not_found_hint"),
        reviewPageTitle = texts.text("review_page_title"),
        retakeButton = texts.text("retake_button"),
        confirmButton = texts.text("confirm_button"),
        processingTitle = texts.text("processing_title"),
      ),
    )
  }

  private fun selfie(name: String, json: JSONObject): NextStep.Selfie {
    val poses = json.getJSONArray("poses")
    val texts = json.optJSONObject("localizations") ?: JSONObject()
    val titles = texts.optJSONObject("pose_titles") ?: JSONObject()
    return NextStep.Selfie(
      name = name,
      poses = (0 until poses.length()).map { poses.getJSONObject(it) }.map { pose ->
        NextStep.Selfie.SelfiePoseInfo(pose.getInt("index"), pose(pose.getString("pose")), pose.optString("token").ifEmpty { null })
      },
      localizations = NextStep.Selfie.Localizations(
        poseTitles = titles.keys().asSequence().associate { pose(it) to titles.getString(it) },
        captureButton = texts.text("capture_button"),
        processingTitle = texts.text("processing_title"),
      ),
    )
  }

  private fun JSONObject.text(key: String): String? = optString(key).ifEmpty { null }

  private fun side(name: String): GovIdCaptureSide =
    GovIdCaptureSide.entries.firstOrNull { partName(it) == name } ?: throw JSONException("Unknown side $name")

  private fun pose(name: String): NextStep.Selfie.SelfiePose = when (name) {
    "center" -> NextStep.Selfie.SelfiePose.Center
    "left" -> NextStep.Selfie.SelfiePose.Left
    "right" -> NextStep.Selfie.SelfiePose.Right
    else -> throw JSONException("Unknown pose $name")
  }

  /** Each rule a part's capture must meet; every rule the server names is required. */
  private fun rule(name: String): DocumentRule? = when (name) {
    "front" -> DocumentRule.FrontRule(isRequired = true)
    "front_or_back" -> DocumentRule.FrontOrBackRule(isRequired = true)
    "barcode_pdf417" -> DocumentRule.BarcodePdf417Rule(isRequired = true)
    "mrz" -> DocumentRule.MrzRule(isRequired = true)
    "text_extraction" -> DocumentRule.TextExtractionRule(isRequired = true)
    else -> null
  }

  /** Each field is {"type": ..., "value": ...}; a type this SDK does not know becomes UnknownField. */
  private fun fields(json: JSONObject): Map<String, InquiryField> =
    json.keys().asSequence().associateWith { key ->
      val field = json.getJSONObject(key)
      val value = field.opt("value").takeUnless { it == JSONObject.NULL }
      when (val type = field.optString("type")) {
        "string" -> InquiryField.StringField(value as String?)
        "integer" -> InquiryField.IntegerField((value as Number?)?.toInt())
        "float" -> InquiryField.FloatField((value as Number?)?.toFloat())
        "boolean" -> InquiryField.BooleanField(value as Boolean?)
        "choices" -> InquiryField.ChoicesField(value as String?)
        else -> InquiryField.UnknownField(type)
      }
    }

  private sealed class Answer {
    class Body(val json: JSONObject) : Answer()
    class Failed(val cause: InternalErrorInfo) : Answer()
  }

  /** A POST when [body] is given, else a GET. */
  private suspend fun call(path: String, sessionToken: String?, body: RequestBody?): Answer =
    withContext(Dispatchers.IO) {
      val request = Request.Builder().url(baseUrl.trimEnd('/') + path).apply {
        if (sessionToken != null) header("Authorization", sessionToken)
        if (body != null) post(body)
      }.build()
      try {
        httpClient.newCall(request).execute().use { response ->
          val text = response.body?.string().orEmpty()
          if (!response.isSuccessful) {
            Answer.Failed(
              InternalErrorInfo.NetworkErrorInfo(
                code = response.code,
                responseError = null,
                isRecoverable = response.code >= 500,
                message = text.ifEmpty { null },
              ),
            )
          } else {
            Answer.Body(if (text.isBlank()) JSONObject() else JSONObject(text))
          }
        }
      } catch (e: IOException) {
        Answer.Failed(InternalErrorInfo.NetworkErrorInfo(0, null, true, e.message))
      } catch (e: JSONException) {
        Answer.Failed(InternalErrorInfo.UnknownErrorInfo(e.message))
      }
    }

  companion object {
    private const val INQUIRIES = "/api/internal/verify/v1/inquiries"

    /** The system property naming the inquiry server's address. */
    const val PROPERTY = "voi.inquiry.url"
    const val ENVIRONMENT_VARIABLE = "VOI_INQUIRY_URL"

    /** The name the server gives a side of an ID, in a step's layout and as a capture's part name. */
    fun partName(side: GovIdCaptureSide): String = when (side) {
      GovIdCaptureSide.Front -> "front"
      GovIdCaptureSide.Back -> "back"
      GovIdCaptureSide.FrontOrBack -> "front_or_back"
      GovIdCaptureSide.BarcodePdf417 -> "barcode_pdf417"
      GovIdCaptureSide.PassportSignature -> "passport_signature"
    }

    /** The inquiry server: the setting when given, else the server on this machine. */
    fun serverUrl(): String =
      System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }
        ?: System.getenv(ENVIRONMENT_VARIABLE)?.takeIf { it.isNotBlank() }
        ?: "http://localhost:8480/"
  }
}
