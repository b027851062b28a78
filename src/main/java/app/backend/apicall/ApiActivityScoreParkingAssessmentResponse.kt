/*
 * Gson model for a parking assessment's decision and photo URL, both nullable, and the no-argument
 * constructor sets both to null.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiActivityScoreParkingAssessmentResponse(
    @SerializedName("decision")
    val decision: String?,
    @SerializedName("photo_url")
    val photoUrl: String?,
) : ApiModelBase() {

    protected constructor() : this(null, null)
}
