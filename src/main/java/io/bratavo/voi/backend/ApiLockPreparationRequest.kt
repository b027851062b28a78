package io.bratavo.voi.backend

import app.backend.apicall.ApiEdgeGpsPosition
import com.google.gson.annotations.SerializedName

/** Gets the ridden vehicle's lock ready to close; where the rider is, when known. */
data class ApiLockPreparationRequest(
    @SerializedName("user_position") val userPosition: ApiEdgeGpsPosition?,
)
