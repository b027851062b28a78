/*
 * Sends the token and user hash to the service's result receiver as a Bundle under fixed keys,
 * with result code -1.
 */
package biometrics.token

import app.compat.BundleBuilder
import app.functions4.ThrowingRunnable

internal class TokenResultSender(
    private val biometricToken: String,
    private val customerUserHash: String,
    private val service: CompactItemUpdate,
) : ThrowingRunnable {

    override fun run() {
        val bundle = BundleBuilder.bundleOf(
            "biometric_token" to biometricToken,
            "biometric_customer_user_hash" to customerUserHash
        )
        // Nothing is sent when resultReceiver is null.
        service.resultReceiver?.send(-1, bundle)
    }
}
