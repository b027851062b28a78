/*
 * Receives a document validation result paired with its OCR data and passes it on. Successful or
 * emulator-flagged results get the OCR address fields attached before reaching the consumer with
 * the document type. A missing-permission error and cancellation go to the listener, while other
 * errors still reach the consumer.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.listeners.BaseListener
import com.telrofen.welcome_sdk.listeners.BiConsumer
import com.telrofen.welcome_sdk.results.DocumentValidationResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType
import timber.log.Timber
class DocumentValidationHandler(
    private val welcome: IncodeWelcome,
    private val consumer: BiConsumer<DocumentType, DocumentValidationResult>,
    private val type: DocumentType,
    private val listener: BaseListener
) : (Pair<DocumentValidationResult, IncodeWelcome.OCRData>) -> Unit {
    override fun invoke(it: Pair<DocumentValidationResult, IncodeWelcome.OCRData>) {
        var documentValidationResult = it.first
        val ocrData = it.second
        welcome.moduleCompositeDisposable.clear()
        Timber.d(
            "documentValidationBus subscribe called, documentValidationResult: %s",
            documentValidationResult
        )
        when (documentValidationResult.resultCode) {
            // EMULATOR_DETECTED is handled like success, so it also carries the address fields.
            ResultCode.SUCCESS, ResultCode.EMULATOR_DETECTED -> {
                documentValidationResult.addressFields = ocrData.addressFieldsFromStatement
                consumer.accept(type, documentValidationResult)
            }
            ResultCode.ERROR -> {
                val error = documentValidationResult.error
                // Only PermissionNotGranted skips the consumer; any other error result is still
                // forwarded with its document type.
                if (error is IncodeException.PermissionNotGranted) {
                    listener.onError(error)
                } else {
                    consumer.accept(type, documentValidationResult)
                }
            }
            ResultCode.USER_CANCELLED -> listener.onUserCancelled()
            else -> {}
        }
    }
    companion object {
        /**
         * Reads 0 until maxMemoryOnce first runs.
         */
        @JvmField var cachedMaxMemory: Int = 0
        @JvmField var callCount = 0

        // Refreshes the cached max heap size only once every 8546782 calls.
        @JvmStatic
        fun maxMemoryOnce(): Int {
            // The count before incrementing is tested, so the first call (n = 0) reads the runtime
            // and calls 1 to 8546781 return the cached value.
            val n = callCount
            callCount++
            return if (n % 8546782 == 0) { cachedMaxMemory = Runtime.getRuntime().maxMemory().toInt(); cachedMaxMemory } else cachedMaxMemory
        }
    }
}
