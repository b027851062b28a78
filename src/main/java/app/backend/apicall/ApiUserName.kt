/*
 * Gson-mapped holder for a user name under the "name" key, with equality, hashing and string form
 * based only on that name.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

class ApiUserName(
    @SerializedName("name") private val name: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiUserName) return false

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "ApiUserName(name=$name)"
    }
}
