/*
 * Runs one of twelve single-argument callbacks, chosen by the integer selector, and casts the
 * captured target and extra and the incoming value to the types that branch expects. Branches
 * update workflow or view-model state, post UI events, forward values to other callbacks, or build
 * live feature flags. The two feature-flag branches return the registry's result, and every other
 * branch returns Unit. The casts are not checked against the selector, so each constructor call
 * must pair a selector with matching target and extra types, or invoke throws ClassCastException.
 */
package app.actions

import androidx.compose.animation.core.Animatable
import androidx.compose.material3.SheetState
import androidx.compose.material3.z2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.jalrador.sdk2.inquiry.internal.InquiryOutcome
import com.jalrador.sdk2.inquiry.internal.network.CreateInquirySessionResult
import app.connection.ActionHolder
import app.connection.ConnectionState
import app.feature.config.BooleanValues
import app.feature.config.FeatureStore
import app.feature.config.FeaturesRegistry
import feedback.model.FeedbackCategoryInfo
import feedback.model.TagCatalog
import home.nav.HomeNavKey
import inquirymodel.InquiryState
import inquiryprops.InquiryProps
import app.inquiry.ui2.InquiryStateManager
import io.bratavo.voi.feedback.endride.OffboardingViewModel
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.ride.RideState
import livedata.BlockLiveData
import app.actions5.RedirectPaymentAction
import paypal.AddPayPalContent
import app.camera.ui.AddPayPalViewModel
import remoteconfig.RemoteValuesProvider
import steps.UiState
import workflow2.WorkflowContextAdapter
import workflowaction.ActionBuilder
import java.util.UUID

// Several small lambdas share this class; the selector picks which one runs.
class EventHandlerLambda(
    @JvmField val selector: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
) : Function1<Any?, Any?> {

    /**
     * Unchecked casts are suppressed because generic types such as the live data's element type
     * cannot be checked at runtime, so a wrong pairing fails only when an element is actually
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        val extra = this.extra
        val target = this.target
        // Selectors 0 to 10 each expect their own value type, and any other selector falls through
        // to the final branch, which treats the value as a Boolean.
        when (selector) {
            0 -> {
                // The cast only asserts that this branch receives Unit, and the value itself is
                // not used.
                value as Unit
                val state = target as ConnectionState.ConnectedState
                // Only a Hidden button is switched to Enabled; any other visibility leaves the
                // state alone, so repeated calls make no further update.
                if (state.buttonVisibility == ActionHolder.OutputBuilder.ButtonVisibility.Hidden) {
                    val updated = state.copy(buttonVisibility = ActionHolder.OutputBuilder.ButtonVisibility.Enabled)
                    (extra as WorkflowContextAdapter).updateState(updated)
                }
                return Unit
            }

            1 -> {
                val rideState = value as RideState
                // Any ride state other than OffBoarding becomes null here, which routes control to
                // the Dismiss event at the end of this branch.
                val offBoarding = if (rideState is RideState.OffBoarding) rideState else null
                val viewModel = target as OffboardingViewModel
                if (offBoarding != null) {
                    val voiHub = offBoarding.voiHub
                    // The hub dialog is posted only when the off-boarding state names a hub, and
                    // it is posted before the end-ride data is handled.
                    if (voiHub != null) {
                        val uiEvents = viewModel.uiEvents
                        val hubName = viewModel.hubFormatter.format(voiHub)
                        uiEvents.setValue(OffboardingViewModel.UiEvent.ShowEndRideInVoiHubDialog(hubName))
                    }
                }
                // With no off-boarding state, or with one that has no end-ride data, the only
                // effect is the Dismiss event in the else branch.
                val endRideData = offBoarding?.endRideData
                if (endRideData != null) {
                    val rideId = endRideData.rideId
                    viewModel.setRideId(rideId)
                    val endedAt = endRideData.endedAt
                    // The end time is sent as its string form, or as null when it is absent.
                    val event = FeedbackCategoryInfo(TagCatalog.EndRideType.END_RIDE, rideId, endedAt?.toString())
                    viewModel.analytics.track(event)
                    val flags = viewModel.featureFlags
                    // && binds tighter than ||, so feedback is shown when both the rating and
                    // feedback flags are off, or whenever forceFeedback is set. For example,
                    // rating on, feedback off and forceFeedback false gives false || false, so no
                    // event is posted.
                    if (!BooleanValues.isEnabled(flags.endRideRating()) &&
                        !BooleanValues.isEnabled(flags.endRideFeedback()) ||
                        endRideData.forceFeedback
                    ) {
                        val uiEvents = viewModel.uiEvents
                        val vehicleCode = endRideData.vehicleCode
                        // Ordinal 0 builds the feedback event with false and ordinal 1 with true;
                        // ordinal 2 posts nothing, and any later ordinal throws.
                        when (endRideData.feedbackType.ordinal) {
                            0 -> uiEvents.setValue(viewModel.buildFeedbackEvent(endRideData, false, endedAt, vehicleCode))
                            1 -> uiEvents.setValue(viewModel.buildFeedbackEvent(endRideData, true, endedAt, vehicleCode))
                            2 -> {}
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    val stateData = extra as androidx.lifecycle.J_2<OffboardingViewModel.State?>
                    val current = stateData.value
                    // The copy is made only when a state already exists, so a null current state
                    // stays null.
                    var updated: OffboardingViewModel.State? = null
                    if (current != null) {
                        updated = current.copy(endRideData = endRideData)
                    }
                    // The value is written only when it changes, so observers are not notified for
                    // an equal state; a null current state also gives null here, and nothing is
                    // written.
                    if (stateData.value != updated) {
                        stateData.value = updated
                    }
                } else {
                    viewModel.uiEvents.setValue(OffboardingViewModel.UiEvent.Dismiss)
                }
                return Unit
            }

            // The incoming map of string lists is passed together with the captured extra to the
            // target, and this branch adds no logic of its own.
            2 -> {
                val tmpMap = value as w0.a_2<String, java.util.ArrayList<String>>
                (target as androidx.work.impl.model.b_2).b(extra as d4.a_2, tmpMap)
                return Unit
            }

            3 -> {
                // The emitted state only confirms the type: screen mode is re-synced from the view
                // model and the captured live data, not from this value.
                value as HomeViewModel3.State2
                HomeViewModel3.syncScreenMode(target as HomeViewModel3, extra as androidx.lifecycle.J_2<*>)
                return Unit
            }

            4 -> {
                // Whatever Boolean arrives, remove is called on the target with the captured
                // HowToPark key.
                value as Boolean
                (target as G3.k).remove(extra as HomeNavKey.HowToPark)
                return Unit
            }

            5 -> {
                val action = value as RedirectPaymentAction
                // Only LaunchPayPal actions are acted on, and other redirect actions are ignored;
                // the callback wraps the captured view model before the target function receives
                // it with the request.
                if (action is AddPayPalViewModel.LaunchPayPal) {
                    val callback = AddPayPalContent.PayPalCallbackAdapter(extra as AddPayPalViewModel)
                    val request = action.request
                    (target as Function2<Any?, Any?, Any?>).invoke(request, callback)
                }
                return Unit
            }

            6 -> {
                val response = value as CreateInquirySessionResult
                val manager = target as InquiryStateManager
                // On success, any redirect URI is stored under redirect_uri before the next step
                // is chosen, so it is saved on both paths that follow.
                if (response is CreateInquirySessionResult.Success) {
                    val redirectUri = response.redirectUri
                    if (redirectUri != null) {
                        manager.savedStateHandle.set("redirect_uri", redirectUri)
                    }
                    val inquiryId = response.inquiryId
                    // Inquiry ids that start with iqfs, in any letter case, reinitialize in
                    // fallback mode using the session token; all other ids move to Created with
                    // the session data. For example, IQFS123 takes the fallback path.
                    if (inquiryId.startsWith("iqfs", ignoreCase = true)) {
                        manager.applyOutcome(
                            InquiryOutcome.ReinitializeWithFallbackModeOutcome(inquiryId, response.sessionToken),
                        )
                    } else {
                        manager.moveTo(InquiryState.Created(inquiryId, response.sessionData, 2))
                    }
                } else {
                    // Any result that is neither Success nor Error throws, so only those two cases
                    // are handled.
                    if (response !is CreateInquirySessionResult.Error) {
                        throw NoWhenBranchMatchedException()
                    }
                    val props = extra as InquiryProps
                    // The error info and debug message are reported together with the session
                    // config taken from the captured props.
                    manager.onError(props.sessionConfig, response.errorInfo, response.debugMessage)
                }
                return Unit
            }

            7 -> {
                val updater = value as ActionBuilder.ActionScope
                val countdown = target as UiState.Displaying.CountdownState
                // The new count is one less than the current count. With secondsLeft 5 and the
                // template "Submitting in {time}s", this gives 4 and "Submitting in 4s".
                val secondsLeft = countdown.secondsLeft - 1
                val displaying = extra as UiState.Displaying
                val component = countdown.component
                val template = component.autoSubmitCountdownText
                // Without a template the countdown text stays null.
                var text: String? = null
                if (template != null) {
                    text = template.replace("{time}", secondsLeft.toString())
                }
                // The whole displaying state is replaced by a copy whose countdown keeps the same
                // component but carries the new seconds and text.
                updater.state = displaying.copy(
                    countdown = UiState.Displaying.CountdownState(component, secondsLeft, text),
                )
                return Unit
            }

            8 -> {
                val scope = value as GraphicsLayerScope
                val offset = (target as SheetState).e.p()
                // The low 32 bits of the packed size hold the height.
                val height = Float.fromBits((scope.d() and 0xffffffffL).toInt())
                // Layer changes are skipped when either value is NaN or the height is zero, which
                // also keeps the ratio below from dividing by a zero height.
                if (!offset.isNaN() && !height.isNaN() && height != 0.0f) {
                    // The animatable's current value is read as a Number and converted to Float
                    // before it is applied to the scope.
                    val progress = ((extra as Animatable<*, *>).i() as Number).toFloat()
                    scope.f(z2.e(scope, progress))
                    scope.l(z2.f(scope, progress))
                    // The ratio (offset + height) / height is recomputed on each call; for
                    // example, offset -100 with height 400 gives 0.75.
                    scope.p0(B5.d_2.b(0.5f, (offset + height) / height))
                }
                return Unit
            }

            9 -> {
                val key = value as String
                val registry = target as FeaturesRegistry
                // Each call builds a fresh mutable feature that defaults to false and is keyed by
                // the incoming string.
                val feature = FeaturesRegistry.createMutableFeature(
                    false,
                    key,
                    "Kill switch - disables Wide Angle in realtime parking photo flows",
                )
                val override = (extra as RemoteValuesProvider).wideAngleKillSwitch()
                // A random UUID gives each source its own id, so two calls with the same key still
                // produce distinct sources.
                val id = UUID.randomUUID().toString()
                val source = FeaturesRegistry.WideAngleSource(feature, override, registry, id)
                // Unlike most branches, this one returns the registry's result instead of Unit.
                return registry.withLocalOverride(
                    androidx.lifecycle.Y_2.b(BlockLiveData(7, null, source), FeaturesRegistry.WideAngleMapper),
                )
            }

            10 -> {
                val jiraKey = value as String
                val registry = target as FeaturesRegistry
                // The construction matches the kill-switch branch, but uses the Force Update
                // description, the feature store's forceUpdate value, and the force-update source
                // and mapper.
                val feature = FeaturesRegistry.createMutableFeature(false, jiraKey, "Force Update")
                val override = (extra as FeatureStore).forceUpdate()
                val id = UUID.randomUUID().toString()
                val source = FeaturesRegistry.ForceUpdateSource(feature, override, registry, id)
                return registry.withLocalOverride(
                    androidx.lifecycle.Y_2.b(BlockLiveData(7, null, source), FeaturesRegistry.ForceUpdateMapper),
                )
            }

            else -> {
                // The Boolean is written to the captured state first and then passed to the extra
                // callback, so the callback runs after the state already holds the new value.
                val checked = value as Boolean
                (target as MutableState<Boolean>).value = checked
                (extra as Function1<Boolean, Any?>).invoke(checked)
                return Unit
            }
        }
    }
}
