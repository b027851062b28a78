/*
 * Immutable holder pairing a flow id, an interview id and a module name.
 */
package com.telrofen.welcome_sdk.data

internal data class DeepLinkData(
    val flowId: String,
    val interviewId: String,
    val module: String
)
