/*
 * Runs one of three callbacks chosen by kind, casting owner, arg1, arg2 and p1 to whatever that
 * branch needs, so a wrong kind or argument type throws ClassCastException at the cast. Kind 0 is
 * a workflow update that rebuilds the payload components through h_2.h and records a
 * ComponentAction analytics event. Kind 1 passes received vehicles to
 * RideMapViewModel.handleVehicles. Any other kind builds group rides flag and state live data from
 * a key string and registers the result with FeaturesRegistry.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import androidx.lifecycle.J_2
import androidx.lifecycle.Y_2
import app.feature.config.FeatureStore
import app.feature.config.FeaturesRegistry
import app.inquiry.components.AutoSubmitComponent
import app.inquiry.components.Component
import com.jalrador.sdk2.inquiry.steps.ui.components.ComponentMapper
import app.livedata.LiveDataFlow
import app.ride.map.RideMapViewModel
import app.dorlenex.SwitchFunction
import app.sources.StateSource
import app.transforms.TransformFunction
import vehicles.VehiclesByType
import vehicles.VehiclesKeeper
import com.jalrador.sdk2.inquiry.steps.ui.components.h_2
import java.util.UUID

internal class ActionDispatchLambda(
    val owner: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                p1 as WorkflowAction<*, Any?, *>.Updater
                val payload = owner as ActionPayload.ActionPayloadItem
                val state = payload.components
                // Further down, nextComponent is also marked auto-submitted when it is an
                // AutoSubmitComponent; the safe cast skips every other type.
                val nextComponent = arg2 as Component
                (nextComponent as? AutoSubmitComponent)?.setAutoSubmitted(true)
                val sheetComponent = arg1 as com.jalrador.sdk2.inquiry.steps.ui.components.a_2
                // The copy is made from the payload captured in owner rather than from p1.state.
                p1.state = payload.copy(
                    components = h_2.h(state, sheetComponent,
                        ComponentMapper.map(sheetComponent, nextComponent, nextComponent)),
                    lastAnalyticsEvent = ActionPayload.AnalyticsEvent.ComponentAction(sheetComponent))
                Unit
            }
            1 -> {
                p1 as VehiclesByType
                val vehicles = owner as VehiclesKeeper
                // p1 is only checked to be VehiclesByType; the vehicles passed on come from owner,
                // not from p1.
                RideMapViewModel.handleVehicles(arg1 as J_2<*>, arg2 as RideMapViewModel, vehicles)
                Unit
            }
            else -> {
                val jiraKey = p1 as String
                val registry = owner as FeaturesRegistry
                // The local flag defaults to false and is keyed by the incoming string.
                val localFlag = FeaturesRegistry.flagLiveData(false, jiraKey, "Enable group rides functionality")
                val remoteFlag = (arg1 as FeatureStore).groupRidesFlag()
                // Each call gets a fresh random id for the flag block; the state block further
                // down gets its own separate id.
                val flagRequestId = UUID.randomUUID().toString()
                val flag = Y_2.b(
                    LiveDataFlow(7, null,
                        FeaturesRegistry.GroupRidesFlagBlock(localFlag, remoteFlag, registry, flagRequestId)),
                    FeaturesRegistry.GroupRidesFlagMapper)
                // The StateSource live data is chained through Y_2.b, first with
                // TransformFunction(21) and then with SwitchFunction(27), before it is combined
                // with the flag.
                val sourceState = Y_2.b(
                    Y_2.b((arg2 as StateSource).liveData(), TransformFunction(21)),
                    SwitchFunction(27))
                val stateRequestId = UUID.randomUUID().toString()
                // The flag-and-state flow, mapped by GroupRidesStateMapper, is registered, and
                // whatever registerFeature returns becomes the lambda's result.
                registry.registerFeature(
                    Y_2.b(
                        LiveDataFlow(7, null,
                            FeaturesRegistry.GroupRidesStateBlock(flag, sourceState, registry, stateRequestId)),
                        FeaturesRegistry.GroupRidesStateMapper))
            }
        }
    }
}
