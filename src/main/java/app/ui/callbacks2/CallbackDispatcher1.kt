/*
 * Routes a one-argument callback to one of 29 behaviours chosen by caseId, with target holding the
 * object each behaviour works on. Every case casts target and the argument to the types it
 * expects, so a wrong pairing throws ClassCastException when the callback runs. The cases cover
 * back-press handling, navigation with bundled arguments, a SQL update, state-flow updates, 3-D
 * Secure error reporting, on-device model loading and calls to static helpers. Cases 21, 25 and 27
 * switch on an event type and throw NoWhenBranchMatchedException for any variant they do not
 * handle.
 */
package app.ui.callbacks2

import androidx.activity.OnBackPressedCallback
import androidx.camera.view.PreviewView
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.core.os.bundleOf
import androidx.room.F_2
import analytics.AnalyticsEvent
import analytics.ModelLoadFailedEvent
import app.action.ActionHandler
import app.camera.CameraViewModel
import app.flow3.CombinedLiveData
import app.webview3.WebDestination
import com.stripe.android.challenge.confirmation.IntentConfirmationChallengeNextActionHandler
import com.stripe.android.common.spms.SavedPaymentMethodLinkFormHelper
import com.stripe.android.customersheet.CustomerSheetViewModel
import com.stripe.android.link.LinkActivity
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.ui.SelectSavedPaymentMethodsInteractor
import com.stripe.android.paymentsheet.verticalmode.DefaultSavedPaymentMethodConfirmInteractor
import com.stripe.android.shoppay.ShopPayActivity
import com.stripe.android.ui.core.elements.SaveForFutureUseElement
import com.stripe.android.uicore.forms.FormFieldEntry
import com.stripe.android.view.AuthActivityStarterHost
import com.jalrador.sdk2.inquiry.document.network.g_2
import com.jalrador.sdk2.inquiry.steps.ui.components.GovernmentIdNfcScanComponent
import database.SqlConnection
import database.SqlStatement
import dbutil.ConnectionUtils
import download.ModelDownloadResult
import identityverification.DocumentSelectionItem
import identityverification.PersonaComposeViewModel
import inquiry.steps.actions.ActionPayload
import io.primer.android.threeds.presentation.ThreeDsViewModel
import io.primer.android.threeds.ui.ThreeDsActivity
import io.primer.android.threeds.ui.launcher.ThreeDsActivityLauncherParams
import io.bratavo.voi.R
import io.bratavo.voi.feedback.appStoreRating.AppStoreRatingOfferFragment
import io.bratavo.voi.feedback.appStoreRating.AppStoreRatingViewModel
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.login.emailinput.EmailInputFragment
import io.bratavo.voi.payment.ui.add.ManagePaymentMethodsHostFragment
import io.bratavo.voi.profile.ProfileBottomBarFragment
import io.bratavo.voi.receipts.PaymentReceiptDetailFragment
import io.bratavo.voi.ride.CurrentRideSessionComposeFragment
import io.bratavo.voi.ride.HowToManuallyLockVehicleFragment
import io.bratavo.voi.ride.HowToManuallyLockVehicleViewModel
import io.bratavo.voi.ride.rides2.RideError
import io.bratavo.voi.ride.rides2.RidesViewModel
import io.bratavo.voi.web.WebViewFragment
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.flow.update
import calvano.RemoteModelDetector
import org.tensorflow.lite.Interpreter
import obnevel.EventSource
import workflow.OutputSink

/**
 * caseId values 0 to 27 each pick a branch, and any other value falls through to the
 * RidesViewModel error branch.
 */
class CallbackDispatcher1(
    val target: Any,
    val caseId: Int,
) : (Any?) -> Any? {

    // Only the option is kept; the quiz itself is not stored.
    constructor(quiz: EventSource, option: EventSource.QuizOption) : this(option, 1)

    override fun invoke(d1: Any?): Any? {
        when (caseId) {
            0 -> {
                val callback = d1 as OnBackPressedCallback
                val host = target as ManagePaymentMethodsHostFragment
                // If popBackWithResult returns true, the press is consumed here. Only when it
                // returns false is the callback disabled and the press handed to the activity's
                // back-press dispatcher.
                val handled = host.navigationHelper.popBackWithResult(host, R.id.numberEntryFragment)
                if (!handled) {
                    callback.isEnabled = false
                    host.requireActivity().onBackPressedDispatcher.e().a()
                }
                return Unit
            }
            1 -> {
                // This list cast is unchecked, so a wrong element type surfaces only when an
                // element is read as a QuizOption inside map.
                val answers = d1 as List<EventSource.QuizOption>
                val quizOption = target as EventSource.QuizOption

                val hilighted = quizOption.copy(hilightState = EventSource.OptionState.HIGHLIGHTED_WRONG)

                // Options are matched by name, not by identity, so every entry sharing the
                // selected name is replaced and the others keep their objects. For example,
                // answers [A, B, C] with target B gives [A, B', C], where B' is marked
                // HIGHLIGHTED_WRONG; order and size stay the same.
                return answers.map {
                    if (it.name == quizOption.name) hilighted else it
                }
            }
            2 -> {
                val rideId = target as String
                val connection = d1 as SqlConnection
                // Adds one to run_attempt_count on the workspec row whose id equals the target
                // string. An id that matches no row changes nothing.
                val statement = connection.prepare("UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?")
                val changedRows: Int
                try {
                    // SQL parameters are numbered from 1, so index 1 binds the single ?
                    // placeholder.
                    statement.bindText(1, rideId)
                    statement.step()
                    // The change count is read before the finally block closes the statement.
                    // Close runs even when bindText or step throws, and the exception then
                    // propagates with no count returned.
                    changedRows = ConnectionUtils.getTotalChangedRows(connection)
                } finally {
                    statement.close()
                }
                return changedRows
            }
            3 -> {
                val error = d1 as Throwable
                val activity = target as ThreeDsActivity
                val viewModel = activity.V()
                // Because the cast is to a nullable type, a null event value becomes a null key. A
                // value of any other event type throws ClassCastException.
                val challengeData = activity.V().L.value as ThreeDsViewModel.ThreeDsEventData.ChallengeRequiredData?
                val keyUsed = if (challengeData != null) challengeData.b.c else null
                val launcherParams: ThreeDsActivityLauncherParams? = activity.p0
                // With no launcher params the call still goes ahead, passing an empty list and
                // null in their place.
                viewModel.e(
                    error,
                    keyUsed,
                    launcherParams?.a ?: emptyList(),
                    launcherParams?.b,
                )
                return Unit
            }
            4 -> {
                val second = d1
                val combined = target as CombinedLiveData<Any>
                // The argument is not cast, so any value, null included, is stored as the latest
                // second value before combine() runs.
                combined.latestSecond = second
                combined.combine()
                return Unit
            }
            5 -> {
                val event = d1 as AnalyticsEvent
                val fragment = target as HomeFragment
                fragment.analyticsEventDispatcher.track(event)
                return Unit
            }
            6 -> {
                val item = d1 as DocumentSelectionItem
                val viewModel = target as PersonaComposeViewModel
                // A selection made while the current step is not a ListStep is ignored. Otherwise
                // the new step keeps the list step's countryCode and takes the item's document
                // type.
                val listStep = viewModel.currentState().step as? PersonaComposeViewModel.ValidatorStep.ListStep
                if (listStep != null) {
                    viewModel.setStep(
                        PersonaComposeViewModel.ValidatorStep.DocumentSelected(listStep.countryCode, item.documentType)
                    )
                }
                return Unit
            }
            7 -> {
                val change = d1 as PointerInputChange
                val press = androidx.compose.ui.input.pointer.b_2.f(change, false)
                (target as androidx.compose.foundation.text.w0_2).d(press)
                change.a()
                return Unit
            }
            8 -> {
                val component = d1 as GovernmentIdNfcScanComponent
                val actionId = (target as ActionPayload.ActionItem.NfcScanComponent).component.id
                // Returns true only when the scanned component's a equals the id of the component
                // held by the target action item.
                return component.a == actionId
            }
            9 -> {
                val token = d1 as String
                val fragment = target as EmailInputFragment
                // The token is put in the bundle under the key emailVerificationSessionToken.
                fragment.navigationHelper.navigate(
                    fragment,
                    R.id.emailVerificationWebFragment,
                    bundleOf(
                        "emailVerificationSessionToken" to token,
                    )
                )
                return Unit
            }
            // Cases 10 to 18 each pass the cast target and argument to a static helper and return
            // its result unchanged.
            10 -> return F_2.d(target as F_2, d1 as SqlStatement)
            11 -> return IntentConfirmationChallengeNextActionHandler.a(
                target as IntentConfirmationChallengeNextActionHandler,
                d1 as AuthActivityStarterHost
            )
            12 -> return CustomerSheetViewModel.H(
                target as CustomerSheetViewModel,
                d1 as PaymentSelection.New.USBankAccount
            )
            13 -> return LinkActivity.p(target as LinkActivity, d1 as OnBackPressedCallback)
            14 -> return SavedPaymentMethodMutator.a(target as SavedPaymentMethodMutator, d1 as String)
            15 -> return PaymentSheetScreen.SelectSavedPaymentMethods.d(
                target as PaymentSheetScreen.SelectSavedPaymentMethods,
                d1 as SelectSavedPaymentMethodsInteractor.State
            )
            16 -> return DefaultSavedPaymentMethodConfirmInteractor.b(
                target as DefaultSavedPaymentMethodConfirmInteractor,
                d1 as SavedPaymentMethodLinkFormHelper.State
            )
            17 -> return ShopPayActivity.t(target as ShopPayActivity, d1 as OnBackPressedCallback)
            18 -> return SaveForFutureUseElement.a(target as SaveForFutureUseElement, d1 as FormFieldEntry)
            19 -> {
                val detector = target as RemoteModelDetector
                val result = d1 as ModelDownloadResult
                val file = result.file()
                if (file != null) {
                    // A null file, a missing file or an empty file leaves the detector untouched
                    // and records no failure.
                    if (file.exists() && file.length() > 0) {
                        try {
                            // modelFile is assigned before the Interpreter is built, so if
                            // construction throws, the catch block deletes this same downloaded
                            // file.
                            detector.modelFile = file
                            detector.interpreter = Interpreter(file)
                            // On success, lastFailureTime is cleared while holding the throttle's
                            // lock, the same lock the failure path holds when it stamps the time.
                            synchronized(detector.retryThrottle) {
                                detector.retryThrottle.lastFailureTime = null
                            }
                        } catch (e: Exception) {
                            // On any Exception the detector is reset to no model file and no
                            // interpreter, lastFailureTime takes the throttle clock's current
                            // value, and a ModelLoadFailedEvent is tracked.
                            detector.modelFile?.delete()
                            detector.modelFile = null
                            detector.interpreter = null
                            synchronized(detector.retryThrottle) {
                                detector.retryThrottle.lastFailureTime = detector.retryThrottle.clock.invoke()
                            }
                            detector.analyticsDispatcher.track(ModelLoadFailedEvent())
                        }
                    }
                    return Unit
                } else {
                    return Unit
                }
            }
            20 -> {
                val previewView = d1 as PreviewView
                val viewModel = target as CameraViewModel
                // MutableStateFlow.update retries its lambda if the state changes concurrently, so
                // the lambda may run more than once and should stay a plain copy.
                viewModel.stateFlow.update { currentState ->
                    currentState.copy(previewView = previewView)
                }
                return Unit
            }
            21 -> {
                val dataState = d1 as g_2.b_2
                val controller: OutputSink = target as com.jalrador.sdk2.inquiry.document.step.a_2
                // The b_3 value maps to Finished and an a_2 value maps to Failed carrying its a.
                // Any other state throws NoWhenBranchMatchedException.
                when (dataState) {
                    g_2.b_2.b_3 -> {
                        controller.emitOutput(ActionHandler.DocumentStepOutput.Finished)
                    }
                    is g_2.b_2.a_2 -> {
                        controller.emitOutput(
                            ActionHandler.DocumentStepOutput.Failed(
                                dataState.a
                            )
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            22 -> {
                val selectedType = d1 as String
                val fragment = target as ProfileBottomBarFragment
                // The selected type is put in the bundle under the key vehicleType.
                fragment.navigationHelper.navigate(
                    fragment,
                    R.id.talviViaFragment,
                    bundleOf(
                        "vehicleType" to selectedType
                    )
                )
                return Unit
            }
            23 -> {
                d1 as String
                val fragment = target as PaymentReceiptDetailFragment
                // WebViewFragment.createArguments builds the arguments for the HELP_CHATBOT
                // destination.
                fragment.navigationHelper.navigate(
                    fragment,
                    R.id.webViewFragment,
                    WebViewFragment.createArguments(WebDestination.HELP_CHATBOT)
                )
                return Unit
            }
            24 -> {
                val shown = d1 as Boolean
                (target as CurrentRideSessionComposeFragment).dialogShown = shown
                return Unit
            }
            25 -> {
                // Only Navigate events are handled: the fragment navigates for a result keyed
                // action_on_return, carrying the event's actionOnReturn value. Any other event
                // throws NoWhenBranchMatchedException.
                when (val action = d1 as HowToManuallyLockVehicleViewModel.Event) {
                    is HowToManuallyLockVehicleViewModel.Event.Navigate -> {
                        val fragment = target as HowToManuallyLockVehicleFragment
                        fragment.navigationHelper.navigateForResult(
                            fragment,
                            R.id.actionOnBoardingFragment,
                            "action_on_return",
                            action.actionOnReturn,
                        )
                        return Unit
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            26 -> {
                // The target lambda runs on every call, whatever the Boolean is.
                d1 as Boolean
                (target as () -> Any?).invoke()
                return Unit
            }
            // Only Dismissed launches the review flow, using the fragment's activity. Other rating
            // events throw NoWhenBranchMatchedException.
            27 -> when (d1 as AppStoreRatingViewModel.RatingEvent) {
                is AppStoreRatingViewModel.RatingEvent.Dismissed -> {
                    val fragment = target as AppStoreRatingOfferFragment
                    fragment.reviewManager.launchReview(fragment.requireActivity())
                    return Unit
                }
                else -> throw NoWhenBranchMatchedException()
            }
            else -> {
                // Reached for caseId 28 or any value outside 0 to 27. The error is passed on with
                // null as the second argument.
                val error = d1 as RideError
                val viewModel = target as RidesViewModel
                viewModel.onRideError(error, null)
                return Unit
            }
        }
    }
}
