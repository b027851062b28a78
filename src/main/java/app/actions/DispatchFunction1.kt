/*
 * Packs many unrelated single-argument callbacks into one Function1 class, where the fixed kind
 * picks the branch and the fixed captured value is the context that branch works on. Each call
 * casts captured and the argument p1 to the types its branch expects and either changes state on
 * the captured object or returns a value built from the two. Values that do not match a branch's
 * types fail with ClassCastException at the cast. The class keeps nothing between calls other than
 * the two constructor values, so the same instance can be invoked any number of times.
 */
package app.actions

import analytics.PaymentStatusEvent
import analytics.QuizOptionSelected
import analytics.ScreenViewedEvent
import android.view.View
import androidx.compose.foundation.lazy.layout.NestedPrefetchScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextLinkStyles
import androidx.lifecycle.viewModelScope
import apiresponses.ApiResponse
import cardinfo.CardInformationRules
import com.stripe.android.StripePaymentController
import com.stripe.android.common.spms.DefaultSavedPaymentMethodLinkFormHelper
import com.stripe.android.customersheet.ui.CustomerSheetScreenKt
import com.stripe.android.link.LinkScreen
import com.stripe.android.link.ui.LinkContentKt
import com.stripe.android.link.ui.inline.InlineSignupViewState
import com.stripe.android.lpmfoundations.luxe.SupportedPaymentMethod
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.view.AuthActivityStarterHost
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import content.ContentLanguage
import content.LocalizedContent
import databinding.CurrentRideBinding
import forms.FieldValue
import inquiryflow.InquiryEvent
import inquiryflow.InquiryWorkflow
import io.primer.android.components.domain.inputs.models.PrimerInputElementType
import io.primer.android.configuration.domain.model.CheckoutModule
import io.primer.android.ui.FieldFocuser
import io.primer.android.ui.fragments.CardFormFragment
import io.primer.android.utils.KeyboardUtilsKt
import io.sentry.config.b_2
import io.bratavo.voi.b2b.B2BPaymentRegistrationViewModel
import io.bratavo.voi.b2b.CompleteRiderRegistrationCoroutine
import io.bratavo.voi.home.HomeScreenState
import io.bratavo.voi.pendingPayments.PayDebtCoroutine
import io.bratavo.voi.pendingPayments.PayDepositCoroutine
import io.bratavo.voi.pendingPayments.PurchaseSolvaRenCoroutine
import io.bratavo.voi.pendingPayments.ThreeDSPaymentViewModel
import io.bratavo.voi.pendingPayments.ThreeDSRedirect
import io.bratavo.voi.ride.CurrentRideSessionComposeFragment
import kotlinx.coroutines.launch
import offsets.PackedOffset
import paymentmethods.RedirectPaymentMethod
import payments.PaymentPurpose
import app.callbacks6.BusinessRiderRegistrationData
import obnevel.MandatoryCorrectAnswerCoroutine
import obnevel.OptionalCorrectAnswerCoroutine
import obnevel.ObneVelViewModel
import screens.ScreenOutput
import screens.ScreenState
import screentracking.ScreenTrackingDisposer
import screentracking.ScreenTrackingModel
import state.StateHolder
import vectors.ResultVector
import workflow.StateAction
import kotlin.math.roundToInt

/** Runs one of several callbacks, chosen by [kind], on the [captured] value. */
class DispatchFunction1(
    @JvmField
    val captured: Any?,
    @JvmField
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Kinds 0 to 21 each have their own branch; any other value, negative ones included, falls
        // into the camera-error branch at the end.
        return when (kind) {
            0 -> {
                val value = p1 as FieldValue
                val holder = captured as StateHolder
                val current = holder.current()
                // Only a Form state takes the new field value; in any other screen state the value
                // is dropped and the holder is left as it is.
                if (current is ScreenState.Form) {
                    holder.update(ScreenState.Form.withValue(current, value))
                }
                Unit
            }
            1 -> {
                val option = p1 as ObneVelViewModel.QuizOption
                val viewModel = captured as ObneVelViewModel
                val quiz = viewModel.currentState().obneVel
                    ?: throw IllegalStateException("obneVel shouldn't be null here")
                // first throws NoSuchElementException when no question in the quiz has the
                // option's questionId.
                val question = quiz.questions.first { it.id == option.questionId }
                // Mandatory and optional quizzes run different answer coroutines in the view
                // model's scope, but both are only launched here and are not awaited, so the
                // analytics event is tracked before either of them finishes.
                if (quiz.isMandatory) {
                    viewModel.viewModelScope.launch(
                        block = MandatoryCorrectAnswerCoroutine(question, option, quiz, viewModel, null)
                    )
                } else {
                    viewModel.viewModelScope.launch(
                        block = OptionalCorrectAnswerCoroutine(question, option, quiz, viewModel, null)
                    )
                }
                viewModel.analytics.track(
                    QuizOptionSelected(quiz.id, question.id, option.answerId, option.isCorrect)
                )
                Unit
            }
            2 -> {
                val results = captured as ResultVector
                val content = results.content
                // The loop runs up to results.size, not the length of content, so only the first
                // size entries are visited.
                for (i in 0 until results.size) {
                    (content[i] as MeasureResult).w()
                }
                Unit
            }
            3 -> {
                val data = p1 as BusinessRiderRegistrationData
                val viewModel = captured as B2BPaymentRegistrationViewModel
                // The registration coroutine is launched without waiting for it, and the caller
                // gets registrationResult back straight away so it can observe the outcome later.
                viewModel.launch(block = CompleteRiderRegistrationCoroutine(viewModel, data, null))
                viewModel.registrationResult
            }
            4 -> {
                val binding = p1 as CurrentRideBinding
                // A missing or not yet attached fragment is ignored.
                val fragment = try {
                    binding.rideSessionContainer.getFragment<CurrentRideSessionComposeFragment>()
                } catch (e: Exception) {
                    null
                }
                if (fragment != null) {
                    // The captured home screen state is written into the fragment's state holder,
                    // so the fragment sees the latest value each time the binding is passed in.
                    fragment.homeScreenState.value = captured as HomeScreenState
                }
                Unit
            }
            5 -> {
                val changedTypes = p1 as Set<*>
                val fragment = captured as CardFormFragment
                val focusedEntry = fragment.Z().entries.firstOrNull { it.value.hasFocus() }
                // Moves the focus on to the next card field once the focused one is among the changed ones.
                if (changedTypes.isNotEmpty() && !fragment.H0 &&
                    changedTypes.firstOrNull { it == focusedEntry?.key } != null
                ) {
                    // The chain of fields is card number, then expiry date, then CVV; after CVV
                    // the focus goes to the cardholder name only when the card information rules
                    // enable that field.
                    when (focusedEntry?.key) {
                        PrimerInputElementType.CARD_NUMBER ->
                            FieldFocuser.a(fragment.Z()[PrimerInputElementType.EXPIRY_DATE])
                        PrimerInputElementType.EXPIRY_DATE ->
                            FieldFocuser.a(fragment.Z()[PrimerInputElementType.CVV])
                        PrimerInputElementType.CVV -> {
                            if (CardInformationRules.isCardholderNameEnabled(
                                    fragment.T().P0.value as CheckoutModule.CardInformation?
                                )
                            ) {
                                FieldFocuser.a(fragment.Z()[PrimerInputElementType.CARDHOLDER_NAME])
                            } else {
                                val billingForm = fragment.Y().c
                                // A hidden billing form gets no focus change, so the focus stays
                                // on the CVV field.
                                if (billingForm.visibility == View.VISIBLE) {
                                    // First visible, empty and unfocused billing field.
                                    val nextField = billingForm.c.firstOrNull { pair ->
                                        val widget = pair.second
                                        val text = widget.editText?.text
                                        (text == null || text.isBlank()) &&
                                            widget.visibility == View.VISIBLE &&
                                            widget.editText?.isFocused == false
                                    }
                                    if (nextField != null) {
                                        // A country code field is not focused directly; instead
                                        // the billing form is passed to KeyboardUtilsKt.a.
                                        if (nextField.first != PrimerInputElementType.COUNTRY_CODE) {
                                            FieldFocuser.a(nextField.second)
                                        } else {
                                            KeyboardUtilsKt.a(billingForm)
                                        }
                                    }
                                }
                            }
                        }
                        else -> Unit
                    }
                }
                Unit
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                (captured as MutableState<LayoutCoordinates>).value = p1 as LayoutCoordinates
                Unit
            }
            7 -> {
                val item = p1 as LocalizedContent.Item
                // A language missing from descriptions gives null here, and then
                // defaultDescription is used below.
                val description = item.descriptions[captured as ContentLanguage]
                // The result is always a two-element list, title first and description second.
                listOf(b_2.u(item.title), b_2.u(description ?: item.defaultDescription))
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                (p1 as Function1<Any?, Any?>).invoke(captured)
                Unit
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val offsetX = (captured as Function0<Number>).invoke().toFloat().roundToInt()
                // x goes into the upper 32 bits and y is always zero, because 0L masked with
                // 0xffffffffL is 0; for x = 4 the packed value is 4 shl 32 = 17179869184.
                PackedOffset((offsetX.toLong() shl 32) or (0L and 0xffffffffL))
            }
            10 -> {
                val event = p1 as ThreeDSRedirect.Event
                // Events other than ResultReceived are ignored and leave the redirect timeout
                // running.
                if (event is ThreeDSRedirect.Event.ResultReceived) {
                    val model = captured as ThreeDSPaymentViewModel
                    // The timeout is cancelled before any other check, so a result that arrives in
                    // time stops it even when the screen then closes.
                    model.redirectTimeout.cancel()
                    val redirectResult = event.redirectResult
                    val state = model.currentState()
                    // A result with no pending payment, or one that comes when no redirect is
                    // awaited, closes the screen instead of going on with the payment.
                    if (state.pendingPayment != null && state.awaitingRedirect) {
                        model.setStep(ThreeDSPaymentViewModel.Step.FINISH_SETUP)
                        // The state is read again after setStep, so the payment comes from the
                        // state as it is after the step change.
                        val payment = model.currentState().pendingPayment
                        if (payment != null) {
                            val methodName = when (payment.method) {
                                RedirectPaymentMethod.Bancontact -> "bancontact"
                                RedirectPaymentMethod.Cyrazo -> "cyrazo"
                            }
                            // A success status is tracked for every purpose, including
                            // ADD_PAYMENT_METHOD, which then starts no follow-up action.
                            model.analytics.track(
                                PaymentStatusEvent(methodName, "adyen", payment.purpose, "success")
                            )
                            // Each paying purpose runs its own action with the payment and the
                            // redirect result: deposit, debt or pass purchase.
                            when (payment.purpose) {
                                PaymentPurpose.DEPOSIT ->
                                    model.runAction(PayDepositCoroutine(model, payment, redirectResult, null))
                                PaymentPurpose.DEBT ->
                                    model.runAction(PayDebtCoroutine(model, payment, redirectResult, null))
                                PaymentPurpose.VOI_PASS_PURCHASE ->
                                    model.runAction(PurchaseSolvaRenCoroutine(model, payment, redirectResult, null))
                                PaymentPurpose.ADD_PAYMENT_METHOD -> Unit
                            }
                        }
                    } else {
                        model.navigation.value = ThreeDSPaymentViewModel.Navigation.Close
                    }
                }
                Unit
            }
            11 -> {
                val state = captured as PagerState
                val scope = p1 as NestedPrefetchScope
                // Reads made inside this block are not recorded as snapshot reads, so the prefetch
                // does not subscribe to changes in the pager state.
                Snapshot.withoutReadObservation {
                    scope.a(state.e)
                }
                Unit
            }
            12 -> {
                val range = p1 as AnnotatedString.Range<*>
                val annotation = range.f() as AnnotatedString.a_2
                val styles = captured as TextLinkStyles
                // The captured styles are applied only to Url or Clickable links whose b() is
                // null; every other range, and a link where b() is not null, is returned
                // unchanged.
                if (annotation is LinkAnnotation.Url && annotation.b() == null) {
                    AnnotatedString.Range.d(range, LinkAnnotation.Url.c(annotation, styles), 0, 14)
                } else if (annotation is LinkAnnotation.Clickable && annotation.b() == null) {
                    AnnotatedString.Range.d(range, LinkAnnotation.Clickable.c(annotation, styles), 0, 14)
                } else {
                    range
                }
            }
            // Kinds 13 to 17 only forward captured and the argument to static helpers and return
            // whatever those helpers return.
            13 -> StripePaymentController.b(captured as StripePaymentController, p1 as AuthActivityStarterHost)
            14 -> DefaultSavedPaymentMethodLinkFormHelper.a(
                captured as DefaultSavedPaymentMethodLinkFormHelper,
                p1 as InlineSignupViewState
            )
            15 -> {
                @Suppress("UNCHECKED_CAST")
                CustomerSheetScreenKt.l(captured as Function1<Any?, Any?>, p1 as SupportedPaymentMethod)
            }
            16 -> {
                @Suppress("UNCHECKED_CAST")
                LinkContentKt.g(captured as Function2<Any?, Any?, Any?>, p1 as LinkScreen)
            }
            17 -> StripeApiRepository.h(captured as StripeApiRepository, p1 as ApiResponse)
            // Each call tracks one screen view and returns a new disposer instance.
            18 -> {
                (captured as ScreenTrackingModel).analytics.track(ScreenViewedEvent())
                ScreenTrackingDisposer()
            }
            19 -> {
                val updater = p1 as StateAction.Updater
                val state = updater.state as? q_2.a_2
                // The update happens only when the current state has the type q_2.a_2; in any
                // other state the updater is left as it is.
                if (state != null) {
                    updater.state = (captured as u_2).i(updater, state, null, null)
                }
                Unit
            }
            20 -> {
                val event = p1 as InquiryEvent
                // Only External events go on to the screen's onEvent; all other inquiry events are
                // dropped here.
                if (event is InquiryEvent.External) {
                    @Suppress("UNCHECKED_CAST")
                    ((captured as InquiryWorkflow.Rendering.Screen).onEvent as Function1<Any?, Any?>).invoke(event)
                }
                Unit
            }
            21 -> {
                val updater = p1 as StateAction.Updater
                val state = updater.state as InquiryWorkflow.State
                val id = (captured as InquiryWorkflow.State.Step.Pending).id
                // copy keeps every other field of the state; only step changes, and its id comes
                // from the captured Pending step rather than from the current state.
                updater.state = state.copy(step = InquiryWorkflow.State.Step.Submitting(id))
                Unit
            }
            else -> {
                val updater = p1 as StateAction.Updater
                // canonicalName is null for anonymous and local classes, and string concatenation
                // then puts the text null into the message.
                val info = InternalErrorInfo.CameraErrorInfo(
                    "Unexpected camera error with type " + (captured as Throwable).javaClass.canonicalName
                )
                // The failure is reported through the updater's output rather than through a state
                // change.
                updater.setOutput(ScreenOutput.Failure.Camera(info))
                Unit
            }
        }
    }
}
