/*
 * Dispatches one-argument callbacks by an integer kind. Each kind casts captured, payload and the
 * input to the types it needs, then updates state, forwards to another function, or returns a
 * computed value. Kinds 0 to 12 have their own branches, and every other value falls through to
 * the feature-flag branch at the end. Several branches hand a new callback such as CallbackAction,
 * StepAction or ResultHandler to a workflow, so a chain of steps is built one callback at a time.
 * A handler keeps no mutable state of its own, and every effect goes through the objects it
 * captured.
 */
package app.dispatch4

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.b_2
import androidx.compose.foundation.text.T0_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.J_2
import androidx.lifecycle.Y_2
import callbacks.CallbackAction
import callbacks.ScrollTarget
import com.google.android.gms.internal.measurement.c0_2
import com.stripe.android.uicore.text.HtmlKt
import featureflags.FeatureFlags
import featureflags.RemoteFlags
import flow.ReviewWorkflow
import handlers.MediaCallback
import handlers.StepAction
import input.ScrollSource
import layouts.OffsetNode
import liveflow.FlowLiveData
import loading.ItemSource
import loading.ItemSources
import media.MediaRequest
import permissions.LocationCheck
import permissions.LocationPermissionWorkflow
import permissions.PermissionOutcome
import permissions.PermissionStatus
import permissions.PermissionWorkflow
import savedstate.BundleDecoder
import savedstate.DecoderConfiguration
import serial.Deserializer
import status.StatusProvider
import verification.ReviewScreen
import verification.ReviewState
import workflow.Actions
import java.util.UUID
import kotlin.coroutines.Continuation

/**
 * Single-argument callback whose behaviour is selected by [kind]; [captured] and [payload]
 * hold the values each kind works on.
 */
class ActionHandler(
    @JvmField val kind: Int,
    @JvmField val captured: Any?,
    @JvmField val payload: Any?,
) : Function1<Any?, Any?> {

    /**
     * Takes payload before captured and swaps them into the primary constructor, so
     * ActionHandler(k, p, c) here equals ActionHandler(k, c, p) through the primary one. Mixing up
     * the two orders swaps the fields and breaks the casts in invoke.
     */
    constructor(kind: Int, payload: Any?, captured: Function1<*, *>) : this(kind, captured, payload)

    /**
     * Every branch casts without checking, so a handler built with values that don't match its
     * kind fails with ClassCastException on its first call.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                (captured as Function1<String, Unit>).invoke(input as String)
                (payload as MutableState<String>).value = input
                return Unit
            }
            1 -> {
                val offset = (input as DragEvent.DragDelta).delta
                val node = captured as b_2
                // The delta is negated when node.f2() returns true, so a drag of (3, 5) becomes
                // (-3, -5) before one axis is picked.
                val offsetValue = offset * (if (node.f2()) -1f else 1f)
                // Only the component along the drag orientation is applied.
                val offsetPixels = if (node.w == Orientation.Vertical) offsetValue.y else offsetValue.x
                val overscroll = node.y
                val target = payload as ScrollTarget
                // With no overscroll object, the pixels go straight to the scroll target through
                // node.v.q. With one, the value from b_2.e2 is handed to it along with the drag
                // source and a kind 0 CallbackAction that carries the node and the target.
                if (overscroll == null) {
                    ScrollTarget.scrollBy(target, node.v.q(offsetPixels))
                } else {
                    val available = b_2.e2(node, offsetPixels)
                    overscroll.c(available, ScrollSource.drag, CallbackAction(0, node, target))
                }
                return Unit
            }
            2 -> {
                // Returns the result of ItemSources.submit unchanged, and this is the only kind
                // that passes a continuation on.
                return ItemSources.submit(
                    captured as ItemSource,
                    payload as List<*>,
                    input as Continuation<*>,
                )
            }
            3 -> {
                val placementScope = input as Placeable.PlacementScope
                val offsetNode = captured as OffsetNode
                // The offset lambda yields a packed Long whose high 32 bits are x and low 32 bits
                // are y, so 0x0000000A00000014 places the placeable at x = 10, y = 20.
                val position = offsetNode.offset.invoke(placementScope).packed()
                val placeable = payload as Placeable
                // rtlAware picks which placement helper receives the coordinates, and the other
                // path also passes null and 12.
                if (offsetNode.rtlAware) {
                    Placeable.PlacementScope.H(
                        placementScope,
                        placeable,
                        (position shr 32).toInt(),
                        (position and 0xFFFFFFFFL).toInt(),
                    )
                } else {
                    Placeable.PlacementScope.M(
                        placementScope,
                        placeable,
                        (position shr 32).toInt(),
                        (position and 0xFFFFFFFFL).toInt(),
                        null,
                        12,
                    )
                }
                return Unit
            }
            4 -> {
                val status = input as ReviewScreen.Event
                val workflow = captured as ReviewWorkflow
                // On dismissal the captured editing state in payload is restored, but only while
                // the workflow's current state is still Editing; otherwise the event is dropped.
                if (status == ReviewScreen.Event.Dismissed) {
                    workflow.state.current() as? ReviewState.Editing ?: return Unit
                    workflow.update(ReviewWorkflow.restore(payload as ReviewState.Editing))
                } else {
                    // Any event that is neither Dismissed nor Changed throws, so a new event type
                    // needs its own branch here.
                    if (status !is ReviewScreen.Event.Changed) {
                        throw NoWhenBranchMatchedException()
                    }
                    val editing = workflow.state.current() as? ReviewState.Editing ?: return Unit
                    // Changed copies the live Editing state with the new value, so every other
                    // field comes from the current state rather than from the captured payload.
                    workflow.update(ReviewState.Editing.copyWith(editing, null, status.value, null, null, null, false, 1572351))
                }
                return Unit
            }
            5 -> {
                val location = input as LocationCheck.Result
                val workflow = captured as LocationPermissionWorkflow
                val state = payload as LocationPermissionWorkflow.State
                // Each location result hands a different follow-up action to the workflow through
                // c0_2.d and returns that call's result: a kind 6 CallbackAction when granted and
                // a kind 2 StepAction when denied.
                return if (location is LocationCheck.Result.Granted) {
                    c0_2.d(workflow, CallbackAction(6, workflow, state))
                } else if (location is LocationCheck.Result.Denied) {
                    c0_2.d(workflow, StepAction(2, workflow, state))
                } else if (location is LocationCheck.Result.ServicesOff) {
                    // With location services off, the system location settings screen is opened
                    // from the workflow's context first, and then ResultHandler kind 3 reports
                    // that settings were launched.
                    val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                    intent.setFlags(268435456)
                    workflow.context.startActivity(intent)
                    c0_2.d(workflow, ResultHandler(3, workflow, state))
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            // Reports PermissionRejected for the captured state's permission type. ResultHandler
            // kind 4 is the matching granted case.
            6 -> {
                (captured as PermissionWorkflow).report(
                    input as Actions.Updater,
                    PermissionOutcome((payload as PermissionWorkflow.State).type, PermissionStatus.PermissionRejected),
                )
                return Unit
            }
            7 -> {
                val next = input as TextFieldValue
                // The callback fires only when the new value differs from the payload value, so an
                // identical value does not trigger it again.
                if ((payload as TextFieldValue) != next) {
                    (captured as Function1<TextFieldValue, Unit>).invoke(next)
                }
                return Unit
            }
            8 -> {
                return T0_2.a(payload as T0_2, captured as Function1<*, *>)
            }
            9 -> {
                // Passes the captured Int callback, the annotated string and the integer input to
                // HtmlKt.d and returns its result.
                return HtmlKt.d(
                    captured as Function1<Int, Unit>,
                    payload as AnnotatedString,
                    input as Int,
                )
            }
            // The input is not read. Each call pushes the provider's current status into the
            // captured J_2 through setValue.
            10 -> {
                (captured as J_2).setValue((payload as StatusProvider).current())
                return Unit
            }
            11 -> {
                // A new BundleDecoder is built for each bundle with the captured configuration,
                // and the captured deserializer produces the returned value.
                return BundleDecoder(input as Bundle, payload as DecoderConfiguration).decode(captured as Deserializer)
            }
            // The captured two-argument function gets the Uri and a kind 5 MediaCallback wrapping
            // the captured request, and its result is discarded.
            12 -> {
                (captured as Function2<Any?, Any?, Any?>).invoke(
                    input as Uri,
                    MediaCallback(payload as MediaRequest, 5),
                )
                return Unit
            }
            else -> {
                // Reached by kind 13 and above and by negative kinds. The input string is the flag
                // key, and the flag defaults to false.
                val jiraKey = input as String
                val booleanValue = false
                val flags = captured as FeatureFlags
                val flag = FeatureFlags.createFlag(
                    booleanValue,
                    jiraKey,
                    "Enable alternate reserve vehicle button with small description subtext",
                )
                val source = (payload as RemoteFlags).alternateReserveButton()
                // A fresh random id per call gives each ReserveButtonSource its own id.
                val id = UUID.randomUUID().toString()
                // The kind 7 FlowLiveData wraps the source, and Y_2.b pairs it with
                // ReserveButtonValue. The result is returned without being registered, unlike
                // ResultHandler kind 9.
                return Y_2.b(
                    FlowLiveData(7, null, FeatureFlags.ReserveButtonSource(flag, source, flags, id)),
                    FeatureFlags.ReserveButtonValue,
                )
            }
        }
    }
}
