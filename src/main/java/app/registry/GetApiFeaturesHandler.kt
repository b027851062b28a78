/*
 * Answers a native getApiFeatures request by serializing a fixed feature list to JSON and sending
 * it back through the native-functions controller. register builds and sends the reply, and
 * getProviders exposes the same list.
 */
package app.registry

import analytics.builder.AnalyticsEvent2
import app.analytics2.AnalyticsLoggerDelegate
import app.di.SdkComponent
import logging.logError
import app.messages.NativeMessage
import app.natives.NativeFunctionsController
import app.util5.JsonFormats
import app.util5.WeakRefDelegate
import kotlinx.serialization.builtins.ListSerializer

internal class GetApiFeaturesHandler(initialDependencyContainer: SdkComponent?) :
    NativeCallbackHandler {
    private var analyticsLoggerDelegate: AnalyticsLoggerDelegate? by WeakRefDelegate(
        initialDependencyContainer,
    )
    /**
     * Holds one entry, internal-browser at version 2, enabled, and register and getProviders both
     * use this same list instance.
     */
    private val apiFeatures =
        arrayListOf(
            ApiFeature(name = "internal-browser", version = 2, enabled = true),
        )

    override fun register(
        nativeFunctionsController: NativeFunctionsController,
        message: NativeMessage,
    ) {
        try {
            val returnData =
                JsonFormats.json.encodeToString(
                    ListSerializer<ApiFeature>(ApiFeature.serializer()),
                    apiFeatures,
                )
            // The reply reuses the request's id and target so that the sender can match it, and it
            // carries the JSON array under the features key.
            nativeFunctionsController.sendToNative(
                NativeMessage(
                    "getApiFeaturesResponse",
                    "Native",
                    message.id,
                    message.target,
                    mapOf<String, String>(
                        "features" to returnData,
                    ),
                    null,
                ),
            )
        } catch (t: Throwable) {
            // A failure in encoding or sending is logged and reported as an analytics event
            // instead of being passed to the caller.
            val errorMessage = "Failed to send getApiFeaturesResponse message, exception: {${t.message}}"
            logError(this, errorMessage)
            analyticsLoggerDelegate?.logEvent(
                AnalyticsEvent2.create(
                    "failedToRespondToGetApiFeatures",
                    errorMessage,
                ),
            )
        }
    }

    override fun getProviders(): Collection<ApiFeature> = apiFeatures

    companion object
}
