/*
 * Builds the SDK's two controllers around one shared web-view bridge sink and checks return URLs.
 * The constructor reports the controller's creation with a random id through the event dispatcher.
 * It then creates the web-view controller, and then the native-functions controller, which holds
 * weak references to the sink and to that web-view controller, so the web-view controller must
 * exist first. It ends by comparing the configured latest Android SDK version with a fixed
 * version. validateReturnUrl reports each outcome as an analytics event and returns any rejection
 * instead of throwing it.
 */
package app.build

import app.analytics2.EventType
import app.di.DependencyContainer2
import app.logging.logWarning
import app.logging2.LogEventMapper
import app.messages.WebViewBridgeSink
import app.natives.NativeFunctionsController
import app.payload.CommonSdkControllerPayload
import app.payload.ReturnUrlPayload
import app.settings.SettingsReader
import app.util5.RandomIds
import app.util5.WeakRefDelegate
import app.webview.WebViewController
import analytics.builder.AnalyticsEvent2
import config.Version
import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.security.InvalidParameterException

internal class SdkBootstrap(initialDependencyContainer: DependencyContainer2?) {
    /**
     * Backed by WeakRefDelegate and declared nullable, so every use below goes through safe calls
     * and simply skips its work when the value is null.
     */
    var dependencyContainer: DependencyContainer2? by WeakRefDelegate(initialDependencyContainer)

    public val webViewController: WebViewController
    public val nativeFunctionsController: NativeFunctionsController

    init {
        // A single sink instance is shared, and each controller gets its own WeakReference to this
        // same object.
        val webViewBridgeSink = WebViewBridgeSink(initialDependencyContainer)
        val settingsReader = SettingsReader(initialDependencyContainer)
        val randomProvider = RandomIds.random
        // A fresh random UUID string is made for each bootstrap and is sent as the controller id
        // in the initialization event.
        val controllerGuidBytes = RandomIds.randomUuid().toString()
        // The initialization event is sent only when both the container and its event dispatcher
        // are non-null, and otherwise nothing is reported.
        initialDependencyContainer?.let { container ->
            container.eventDispatcher?.let { eventDispatcher ->
                eventDispatcher.dispatch(
                    LogEventMapper.eventFor(EventType.CONTROLLER_INITIALIZED).apply {
                        addPayload(
                            CommonSdkControllerPayload(
                                controllerGuidBytes,
                                container.controllerInfo.controllerType,
                            ),
                        )
                    },
                )
            }
        }
        this.webViewController = WebViewController(
            dependencyContainer = initialDependencyContainer,
            inWebBridge = WeakReference(webViewBridgeSink),
        )
        // Gets the container through the delegated property rather than the constructor argument,
        // plus a weak reference to the controller created just above.
        this.nativeFunctionsController = NativeFunctionsController(
            dependencyContainer = this.dependencyContainer,
            inWebBridge = WeakReference(webViewBridgeSink),
            webViewController = WeakReference(this.webViewController),
        )

        // Any throwable raised while reading settings or parsing versions is caught and ignored,
        // so the version check cannot stop construction.
        try {
            val settings = settingsReader.dependencyContainer?.configManager
            val readerSdkVersion = settings?.configuration?.sdkVersions?.android?.latest
            if (readerSdkVersion != null) {
                val minSdkVersion = Version.fromString("2.7.1")
                val sdkVersion = Version.fromString(readerSdkVersion.versionName)
                // Either parse may return null, and in that case the comparison is skipped without
                // a warning.
                if (minSdkVersion != null && sdkVersion != null) {
                    // Warns only when the configured version is strictly greater than the fixed
                    // one, and an equal or older version logs nothing.
                    if (sdkVersion > minSdkVersion) {
                        logWarning(
                            settingsReader,
                            "Please consider updating the Klarna In-App SDK to v${sdkVersion}. Current version: v${minSdkVersion}.",
                        )
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }

    fun validateReturnUrl(returnURL: String?): Exception? {
        when {
            returnURL == null -> {
                dependencyContainer?.eventDispatcher?.dispatch(
                    AnalyticsEvent2.create(
                        "invalidReturnUrl",
                        "Invalid returnURL, it can not be null.",
                    ).apply { addPayload(ReturnUrlPayload(returnURL)) },
                )
                return InvalidParameterException("Invalid returnURL, it can not be null.")
            }

            // A whitespace-only string such as "   " is rejected here, before the scheme check.
            returnURL.isBlank() -> {
                dependencyContainer?.eventDispatcher?.dispatch(
                    AnalyticsEvent2.create(
                        "invalidReturnUrl",
                        "Invalid returnURL, it can not be blank.",
                    ).apply { addPayload(ReturnUrlPayload(returnURL)) },
                )
                return InvalidParameterException("Invalid returnURL, it can not be blank.")
            }

            !returnURL.contains(other = "://") -> {
                dependencyContainer?.eventDispatcher?.dispatch(
                    AnalyticsEvent2.create(
                        "invalidReturnUrl",
                        "Invalid returnURL, it must contain \"://\".",
                    ).apply { addPayload(ReturnUrlPayload(returnURL)) },
                )
                return MalformedURLException("Invalid returnURL, it must contain \"://\".")
            }

            else -> {
                dependencyContainer?.eventDispatcher?.dispatch(
                    LogEventMapper.eventFor(EventType.RETURN_URL_SET).apply {
                        addPayload(ReturnUrlPayload(returnURL))
                    },
                )
                return null
            }
        }
    }

    companion object
}
