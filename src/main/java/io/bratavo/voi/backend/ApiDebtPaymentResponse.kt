/*
 * Holds one debt payment entry (date, amount and currency), all required and read and written by
 * its Moshi adapter.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDebtPaymentResponse (
                       @Json(name = "date") val date:String,
                       @Json(name = "amount") val amount:Int,
                       @Json(name = "currency") val currency:String)
