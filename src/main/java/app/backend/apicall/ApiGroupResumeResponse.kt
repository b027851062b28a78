/*
 * Models the reply to a group resume call, read from the "errors" JSON key. Equality and hashing
 * depend only on that error list.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName
import io.bratavo.voi.backend.ApiErrorResponseItem

class ApiGroupResumeResponse protected constructor() : ApiModelBase(null) {

    @SerializedName("errors")
    var errors: List<ApiErrorResponseItem>? = null
        private set

    override fun toString(): String = "ApiGroupResumeResponse(errors=$errors)"

    /**
     * A null list hashes to 0 through Kotlin's nullable hashCode extension, so two replies without
     * errors stay equal and share a hash.
     */
    override fun hashCode() = errors.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiGroupResumeResponse) return false

        if (errors != other.errors) return false

        return true
    }
}
