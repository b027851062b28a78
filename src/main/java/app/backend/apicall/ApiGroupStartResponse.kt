/*
 * Gson response model carrying the backend's optional errors list. Equality, hash and string form
 * depend only on that list, so two responses with equal errors compare equal whatever the
 * ApiListModel base holds.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName
import io.bratavo.voi.backend.ApiErrorResponseItem

class ApiGroupStartResponse protected constructor() : ApiListModel(null) {
    @SerializedName("errors")
    var errors: List<ApiErrorResponseItem>? = null
        private set

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is ApiGroupStartResponse) {
            return false
        }
        if (errors != obj.errors) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null list hashes to 0, consistent with equals treating two null lists as equal.
        return if (errors != null) errors.hashCode() else 0
    }

    override fun toString(): String {
        return "ApiGroupStartResponse(errors=$errors)"
    }
}
