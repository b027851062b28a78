/*
 * Adapts many unrelated one-argument callbacks to one function type, where the branch chosen at
 * construction decides how the stored receiver and the call's argument are cast and combined. Most
 * branches run a side effect on the receiver and return Unit. Others return a value, such as a map
 * feature collection, a Boolean, a created object or a traversal action. No state is shared
 * between branches. A receiver or argument of the wrong type throws ClassCastException, and any
 * branch not listed, such as 25 or -1, runs the final cast-and-call.
 */
package obnevel

import actions.ActionBuilder
import activityscore3.ActivityScoreViewModel
import analytics.AnalyticsEvent
import androidx.compose.foundation.lazy.layout.TraversablePrefetchStateNode
import androidx.compose.foundation.lazy.layout.X_2
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.d_2
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.J_2
import androidx.lifecycle.SavedStateHandle
import camera.CaptureEvent
import app.connection.CaptureUi
import com.braze.BrazeUser
import com.braze.ui.UserJavascriptInterfaceBase
import com.google.gson.JsonObject
import com.telrofen.welcome_sdk.data.local.db.e.e.ae_2
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.stripe.android.payments.core.authentication.threeds2.Stripe3DS2NextActionHandler
import com.stripe.android.ui.core.cardscan.CardScanGoogleLauncher
import com.stripe.android.uicore.elements.DropdownFieldController
import com.stripe.android.uicore.elements.TextFieldUIKt
import com.stripe.android.view.AuthActivityStarterHost
import com.jalrador.sdk2.inquiry.permissions.permissionRequest.PermissionRequestFragment
import concurrency.CoroutineLauncher
import identityverification.ConsentSheetViewModel
import identityverification.DocumentSelectionItem
import effects.EffectScope
import expressions.ChainRoot
import geo.toPoint
import io.primer.android.components.domain.core.models.card.PrimerCardData
import io.primer.android.configuration.data.model.CardNetwork
import io.primer.android.ui.fragments.CardFormFragment
import io.primer.android.viewmodel.CardNetworksState
import io.bratavo.voi.directions.SearchLocationViewModel
import io.bratavo.voi.observability.errors.NonFatalError
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import app.login.linkaccount.LinkAccountViewModel
import app.login.linkaccount.LinkEmailAccountJob
import karta.MarkerRef
import karta.MarkerType
import mapfilters.appendAt
import mapfilters.writeType
import app.geo.NavigationSuggestionsConfig
import inquiry.steps.actions.ActionPayload
import results.ScanResult
import ride.RideSnapshot
import app.action.ActionHandler
import transitions.TextFragment
import transitions.Transition
import app.lambdas2.VehicleMapViewModel
import vehiclemap.vehicleIconName
import app.map.vehicle.MapStyle
import app.map.vehicle.VehicleMarkersByType
import app.map.vehicle.VehicleType

class EventDispatchFunction(
    val receiver: Any?,
    val branch: Int,
) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? =
        when (branch) {
            0 -> {
                val question = argument as EventSource.QuizChoice
                // Reports the failed image as a non-fatal error carrying the quiz id, the current
                // step's id (null when there is no step), and the choice's id and title.
                with(receiver as EventSource) {
                    errorReporter.report(
                        NonFatalError.ObneVelImageLoadFailed(
                            currentState().quizId, currentState().step?.id, question.id, question.title,
                        ),
                    )
                }
                Unit
            }
            1 -> {
                (receiver as ActivityScoreViewModel).tracker.track(argument as AnalyticsEvent)
                Unit
            }
            2 -> {
                val brand = argument as CardNetwork.Type
                with(receiver as CardFormFragment) {
                    // When card data is present, it is replaced with a copy built for the chosen
                    // brand before the network state is updated; with no data, only the state
                    // changes.
                    val model = b0()
                    val data = model.J
                    if (data != null) {
                        model.E(PrimerCardData.a(data, brand))
                    }
                    // retry until the new selection is written over an unchanged state
                    do {
                        val networks = model.H
                        val current = networks.value
                        val state = current as CardNetworksState
                    } while (!networks.compareAndSet(current, CardNetworksState(state.a, state.b, brand, state.d)))
                }
                Unit
            }
            3 -> {
                val document = argument as DocumentSelectionItem
                with(receiver as ConsentSheetViewModel) {
                    // A chosen document only takes effect while the sheet is expanded, and in any
                    // other sheet state it is ignored. The new state carries the expanded sheet's
                    // config and action plus the document's capture.
                    when (val selector = currentState().sheet) {
                        is ConsentSheetViewModel.ConsentUiState.ExpandedSheetState ->
                            updateSheet(
                                ConsentSheetViewModel.ConsentUiState.DocumentChosen(
                                    selector.config,
                                    selector.action,
                                    document.capture,
                                ),
                            )
                        else -> Unit
                    }
                }
                Unit
            }
            4 -> {
                val query = argument as ChainRoot.Condition
                // The marker's index is appended before the type is written, so the condition
                // receives both in that order.
                query.appendAt((receiver as MarkerRef).index)
                query.writeType(MarkerType.SCOOTER)
                Unit
            }
            5 -> {
                val (markers, selectedType) = argument as Pair<VehicleMarkersByType, VehicleType?>
                with(receiver as VehicleMapViewModel) {
                    // This is true only when the live value is EmptyMapStyle; a null value gives
                    // false.
                    val isDarkMode = filterModeLive.value is MapStyle.EmptyMapStyle
                    // True when no type is selected or when scooters are selected; selecting any
                    // other type gives false.
                    val showScooters = (selectedType === null) or (selectedType === VehicleType.SCOOTER)
                    val hasLegends = showLabels
                    // Builds one feature per scooter marker, in list order, with the marker's
                    // location as a point, its vehicleId as the feature id and a vehicle_icon
                    // property chosen from the three flags. Only the scooters list is read.
                    FeatureCollection.fromFeatures(
                        markers.scooters.map { marker ->
                            Feature.fromGeometry(
                                marker.location.toPoint(),
                                JsonObject().apply {
                                    addProperty(
                                        "vehicle_icon",
                                        marker.vehicleIconName(showScooters, isDarkMode, hasLegends),
                                    )
                                },
                                marker.vehicleId,
                            )
                        },
                    )
                }
            }
            // Returns true when the transition starts from the receiver fragment; a null receiver
            // matches only a null initial state.
            6 -> {
                (argument as Transition).initialState == (receiver as TextFragment?)
            }
            7 -> {
                val request = TypefaceRequest.a(argument as TypefaceRequest)
                (receiver as d_2).c(request).value
            }
            // The scope's state is replaced outright by a copy of the receiver item, not merged
            // with the scope's earlier state.
            8 -> {
                // the trailing number marks which parameters keep their current values
                (argument as ActionBuilder.ActionScope).state = ActionPayload.ActionPayloadItem.copyWith(
                    receiver as ActionPayload.ActionPayloadItem,
                    null, null, null, null, null, null, null, false, null, null, null,
                    true, 0, null, 0, 245727,
                )
                Unit
            }
            9 -> {
                (receiver as ItemProvider).itemAt(argument as Int)
            }
            // The state's value must be a Number; it is turned into a Float before being passed to
            // c, so 3 becomes 3.0f.
            10 -> {
                (argument as GraphicsLayerScope).c(((receiver as State<*>).value as Number).toFloat())
                Unit
            }
            11 -> {
                // Gathers the prefetch state of each visited node into one list held by the ref.
                // The list is created at the first node, so after two nodes it holds both, in
                // visit order.
                val prefetchState = (argument as TraversablePrefetchStateNode).a
                val collected = receiver as Ref.ObjectRef<MutableList<X_2>?>
                var states = collected.element
                if (states != null) {
                    states.add(prefetchState)
                } else {
                    states = mutableListOf(prefetchState)
                }
                collected.element = states
                // Returning this action skips the matched node's descendants while traversal goes
                // on with its siblings, so nested prefetch nodes are not collected.
                TraversableNode.Companion.TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
            }
            // A null argument is stored too, which clears the held coordinates.
            12 -> {
                (receiver as MutableState<LayoutCoordinates?>).value = argument as LayoutCoordinates?
                Unit
            }
            13 -> {
                val code = (argument as TextFieldValue)
                // Input longer than six characters is dropped without a callback. Otherwise the
                // text is passed with true only at exactly six characters, so "123" gives false,
                // "123456" gives true and "1234567" makes no call.
                if (code.text.count() <= 6) {
                    (receiver as Function2<String, Boolean, Unit>).invoke(
                        code.text,
                        code.text.count() == 6,
                    )
                }
                Unit
            }
            // Returns whatever the fragment's factory creates from the given saved state handle.
            14 -> {
                (receiver as PermissionRequestFragment).viewModelFactory.create(argument as SavedStateHandle)
            }
            // Branches 15 to 19 pass the receiver and argument unchanged to a static call and
            // return its result.
            15 -> ae_2.a(receiver as ae_2, argument as EffectScope)
            16 -> Stripe3DS2NextActionHandler.a(receiver as Stripe3DS2NextActionHandler, argument as AuthActivityStarterHost)
            17 -> CardScanGoogleLauncher.c(receiver as CardScanGoogleLauncher, argument as ScanResult)
            18 -> DropdownFieldController.e(receiver as DropdownFieldController, argument as Int)
            19 -> TextFieldUIKt.v(receiver as FocusManager, argument as KeyboardActionScope)
            20 -> {
                val output = receiver as com.jalrador.sdk2.inquiry.selfie.u_2.c_2
                with(argument as ActionBuilder.ActionScope) {
                    complete(output)
                }
                Unit
            }
            21 -> {
                val (state, config) = argument as Pair<RideSnapshot, NavigationSuggestionsConfig>
                with(receiver as J_2<SearchLocationViewModel.State2?>) {
                    // With no current state, the whole update is skipped and nothing is written.
                    val latest = value ?: return@with
                    // the trailing number marks which parameters keep their current values
                    val next =
                        SearchLocationViewModel.State2.copyWith(
                            latest,
                            null,
                            state.needsParking && config.findParkingEnabled,
                            false,
                            false,
                            false,
                            null,
                            null,
                            null,
                            507,
                        )
                    // The second field of the copy is needsParking and findParkingEnabled
                    // combined, so true and false give false. The value is written only when it
                    // differs, so an equal state is never set again.
                    if (value != next) {
                        value = next
                    }
                }
                Unit
            }
            22 ->
                with(receiver as com.jalrador.sdk2.inquiry.document.step.a_2) {
                    (argument as CaptureEvent)
                    e(b, ActionHandler.Outcome.ErrorPolicy.DEFAULT)
                    Unit
                }
            23 ->
                with(receiver as String?) {
                    // The receiver string may be null and is passed along with the user as is.
                    UserJavascriptInterfaceBase.D(this, argument as BrazeUser)
                }
            24 ->
                with(receiver as LinkAccountViewModel) {
                    val linkingToken = argument as String
                    // Hands a LinkEmailAccountJob built from this view model and the token to
                    // CoroutineLauncher.launch, then returns Unit.
                    CoroutineLauncher.launch(this, null, null, LinkEmailAccountJob(this, linkingToken, null), 3)
                    Unit
                }
            else -> {
                (receiver as com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2)
                    .a(argument as CaptureUi.CaptureUiEvents)
                Unit
            }
        }
}
