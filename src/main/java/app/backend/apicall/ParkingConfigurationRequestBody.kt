package app.backend.apicall

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The parking photo setups the app can take, sent when asking for a zone's parking configuration. */
@Keep
data class ParkingConfigurationRequestBody(
    @SerializedName("parkingPhotoV1") val parkingPhotoV1: ParkingPhoto,
    @SerializedName("parkingPhotoV2") val parkingPhotoV2: ParkingPhoto,
) {
    @Keep
    data class ParkingPhoto(@SerializedName("metadata") val metadata: Metadata)

    @Keep
    data class Metadata(@SerializedName("wideAngleConfiguration") val wideAngleConfiguration: String)
}
