/*
 * Carries the minimum age the backend requires, read by Gson.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiAgeRestrictions(@SerializedName("minimumAgeRequired") val minimumAgeRequired: Int)
