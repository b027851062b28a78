package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

/**
 * Data class representing the state of the cable lock.
 *
 * @property isLocked A Boolean indicating whether the lock is engaged.
 */
@Keep
data class ApiCableLockState(
    @SerializedName("locked") val isLocked: Boolean,
) : ApiModelBase()
