/*
 * Describes a purchase button: required call-to-action text, an optional disabled flag and an
 * optional confirmation dialog.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SolvaRenDetailPurchaseActionResponse(

    @Json(name = "isDisabled") val isDisabled: Boolean?,

    @Json(name = "callToAction") val callToAction: String,

    @Json(name = "confirmationDialog") val confirmDialog: DialogLayoutResponse?
)
