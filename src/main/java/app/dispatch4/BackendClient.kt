/*
 * Gathers static helpers on one companion instance: a Compose image composable backed by Glide,
 * builder wrappers that create configured objects and image sources, lock-free saturating counters
 * on an AtomicLong for requested amounts, a WorkSpec-to-id conversion, a reflective
 * suppressed-exception call and a UTF-8 byte test. The counter helpers treat Long.MAX_VALUE as a
 * sticky unbounded value. The class itself serves as a Task continuation.
 */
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

  // Always yields null as the continuation result, whatever the task's outcome.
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
      // Prefers a request manager provided through the composition; otherwise it uses Glide bound
      // to the application context, so the request follows the app lifecycle rather than a
      // screen's.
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

    @JvmStatic
    inline fun buildConfig(initializer: Qg.b_2.a_2.() -> Unit): Qg.b_2 {
      val builder = Qg.b_2.a_2()
      initializer(builder)
      // Any of the six builder fields that the initializer leaves untouched are passed to the
      // constructor with their default values.
      return Qg.b_2(builder.a, builder.b, builder.c, builder.d, builder.e, builder.f)
    }

    @JvmStatic
    fun addCapped(requested: AtomicLong, n: Long): Long {
      while (true) {
        val current: Long = requested.get()
        if (current == Long.MAX_VALUE) return Long.MAX_VALUE
        val updated: Long = saturatedAdd(current, n)
        if (requested.compareAndSet(current, updated)) return current
      }
    }

    @JvmStatic
    fun saturatedAdd(a: Long, b: Long): Long {
      val sum: Long = a + b
      if (sum < 0) return Long.MAX_VALUE
      return sum
    }

    @JvmStatic
    fun WorkSpec.toWorkInfo(): WorkGenerationalId {
      // Pairs the spec's id with its generation.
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
      // Runs the caller's block on the builder before building, which is the only difference from
      // createWithId.
      block(builder)
      val source: vg.c_2 = builder.a()
      return source
    }

    @JvmStatic
    fun createImageSource(imageId: String, image: Image): og.a_2 {
      // The empty block leaves the builder with only the id and image it was constructed with.
      val block: og.a_2.a_3.() -> Unit = {}
      val builder: og.a_2.a_3 = og.a_2.a_3(imageId, image)
      block(builder)
      val imageSource: og.a_2 = builder.a()
      return imageSource
    }

    @JvmStatic
    fun decrementRequested(requested: AtomicLong, n: Long) {
      while (true) {
        val current: Long = requested.get()
        // An unbounded count is never decremented.
        if (current == Long.MAX_VALUE) return
        var updated: Long = current - n
        // Producing more than requested is reported, not thrown, and the count floors at zero. For
        // example, 2 minus 5 reports -3 and stores 0.
        if (updated < 0) {
          qr.a_2.a(IllegalStateException("More produced than requested: $updated"))
          updated = 0
        }
        if (requested.compareAndSet(current, updated)) return
      }
    }

    @JvmStatic
    fun Throwable.addSuppressedSafely(throwable: Throwable) {
      // Looked up reflectively so that a missing method is silently ignored.
      try {
        val parameterTypes: Array<Class<*>> = arrayOf(Throwable::class.java)
        // Any exception, including one thrown by invoke, is swallowed, so this call never throws.
        Throwable::class.java.getDeclaredMethod("addSuppressed", *parameterTypes).invoke(this, throwable)
      } catch (e: Exception) {}
    }

    // True unless the byte is a UTF-8 continuation byte (10xxxxxx).
    @JvmStatic
    fun Byte.isUtf8LeadOrAscii(): Boolean {
      // Byte is signed, so continuation bytes 0x80 to 0xBF fall in -128 to -65. For example, 0xC3
      // (-61) gives true, while 0xA9 (-87) gives false.
      val result: Boolean = this > -65
      return result
    }

  }
}
