package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Dialog layout.
 *
 * @property title Title of the dialog.
 * @property text Text body of the dialog.
 * @property confirmCallToAction Call to action for the confirm button.
 */
@JsonClass(generateAdapter = true)
data class DialogLayoutResponse(
    @Json(name = "title") val title: String?,
    @Json(name = "body") val text: List<TextLayoutResponse>,
    @Json(name = "confirmCallToAction") val confirmCallToAction: String,
)
