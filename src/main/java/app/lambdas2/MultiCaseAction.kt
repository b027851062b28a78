/*
 * Nine unrelated callbacks share one function class. In invoke, kind picks the branch, target and
 * other carry the captured values, and p1 is cast to the type that branch expects, so a wrong kind
 * or argument type fails with ClassCastException. The branches handle vehicle selection, a
 * component text change, a permission rejection, drawing a ring and dot, data store corruption,
 * lock release, a key and value serial descriptor, a feature flag and a transition effect.
 */
package app.lambdas2

import app.action.ActionHandler
import app.workflow.ActionBuilder
import app.inquiry.components.Component
import app.map.vehicle.VehicleMarkersByType
import app.feature.config.FeaturesRegistry
import app.feature.config.FeatureStore
import app.flows.CaseBlock
import app.sync.SimpleLock
import app.ui.sizes.SizeTokens
import com.google.android.gms.internal.measurement.c0_2
import inquiry.steps.actions.ActionPayload
import inquiry.steps.actions.ComponentStateLambda
import permissions.ContextHolder
import permissions.PermissionState
import permissions.ActionType
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.e_2
import androidx.compose.material3.k3_2
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.datastore.core.CorruptionException
import androidx.lifecycle.J_2
import androidx.lifecycle.Y_2
import com.braze.storage.DataStoreProvider
import java.util.UUID
import kotlin.Pair
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

class MultiCaseAction(val kind: Int, val target: Any?, val other: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val markers = p1 as VehicleMarkersByType
                // Case 0 reads selectedVehicleLive only to check that a selection exists. The new
                // markers are then paired with the current vehicleSelection value and written to
                // the live data held in other.
                val current = (target as VehicleMapViewModel).selectedVehicleLive.value as VehicleMarkersByType?
                if (current != null) {
                    val previous = target.vehicleSelection.value
                    (other as J_2<Pair<VehicleMarkersByType, Any?>>).value = markers to previous
                }
                Unit
            }
            1 -> {
                val newValue = p1 as String
                val item = target as ActionPayload.ActionPayloadItem
                val component = other as Component
                // Case 1 builds a lambda from the component, item and new text, and returns what
                // c0_2.e gives back.
                c0_2.e(ComponentStateLambda(0, component, item, newValue))
            }
            2 -> {
                val actionScope = p1 as ActionBuilder.ActionScope
                val permission = (other as ContextHolder.SettingsRequest).permission
                (target as ContextHolder).sendOutput(actionScope, PermissionState(permission, ActionType.PermissionRejected))
                Unit
            }
            3 -> {
                val drawScope = p1 as DrawScope
                with(drawScope) {
                    val strokeWidth = k3_2.c.toPx()
                    val colorState = target as State<Color>
                    // The ring's radius is half of outerSize minus half the stroke, so the
                    // stroke's outer edge sits on outerSize. With outerSize 24 dp at density 2 the
                    // half is 24 px, and a 4 px stroke gives radius 22.
                    val outerRadius = (SizeTokens.outerSize / 2).toPx()
                    val halfStroke = strokeWidth / 2f
                    // Outer ring
                    drawCircle(color = colorState.value, radius = outerRadius - halfStroke, style = Stroke(width = strokeWidth))
                    val dotRadius = other as State<Dp>
                    // Inner dot, drawn only while it has a positive size
                    if (dotRadius.value > 0.dp) {
                        // The dot's radius also loses half the stroke, so 6 dp at density 2 with a
                        // 4 px stroke gives 10 px.
                        drawCircle(color = colorState.value, radius = dotRadius.value.toPx() - halfStroke, style = Fill)
                    }
                }
                Unit
            }
            4 -> {
                val corruptionException = p1 as CorruptionException
                // Case 4 passes the string in target, the provider and the exception to
                // DataStoreProvider.f and returns its result.
                DataStoreProvider.f(target as String, other as DataStoreProvider, corruptionException)
            }
            5 -> {
                val exception = p1 as Throwable
                other as SimpleLock.Waiter
                (target as SimpleLock).unlock(null)
                Unit
            }
            6 -> {
                val descriptor = p1 as ClassSerialDescriptorBuilder
                // Case 6 adds two required elements, key first and value second, so they take
                // indices 0 and 1.
                descriptor.element("key", (target as KSerializer<*>).descriptor, emptyList(), false)
                descriptor.element("value", (other as KSerializer<*>).descriptor, emptyList(), false)
                Unit
            }
            7 -> {
                val jiraKey = p1 as String
                val defaultValue = false
                val description = "Nudges the user through every pending ride prerequisite, one step at a time, instead of only the add payment method nudge"
                // Case 7 registers a mutable feature that defaults to false under the key in p1.
                // It merges that feature with the store's overrides under a fresh random UUID and
                // passes the wrapped block to withLocalOverride.
                val feature = (target as FeaturesRegistry).createMutableFeature(defaultValue, jiraKey, description)
                val overrides = (other as FeatureStore).overrides()
                val uuid = UUID.randomUUID().toString()
                val merger = FeaturesRegistry.OverrideMerger(feature, overrides, target, uuid)
                target.withLocalOverride(Y_2.b(CaseBlock<Any?>(7, null, merger), FeaturesRegistry.ValueUnwrapper))
            }
            else -> {
                val dis = p1 as DisposableEffectScope
                val animState = target as Transition<Int>
                val poppedInEnter = other as Transition<Int>
                // Any other kind casts both captured values to Int transitions, calls d on one
                // with the other, and returns the result of e_2.a.
                animState.d(poppedInEnter)
                e_2.a(animState, poppedInEnter)
            }
        }
    }
}
