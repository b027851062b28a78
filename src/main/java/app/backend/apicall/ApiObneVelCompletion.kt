/*
 * Gson model carrying the zone and quiz ids under camelCase JSON keys.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiObneVelCompletion(
    @SerializedName("zoneId")
    val zoneId: String,
    @SerializedName("quizId")
    val quizId: String,
)
