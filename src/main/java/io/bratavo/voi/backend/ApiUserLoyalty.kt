/*
 * Carries a user's loyalty status, which Gson maps from snake_case JSON keys onto these longer
 * Kotlin names; every field is non-null.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import app.backend.apicall.ApiModelBase

/**
 * Keep stops code shrinking from removing or renaming this class, so Gson can still reflect on it.
 */
@Keep
data class ApiUserLoyalty(
    @SerializedName("current_level_id")
    val currentLevelId: Int,
    @SerializedName("unlock_discount")
    val unlockDiscountRatio: Double,
    @SerializedName("points")
    val pointsInLevel: Double,
    @SerializedName("points_left")
    val pointsLeftToLevelUp: Double,
    @SerializedName("time_left")
    val levelExpirationTimeLeftInSeconds: Long,
    @SerializedName("paused")
    val isLoyaltyPaused: Boolean,
): ApiModelBase()
