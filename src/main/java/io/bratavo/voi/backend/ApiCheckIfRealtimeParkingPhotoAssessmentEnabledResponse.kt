package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

/**
 * Data class representing whether realtime parking photo assessment is enabled.
 *
 * @param isRealtimeParkingPhotoAssessmentEnabled Whether realtime parking photo assessment is
 * enabled.
 */
@Keep
data class ApiCheckIfRealtimeParkingPhotoAssessmentEnabledResponse(
    @SerializedName("isRealtimeReviewEnabled")
    val isRealtimeParkingPhotoAssessmentEnabled: Boolean,
) : ApiModelBase()
