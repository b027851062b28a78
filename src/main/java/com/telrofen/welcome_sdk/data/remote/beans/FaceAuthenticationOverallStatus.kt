/*
 * Three-state result that kotlinx.serialization writes and reads by constant name: PASS, FAIL or
 * UNKNOWN.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
internal enum class FaceAuthenticationOverallStatus {
    PASS,
    FAIL,
    UNKNOWN;
}
