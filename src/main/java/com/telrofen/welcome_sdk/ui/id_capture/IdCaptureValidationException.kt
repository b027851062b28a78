package com.telrofen.welcome_sdk.ui.id_capture

import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.data.remote.beans.AcceptedDocument

/**
 * A captured document the server refused; the user can capture another one.
 */
sealed class IdCaptureValidationException(message: String? = null) : IncodeException.ValidationException(message) {

    /** The document is not one the flow accepts for the country. */
    class UnacceptableId(
        val countryCode: String?,
        val acceptedDocuments: List<AcceptedDocument>,
    ) : IdCaptureValidationException("Document not accepted for $countryCode")
}
