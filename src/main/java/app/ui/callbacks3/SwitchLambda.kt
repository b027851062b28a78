/*
 * A single function object runs one of 26 numbered behaviours, or a fallback for any other index,
 * chosen by caseIndex, using target as the receiver and the invoke argument as the input. Branches
 * navigate from help, login and payment-registration screens, fill a card form's country field,
 * build polling or mapped LiveData, adjust a button margin for system insets, update workflow and
 * selfie states, set progress semantics, reload a subscription list, pick the first pending
 * onboarding, or forward to static helpers. The object keeps no state beyond its two fields. Each
 * branch casts target and value to the types it expects, so a wrong pairing fails with
 * ClassCastException inside invoke.
 */
package app.ui.callbacks3

import Aw.m_2
import V0.z1_2
import android.net.Uri
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import app.state3.f0_2
import caches.SelectionCache
import com.stripe.android.link.LinkControllerInteractor
import com.stripe.android.model.CardBrand
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentelement.embedded.manage.DefaultEmbeddedUpdateScreenInteractorFactory
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.ui.core.elements.CardDetailsElement
import com.stripe.android.uicore.forms.FormFieldEntry
import com.jalrador.sdk2.inquiry.selfie.q_2
import databinding.FloatingActionButtonBinding
import app.webview3.WebDestination
import dialogs.ErrorDialogs
import workflow2.f_2
import app.dispatch4.AppHelpers
import ii.v_2
import io.primer.android.clientSessionActions.domain.models.PrimerCountry
import io.primer.android.components.domain.inputs.models.PrimerInputElementType
import io.primer.android.configuration.data.model.CountryCodeKt
import io.primer.android.ui.fragments.CardFormFragment
import io.bratavo.voi.R
import io.bratavo.voi.b2b.B2BPaymentRegistrationFragment
import io.bratavo.voi.b2b.B2BPaymentRegistrationViewModel.B2BRegistrationEvent
import io.bratavo.voi.help.HelpBottomBarFragment
import io.bratavo.voi.help.HelpViewModel.HelpViewEvent
import io.bratavo.voi.login.phonenumberverificationcode.PhoneNumberVerificationFragment
import io.bratavo.voi.onboarding.Onboarding
import io.bratavo.voi.onboarding.OnboardingManagerImpl
import io.bratavo.voi.ride.RideStateProvider
import io.bratavo.voi.subscription.ui.list.SubscriptionListViewModel
import io.bratavo.voi.web.WebViewFragment
import java.util.concurrent.TimeUnit
import kotlin.reflect.KFunction1
import kotlinx.coroutines.launch
import livedata.LiveDataPolling
import mappers.StateMapper
import models.Choice
import app.navigation2.NavigationHelper
import polling.StatusPoller
import rentaldetails.VehicleRentalsUICardDetailsModule
import rentals.VehicleRentalsClientRequestBackModule
import screens.ScreenModel
import selection.Selection
import states.FlowState
import status.StatusSnapshot
import toggles.ToggleViewModel
import transforms.RideTransform
import units.Dimensions
import workflows.MainWorkflow
import workflows.WorkflowState

/** One callback object whose behaviour is chosen by [caseIndex]; [target] is the captured receiver. */
class SwitchLambda(@JvmField val target: Any?, @JvmField val caseIndex: Int) : (Any?) -> Any? {

    /**
     * Side-effect branches return Unit. The others return what their branch builds: LiveData, a
     * created module, an onboarding or null, or a helper's result.
     */
    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Case 0: object events are matched by equality and data-carrying events by an
                // is-check. Any event not listed reaches the else and throws
                // NoWhenBranchMatchedException.
                val event = value as HelpViewEvent
                val fragment = target as HelpBottomBarFragment
                when {
                    event == HelpViewEvent.OpenChatBot -> {
                        fragment.navigationHelper.navigateToFragment(
                            fragment,
                            R.id.action_to_web_view,
                            WebViewFragment.createArguments(
                                WebDestination.HELP_CHATBOT
                            )
                        )
                    }
                    // The onboarding type carried by the event goes under the key
                    // "onboarding_type", which the destination must read under the same key.
                    event is HelpViewEvent.OpenOnboarding -> {
                        fragment.navigationHelper.navigateToFragment(
                            fragment,
                            R.id.action_to_onboarding,
                            bundleOf("onboarding_type" to event.onboardingType)
                        )
                    }
                    event == HelpViewEvent.OpenLostItems -> {
                        fragment.navigationHelper.navigateToFragment(
                            fragment,
                            R.id.action_to_lost_items_fragment,
                            null
                        )
                    }
                    event == HelpViewEvent.OpenRoomsHelpPortal -> {
                        fragment.navigationHelper.navigateToFragment(
                            fragment,
                            R.id.action_to_rooms_help_portal_fragment,
                            null
                        )
                    }
                    // External URIs and mail addresses both go through Uri.parse and
                    // openUriOrFallback. requireContext throws IllegalStateException if the
                    // fragment is not attached when the event arrives.
                    event is HelpViewEvent.OpenExternalUri -> {
                        AppHelpers.openUriOrFallback(
                            Uri.parse(event.uri),
                            fragment.requireContext(),
                            null
                        )
                    }
                    event is HelpViewEvent.SendMail -> {
                        AppHelpers.openUriOrFallback(
                            Uri.parse(event.mail),
                            fragment.requireContext(),
                            null
                        )
                    }
                    // The privacy settings destination is opened with hide_opt_out set to true.
                    event == HelpViewEvent.GoToAppPrivacySettings -> {
                        fragment.navigationHelper.navigateToFragment(
                            fragment,
                            R.id.action_to_app_privacy_settings,
                            bundleOf("hide_opt_out" to true)
                        )
                    }
                    // The dialog type from the event goes under "safety_center_dialog_type".
                    event is HelpViewEvent.OpenTalviViaDialog -> {
                        fragment.navigationHelper.navigateToFragment(
                            fragment,
                            R.id.action_to_safety_center_dialog,
                            bundleOf("safety_center_dialog_type" to event.dialogType)
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            1 -> {
                // Case 1: only two registration events are handled. Any other throws instead of
                // being ignored.
                val request = value as B2BRegistrationEvent
                val fragment = target as B2BPaymentRegistrationFragment
                when (request) {
                    B2BRegistrationEvent.NotInstantRideCreated -> fragment.showRetryDialog()
                    B2BRegistrationEvent.RideCreationFailed -> fragment.showErrorDialog()
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            2 -> {
                // Case 2: a null country returns Unit without touching the form, so an earlier
                // selection stays displayed.
                val country = value as PrimerCountry?
                if (country == null) {
                    Unit
                } else {
                    val formView = (target as CardFormFragment).Y().c
                    val code = country.b
                    // The shown text joins CountryCodeKt.a(code), one space, then country.a. For
                    // example, parts "P" and "N" give "P N".
                    val text = CountryCodeKt.a(code) + " " + country.a
                    // If the field has no EditText, the safe call skips setText. The change
                    // callback f is also optional and, when set, receives COUNTRY_CODE and the
                    // name of code.
                    formView.b.b.editText?.setText(text)
                    formView.f?.invoke(PrimerInputElementType.COUNTRY_CODE, code.name)
                    Unit
                }
            }

            3 -> {
                // Case 3: the value nests a pair: the inner one holds the snapshot and a flag, the
                // outer one adds a second flag. Polling starts only when both flags are true.
                // Otherwise a new MutableLiveData holding an empty list is returned, so observers
                // get an empty result rather than a running poll.
                val (pair, hasActive) = value as Pair<Pair<StatusSnapshot, Boolean>, Boolean>
                val snapshot = pair.first
                if (pair.second && hasActive) {
                    val details = snapshot.details
                    val poller = target as StatusPoller
                    // The polling interval is one minute, which is 60000 ms.
                    val toMillis = TimeUnit.MINUTES.toMillis(1L)
                    // details is read from the snapshot once, here, so every poll fetches with
                    // those same details even if later snapshots differ.
                    LiveDataPolling.pollingLiveData(poller.scope, toMillis, poller.dispatcher) {
                        poller.fetch(details)
                    }
                } else {
                    MutableLiveData(emptyList<Any>())
                }
            }

            4 -> {
                // Case 4: using the insets that ignore visibility keeps the margin the same when
                // the bars are hidden.
                val insets = value as WindowInsetsCompat
                val barInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.i())
                val button = (target as FloatingActionButtonBinding).floatingActionButton
                val buttonMarginParams = button.layoutParams as ViewGroup.MarginLayoutParams
                // The margin is a fixed 16 converted by Dimensions.toPx plus the bottom inset,
                // truncated by toInt. For example, if toPx gives 42.0 and the inset is 63, the
                // margin is 105.
                buttonMarginParams.bottomMargin = (Dimensions.toPx(16.0) + barInsets.bottom).toInt()
                // Assigning layoutParams back requests a new layout. Changing the margin field
                // alone would not re-measure the button.
                button.layoutParams = buttonMarginParams
                Unit
            }

            5 -> {
                // Case 5: copies the product id, discount flag, selection callback and filter type
                // from the target factory into create, and returns the created module.
                val factory = value as VehicleRentalsClientRequestBackModule.VehicleRentalsClientRequestBackModuleFactory
                val args = target as VehicleRentalsUICardDetailsModule.VehicleRentalsUICardDetailsModuleFactory
                factory.create(args.productId, args.discountApplied, args.onSelected, args.filterType)
            }

            6 -> {
                // Case 6: emits a Completed output that carries the submitted event's data through
                // the updater.
                val updater = value as v_2.c_2
                updater.a(
                    MainWorkflow.Output.Completed(
                        (target as ScreenModel.Event.Submit).data
                    )
                )
                Unit
            }

            7 -> {
                // Case 7: only an Active state is handed to handleActive. Any other state leaves
                // the updater unchanged.
                val updater = value as v_2.c_2
                val current = updater.b
                val active = current as? WorkflowState.Active
                if (active != null) {
                    MainWorkflow.handleActive(updater, active)
                }
                Unit
            }

            // Cases 8 and 11 to 17 pass target and value unchanged to a static helper on the named
            // class and return whatever it returns.
            8 -> PagerState.f(target as PagerState, value as Float)

            9 -> {
                // Case 9: the target is a provider that is read on every invocation, so the
                // semantics follow the latest progress. NaN is replaced by 0 before the 0 to 1
                // range info is built.
                val receiver = value as SemanticsPropertyReceiver
                val progress = (target as Function0<*>).invoke() as Float
                val current = progress.takeUnless { it.isNaN() } ?: 0.0f
                receiver.progressBarRangeInfo = ProgressBarRangeInfo(current, 0.0f..1.0f)
                Unit
            }

            10 -> {
                // Case 10: on each start, the list reloads only from the Error or Empty state, so
                // loaded content is not fetched again. onStopOrDispose is called with an empty
                // block because the effect has to return its result; nothing is done on stop.
                val scope = value as LifecycleStartStopEffectScope
                val viewModel = target as SubscriptionListViewModel
                if (viewModel.state.value is SubscriptionListViewModel.UiState.Error ||
                    viewModel.state.value is SubscriptionListViewModel.UiState.Empty
                ) {
                    viewModel.reload()
                }
                scope.onStopOrDispose { }
            }

            11 -> LinkControllerInteractor.r(target as LinkControllerInteractor, value as Throwable)

            12 -> StripeApiRepository.K(target as StripeApiRepository, value as m_2)

            13 -> DefaultEmbeddedUpdateScreenInteractorFactory.a(
                target as DefaultEmbeddedUpdateScreenInteractorFactory,
                value as CardBrand
            )

            14 -> PaymentSheetActivity.x(target as State<*>, value as z1_2)

            15 -> BacsMandateConfirmationActivity.y(
                target as BacsMandateConfirmationActivity,
                value as OnBackPressedCallback
            )

            16 -> BaseSheetViewModel.b(target as BaseSheetViewModel, value as PaymentSheetScreen)

            17 -> CardDetailsElement.a(target as CardDetailsElement, value as FormFieldEntry)

            18 -> {
                // Case 18: true shows the not-supported dialog first. Navigation to login methods
                // follows in both cases, so a true value both shows the dialog and navigates.
                val notSupported = value as Boolean
                val fragment = target as PhoneNumberVerificationFragment
                if (notSupported) {
                    ErrorDialogs.showNoBottomNavigationErrorDialog(
                        fragment,
                        title = fragment.getString(R.string.not_supported_title),
                        message = fragment.getString(R.string.not_supported_message)
                    )
                }
                fragment.navigationHelper.navigateToFragment(
                    fragment,
                    R.id.action_to_login_methods,
                    null
                )
                Unit
            }

            19 -> {
                // Case 19: copies the current state with the new enabled flag through each type's
                // s helper. The other arguments and the trailing integers are passed as they
                // stand.
                val enabled = value as Boolean
                val stateHolder = target as f_2
                val currentState = stateHolder.a() as q_2
                // If the state is in the a_2 group but matches none of the listed types, the inner
                // when throws.
                val updatedState: q_2 = if (currentState is com.jalrador.sdk2.inquiry.selfie.a_2) {
                    when (currentState) {
                        is q_2.b_2 -> q_2.b_2.s(
                            currentState, null, 0.0f, null,
                            enabled, null,
                            false, 61439
                        )
                        is q_2.e_2 -> q_2.e_2.s(
                            currentState,
                            0,
                            null, enabled, 3071
                        )
                        is q_2.m_2 -> q_2.m_2.s(
                            currentState,
                            null, 0.0f, null,
                            enabled, false, 24575
                        )
                        is q_2.d_2 -> q_2.d_2.s(
                            currentState,
                            0,
                            null, enabled, 24575
                        )
                        is q_2.l_2 -> q_2.l_2.s(
                            currentState,
                            enabled
                        )
                        is q_2.n_2 -> q_2.n_2.s(
                            currentState,
                            enabled
                        )
                        is q_2.q_3 -> q_2.q_3.s(
                            currentState,
                            enabled
                        )
                        is q_2.a_2 -> q_2.a_2.s(
                            currentState, enabled,
                            null, 479
                        )
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    // A state outside both the a_2 group and p_2 returns early, so d is not called
                    // and the holder keeps its state.
                    if (currentState !is q_2.p_2) return Unit
                    q_2.p_2.s(
                        currentState, false, false, enabled,
                        127
                    )
                }
                // The rebuilt state is written back only on the paths that build one.
                stateHolder.d(updatedState)
                Unit
            }

            20 -> {
                // Case 20: the cache entries are cleared only when the selection's value is null.
                // A non-null selection leaves them intact.
                if ((value as Selection).value == null) {
                    (target as SelectionCache).entries.clear()
                }
                Unit
            }

            // Case 21: forwards the Int unchanged to d on the target.
            21 -> {
                (target as f0_2).d(value as Int)
                Unit
            }

            22 -> {
                // Case 22: runs the six lookups in the listed order, and the first non-null
                // onboarding wins.
                val state = value as OnboardingManagerImpl.State?
                val manager = target as OnboardingManagerImpl
                var onboarding: Onboarding? = null
                for (function in listOf<KFunction1<OnboardingManagerImpl.State, Onboarding?>>(
                    manager::getLegacyVoiOnboardingIfNeeded,
                    manager::getAreasOnboardingIfNeeded,
                    manager::getRulesOnboardingIfNeeded,
                    manager::getParkingPhotoNotificationIfNeeded,
                    manager::getTwinRideWarningIfNeeded,
                    manager::getAddPaymentMethodNudgeIfNeeded
                )) {
                    // Once an onboarding is found, the null check skips the remaining lookups,
                    // although the loop still iterates. If all six return null, the result is
                    // null.
                    if (onboarding == null) {
                        // state!! throws NullPointerException on the first iteration when the
                        // value is null.
                        onboarding = function.invoke(state!!)
                    }
                }
                onboarding
            }

            // Case 23: replaces the updater's state with the captured target.
            23 -> {
                (value as v_2.c_2).b = target as FlowState
                Unit
            }

            24 -> {
                // Case 24: setEnabled runs inside launch, so invoke returns Unit before the change
                // completes.
                val enabled = value as Boolean
                val viewModel = target as ToggleViewModel
                viewModel.launch { viewModel.setEnabled(enabled) }
                Unit
            }

            25 -> {
                // Case 25: only an Editing state is replaced by a copy carrying the captured
                // choice. Other states are left as they are.
                val updater = value as v_2.c_2
                val current = updater.b
                val editing = current as? FlowState.Editing
                if (editing != null) {
                    updater.b = FlowState.Editing.withChoice(editing, target as Choice)
                }
                Unit
            }

            else -> {
                // Fallback for any caseIndex not listed above. During an active ride, the result
                // comes from the ride source through RideTransform; otherwise it comes from the
                // state source through StateMapper. Both pass through Transformations.b.
                val hasActiveRide = value as Boolean
                val provider = target as RideStateProvider
                if (hasActiveRide) {
                    Transformations.b(provider.rideSource.observe().asLiveData(), RideTransform(19))
                } else {
                    Transformations.b(provider.stateSource.getState(), StateMapper(21))
                }
            }
        }
    }
}
