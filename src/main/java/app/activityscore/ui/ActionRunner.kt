/*
 * Bundles several unrelated no-argument actions behind one Function0: kind picks a branch of
 * invoke, and target and argument are cast to whatever that branch needs. Nothing is checked at
 * construction, so a runner built with mismatched values fails with ClassCastException only when
 * invoked. StateAwareContent builds kind 0 as a remembered click callback.
 */
package app.activityscore.ui

import activityscore3.ActivityScoreViewModel
import velvivik.FastTrackAreasZoomOutEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.tooling.PreviewActivity
import app.inquiry.binding.TextFieldOrAnimationBinding
import app.ui.lambdas.VideoCaptureModeResolver
import com.braze.Braze
import com.braze.storage.w1_2
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputMultiSelect
import com.jalrador.sdk2.inquiry.network.dto.ui.components.LocalImage
import com.jalrador.sdk2.inquiry.shared.ui.PersonaTextInputLayout
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView
import dispatch.ActionHandler
import io.bratavo.voi.ride.rides2.RidesViewModel
import navigation.BarcodeDetectionState
import payload.EventPayloads
import snapshots.SnapshotIntState
import app.state3.IndexCallback
import app.inquiry.style.InputSelectStyler
import app.inquiry.style.LottieStyles

class ActionRunner(
    val kind: Int,
    val target: Any,
    val argument: Any
) : Function0<Any?> {
    /**
     * Kinds 1, 4 and 6 return their delegate's result, kind 8 returns argument's result, and the
     * rest return Unit; any kind outside 0 to 9 falls to else, which refreshes the RidesViewModel
     * before running argument.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // The state is read when the action fires, not at construction, so the event carries
            // the current zone; a null zoneInfo makes toString yield the text "null".
            val state = (argument as MutableState<*>).value as ActivityScoreViewModel.ActivityScoreState
            (target as ActivityScoreViewModel)
                .analyticsEventDispatcher.dispatch(FastTrackAreasZoomOutEvent(state.zoneInfo?.id.toString()))
            Unit
        }
        1 -> Braze.B(target as Braze, argument as com.braze.managers.a_2)
        // Styles are applied to the binding's text input layout only when styles is non-null;
        // otherwise nothing happens.
        2 -> {
            (target as InputMultiSelect).styles?.let { inputStyle ->
                InputSelectStyler.applyInputSelectStyle(
                    (argument as TextFieldOrAnimationBinding).second as PersonaTextInputLayout,
                    inputStyle
                )
            }
            Unit
        }
        3 -> {
            val view = (target as TextFieldOrAnimationBinding).second as ThemeableLottieAnimationView
            val local = argument as LocalImage
            LottieStyles.applyWhenLaidOut(
                local.styles,
                view,
                arrayOf("#180052"),
                emptyArray<String>(),
                emptyArray<String>(),
                arrayOf("#FFFFFF")
            )
            Unit
        }
        4 -> com.braze.models.outgoing.event.a_2.b(
            target as String,
            *(argument as Array<String>)
        )
        5 -> {
            PreviewActivity.a0
            val indexState = target as SnapshotIntState
            val values = argument as Array<*>
            // Advances the index cyclically: with 3 values and index 2, (2 + 1) % 3 gives 0.
            // values must be non-empty, because a size of 0 makes the modulo throw
            // ArithmeticException.
            indexState.intValue = (indexState.intValue + 1) % values.size
            Unit
        }
        6 -> w1_2.a(target as w1_2, argument as Set<String>)
        7 -> {
            (target as IndexCallback).update(argument as BarcodeDetectionState, null)
            Unit
        }
        8 -> {
            (target as ((Int, Int) -> Unit))(2132022305, 2132021998)
            (argument as (() -> Unit)).invoke()
        }
        9 -> {
            EventPayloads.fill(target as ActionHandler.EventPayload, argument as VideoCaptureModeResolver)
            Unit
        }
        else -> {
            (target as RidesViewModel)
                .refresh()
            (argument as (() -> Unit)).invoke()
            Unit
        }
    }
}
