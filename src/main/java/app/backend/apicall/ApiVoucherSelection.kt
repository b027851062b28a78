/*
 * Gson model whose single Boolean is read from and written to the JSON key "active". Two instances
 * are equal exactly when those flags match, and hashCode follows the same flag.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

class ApiVoucherSelection(
    @SerializedName("active")
    private val isActive: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ApiVoucherSelection) {
            return false
        }
        return isActive == other.isActive
    }

    override fun hashCode(): Int {
        return isActive.hashCode()
    }

    override fun toString(): String {
        return "ApiVoucherSelection(isActive=${isActive})"
    }
}
