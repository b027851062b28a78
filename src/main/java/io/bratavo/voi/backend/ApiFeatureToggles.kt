/*
 * Feature flags received as a list of name and enabled pairs.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase as ApiModel
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class ApiFeatureToggles(
    @JsonField("data") val data: List<ApiFeatureValue>,
) : ApiModel() {
    @Keep
    data class ApiFeatureValue(
        @JsonField("name") val featureKey: String,
        @JsonField("enabled") val isEnabled: Boolean,
    )

    /**
     * Takes the first entry whose name equals key, so duplicates resolve to the earlier one; null
     * when absent.
     */
    fun get(key: String): Boolean? = data.firstOrNull { it.featureKey == key }?.isEnabled
}
