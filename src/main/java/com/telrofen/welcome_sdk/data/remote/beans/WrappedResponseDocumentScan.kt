/*
 * Holds a pair from a document scan or a Throwable, and both default to null.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import kotlin.Pair

data class WrappedResponseDocumentScan(
    val documentScanPair: Pair<ResponseSuccess, IResponseDocumentScan>? = null,
    val error: Throwable? = null
)
