/*
 * ActionHandler is one Function1 that runs one of many unrelated callback bodies, picked by the
 * integer kind. Each branch casts the argument and the two captured values, first and second, to
 * the types it expects, so a mismatched kind or argument fails at the cast with
 * ClassCastException. The handler has no mutable state, and no branch reads another branch's
 * captured values. Most branches return Unit, while branches 2, 6 and 8 to 12 return whatever
 * their delegated call produces.
 */
package app.ui.callbacks

import actions.ActionGroup
import analytics.PhotoCapturingEvent
import android.os.Parcelable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.q0
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Density
import androidx.work.Data
import app.backend.apicall.SingleSignOnAuthorizationCode
import app.lambdas2.VehicleMapViewModel
import app.payment2.CardBrand2
import app.talvivia.viewmodel.TalviViaViewModel
import capture.PhotoRequest
import com.google.android.gms.internal.measurement.c0_2
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentelement.confirmation.ConfirmationMediator
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt
import com.stripe.android.ui.core.cardscan.CardScanStripeLauncher
import dispatch.UiThreadTask
import handlers.CallbackGroup
import io.primer.android.CheckoutSheetActivity
import io.primer.android.paymentMethods.core.ui.descriptors.PaymentMethodDropInDescriptor
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.photocapture.PhotoCaptureViewModel
import io.bratavo.voi.photocapture.PhotoProcessingBlock
import io.bratavo.voi.obneVel.ObneVelViewModel
import java.io.IOException
import apicall.LoggingParams
import options.OptionGroup

/**
 * Single-argument callback whose behaviour is selected by [kind]; [first] and [second]
 * hold the values captured for that callback.
 */
class ActionHandler(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function1<Any?, Any?> {

    /**
     * Builds a kind-2 handler: newGroup becomes first and oldGroup becomes second, so invoking it
     * swaps oldGroup for newGroup inside a ViewState's quiz.
     */
    constructor(
        viewModel: ObneVelViewModel,
        newGroup: ObneVelViewModel.QuestionGroup,
        oldGroup: ObneVelViewModel.QuestionGroup,
    ) : this(2, newGroup, oldGroup)

    /**
     * Kinds 0 to 18 have explicit branches; every other value, including negatives, falls through
     * to the else branch.
     */
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            val scope = p as LazyListScope
            // A null items list is treated as empty, so the scope then registers zero items.
            val items = (first as CompactItemUpdate.Content).items ?: emptyList()
            val onEvent = second as Function1<Any?, Any?>
            // The content-type lambda and the composable content are both built from the same
            // items list, so a given index refers to the same entry in both.
            scope.items(
                items.size,
                null,
                ItemContentType(items),
                composableLambdaInstance(802480018, true, ItemContent(items, onEvent))
            )
            Unit
        }
        1 -> {
            val cardNumber = p as String
            // Every non-digit is dropped before brand detection, for example "4242 4242" becomes
            // "42424242".
            val rest = cardNumber.filter { Character.isDigit(it) }
            val joined = Yw.z_2.u0((first as CardBrand2).maxLength, rest)
            // The full pattern decides first; the partial pattern is only a fallback.
            var reduce = CardBrand2.values().firstOrNull { it.pattern.matcher(joined).matches() }
            // The partial patterns are tried when no full pattern matches, or when the full match
            // is EMPTY or UNKNOWN.
            if (reduce == null || reduce === CardBrand2.EMPTY || reduce === CardBrand2.UNKNOWN) {
                val reduce2 = CardBrand2.values()
                    .firstOrNull { it.partialPattern?.matcher(joined)?.matches() == true }
                reduce = if (reduce2 != null && reduce2 !== CardBrand2.EMPTY && reduce2 !== CardBrand2.UNKNOWN) {
                    reduce2
                } else if (joined.isEmpty()) {
                    CardBrand2.EMPTY
                } else {
                    CardBrand2.UNKNOWN
                }
            }
            // The string goes through the same helper again, this time with the resolved brand's
            // maxLength; that result and the brand are then passed to second.
            val joined2 = Yw.z_2.u0(reduce.maxLength, joined)
            (second as Function2<String, CardBrand2, Unit>).invoke(joined2, reduce)
            Unit
        }
        2 -> {
            val viewState = p as ObneVelViewModel.ViewState
            // A ViewState without a quiz is rejected here, so this callback must only run once a
            // quiz is loaded.
            val quiz = viewState.quiz
                ?: throw IllegalStateException("obneVel shouldn't be null here")
            // Groups are matched by id against second and replaced with first; all other groups
            // keep their position, and if no id matches, the groups stay the same.
            val mappedGroups = quiz.groups.map { group ->
                if (group.id == (second as ObneVelViewModel.QuestionGroup).id) {
                    first as ObneVelViewModel.QuestionGroup
                } else {
                    group
                }
            }
            // A new ViewState is returned through copy, leaving the incoming state unchanged.
            viewState.copy(
                quiz = ObneVelViewModel.Quiz(
                    quiz.id,
                    mappedGroups,
                    quiz.isLast
                )
            )
        }
        3 -> {
            val lock = first as Gx.d_2
            val lockListener = second as Gx.d_2.b_2
            // The IOException argument is only cast; the listener is notified no matter what the
            // exception holds.
            p as IOException
            // The listener call runs while holding lock's monitor, so it cannot interleave with
            // other code synchronized on the same object.
            synchronized(lock) {
                lockListener.c()
            }
            Unit
        }
        4 -> {
            val assistedWorkInfo = first as Data
            val id = second as String
            val connection = p as d4.a_2
            // The serialized Data from first is stored as the output column of the workspec row
            // whose id is second.
            val statement = connection.X1("UPDATE workspec SET output=? WHERE id=?")
            // The finally block closes the statement even if binding or execution throws.
            try {
                statement.q(1, Data.b_2.c(assistedWorkInfo))
                statement.X(2, id)
                statement.U1()
            } finally {
                statement.close()
            }
            Unit
        }
        5 -> {
            val show = p as Boolean
            // The dialog tracked is always EmergencyParkDialog, with the incoming flag; second
            // runs after tracking, whether the flag is true or false.
            val currentDialog = TalviViaViewModel.DialogState.EmergencyParkDialog
            val talviViaViewModel = first as TalviViaViewModel
            talviViaViewModel.trackDialog(currentDialog, show)
            (second as Function0<Unit>).invoke()
            Unit
        }
        6 -> {
            val api = p as VoiBackendApi
            val authorizationCode = first as String
            // first is wrapped as the authorization code, and the call's result becomes this
            // handler's result.
            api.signInWithGoogle(
                SingleSignOnAuthorizationCode(authorizationCode),
                second as LoggingParams
            )
        }
        7 -> {
            // The list argument is only cast; the update takes its inputs from the captured
            // callback and view model.
            p as List<*>
            val updateVehicleStateCallback = first as androidx.lifecycle.J_2
            VehicleMapViewModel.updateFeatureCollection(
                second as VehicleMapViewModel,
                updateVehicleStateCallback
            )
            Unit
        }
        8 -> {
            val scope = p as Placeable.PlacementScope
            q0.a(first as List<*>, second as q0, scope)
        }
        9 -> StripeApiRepository.p(
            first as StripeApiRepository,
            second as Set<*>,
            p as Aw.m_2
        )
        10 -> {
            // second is passed on as a callback together with the Parcelable output.
            val message = second as Function1<Any?, Any?>
            val messageOutput = p as Parcelable
            ConfirmationMediator.b(
                first as ConfirmationMediator,
                message,
                messageOutput
            )
        }
        11 -> PaymentSheetScreenKt.d(
            first as Density,
            second as MutableState<Any?>,
            p as LayoutCoordinates
        )
        12 -> CardScanStripeLauncher.Companion.a(
            first as CardScanStripeLauncher,
            second as Function1<Any?, Any?>,
            p as Pair<*, *>
        )
        13 -> {
            val primerException = p as Error
            val activity = first as CheckoutSheetActivity
            val descriptor = second as PaymentMethodDropInDescriptor
            // The error is handled inside a UiThreadTask posted with runOnUiThread, so the
            // activity and descriptor are touched only on the UI thread.
            activity.runOnUiThread(UiThreadTask(primerException, activity, descriptor, 0))
            Unit
        }
        14 -> {
            val updater = p as ii.v_2.c_2
            val nextState = com.jalrador.sdk2.inquiry.selfie.E_2.a(updater, false)
            val input = first as com.jalrador.sdk2.inquiry.selfie.u_2.b_2
            val poses = input.l
            val details = (second as com.jalrador.sdk2.inquiry.selfie.q_2.i).d
            val config = input.A
            // updater.b is replaced by a state built from the computed next state, the input's l
            // and A fields, and d taken from second.
            updater.b = com.jalrador.sdk2.inquiry.selfie.q_2.p_2(nextState, poses, config, details)
            Unit
        }
        15 -> {
            val bytes = p as ByteArray?
            if (bytes != null) {
                val viewModel = first as PhotoCaptureViewModel
                val request = second as PhotoRequest
                val callback = CallbackGroup(7, viewModel, request)
                // The analytics event is built from a snapshot of the state taken before
                // processing starts, and a null reference is replaced by an empty string.
                val value = viewModel.state.value
                val source = value.source
                val reference = value.reference ?: ""
                val isRetake = value.isRetake
                val event = PhotoCapturingEvent(source, reference, isRetake)
                viewModel.analyticsTracker.track(event)
                // The processing block gets the bytes and a kind-7 CallbackGroup that captures the
                // view model and the request.
                bx.e_2.c(viewModel, null, null, PhotoProcessingBlock(viewModel, bytes, callback, null), 3)
            }
            Unit
        }
        16 -> {
            val result = p as com.jalrador.sdk2.inquiry.permissions.permissionRequest.d_2.b_2
            val permissionState = result.a.b
            val ordinal = permissionState.ordinal
            val step = first as com.jalrador.sdk2.inquiry.document.step.a_2
            val cameraState = second as ij.t_2.f_2
            // Ordinal 0 lets checker.d decide between CameraRunning and None based on a resource
            // string; ordinals 1 and 2 always give None; any other ordinal throws.
            when (ordinal) {
                0 -> {
                    val checker = step.g
                    val text = step.f.getString(2132020818)
                    val newState = if (checker.d(text)) {
                        cameraState.a(ij.t_2.f_2.a_2.CameraRunning)
                    } else {
                        cameraState.a(ij.t_2.f_2.a_2.None)
                    }
                    step.b.d(newState)
                }
                1, 2 -> step.b.d(cameraState.a(ij.t_2.f_2.a_2.None))
                else -> throw NoWhenBranchMatchedException()
            }
            Unit
        }
        17 -> {
            p as Boolean
            val option = (second as OptionGroup.Option).value
            (first as Function2<Any?, Any?, Any?>).invoke(true, option)
            Unit
        }
        18 -> {
            val selected = p as Long?
            (first as MutableState<Long?>).value = selected
            if (selected != null) {
                val initial = second as MutableState<Long?>
                if (initial.value == null) {
                    initial.value = selected
                }
            }
            Unit
        }
        else -> {
            val updater = p as ii.v_2.c_2
            val state = updater.b
            // Nothing happens unless the current state has this connection type and its i field
            // differs from Connecting.
            val connectionState = state as? app.connection.B_2.n_2
            if (connectionState != null) {
                val connecting = Dj.l_2.Connecting
                if (connectionState.i != connecting) {
                    val sink = (first as ii.n_2.a_2).a.c()
                    val listener = second as el.a_2
                    // A kind-21 ActionGroup wrapping the listener is passed through c0_2.e and
                    // then handed to the sink.
                    sink.d(c0_2.e(ActionGroup(listener, 21)))
                }
            }
            Unit
        }
    }
}
