/*
 * Bundles unrelated one-argument callbacks behind one function type: the constructor id picks the
 * branch that invoke runs, and that branch casts the untyped argument to the type it needs. So
 * AreaLambdas(2), given a pair of feature collections, returns their merge. The only state is the
 * immutable id, so an instance always takes the same branch, and an argument of the wrong type
 * fails at its cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.zonearea.db

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.Saver
import androidx.compose.ui.text.SpanStyleSaver
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.intl.LocaleList
import app.action.ActionHandler
import app.component.Component
import app.factory.FactoryLambdas
import app.geo.ZoneInfo
import app.lambdas2.MapConfiguration
import app.layout.TextLayoutModel
import app.order.OrderLambdas
import app.payment.PaymentLambdas
import app.result.Result2
import app.sqlite.SqlConnection
import app.state.StateValue
import app.style.property.StyleProperty
import app.style.source.GeoSource
import app.style.value.StyleValues
import app.workflow.ActionBuilder
import coil.compose.AsyncImagePainter
import com.google.android.gms.internal.measurement.c0_2
import com.mapbox.geojson.FeatureCollection
import com.stripe.android.link.RealLinkConfigurationCoordinator
import com.stripe.android.link.model.LinkAccount
import com.stripe.android.link.verification.DefaultLinkInlineInteractor
import com.stripe.android.link.verification.LinkInlineState
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.`ComposableSingletons$CvcRecollectionScreenKt`
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionViewAction
import com.stripe.android.uicore.elements.AddressController
import com.stripe.android.uicore.elements.AutocompleteAddressController
import com.stripe.android.uicore.elements.SectionUIKt
import com.stripe.android.uicore.forms.FormFieldEntry
import com.jalrador.sdk2.inquiry.selfie.q_2
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder
import io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

/**
 * A single function object whose behaviour is selected by [id]; every branch is an independent
 * callback.
 */
class AreaLambdas(@JvmField val id: Int) : (Any?) -> Any? {

    /**
     * Any id outside 0 to 23, negatives included, builds an AnimationVector1D from a Float
     * argument; branches with no result yield Unit.
     */
    override fun invoke(arg: Any?): Any? =
        when (id) {
            0 -> {
                // Runs the same count query as AreaDao.countAreas directly on the connection: 42
                // rows give 42, while no row or a NULL column gives null. The finally block closes
                // the statement even if reading throws.
                val statement = (arg as SqlConnection).prepare("SELECT COUNT(*) FROM ZoneAreas")
                try {
                    if (statement.step() && !statement.isNull(0)) {
                        statement.getLong(0).toInt()
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            // Returns the argument unchanged once the type check passes.
            1 -> arg as AsyncImagePainter.State
            2 -> {
                val (first, second) = arg as Pair<FeatureCollection, FeatureCollection>
                // A null features() counts as empty: 3 base and 2 overlay features give 5, base
                // first, and 3 with null give 3.
                val baseFeatures = first.features() ?: emptyList()
                val overlayFeatures = second.features() ?: emptyList()
                FeatureCollection.fromFeatures(baseFeatures + overlayFeatures)
            }
            3 -> {
                // Enables clustering in the builder's properties with max zoom 15 and radius 50,
                // each stored under its own name.
                val builder = arg as GeoSource.Builder
                val clusterProperty = StyleProperty("cluster", StyleValues.wrap(true))
                val properties = builder.properties
                properties.put("cluster", clusterProperty)
                properties.put("clusterMaxZoom", StyleProperty("clusterMaxZoom", StyleValues.wrap(15L)))
                properties.put("clusterRadius", StyleProperty("clusterRadius", StyleValues.wrap(50L)))
                Unit
            }
            4 -> (arg as MapConfiguration).areasProvider.state
            5 -> {
                // Only casts; nothing else happens.
                arg as EditPaymentsViewModel.Event
                Unit
            }
            6 -> {
                // clientSessionId becomes a plain key, while order and paymentMethod become nested
                // keys described by OrderLambdas(7) and PaymentLambdas(4).
                val builder = arg as WhitelistedKeyBuilder
                builder.primitiveKey("clientSessionId")
                builder.nonPrimitiveKey("order", OrderLambdas(7))
                builder.nonPrimitiveKey("paymentMethod", PaymentLambdas(4))
                Unit
            }
            7 -> {
                // Entries are the normal, focused, hovered and pressed styles in that order, and
                // false or null means absent, so [s, null, false, p] restores only the first and
                // last. A list with fewer than four entries throws.
                val list = arg as List<Any?>
                val saver = SpanStyleSaver
                val first = list[0]
                val style = if (first == false || first == null) null else saver.restore(first)
                val second = list[1]
                val focusedStyle = if (second == false || second == null) null else saver.restore(second)
                val third = list[2]
                val hoveredStyle = if (third == false || third == null) null else saver.restore(third)
                val fourth = list[3]
                val pressedStyle = if (fourth == false || fourth == null) null else saver.restore(fourth)
                TextLinkStyles(style, focusedStyle, hoveredStyle, pressedStyle)
            }
            8 -> {
                val list = arg as List<Any>
                val locales = ArrayList<Locale>(list.size)
                for (index in 0 until list.size) {
                    val value = list[index]
                    val saver = Locale.Saver
                    val locale = if (value == false || value == null) null else saver.restore(value)
                    // A false or null entry restores to null and then fails at !!, so every entry
                    // must be a saved locale.
                    locales.add(locale!!)
                }
                LocaleList(locales)
            }
            // True whatever the argument.
            9 -> true
            10 -> {
                // Only casts.
                arg as SemanticsPropertyReceiver
                Unit
            }
            // Ids 11 to 17 pass the cast argument to one member and return its result.
            11 -> RealLinkConfigurationCoordinator.a(arg as LinkAccount)
            12 -> DefaultLinkInlineInteractor.g(arg as LinkInlineState)
            13 -> StripeApiRepository.v(arg as Result2<*>)
            14 -> USBankAccountFormViewModel.b(arg as FormFieldEntry)
            15 -> `ComposableSingletons$CvcRecollectionScreenKt`.b(arg as CvcRecollectionViewAction)
            16 -> AutocompleteAddressController.a(arg as AddressController)
            17 -> SectionUIKt.a(arg as SemanticsPropertyReceiver)
            18 -> {
                val scope = arg as ActionBuilder.Scope
                // States of other types are left unchanged; otherwise the state becomes s applied
                // to it, its g plus one, null and 63.
                val state = scope.state as? q_2.o_2
                if (state == null) {
                    Unit
                } else {
                    scope.state = q_2.o_2.s(state, state.g + 1, null, 63)
                    Unit
                }
            }
            19 -> {
                val scope = arg as ActionBuilder.Scope
                // Throws if the state is not a CameraStatusProvider; otherwise stores it back with
                // status SelectImageFromPhotoLibrary and active false.
                scope.state = (scope.state as ActionHandler.CameraStatusProvider)
                    .withStatus(ActionHandler.CameraStatusProvider.CameraStatus.SelectImageFromPhotoLibrary)
                    .withActive(false)
                Unit
            }
            20 -> (arg as TextLayoutModel).value
            // Wraps the component in FactoryLambdas with id 25 and returns what c0_2.e gives for
            // it.
            21 -> c0_2.e(FactoryLambdas(arg as Component, 25))
            22 -> {
                arg as ClassSerialDescriptorBuilder
                Unit
            }
            // True only when the zone's flags include ssz_popup_enabled, wrapped in a StateValue.
            23 -> StateValue("ssz_popup_enabled" in (arg as ZoneInfo).flags)
            else -> AnimationVector1D(arg as Float)
        }
}
