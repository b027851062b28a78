package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

/**
 * The server's answer to an uploaded side of a document: the type it recognised and whether the
 * back still needs capturing.
 */
@Keep
class IdScanResult @JvmOverloads constructor(
    val actualIdType: ActualIdType = ActualIdType(),
    val skipBackIdCapture: Boolean = false,
    resultCode: ResultCode = ResultCode.SUCCESS,
    error: Throwable? = null,
) : BaseResult(resultCode, error) {

    /** The recognised document type; a passport page or a one-sided card has no back. */
    @Keep
    data class ActualIdType(
        val name: String? = null,
        val isSingleSided: Boolean = false,
    )
}
