/*
 * Routes one-argument callbacks from many screens through a single function object: the
 * constructor fixes a receiver and an integer id, and each invoke call casts the receiver and the
 * argument to the types that id expects, then runs one short handler. Handlers cover view-model
 * state updates, coroutine launches, analytics tracking, view visibility, map symbol styling,
 * camera padding and navigation. The id chosen at construction must match the runtime types of
 * target and arg, or the casts throw ClassCastException. Any id not listed falls to the last
 * branch, which navigates from a group rides fragment.
 */
package app.dorlenex

import analytics.GameLevelEvent
import analytics.GameScoreEvent
import analytics.ScanAttemptEvent
import analytics.VehicleBoundEvent
import analytics.VehicleTypeOpenedEvent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.J_2
import app.geo.AreaStatusProviderImpl
import bindings.BottomInsetHolder
import collect.ArrayUtils
import collect.EmptyItems
import com.braze.BrazeUser
import com.braze.enums.NotificationSubscriptionType
import com.braze.ui.actions.brazeactions.steps.SetPushNotificationSubscriptionStep
import com.stripe.android.common.taptoadd.ui.TapToAddConfirmationInteractor
import com.stripe.android.common.taptoadd.ui.TapToAddNavigator
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.paymentsheet.ui.SavedPaymentMethodTabLayoutUIKt
import com.stripe.android.paymentsheet.ui.SelectSavedPaymentMethodsInteractor
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.uicore.elements.CheckboxFieldController
import com.jalrador.sdk2.inquiry.steps.ui.components.InputPhoneNumberComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.JpMyNumberNfcScanComponent
import com.jalrador.sdk2.inquiry.tracking.model.GovIdCaptureButtonType
import com.jalrador.sdk2.inquiry.tracking.model.GovernmentIdButtonEventData
import app.inquiry.components.Component
import components.ComponentEvent
import app.ui.lambdas.ConnectionStatus
import app.ui2.DispatchLambda
import extensions.BooleanUtils
import features.RideFeatureFlags
import map.geo.GeoPoint
import geometry.RectMapping
import app.animation2.GovIdCaptureController
import insets.InsetDefaults
import insets.InsetsHolder
import io.primer.android.components.domain.inputs.models.PrimerInputElementType
import io.primer.android.ui.fragments.CardFormFragment
import io.bratavo.voi.help.HelpContract
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel
import io.bratavo.voi.ride.RideState
import io.bratavo.voi.ride.RideViewModel
import io.bratavo.voi.ride.group.GroupRidesFragment
import io.bratavo.voi.ride.rides2.RidesViewModel
import livedata.CombinedLiveData
import location.LocationSample
import mapicons.MapIcon
import maplayers.SymbolLayerBuilder
import mappers.FlagLambda
import mappers.MappingLambda
import navevents.NavigationInfoState
import navigation.NavigationAction
import navigation.compose.NavigationState
import nfc.NfcScanState
import nfc.NfcScanWorkflow
import app.oyster.embed.OysterDocumentViewModel
import preconditions.Checks
import app.profile.ProfileViewModel
import profile.SelectVehicleTypeTask
import app.rides.ui.ParkRequest
import ride.CatchTheHelmetViewModel
import ride.RideSnapshot
import app.analytics3.DeepLinkRouter
import routing.MapCommand
import scopes.ScopeBuilders
import app.controller.SelfieFlowUtils
import app.controller.SelfieStepStateManager
import vehicles.VehiclesKeeper
import workflow.StepContext
import workflowactions.StepRenderer
import workflowactions.WorkflowAction

/**
 * target is the receiver captured at construction and id picks the branch; both are read-only, so
 * one instance runs the same handler on every call. Implementing (Any?) -> Any? lets an instance
 * be passed wherever a plain one-argument lambda is expected.
 */
class ActionDispatcher(
    @JvmField val target: Any?,
    @JvmField val id: Int
) : (Any?) -> Any? {

    /**
     * The result depends on the branch: Unit for side-effect handlers, a Boolean for ids 4 and 13,
     * the incoming state for 27 and 28, a mapped Rect or null for 9, and the helper's return value
     * for the delegating ids.
     */
    override fun invoke(arg: Any?): Any? {
        return when (id) {
            0 -> {
                val option = arg as DorleNexOption
                val viewModel = target as VehicleRideModesViewModel
                val stateFlow = viewModel.uiStateFlow
                // Compare-and-set loop: the value is reread and the write retried until no other
                // writer changed the flow between read and write, so isLoading is set without
                // dropping a concurrent update.
                do {
                    val value = stateFlow.value
                } while (!stateFlow.compareAndSet(value, value.copy(isLoading = true)))
                // The task is launched only after the loading flag is set, so the UI shows loading
                // before the selection work begins.
                ScopeBuilders.launch(viewModel, null, null, SelectDorleNexTask(viewModel, option, null), 3)
                Unit
            }
            1 -> {
                val currentLocation = arg as LocationSample
                val areaStatusProvider = target as AreaStatusProviderImpl
                // The puller's current state serves as the last known location; null means none
                // has been set yet, so the first sample always reaches setLocation.
                val lastLocation = areaStatusProvider.zonePuller.getState()
                val zonePuller = areaStatusProvider.zonePuller
                if (lastLocation != null) {
                    // Both samples become GeoPoints so the measurement tool can compare them; for
                    // example a sample 30 units from the last one leaves the lookup where it is,
                    // while one 60 units away moves it.
                    val current = GeoPoint(currentLocation.latitude, currentLocation.longitude)
                    val last = GeoPoint(lastLocation.latitude, lastLocation.longitude)
                    // Only move the zone lookup once the user has travelled more than 50 units.
                    if (areaStatusProvider.geoMeasurementTool.distanceBetween(current, last) > 50.0) {
                        zonePuller.setLocation(currentLocation)
                    }
                } else {
                    zonePuller.setLocation(currentLocation)
                }
                // Returned whether or not the location moved, so the caller always receives the
                // puller's live location result.
                zonePuller.getLiveLocation()
            }
            2 -> {
                arg as Component
                (target as com.jalrador.sdk2.inquiry.integration.fragment.a_2)
                    .d(com.jalrador.sdk2.inquiry.integration.fragment.a_2.b_2.c_2)
                Unit
            }
            3 -> {
                val snapshot = arg as RideSnapshot
                @Suppress("UNCHECKED_CAST")
                val liveData = target as J_2<HelpContract.State?>
                // updated stays null when the LiveData holds no value, so an empty holder is never
                // filled here; otherwise only activeRide is replaced in a copy.
                var updated: HelpContract.State? = null
                val value = liveData.value
                if (value != null) {
                    updated = value.copy(activeRide = snapshot.details)
                }
                // Writing only when the copy differs avoids notifying observers again when the
                // ride details equal what is already shown.
                if (liveData.value != updated) {
                    liveData.value = updated
                }
                Unit
            }
            4 -> {
                (target as NavigationAction).invoke(arg)
                // The result is always true, whatever the navigation action does with arg.
                true
            }
            5 -> {
                val rentalId = arg as String
                val viewModel = target as RidesViewModel
                // The rental is matched by id among the active rentals; an id not in that list
                // matches nothing and the call does nothing.
                val rental = viewModel.activeRentals().firstOrNull { it.id == rentalId }
                if (rental != null) {
                    viewModel.selectRental(rental, ParkRequest.NONE)
                }
                Unit
            }
            6 -> {
                val event = arg as NavigationInfoState
                (target as NavigationState).lastEvent.value = event
                Unit
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val map = arg as Map<Any?, Boolean?>?
                val fragment = target as CardFormFragment
                val billingAddressForm = fragment.Y().c
                // The map decides which billing fields show: the form is visible if any value is
                // true, and each field view is shown only when its own entry is true, a missing
                // key or null value hiding it. For example, keys A to true and B to false show the
                // form with only the A field.
                if (map != null && !map.isEmpty()) {
                    billingAddressForm.visibility = if (map.values.contains(true)) View.VISIBLE else View.GONE
                    for (pair in billingAddressForm.c) {
                        val view = pair.second as View
                        // Each field is looked up by the key derived from its input element type,
                        // so the map keys must use that same form.
                        val visible = map[(pair.first as PrimerInputElementType).b()]
                        view.visibility = if (visible ?: false) View.VISIBLE else View.GONE
                    }
                } else {
                    // With a null or empty map no field is shown, the form is hidden and the focus
                    // listeners on its widgets are removed.
                    for (widget in billingAddressForm.a()) {
                        widget.setOnFocusChangeListener(null)
                    }
                    billingAddressForm.visibility = View.GONE
                }
                // This second view follows the same rule as the form's else branch: hidden for a
                // null or empty map, shown when the map has any entry, even if all its values are
                // false.
                fragment.Y().b.visibility = if (map == null || map.isEmpty()) View.GONE else View.VISIBLE
                fragment.f0()
                fragment.X()
                fragment.l0()
                Unit
            }
            8 -> {
                val symbolLayerBuilder = arg as SymbolLayerBuilder
                // Styles the route destination marker: overlap is allowed and placement ignored so
                // it stays drawn when it collides with other symbols, and the icon is shifted by
                // the offset pair 0.0 and 10.0.
                symbolLayerBuilder.iconImage(MapIcon.ROUTE_DESTINATION_ICON.imageId())
                symbolLayerBuilder.iconAllowOverlap()
                symbolLayerBuilder.iconOffset(ArrayUtils.asList(arrayOf(0.0, 10.0)))
                symbolLayerBuilder.iconIgnorePlacement()
                Unit
            }
            9 -> {
                val coordinates = arg as LayoutCoordinates
                val selection = target as androidx.compose.foundation.text.selection.k
                val rect = selection.k.value as Rect?
                var result: Any? = null
                // Yields null when target holds no rect; otherwise the rect is mapped from the
                // stored source layout into the coordinates passed in, and a null source layout at
                // that point throws IllegalStateException.
                if (rect != null) {
                    val layoutCoordinates = selection.m ?: Checks.throwIllegalState("Required value was null.")
                    result = RectMapping.mapRect(rect, layoutCoordinates, coordinates)
                }
                result
            }
            10 -> {
                arg as Float
                (target as InsetsHolder).getInsets().withOffset(InsetDefaults.ZERO)
            }
            11 -> {
                val combineScope = arg as CombinedLiveData.CombineScope
                val debtPaymentsViewModel = target as DebtPaymentsViewModel
                // Three sources feed the combined live data, debts, the selected payment method
                // and the paying flag, each with its own mapping lambda, so a change in any of
                // them reaches the combined value.
                combineScope.addSource(debtPaymentsViewModel.debtsRepository.getDebts(), null, DispatchLambda(debtPaymentsViewModel, 1))
                combineScope.addSource(debtPaymentsViewModel.paymentsRepository.getSelectedPaymentMethod(), null, MappingLambda(4))
                combineScope.addSource(debtPaymentsViewModel.isPaying, null, FlagLambda(3))
                Unit
            }
            12 -> {
                val list = arg as List<*>
                (target as InputPhoneNumberComponent).l.c(list)
                Unit
            }
            13 -> {
                val component = arg as JpMyNumberNfcScanComponent
                val name = (target as JpMyNumberNfcScanComponent).a
                // Returns whether arg and target carry equal values in the same field.
                component.a == name
            }
            // Ids 14 to 17 and 25 only pass target and arg to a static helper and return whatever
            // it returns.
            14 -> TapToAddNavigator.Screen.Confirmation.b(
                target as TapToAddNavigator.Screen.Confirmation,
                arg as TapToAddConfirmationInteractor.State
            )
            15 -> USBankAccountFormArguments.Companion.d(
                target as BaseSheetViewModel,
                arg as USBankAccountFormViewModel.AnalyticsEvent
            )
            16 -> SavedPaymentMethodTabLayoutUIKt.y(
                target as SelectSavedPaymentMethodsInteractor,
                arg as DisplayableSavedPaymentMethod
            )
            17 -> {
                val booleanValue = arg as Boolean
                CheckboxFieldController.b(target as CheckboxFieldController, booleanValue)
            }
            18 -> {
                val uri = arg as Uri
                val errorReporter = (target as DeepLinkRouter).errorReporter
                // Any Uri reaching this handler is reported, in string form, as a non-fatal
                // unsupported deep link error; nothing is navigated.
                errorReporter.report(NonFatalError.UnsupportedDeeplinkUrl(uri.toString()))
                Unit
            }
            19 -> {
                arg as Throwable
                val stepContext: StepContext = target as SelfieStepStateManager
                // Only a state of the capture class checked below is acted on; with any other
                // current state the store is left untouched.
                val currentState = stepContext.stateStore.getState()
                var captureState: com.jalrador.sdk2.inquiry.selfie.q_2.a_2? = null
                if (currentState is com.jalrador.sdk2.inquiry.selfie.q_2.a_2) {
                    captureState = currentState
                }
                if (captureState == null) {
                    Unit
                } else {
                    // A retry is prepared first, then a new state of the same class is stored,
                    // keeping most fields of the old one but taking a fresh value from
                    // createCaptureState called with false and the shared empty value in two
                    // positions.
                    SelfieFlowUtils.prepareRetry(captureState)
                    val empty = EmptyItems
                    val stateStore = stepContext.stateStore
                    val nextState = SelfieFlowUtils.createCaptureState(stateStore, false)
                    stateStore.setState(
                        com.jalrador.sdk2.inquiry.selfie.q_2.a_2(
                            captureState.b,
                            captureState.e,
                            captureState.a,
                            captureState.h,
                            nextState,
                            empty,
                            empty,
                            captureState.f,
                            captureState.i
                        )
                    )
                    Unit
                }
            }
            20 -> {
                val vehicleType = arg as String
                val profileViewModel = target as ProfileViewModel
                // The open event is tracked before the task is launched, so it is logged even if
                // the selection later fails.
                profileViewModel.analyticsTracker.track(VehicleTypeOpenedEvent())
                ScopeBuilders.launch(profileViewModel, null, null, SelectVehicleTypeTask(profileViewModel, vehicleType, null), 3)
                Unit
            }
            21 -> {
                val factory = arg as OysterDocumentViewModel.Factory
                // Here target is a String, passed as the creation argument to the factory supplied
                // in arg.
                factory.create(target as String)
            }
            22 -> {
                val actionScope = arg as WorkflowAction.ActionScope
                // Only a Scanning state is updated; any other state is left as it is. The
                // connection status is sampled once, at this call, from the workflow's connection
                // monitor.
                val scanning = actionScope.state as? NfcScanState.Scanning
                if (scanning != null) {
                    actionScope.state = scanning.copy(
                        connectionStatus = if ((target as NfcScanWorkflow).connectionMonitor.isConnected()) {
                            ConnectionStatus.Connected
                        } else {
                            ConnectionStatus.Disconnected
                        }
                    )
                }
                Unit
            }
            23 -> {
                val event = arg as ComponentEvent
                (target as StepRenderer.RenderScope).context.getActionSink()
                    .send(com.google.android.gms.internal.measurement.c0_2.e(ComponentEventLambda(event, 22)))
                Unit
            }
            24 -> {
                val booleanValue = arg as Boolean
                val govIdCaptureController = target as GovIdCaptureController
                val logger = govIdCaptureController.trackingEventsLogger
                val type = GovIdCaptureButtonType.FLASH
                // The flash button click is logged before the torch changes, and the Boolean arg
                // is passed straight on as the torch on or off value.
                logger.logGovernmentIdButtonClickEvent(GovernmentIdButtonEventData(type))
                govIdCaptureController.cameraController.enableTorch(booleanValue)
                Unit
            }
            25 -> SetPushNotificationSubscriptionStep.b(target as NotificationSubscriptionType, arg as BrazeUser)
            26 -> {
                val windowInsetsCompat = arg as WindowInsetsCompat
                // Insets are read ignoring visibility, so the spacer keeps its height even while
                // that inset type is hidden.
                val insets = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.i())
                val bottomInset = (target as BottomInsetHolder).bottomInset
                // The spacer's height is set to the bottom inset in pixels, e.g. a 48 pixel bottom
                // inset gives a 48 pixel tall view.
                bottomInset.updateLayoutParams {
                    height = insets.bottom
                }
                Unit
            }
            27 -> {
                var state = arg as CatchTheHelmetViewModel.State
                val inProgress = state.phase as? CatchTheHelmetViewModel.Phase.InProgress
                if (inProgress != null) {
                    // Score for the level being left: 0 when finished, otherwise the current
                    // score, minus one if the helmet was not caught. E.g. score 5, not finished
                    // and not caught gives 4; finished gives 0.
                    var score = 0
                    if (!inProgress.isFinished) {
                        score = inProgress.score
                        if (!inProgress.isCaught) {
                            score--
                        }
                    }
                    val catchTheHelmetViewModel = target as CatchTheHelmetViewModel
                    val sessionId = state.sessionId
                    val level = inProgress.level
                    val tracker = catchTheHelmetViewModel.analyticsEventDispatcher
                    tracker.track(GameScoreEvent(sessionId, score, level))
                    catchTheHelmetViewModel.timeoutJob?.b(null)
                    catchTheHelmetViewModel.pendingJob?.b(null)
                    tracker.track(GameLevelEvent(sessionId, level))
                    // The next phase comes from startLevel with the current level value, and a
                    // state whose phase is not InProgress is returned unchanged.
                    state = state.copy(phase = catchTheHelmetViewModel.startLevel(state, level))
                }
                state
            }
            28 -> {
                val rideState = arg as RideState
                val rideViewModel = target as RideViewModel
                // Resolving a vehicle by short id only logs the scan attempt with the short id and
                // its source.
                if (rideState is RideState.ResolvingVehicleByShortId) {
                    val bindingAttempt = rideState.bindingAttempt
                    rideViewModel.eventDispatcher.track(
                        ScanAttemptEvent(rideState.scanAttemptId, bindingAttempt.shortId, bindingAttempt.source)
                    )
                } else if (rideState is RideState.VehicleBound) {
                    val data = rideState.data
                    val pricePromise = data.precheckData.pricePromise
                    // With a price promise the promise is tracked per scan attempt, and with the
                    // vehicle filter flag on, setFilter is given only the promised vehicle's type.
                    if (pricePromise != null) {
                        rideViewModel.analyticsSessions.trackPricePromise(pricePromise.id, data.scanAttemptId)
                        if (RideFeatureFlags.isVehicleFilterEnabled(rideViewModel.featuresRegistry.getFeatures())) {
                            val vehicleType = pricePromise.vehicle?.type
                            if (vehicleType != null) {
                                rideViewModel.vehiclesKeeper.setFilter(
                                    VehiclesKeeper.Filter.FilterByVehicleType(arrayOf(vehicleType).toSet())
                                )
                            }
                        }
                    }
                    val prerideInfo = data.preRideReservation.prerideInfo
                    val depositRequired = prerideInfo.deposit?.isRequired
                    rideViewModel.eventDispatcher.track(
                        VehicleBoundEvent(data.scanAttemptId, prerideInfo.priceInfo != null, BooleanUtils.orFalse(depositRequired))
                    )
                    // The flag is checked again, independently of the price promise, to add a
                    // filter for the bound vehicle's own type.
                    if (RideFeatureFlags.isVehicleFilterEnabled(rideViewModel.featuresRegistry.getFeatures())) {
                        rideViewModel.vehiclesKeeper.addFilter(
                            VehiclesKeeper.Filter.FilterByVehicleType(arrayOf(data.precheckData.vehicle.type).toSet())
                        )
                    }
                    val commands = rideViewModel.mapCameraController.commands()
                    // Bottom padding comes from a dimension resource different from the one used
                    // in the OnTheRide and DalriTec branches.
                    val bottom = rideViewModel.resourceProvider.getDimensionPixelSize(2131166091)
                    commands.send(MapCommand.Camera.Update(padding = MapCommand.Camera.Padding(bottom = bottom)))
                } else if (rideState is RideState.OnTheRide) {
                    if (RideFeatureFlags.isVehicleFilterEnabled(rideViewModel.featuresRegistry.getFeatures())) {
                        val vehicleId = rideState.rideSession.vehicleId
                        // On the ride, with the flag on, the current vehicle's filter is removed
                        // by vehicle id; the camera then gets padding and onboarding starts
                        // observing camera state.
                        rideViewModel.vehiclesKeeper.removeVehicleFilter(vehicleId)
                    }
                    val commands = rideViewModel.mapCameraController.commands()
                    val bottom = rideViewModel.resourceProvider.getDimensionPixelSize(2131166090)
                    commands.send(MapCommand.Camera.Update(padding = MapCommand.Camera.Padding(bottom = bottom)))
                    rideViewModel.onboardingHelper.get().observeCameraState()
                } else if (rideState is RideState.DalriTec) {
                    if (RideFeatureFlags.isVehicleFilterEnabled(rideViewModel.featuresRegistry.getFeatures())) {
                        val pendingPreCheckAttempt = rideState.pendingPreCheckAttempt
                        // A filter is added only when a pre-check attempt is pending, using the
                        // vehicle type of its first element.
                        if (pendingPreCheckAttempt != null) {
                            rideViewModel.vehiclesKeeper.addFilter(
                                VehiclesKeeper.Filter.FilterByVehicleType(arrayOf(pendingPreCheckAttempt.first.vehicleType).toSet())
                            )
                        }
                    }
                    val commands = rideViewModel.mapCameraController.commands()
                    val bottom = rideViewModel.resourceProvider.getDimensionPixelSize(2131166090)
                    commands.send(MapCommand.Camera.Update(padding = MapCommand.Camera.Padding(bottom = bottom)))
                } else {
                    val commands = rideViewModel.mapCameraController.commands()
                    // Every other state sets the bottom padding to 0, so padding from an earlier
                    // state does not persist.
                    val bottom: Int? = 0
                    commands.send(MapCommand.Camera.Update(padding = MapCommand.Camera.Padding(bottom = bottom)))
                }
                // The state is returned unchanged, so this handler only adds side effects.
                rideState
            }
            else -> {
                val requestId = arg as String
                val fragment = target as GroupRidesFragment
                val navigator = fragment.getNavigator()
                val bundle = Bundle()
                // The request id travels in the Bundle under the key "request_id", which the
                // destination must read back with that same key.
                bundle.putString("request_id", requestId)
                navigator.navigate(fragment, 2131361896, bundle)
                Unit
            }
        }
    }
}
