/*
 * Value holder for successful and unsuccessful sync counts, compared by value.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding

import androidx.annotation.Keep

@Keep
internal data class DelayedOnboardingSyncResult(
    val successfulSyncCount: Int,
    val unsuccessfulSyncCount: Int
)
