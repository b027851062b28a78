/*
 * Builds an exception whose message joins the status code, description, diagnostics id (empty text
 * when null) and validation errors with commas.
 */
package io.primer.android.data.exception

import io.primer.android.model.dto.APIError

internal class HttpException(
    errorCode: Int,
    apiError: APIError
) : Exception(
    listOf(
        "Error code: $errorCode",
        "Description: ${apiError.description}",
        "DiagnosticsId: ${apiError.diagnosticsId.orEmpty()}",
        "Validation errors: ${
            apiError.validationErrors.map {
                it.field + it.description
            }
        }"
    ).joinToString(", ")
) {
    /**
     * Exposes the whole parsed error, not only the flattened message text; each validation error
     * above prints as field and description run together.
     */
    val apiError = apiError
}
