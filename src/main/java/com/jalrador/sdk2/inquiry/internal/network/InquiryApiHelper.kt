package com.jalrador.sdk2.inquiry.internal.network

import com.jalrador.sdk2.inquiry.InquiryField
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.network.dto.NextStep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * The inquiry server's calls the flow makes: creating a session for an inquiry, and reading the
 * inquiry (its status, its next step and its fields). Every call after the session's creation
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
    when (val answer = call("$INQUIRIES/$inquiryId/sessions", null, JSONObject())) {
      is Answer.Failed -> CreateSessionResult.Error(answer.cause)
      is Answer.Body -> answer.json.optString("session_token").takeIf { it.isNotEmpty() }
        ?.let { CreateSessionResult.Success(it) }
        ?: CreateSessionResult.Error(InternalErrorInfo.UnknownErrorInfo("No session token"))
    }

  suspend fun fetchInquiry(inquiryId: String, sessionToken: String): InquiryState =
    when (val answer = call("$INQUIRIES/$inquiryId", sessionToken, null)) {
      is Answer.Failed -> InquiryState.Error(answer.cause)
      is Answer.Body -> try {
        val json = answer.json
        InquiryState.Loaded(
          inquiryId = json.optString("id", inquiryId),
          status = json.getString("status"),
          nextStep = json.optJSONObject("next_step")?.let(::nextStep),
          fields = json.optJSONObject("fields")?.let(::fields).orEmpty(),
        )
      } catch (e: JSONException) {
        InquiryState.Error(InternalErrorInfo.UnknownErrorInfo(e.message))
      }
    }

  /** A step kind this flow does not know is null. */
  private fun nextStep(json: JSONObject): NextStep? {
    val name = json.getString("name")
    return when (json.getString("type")) {
      "complete" -> NextStep.Complete(name)
      "ui" -> NextStep.UiStep(name)
      "document" -> NextStep.Document(name)
      "selfie" -> NextStep.Selfie(name)
      else -> null
    }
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
  private suspend fun call(path: String, sessionToken: String?, body: JSONObject?): Answer =
    withContext(Dispatchers.IO) {
      val request = Request.Builder().url(baseUrl.trimEnd('/') + path).apply {
        if (sessionToken != null) header("Authorization", sessionToken)
        if (body != null) post(body.toString().toRequestBody("application/json".toMediaType()))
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

    /** The inquiry server: the setting when given, else the server on this machine. */
    fun serverUrl(): String =
      System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }
        ?: System.getenv(ENVIRONMENT_VARIABLE)?.takeIf { it.isNotBlank() }
        ?: "http://localhost:8480/"
  }
}
