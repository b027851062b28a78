/*
 * Packs many unrelated deferred actions into one function type. invoke switches on kind and casts
 * first and second to whatever that branch needs, so a mismatched pair throws ClassCastException
 * when invoked, not when constructed. Some branches apply component styles to bound views, some
 * launch a prebuilt suspend block on a scope, and some dispatch a workflow event or update state.
 * The rest return whatever a static helper returns. Most branches yield Unit, while kinds 7 and 9
 * yield true.
 */
package app.inquiry.ui

import app.dorlenex.ActionDispatcher
import app.action.ActionHandler
import app.inquiry.components.Component
import app.inquiry.components.SelectBox
import app.inquiry.style.ButtonStyleApplier
import app.inquiry.style.InputSelectStyler
import app.inquiry.style.InputStyler
import app.inquiry.style.TextStyler
import app.embed.StretchedEmbedConfig
import app.style.StyleDefaults
import app.workflow.WorkflowNode
import app.steps.StepWorkflow
import app.triggers.TriggerEvent
import com.braze.managers.j_2
import com.stripe.android.link.ui.wallet.WalletScreenKt
import com.stripe.android.model.ConsumerPaymentDetails
import com.jalrador.sdk2.inquiry.internal.cancel.CancelDialogFragment
import com.jalrador.sdk2.inquiry.internal.b_2
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputInternationalDb
import com.jalrador.sdk2.inquiry.selfie.E_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import com.jalrador.sdk2.inquiry.steps.ui.components.InputPhoneNumberComponent
import app.inquiry.binding.ProfileBinding
import app.inquiry.steps.actions.AddressLookupController
import app.compose.navigation.ReceiptNavigator
import io.bratavo.voi.ride.group.GroupRidesViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.`R0_2$c`
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.k4_2
import androidx.compose.material3.w2_2
import androidx.compose.runtime.MutableState
import io.bratavo.oyster.Gen
import com.braze.configuration.CachedConfigurationProvider

/**
 * Deferred action whose behaviour is selected by [kind]; [first] and [second] are its arguments.
 */
class DispatchingAction(
    val kind: Int,
    val first: Any,
    val second: Any,
) : () -> Any {
    /**
     * Builds kind 0 with the b_2.a_2 value as first and the binding as second.
     */
    constructor(fragment: CancelDialogFragment, b: b_2.a_2, c1: ProfileBinding) : this(kind = 0, first = b, second = c1)

    override fun invoke(): Any = when (this.kind) {
        0 -> {
            val b = this.first as b_2.a_2
            val c1 = this.second as ProfileBinding
            val c2 = b.c
            // Each of the four styles is optional. A null c or a null style value leaves that
            // title, message or button as it is, and the others are still styled.
            c2?.getModalTitleStyleValue()?.let { textBasedComponentStyle ->
                TextStyler.applyStyle(
                    c1.title,
                    textBasedComponentStyle,
                    StyleDefaults,
                )
            }
            c2?.getModalTextStyleValue()?.let { textBasedComponentStyle2 ->
                TextStyler.applyStyle(
                    c1.message,
                    textBasedComponentStyle2,
                    StyleDefaults,
                )
            }
            c2?.getCancelDialogCloseStyleValue()?.let { buttonSubmitComponentStyle ->
                ButtonStyleApplier.applyButtonStyle(
                    submitButton = c1.closeButton,
                    style = buttonSubmitComponentStyle,
                )
            }
            c2?.getCancelDialogResumeStyleValue()?.let { buttonCancelComponentStyle ->
                ButtonStyleApplier.applyButtonStyle(
                    submitButton = c1.resumeButton,
                    style = buttonCancelComponentStyle,
                )
            }
            Unit
        }

        1 -> {
            val input = this.first as InputInternationalDb
            // Null styles skip the whole branch. Otherwise the same select style goes to both
            // selects, so the two always match.
            input.styles?.let { inputInternationalDbComponentStyle ->
                val c1 = this.second as SelectBox
                inputInternationalDbComponentStyle.getInputSelectStyle()?.let {
                    InputSelectStyler.applyInputSelectStyle(c1.primarySelect, it)
                    InputSelectStyler.applyInputSelectStyle(c1.secondarySelect, it)
                }
                inputInternationalDbComponentStyle.getInputTextStyle()?.let {
                    InputStyler.applyInputStyle(c1.textInput, it)
                }
                inputInternationalDbComponentStyle.getTextStyle()?.let {
                    TextStyler.applyStyle(
                        c1.label,
                        it,
                        StyleDefaults,
                    )
                }
            }
            Unit
        }

        // The arguments are passed swapped, with second first and then first cast to String.
        2 -> CachedConfigurationProvider.f(this.second, this.first as String)
        3 -> {
            // Runs the stored function now and writes its result into the shared ObjectRef, so
            // whoever holds that ref can read the value after invoke.
            val value = (this.second as Function0<*>).invoke()
            (this.first as Ref.ObjectRef<Any?>).element = value
            Unit
        }

        4 -> j_2.b(this.first as String, this.second as String)
        5 -> {
            (this.first as StretchedEmbedConfig).handleEffects((this.second as Gen.EffectBatch).effects as List<*>)
            Unit
        }
        6 -> {
            val b = this.first as Component
            val c1 = b as InputPhoneNumberComponent
            val action = c1.k
            // The dispatcher is built even when there is no action, but it is only used inside the
            // handler passed to perform.
            val dispatcher = ActionDispatcher(b, 12)
            if (action != null) {
                val c1 = this.second as AddressLookupController
                val a1 = c1.binding
                // Before the action is performed, the back button is disabled and both the
                // navigation bar and the content are hidden from accessibility services. Nothing
                // in this branch restores them.
                a1.navigationBar.getBackButton().isEnabled = false
                // 4 = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                a1.navigationBar.importantForAccessibility = 4
                a1.contentContainer.importantForAccessibility = 4
                c1.actions.perform(action, app.action.ActionHandler(4, c1, dispatcher))
            }
            Unit
        }

        // The suspend blocks below are prebuilt coroutine classes launched on the given scope.
        7 -> {
            (this.first as CoroutineScope).launch(
                block = ReceiptNavigator(this.second as k4_2, null) as suspend CoroutineScope.() -> Unit,
            )
            // Returns true as soon as the coroutine is launched, without waiting for it to finish.
            true
        }

        8 -> {
            (this.first as CoroutineScope).launch(
                block = `R0_2$c`(this.second as LazyListState, null) as suspend CoroutineScope.() -> Unit,
            )
            Unit
        }

        9 -> {
            val b = this.first as SheetState
            // Launches only when the state's check accepts PartiallyExpanded, and true is returned
            // either way.
            if (b.e.l().invoke(SheetValue.PartiallyExpanded) as Boolean) {
                (this.second as CoroutineScope).launch(
                    block = w2_2(b, null) as suspend CoroutineScope.() -> Unit,
                )
            }
            true
        }

        10 -> WalletScreenKt.g(
            this.first as Function1<ConsumerPaymentDetails.PaymentDetails?, Unit>,
            this.second as ConsumerPaymentDetails.PaymentDetails?,
        )

        11 -> com.braze.requests.e_2.a(this.first as com.braze.requests.e_2, this.second as JSONObject)
        12 -> {
            val state = (this.second as u_2).p
            E_2.d(this.first as WorkflowNode.Context, state)
            Unit
        }

        13 -> {
            (this.first as StepWorkflow).dispatch(
                this.second as WorkflowNode.Context,
                StepWorkflow.Event.Completed,
            )
            Unit
        }

        14 -> com.braze.triggers.managers.a_2.a(this.first as String, this.second as TriggerEvent.Payload)
        else -> {
            // Any kind outside 0..14, negatives included, lands here. This toggles the value. With
            // value "Sam" and shortName "Sam" it becomes empty, and with "" or any other name it
            // becomes "Sam", so a second call clears it.
            val c1 = this.second as MutableState<String>
            val string = c1.value
            val shortName = (this.first as GroupRidesViewModel.UiState.Rider).shortName
            if (string == shortName) {
                c1.value = ""
            } else {
                c1.value = shortName
            }
            Unit
        }
    }
}
