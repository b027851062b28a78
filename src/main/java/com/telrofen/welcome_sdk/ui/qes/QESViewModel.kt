/*
 * Drives a document-signing screen. It fetches unsigned documents, signs them one at a time
 * through consent requests, optionally fetches the signed copies, and reports a QESResult through
 * onResult. A second path gets a presigned URL, uploads a chosen PDF with a PUT, then fetches
 * documents again. All progress lives in one QESUiState flow, and its qesScreenState also records
 * which call is in flight, so handleResponseData and ResponseCollector read it to tell what a
 * response or error means. onViewCreated must run first, because it sets onResult and the API
 * service.
 */
package com.telrofen.welcome_sdk.ui.qes

import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.telrofen.welcome_sdk.data.local.AccountFormState
import com.telrofen.welcome_sdk.data.remote.ApiRepository
import com.telrofen.welcome_sdk.data.remote.Result2
import com.telrofen.welcome_sdk.data.remote.api.ServiceHolder
import com.telrofen.welcome_sdk.data.remote.beans.DocumentUploadUrl
import com.telrofen.welcome_sdk.data.remote.beans.DocumentsResponse
import com.telrofen.welcome_sdk.data.remote.beans.SigningResponse
import com.telrofen.welcome_sdk.results.QESResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.BaseViewModel
import timber.log.Timber
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class QESViewModel : BaseViewModel() {

    /**
     * Every change goes through update with a copy, so writers on IO and main coroutines swap the
     * whole state atomically.
     */
    private val _uiState = MutableStateFlow(QESUiState.initial)
    val uiState: StateFlow<QESUiState> = _uiState

    /**
     * Used only by uploadFile for the raw PUT to the presigned URL, outside ApiRepository.
     */
    private val okHttpClient = OkHttpClient()

    /**
     * Set in onViewCreated; any result path reached before that throws, because the property is
     * lateinit.
     */
    lateinit var onResult: (QESResult) -> Unit

    fun onSignGenerateCertificateIsChecked(checked: Boolean) {
        _uiState.update {
            it.copy(
                certificateChecked = checked,
            )
        }
    }

    fun onTermsAndConditionsIsChecked(checked: Boolean) {
        _uiState.update {
            it.copy(
                termsChecked = checked,
            )
        }
    }

    fun onContinueButtonClicked() {
        viewModelScope.launch {
            updateScreenState(QESScreenState.SigningDocument)
            // Resumes at the first unsigned document, so after two of three were signed, signing
            // restarts at index 2 instead of signing them again.
            signDocuments(
                documents = uiState.value.pdfDocuments,
                index = getLastSignedDocumentIndex(),
                lastSigningResponse = null
            )
        }
    }

    fun onContinueAndFinishButtonClicked() {
        // Reports success at once, without the 2-second wait that invokeWithDelay adds elsewhere.
        onResult.invoke(QESResult(ResultCode.SUCCESS, true))
    }

    fun onRemovePDFClicked() {
        // Clears the selection by resetting pdfUri to Uri.EMPTY.
        _uiState.update {
            it.copy(
                pdfUri = Uri.EMPTY
            )
        }
    }

    fun onQESUploadContinueBtnClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            updateScreenState(QESScreenState.GeneratingUploadLink)
            // Only asks for the URL; the upload itself starts later in onUploadRequestBodyBuilt.
            getUploadUrl()
        }
    }

    fun onPDFSelected(selectedUri: Uri) {
        _uiState.update {
            it.copy(
                pdfUri = selectedUri
            )
        }
    }

    fun onUploadRequestBodyBuilt(requestBody: RequestBody) {
        _uiState.update {
            it.copy(
                requestBody = requestBody
            )
        }
        // Precondition: presignedUploadUrl must already hold the URL that handleResponseData
        // stores on GeneratingUploadLinkSuccess.
        uploadFile(uiState.value.presignedUploadUrl, requestBody)
    }

    fun onViewCreated(downloadDocument: Boolean, onResult: (QESResult) -> Unit) {
        _uiState.update { state ->
            state.copy(
                downloadDocument = downloadDocument,
            )
        }
        this.onResult = onResult

        // The service must be set before the first fetch, which starts on the next line.
        ApiRepository.setService(ServiceHolder.service)
        startDownloadingDocuments()
    }

    /**
     * Uses the number of signed documents as the next index; this is the first unsigned one
     * because signDocuments marks documents strictly in order.
     */
    private fun getLastSignedDocumentIndex(): Int = _uiState.value.pdfDocuments.count { doc -> doc.signed }

    private fun getSignedDocuments() {
        // The resulting DocumentsResponse reaches handleResponseData, which labels it by the
        // FetchingSignedDocuments state set beforehand.
        launchWithDelay {
            ApiRepository.fetchSignedDocuments(AccountFormState.currentToken())
        }
    }

    private fun fetchUnsignedDocuments() {
        launchWithDelay {
            ApiRepository.fetchUnsignedDocuments(AccountFormState.currentToken())
        }
    }

    private fun startDownloadingDocuments() {
        // The state is set before the request because handleResponseData and ResponseCollector use
        // it to tell which call a response or error belongs to.
        updateScreenState(QESScreenState.FetchingUnsignedDocuments)
        fetchUnsignedDocuments()
    }

    private fun getUploadUrl() {
        launchWithDelay {
            ApiRepository.fetchUploadUrl(AccountFormState.currentToken())
        }
    }

    private fun uploadFile(preSignedUrl: String, requestBody: RequestBody) {
        viewModelScope.launch(Dispatchers.IO) {
            var attempt = 0
            var maxRetries = 3
            var delayFactor = 1 // Seconds to wait; doubled once more for every further timeout

            // Retries only on socket timeouts, up to three attempts; an unsuccessful HTTP status
            // or any other exception fails at once.
            while (attempt < maxRetries) {
                try {
                    val request = Request.Builder()
                        .url(preSignedUrl)
                        .method("PUT", requestBody)
                        .build()

                    // execute blocks, which is why this coroutine runs on Dispatchers.IO; use
                    // closes the response on every path.
                    okHttpClient.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) {
                            updateScreenState(QESScreenState.UploadingFailed)
                            Timber.e("Failed to upload file: ${response.code}")
                        } else {
                            updateScreenState(QESScreenState.UploadingSuccess)
                            // After a successful upload the document list is fetched again, so the
                            // flow continues as it does after onViewCreated.
                            startDownloadingDocuments()
                        }
                        // Leaves the retry loop after any answer from the server, successful or
                        // not.
                        return@launch
                    }
                } catch (e: Throwable) {
                    if (e is SocketTimeoutException) {
                        Timber.e(e, "Timeout during file upload, attempt: $attempt")
                        // delayFactor accumulates, because the doubling loop runs attempt - 1
                        // times on top of the previous value. The waits are 1 s, then 2 s.
                        attempt++
                        if (attempt >= maxRetries) {
                            updateScreenState(QESScreenState.UploadingFailed)
                            return@launch
                        }
                        for (i in 1 until attempt) {
                            delayFactor = delayFactor shl 1
                        }
                        delay(delayFactor * 1000L)
                    } else {
                        updateScreenState(QESScreenState.UploadingFailed)
                        Timber.e(e, "Exception during file upload")
                        return@launch
                    }
                }
            }
        }
    }

    /**
     * Internal so that ResponseCollector can also move the screen state.
     */
    internal fun updateScreenState(state: QESScreenState) {
        _uiState.update {
            it.copy(
                qesScreenState = state
            )
        }
    }

    /**
     * The SigningResponse goes to callback through ResponseCollector instead of to
     * handleResponseData, which lets signDocuments chain the next document.
     */
    private fun signDocument(documentRef: String, callback: (SigningResponse) -> Unit) {
        collectFlowResponse(callback) {
            val json = JSONObject().apply {
                putOpt("documentRef", documentRef)
                putOpt("userConsented", true)
            }.toString()

            val requestBody = json.toRequestBody("application/json".toMediaType())

            ApiRepository.consentDocument(AccountFormState.currentToken(), requestBody)
        }
    }

    /**
     * Signs documents from index onward. Each success marks that entry signed and recurses with
     * index + 1 from inside the callback, and the first failure stops the chain. With two
     * documents from index 0: sign 0, mark it, sign 1, mark it, then index 2 equals size and the
     * last response goes to handleResponseData.
     */
    private fun signDocuments(
        documents: List<DocumentState>,
        index: Int,
        lastSigningResponse: SigningResponse?
    ) {
        if (index < documents.size) {
            val currentDocument = documents[index]
            signDocument(currentDocument.document.documentRef) { response ->
                if (response.success) {
                    _uiState.update { state ->
                        val updateDocumentList = state.pdfDocuments.toMutableList().apply {
                            // Writes the signed copy at the same index, so this relies on
                            // pdfDocuments keeping the order of documents.
                            this[index] = currentDocument.copy(signed = true)
                        }
                        state.copy(
                            pdfDocuments = updateDocumentList
                        )
                    }
                    signDocuments(
                        documents = documents,
                        index = index + 1,
                        lastSigningResponse = response
                    )
                } else {
                    updateScreenState(QESScreenState.SigningFailed)
                    // The result is sent after the 2-second wait on IO, so onResult runs off the
                    // main thread on this path.
                    viewModelScope.launch(Dispatchers.IO) {
                        invokeWithDelay(
                            onResult, QESResult(ResultCode.ERROR, false)
                        )
                    }
                }
            }
        } else {
            // When nothing was signed in this call, for example with an empty list or every
            // document already signed, lastSigningResponse is null and handleResponseData takes
            // its final branch, reporting ERROR.
            viewModelScope.launch(Dispatchers.Main) {
                handleResponseData(lastSigningResponse)
            }
        }
    }

    /**
     * Acts only in NoInternetConnection and replays the wrapped call; only unsigned-document
     * fetching and signing are replayed, and any other wrapped state is ignored.
     */
    fun retryLastNetworkCall() {
        val state = _uiState.value.qesScreenState
        if (state is QESScreenState.NoInternetConnection) {
            val lastAPICall = state.lastAPICall
            when (lastAPICall) {
                QESScreenState.FetchingUnsignedDocuments -> {
                    updateScreenState(QESScreenState.FetchingUnsignedDocuments)
                    fetchUnsignedDocuments()
                }
                QESScreenState.SigningDocument -> {
                    updateScreenState(QESScreenState.SigningDocument)
                    // Resumes at the first unsigned document, as onContinueButtonClicked does.
                    signDocuments(
                        documents = uiState.value.pdfDocuments,
                        index = getLastSignedDocumentIndex(),
                        lastSigningResponse = null
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * callback receives only SigningResponse data; ResponseCollector handles every other result
     * itself.
     */
    private fun <T> collectFlowResponse(
        callback: (SigningResponse) -> Unit,
        fetchFlow: suspend () -> Flow<Result2<T>>,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            fetchFlow().collect(ResponseCollector(callback, this@QESViewModel))
        }
    }

    /**
     * Chooses its action by the runtime type of data and, for documents, by the current screen
     * state.
     */
    internal suspend fun <T> handleResponseData(data: T) {
        if (data is DocumentsResponse) {
            val unsignedState = _uiState.value.qesScreenState
            // Example: a non-empty list arriving during FetchingSignedDocuments becomes
            // SignedDocumentsFetched and replaces pdfDocuments; in any other state a non-empty
            // list changes nothing.
            val state = when (unsignedState) {
                QESScreenState.FetchingUnsignedDocuments -> QESScreenState.UnsignedDocumentsFetched
                QESScreenState.FetchingSignedDocuments -> QESScreenState.SignedDocumentsFetched
                else -> QESScreenState.EmptyState
            }
            if (data.documents.isNotEmpty()) {
                if (state != QESScreenState.EmptyState) {
                    _uiState.update {
                        it.copy(
                            qesScreenState = state,
                            pdfDocuments = data.documents.map { DocumentState(it) }
                        )
                    }
                }
            } else {
                // An empty list, signed or unsigned, ends the flow with ERROR and toBeContinued
                // set.
                updateScreenState(QESScreenState.FetchingUnsignedDocumentsFailed)
                invokeWithDelay(
                    onResult, QESResult(ResultCode.ERROR, toBeContinued = true)
                )
            }
        } else if (data is SigningResponse) {
            val resultState = when (data.success) {
                true -> QESScreenState.SigningSuccess
                else -> QESScreenState.SigningFailed
            }
            updateScreenState(resultState)

            // Reached only at the end of signDocuments. On success it either fetches the signed
            // copies or, when downloadDocument is off, reports SUCCESS after 2 seconds.
            if (data.success) {
                _uiState.update {
                    it.copy(
                        signedDocument = data.signedDocument
                    )
                }
                viewModelScope.launch {
                    if (_uiState.value.downloadDocument) {
                        updateScreenState(QESScreenState.FetchingSignedDocuments)
                        getSignedDocuments()
                    } else {
                        invokeWithDelay(
                            onResult, QESResult(ResultCode.SUCCESS, true)
                        )
                    }
                }
            }
        } else if (data is DocumentUploadUrl) {
            // A blank URL counts as failure and leaves presignedUploadUrl unchanged.
            val resultState = when (data.preSignedUrl.isBlank()) {
                false -> {
                    _uiState.update {
                        it.copy(
                            presignedUploadUrl = data.preSignedUrl
                        )
                    }
                    QESScreenState.GeneratingUploadLinkSuccess
                }

                else -> QESScreenState.GeneratingUploadLinkFailed
            }
            updateScreenState(resultState)
        } else {
            // Any other type, including null, clears the screen and reports ERROR.
            updateScreenState(QESScreenState.EmptyState)
            invokeWithDelay(
                onResult, QESResult(ResultCode.ERROR)
            )
        }
    }

    companion object {
        /**
         * Returns the instance scoped to the owner, so callers sharing an owner share one view
         * model.
         */
        fun get(viewModelStoreOwner: ViewModelStoreOwner): QESViewModel {
            return ViewModelProvider(viewModelStoreOwner)[QESViewModel::class.java]
        }
    }

    /**
     * Collects a fetch flow with the no-op SignResultHandler, for calls whose results are all
     * handled in handleResponseData.
     */
    private fun <T> launchWithDelay(
        fetchFlow: suspend () -> Flow<Result2<T>>,
    ) {
        collectFlowResponse(SignResultHandler, fetchFlow)
    }

    internal suspend fun invokeWithDelay(
        callback: (QESResult) -> Unit,
        result: QESResult
    ) {
        // Every delayed result waits here first; the callback then runs on the caller's
        // dispatcher.
        delay(2000)
        callback(result)
    }
}
