/*
 * Extra zone data from JSON, holding only the minimum required age; unlike the other models, it
 * does not extend ApiModelBase.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep data class ApiZoneExtra(
    @JsonName("minimumAgeRequired") val minimumAgeRequired: Int
)
