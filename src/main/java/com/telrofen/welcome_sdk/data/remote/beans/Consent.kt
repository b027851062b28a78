/*
 * Holds one consent checkbox entry; defaults let it be built with no arguments.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep

@Keep
data class Consent(
    val checkboxId: String = "",
    val consentText: String = "",
    val optional: Boolean = false,
)
