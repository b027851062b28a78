/*
 * Seventeen callbacks share one function class with a single captured target. Here kind picks the
 * branch, p1 is cast to that branch's argument type, and branches that only have side effects
 * return Unit. The branches set label visibility, animate the camera to a followed location, shape
 * a graphics layer, route search, card scan and document results, secure the activity window,
 * update card expansion, extend a state's list, attach an AR surface, open a web page, track a
 * sheet offset and forward a banner value.
 */
package app.lambdas2

import app.compat.BundleBuilder
import app.lambdas.CallbackDispatcher
import app.dorlenex.DispatchFunction1
import app.geo.LatLng
import app.inquiry.components.Component
import app.ui.tooltip.SheetScaffoldHost
import app.ui.tooltip.CheckType
import app.navigation2.findActivity
import app.webview3.WebDestination
import app.map.camera.MapCommand
import app.map.vehicle.CameraSpec
import app.action.ActionHandler
import app.contentcard.UserInfoCardOwner
import app.container.AnimatedContainer
import app.container.ContainerEffectResult
import app.location.follow.FollowUserLocationKeeperImpl
import app.launcher.LaunchResult
import app.workflow.ActionBuilder
import com.braze.BrazeUser
import com.braze.enums.NotificationSubscriptionType
import com.braze.ui.UserJavascriptInterfaceBase
import com.braze.ui.banners.BannerView
import com.google.android.gms.internal.measurement.c0_2
import com.stripe.android.paymentsheet.addresselement.AutocompleteViewModel
import com.stripe.android.ui.core.cardscan.CardScanGoogleLauncher
import com.jalrador.sdk2.inquiry.document.network.a_2.b_2
import com.jalrador.sdk2.inquiry.selfie.q_2
import io.bratavo.voi.R
import io.bratavo.voi.payment.ui.add.card.jalrivia.SecureWindow
import io.bratavo.voi.ride.CatchTheHelmetGameFragment
import io.bratavo.voi.vps.ui.VpsFragment
import io.bratavo.voi.web.WebViewFragment
import location.LocationSample
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.s_2
import androidx.compose.foundation.lazy.x_2
import androidx.compose.material3.z2
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.c
import androidx.lifecycle.J_2
import android.content.Context
import android.opengl.GLSurfaceView
import android.view.WindowManager
import kotlin.Pair

class MultiCaseFunction(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val show = p1 as Boolean
                (target as VehicleMapViewModel).showLabels = show
                Unit
            }
            1 -> {
                val scope = p1 as DisposableEffectScope
                // Case 1 ignores the effect scope and returns a ContainerEffectResult for the
                // captured container with code 0.
                ContainerEffectResult(target as AnimatedContainer, 0)
            }
            2 -> {
                val payload = p1 as Pair<Boolean, LocationSample>
                // Case 2 moves the camera only when the pair's flag is true, targeting the
                // sample's coordinates with a north bearing of 0.
                if (payload.first) {
                    val keeper = target as FollowUserLocationKeeperImpl
                    val sample = payload.second
                    keeper.actions.dispatcher().dispatch(MapCommand.CameraUpdate.AnimateCamera(
                        location = LatLng(latitude = sample.latitude, longitude = sample.longitude),
                        zoom = if (keeper.appRideState.current().useCloserZoom) 16.0 else 15.0,
                        bearing = CameraSpec.Bearing.NorthBearing(0),
                    ))
                }
                Unit
            }
            // Cases 3, 5, 6, 13 and the default only pass p1 with the captured target to a helper
            // and return its result.
            3 -> x_2.e(target as s_2, p1 as Int)
            4 -> {
                val scope = p1 as GraphicsLayerScope
                val value = ((target as Animatable<*, *>).i() as Number).toFloat()
                val width = z2.e(scope, value)
                val height = z2.f(scope, value)
                // The width-to-height ratio goes to l, and 1 is used when height is 0 so no
                // division by zero happens; width 30 and height 20 give 1.5.
                scope.l(if (height == 0f) 1f else width / height)
                scope.p0(z2.c)
                Unit
            }
            5 -> AutocompleteViewModel.b(target as AutocompleteViewModel, p1 as String)
            6 -> CardScanGoogleLauncher.d(target as CardScanGoogleLauncher, p1 as LaunchResult)
            7 -> {
                val result = p1 as b_2
                val selfieHandler = target as ActionHandler
                // Case 7 wraps each of the two result kinds in a different callback, with codes 13
                // and 16, and passes it with the handler to c0_2.d.
                when (result) {
                    is b_2.b_3 -> c0_2.d(selfieHandler, CallbackDispatcher(result, 13))
                    is b_2.a_3 -> c0_2.d(selfieHandler, DispatchFunction1(result, 16))
                }
            }
            8 -> {
                val scope = p1 as DisposableEffectScope
                // findActivity can give null here. In that case no flag is set and a no-op effect
                // is returned.
                val window = (target as Context).findActivity()?.window
                if (window != null) {
                    // FLAG_SECURE causes screenshot and captures in the app to be black.
                    window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
                    SecureWindow.ClearWindowFlagDisposableEffect(window)
                } else {
                    SecureWindow.NoOpDisposableEffect()
                }
            }
            9 -> {
                val isExpanded = p1 as Boolean?
                val liveData = target as J_2<UserInfoCardOwner.UserInfoState?>
                val current = liveData.value
                // Case 9 keeps the details and replaces only the expanded flag. A missing state
                // stays null, and an equal value is not written back.
                val updated = if (current != null) UserInfoCardOwner.UserInfoState(isExpanded, current.details) else null
                if (liveData.value != updated) {
                    liveData.value = updated
                }
                Unit
            }
            10 -> {
                val it = p1 as Component
                val controller = target as com.jalrador.sdk2.inquiry.document.step.a_2
                // Case 10 ignores the component and calls e with the controller's b and the idle
                // selfie step state.
                controller.e(controller.b, ActionHandler.SelfieStepState.SelfieStepIdle)
                Unit
            }
            11 -> {
                val scope = p1 as ActionBuilder.ActionScope
                val state = scope.state
                val selfieResult = state as? q_2.f_2
                if (selfieResult != null) {
                    // Case 11 only changes a state of type q_2.f_2. It replaces that state with a
                    // copy from s whose collection is r() followed by the captured list, with 246
                    // as the last argument.
                    scope.state = q_2.f_2.s(
                        selfieResult,
                        ((state as q_2).r() as Collection<Any?>) + (target as ArrayList<Any?>),
                        246,
                    )
                }
                Unit
            }
            12 -> {
                val surfaceView = p1 as GLSurfaceView
                val fragment = target as VpsFragment
                val arCoreHelper = fragment.arCoreSessionHelper
                // requireActivity throws IllegalStateException if the fragment is not attached
                // when the surface arrives.
                arCoreHelper.attachSurface(fragment.requireActivity(), surfaceView)
                Unit
            }
            13 -> UserJavascriptInterfaceBase.s(target as NotificationSubscriptionType, p1 as BrazeUser)
            14 -> {
                val originalUrl = p1 as String?
                val fragment = target as CatchTheHelmetGameFragment
                val navigationHelper = fragment.navigationHelper
                // Case 14 opens the web fragment with the URL under web_url, or with the taxi
                // destination's arguments when the URL is null.
                navigationHelper.navigateToFragment(
                    source = fragment,
                    destinationId = R.id.webFragment,
                    arguments = originalUrl?.let {
                        BundleBuilder.of("web_url" to originalUrl)
                    } ?: WebViewFragment.createArguments(destination = WebDestination.TAXI),
                )
                Unit
            }
            15 -> {
                val layoutCoordinates = p1 as LayoutCoordinates
                // Case 15 does nothing for a null host, and offsets seen while the sheet is in any
                // other state are dropped.
                val host = target as SheetScaffoldHost<CheckType>?
                if (host != null) {
                    // Vertical position of the layout, reported only while the sheet is in its normal state
                    val offsetY = layoutCoordinates.c().y.toInt()
                    if (host.sheetState().currentValue() == CheckType.Normal) {
                        host.updateOffset(CheckType.Normal, offsetY)
                    }
                }
                Unit
            }
            else -> {
                val value = p1 as Double
                BannerView.c(target as BannerView, value)
            }
        }
    }
}
