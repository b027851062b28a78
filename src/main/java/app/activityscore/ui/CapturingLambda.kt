/*
 * Maps one input to one result for one of eighteen cases, chosen by id when the object is built,
 * with `switch` as the captured receiver for that case. It is used where a plain single-argument
 * function is expected. Case 1 turns a marker group into map point features. Case 17 registers the
 * view model's sources with a combine scope. The other cases store layout or state values,
 * position or adjust layout and sheet state, mark or update captured objects, or pass the argument
 * straight to a helper on the receiver. Neither field changes after construction, so one instance
 * always runs the same case.
 */
package app.activityscore.ui

import android.content.Context
import android.net.Uri
import androidx.compose.material3.RangeSliderState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.c
import app.dispatch5.DispatchingFunction2
import app.dispatch5.ReducerFunction
import app.events.EventLambda
import app.factories.MultiCaseFunction2
import app.feature.config.providerAsBoolean
import app.flow3.CombinedLiveData
import app.helpers.ColorUtils
import app.lambdas.ComposeLambdaDispatcher
import app.lambdas2.VehicleMapViewModel
import app.lambdas2.VehicleMarkers
import app.layout.LayoutSwitchFunction
import app.links.openUriOrFallback
import obnevel.TaggedFunction
import app.map.vehicle.MapStyle
import app.map.vehicle.VehicleMarker
import app.map.vehicle.VehicleMarkerGroup
import app.map.vehicle.VehicleType
import app.reducers.StateReducerLambda
import app.result.Result2
import app.ui.compose.DispatchingLambda
import app.ui.lambdas2.CapturingSwitchFunction
import app.ui.lambdas2.ResultLambda
import app.ui.lambdas2.SheetAnchorsFunction
import app.ui.lambdas2.StateSwitchFunction2
import app.ui.lambdas2.SwitchFunction22
import app.ui.lambdas2.SwitchFunction2Q
import app.ui.tooltip.FieldState
import app.ui.tooltip.SheetScaffoldHost
import app.ui2.DispatchLambda
import app.wiring.WiringFunction
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.stripe.android.common.taptoadd.TapToAddActivity
import com.stripe.android.common.taptoadd.ui.TapToAddNavigator
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.uicore.elements.DropdownFieldController
import com.stripe.android.uicore.elements.SameAsShippingElement
import com.stripe.android.uicore.forms.FormFieldEntry
import io.bratavo.voi.ride.VehicleBoundComposeFragment
import io.bratavo.voi.ride.VehicleBoundViewModel
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import vehicles.VehiclesByType
import vehicles.VehiclesKeeperImpl

/**
 * `switch` is cast to a different type in each case, so an id paired with the wrong receiver type,
 * or an argument of the wrong type, fails with ClassCastException at the cast rather than at
 * construction.
 */
class CapturingLambda(
    val switch: Any?,
    val id: Int
) : Function1<Any?, Any?> {
    override fun invoke(
        p1: Any?
    ): Any? {
        // Ids 0 to 17 have their own branches; every other id, negative ones included, falls into
        // the final branch.
        when (this.id) {
            0 -> {
                // Parses the string argument into a Uri and opens it with the captured Context,
                // passing null as the third argument.
                openUriOrFallback(
                    Uri.parse(p1 as String),
                    this.switch as Context,
                    null
                )
                return Unit
            }
            1 -> {
                val pair = p1 as Pair<*, *>
                val markerGroup = pair.first as VehicleMarkerGroup
                // A null vehicle type counts as the bike layer below, just like BIKE does, so a
                // group with no type uses bike icon names.
                val vehicleType = pair.second as VehicleType?
                val viewModel = this.switch as VehicleMapViewModel
                // These three values are read once per call and shared by every marker, so all
                // features in one collection use the same map style and label setting.
                val isEmptyStyle = viewModel.mapStyle.value is MapStyle.EmptyMapStyle
                val isBikeLayer = vehicleType == null || vehicleType == VehicleType.BIKE
                val showLabels = viewModel.showLabels
                @Suppress("UNCHECKED_CAST")
                val markers = markerGroup.markers as Iterable<VehicleMarker>
                // An empty marker list yields an empty FeatureCollection rather than null.
                val features = markers.map { vehicleMarker ->
                    val jsonObject = JsonObject()
                    // The icon name depends on the marker and the three flags. For example, with a
                    // null type on an empty map style, the name is computed with isBikeLayer true
                    // and isEmptyStyle true.
                    jsonObject.addProperty(
                        "vehicle_icon",
                        VehicleMarkers.vehicleIconName(vehicleMarker, isBikeLayer, isEmptyStyle, showLabels)
                    )
                    // Each feature is a point at the marker's location, and the vehicle id is the
                    // feature id, so two markers with the same vehicle id give features with equal
                    // ids.
                    Feature.fromGeometry(
                        ColorUtils.toPoint(vehicleMarker.location),
                        jsonObject,
                        vehicleMarker.vehicleId
                    )
                }
                return FeatureCollection.fromFeatures(features)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                (this.switch as MutableState<LayoutCoordinates?>).setValue(p1 as LayoutCoordinates)
                return Unit
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                return (this.switch as () -> Offset).invoke()
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                (p1 as GraphicsLayerScope).c(
                    (this.switch as State<Number>).value.toFloat()
                )
                return Unit
            }
            5 -> {
                // Passes the captured Placeable with coordinates 0, 0 to F on the given placement
                // scope.
                Placeable.PlacementScope.F(
                    p1 as Placeable.PlacementScope,
                    this.switch as Placeable,
                    0,
                    0
                )
                return Unit
            }
            6 -> {
                // The Boolean is only cast; its value does not affect what happens next.
                p1 as Boolean
                val applier = this.switch as RangeSliderState
                val adjust = applier.b
                // Whatever `b` holds is run only when it is non-null; otherwise the call does
                // nothing.
                if (adjust != null) {
                    adjust.invoke()
                }
                return Unit
            }
            7 -> {
                // Ids 7 to 11 each forward the receiver and the cast argument to a static helper
                // and return its result unchanged.
                return com.telrofen.welcome_sdk.data.local.db.e.e.r.a(
                    this.switch as com.telrofen.welcome_sdk.data.local.db.e.e.r,
                    p1 as w0.z_2
                )
            }
            8 -> {
                return TapToAddActivity.v(this.switch as TapToAddActivity, p1 as TapToAddNavigator.Action)
            }
            9 -> {
                return StripeApiRepository.e(this.switch as StripeApiRepository, p1 as Aw.m_2)
            }
            10 -> {
                return DropdownFieldController.a(this.switch as DropdownFieldController, p1 as Int)
            }
            11 -> {
                return SameAsShippingElement.a(this.switch as SameAsShippingElement, p1 as FormFieldEntry)
            }
            12 -> {
                val result = p1 as Result2
                // The started flag is set only after `get()` has returned, so it is not set if
                // that call throws.
                val vehicles = result.get() as VehiclesByType
                (this.switch as VehiclesKeeperImpl).started = true
                return vehicles
            }
            13 -> {
                val builder = p1 as ClassSerialDescriptorBuilder
                val fallbackSerializer = (this.switch as rx.a_2).b
                // If either the fallback serializer or its descriptor is null, the builder gets an
                // empty annotation list rather than null.
                val annotations = fallbackSerializer?.descriptor?.annotations ?: emptyList()
                builder.b = annotations
                return Unit
            }
            14 -> {
                val updater = p1 as ii.v_2.c_2
                val state = this.switch as app.connection.B_2.n_2
                // The state is rebuilt only while `e` is Hidden; in any other state `updater.b` is
                // left untouched.
                if (state.e == qj.j0_2.b_2.a_2.Hidden) {
                    // `z` builds the new value from the current state with Enabled and the listed
                    // arguments.
                    updater.b = app.connection.B_2.n_2.z(
                        state,
                        qj.j0_2.b_2.a_2.Enabled,
                        null,
                        null,
                        false,
                        false,
                        null,
                        32759
                    )
                }
                return Unit
            }
            15 -> {
                val coordinates = p1 as LayoutCoordinates
                val host = this.switch as SheetScaffoldHost?
                if (host != null) {
                    // For example, with `c().y` of 400 and a `b().height` of 200, a minimized
                    // sheet gets offset 600. A null host skips the whole block.
                    val top = coordinates.c().y.toInt()
                    val height = coordinates.b().height
                    val sheetValue = host.sheetState().k()
                    // Only a minimized sheet reports its bottom edge
                    if (sheetValue == FieldState.Minimized) {
                        host.setSheetOffset(FieldState.Minimized, top + height)
                    }
                }
                return Unit
            }
            16 -> {
                // On false nothing happens. On true, three steps run in order: the navigation
                // result is set, then the completed event is emitted, and only then is the lock
                // checked.
                if (p1 as Boolean) {
                    val fragment = this.switch as VehicleBoundComposeFragment
                    fragment.navigationHelper.setNavigationResult(fragment, "game_is_completed", false)
                    val viewModel = fragment.viewModel
                    viewModel.gameCompletedEvent.setValue(Unit)
                    val gameLock = viewModel.gameLock
                    // `f(null)` is called only when `e()` reports true, so repeated calls do not
                    // call `f` again once `e()` is false.
                    if (gameLock.e()) {
                        gameLock.f(null)
                    }
                }
                return Unit
            }
            17 -> {
                val scope = p1 as CombinedLiveData.CombineScope
                val viewModel = this.switch as VehicleBoundViewModel
                // Each source is registered with a null second argument and its own handler
                // object. Several handlers capture the view model, which they need in order to
                // read or update it.
                scope.addSource(
                    viewModel.rideFlow.state,
                    null,
                    DispatchingLambda(
                        viewModel,
                        5
                    )
                )
                scope.addSource(
                    viewModel.gameCompletedEvent,
                    null,
                    SwitchFunction22(8)
                )
                scope.addSource(
                    viewModel.vehicleState,
                    null,
                    DispatchingFunction2(8)
                )
                scope.addSource(
                    viewModel.loadingState,
                    null,
                    ReducerFunction(7)
                )
                scope.addSource(
                    viewModel.selectionState,
                    null,
                    EventLambda(
                        viewModel,
                        9
                    )
                )
                scope.addSource(
                    viewModel.errorState,
                    null,
                    StateSwitchFunction2(7)
                )
                scope.addSource(
                    viewModel.infoState,
                    null,
                    SwitchFunction2Q(5)
                )
                scope.addSource(
                    viewModel.bannerState,
                    null,
                    LayoutSwitchFunction(7)
                )
                val paymentManager = viewModel.paymentManager
                scope.addSource(
                    paymentManager.selectedPaymentMethod(),
                    null,
                    CapturingSwitchFunction(
                        viewModel,
                        7
                    )
                )
                scope.addSource(
                    paymentManager.paymentMethods(),
                    null,
                    MultiCaseFunction2(8)
                )
                scope.addSource(
                    viewModel.ballot.results(),
                    null,
                    StateReducerLambda(
                        viewModel,
                        7
                    )
                )
                // The timer handler is built before registration but is still used for only this
                // one source.
                val sheetAnchors = SheetAnchorsFunction(
                    viewModel,
                    11
                )
                scope.addSource(
                    viewModel.timerState,
                    null,
                    sheetAnchors
                )
                scope.addSource(
                    viewModel.rideSession.events(),
                    null,
                    ResultLambda(8)
                )
                scope.addSource(
                    viewModel.overlayState,
                    null,
                    WiringFunction(7)
                )
                // The session store's state flow is first passed through `b` with null and 3, and
                // the result is what gets registered as a source.
                scope.addSource(
                    androidx.lifecycle.n_2.b(
                        viewModel.sessionStore.stateFlow(),
                        null,
                        3
                    ),
                    null,
                    DispatchLambda(
                        viewModel,
                        6
                    )
                )
                // The feature flags are read only once, when this case runs, so later flag changes
                // neither add nor remove the location or prerequisite sources for this scope.
                val featuresRegistry = viewModel.featuresRegistry
                if (featuresRegistry.locationUpdatesFlag().providerAsBoolean()) {
                    scope.addSource(
                        viewModel.locationProvider.locations(),
                        null,
                        TaggedFunction(
                            viewModel,
                            10
                        )
                    )
                }
                if (featuresRegistry.ridePrerequisitesFlag().providerAsBoolean()) {
                    scope.addSource(
                        viewModel.ridePrerequisitesChecker.checks(),
                        null,
                        ComposeLambdaDispatcher(
                            viewModel,
                            5
                        )
                    )
                }
                return Unit
            }
            else -> {
                val builder = p1 as ClassSerialDescriptorBuilder
                // Copies `b` from the captured receiver onto the builder; this branch serves every
                // id outside 0 to 17.
                builder.b = (this.switch as vx.m0_2).b
                return Unit
            }
        }
    }
}
