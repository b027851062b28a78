/*
 * Packs many unrelated one-argument lambdas into one Function1, and the constant opcode chooses
 * the branch on every invoke. Each branch first casts its argument to the type it expects, so a
 * wrong or null argument for an opcode makes the cast throw. Branches range from casts that only
 * return Unit, through forwarding to payment-library helpers, to real work: a SQLite query that
 * collects ids, a GeoJSON conversion into point features, in-place state updates on an action
 * scope, reflective JSON deserialization and a feature-flag lookup. Any opcode outside 0 to 23
 * converts an animation value to Int.
 */
package app.lambdas

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.navigation.NavOptionsBuilder
import app.action.ActionBuilder
import app.action.CameraStatusProvider
import app.controller.SelfieFlowUtils
import app.feature.config.OverriddenValue
import app.geo.ZoneInfo
import app.intl.PlatformLocale
import app.lambdas2.centroid
import app.model.Item
import app.serialization.GenericSerializer
import feedback.model.SignalQuality
import app.sqlite.SqlConnection
import app.ui.theme.Colors
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.model.ShippingMethod
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.paymentsheet.ui.`ComposableSingletons$SavedPaymentMethodTabLayoutUIKt`
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodInteractor
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodUIKt
import com.stripe.android.ui.core.FieldValuesToParamsMapConverter
import com.stripe.android.ui.core.elements.CvcController
import com.stripe.android.uicore.elements.PhoneNumberController
import com.stripe.android.uicore.elements.TextFieldState
import com.stripe.android.uicore.forms.FormFieldEntry
import com.stripe.android.view.ShippingMethodAdapter
import io.primer.android.clientSessionActions.domain.models.PrimerPhoneCode
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.JSONSerializationUtils
import kotlin.text.MatchResult
import org.json.JSONObject
import kotlinx.serialization.KSerializer

/**
 * A single [Function1] that runs one of several small lambdas, selected by [opcode].
 */
class LambdaDispatcher2(
    @JvmField val opcode: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (opcode) {
            0 -> {
                // This branch only checks the type and returns Unit. The same holds for opcodes 8,
                // 20 and 22.
                p1 as SignalQuality
                return Unit
            }

            1 -> {
                return FieldValuesToParamsMapConverter.Companion.a(p1 as MatchResult)
            }

            2 -> {
                (p1 as NavOptionsBuilder).apply {
                    c = true
                }
                return Unit
            }

            3 -> {
                // This selects the ids of work specs whose state is not 2, 3 or 5 and that carry
                // the tag bound below. It returns an empty list when no row matches.
                val statement = (p1 as SqlConnection).prepare("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)")
                try {
                    // Binds the given args to the call and runs the query.
                    statement.bindText(1, "DatadogBackgroundUpload")
                    val list = ArrayList<Any?>()
                    while (statement.step()) {
                        list.add(statement.getText(0))
                    }
                    return list
                } finally {
                    // The finally block closes the statement even when binding or stepping throws.
                    statement.close()
                }
            }

            4 -> {
                return (p1 as MatchResult).value
            }

            5 -> {
                p1 as FeatureCollection
                // Each input feature becomes zero or more point features. A Point is kept, a
                // Polygon becomes its centroid, and a MultiPolygon gives one point for each
                // polygon whose centroid is not null. Any other geometry is dropped. For example,
                // a MultiPolygon of three polygons yields up to three features that share its
                // properties and id. A null feature list gives an empty collection.
                return FeatureCollection.fromFeatures(
                    p1.features()?.flatMap { feature ->
                        val geometry = feature.geometry()
                        val points = when (geometry) {
                            is Point -> {
                                listOf(geometry)
                            }
                            is Polygon -> {
                                listOfNotNull(geometry.centroid())
                            }
                            is MultiPolygon -> {
                                geometry.polygons().mapNotNull { it.centroid() }
                            }
                            else -> {
                                emptyList()
                            }
                        }
                        points.map { point ->
                            Feature.fromGeometry(point, feature.properties(), feature.id())
                        }
                    } ?: emptyList(),
                )
            }

            6 -> {
                // The string is turned into a platform locale through the delegate and then
                // wrapped in a Compose Locale.
                return androidx.compose.ui.text.intl.Locale(PlatformLocale.delegate.toLocale(p1 as String))
            }

            7 -> {
                p1 as DrawScope

                p1.y(
                    color = Colors.black2,
                )
                return Unit
            }

            8 -> {
                p1 as SemanticsPropertyReceiver
                return Unit
            }

            9 -> {
                // Only the first serializer is used, and an empty list throws
                // NoSuchElementException.
                return (p1 as List<KSerializer<*>>).first().let { GenericSerializer(it) }
            }

            10 -> {
                return SavedPaymentMethodMutator.i(p1 as PaymentMethodMetadata)
            }

            11 -> {
                return USBankAccountFormViewModel.p(p1 as FormFieldEntry)
            }

            12 -> {
                return `ComposableSingletons$SavedPaymentMethodTabLayoutUIKt`.h(p1 as DisplayableSavedPaymentMethod)
            }

            13 -> {
                return UpdatePaymentMethodUIKt.b(p1 as UpdatePaymentMethodInteractor.State)
            }

            14 -> {
                return CvcController.a(p1 as TextFieldState)
            }

            15 -> {
                return PhoneNumberController.g(p1 as Pair<*, *>)
            }

            16 -> {
                return ShippingMethodAdapter.b(p1 as ShippingMethod)
            }

            17 -> {
                (p1 as ActionBuilder.ActionScope).let { builder ->
                    (builder.state as? com.jalrador.sdk2.inquiry.selfie.q_2.a_2)
                        ?.also {
                            // handleState runs before the rebuild, with the state as it was.
                            SelfieFlowUtils.handleState(it)
                        }?.let { currentState ->
                            val cameraState = com.jalrador.sdk2.inquiry.selfie.E_2.a(builder, false)
                            val isFlashlightEnabled = currentState.f
                            val cameraFacing = currentState.g
                            val frameImageData = currentState.a
                            val pipeline = currentState.b
                            val failedAttempts = currentState.e
                            val showFailureMessage = currentState.h
                            val shouldStop = currentState.i
                            // The new state keeps every read field and replaces the camera state
                            // with a fresh one from the builder. It also passes an empty list in
                            // the sixth position.
                            builder.state = com.jalrador.sdk2.inquiry.selfie.q_2.a_2(
                                pipeline,
                                failedAttempts,
                                frameImageData,
                                showFailureMessage,
                                cameraState,
                                emptyList(),
                                cameraFacing,
                                isFlashlightEnabled,
                                shouldStop,
                            )
                        }
                }
                return Unit
            }

            18 -> {
                (p1 as ActionBuilder.ActionScope).also {
                    // The state must implement CameraStatusProvider, or the cast throws. It is
                    // replaced with the copy returned by copyWith(true).
                    it.state = (it.state as CameraStatusProvider).copyWith(true)
                }
                return Unit
            }

            19 -> {
                val json = p1 as JSONObject
                JSONSerializationUtils.a
                // The static field "e" is read by reflection. check throws IllegalStateException
                // if the field's type is not JSONObjectDeserializer, and get(null) works only
                // because the field is static.
                val declaredField = PrimerPhoneCode::class.java.getDeclaredField("e")
                check(declaredField.type == JSONObjectDeserializer::class.java) {
                    "Deserializer is not of the type JSONObjectDeserializer"
                }
                return (declaredField.get(null) as JSONObjectDeserializer<*>).a(json) as PrimerPhoneCode
            }

            20 -> {
                p1 as SnapshotIdSet
                return Unit
            }

            21 -> {
                return p1 as Item
            }

            22 -> {
                p1 as String
                return Unit
            }

            23 -> {
                val zoneInfo = p1 as ZoneInfo

                // The value is true only when the zone's feature flags contain this exact flag
                // name.
                return OverriddenValue(
                    value = zoneInfo.featureFlags.contains("french_tender_ebike_ride_modes_enabled"),
                )
            }

            else -> {
                // Any opcode not listed lands here. The value is truncated toward zero, so 2.9
                // gives 2 and -2.9 gives -2.
                return (p1 as AnimationVector1D).value.toInt()
            }
        }
    }
}
