/*
 * Holds a billing-profile reply that Gson maps from snake_case JSON keys; @Keep stops shrinking
 * from renaming the fields that reflection relies on.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiCompleteBillingProfileManagedResponse(
  @SerializedName("billing_profile_id") val billingProfileId: String,
  @SerializedName("company_name") val companyName: String,
  @SerializedName("company_slug") val companySlug: String,
  @SerializedName("is_active") val isActive: Boolean,
)
