/*
 * Answers the "getApiFeatures" bridge message by passing the bridge and the message to the
 * container's apiFeatures object, which does the registration and any reply. If the container or
 * its apiFeatures is null, the handler only logs an error and sends nothing back to the bridge.
 */
package app.nativebridge

import app.klarna.bridge.KlarnaNativeBridge
import app.klarna.bridge.NativeFunctionHandler
import app.dorlenex.SharedUtils
import app.util5.WeakRefDelegate
import di.DependencyContainer2
import protocol.NativeMessage

internal class ApiFeaturesHandler(dependencyContainer: DependencyContainer2?) : NativeFunctionHandler {
    /**
     * Read through WeakRefDelegate rather than stored as a plain field, so every use below must
     * handle a null container.
     */
    private val dependencyContainer: DependencyContainer2? by WeakRefDelegate(dependencyContainer)

    override fun canHandle(message: NativeMessage): Boolean {
        return message.name == "getApiFeatures"
    }

    override fun handle(nativeFunctionsController: KlarnaNativeBridge, message: NativeMessage) {
        when (message.name) {
            "getApiFeatures" -> {
                val apiFeatures = dependencyContainer?.apiFeatures
                if (apiFeatures != null) {
                    apiFeatures.register(nativeFunctionsController, message)
                } else {
                    val error = "ApiFeaturesDelegate: Failed to get API features. Error: Missing API features manager"
                    SharedUtils.logError(parent = this, message = error)
                }
            }
        }
    }
}
