/*
 * Implements a one-argument function whose behaviour is fixed by the integer kind chosen at
 * construction. Each call casts the captured target and the incoming argument p1 to the types that
 * branch expects. Most branches route screen events to fragments, which open dialogs, navigate,
 * show snackbars or change pager pages. Others update workflow action scopes, build view models or
 * observable data, populate lazy lists, or write JSON elements. Side-effect branches return Unit,
 * and the rest return the called helper's result. If kind and target or argument types disagree,
 * the call fails with a ClassCastException.
 */
package app.dorlenex

import analytics.AnalyticsEvent
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridSpanLayoutProvider
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.SavedStateHandle
import app.action.ActionHandler
import app.connection.ConnectionState
import app.controller.SelfieStepStateManager
import app.core.Outcome
import app.di.factory.DependencyProvider
import app.di.factory.DependencyThunk
import app.dialog.DialogHelper
import app.compat.BundleBuilder
import app.dispatch4.AppHelpers
import app.feature.config.FeatureRegistry
import app.flow3.combineWith
import app.geo.ZoneInfo
import ui.callbacks.LambdaDispatcher
import app.inquiry.components.ConfigSource
import app.inquiry.state.InquiryFlow
import app.json.JsonTreeWriter
import app.lambdas.SwitchingFunction1
import app.routing.Router
import app.snackbar.SnackbarHelper
import app.state3.ExtendedComposition
import app.util.DMPartials
import app.workflow.ActionBuilder
import app.workflow.Workflow
import com.google.android.material.textfield.TextInputLayout
import com.stripe.android.model.CardBrand
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentelement.embedded.sheet.EmbeddedSheetActivity
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import com.stripe.android.ui.core.elements.BsbElement
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.selfie.E_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import com.jalrador.sdk2.inquiry.selfie.selfieStep.SelfieStepFragment
import io.bratavo.voi.R
import io.bratavo.voi.home.VehiclesFilterDialog
import io.bratavo.voi.onboarding.AreaIndexLambda
import io.bratavo.voi.onboarding.AreaItemLambda
import io.bratavo.voi.onboarding.AreaOnboardingViewModel
import io.bratavo.voi.pendingPayments.DebtPaymentsFragment
import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel
import io.bratavo.voi.ride.group.GroupRidesFragment
import io.bratavo.voi.ride.group.GroupRidesViewModel
import io.bratavo.voi.obneVel.ObneVelFragment
import io.bratavo.voi.obneVel.ObneVelViewModel
import kotlinx.serialization.json.JsonElement
import login.EmailInputNavArg
import login.LoginDestination

/**
 * Shared one-argument callback; [kind] selects which behaviour runs against the captured [target].
 */
class DispatchFunction1(val target: Any?, val kind: Int) : (Any?) -> Any? {
    /**
     * The argument's type depends on kind; one target is captured, and p1 differs on each call.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                (target as Function0<*>).invoke()
                return Unit
            }
            1 -> {
                val event = p1 as ObneVelViewModel.QuizEvent
                val fragment = target as ObneVelFragment
                // Singleton events are matched by equality and data-carrying events by type; an
                // event matching neither throws NoWhenBranchMatchedException instead of being
                // ignored.
                if (event == ObneVelViewModel.QuizEvent.ObneVelAnswerNone) {
                    androidx.navigation.fragment.b_2.a(fragment).e()
                } else if (event == ObneVelViewModel.QuizEvent.ShowDialog) {
                    val title = fragment.getString(R.string.ride_mode_safety_quiz_no_attempt_dialog_title)
                    val message = fragment.getString(R.string.ride_mode_safety_quiz_no_attempt_dialog_message)
                    val positiveText = fragment.getString(R.string.ok)
                    val extraText = fragment.getString(R.string.talkguide_toast_iriservice)
                    // Title, message, OK text and the extra text all come from fragment string
                    // resources; the remaining dialog arguments are null apart from the
                    // DependencyProvider built from the fragment with 6.
                    DialogHelper.showDialog(fragment, title, message, null, positiveText, DependencyProvider(fragment, 6), null, null, null,
                        null, null, null, extraText, null)
                } else if (event is ObneVelViewModel.QuizEvent.ShowQuestion) {
                    // Moves the quiz pager to the question index carried by the event.
                    fragment.binding.quizPager.setCurrentItem(event.questionIndex)
                } else if (event is ObneVelViewModel.QuizEvent.ShowError) {
                    // Error dialogs use the event's own title and message rather than resources.
                    DialogHelper.showDialog(fragment, event.title, event.message, null, null, DependencyThunk(fragment, 2), null, null, null,
                        null, null, null, null, null)
                } else if (event is ObneVelViewModel.QuizEvent.ShowSnackbar) {
                    SnackbarHelper.showSnackbar(fragment, event.title, event.message)
                } else {
                    throw kotlin.NoWhenBranchMatchedException()
                }
                return Unit
            }
            2 -> {
                // The argument is parsed as a URI string and opened with the captured context,
                // with null as the last argument.
                AppHelpers.openUriOrFallback(Uri.parse(p1 as String), target as Context, null)
                return Unit
            }
            3 -> {
                // A null event returns at once, so the host is never touched.
                val event = p1 as InquiryFlow.Event? ?: return Unit
                val host = target as com.jalrador.sdk2.inquiry.integration.fragment.a_2
                // Reads the host's current state when the event arrives and passes it along with
                // the event.
                host.c(host.a.value as InquiryFlow.State, event)
                return Unit
            }
            4 -> {
                val event = p1 as AnalyticsEvent
                (target as VehiclesFilterDialog).analyticsEventDispatcher.dispatch(event)
                return Unit
            }
            5 -> {
                (target as TextInputLayout).setTypeface(p1 as Typeface)
                return Unit
            }
            6 -> {
                val request = p1 as DebtPaymentsViewModel.Request
                val fragment = target as DebtPaymentsFragment
                if (request is DebtPaymentsViewModel.Request.WithId) {
                    // The request id travels in the bundle under the key request_id.
                    fragment.navigationHelper.navigate(fragment, R.id.debt_payments_launcher_request, BundleBuilder.bundleOf("request_id" to request.id))
                } else if (request == DebtPaymentsViewModel.Request.Back) {
                    fragment.navigationHelper.navigate(fragment, R.id.debt_payments_launcher_back, null)
                } else if (request == DebtPaymentsViewModel.Request.Close) {
                    // Closing sets both flags to true, hiding the back button and requesting auto
                    // close after the default is set.
                    fragment.navigationHelper.navigate(fragment, R.id.debt_payments_launcher_close, BundleBuilder.bundleOf("hide_back_action_button" to true, "io.bratavo.auto_close_after_set_default" to true))
                } else if (request == DebtPaymentsViewModel.Request.Info) {
                    // The info dialog takes its title and message from string resources and shows
                    // the info drawable, with all other arguments null.
                    DialogHelper.showDialog(fragment, fragment.getString(R.string.how_does_this_work), fragment.getString(R.string.debt_payments_launcher_debt_alert_title), R.drawable.ic_info,
                        null, null, null, null, null, null, null, null, null, null)
                } else if (request == DebtPaymentsViewModel.Request.Retry) {
                    // Retry pops the fragment's navigation back to a fixed destination id.
                    fragment.navigationHelper.popTo(fragment, 2131362606)
                } else if (request is DebtPaymentsViewModel.Request.Error) {
                    // Error requests show their own title and message as a snackbar.
                    SnackbarHelper.showSnackbar(fragment, request.title, request.message)
                } else {
                    // Any request subtype not handled above throws rather than being skipped.
                    throw kotlin.NoWhenBranchMatchedException()
                }
                return Unit
            }
            7 -> {
                // Returns the provider's result for the integer argument.
                return (target as LazyGridSpanLayoutProvider).c(p1 as Int)
            }
            8 -> {
                (target as ExtendedComposition).recordWrite(p1)
                return Unit
            }
            9 -> {
                return StripeApiRepository.D(target as StripeApiRepository, p1 as Outcome)
            }
            10 -> {
                return EmbeddedSheetActivity.z(target as EmbeddedSheetActivity, p1 as OnBackPressedCallback)
            }
            11 -> {
                return SavedPaymentMethodMutator.Companion.a(target as BaseSheetViewModel, p1 as CardBrand)
            }
            12 -> {
                return ChallengeFragment.X(target as ChallengeFragment, p1 as String)
            }
            13 -> {
                return BsbElement.b(target as BsbElement, p1 as String)
            }
            14 -> {
                val error = p1 as Throwable
                // Builds an error handler from the render context and passes it the throwable.
                E_2.b(target as Workflow.RenderContext).invoke(error)
                return Unit
            }
            15 -> {
                val scope = p1 as ActionBuilder.ActionScope
                // Ignores target and always emits the same WebRTC configuration error as the
                // action output.
                scope.setOutput(u_2.c_2.c_3(InternalErrorInfo.WebRtcIntegrationErrorInfo("WebRTC is listed as the preferred or only capture method, but it has not been configured for this project.")))
                return Unit
            }
            16 -> {
                val scope = p1 as ActionBuilder.ActionScope
                val failure = target as com.jalrador.sdk2.inquiry.document.network.a_2.b_2.a_3
                // Only a non-recoverable failure sets a Failure output; for a recoverable one the
                // scope is left as it was.
                if (!failure.a.isRecoverable()) {
                    scope.setOutput(ActionHandler.DocumentStepOutput.Failure(failure.a))
                }
                return Unit
            }
            17 -> {
                val zoneInfo = p1 as ZoneInfo
                val registry = target as FeatureRegistry
                // Combines the data of the registry's primary and secondary sources, then maps the
                // pair through a SwitchingFunction1 holding this zone with selector 18, returning
                // the resulting data.
                return androidx.lifecycle.Y_2.b(combineWith(registry.primarySource().data, registry.secondarySource().data), SwitchingFunction1(zoneInfo, 18))
            }
            18 -> {
                val handle = p1 as SavedStateHandle
                val fragment = target as SelfieStepFragment
                // Builds the view model from the saved state handle and a field of the fragment's
                // current state, which is read when the factory runs.
                return fragment.viewModelFactory.a(handle, (fragment.a0.value as SelfieStepFragment.c_2).a)
            }
            19 -> {
                val error = p1 as Throwable
                val manager = target as SelfieStepStateManager
                // Gets the manager's error handler for its own render context and passes it the
                // throwable.
                SelfieStepStateManager.errorHandler(manager, manager.renderContext).invoke(error)
                return Unit
            }
            20 -> {
                val token = p1 as String
                // Wraps the incoming token in the email input navigation argument before routing
                // there.
                val destination = LoginDestination.EmailInputScreen(EmailInputNavArg(token))
                (target as Router).navigate(destination)
                return Unit
            }
            21 -> {
                val scope = p1 as LazyListScope
                val items = (target as AreaOnboardingViewModel.OnboardingState).areaOnboardingItems
                // The item count comes from the list's current size with no key provider; the
                // index and item lambdas both capture this same list.
                scope.items(items.size, null, AreaIndexLambda(items),
                    composableLambdaInstance(802480018, true, AreaItemLambda(items)))
                return Unit
            }
            22 -> {
                val scope = p1 as ActionBuilder.ActionScope
                // Only a ConnectedState is updated; any other state, or none, returns without
                // change.
                val state = scope.state as? ConnectionState.ConnectedState ?: return Unit
                // Copies the connected state, swapping in the current config value and keeping
                // every other field.
                scope.state = state.copy(config = (target as ConfigSource).value)
                return Unit
            }
            23 -> {
                // Wraps the session in a LambdaDispatcher with selector 22 and returns the
                // helper's result.
                return com.google.android.gms.internal.measurement.c0_2.e(LambdaDispatcher(target as ConnectionState.Session, 22))
            }
            24 -> {
                // Only a true argument acts; false is a no-op.
                if (p1 as Boolean) {
                    val fragment = target as GroupRidesFragment
                    // Resets the isConfirmationChecked result to false, then marks the view model
                    // as confirmed.
                    fragment.navigationHelper.setResult(fragment, "isConfirmationChecked", false)
                    (fragment.viewModel.value as GroupRidesViewModel).setConfirmed(true)
                }
                return Unit
            }
            else -> {
                // Catches every kind not matched above.
                val element = p1 as JsonElement
                val writer = target as JsonTreeWriter
                // Writes the element under the tag returned by DMPartials.last for the writer's
                // tag stack.
                writer.putElement(DMPartials.last(writer.tagStack), element)
                return Unit
            }
        }
    }
}
