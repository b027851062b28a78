/*
 * Runs one of several no-argument actions, chosen by kind and fed the target and argument captured
 * at construction. Branches forward to Braze, selfie and government-id helpers, start a looping
 * Lottie animation, or update Compose MutableState values. One branch builds a JSON
 * alternative-name map for a serial descriptor. Each branch casts its inputs and fails at the cast
 * if they have the wrong type. Kinds above 10 or below 0 all reach the CaptureState branch.
 */
package app.wiring

import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.MutableState
import capture.CaptureState
import com.braze.BrazeUser
import com.braze.ui.actions.UriAction
import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage
import com.jalrador.sdk2.inquiry.selfie.u_2
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView
import events.Event
import images.setRemoteImage
import jsonsupport.DescriptorChecks
import kotlin.jvm.internal.Ref
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.internal.JsonException
import runtime.WorkflowHost
import status.Status
import views.LottieBinding

class ThunkInvoker(private val kind: Int, private val target: Any?, private val argument: Any?) :
  () -> Any? {
  override operator fun invoke(): Any? = when (kind) {
    0 -> {
      (target as Step).onAction(argument as WorkflowHost.ViewFactoryHolder, Step.Action.Close)
      Unit
    }
    1 -> {
      val brazeImageUrl = target as String?
      BrazeUser.i(argument, brazeImageUrl)
    }
    2 -> {
      val selfieCameraDisplay = target as LottieBinding
      (selfieCameraDisplay.lottieView as ThemeableLottieAnimationView).setRemoteImage(argument as RemoteImage)
      // The image is set before playback starts; repeatMode 1 is ValueAnimator.RESTART and
      // repeatCount -1 loops forever.
      with (selfieCameraDisplay.lottieView as ThemeableLottieAnimationView) {
        repeatMode = 1
        repeatCount = -1
        playAnimation()
      }
      Unit
    }
    3 -> {
      with (argument as MutableState<Boolean>) {
        // The flag is written only when it is false, so an already true state is not reassigned
        // before the target callback runs.
        if (!value) value = true
      }
      (target as () -> Any?).invoke()
      Unit
    }
    4 -> {
      val selfieElementsScreenController = target as u_2
      selfieElementsScreenController.k(
        argument as WorkflowHost.ViewFactoryHolder,
        u_2.c_2.b_2
      )
      Unit
    }
    5 -> {
      com.braze.requests.framework.queue.c_2.a(
        target as com.braze.requests.g_2,
        argument as com.braze.requests.framework.h_2
      )
    }
    6 -> {
      com.braze.storage.p_2.a(
        target as Ref.ObjectRef<*>,
        argument as com.braze.storage.p_2
      )
    }
    7 -> {
      val handler = target as (Event.Empty) -> Unit
      val h = argument as Event.Empty
      handler.invoke(h)
      Unit
    }
    8 -> {
      com.braze.triggers.managers.b_2.a(target as Uri, argument as String)
    }
    9 -> {
      val same = target as Iterator<Status>
      // Each call takes one status from the shared iterator; once the iterator is exhausted, every
      // later call sets UNKNOWN.
      val newState =
        if (same.hasNext()) { same.next() } else { Status.UNKNOWN }
      with (argument as MutableState<Status>) {
        value = newState
      }
    }
    10 -> {
      UriAction.g(target as Uri, argument as Bundle)
    }
    11 -> {
      // Maps every alternative name to the index of its element, rejecting duplicates.
      val map = LinkedHashMap<String, Int>()
      val json = argument as Json
      val descriptor = target as SerialDescriptor
      // Validation runs before any names are collected, so a failing descriptor throws before the
      // map is filled.
      DescriptorChecks.validate(descriptor, json)
      val elementsCount = descriptor.elementsCount
      for (i in 0 until elementsCount) {
        // singleOrNull gives null when an element has no JsonNames or has more than one, so such
        // elements add no names.
        val names = descriptor.getElementAnnotations(i).filterIsInstance<JsonNames>().singleOrNull()?.names
        if (names != null) {
          for (name in names) {
            val kindName = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
            // Example: if elements 0 and 2 both list "id", element 2 throws, and the message names
            // element 0 through the stored index.
            if (map.containsKey(name)) {
              throw JsonException(
                "The suggested name '$name' for $kindName ${descriptor.getElementName(i)}" +
                  " is already one of the names for $kindName " +
                  "${descriptor.getElementName(map.getValue(name))} in $descriptor"
              )
            }
            map[name] = i
          }
        }
      }
      // A map with no names is replaced by emptyMap, so the mutable map is returned only when it
      // holds entries.
      if (map.isEmpty()) emptyMap<String, Int>() else map
    }
    else -> {
      // Copies the session, passing null as the field argument, before handing it to b.
      val session = CaptureState.Session.copyWith(
        argument as CaptureState.Session,
        null
      )
      (target as a_2).b(session)
      Unit
    }
  }
}
