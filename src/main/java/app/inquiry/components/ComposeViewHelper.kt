/*
 * Packs many unrelated zero-argument actions into one Function0. The invoke method switches on
 * kind and casts the stored mValue and arg to the types that branch expects. It then either runs
 * the action for its side effect and returns Unit, or returns what the forwarded call produces.
 * The pairing of kind with mValue and arg is fixed when the object is built, so a mismatched pair
 * shows up only at invoke time, as a ClassCastException. Branches share no state beyond those two
 * fields, and invoking again reruns the action.
 */
package app.inquiry.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.`R0_2$b`
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinatesKt
import bindings.InputFileUploadBinding
import com.braze.configuration.CachedConfigurationProvider
import com.stripe.android.link.ui.wallet.WalletScreenKt
import com.stripe.android.model.ConsumerPaymentDetails
import com.stripe.android.paymentelement.EmbeddedPaymentElement
import com.stripe.android.paymentsheet.PaymentOptionsItem
import com.stripe.android.paymentsheet.ui.SavedPaymentMethodTabLayoutUIKt
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputFileUpload
import app.actions.MultiplexFunction
import handlers.ActionHandler
import io.bratavo.voi.photocapture.PhotoCaptureViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import margins.MarginApplier
import positioning.PositionerSource
import selectbox.SelectBoxHost
import app.ui2.ActionModeHolder
import styledefaults.DefaultTextStyle
import app.inquiry.style.ButtonStyleApplier
import app.inquiry.style.TextStyler
import workflow.WorkflowEvents

// kind selects which of the bundled actions runs on invoke
class ComposeViewHelper(val kind: Int, val mValue: Any?, val arg: Any?) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            // Each style section is applied only when present, so a null styles object or a
            // missing section leaves the matching view unstyled; label, placeholder and error text
            // all fall back to DefaultTextStyle.
            0 -> {
                val fileUpload = this.mValue as InputFileUpload
                val binding = this.arg as InputFileUploadBinding
                fileUpload.styles?.margin?.base?.base?.let {
                    MarginApplier.applyMargins(binding.root, it)
                }
                fileUpload.styles?.inputTextStyle?.labelTextBasedStyle?.let {
                    TextStyler.applyStyle(binding.labelView, it, DefaultTextStyle)
                }
                fileUpload.styles?.inputTextStyle?.placeholderTextBasedStyle?.let {
                    TextStyler.applyStyle(binding.placeholderView, it, DefaultTextStyle)
                }
                fileUpload.styles?.inputTextStyle?.errorTextStyle?.let {
                    TextStyler.applyStyle(binding.errorView, it, DefaultTextStyle)
                }
                fileUpload.styles?.chooseFileButtonStyle?.let {
                    ButtonStyleApplier.applyStyle(binding.chooseFileButton, it)
                }
                return Unit
            }
            1 -> return CachedConfigurationProvider.b(this.arg, this.mValue as String)
            2 -> {
                val actionModeHolder = this.mValue as ActionModeHolder
                // Returns Rect.Zero while the coordinates are detached, because a detached layout
                // cannot be positioned; otherwise the local bounds are translated by the result of
                // LayoutCoordinatesKt.c on the same coordinates.
                val layoutCoordinates = actionModeHolder.coordinatesProvider.invoke().takeIf { it.isAttached }
                    ?: return Rect.Zero
                val contentBounds = (this.arg as PositionerSource).localPosition(layoutCoordinates)
                return contentBounds.translate(LayoutCoordinatesKt.c(layoutCoordinates))
            }
            3 -> return com.braze.events.b_2.a(this.mValue as Class<*>, this.arg as HashSet<*>)
            4 -> {
                val component = this.mValue as Component
                val inputInternationalDbComponent = component as com.jalrador.sdk2.inquiry.steps.ui.components.b_2
                // When this lookup yields null, no select box is built and showSelectBox receives
                // null; the MultiplexFunction with kind 10 wraps the same component.
                val list = inputInternationalDbComponent.r?.get(inputInternationalDbComponent.b)
                val idTypeSelectBox = if (list != null) com.jalrador.sdk2.inquiry.steps.ui.components.c_2(inputInternationalDbComponent, list) else null
                (this.arg as SelectBoxHost).showSelectBox(idTypeSelectBox, MultiplexFunction(component, 10))
                return Unit
            }
            5 -> {
                val listState = this.arg as LazyListState
                val block = `R0_2$b`(listState, null)
                (this.mValue as CoroutineScope).launch(block = block as suspend CoroutineScope.() -> Unit)
                return Unit
            }
            6 -> {
                return WalletScreenKt.x(
                    this.mValue as Function1<ConsumerPaymentDetails.PaymentDetails, Unit>,
                    this.arg as ConsumerPaymentDetails.PaymentDetails
                )
            }
            7 -> return EmbeddedPaymentElement.RowSelectionBehavior.Companion.a(
                this.mValue as EmbeddedPaymentElement.RowSelectionBehavior,
                this.arg as EmbeddedPaymentElement
            )
            8 -> return SavedPaymentMethodTabLayoutUIKt.e(
                this.mValue as Function1<PaymentOptionsItem.SavedPaymentMethod, Unit>,
                this.arg as PaymentOptionsItem.SavedPaymentMethod
            )
            9 -> return com.braze.requests.e_2.a(this.mValue as com.braze.requests.e_2, this.arg as com.braze.models.response.m_2)
            // Kinds 10 and 11 both forward the event payload and return Unit, differing only in
            // the receiver and the state argument passed with it.
            10 -> {
                (this.mValue as com.jalrador.sdk2.inquiry.selfie.u_2).k(
                    this.arg as WorkflowEvents.EventPayload,
                    com.jalrador.sdk2.inquiry.selfie.u_2.c_2.b_2.a
                )
                return Unit
            }
            11 -> {
                (this.mValue as ActionHandler).handle(this.arg as WorkflowEvents.EventPayload, ActionHandler.SelfieStepState.Initial)
                return Unit
            }
            12 -> return com.braze.storage.p_2.a(this.mValue as String, this.arg as String)
            else -> {
                // Any kind outside 0 to 12 lands here; the state is read when invoke runs, and the
                // stored callback fires only while the capture state reports isSubmitting.
                if (((this.arg as MutableState<*>).value as PhotoCaptureViewModel.State).isSubmitting) {
                    (this.mValue as Function0<*>).invoke()
                }
                return Unit
            }
        }
    }
}
