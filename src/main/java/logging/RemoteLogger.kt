/*
 * Adapts a network-layer logger to Logger2 by forwarding each call unchanged.
 */
package logging

class RemoteLogger(private val remoteLogger: app.network.callbacks.Logger) : Logger2 {
    override fun log(tag: String?, message: String) {
        remoteLogger.log(tag, message)
    }
}
