/*
 * Packs several unrelated single-argument callbacks into one Function1, where the integer id fixed
 * at construction picks the branch that runs on invoke. The two captured values, first and second,
 * are untyped. Each branch casts them and its argument to the types it expects, so a mismatched id
 * and capture fails with a ClassCastException only at call time. The branches rebuild a navigation
 * back-stack entry, update a map camera, draw an indicator, set workflow action state or output,
 * and register a local feature override.
 */
package app.dispatch2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Y_2
import com.braze.BrazeUser
import com.braze.ui.UserJavascriptInterfaceBase
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.jalrador.sdk2.inquiry.network.core.dto.UiComponentError
import com.jalrador.sdk2.inquiry.steps.ui.components.JpMyNumberNfcScanComponent
import workflow.ActionBuilder
import inquiry.steps.actions.ActionPayload
import inquiry.steps.actions.InputComponentErrorEntry
import app.dimens.IndicatorDimens
import app.drawing.SolidFill
import app.feature.config.FeatureStore
import app.feature.config.FeaturesRegistry
import app.flow3.CombineScope
import app.lambdas2.VehicleMapViewModel
import permissions.DeviceFeatureState
import permissions.DeviceFeatureWorkflow
import permissions.FeatureStatus
import java.util.UUID

class MultiCaseFunction(val id: Int, val first: Any?, val second: Any?) : Function1<Any?, Any?> {

    /**
     * Any id outside 0 to 6 falls through to the final branch, so an unknown id never raises an
     * error here.
     */
    override fun invoke(p1: Any?): Any? = when (id) {
        0 -> {
            val p1 = p1 as BackStackEntry
            var entry = p1.destination

            // A back-stack entry without a destination yields null instead of being rebuilt.
            if (entry != null) {
                val makeState = p1.impl.arguments()
                val m2 = second as androidx.navigation.j_2?
                val navigator = first as androidx.navigation.m_2<androidx.navigation.f_2>

                // The when compares by equals: a null result gives null, the same destination
                // returns p1 unchanged, and any other destination goes to navigator.b().a together
                // with newEntry.f applied to p1's arguments.
                val newEntry = navigator.c(entry, makeState, m2)
                when (newEntry) {
                    null -> null
                    entry -> p1
                    else -> navigator.b().a(newEntry, newEntry.f(p1.impl.arguments()))
                }
            } else {
                null
            }
        }
        1 -> {
            val p1 = p1 as CameraOptions
            (first as MutableState<Any?>).value = p1
            (second as MapView).getMapboxMap().setCamera(p1)
            Unit
        }
        2 -> {
            val p1 = p1 as FeatureCollection
            (first as VehicleMapViewModel).refresh(second as androidx.lifecycle.J_2)
            Unit
        }
        3 -> {
            val p1 = p1 as DrawScope
            with(p1) {
                // The ring radius is inset by half the stroke width because a stroke is centred on
                // its path; e.g. radius 12px and stroke 4px give a 10px circle whose stroke spans
                // 8px to 12px.
                val highlightWidth = IndicatorDimens.strokeWidth.toPx()
                drawCircle((first as State<Color>).value, IndicatorDimens.radius.toPx() - (highlightWidth / 2.0f), style = Stroke(highlightWidth))

                // The filled inner circle is drawn only for a positive Dp, uses the same colour
                // state as the ring and is inset by the same half stroke.
                if ((second as State<Dp>).value > 0.dp) {
                    drawCircle((first as State<Color>).value, (second as State<Dp>).value.toPx() - (highlightWidth / 2.0f), style = SolidFill)
                }
            }
            Unit
        }
        4 -> {
            val p1 = p1 as ActionBuilder.ActionScope

            // The payload item's component errors are replaced by a single input error from the
            // NFC scan component, with an empty string when attributes or enableNfcPrompt is null.
            val payloadItems = (first as ActionPayload.ActionPayloadItem).copy(
                componentErrors = listOf(InputComponentErrorEntry(UiComponentError.UiInputComponentError((second as JpMyNumberNfcScanComponent).a, "", (second as JpMyNumberNfcScanComponent).b.attributes?.enableNfcPrompt ?: ""))))

            p1.state = payloadItems
            Unit
        }
        5 -> {
            val p1 = p1 as ActionBuilder.ActionScope
            // The output reports the feature from the workflow state with a Failure status.
            p1.setOutput(DeviceFeatureWorkflow.Output(DeviceFeatureState((second as DeviceFeatureWorkflow.State).feature, FeatureStatus.Failure)))
            Unit
        }
        6 -> UserJavascriptInterfaceBase.d(first as String, second as String, p1 as BrazeUser)
        else -> {
            val p1 = p1 as String
            // The argument string and a description build the feature, which is combined with the
            // store's overrides under a fresh random UUID string on each invoke.
            val newFeature = FeaturesRegistry.createMutableFeature(false, p1, "A/B test: render the map's scooters/ebikes via the new karta vehicle map instead of the legacy vehicle markers")
            val state = FeaturesRegistry.CombinedFeatureState(newFeature, (second as FeatureStore).overrides, first as FeaturesRegistry, UUID.randomUUID().toString())
            (first as FeaturesRegistry).withLocalOverride(Y_2.b(CombineScope(7, null, state), FeaturesRegistry.FeatureCast))
        }
    }
}
