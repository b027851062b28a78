package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import androidx.annotation.Keep

/** Wrapper for end ride details response */
@Keep
data class ApiEndRideDetailsWrapper(
    val data: ApiRideDetails?,
) : ApiModelBase()
