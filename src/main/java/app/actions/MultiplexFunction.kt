/*
 * Routes a single-argument call to one of many unrelated UI, navigation, payment and ride-session
 * actions. The branch is picked by the kind number given at construction, and both the bound owner
 * and the argument are cast to the types that branch needs. A wrong pairing of kind, owner and
 * argument fails with a ClassCastException at the first cast, so whoever creates an instance must
 * match all three. Kinds 1, 2, 3, 6, 7, 11 to 15 and 22 return a value the caller uses, and the
 * rest return Unit. Any kind not listed, including negative ones, falls to the animation branch at
 * the end.
 */
package app.actions

import android.content.Context
import android.view.ViewGroup
import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticsModifierNode
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LiveData
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.FragmentNavigator
import animation.VectorConverters
import cameracontrol.CameraEvent
import collectionutils.CollectionUtils
import combinedlivedata.CombinedLiveData
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetActivityArgs
import com.stripe.android.financialconnections.lite.createIntent
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.uicore.elements.OTPElement
import com.stripe.android.uicore.elements.handleNextAction
import com.jalrador.sdk2.inquiry.selfie.SelfieCountdownState
import com.jalrador.sdk2.inquiry.selfie.SelfieState
import com.jalrador.sdk2.inquiry.steps.ui.components.SelectionState
import compose.preconditions.Preconditions
import diskcache.JournalCache
import dispatch.PollingStateFunction
import dispatch.RideStatusFunction
import dispatch.VehicleStateFunction
import eventbus.EventSender
import flow.FlowState
import app.navigation2.PositionDisplacement
import governmentid.GovernmentIdScreen.Controls.ButtonVisibility
import governmentid.GovernmentIdState
import insets.BottomInsetsHandler
import io.primer.android.analytics.data.models.AnalyticsAction
import io.primer.android.analytics.data.models.ObjectId
import io.primer.android.analytics.data.models.ObjectType
import io.primer.android.analytics.domain.models.UIAnalyticsParams
import io.primer.android.ui.fragments.CardFormFragment
import io.primer.android.viewmodel.TokenizationStatus
import io.bratavo.voi.feedback.endride.OffboardingViewModel
import io.bratavo.voi.payment.ui.add.ManagePaymentDestination
import io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel
import io.bratavo.voi.ride.CurrentRideSessionViewModel
import io.bratavo.voi.ride.RideSessionKeeperImpl
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.launch
import listeners.ToggleListener
import livedata.PairLiveDataFactory
import navigationobservers.EntryLifecycleObserver
import network.ApiResult
import paymentauth.AuthEvent
import paymentauth.AuthToken
import polling.PollingLiveData
import ride.CatchTheHelmetViewModel
import ride.PeriodicFetchCoroutine
import ridefeedback.RideRating
import ridelambdas.ConnectivityStateFunction
import ridelambdas.LocationStateFunction
import ridelambdas.PaymentStateFunction
import ridelambdas.ZoneStateFunction
import ridemapping.UserStateFunction
import ridestate.RideStateFunction
import runtimecollections.TrackedScopeSet
import selfierender.SelfieCaptureRenderer
import selfierender.SelfieStates
import settings.ToggleSettingWorkflow
import toggle.CheckedValue
import uilambdas.FlagsStateFunction
import workflow.WorkflowAction

/**
 * Single-argument callback whose behaviour is selected by [kind]; [owner] is the object the callback is bound to.
 */
class MultiplexFunction(val owner: Any?, val kind: Int) : Function1<Any?, Any?> {

    /**
     * Branches 5 and 8 accept a null argument. Every other branch casts p1 to a non-null type and
     * throws on null before doing anything.
     */
    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Only a ConnectedState is changed: the button is enabled again and the throwable
                // is stored as the step error. Any other state returns Unit without an update.
                val cause = p1 as Throwable
                @Suppress("UNCHECKED_CAST")
                val flowState = owner as FlowState<GovernmentIdState>
                val v = flowState.getState() as? GovernmentIdState.ConnectedState
                    ?: return Unit
                flowState.updateState(
                    v.copy(
                        buttonOutputBuilder = ButtonVisibility.Enabled,
                        stepError = cause,
                    ),
                )
                return Unit
            }

            1 -> {
                // Derives the offboarding step from the state. No ride or no rating gives Initial.
                // A GOOD rating or an empty tag list goes straight to Comment. Otherwise it moves
                // through tag selection and sub-tag levels until a leaf tag, then to Comment.
                // Example: rating not GOOD, three tags and nothing selected gives TagSelection
                // with all three tags.
                val state = p1 as OffboardingViewModel.State
                val viewModel = owner as OffboardingViewModel
                var step: OffboardingViewModel.Step = OffboardingViewModel.Step.Initial
                if (state.ride != null) {
                    val rating = state.rating
                    if (rating != null) {
                        val tags = state.tags
                        val comment = state.comment
                        val summary = state.summary
                        // A GOOD rating skips tag selection even when tags exist.
                        if (tags.isNotEmpty() && rating != RideRating.GOOD) {
                            val selectedTags = state.selectedTags
                            if (selectedTags.isEmpty()) {
                                step = OffboardingViewModel.Step.TagSelection(rating, viewModel.toTagItems(tags))
                            } else {
                                // The most recently selected tag decides whether there is a deeper level to show
                                val current = CollectionUtils.lastItem(selectedTags)
                                // Example: if the last selected tag has two children, the result
                                // is SubTagSelection listing those two, with a header built from
                                // that tag. A tag with no children ends at Comment.
                                step = if (current.children.isNotEmpty()) {
                                    val header = viewModel.toHeader(current)
                                    OffboardingViewModel.Step.SubTagSelection(header, viewModel.toTagItems(current.children))
                                } else {
                                    OffboardingViewModel.Step.Comment(summary, comment)
                                }
                            }
                        } else {
                            step = OffboardingViewModel.Step.Comment(summary, comment)
                        }
                    }
                }
                return step
            }

            2 -> {
                // Builds the edit-payments view model from the factory passed in, using the args
                // of the EditPayment destination bound as owner.
                val factory = p1 as EditPaymentsViewModel.Factory
                return factory.create((owner as ManagePaymentDestination.EditPayment).args)
            }

            3 -> {
                val entry = p1 as NavBackStackEntry
                val navigator = owner as FragmentNavigator
                // A new observer is built on every call for this navigator and the given back
                // stack entry. The caller is expected to attach it.
                return EntryLifecycleObserver(0, navigator, entry)
            }

            4 -> {
                (owner as SaveableStateHolder).removeState(p1 as Any)
                return Unit
            }

            5 -> {
                (owner as TrackedScopeSet).remove(p1)
                return Unit
            }

            6 -> {
                // A null checked value leaves the semantics untouched and returns false. true or
                // false sets the toggleable state to On or Off and returns true.
                val checked = (p1 as CheckedValue).isChecked()
                return if (checked != null) {
                    val state = if (checked) ToggleableState.On else ToggleableState.Off
                    (owner as SemanticsPropertyReceiver).toggleableState = state
                    true
                } else {
                    false
                }
            }

            7 -> {
                val pair = p1 as Pair<*, *>
                // The pair's first and second values become the factory's two arguments, and the
                // result must be a LiveData or the cast throws.
                return (owner as PairLiveDataFactory).invoke(pair.first, pair.second) as LiveData<*>
            }

            8 -> {
                val error = p1 as String?
                val fragment = owner as CardFormFragment
                // A non-null error only sets tokenization to ERROR. A null error means the form is
                // submitted: a PAY button click is logged first, then the form handler submits,
                // then the model is marked as submitted.
                if (error != null) {
                    val model = fragment.cardViewModel
                    model.tokenizationStatus.value = TokenizationStatus.ERROR
                } else {
                    val model = fragment.baseViewModel
                    model.addAnalyticsEvent(
                        UIAnalyticsParams(
                            AnalyticsAction.CLICK,
                            ObjectType.BUTTON,
                            fragment.analyticsContext.place,
                            ObjectId.PAY,
                        ),
                    )
                    val cardModel = fragment.cardViewModel
                    cardModel.formHandler.submit()
                    // This flag is set only after submit() returns, so it is not raised if submit
                    // throws.
                    cardModel.submitted = true
                }
                return Unit
            }

            9 -> {
                (owner as JournalCache).hasJournalErrors = true
                return Unit
            }

            10 -> {
                val list = p1 as List<*>
                val component = owner as SelectionState
                // The new list replaces the previous selection, and the filter text is reset to
                // empty after it.
                component.selectedItems.update(list)
                component.filterText.update("")
                return Unit
            }

            11 -> {
                val index = p1 as Int
                val node = owner as LazyLayoutSemanticsModifierNode
                val provider = node.itemProviderLambda.invoke()
                // Valid indices run from 0 to itemCount - 1. With 5 items, index 5 or -1 is
                // rejected with the message range [0, 5).
                if (index < 0 || index >= provider.itemCount) {
                    Preconditions.throwIllegalArgumentException(
                        "Can't scroll to index $index, it is out of bounds [0, ${provider.itemCount})",
                    )
                }
                // The scroll is launched in the node's coroutine scope, so true is returned before
                // the scroll has finished.
                node.coroutineScope.launch { node.state.scrollToItem(index) }
                return true
            }

            // Kinds 12 to 15 forward to helpers, passing the owner as the receiver or first
            // argument and p1 as the other. The helper's result is returned unchanged.
            12 -> return createIntent(owner as Context, p1 as FinancialConnectionsSheetActivityArgs)

            13 -> return StripeApiRepository.handleApiResult(owner as StripeApiRepository, p1 as ApiResult)

            14 -> return OTPElement.onValueChange(owner as OTPElement, p1 as String)

            15 -> return handleNextAction(owner as FocusManager, p1 as KeyboardActionScope)

            16 -> {
                val enabled = p1 as Boolean
                val workflow = owner as ToggleSettingWorkflow
                if (enabled) {
                    // true maps to State.On and false to State.Off. The state holder gets exactly
                    // one update per call.
                    workflow.stateHolder.updateState(ToggleSettingWorkflow.State.On)
                } else {
                    workflow.stateHolder.updateState(ToggleSettingWorkflow.State.Off)
                }
                return Unit
            }

            17 -> {
                val updater = p1 as WorkflowAction.Updater
                val state = updater.state as SelfieState
                // Only a countdown that is finished clears the owner's shared boolean flag. Any
                // other selfie state leaves the flag as it was.
                if (state is SelfieCountdownState && state.isFinished()) {
                    updater.state = state
                    (owner as Ref.BooleanRef).element = false
                }
                return Unit
            }

            18 -> {
                val compat = p1 as WindowInsetsCompat
                // Uses navigation bar insets taken ignoring visibility, so the spacer keeps the
                // bar's height even while the bar is hidden.
                val insets = compat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
                val bottomSpace = (owner as BottomInsetsHandler).binding.bottomSpace
                val layoutParams = bottomSpace.layoutParams as ViewGroup.LayoutParams
                layoutParams.height = insets.bottom
                // The changed params are assigned back to the view so the new height is applied.
                // Editing the height field alone does not trigger a new layout.
                bottomSpace.layoutParams = layoutParams
                return Unit
            }

            19 -> {
                (owner as ToggleListener).onToggled(p1 as Boolean)
                return Unit
            }

            20 -> {
                val event = p1 as CameraEvent.Failure
                val flowState = (owner as SelfieCaptureRenderer).flowState
                // The current selfie state is read first and stored inside the new
                // CameraErrorState, together with the failure event.
                val previous = SelfieStates.current(flowState, false)
                flowState.updateState(SelfieState.CameraErrorState(false, false, previous, event))
                return Unit
            }

            21 -> {
                val token = p1 as String
                // Wraps the raw token string in an AuthToken and sends it as a TokenReceived
                // event.
                val event = AuthEvent.TokenReceived(AuthToken(token))
                (owner as EventSender).send(event)
                return Unit
            }

            22 -> {
                var previousState = p1 as CatchTheHelmetViewModel.State
                val running = previousState.game as? CatchTheHelmetViewModel.Game.Running
                // Only a running game that is not finished is changed. Any other game state is
                // returned exactly as received.
                if (running != null && !running.isFinished) {
                    // Move the helmet to a new random spot and restart its timer
                    val position = PositionDisplacement(Random.nextFloat(), Random.nextFloat())
                    previousState = previousState.copy(game = running.copy(helmetPosition = position))
                    val count = previousState.stats.count
                    val viewModel = owner as CatchTheHelmetViewModel
                    // The previous move job is cancelled before the new one is launched, so this
                    // view model tracks at most one pending helmet move. The count read from the
                    // stats is passed to that move.
                    viewModel.helmetJob?.cancel(null)
                    viewModel.helmetJob = viewModel.launch { viewModel.scheduleHelmetMove(count) }
                }
                return previousState
            }

            23 -> {
                val builder = p1 as CombinedLiveData.Builder
                val viewModel = owner as CurrentRideSessionViewModel
                // Registers eight sources on the builder, each with its own mapping function. The
                // combined value then reacts to ride session, location, vehicle, user, zone,
                // connectivity, payment and feature flag changes.
                builder.addSource(viewModel.rideSessionKeeper.sessionState(), null, RideStateFunction(viewModel, 4))
                builder.addSource(viewModel.locationTracker.getState(), null, LocationStateFunction(viewModel, 5))
                builder.addSource(viewModel.vehicleState, null, VehicleStateFunction(9))
                builder.addSource(viewModel.userRepository.userState(), null, UserStateFunction(viewModel, 8))
                builder.addSource(viewModel.zoneState, null, ZoneStateFunction(6))
                builder.addSource(viewModel.connectivityState, null, ConnectivityStateFunction(4))
                builder.addSource(viewModel.paymentState, null, PaymentStateFunction(viewModel, 10))
                builder.addSource(viewModel.featureFlagsRepository.flagsState(), null, FlagsStateFunction(6))
                return Unit
            }

            24 -> {
                val builder = p1 as CombinedLiveData.Builder
                val keeper = owner as RideSessionKeeperImpl
                val fetch = PeriodicFetchCoroutine(keeper, null)
                val dispatchers = keeper.dispatchers
                // The active ride state is polled every 60000 ms (one minute) through the periodic
                // fetch coroutine on the keeper's dispatchers. The plain ride status source is
                // added beside it.
                builder.addSource(
                    PollingLiveData.periodic(keeper.activeRideState, 60000L, dispatchers, fetch),
                    null,
                    PollingStateFunction(7),
                )
                builder.addSource(keeper.rideStatus, null, RideStatusFunction(6))
                return Unit
            }

            else -> {
                // Reads the animation's current value and converts its velocity vector back to a
                // float. Both are then passed to the owner, which must be a two-argument function.
                val scope = p1 as AnimationScope<*, *>
                val value = scope.value
                val velocity = VectorConverters.floatConverter.convertFromVector.invoke(scope.velocityVector)
                @Suppress("UNCHECKED_CAST")
                (owner as Function2<Any?, Any?, Any?>).invoke(value, velocity)
                return Unit
            }
        }
    }
}
