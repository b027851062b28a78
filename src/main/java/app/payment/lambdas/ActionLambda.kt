/*
 * Bundles fifteen small no-argument callbacks into one class. The integer selector picks a branch
 * in invoke, and the two stored values are cast to whatever that branch needs. Branches 0 to 13
 * each expect a fixed pair of types, and every other selector falls through to the last branch. A
 * mismatch between the selector and the stored values therefore only shows up as a
 * ClassCastException when invoke runs. Most branches act on their values and return Unit, while
 * branches 1, 5, 8, 10 and 13 return whatever the delegated call returns.
 */
package app.payment.lambdas

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.widget.ConstraintLayout
import app.action.ActionHandler
import app.compose.style.StyleDefaults
import app.coroutines.launch
import app.font.countLines
import app.game.GameEvent
import app.game.GameLifecycleObserver
import app.dalritec.ui.ConfirmRideCoroutine
import app.dalritec.ui.GroupRidesTermsViewModel
import app.inquiry.binding.CheckboxOptionBinding
import app.inquiry.style.TextStyler
import app.ui.tooltip.BottomSheetBarButton
import app.uistate.AccountFormState
import app.util.dp.DpConverter
import com.braze.Braze
import com.braze.events.InAppMessageEvent
import com.braze.images.DefaultBrazeImageLoader
import com.braze.storage.p_2
import com.braze.ui.actions.brazeactions.steps.StepData
import com.stripe.android.paymentsheet.verticalmode.VerticalModeFormInteractor
import com.stripe.android.paymentsheet.verticalmode.d
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputCheckbox
import com.jalrador.sdk2.inquiry.selfie.view.OldSelfieOverlayView
import inquiry.events.InquiryEvents
import inquiry.steps.actions.ActionPayload
import inquiry.steps.actions.AddressLookupController
import inquiry.steps.actions.SheetHost
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel
import java.util.LinkedHashSet
import kotlin.jvm.internal.Ref
import kotlin.ranges.IntRange

/**
 * first and second are held untyped and only cast at invoke time, so the caller must store them in
 * the order the selector's branch reads them. For example, selector 0 needs the view model first
 * and the cancel callback second.
 */
class ActionLambda(val selector: Int, val first: Any?, val second: Any?) : () -> Any? {
    /**
     * Builds branch 11 and stores the state first and the callback second, the reverse of the
     * parameter order, because that branch casts first to the MutableState.
     */
    constructor(c1: () -> Unit, b1: MutableState<String>) : this(11, b1, c1)
    
    override fun invoke(): Any? {
        return when (selector) {
            0 -> {
                val vm = first as AddBraintreeCardViewModel
                val onCancel = second as () -> Unit
                // The card event is reset to Idle before the cancel callback runs, not after.
                vm.cardEvent.value = AddBraintreeCardViewModel.CardEvent.Idle
                onCancel()
                Unit
            }
            1 -> {
                val braze = first as Braze
                val event = second as InAppMessageEvent
                Braze.A1(braze, event)
            }
            2 -> {
                val view = first as InputCheckbox
                val styles = view.styles
                val holder = second as CheckboxOptionBinding
                val thirdText = holder.label
                // Each of the three styles is optional; when one is null, that text view keeps its
                // current styling.
                val textBasedStyle = styles?.textBasedStyle
                if (textBasedStyle != null) {
                    TextStyler.applyStyle(thirdText, textBasedStyle, StyleDefaults.DEFAULT)
                }
                val descriptionText = holder.description
                val descriptionTextStyle = view.styles?.descriptionTextStyle
                if (descriptionTextStyle != null) {
                    TextStyler.applyStyle(descriptionText, descriptionTextStyle, StyleDefaults.DEFAULT)
                }
                val errorTextStyle = view.styles?.errorTextStyle
                if (errorTextStyle != null) {
                    TextStyler.applyStyle(holder.error, errorTextStyle, StyleDefaults.DEFAULT)
                }
                val params = thirdText.layoutParams as ConstraintLayout.LayoutParams
                // Sums the rendered lines of label and description. With a total of zero the top
                // margin keeps its current value, and with exactly one line it becomes 0. With two
                // or more, for example one label line plus one description line, it becomes 4 dp
                // converted to pixels.
                val lines = countLines(thirdText) + countLines(descriptionText)
                if (lines != 0) {
                    val margin = DpConverter.toPx(if (lines != 1) 4.0 else 0.0)
                    params.topMargin = margin.toInt()
                }
                // Assigning the params back is what makes the view apply the changed margin.
                thirdText.layoutParams = params
                Unit
            }
            3 -> {
                val onClick = first as (BottomSheetBarButton) -> Unit
                val item = second as BottomSheetBarButton
                onClick(item)
                Unit
            }
            4 -> {
                val observer = first as GameLifecycleObserver
                val holder = second as Ref.ObjectRef<GameEvent>
                // The event is read from the ref when invoke runs, so the value last stored in it
                // is delivered, along with the observer itself.
                observer.callback.onEvent(observer, holder.element)
                Unit
            }
            5 -> {
                val path = first as String
                val loader = second as DefaultBrazeImageLoader
                DefaultBrazeImageLoader.b(path, loader)
            }
            6 -> {
                val state = first as SheetHost.State.Content
                val lookup = second as AddressLookupController
                val value = state.value
                // The selection is forwarded only when the content has a value; with a null value
                // this branch does nothing.
                if (value != null) {
                    lookup.handler.onSelected(state.key, value, state.origin, state.title, state.subtitle)
                }
                Unit
            }
            7 -> {
                val controller = first as AccountFormState
                val payload = second as ActionPayload.ActionPayloadItem
                // Publishes the same item with its count reset to zero
                controller.update(payload.copy(count = 0))
                Unit
            }
            8 -> {
                val interactor = first as VerticalModeFormInteractor
                val value = second as MutableState<*>
                d(interactor, value)
            }
            9 -> {
                val handler = first as ActionHandler
                val payload = second as InquiryEvents.EventPayload
                handler.handle(payload, ActionHandler.SelfieStepState.ActionSource)
                Unit
            }
            10 -> {
                val mutable = first as LinkedHashSet<*>
                val current = second as Set<*>
                p_2.a(mutable, current)
            }
            11 -> {
                val state = first as MutableState<String>
                val onDismiss = second as () -> Unit
                // The text is cleared before the dismiss callback runs.
                state.value = ""
                onDismiss()
                Unit
            }
            12 -> {
                val listener = first as OldSelfieOverlayView
                val onDismiss = second as () -> Unit
                listener.e(listener.e, 2131951739, onDismiss)
                Unit
            }
            13 -> {
                val resolver = first as IntRange
                val provider = second as StepData
                StepData.e(resolver, provider)
            }
            else -> {
                // Any selector other than 0 to 13 lands here. It resets the user settings, starts
                // the confirmation coroutine on the view model, and then calls the cancel
                // callback.
                val vm = first as GroupRidesTermsViewModel
                val onCancel = second as () -> Unit
                vm.userSettings.reset()
                vm.launch(block = ConfirmRideCoroutine(vm, null))
                onCancel()
                Unit
            }
        }
    }
}
