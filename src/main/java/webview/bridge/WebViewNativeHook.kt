/*
 * Receives JSON messages that page JavaScript posts through the JavascriptInterface method and
 * dispatches them by their action field. Decoding happens on the calling thread, and each message
 * with an action is then handled in a coroutine on the main dispatcher, tied to this object's Job.
 * Posted and bridge-start messages are tagged with their EventSource and enqueued on that source's
 * message queue controller. Receiver additions and removals update the source's product set, and
 * removals also drop matching receivers from the controller. resolveProducts turns a message's
 * receiver name and optional target-product list into the set those handlers apply.
 */
package webview.bridge

import analytics.builder.AnalyticsEvent
import android.webkit.JavascriptInterface
import app.analytics2.EventType
import app.feature.OptionalFeature
import app.logging2.LogEventMapper
import app.payload.EventStatus
import app.util5.JsonFormats
import app.util5.WeakRefDelegate
import com.selviren.mobile.sdk.api.KlarnaProduct
import di.DependencyContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import logging.logError
import logging.logInfo
import messagequeue.ReceiverMatcher
import messagequeue.SdkState
import kotlin.coroutines.CoroutineContext

internal class WebViewNativeHook(
  dependencyContainer: DependencyContainer?,
  internal val webViewWrapper: EventSource
) : CoroutineScope {

  val dependencyContainer: DependencyContainer? by WeakRefDelegate(dependencyContainer)

  /**
   * Parent of every coroutine launched from postMessage; cancelling it cancels all handling still
   * pending.
   */
  private val job = Job()

  val messageHandler = NativeHookMessageHandler()

  override val coroutineContext: CoroutineContext
    get() = Dispatchers.Main + job

  internal inner class NativeHookMessageHandler : JsMessageHandler {

    @JavascriptInterface
    override fun postMessage(jsonMessage: String) {
      logInfo(msg = "Received: $jsonMessage")
      try {
        val wrapper = JsonFormats.json.decodeFromString(
          WebViewBridgeMessage.serializer(),
          jsonMessage
        )
        // Messages without an action are logged as invalid here, and nothing is launched for them.
        if (wrapper.action != null) {
          launch {
            try {
              // Failures from debug-flag logging are swallowed so they never stop the message from
              // being dispatched.
              OptionalFeature.logDebugFlags()
            } catch (e: Throwable) {
              // Ignored
            }

            val hook = webViewWrapper
            val action = wrapper.action
            val message = wrapper.message

            when (action) {
              "MessagePosted" -> {
                if (message != null) {
                  // The message is tagged with the EventSource it arrived through before the
                  // controller receives it.
                  message.serviceId = hook
                  hook.messageQueueController.enqueue(message = message, hook = hook)
                }
              }
              "MessageBridgeWillStart" -> {
                dependencyContainer?.analyticsManager?.log(
                  entry = LogEventMapper.toLogEvent(
                    eventType = EventType.RECEIVED_BRIDGE_WILL_START_MESSAGE
                  ).apply {
                    webViewRole(value = hook)
                  }
                )
                if (message != null) {
                  message.serviceId = hook
                  hook.messageQueueController.enqueue(message = message, hook = hook)
                }
              }
              "ReceiverAdded" -> {
                dependencyContainer?.analyticsManager?.log(
                  entry = LogEventMapper.toLogEvent(
                    eventType = EventType.RECEIVED_ADD_RECEIVER_MESSAGE
                  ).apply {
                    webViewRole(value = hook)
                    webViewMessage(value = wrapper)
                  }
                )

                // Overwritten on each ReceiverAdded; it becomes null when the message carries no
                // bridge data.
                hook.bridgeVersion = wrapper.bridgeData?.bridgeVersion

                // The union keeps products from earlier receivers, so adding the same product
                // twice leaves the set unchanged. A message without a receiver name changes
                // nothing.
                wrapper.resolveProducts { _, products ->
                  webViewWrapper.products = webViewWrapper.products + products
                }
              }
              "ReceiverRemoved" -> {
                dependencyContainer?.analyticsManager?.log(
                  entry = LogEventMapper.toLogEvent(
                    eventType = EventType.RECEIVED_REMOVE_RECEIVER_MESSAGE
                  ).apply {
                    webViewRole(value = hook)
                    webViewMessage(value = wrapper)
                  }
                )

                // Products are subtracted whether or not any receiver matches; the removal result
                // only decides which of the two log events is written.
                wrapper.resolveProducts { componentName, products ->
                  webViewWrapper.products = webViewWrapper.products - products
                  val messageQueueController = webViewWrapper.messageQueueController
                  try {
                    // removeAll returns true when at least one receiver matched this source and
                    // component name.
                    if (messageQueueController.receivers.removeAll(
                        ReceiverMatcher(webViewWrapper, componentName)
                      )
                    ) {
                      messageQueueController.log(
                        entry = LogEventMapper.toLogEvent(
                          eventType = EventType.MESSAGE_QUEUE_REMOVED_RECEIVER
                        ).apply {
                          sdkState = SdkState(
                            lastWebViewRole = webViewWrapper,
                            lastComponentName = componentName
                          )
                        }
                      )
                    } else {
                      messageQueueController.log(
                        entry = LogEventMapper.toLogEvent(
                          eventType = EventType.MESSAGE_QUEUE_REMOVED_NO_RECEIVERS
                        ).apply {
                          status = EventStatus(
                            orderId = null,
                            lastComponentName = componentName,
                            currentClientToken = null
                          )
                        }
                      )
                    }
                  } catch (e: Throwable) {
                    // Only errors from removal and its logging reach here; the product set has
                    // already been reduced by then.
                    val errorMessage = "Failed to remove receiver (target: " +
                        "${webViewWrapper.webViewRef}, " +
                        "componentName: $componentName" +
                        ") from the message queue controller. Error: $e"
                    messageQueueController.logError(msg = errorMessage)
                    messageQueueController.log(
                      entry = AnalyticsEvent.create(
                        name = "failedToRemoveReceiverFromMessageQueueController",
                        message = errorMessage
                      )
                    )
                  }
                }
              }
              "MessageBridgeAlreadyRunning" -> {
                dependencyContainer?.analyticsManager?.log(
                  entry = LogEventMapper.toLogEvent(
                    eventType = EventType.RECEIVED_BRIDGE_ALREADY_STARTED_MESSAGE
                  ).apply {
                    webViewRole(value = hook)
                  }
                )
              }
              "EndpointsReported" -> {
                // Accepted without further handling
              }
              else -> {
                // Any other action string, including unknown ones, is logged as unhandled together
                // with the full decoded message.
                val errorMessage = "Unhandled WebView action: $action"
                this@WebViewNativeHook.logError(msg = errorMessage)
                dependencyContainer?.analyticsManager?.log(
                  entry = AnalyticsEvent.create(
                    name = "unhandledWebViewBridgeMessage",
                    message = errorMessage
                  ).apply {
                    webViewRole(value = hook)
                    webViewMessage(value = wrapper)
                  }
                )
              }
            }
          }
        } else {
          logError(msg = "Received message with missing action: $jsonMessage")
          dependencyContainer?.analyticsManager?.log(
            entry = AnalyticsEvent.create(
              name = "invalidWebViewBridgeMessage",
              message = "Received: $jsonMessage"
            )
          )
        }
      } catch (e: Throwable) {
        // Reached only when decoding or launching throws; exceptions raised later inside the
        // launched coroutine are not caught by this block.
        logError(msg = "Failed to deserialize message: $jsonMessage")
        dependencyContainer?.analyticsManager?.log(
          entry = AnalyticsEvent.create(
            name = "invalidWebViewBridgeMessage",
            message = "Received: $jsonMessage, error: ${e.message}"
          ).apply {
            webViewRole(value = webViewWrapper)
            webViewInBackend(webViewWrapper.webView)
          }
        )
      }
    }
  }

  companion object {
    /**
     * Calls lambda at most once, and not at all when receiverName is null.
     */
    internal fun WebViewBridgeMessage.resolveProducts(
      lambda: (String, Set<KlarnaProduct>) -> Unit
    ) {
      val wrapper: WebViewBridgeMessage = this
      wrapper.receiverName?.let { componentName ->
        val productNames: Set<String>? = wrapper.targetProducts?.let { targetProducts ->
          try {
            // targetProducts is itself a JSON string holding an array of names; a parse error is
            // logged and handled as if the list were absent.
            JsonFormats.json.decodeFromString(SetSerializer(String.serializer()), targetProducts)
          } catch (e: Throwable) {
            JsonFormats.logError(msg = "Failed to deserialize object from string: $e")
            null
          }
        }
        // Explicit target products win over the product derived from the receiver name
        val products = (productNames?.mapNotNull { KlarnaProduct.from(it) }
          ?: KlarnaProduct.fromReceiverName(componentName)?.let { listOf(it) })
          ?.toSet()
          .orEmpty()
        // Example: a list of three names of which two are recognized gives a two-element set. An
        // empty array gives an empty set without consulting the receiver name. A missing or
        // unparseable list falls back to the single product derived from the receiver name, or to
        // an empty set when none matches.
        lambda(componentName, products)
      }
    }
  }
}
