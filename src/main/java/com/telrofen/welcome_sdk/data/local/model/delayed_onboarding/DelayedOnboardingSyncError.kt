/*
 * Value holder pairing an optional failure cause with the unsuccessful sync count.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding

import androidx.annotation.Keep

@Keep
internal data class DelayedOnboardingSyncError(
    val throwable: Throwable?,
    val unsuccessfulSyncCount: Int
)
