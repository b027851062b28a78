/*
 * Packs many different no-argument callbacks into one Function0 class. The constructor stores an
 * integer kind plus two untyped arguments. invoke switches on the kind, casts both arguments to
 * the types that branch expects and makes the call. Callers must pair each kind with arguments of
 * matching types, because a mismatch only shows up as a ClassCastException when invoke runs, not
 * at construction. Each branch returns whatever its call returns, or Unit.
 */
package app.ui.callbacks

import app.util2.ListHolder
import app.uistate.UiStepStateHolder
import app.window.WindowLayoutInfoSource
import inquiry.steps.actions.ActionPayload
import com.braze.models.IPropertiesObject
import com.braze.storage.m3_2
import com.braze.ui.actions.brazeactions.BrazeActionParser
import com.braze.ui.actions.brazeactions.steps.StepData
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer
import com.stripe.android.link.ui.updatecard.UpdateCardScreenKt

/**
 * kind selects the branch in invoke. Values 0 to 11 each have their own case, and every other
 * value, including negatives, falls through to the final branch.
 */
class DeferredAction(
    private val kind: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 -> (firstArg as (RidePrerequisitesViewModel.RidePrerequisiteStep) -> Unit).invoke(
                secondArg as RidePrerequisitesViewModel.RidePrerequisiteStep
            )
            1 -> BackgroundInAppMessagePreparer.a(
                firstArg as com.braze.models.inappmessage.IInAppMessageZippedAssetHtml,
                secondArg as String
            )
            // The dialog is tracked before the continuation runs, and the branch yields the
            // continuation's result.
            2 -> {
                (firstArg as app.talvivia.viewmodel.TalviViaViewModel).trackDialog(
                    app.talvivia.viewmodel.TalviViaViewModel.DialogState.ShareTripStatusDialog,
                    false,
                )
                (secondArg as () -> Unit).invoke()
            }
            3 -> app.payments.nav.PaymentNavigation.popOrExit(
                firstArg as ListHolder,
                secondArg as () -> Unit
            )
            4 -> IPropertiesObject.b(firstArg as String, secondArg as IPropertiesObject)
            5 -> com.braze.models.outgoing.event.a_2.p(firstArg as String, secondArg as String)
            // Picks the OTP description string by link mode. For example, an Email2 mode reads
            // link_otp_entry_description_email_link from the given Context.
            6 -> when (val type = (firstArg as app.linkaccount.LinkAccountState).mode) {
                is app.linkaccount.LinkAccountState.LinkMode.Email2 ->
                    (secondArg as android.content.Context).getString(R.string.link_otp_entry_description_email_link)
                is app.linkaccount.LinkAccountState.LinkMode.Phone2 ->
                    (secondArg as android.content.Context).getString(R.string.link_otp_entry_description_phone_link)
            }
            // Logs a Complete button event for the payload's component before emitting the
            // Complete output, then returns Unit explicitly.
            7 -> {
                val state = firstArg as UiStepStateHolder
                val payload = secondArg as ActionPayload.ActionPayloadItem
                state.trackingEventsLogger.logUiStepButtonEvent(
                    com.jalrador.sdk2.inquiry.tracking.model.UiStepButtonType.Complete,
                    null,
                    payload.componentName,
                    false,
                )
                state.emitOutput(inquiry.steps.actions.InputStep.InputStepOutput.Complete)
                Unit
            }
            8 -> UpdateCardScreenKt.g(
                firstArg as androidx.compose.ui.focus.FocusManager,
                secondArg as () -> Unit
            )
            9 -> {
                (firstArg as inquiry.steps.input.ActionHandler).handle(
                    secondArg as inquiry.events.InputEvent.EventPayload,
                    inquiry.steps.input.ActionHandler.SelfieStepState.Capture
                )
            }
            10 -> m3_2.a(firstArg as android.content.Context, secondArg as m3_2)
            11 -> BrazeActionParser.c(
                firstArg as BrazeActionParser.ActionType,
                secondArg as StepData
            )
            else -> {
                ((firstArg as app.layout.WindowLayoutBinding).source as WindowLayoutInfoSource)
                    .removeWindowLayoutInfoListener(
                        secondArg as androidx.fragment.app.p_2
                    )
            }
        }
}
