package app.dispatch4

import analytics.builder.AnalyticsEvent2
import android.app.Application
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
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import app.analytics2.AnalyticsLoggerDelegate
import app.analytics2.EventType
import browser2.InternalBrowserViewModel
import app.controller.DeferredAction
import app.imagelayout.ImageAlignment
import app.imageloading.GlideImageProducer
import app.imageloading.LocalGlideRequestManager
import app.imagerequest.ImageRequestContent
import app.interop.MiscHelpers
import app.browser2.WebViewUtil
import app.log.logError
import app.logging2.LogEventMapper
import app.payload.UrlPayload
import app.util5.Availability
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.gms.common.api.Api
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.mapbox.maps.Image
import java.net.URISyntaxException
import java.net.URL
import java.util.concurrent.atomic.AtomicLong
import java.util.logging.Level
import java.util.logging.Logger

class BackendClient
  : Continuation<Any?, Any?> {

  override fun then(task: Task<Any?>): Any? {
    val clientKey: Api.ClientKey<*> = app.location3.D_2.a
    return null
  }

  companion object {
    @JvmField
    val instance: BackendClient = BackendClient()

    @Composable
    @JvmStatic
    fun GlideImage(
      model: Any?,
      requestBuilder: com.bumptech.glide.g_2?,
      modifier: Modifier,
      alignment: ImageAlignment,
      loading: ComposableLambda,
    ) {
      // Without a RequestManager supplied through the composition local, one bound to the
      // application context is used.
      val requestManager: RequestManager =
        LocalGlideRequestManager.current
          ?: Glide.with(LocalContext.current.applicationContext)
      ImageRequestContent(
        model,
        GlideImageProducer(model, requestManager, requestBuilder, alignment, null),
        modifier,
        loading,
      )
    }

    /**
     * The initializer fills a fresh builder, and the result is built from that builder's six
     * fields.
     */
    @JvmStatic
    inline fun buildConfig(initializer: Qg.b_2.a_2.() -> Unit): Qg.b_2 {
      val builder = Qg.b_2.a_2()
      initializer(builder)
      return Qg.b_2(builder.a, builder.b, builder.c, builder.d, builder.e, builder.f)
    }

    /**
     * Returns the count before the add. Long.MAX_VALUE means unbounded: once reached it never
     * changes, and later adds leave it alone.
     */
    @JvmStatic
    fun addCapped(requested: AtomicLong, n: Long): Long {
      while (true) {
        val current: Long = requested.get()
        if (current == Long.MAX_VALUE) return Long.MAX_VALUE
        val updated: Long = saturatedAdd(current, n)
        // If another thread changed the value since the read, the loop retries with the fresh
        // value.
        if (requested.compareAndSet(current, updated)) return current
      }
    }

    @JvmStatic
    fun saturatedAdd(a: Long, b: Long): Long {
      // Overflow wraps negative, so a negative sum is clamped to Long.MAX_VALUE (e.g.
      // Long.MAX_VALUE - 1 + 5). This assumes both inputs are non-negative.
      val sum: Long = a + b
      if (sum < 0) return Long.MAX_VALUE
      return sum
    }

    @JvmStatic
    fun URL.toUri(): Uri {
      val uri: Uri = Uri.parse(toString())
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
      source: MutableInteractionSource
    ): MutableState<Boolean> {
      // Stays true while at least one press has neither been released nor cancelled. Changing the
      // source restarts the collector with an empty press list.
      val state: MutableState<Boolean> = remember { mutableStateOf(false) }
      LaunchedEffect(source) {
        // Tracks whether a press is currently in progress on the source.
        val presses = mutableListOf<PressInteraction.Press>()
        source.interactions.collect { interaction ->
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

    @JvmStatic
    fun WorkSpec.toWorkInfo(): WorkGenerationalId {
      val workInfo: WorkGenerationalId = WorkGenerationalId(id, generation)
      return workInfo
    }

    @JvmStatic
    fun createWithId(id: String): vg.c_2 {
      val builder: vg.c_2.a_2 = vg.c_2.a_2(id)
      val source: vg.c_2 = builder.a()
      return source
    }

    @JvmStatic
    fun createWithIdConfigured(
      id: String,
      block: vg.c_2.a_2.() -> Unit,
    ): vg.c_2 {
      val builder: vg.c_2.a_2 = vg.c_2.a_2(id)
      block(builder)
      val source: vg.c_2 = builder.a()
      return source
    }

    @JvmStatic
    fun createImageSource(imageId: String, image: Image): og.a_2 {
      val block: og.a_2.a_3.() -> Unit = {}
      val builder: og.a_2.a_3 = og.a_2.a_3(imageId, image)
      block(builder)
      val imageSource: og.a_2 = builder.a()
      return imageSource
    }

    /**
     * Only "%s" is a placeholder. Placeholders with no argument stay literal, e.g. ("a %s b %s",
     * 1) gives "a 1 b %s". Unused arguments are appended in brackets, e.g. ("x %s", 1, 2) gives "x
     * 1 [2]". The caller's args array is overwritten.
     */
    @JvmStatic
    fun formatTemplate(template: String, vararg args: Any?): String {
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
    fun Uri.openUriOrFallback(context: Context, fallbackAction: DeferredAction?) {
      val intent: Intent = Intent(Intent.ACTION_VIEW, this)
      try {
        context.startActivity(intent)
      } catch (e: ActivityNotFoundException) {
        fallbackAction?.invoke()
        toString()
      } catch (e: Exception) {
        toString()
      }
    }

    /**
     * An unbounded (Long.MAX_VALUE) count is never decremented.
     */
    @JvmStatic
    fun decrementRequested(requested: AtomicLong, n: Long) {
      while (true) {
        val current: Long = requested.get()
        if (current == Long.MAX_VALUE) return
        var updated: Long = current - n
        // Producing more than was requested is reported, and the count is clamped to 0. For
        // example, current 3 and n 5 give -2, which is stored as 0.
        if (updated < 0) {
          qr.a_2.a(IllegalStateException("More produced than requested: $updated"))
          updated = 0
        }
        if (requested.compareAndSet(current, updated)) return
      }
    }

    @JvmStatic
    fun shouldOverrideUrl(
      context: Context,
      uriString: String,
      mimeType: String?,
      webView: WebView?,
      activityNotFoundErrorName: String?,
      uriSyntaxErrorName: String?,
      analyticsLogger: AnalyticsLoggerDelegate?,
      internalBrowserOwner: InternalBrowserViewModel.InternalBrowserOwner?,
    ): Boolean {
      val logSource = MiscHelpers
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
          event.putParams(mapOf("url" to uriString))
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
          event.addPayload(UrlPayload(dataString, Availability.AVAILABLE))
          analyticsLogger.logEvent(event)
        }
        // Returns true only when an activity was started. Any other outcome falls through to the
        // fallback URL below.
        if (opened) {
          if (internalBrowserOwner != null) {
            internalBrowserOwner.viewModel.callback?.onExternalAppOpened()
          }
          return true
        }
      } catch (e: ActivityNotFoundException) {
        val message: String =
          "ActivityNotFoundException was thrown when trying to resolve url. error: " + e.message
        logError(logSource, "$message\nurl: $uriString")
        if (analyticsLogger != null) {
          val event: AnalyticsEvent2.Builder = AnalyticsEvent2.createError(activityNotFoundErrorName, message)
          event.putParams(mapOf("url" to uriString))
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
          if (WebViewUtil.loadUrlSafely(webView, fallbackUrl)) {
            if (analyticsLogger != null) {
              val event: AnalyticsEvent2.Builder =
                LogEventMapper.createEvent(EventType.OPEN_EXTERNAL_APP_FALLBACK_URL)
              event.addPayload(UrlPayload(fallbackUrl, null))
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
    fun Throwable.addSuppressedSafely(throwable: Throwable) {
      // Looked up reflectively so that a missing method is silently ignored.
      try {
        val parameterTypes: Array<Class<*>> = arrayOf(Throwable::class.java)
        Throwable::class.java.getDeclaredMethod("addSuppressed", *parameterTypes).invoke(this, throwable)
      } catch (e: Exception) {}
    }

    // True unless the byte is a UTF-8 continuation byte (10xxxxxx).
    @JvmStatic
    fun Byte.isUtf8LeadOrAscii(): Boolean {
      // As signed bytes, continuation bytes 0x80..0xBF are -128..-65, so only values above -65
      // pass.
      val result: Boolean = this > -65
      return result
    }

    @JvmStatic
    fun checkUrlAvailability(application: Application, uriString: String): Availability {
      val logSource = MiscHelpers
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
            val unavailable: Availability = Availability.UNAVAILABLE
            return unavailable
          } else {
            val uncertain: Availability = Availability.UNCERTAIN
            return uncertain
          }
        } else {
          val available: Availability = Availability.AVAILABLE
          return available
        }
      } catch (e: URISyntaxException) {
        logError(
          logSource,
          "URISyntaxException was thrown when trying to resolve url: " + e.message + "\nurl: " + uriString,
        )
        val uncertain: Availability = Availability.UNCERTAIN
        return uncertain
      } catch (e: Throwable) {
        logError(
          logSource,
          "Failed to parse uri when trying to resolve url (" + uriString + "). error: " + e.message,
        )
        val uncertain: Availability = Availability.UNCERTAIN
        return uncertain
      }
    }

  }
}
