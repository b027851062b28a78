/*
 * Packs four behaviours into one Function1, choosing the branch by kind and casting both the
 * argument and the three stored values to the types that branch needs. A value of the wrong type
 * fails with ClassCastException only when invoked, not at construction. The branches return
 * different things: a backend call result, the result of c0_2.e, Unit, or an EffectDisposable.
 */
package app.backend.apicall

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import apicall.LoggingParams
import app.inquiry.components.Component
import app.parking.guide.UriOpener
import app.photocapture.EffectDisposable
import com.google.android.gms.internal.measurement.c0_2
import handlers.ActionScreen
import inquiry.steps.actions.FormComponentFactory
import inquiry.steps.actions.FormStep
import inquiry.steps.actions.TextChangeAction
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.parking.guide.ui.HowToParkViewModel
import permissions.PermissionAnswerAction
import permissions.PermissionPrompt

/**
 * Shared callback whose behaviour is selected by [kind]; the meaning of
 * [first], [second] and [third] depends on the selected behaviour.
 */
class CompositeCallback(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            // Sends an anonymous request built from first and second as strings, with third as
            // logging parameters, and returns the call's result.
            0 -> {
                val api = p0 as VoiBackendApi
                api.sendAnonymousRequest(
                    ApiAnonymousRequest(first as String, second as String),
                    third as LoggingParams
                )
            }

            // p0 is the new text; the action also carries the step input, component and factory
            // taken from the stored values.
            1 -> {
                val newText = p0 as String
                val component = second as Component
                val factory = third as FormComponentFactory
                val input = first as FormStep.Input
                c0_2.e(TextChangeAction(input, component, newText, factory))
            }

            // p0 is the answer flag; the resulting action is submitted to the handler of the
            // screen state's owner, and the branch returns Unit.
            2 -> {
                val enabled = p0 as Boolean
                val state = first as ActionScreen.State
                val handler = state.owner.actionHandler()
                val request = third as PermissionPrompt.Request
                val prompt = second as PermissionPrompt
                handler.submit(c0_2.d(prompt, PermissionAnswerAction(enabled, prompt, request, state)))
                Unit
            }

            else -> {
                // Every kind other than 0, 1 or 2 lands here, and p0 must be a
                // DisposableEffectScope; view-model events are observed with a UriOpener for the
                // given lifecycle owner.
                p0 as DisposableEffectScope
                val context = third as Context
                val opener = UriOpener(context)
                val viewModel = first as HowToParkViewModel
                viewModel.events.observe(second as LifecycleOwner, opener)
                EffectDisposable(1, viewModel, opener)
            }
        }
    }
}
