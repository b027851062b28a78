/*
 * Acts as a two-argument function whose behavior is chosen by caseIndex, casting target and
 * arguments differently in each case. Cases 0 to 5 render composable content or write an audio
 * buffer. Any other index builds a device-switch confirmation destination from an authentication
 * provider and a token and pushes it onto a back stack. Each case's result is returned as Any?,
 * with Unit for the audio write.
 */
package app.lambdas2

import android.media.MediaCodec
import androidx.compose.runtime.Composer
import com.stripe.android.paymentelement.embedded.form.FormActivity
import com.stripe.android.paymentsheet.paymentdatacollection.polling.e
import com.stripe.android.uicore.elements.b
import com.jalrador.sdk2.camera.camera2.recorder.ImageReaderRecorder
import identity.verification.compose.BackStack
import io.bratavo.mapbox.map.VoiMapComposeFragment
import java.nio.ByteBuffer
import login.AuthenticationProvider
import login.DeviceSwitchNavArg
import login.LoginDestination
import toast.ToastContent
import toast.ToastMessage

/** Function2 lambda dispatcher. */
class SwitchedFunction2(val target: Any, val caseIndex: Int) : Function2<Any?, Any?, Any?> {
  /**
   * Takes the target last and ignores its first argument.
   */
  constructor(unused: Int, caseIndex: Int, target: Any) : this(target, caseIndex)

  override fun invoke(p1: Any?, p2: Any?): Any? = when (caseIndex) {
    // Cases 0 and 5 ignore p2 and pass C2.o_2.s(1) as the second argument instead.
    0 -> { (target as VoiMapComposeFragment).bindAreaLayers(p1 as Composer, C2.o_2.s(1)) }
    // The write happens under a lock on target.g and only while target.h is non-null; any
    // exception from it is caught and not rethrown.
    1 -> { target as ImageReaderRecorder; val buffer = p1 as ByteBuffer; val info = p2 as MediaCodec.BufferInfo; synchronized(target.g) { target.h?.let { h -> try { target.d(h.n, buffer, info) } catch (e: Exception) { h.a(e, "Error writing audio data to track") } } }; Unit }
    2 -> { FormActivity.x(target as FormActivity, p1 as Composer, p2 as Int) }
    3 -> { (target as () -> Unit).e(p1 as Composer, p2 as Int) }
    4 -> { (target as String).b(p1 as Composer, p2 as Int) }
    5 -> { (target as ToastMessage).ToastContent(p1 as Composer, C2.o_2.s(1)) }
    else -> { val source: AuthenticationProvider = p1 as AuthenticationProvider; val token: String = p2 as String; val destination = LoginDestination.DeviceSwitchConfirmationScreen(DeviceSwitchNavArg(token, source)); (target as BackStack).push(destination) }
  }
}
