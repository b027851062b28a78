/*
 * Delivers one NativeMessage to the page by encoding it as JSON and evaluating a script that hands
 * it to a JavaScript postMessage function. A lost web view reference is logged and the message is
 * dropped. Any error while encoding or evaluating is caught and reported to analytics rather than
 * thrown to the caller.
 */
package webview.bridge

import analytics.builder.AnalyticsEvent
import app.browser.evaluateScript
import app.util5.JsonFormats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.logError
import logging.logInfo
import messagequeue.NativeMessage

/**
 * Sends a message to WebView.
 *
 * @param message Instance of [NativeMessage] with a message data to be sent to the provided WebView.
 */
internal suspend fun CoroutineScope.sendMessageCoroutine(
  hook: WebViewNativeHook,
  message: NativeMessage,
  messageHandler: WebViewNativeHook.NativeHookMessageHandler
) {
  if (hook.webViewWrapper.webView == null) {
    logError(msg = "Can't send message to WebView, reference to it was lost.")
    hook.dependencyContainer?.analyticsManager?.log(
      entry = AnalyticsEvent.create(
        name = "failedToSendWebViewMessage",
        message = "Can't send message to WebView, reference to it was lost."
      ).apply {
        nativeMessage(value = message)
        webViewRole(value = hook.webViewWrapper)
      }
    )
    return
  }
  try {
    // Encoding runs on the IO dispatcher; execution then resumes in the caller's context for the
    // log and evaluation.
    val jsonMessage = withContext(Dispatchers.IO) {
      JsonFormats.json.encodeToString(
        serializer = NativeMessage.serializer(),
        value = message
      )
    }
    val script = "window.__KlarnaNativeHook.postMessage($jsonMessage, true);"
    messageHandler.logInfo(msg = "Sending: $jsonMessage")
    // Read again after the suspension above, because the reference can be lost while encoding
    // runs; the safe call then skips evaluation without logging.
    val webView = hook.webViewWrapper.webView
    webView?.evaluateScript(script)
  } catch (e: Throwable) {
    hook.dependencyContainer?.analyticsManager?.log(
      entry = AnalyticsEvent.create(
        name = "failedToParseWebViewMessageToWrapper",
        message = "Unable to send message because" +
            " of ${e.message}"
      ).apply {
        nativeMessage(value = message)
      }
    )
  }
}
