/*
 * Checks whether the GPS location provider is enabled and sends one of two actions, built by the
 * dispatcher, into the workflow's action sink.
 */
package permissions

import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import android.content.Context
import android.location.LocationManager
import app.compose.layout.FeatureCallback
import app.lambdas.DispatchingMapper
import com.squareup.workflow1.StatefulWorkflow
import kotlinx.coroutines.CoroutineScope

internal class LocationFeatureRenderAction(
    private val dispatcher: ContextMenuDefaults,
    private val scope: StatefulWorkflow<ContextMenuDefaults.RenderProps, ContextMenuDefaults.State, ContextMenuDefaults.Output, Any>.RenderContext,
    private val props: ContextMenuDefaults.RenderProps
) {
    /**
     * The scope parameter is a coroutine scope, while this.scope below is the workflow render
     * context whose actionSink carries the action.
     */
    operator fun invoke(scope: CoroutineScope) {
        val locationManager = dispatcher.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Only the GPS provider is checked, so other providers do not affect which branch runs.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            this.scope.actionSink.send(dispatcher.action("", FeatureCallback(4, dispatcher, props)))
        } else {
            // GPS provider is disabled.
            this.scope.actionSink.send(dispatcher.action("", DispatchingMapper(7)))
        }
    }
}
