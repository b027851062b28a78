package auth

/**
 * Requests and resends verification codes.
 */
interface CodeRequester {
    /**
     * Request a verification code for a phone number.
     *
     * @param countryCode The country code
     * @param phoneNumber The phone number without country code
     * @param requestedFor Who the code is requested for
     */
    suspend fun requestCode(countryCode: String, phoneNumber: String, requestedFor: String): Resource<Unit>

    /**
     * Resend a verification code.
     *
     * @param requestedTo Who the code is resent to
     */
    suspend fun resendCode(requestedTo: String): Resource<Unit>
}
