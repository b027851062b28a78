/*
 * Gson response model whose data array holds feedback tags, and each tag can nest sub-tags.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiFeedbackTags(
    @SerializedName("data") val tags: List<ApiFeedbackTag>,
) : ApiModelBase() {

    /**
     * Recursive tag: sub_reasons holds further tags of the same shape and may be null.
     */
    @Keep
    data class ApiFeedbackTag(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val nameKey: String,
        @SerializedName("action_priority") val severity: String?,
        @SerializedName("sub_reasons") val subTags: List<ApiFeedbackTag>?,
    )
}
