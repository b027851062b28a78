package app.dispatch4

import analytics.builder.AnalyticsEvent2
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.analytics2.AnalyticsLoggerDelegate
import app.analytics2.EventType
import app.browser2.loadUrlSafely
import logging.logError
import app.logging2.LogEventMapper
import app.payload.ExternalAppPayload
import app.util5.AvailabilityStatus
import java.net.URISyntaxException
import java.net.URL
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The URL, intent and formatting helpers of BackendClient's companion, under the name their
 * callers use.
 */
object AppHelpers {

  @JvmStatic
  fun toUri(url: URL): Uri {
    val uri: Uri = Uri.parse(url.toString())
    return uri
  }

  /**
   * Any construction failure, such as a missing or unknown protocol, yields null instead of
   * throwing.
   */
  @JvmStatic
  fun String.toUrlOrNull(): URL? {
    try {
      return URL(this)
    } catch (e: Exception) {
      return null
    }
  }

  @Composable
  @JvmStatic
  fun rememberInteractionState(
    interactionSource: MutableInteractionSource
  ): MutableState<Boolean> {
    // Stays true while at least one press has neither been released nor cancelled. Changing the
    // source restarts the collector with an empty press list.
    val state: MutableState<Boolean> = remember { mutableStateOf(false) }
    LaunchedEffect(interactionSource) {
      // Tracks whether a press is currently in progress on the source.
      val presses = mutableListOf<PressInteraction.Press>()
      interactionSource.interactions.collect { interaction ->
        when (interaction) {
          is PressInteraction.Press -> presses.add(interaction)
          is PressInteraction.Release -> presses.remove(interaction.press)
          is PressInteraction.Cancel -> presses.remove(interaction.press)
        }
        state.value = presses.isNotEmpty()
      }
    }
    return state
  }

  /**
   * Only "%s" is a placeholder. Placeholders with no argument stay literal, e.g. ("a %s b %s",
   * 1) gives "a 1 b %s". Unused arguments are appended in brackets, e.g. ("x %s", 1, 2) gives "x
   * 1 [2]". The caller's args array is overwritten.
   */
  @JvmStatic
  fun format(template: String, vararg args: Any?): String {
    // The arguments are replaced in place by their string forms.
    @Suppress("UNCHECKED_CAST")
    val values = args as Array<Any?>
    for (index: Int in values.indices) {
      val arg: Any? = values[index]
      values[index] = if (arg == null) {
        "null"
      } else {
        // A throwing toString() does not abort formatting; the argument is replaced by a
        // class@hash marker that names the exception.
        try {
          arg.toString()
        } catch (e: Exception) {
          val objectToString: String =
            arg.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(arg))
          Logger.getLogger("com.google.common.base.Strings")
            .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
          "<" + objectToString + " threw " + e.javaClass.name + ">"
        }
      }
    }
    var templateStart: Int = 0
    // Initial capacity guesses about 16 characters per argument; the builder grows if needed.
    val builder: StringBuilder = StringBuilder(values.size * 16 + template.length)
    var argIndex: Int = 0
    while (argIndex < values.size) {
      val placeholderStart: Int = template.indexOf("%s", templateStart)
      if (placeholderStart == -1) break
      builder.append(template, templateStart, placeholderStart)
      builder.append(values[argIndex])
      templateStart = placeholderStart + 2
      argIndex++
    }
    builder.append(template, templateStart, template.length)
    if (argIndex < values.size) {
      builder.append(" [")
      builder.append(values[argIndex])
      for (k: Int in argIndex + 1..<values.size) {
        builder.append(", ")
        builder.append(values[k])
      }
      builder.append(']')
    }
    val result: String = builder.toString()
    return result
  }

  @JvmStatic
  fun openUriOrFallback(uri: Uri, context: Context, fallbackAction: (() -> Any?)?) {
    val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
    try {
      context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      fallbackAction?.invoke()
      uri.toString()
    } catch (e: Exception) {
      uri.toString()
    }
  }

  @JvmStatic
  fun shouldOverrideUrl(
    context: Context,
    uriString: String,
    mimeType: String?,
    webView: WebView?,
    activityNotFoundErrorName: String,
    uriSyntaxErrorName: String,
    analyticsLogger: AnalyticsLoggerDelegate?,
    onExternalAppOpened: (() -> Unit)?,
  ): Boolean {
    val logSource = this
    val intent: Intent
    try {
      intent = Intent.parseUri(uriString, 1)
      intent.addCategory(Intent.CATEGORY_BROWSABLE)
      // Clearing the component and selector means the parsed string cannot name a target
      // directly. Only activities matching the action, data and the BROWSABLE category can
      // receive it.
      intent.component = null
      intent.selector = null
      intent.addFlags(268435456)
      // With a data URI, the type is set together with the normalized data. Without one, only
      // the type is set.
      if (mimeType != null) {
        val data: Uri? = intent.data
        if (data == null || intent.setDataAndTypeAndNormalize(data, mimeType) == null) {
          intent.setTypeAndNormalize(mimeType)
        }
      }
    } catch (e: URISyntaxException) {
      val message: String = "URISyntaxException was thrown when trying to resolve url: " + e.message
      logError(logSource, "$message\nurl: $uriString")
      if (analyticsLogger != null) {
        val event: AnalyticsEvent2.Builder = AnalyticsEvent2.createError(uriSyntaxErrorName, message)
        event.add("url" to uriString)
        analyticsLogger.logEvent(event)
      }
      return false
    } catch (e: Throwable) {
      logError(
        logSource,
        "Failed to parse uri when trying to resolve url (" + uriString + "). error: " + e.message,
      )
      return false
    }
    try {
      context.applicationInfo.targetSdkVersion
      val opened: Boolean
      // From target SDK 30, package visibility can make resolveActivity return null for
      // installed apps. So the launch is attempted directly, and a missing handler surfaces as
      // ActivityNotFoundException.
      if (context.applicationInfo.targetSdkVersion >= 30) {
        context.startActivity(intent)
        opened = true
      } else if (intent.resolveActivity(context.packageManager) == null) {
        opened = false
      } else {
        context.startActivity(intent)
        opened = true
      }
      if (opened && analyticsLogger != null) {
        val event: AnalyticsEvent2.Builder = LogEventMapper.createEvent(EventType.EXTERNAL_APP_OPENED)
        val dataString: String? = intent.dataString
        event.addPayload(ExternalAppPayload(dataString, AvailabilityStatus.AVAILABLE))
        analyticsLogger.logEvent(event)
      }
      // Returns true only when an activity was started. Any other outcome falls through to the
      // fallback URL below.
      if (opened) {
        onExternalAppOpened?.invoke()
        return true
      }
    } catch (e: ActivityNotFoundException) {
      val message: String =
        "ActivityNotFoundException was thrown when trying to resolve url. error: " + e.message
      logError(logSource, "$message\nurl: $uriString")
      if (analyticsLogger != null) {
        val event: AnalyticsEvent2.Builder = AnalyticsEvent2.createError(activityNotFoundErrorName, message)
        event.add("url" to uriString)
        analyticsLogger.logEvent(event)
      }
    } catch (e: Throwable) {
      logError(
        logSource,
        "Failed to open external activity when trying to resolve url (" + uriString + "). error: " + e.message,
      )
    }
    // The fallback is tried only when a WebView is given and the intent URI carried a
    // browser_fallback_url extra. It is loaded only if loadUrlSafely accepts it.
    if (webView != null && intent.hasExtra("browser_fallback_url")) {
      val fallbackUrl: String? = intent.getStringExtra("browser_fallback_url")
      if (fallbackUrl != null) {
        if (webView.loadUrlSafely(fallbackUrl)) {
          if (analyticsLogger != null) {
            val event: AnalyticsEvent2.Builder =
              LogEventMapper.createEvent(EventType.OPEN_EXTERNAL_APP_FALLBACK_URL)
            event.addPayload(ExternalAppPayload(fallbackUrl, null))
            analyticsLogger.logEvent(event)
          }
          return true
        } else {
          logError(logSource, "URL \"" + fallbackUrl + "\" is unsafe")
        }
      }
    }
    // False means neither an external activity nor the fallback URL handled the request.
    return false
  }

  @JvmStatic
  fun checkUrlAvailability(application: Context, uriString: String): AvailabilityStatus {
    val logSource = this
    try {
      val intent: Intent = Intent.parseUri(uriString, 1)
      intent.addCategory(Intent.CATEGORY_BROWSABLE)
      intent.component = null
      intent.selector = null
      intent.addFlags(268435456)
      // An empty result is definite only below target SDK 30. From 30, package visibility can
      // hide handlers, so it becomes UNCERTAIN.
      if (application.packageManager.queryIntentActivities(intent, 0).isEmpty()) {
        if (application.applicationInfo.targetSdkVersion < 30) {
          val unavailable: AvailabilityStatus = AvailabilityStatus.UNAVAILABLE
          return unavailable
        } else {
          val uncertain: AvailabilityStatus = AvailabilityStatus.UNCERTAIN
          return uncertain
        }
      } else {
        val available: AvailabilityStatus = AvailabilityStatus.AVAILABLE
        return available
      }
    } catch (e: URISyntaxException) {
      logError(
        logSource,
        "URISyntaxException was thrown when trying to resolve url: " + e.message + "\nurl: " + uriString,
      )
      val uncertain: AvailabilityStatus = AvailabilityStatus.UNCERTAIN
      return uncertain
    } catch (e: Throwable) {
      logError(
        logSource,
        "Failed to parse uri when trying to resolve url (" + uriString + "). error: " + e.message,
      )
      val uncertain: AvailabilityStatus = AvailabilityStatus.UNCERTAIN
      return uncertain
    }
  }

  /** The same check as [shouldOverrideUrl], under the name the download handler uses. */
  @JvmStatic
  fun tryOpenExternally(
    context: Context,
    uriString: String,
    mimeType: String?,
    webView: WebView?,
    activityNotFoundErrorName: String,
    uriSyntaxErrorName: String,
    analyticsLogger: AnalyticsLoggerDelegate?,
    onExternalAppOpened: (() -> Unit)?,
  ): Boolean = shouldOverrideUrl(
    context, uriString, mimeType, webView, activityNotFoundErrorName, uriSyntaxErrorName,
    analyticsLogger, onExternalAppOpened,
  )
}
