/*
 * Uploads a scanned document file through the repository and returns the outcome as a
 * WrappedResponseDocumentScan, which syncItem then saves to the local document store. Before
 * uploading it checks that the file exists. After a successful upload, address statements and
 * medical documents get a second request whose response is paired with the upload response.
 * Missing files, bad requests and handled error codes come back as results that carry the error
 * rather than as a failed stream.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.document

import io.reactivex.Completable

import com.telrofen.welcome_sdk.commons.exceptions.MissingFileException
import com.telrofen.welcome_sdk.commons.extensions.isBadRequestError
import com.telrofen.welcome_sdk.commons.utils.ErrorCodeUtils
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_c.LocalDocumentStore
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.SyncSource
import com.telrofen.welcome_sdk.data.remote.beans.ResponseMedicalDoc
import com.telrofen.welcome_sdk.data.remote.beans.ResponseOCRData
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.data.remote.beans.WrappedResponseDocumentScan
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType
import java.io.File
import kotlin.Pair
import io.reactivex.Single
class DocumentUploader(
    private val repository: IncodeWelcomeRepository,
    private val localStore: LocalDocumentStore,
    private val params: UploadParams
) : SyncSource<WrappedResponseDocumentScan> {

    /**
     * Computed once at construction, so later changes to params are not reflected here.
     */
    override val isSyncNeeded: Boolean = params.isReady()

    override fun observeResults(): Single<out WrappedResponseDocumentScan> {
        return Kq.b_2<WrappedResponseDocumentScan> { uploadScannedFile() }
    }

    override fun syncItem(data: WrappedResponseDocumentScan): Completable {
        return Fq.e_2 {
            // The result is stored under the same param and document type that the upload used.
            localStore.saveScanResult(params.getParam(), params.documentType(), data)
        }
    }

    private fun uploadScannedFile(): Single<WrappedResponseDocumentScan> {

        val fileName = params.getFileName()

        // A null or empty file name, or a path with no file on disk, returns a result holding
        // MissingFileException without making any network call.
        if (fileName.isNullOrEmpty() || !File(params.getFilePath()).exists()) {
            return Single.f(WrappedResponseDocumentScan(documentScanError = MissingFileException()))
        }

        // singleOrError turns an empty upload response, or one with more than one item, into an
        // error, which then reaches the error mapping below.
        val upload = Kq.k<ResponseSuccess, WrappedResponseDocumentScan>(
            repository.sendDocumentScan(
                params.documentType(), File(params.getFilePath()), params.getExtra(), null, 0
            )
                .singleOrError()
        ) { success ->
            handleUploadResult(success)
        }

        // Bad requests and handled error codes are reported as a result instead of failing the stream
        return Kq.t_2<WrappedResponseDocumentScan>(upload) { t: Throwable ->
            if (t.isBadRequestError() ||
                ErrorCodeUtils.isHandledErrorCode(ErrorCodeUtils.getErrorCode(t))
            ) {
                Single.f(
                    WrappedResponseDocumentScan(documentScanError = t)
                )
            } else {
                // Any other error is passed on unchanged.
                Single.e(t)
            }
        }
    }

    private fun handleUploadResult(
        success: ResponseSuccess
    ): Single<WrappedResponseDocumentScan> {

        // A response whose isSuccess is false is returned with a null second element, and no
        // follow-up request is made.
        if (!success.isSuccess) {
            return Single.f(
                WrappedResponseDocumentScan(Pair(success, null))
            )
        }
        // Only ADDRESS_STATEMENT and MEDICAL_DOC trigger a second request; every other type passes
        // the upload response through with null.
        return when (params.documentType()) {
            DocumentType.ADDRESS_STATEMENT -> processAddressStatement(success)
            DocumentType.MEDICAL_DOC -> handleMedicalDoc(success)
            else -> Single.f(
                WrappedResponseDocumentScan(Pair(success, null))
            )
        }
    }

    private fun processAddressStatement(
        success: ResponseSuccess
    ): Single<WrappedResponseDocumentScan> {

        val ocrData = Kq.k<ResponseSuccess, ResponseOCRData>(
            repository.processAddressStatement().singleOrError()
        ) {
            // The response from processAddressStatement is not read; it only has to arrive before
            // the OCR data is fetched with the repository token.
            fetchOCRData()
        }
        return Kq.p_2<ResponseOCRData, WrappedResponseDocumentScan>(ocrData) { data ->
            WrappedResponseDocumentScan(Pair(success, data))
        }
    }

    private fun fetchOCRData(): Single<ResponseOCRData> {
        return repository.fetchOCRData(repository.token)
            .singleOrError()
    }

    private fun handleMedicalDoc(
        success: ResponseSuccess
    ): Single<WrappedResponseDocumentScan> {

        // The result pairs the upload success with the medical document response.
        return Kq.p_2<ResponseMedicalDoc, WrappedResponseDocumentScan>(
            repository.processMedicalDoc().singleOrError()
        ) { doc ->
            WrappedResponseDocumentScan(Pair(success, doc))
        }
    }
}
