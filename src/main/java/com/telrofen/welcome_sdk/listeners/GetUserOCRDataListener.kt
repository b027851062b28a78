package com.telrofen.welcome_sdk.listeners

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.IncodeWelcome

/**
 * Error and cancellation callbacks come from BaseListener; only success is declared here.
 */
@Keep
interface GetUserOCRDataListener : BaseListener {

    /**
     * Callback for the user OCR data result.
     *
     * @property ocrData will contain requested user OCR data
     */
    fun onGetUserOCRDataComplete(ocrData: IncodeWelcome.OCRData)
}
