/*
 * Holds a fixed table from FIDO2 ErrorCode values to Credential Manager DOM error objects, plus a
 * helper that pulls the base64url challenge out of a request JSON. The table is built once in the
 * companion object, so each DOM error instance is shared by every lookup. decodeChallenge does not
 * use the table.
 */
package passkey.internal

import android.util.Base64
import com.google.android.gms.fido.fido2.api.common.ErrorCode
import androidx.credentials.exceptions.domerrors.AbortError
import androidx.credentials.exceptions.domerrors.AttestationNotPrivateError
import androidx.credentials.exceptions.domerrors.AuthenticatorError
import androidx.credentials.exceptions.domerrors.ConstraintError
import androidx.credentials.exceptions.domerrors.DataError
import androidx.credentials.exceptions.domerrors.EncodingError
import androidx.credentials.exceptions.domerrors.InvalidStateError
import androidx.credentials.exceptions.domerrors.NetworkError
import androidx.credentials.exceptions.domerrors.NotAllowedError
import androidx.credentials.exceptions.domerrors.NotSupportedError
import androidx.credentials.exceptions.domerrors.SecurityError
import androidx.credentials.exceptions.domerrors.TimeoutError
import androidx.credentials.exceptions.domerrors.UnknownError
import org.json.JSONException
import org.json.JSONObject

/**
 * Maps FIDO2 API error types to PublicKeyCredentialDOMException types.
 */
class ErrorCodeMap {

    companion object {

        // Mapping of FIDO - Passkey error types.
        val errorMap = LinkedHashMap<ErrorCode, AuthenticatorError>(12).apply {
            // The initial capacity of 12 matches the twelve entries, and LinkedHashMap keeps
            // insertion order when iterated; looking up a code that is not listed returns null.
            putAll(
                arrayOf(
                    ErrorCode.UNKNOWN_ERR to UnknownError(),
                    ErrorCode.ABORT_ERR to AbortError(),
                    ErrorCode.ATTESTATION_NOT_PRIVATE_ERR to AttestationNotPrivateError(),
                    ErrorCode.CONSTRAINT_ERR to ConstraintError(),
                    ErrorCode.DATA_ERR to DataError(),
                    ErrorCode.INVALID_STATE_ERR to InvalidStateError(),
                    ErrorCode.ENCODING_ERR to EncodingError(),
                    ErrorCode.NETWORK_ERR to NetworkError(),
                    ErrorCode.NOT_ALLOWED_ERR to NotAllowedError(),
                    ErrorCode.NOT_SUPPORTED_ERR to NotSupportedError(),
                    ErrorCode.SECURITY_ERR to SecurityError(),
                    ErrorCode.TIMEOUT_ERR to TimeoutError()
                )
            )
        }

        /**
         * Extracts and decodes the challenge from the JSON object.
         * Throws JSONException if the challenge is missing or empty.
         */
        @Throws(JSONException::class)
        fun decodeChallenge(obj: JSONObject): ByteArray {
            // Because the default is an empty string, a missing key and an explicitly empty value
            // both reach the same check below and raise JSONException.
            val challenge = obj.optString("challenge", "")
            if (challenge.isEmpty()) {
                throw JSONException("Challenge not found in request or is unexpectedly empty")
            }

            // The flags decode the URL-safe alphabet without padding or line breaks; for example,
            // "AQID" decodes to the bytes 1, 2, 3. Malformed input makes Base64.decode throw
            // IllegalArgumentException, not JSONException.
            return Base64.decode(challenge, Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE)
        }
    }
}
