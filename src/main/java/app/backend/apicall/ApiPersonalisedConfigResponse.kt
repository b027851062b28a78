/*
 * Gson model of per-user lift and bypass flags; each defaults to false when its key is absent.
 * Because it extends ApiListModel, handleAnonymousApiCall passes a success value of this type
 * through sessionStore.mapResponse.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiPersonalisedConfigResponse(
    @SerializedName("can_lift_mpz")
    val canLiftMpz: Boolean = false,

    @SerializedName("can_lift_ops_area")
    val canLiftOpsArea: Boolean = false,

    @SerializedName("can_lift_npz")
    val canBypassNpz: Boolean = false,

    @SerializedName("can_lift_nrz")
    val canBypassNrz: Boolean = false,

    @SerializedName("can_lift_max_cap")
    val canBypassMaxCap: Boolean = false,

    @SerializedName("can_lift_toppled")
    val canLiftToppled: Boolean = false,
) : ApiListModel()
