/*
 * Models the sign-in completion response. Gson fills authToken, and equality, hash and text depend
 * on that token alone.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

internal class SignInCompleteResponse protected constructor() : ApiModelBase() {
    @SerializedName("authToken")
    public lateinit var authToken: String
        private set

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignInCompleteResponse) return false
        if (this.authToken != other.authToken) return false
        return true
    }

    public override fun hashCode(): Int {
        // Throws if authToken was never set, as equals and toString do.
        return this.authToken.hashCode()
    }

    public override fun toString(): String {
        return "SignInCompleteResponse(authToken=" + this.authToken + ")"
    }
}
