/*
 * Implements a one-argument function whose behaviour is picked by the integer kind passed to the
 * constructor and checked again on every call. Kinds 0 to 19 each have their own branch, and any
 * other kind falls through to the last branch. Most branches cast the argument to the type they
 * expect, so an argument of the wrong type fails with a ClassCastException at that cast. A branch
 * then returns a derived value, the result of a helper call, or Unit after changing the argument.
 * Apart from kind, the class holds no state, so one instance can be reused across calls.
 */
package app.dispatch2

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.view.View
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.action.ActionBuilder
import app.actions5.RedirectPaymentAction
import app.feature.config.FeatureOverride
import app.feature.config.OverriddenValue
import app.geo.ZoneInfo
import app.lambdas.ServiceProviderLambda
import app.route.Route
import camera.CameraScreen
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.stripe.android.core.exception.APIConnectionException
import com.stripe.android.customersheet.CustomerSheetViewModel
import com.stripe.android.model.CardBrand
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.paymentsheet.ui.AddPaymentMethodInitialVisibilityTrackerData
import com.stripe.android.paymentsheet.ui.NewPaymentMethodTabLayoutUIKt
import com.stripe.android.paymentsheet.ui.PrimaryButton
import com.stripe.android.ui.core.elements.DefaultCardNumberController
import com.stripe.android.uicore.elements.TextFieldIcon
import com.stripe.android.uicore.elements.TextFieldUIKt
import com.stripe.android.uicore.forms.FormFieldEntry
import io.bratavo.voi.feedback.appStoreRating.AppStoreRating
import ng.ChainRoot
import offsets.PackedOffset
import semantics.SemanticsHelper
import java.lang.ref.WeakReference

/**
 * The kind is fixed at construction, so each instance always runs the same branch.
 */
class CallbackLambda(val kind: Int) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 returns the base context one level down for a ContextWrapper, and null
                // for a Context that wraps nothing.
                val context = p1 as Context
                if (context is ContextWrapper) context.baseContext else null
            }
            1 -> {
                // The tag under this fixed id may hold the value directly or inside a
                // WeakReference. A cleared reference, a missing tag or any other type all yield
                // null.
                val tag = (p1 as View).getTag(2131363448)
                when (tag) {
                    is WeakReference<*> -> tag.get() as androidx.navigation.d_2?
                    is androidx.navigation.d_2 -> tag
                    else -> null
                }
            }
            2 -> {
                // Kind 2 only checks the argument type and has no other effect.
                p1 as RedirectPaymentAction
                Unit
            }
            3 -> {
                // Kind 3 ignores its argument and throws on every call.
                throw NullPointerException()
            }
            4 -> {
                // Kind 4 turns only the first route of the list into a collection with one line
                // feature per segment. A null list, an empty list or a null first element gives an
                // empty collection. A first element that is a different route type fails the cast.
                val routes = p1 as List<*>?
                val collection: FeatureCollection?
                if (routes != null) {
                    val route = routes.firstOrNull() as Route.SegmentsRoute?
                    if (route != null) {
                        // Point.fromLngLat takes longitude first. A segment with three geometry
                        // points becomes one LineString of three points.
                        val features = route.segments.map { segment ->
                            val points = segment.geometry.map { geoPoint ->
                                Point.fromLngLat(geoPoint.longitude, geoPoint.latitude)
                            }
                            val feature = Feature.fromGeometry(LineString.fromLngLats(points))
                            // Each feature carries its segment's routing profile name under
                            // "routing_profile", so features can be told apart by profile.
                            feature.addStringProperty("routing_profile", segment.routingProfile.apiName)
                            feature
                        }
                        collection = FeatureCollection.fromFeatures(features)
                        // If no collection is built, the code falls through to the empty
                        // collection below instead of returning null.
                        if (collection != null) {
                            return collection
                        }
                    }
                }
                FeatureCollection.fromFeatures(emptyList<Feature>())
            }
            5 -> {
                // The four literals come after linear() and zoom() in the order of two
                // input/output stops, (14, 0.3) and (17, 1.0). With linear interpolation, zoom
                // 15.5 lands halfway between them, at 0.65.
                val interpolateBuilder = p1 as ChainRoot.InterpolateBuilder
                interpolateBuilder.linear()
                interpolateBuilder.zoom()
                interpolateBuilder.literal(14.0)
                interpolateBuilder.literal(0.3)
                interpolateBuilder.literal(17.0)
                interpolateBuilder.literal(1.0)
                Unit
            }
            6 -> {
                (p1 as Iterable<*>).iterator()
            }
            7 -> {
                // Kind 7 returns false whatever resources it is given.
                p1 as Resources
                false
            }
            8 -> {
                // The same kind-18 ServiceProviderLambda is used for both the current value and
                // the maximum of the range, as two separate instances.
                SemanticsHelper.setScrollAxisRange(
                    p1 as SemanticsPropertyReceiver,
                    ScrollAxisRange(ServiceProviderLambda(18), ServiceProviderLambda(18))
                )
                Unit
            }
            9 -> {
                // Kinds 9 to 13 cast the argument, pass it to a single helper and return that
                // helper's result unchanged.
                CustomerSheetViewModel.Q(p1 as PrimaryButton.State)
            }
            10 -> {
                USBankAccountFormViewModel.k(p1 as FormFieldEntry)
            }
            11 -> {
                NewPaymentMethodTabLayoutUIKt.b(p1 as AddPaymentMethodInitialVisibilityTrackerData)
            }
            12 -> {
                DefaultCardNumberController.k(p1 as CardBrand)
            }
            13 -> {
                TextFieldUIKt.r(p1 as TextFieldIcon.Selector.Item)
            }
            // Kind 14 negates first and then divides, truncating toward zero: 7 gives -3 and 8
            // gives -4. Int.MIN_VALUE does not change when negated, so it gives -1073741824.
            14 -> {
                -(p1 as Int) / 2
            }
            15 -> {
                // The cast accepts null but fails for a state of any other type.
                val actionScope = p1 as ActionBuilder.ActionScope
                val status = actionScope.state as CameraScreen.CameraStatusProvider?
                if (status is CameraScreen.CameraStatusProvider.Active) {
                    // Only an Active status is replaced, by an equal new instance from copy().
                    // Null and other statuses are left as they are.
                    actionScope.state = status.copy()
                }
                Unit
            }
            16 -> {
                (p1 as FeatureOverride).sourceId
            }
            17 -> {
                // Kind 17 passes the string to the companion function a and returns its result.
                APIConnectionException.Companion.a(p1 as String)
            }
            18 -> {
                // The result is true only when the zone's feature list contains exactly
                // "emergency_parking".
                OverriddenValue((p1 as ZoneInfo).features.contains("emergency_parking"))
            }
            19 -> {
                // Both coordinates are read from the same packed value, x first and then y.
                val offset = p1 as PackedOffset
                AnimationVector2D(PackedOffset.x(offset.packedValue()), PackedOffset.y(offset.packedValue()))
            }
            else -> {
                // Any kind outside 0 to 19 expects Unit and always returns the Dismissed action.
                // Null fails this cast.
                p1 as Unit
                AppStoreRating.Action.Dismissed
            }
        }
    }
}
