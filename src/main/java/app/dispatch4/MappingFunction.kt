/*
 * Gathers many unrelated one-argument mappings behind one function type and picks the mapping by
 * kind. Each branch casts the argument to the type it expects, so a mismatched argument fails with
 * ClassCastException. Branches extract a field, query a database, convert an animation vector,
 * drive a builder or draw scope, or forward to a library helper. Branches run for their side
 * effect return Unit. Any kind outside 0 to 20 falls through to the last branch.
 */
package app.dispatch4

import results.Result2
import app.dispatch5.ActionLambda2
import app.layout.TextLayoutModel
import app.lambdas2.ClusterPointCountStyle
import app.lambdas2.VehicleMarkers
import app.connection.CaptureUi
import app.ui.theme.Colors
import location.LocationAccessSource
import actions.ActionBuilder
import items.Item
import io.bratavo.voi.directions.DestinationSuggestionsManagerImpl
import io.bratavo.voi.obneVel.ObneVelViewModel
import feedback.model.TagCatalog
import expressions.ChainRoot
import sqlite.SqlConnection
import sqlite.SqlStatement
import v1.PackedSize
import com.google.android.gms.internal.measurement.c0_2
import com.stripe.android.link.ui.LinkNavHostKt
import com.stripe.android.model.PaymentMethod
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator
import com.stripe.android.view.CardNumberEditText
import io.primer.android.configuration.data.model.OrderDataResponse
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.navigation.f_2
import org.json.JSONObject

class MappingFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? {
        return when (kind) {
            0 -> {
                val map = data as Map<*, *>
                // Returns the helmet entry as a list, or null when the map has no such key.
                map[TagCatalog.EndRideType.HELMET] as List<*>?
            }

            1 -> (data as ObneVelViewModel.QuestionGroup).questions
            2 -> (data as f_2).b.e

            // True when at least one workspec row has a state other than 2, 3 or 5. The use block
            // closes the cursor even if stepping throws.
            3 -> (data as SqlConnection).query("SELECT COUNT(*) > 0 FROM workspec WHERE state NOT IN (2, 3, 5) LIMIT 1").use { cursor ->
                cursor.step() && cursor.getLong(0).toInt() != 0
            }

            4 -> {
                val p = data as ChainRoot.MatchScope
                // Condition and label pairs are added in the order percentLabels yields them, and
                // point_count is referenced after all of them.
                VehicleMarkers.percentLabels.forEach { (value, label) ->
                    p.condition(ClusterPointCountStyle(value))
                    p.literal(label)
                }
                p.get("point_count")
                Unit
            }

            5 -> Unit
            6 -> {
                val json = data as JSONObject
                // The deserializer is looked up reflectively from the companion field
                val field = OrderDataResponse.FeeDataResponse::class.java.getDeclaredField("c")
                // Checking the type before the read makes a field of another type fail with an
                // explanatory IllegalStateException instead of a ClassCastException.
                if (field.type != JSONObjectDeserializer::class.java) {
                    throw IllegalStateException("Deserializer is not of the type JSONObjectDeserializer")
                }
                @Suppress("UNCHECKED_CAST")
                val deserializer = field.get(null) as JSONObjectDeserializer<OrderDataResponse.FeeDataResponse>
                deserializer.a(json)
            }

            7 -> {
                val vector = data as AnimationVector2D
                // The vector's first and second components become the offset's x and y.
                Offset(vector.v1, vector.v2)
            }

            8 -> {
                val state = requireNotNull(data as LocationAccessSource.LocationAccessState?)
                // True when location is off or precise permission is missing; a null state throws.
                !state.run { isLocationTurnedOn && isPreciseLocationPermissionGranted }
            }

            // True only for the hyphen character.
            9 -> (data as Char) == '-'
            10 -> {
                (data as TextFieldPreparedSelection).l()
                Unit
            }

            11 -> (data as SqlStatement).step()
            12 -> LinkNavHostKt.f(data as AnimatedContentTransitionScope<*>)
            13 -> StripeApiRepository.o(data as Result2)
            14 -> SavedPaymentMethodMutator.d(data as PaymentMethod)
            15 -> CardNumberEditText.c(data as List<*>)
            16 -> (data as DestinationSuggestionsManagerImpl.State2).operationState
            17 -> {
                val scope = data as DrawScope
                val strokeWidth = scope.h1(4)
                // Offsets and sizes are packed as two float bit patterns, x/width in the high half
                val topLeft = (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
                // Width and height are unpacked and then repacked in the same order, so size ends
                // up equal to the scope's packed value.
                val width = Float.fromBits((scope.d() shr 32).toInt())
                val height = Float.fromBits((scope.d() and 0xffffffffL).toInt())
                val size = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
                DrawScope.g0(scope, Colors.pink, topLeft, size, 0.0f, Stroke(width = strokeWidth), null, 0, 104)
                Unit
            }

            18 -> {
                (data as ActionBuilder.ActionScope).emit(CaptureUi.CaptureUiEvents.ActionTrigger)
                Unit
            }

            19 -> (data as TextLayoutModel).content
            20 -> c0_2.e(ActionLambda2(data as Item, 22))
            else -> {
                val vector = data as AnimationVector2D
                // This uses the same packing as above, with v1 in the high 32 bits and v2 in the
                // low 32. For example, (1f, 2f) gives 0x3F80000040000000.
                PackedSize((vector.v1.toRawBits().toLong() shl 32) or (vector.v2.toRawBits().toLong() and 0xffffffffL))
            }
        }
    }
}
