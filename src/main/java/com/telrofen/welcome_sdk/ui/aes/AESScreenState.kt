/*
 * States for the AES document screen, covering upload-link generation, document upload, fetching
 * unsigned and signed documents, and signing. Each step has an in-progress state and failure or
 * success states. The in-progress states also implement LastAPICallState, so NoInternetConnection
 * can record which call lost connectivity.
 */
package com.telrofen.welcome_sdk.ui.aes

sealed class AESScreenState {
    object EmptyState: AESScreenState()
    object UploadDocument: AESScreenState()
    object GeneratingUploadLink: AESScreenState(), LastAPICallState
    object UnsignedDocumentsFetched: AESScreenState()
    object FetchingUnsignedDocuments: AESScreenState(), LastAPICallState
    object SignedDocumentsFetched: AESScreenState()
    object FetchingSignedDocuments: AESScreenState(), LastAPICallState
    object UploadingDocument: AESScreenState(), LastAPICallState
    object GeneratingUploadLinkFailed: AESScreenState()
    object GeneratingUploadLinkSuccess: AESScreenState()
    object UploadingFailed: AESScreenState()
    object UploadingSuccess: AESScreenState()
    object FetchingUnsignedDocumentsFailed: AESScreenState()
    object FetchingSignedDocumentsFailed: AESScreenState()
    object SigningFailed: AESScreenState()
    object SigningSuccess: AESScreenState()
    object SigningDocument: AESScreenState(), LastAPICallState
    /**
     * Holds the in-progress state whose call was cut off; of the states here, only the five
     * in-progress objects qualify as that value.
     */
    class NoInternetConnection(val lastAPICall: LastAPICallState) : AESScreenState()
}
