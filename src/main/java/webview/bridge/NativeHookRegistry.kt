/*
 * Creates and keeps the EventSource objects that tie each added web view to the message queue
 * controller, and finds them again by web view. addWebView logs the addition and builds an
 * EventSource only while the controller is still reachable. It then exposes a serialized
 * BrowserInfo to the page's JavaScript and runs the four setup calls. When the controller is gone,
 * it logs the failure and returns null without storing anything.
 */
package webview.bridge

import analytics.builder.AnalyticsEvent
import android.webkit.WebView
import app.analytics2.EventType
import app.logging2.LogEventMapper
import app.util5.JsonFormats
import app.util5.WeakRefDelegate
import com.selviren.mobile.sdk.core.webview.KlarnaWebView
import di.DependencyContainer
import logging.logError
import messagequeue.MessageQueueController
import natives.models.BrowserInfo
import natives.models.BrowserInfoJsInterface
import java.lang.ref.WeakReference

internal class NativeHookRegistry constructor(
  dependencyContainer: DependencyContainer? = null,
  private val controllerRef: WeakReference<MessageQueueController>
) {

  val dependencyContainer: DependencyContainer? by WeakRefDelegate(dependencyContainer)

  /**
   * Kept in insertion order. findHookByWebView returns the earliest entry whose web view is equal,
   * so a web view added twice resolves to its first hook.
   */
  private val hooks = arrayListOf<EventSource>()

  fun addWebView(
    webView: KlarnaWebView,
    webViewRole: WebViewRole,
    category: String?
  ): EventSource? {
    dependencyContainer?.analyticsManager?.log(
      entry = LogEventMapper.toLogEvent(
        eventType = EventType.ADDING_WEB_VIEW
      ).also {
        it.webViewInBackend(webView)
      }
    )
    return controllerRef.get()?.let { messageQueueController ->
      val hook =
        EventSource(dependencyContainer, webView, webViewRole, messageQueueController)
      this.hooks.add(hook)

      // Setup properties
      hook.hook?.let { nativeHook ->
        val type = hook.webViewRole.toSdkWebViewType()
        // Skipped when the wrapper's web view reference is already null; no browser-info interface
        // is registered then, but the setup calls below still run.
        nativeHook.webViewWrapper.webView?.let {
          val context = it.context
          val instance = BrowserInfo.create(
            context = context,
            debuggable = true,
            webViewType = type,
            products = nativeHook.dependencyContainer?.integrationController?.products,
            clientId = nativeHook.dependencyContainer?.integrationController?.integration
          )
          // Encoded to a JSON string once here, so the page reads the values as they were when
          // this web view was added.
          val jsonInstance = JsonFormats.json.encodeToString(
            BrowserInfo.serializer(), instance
          )
          it.addJavascriptInterface(
            BrowserInfoJsInterface(jsonInstance),
            "__KlarnaInAppSDKInfoGetter"
          )
        }
      }

      // Setup runs after the browser-info interface is registered, and only on the path where a
      // controller was found.
      hook.setupWebViewSettings()
      hook.setupWebViewClient()
      hook.setupChromeClient()
      hook.setupJavascriptInterface()

      hook
    } ?: run {
      logError(msg = "Message queue shouldn't be null")
      dependencyContainer?.analyticsManager?.log(
        entry = AnalyticsEvent.create(
          name = "missingMessageQueueController",
          message = "Message queue shouldn't be null"
        ).apply {
          webViewInBackend(webView)
          additionalInfo(Pair("category", category))
          additionalInfo(Pair("role", webViewRole.roleName))
        }
      )
      return null
    }
  }

  fun findHookByWebView(webView: WebView): EventSource? {
    return hooks.firstOrNull { it.webView == webView }
  }
}
