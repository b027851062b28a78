/*
 * Gathers several unrelated callback interfaces into one class, and the constructor's kind picks
 * the branch where a method serves more than one role. accept forwards the value to a presenter,
 * and apply either encodes an event to bytes or passes a Throwable to a repository. convert parses
 * a response body as a JSON array, the transition notification reports a pause, and the consent
 * callback logs failures. The companion registers algorithm names with cryptographic providers and
 * passes a StringBuilder from one call to the next.
 */
package attribution

import androidx.transition.Transition
import app.functions.Mapper
import app.functions2.Consumer2
import app.functions4.ThrowingFunction
import com.google.firebase.messaging.v_2
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter
import com.telrofen.welcome_sdk.ui.video_conference.VideoConferencePresenter
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.common.geofencing.GeofencingError
import com.mapbox.common.geofencing.GeofencingUtilsUserConsentResponseCallback
import com.mapbox.maps.MapboxLogger
import com.ixsafen.android.sdk.capture.ui.userconsent.UserConsentRepository
import events.MessagingEvent
import java.io.ByteArrayOutputStream
import java.io.IOException
import okhttp3.ResponseBody
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider
import org.json.JSONArray
import org.spongycastle.asn1.ASN1ObjectIdentifier
import retrofit2.Converter

internal class MultiCallback(val kind: Int) : GeofencingUtilsUserConsentResponseCallback, Mapper<Any, Any?>,
  Consumer2<Any>, ThrowingFunction<Any, Any?>, Converter<Any, Any>, Transition.TransitionNotification {
  override fun accept(t: Any) {
    // Kind 2 forwards to the selfie presenter. Every other kind, including 1, casts the value to
    // video conference data, so a value of the wrong type throws ClassCastException.
    when (kind) {
      2 -> {
        SelfiePresenter.K(t)
      }

      else -> {
        VideoConferencePresenter.n(t as VideoConferencePresenter.VideoConferenceData)
      }
    }
  }

  override fun apply(t: Any): Any? {
    return when (kind) {
      1 -> {
        val event = t as MessagingEvent
        val encoder = v_2.a

        val outputStream = ByteArrayOutputStream()
        // Kind 1 encodes the messaging event into memory. An IOException is swallowed, and
        // whatever bytes were written so far are returned, possibly an empty array.
        try {
          encoder.encode(event, outputStream)
        } catch (e: IOException) {
        }
        outputStream.toByteArray()
      }

      else -> {
        // Any other kind casts the input to Throwable and returns whatever the repository call
        // gives for it.
        UserConsentRepository.a(t as Throwable)
      }
    }
  }

  /**
   * Ignores kind and reads the whole body as one string, so the body is consumed and cannot be
   * read again. Malformed JSON throws JSONException.
   */
  @Throws(IOException::class)
  override fun convert(value: Any): Any? {
    val jsonValue = value as ResponseBody
    return JSONArray(jsonValue.string())
  }

  /**
   * Always reports a pause to the listener, whatever isReversed says.
   */
  override fun notifyListener(listener: Transition.TransitionListener, transition: Transition, isReversed: Boolean) {
    listener.onTransitionPause(transition)
  }

  /**
   * Success carries no value, so only a present error is acted on; it is logged as a warning with
   * its type.
   */
  override fun run(result: Expected<GeofencingError, None>) {
    val error = result.error
    if (error != null) {
      MapboxLogger.logW("GeofencingConsent", "Unable to set user consent: " + error.type)
    }
  }

  companion object {
    // Registers namePrefix + acivityName under activityName1 and starts a new builder with fillerName
    @JvmStatic
    fun registerAlgorithm(
      namePrefix: String,
      acivityName: String,
      activityName1: String,
      fillerName: String,
      aSymmetricCipherPackage: ConfigurableProvider
    ): StringBuilder {
      // For example, prefix "a." and name "b" register "a.b" under activityName1, and the caller
      // gets a fresh builder holding fillerName.
      aSymmetricCipherPackage.addAlgorithm(activityName1, namePrefix + acivityName)
      return StringBuilder(fillerName)
    }

    // Appends name to sb, registers the result for the identifier and returns an empty builder
    @JvmStatic
    fun registerAsn1Algorithm(
      name: String,
      name1: String,
      sb: StringBuilder,
      identifiers: ASN1ObjectIdentifier?,
      provider: org.spongycastle.jcajce.provider.config.ConfigurableProvider,
    ): StringBuilder {

      // The registered value is sb's full contents after the append, and sb keeps that text; only
      // the returned builder starts empty.
      sb.append(name)
      provider.addAlgorithm(name1, identifiers, sb.toString())
      return StringBuilder()
    }
  }
}
