/*
 * Runs one of seventeen single-argument callbacks, picked by caseIndex, against the object held in
 * target. invoke casts p1 and target to the types the chosen branch expects, so if an index and a
 * target don't match, the failure is a ClassCastException when the callback is called, not when
 * the dispatcher is built. The branches cover window-inset padding, removing a fragment,
 * converting map camera events, reacting to vehicle-binding states and several plain hand-offs to
 * Compose and payment-sheet helpers. Any index other than 0 to 15 falls to the layout-coordinates
 * branch.
 */
package app.ui.callbacks

import analytics.NotificationShown
import app.analytics3.MapEvent
import app.map.vehicle.CameraUpdate
import app.ui.tooltip.FieldState
import app.ui.tooltip.SheetScaffoldHost
import com.stripe.android.paymentelement.embedded.sheet.EmbeddedNavigator
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.paymentsheet.model.PaymentSheetViewState
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutUIKt
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.ui.layout.LayoutCoordinatesKt
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.view.WindowInsetsCompat
import io.bratavo.voi.ride.BindingAttempt
import io.bratavo.voi.ride.FetchVehicleCoroutine
import io.bratavo.voi.ride.PrecheckKartaMarkerCoroutine
import io.bratavo.voi.ride.RideState
import io.bratavo.voi.ride.VehicleBoundComposeFragment
import io.bratavo.voi.ride.VehicleBoundViewModel
import io.bratavo.voi.ride.VehicleScanResolverViewModel
import map.geo.GeoPoint
import ride.FetchResumedBookingContinuation
import utils.CollectionUtils3

/**
 * caseIndex is fixed at construction and chooses the branch on every invoke. target stays untyped
 * until that branch casts it, so a target must be paired with the index whose branch expects its
 * type.
 */
class CallbackDispatcher(private val target: Any?, val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // The Boolean comes back unchanged, so this branch can sit inside a value mapping.
                // Only a true value also tracks a NotificationShown event on the checker's
                // tracker.
                val isMobileNetwork = p1 as Boolean
                if (isMobileNetwork) {
                    val self = target as RidePrerequisitesCheckerImpl
                    self.analyticsEventDispatcher.track(NotificationShown())
                }
                return isMobileNetwork
            }
            1 -> {
                val insets = p1 as WindowInsetsCompat
                val navInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.i())
                val imeInsets = insets.getInsets(WindowInsetsCompat.Type.d())
                // The bottom padding takes the larger of two bottom insets: one read while
                // ignoring visibility and one read as currently shown. For example, 48 and 900
                // give 900 px of padding. Left, top and right padding keep their current values.
                val bottom = maxOf(navInsets.bottom, imeInsets.bottom)
                val rootView = target as android.view.View
                rootView.setPadding(rootView.paddingLeft, rootView.paddingTop, rootView.paddingRight, bottom)
                // The cast requires the view's layout params to be MarginLayoutParams; any other
                // params type throws here.
                val lp = rootView.layoutParams as android.view.ViewGroup.MarginLayoutParams
                lp.topMargin = navInsets.top
                // The top inset of the first type goes into the top margin, not the padding. The
                // params are assigned back so the changed margin takes effect.
                rootView.layoutParams = lp
                return kotlin.Unit
            }
            2 -> {
                val value = p1 as Int
                // The Int is handed to the wrapped function and that function's result is dropped;
                // this branch always returns Unit.
                val self = target as (Any?) -> Any?
                self.invoke(value)
                return kotlin.Unit
            }
            3 -> {
                val self = target as L.o_2
                return L.o_2.d(self, p1)
            }
            4 -> {
                val scope = p1 as androidx.compose.runtime.DisposableEffectScope
                val self = target as androidx.compose.foundation.lazy.layout.D_2.a_2
                val disposable: androidx.compose.runtime.DisposableEffectResult = R0.f_2(self, 1)
                return disposable
            }
            5 -> {
                val props = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                val self = target as U0.u_2
                props.set(
                    key = U0.j0_2.c,
                    value = U0.i0_2(Handle.Cursor, self.a(), U0.h0_2.Middle, true)
                )
                return kotlin.Unit
            }
            // Cases 6 to 9 only cast and pass both values to a static helper on a payment-sheet or
            // Compose type. The helper's result is returned as is.
            6 -> {
                val value = p1 as TextFieldValue
                val self = target as LegacyTextFieldState
                return LegacyTextFieldState.a(self, value)
            }
            7 -> {
                val paymentMethod = p1 as ManageScreenInteractor.State
                val self = target as EmbeddedNavigator.Screen.ManageAll
                return EmbeddedNavigator.Screen.ManageAll.a(self, paymentMethod)
            }
            8 -> {
                val selection = p1 as PaymentSheetViewState
                val self = target as PaymentSheetViewModel
                return PaymentSheetViewModel.o(self, selection)
            }
            9 -> {
                val value = p1 as androidx.compose.runtime.DisposableEffectScope
                val self = target as kotlin.jvm.functions.Function0<*>
                return PaymentMethodVerticalLayoutUIKt.j(self, value)
            }
            10 -> {
                val event = p1 as MapEvent.CameraUpdate
                // The when covers the two CameraUpdate subtypes. Only AnimateCamera builds a
                // camera update; NoCameraUpdate returns whatever CollectionUtils3.fail returns.
                val result = when (event) {
                    is MapEvent.CameraUpdate.AnimateCamera -> {
                        val animate = event as MapEvent.CameraUpdate.AnimateCamera
                        val latLng = animate.latLng
                        // A null latLng leaves the center null instead of using a default point.
                        // Zoom level and bearing pass through untouched.
                        var centerLocation: GeoPoint? = null
                        if (latLng != null) {
                            centerLocation = GeoPoint(latLng.latitude, latLng.longitude)
                        }
                        var cameraPadding: CameraUpdate.CameraPadding? = null
                        val zoomPadding = animate.padding
                        if (zoomPadding != null) {
                            // The edges are copied by position in the order left, right, top,
                            // bottom. If either class changed its constructor order, edges would
                            // swap without any error.
                            cameraPadding = CameraUpdate.CameraPadding(zoomPadding.left, zoomPadding.right, zoomPadding.top, zoomPadding.bottom)
                        }
                        CameraUpdate.AnimateCamera(centerLocation, animate.zoomLevel, animate.bearing, cameraPadding)
                    }
                    is MapEvent.CameraUpdate.NoCameraUpdate -> CollectionUtils3.fail(null, 10)
                }
                return result
            }
            11 -> {
                val updater = p1 as ii.v_2.c_2
                val self = target as com.jalrador.sdk2.inquiry.document.network.g_2.b_2.a_2
                // The error comes from the target, not from the argument. p1 only supplies the
                // updater that receives it.
                val error: InternalErrorInfo.NetworkErrorInfo = self.a
                updater.a(ij.t_2.c_2.c_3(error))
                return kotlin.Unit
            }
            12 -> {
                val view = p1 as androidx.fragment.app.FragmentContainerView
                val fragmentManager = target as androidx.fragment.app.FragmentManager?
                val fragment = fragmentManager?.findFragmentById(view.id)
                // Nothing happens when the manager is null, when no fragment sits under the
                // container's view id, or when the manager has already saved its state.
                if (fragment != null && fragmentManager != null && !fragmentManager.isStateSaved) {
                    val removeTx = fragmentManager.beginTransaction()
                    removeTx.k(fragment)
                    removeTx.f()
                }
                return kotlin.Unit
            }
            13 -> {
                val agree = p1 as Boolean
                // Only a true argument does anything. It first sets the "isConfirmationChecked"
                // result to false through the navigation helper. Then it touches the view model's
                // confirmationMutex only when that mutex's own check passes.
                if (agree) {
                    val self = target as VehicleBoundComposeFragment
                    self.navigationHelper.setResult(self, "isConfirmationChecked", false)
                    val mutex = self.viewModel.confirmationMutex
                    if (mutex.e()) {
                        mutex.f(null)
                    }
                }
                return kotlin.Unit
            }
            14 -> {
                val state = p1 as VehicleBoundViewModel.ViewState
                val self = target as VehicleBoundViewModel
                if (state.shouldProceed) {
                    if (state.hasVehicle()) {
                        val currentState = self.stateLiveData.value
                        // The ride starts directly only when the live state already shows the same
                        // vehicleId. For example, current A and incoming A calls
                        // onStartRideClicked, while incoming B only fires proceedEvent.
                        if (currentState?.vehicleId == state.vehicleId) {
                            self.onStartRideClicked()
                        } else {
                            self.proceedEvent.setValue(kotlin.Unit)
                        }
                    } else {
                        self.proceedEvent.setValue(kotlin.Unit)
                    }
                }
                // Cancellation is checked separately from proceeding. A state flagged both
                // shouldProceed and isCancelled first proceeds, then clears vehiclesKeeper and
                // cancels rideFlow.
                if (state.isCancelled) {
                    self.vehiclesKeeper.clear()
                    self.rideFlow.cancel()
                }
                return kotlin.Unit
            }
            15 -> {
                val state = p1 as RideState
                val self = target as VehicleScanResolverViewModel
                when (state) {
                    is RideState.ResolvingVehicleByShortId -> {
                        val resolve = state as RideState.ResolvingVehicleByShortId
                        // Each resolving state builds a new coroutine object from the view model
                        // and that state's fields, then passes it to the same helper call used in
                        // the other branches.
                        bx.e_2.c(
                            self,
                            null,
                            null,
                            FetchVehicleCoroutine(self, resolve.shortId, resolve.bindingAttempt, null),
                            3
                        )
                    }
                    is RideState.ResolvingKartaMarker -> {
                        val resolve = state as RideState.ResolvingKartaMarker
                        bx.e_2.c(
                            self,
                            null,
                            null,
                            PrecheckKartaMarkerCoroutine(self, resolve.markerIntent, null),
                            3
                        )
                    }
                    is RideState.VehicleBound -> {
                        val data = (state as RideState.VehicleBound).data
                        if (data.bindingAttempt.source == BindingAttempt.BindingSource.Booking) {
                            val prerequisiteInfo = data.prerequisiteInfo.details
                            // A resumed booking is fetched only for bindings whose source is
                            // Booking and whose prerequisite details don't carry a booking yet.
                            // Once a booking is present, this branch starts nothing.
                            if (prerequisiteInfo.booking == null) {
                                bx.e_2.c(
                                    self,
                                    null,
                                    null,
                                    FetchResumedBookingContinuation(data, self, null),
                                    3
                                )
                            }
                        }
                    }
                    else -> Unit
                }
                // uiStateLiveData is returned whichever branch ran, including the else branch for
                // states that need no work.
                return self.uiStateLiveData
            }
            else -> {
                val coords = p1 as androidx.compose.ui.layout.LayoutCoordinates
                val self = target as SheetScaffoldHost?
                if (self != null) {
                    // The lower 32 bits of the packed position hold the y coordinate.
                    val verticalPosition = Float.fromBits((LayoutCoordinatesKt.c(coords) and 0xffffffffL).toInt()).toInt()
                    val currentState = self.getState().currentValue()
                    if (currentState != null) {
                        // Only FieldState.Minimized survives this mapping, so Content receives
                        // Minimized plus the y position cut toward zero (312.7 becomes 312). A
                        // null host, a null current value or any other state does nothing.
                        val tailAlignment = when (currentState) {
                            FieldState.Minimized -> currentState
                            else -> null
                        }
                        val heightDp = tailAlignment
                        if (heightDp != null) {
                            self.Content(heightDp, verticalPosition)
                        }
                    }
                }
                return kotlin.Unit
            }
        }
    }
}
