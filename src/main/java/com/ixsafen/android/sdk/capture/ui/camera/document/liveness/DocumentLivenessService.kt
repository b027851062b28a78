/*
 * Uploads the images and video captured for one document liveness session, then creates a document
 * from the returned media ids and reports the outcome to fileUploadListener on the UI scheduler.
 * uploadDocLivenessFiles checks the capture directory, builds one upload Single per file found by
 * name prefix, zips them and chains createDocument. Each upload writes its media id into a shared
 * DocumentLivenessResponse, which reaches the listener only after document creation succeeds. stop
 * cancels any chain still running.
 */
package com.ixsafen.android.sdk.capture.ui.camera.document.liveness

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.document.DocumentMediaType
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.network.IxsafenApiService
import com.ixsafen.android.sdk.capture.upload.ErrorType
import com.ixsafen.android.sdk.capture.utils.plusAssign
import com.ixsafen.api.client.data.DocSide
import com.ixsafen.api.client.data.DocumentCreateResponse
import com.ixsafen.api.client.data.DocumentMediaUploadResponse
import com.ixsafen.api.client.exception.TokenExpiredException
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.File
import javax.net.ssl.SSLPeerUnverifiedException
import retrofit2.HttpException

internal class DocumentLivenessService(private val apiService: IxsafenApiService,
                                       private val schedulersProvider: SchedulersProvider) {
    /**
     * Holds every running upload chain so that stop can cancel them. It is created on first use.
     */
    private val compositeRequestSubscription: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Gets onFilesNotFound, onFilesUploaded or onFileUploadFailed for each upload call unless stop
     * cancels the chain first. When it is null, results are dropped.
     */
    var fileUploadListener: FileUploadListener? = null

    /**
     * clear disposes the running chains but keeps the container usable, so uploads can start again
     * after stop. A cancelled chain calls no listener method.
     */
    fun stop() {
        compositeRequestSubscription.clear()
    }

    fun uploadDocLivenessFiles(capturedFilesDir: File, sessionId: String, type: DocumentType?) {
        // Counts every file whose name contains sessionId, not only files with the three known
        // prefixes. For example, a front image plus a video gives 2 and the upload proceeds, while
        // a lone front image gives 1 and onFilesNotFound is reported.
        if (findNumOfFilesInSession(capturedFilesDir, sessionId) >= DOCUMENT_LIVENESS_MEDIA_SIZE) {
            val documentLivenessResponse = DocumentLivenessResponse()
            // The three doOnSuccess callbacks share this object, so it is complete only once every
            // upload has succeeded. Files are read and upload Singles are built right here on the
            // calling thread; subscribeOn moves only the subscription to io.
            val disposable = binaryUploads(capturedFilesDir, sessionId, documentLivenessResponse, type)
                .flatMap { ids -> documentCreationTask(ids) }
                .subscribeOn(schedulersProvider.io)
                .observeOn(schedulersProvider.ui)
                .subscribe({ onFilesUploadRequestCompleted(documentLivenessResponse) }, { onFilesUploadRequestFailed(it) })

            compositeRequestSubscription += disposable
        } else {
            fileUploadListener?.onFilesNotFound()
        }
    }

    // Uploads all captured files of the session together and returns their media ids
    private fun binaryUploads(capturedFilesDir: File,
                              sessionId: String,
                              documentLivenessResponse: DocumentLivenessResponse,
                              type: DocumentType?): Single<List<String>> {

        // zip subscribes to every upload and emits only when all of them succeed. A single failure
        // fails the whole chain, so createDocument never runs with a partial id list.
        return Single.zip(
            collectCapturedFiles(
                capturedFilesDir,
                sessionId,
                documentLivenessResponse,
                type
            )
        ) { requests ->
            requests.toBinaryUploadList()
        }.map { uploadedDocumenResponse(it) }
    }

    /**
     * Adds an upload only for files that were found, in the order front, back, video. That is also
     * the order of the ids passed to createDocument.
     */
    private fun collectCapturedFiles(capturedFilesDir: File,
                                     sessionId: String,
                                     documentLivenessResponse: DocumentLivenessResponse,
                                     type: DocumentType?): List<Single<DocumentMediaUploadResponse>> {
        val filesList = mutableListOf<Single<DocumentMediaUploadResponse>>()

        findFileByPrefix(capturedFilesDir, PREFIX_FRONT_IMG, sessionId)?.also { file ->
            val response = binaryUploadRequest(file, MEDIA_TYPE_IMAGE,
                DocumentMediaType.DOCUMENT_PHOTO, DocSide.FRONT, type)
                .doOnSuccess { documentLivenessResponse.frontSide = it.mediaId() }

            filesList.add(response)
        }

        findFileByPrefix(capturedFilesDir, PREFIX_BACK_IMG, sessionId)?.also { file ->
            val response = binaryUploadRequest(file, MEDIA_TYPE_IMAGE,
                DocumentMediaType.DOCUMENT_PHOTO, DocSide.BACK, type)
                .doOnSuccess { documentLivenessResponse.backSide = it.mediaId() }

            filesList.add(response)
        }

        // The video upload passes no DocSide, so docSide stays at its null default.
        findFileByPrefix(capturedFilesDir, PREFIX_LIVENESS_VIDEO, sessionId)?.also { file ->
            val response = binaryUploadRequest(file, MEDIA_TYPE_VIDEO,
                DocumentMediaType.DOCUMENT_LIVENESS_VIDEO, documentType = type)
                .doOnSuccess { documentLivenessResponse.video = it.mediaId() }

            filesList.add(response)
        }

        return filesList
    }

    /**
     * If several files match, the first one returned by listFiles is used, and the file system
     * does not define that order.
     */
    private fun findFileByPrefix(capturedFilesDir: File, prefix: String, sessionId: String): File? {
        val files = capturedFilesDir.listFiles { _, name ->
            name.startsWith(prefix) && name.contains(sessionId)
        }

        return if (files.isEmpty()) null else files[0]
    }

    private fun findNumOfFilesInSession(capturedFilesDir: File, sessionId: String): Int {
        val filesList = capturedFilesDir.listFiles { _, name -> name.contains(sessionId) }

        return filesList.size
    }

    /**
     * Reads the whole file into memory before handing it to uploadDocumentMedia, so a video is
     * held entirely as one byte array.
     */
    private fun binaryUploadRequest(file: File,
                                    mediaType: String,
                                    documentMediaType: DocumentMediaType,
                                    docSide: DocSide? = null,
                                    documentType: DocumentType?): Single<DocumentMediaUploadResponse> {
        val filename = file.name
        val data = file.readBytes()

        return apiService.uploadDocumentMedia(filename, mediaType, documentMediaType, docSide, documentType,
            binaryMedia = data)
    }

    /**
     * zip delivers its results as Array<Any>. This filters them back to upload responses and keeps
     * their order.
     */
    private fun Array<Any>.toBinaryUploadList(): List<DocumentMediaUploadResponse> {
        return filterIsInstance<DocumentMediaUploadResponse>()
    }

    private fun uploadedDocumenResponse(list: List<DocumentMediaUploadResponse>): List<String> {
        return list.asSequence().map { it.mediaId() }.toList()
    }


    private fun documentCreationTask(uploadedMediaIds: List<String>): Single<DocumentCreateResponse> {
        return apiService.createDocument(uploadedMediaIds)
    }

    private fun onFilesUploadRequestFailed(error: Throwable) {
        // An SSL peer failure keeps its message for the listener. Any HTTP error maps to Network,
        // and anything not matched maps to Generic.
        val errorType = when (error) {
            is TokenExpiredException -> ErrorType.TokenExpired
            is SSLPeerUnverifiedException -> ErrorType.InvalidCertificate(error.localizedMessage)
            is HttpException -> ErrorType.Network
            else -> ErrorType.Generic
        }

        fileUploadListener?.onFileUploadFailed(errorType)
    }

    private fun onFilesUploadRequestCompleted(documentLivenessResponse: DocumentLivenessResponse) {
        fileUploadListener?.onFilesUploaded(documentLivenessResponse)
    }

    companion object {
        /**
         * The minimum number of session files needed before any upload starts.
         */
        private const val DOCUMENT_LIVENESS_MEDIA_SIZE = 2

        private const val PREFIX_FRONT_IMG = "IXSAFEN_DL_IMG_1_"
        private const val PREFIX_BACK_IMG = "IXSAFEN_DL_IMG_2_"
        private const val PREFIX_LIVENESS_VIDEO = "IXSAFEN_DL_VID_"

        private const val MEDIA_TYPE_IMAGE = "image/*"
        private const val MEDIA_TYPE_VIDEO = "video/mp4"
    }
}
