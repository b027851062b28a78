package com.telrofen.welcome_sdk.ui.process_id

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrofen.welcome_sdk.IdCategory
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ResultBus
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.results.ProcessIdResult
import com.telrofen.welcome_sdk.results.ResultCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException

/**
 * The ID processing of the running session (written from ProcessIdV2Activity's calls): asks the
 * SDK server to process the scanned ID of [idCategory] (path ours; the tree names none) and ends
 * the module with the outcome. When the server cannot be reached, [onNoNetwork] lets the user try
 * again; [onFinish] closes the screen once the module has ended.
 */
internal class ProcessIdViewModel(
    private val repository: IncodeWelcomeRepository,
    private val incodeWelcome: IncodeWelcome,
    private val idCategory: IdCategory?,
    private val onNoNetwork: () -> Unit,
    private val onFinish: () -> Unit,
    private val httpClient: OkHttpClient = OkHttpClient(),
) : ViewModel() {

    fun processId() {
        viewModelScope.launch {
            val outcome = try {
                withContext(Dispatchers.IO) { post() }
            } catch (e: IOException) {
                return@launch onNoNetwork()
            }
            if (outcome == null) publishResult() else ResultBus.publish(ProcessIdResult(ResultCode.ERROR, outcome))
            onFinish()
        }
    }

    /** The module ended with the ID processed. */
    fun publishResult() {
        ResultBus.publish(ProcessIdResult(ResultCode.SUCCESS))
    }

    /** The server's refusal, or null once it has processed the ID. */
    private fun post(): IncodeException? {
        val apiUrl = incodeWelcome.apiUrl ?: return IncodeException.GenericException(IllegalStateException("No API URL"))
        val token = incodeWelcome.sessionConfig?.token ?: return IncodeException.GenericException(IllegalStateException("No session"))
        val category = idCategory ?: IdCategory.FIRST
        val body = JSONObject().put("idCategory", category.name)
            .put("idType", repository.getIdType(category)?.name)
        val request = Request.Builder()
            .url(apiUrl + "omni/process/id")
            .header("X-Incode-Hardware-Id", token)
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        httpClient.newCall(request).execute().use { response ->
            return if (response.isSuccessful) null
            else IncodeException.GenericException(IOException("HTTP ${response.code} for omni/process/id"))
        }
    }
}
