/*
 * Unbinds the connection stored on the service holder. It must run after that connection was
 * bound, or Android's unbindService throws.
 */
package biometrics.token

import app.functions4.ThrowingRunnable

internal class UnbindTokenServiceTask(
    private val service: CompactItemUpdate,
) : ThrowingRunnable {

    override fun run() {
        service.context.unbindService(service.tokenRetrievalServiceConnection)
    }
}
