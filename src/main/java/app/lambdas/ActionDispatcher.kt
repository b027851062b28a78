/*
 * ActionDispatcher implements a one-argument function whose invoke picks one of nine branches by
 * arity. Each branch casts fn, captured and the call argument to the types it needs, so a value of
 * the wrong type makes that branch throw before it has any effect. The three constructor fields
 * are fixed at construction, and no other state is kept between calls. The branches cover
 * text-change forwarding, zone-change tracking, a database call, map fill-layer setup, handling of
 * submission results, accessibility semantics, a login-state rewrite, focus handling and a
 * parking-guide state refresh. Most branches return Unit, but arities 1, 6 and 7 return a value
 * the caller can use.
 */
package app.lambdas

import inquiry.steps.actions.ActionPayloadItem
import analytics.AnalyticsTracker
import analytics.ZoneLocationEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import cache.TempMap
import com.stripe.android.uicore.elements.PhoneNumberElementUIKt
import common.BoundLambda
import common.StatelessLambda
import database.DbConnection
import expressions.StyleExpression
import governmentid.CaptureStage
import governmentid.GovernmentIdState
import app.inquiry.ui2.InquiryStateManager
import io.bratavo.voi.login.LoginViewModel
import parking.guide.ParkingGuideViewModel
import kotlinx.coroutines.CoroutineScope
import layers.FillLayerBuilder
import app.login.LinkAccountVerification
import location.LocationSample
import map.LayerColorLambda
import app.lambdas2.MapConfiguration
import app.lambdas2.VehicleMapViewModel
import scroll.ScrollRequester
import semantics.SemanticsSetters
import app.map.vehicle.MapStyle
import submission.SubmitWorker
import zones.ZoneChangeHandler
import app.geo.ZoneInfo

/**
 * Single-argument callback whose behaviour is chosen by [arity]; [fn] and [captured]
 * hold the values captured for the selected branch.
 */
class ActionDispatcher(
    @JvmField val arity: Int,
    @JvmField val fn: Any?,
    @JvmField val captured: Any?,
) : Function1<Any?, Any?> {
    /**
     * Arity 1 returns the zone and arity 6 returns a new login state. Arity 7 returns whatever
     * PhoneNumberElementUIKt.c returns. Every value outside 0 to 7, negatives included, falls into
     * the parking-guide branch.
     */
    override fun invoke(p1: Any?): Any? {
        return when (arity) {
            0 -> {
                // A null or non-String argument throws here, before the callback or the state is
                // touched.
                p1 as String
                val onChange = fn as Function1<String, Unit>
                val textState = captured as MutableState<String>
                // The callback runs before the state is written, so while onChange runs, textState
                // still holds the previous text.
                onChange(p1);textState.value=p1
                Unit
            }
            1 -> {
                // The argument must be a Pair whose first element is the zone and whose second is
                // the location sample.
                val (zone, location) = p1 as Pair<ZoneInfo, LocationSample>
                val handler = fn as ZoneChangeHandler
                val tracker = captured as AnalyticsTracker
                // The region listener is told about the new city and country first. After that the
                // analytics properties are set and the event is tracked, in that fixed order.
                handler.regionListener.onRegionChanged(zone.city, zone.country)
                val properties = handler.analyticsProperties
                properties.setProperty("city", zone.city)
                properties.setProperty("zoneId", zone.zoneId)
                // The event carries both the zone and the location sample. The zone is then
                // returned as the branch's result.
                tracker.track(ZoneLocationEvent(zone, location))
                zone
            }
            2 -> {
                val tmpMap = p1 as TempMap
                val dao = fn as androidx.work.impl.model.b_2
                val connection = captured as DbConnection
                // This branch only forwards its inputs: the connection captured at construction
                // and the map passed per call both go to c.
                dao.c(connection, tmpMap)
                Unit
            }
            3 -> {
                p1 as FillLayerBuilder
                // begin is called on the builder before its colour and filter are set.
                p1.begin()
                val viewModel = fn as VehicleMapViewModel
                val mapStyle = captured as MapStyle
                // requireNotNull throws IllegalArgumentException when mapState holds null. The
                // following cast then demands a MapConfiguration.
                val palette = (requireNotNull(viewModel.mapState.value) as MapConfiguration).style.palette
                val transparent = io.sentry.config.b_2.u("rgba(0, 0, 0, 0)")
                // The colour expression combines the palette and the converted rgba literal with
                // mapStyle, which BoundLambda binds together with the number 4.
                p1.setColor(StyleExpression.of(LayerColorLambda(palette, transparent, BoundLambda(mapStyle, 4), 0)))
                // The filter is built under the "all" operator. The conditions added by
                // appendFilters and by StatelessLambda(4) are joined into one expression.
                val filter = StyleExpression.Builder("all")
                VehicleMapViewModel.appendFilters(filter, null)
                filter.add(StatelessLambda(4))
                p1.setFilter(filter.build())
                Unit
            }
            4 -> {
                // The result is matched against four cases. Any other subtype throws
                // NoWhenBranchMatchedException.
                p1 as SubmitWorker.Result
                val manager = fn as InquiryStateManager
                val state = captured as GovernmentIdState.CaptureState
                when (p1) {
                    // All dialog fields are read with safe calls. When cancelDialog is null, the
                    // four dialog texts reach the output as null.
                    SubmitWorker.Result.CancelRequested -> {
                        val dialog = state.cancelDialog
                        manager.emitOutput(
                            com.jalrador.sdk2.inquiry.internal.b_2.a_2(
                                state.sessionId,
                                state.stepName,
                                state.styles,
                                dialog?.title,
                                dialog?.prompt,
                                dialog?.btnResume,
                                dialog?.btnSubmit,
                            )
                        )
                    }
                    is SubmitWorker.Result.Error -> {
                        val error = p1.errorInfo
                        // A recoverable error replaces the state with recoveryState(state). Any
                        // other error is reported under the step name, with null as the third
                        // argument.
                        if (InquiryStateManager.isRecoverableError(error)) {
                            manager.updateState(InquiryStateManager.recoveryState(state))
                        } else {
                            manager.reportError(state.stepName, error, null)
                        }
                    }
                    // Restart and Reset both keep the rest of the capture state through withStage.
                    // Restart moves the stage to Pending(null, false) and Reset moves it to Idle.
                    SubmitWorker.Result.Restart -> manager.updateState(
                        GovernmentIdState.CaptureState.withStage(state, CaptureStage.Pending(null, false))
                    )
                    SubmitWorker.Result.Reset -> manager.updateState(
                        GovernmentIdState.CaptureState.withStage(state, CaptureStage.Idle)
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            5 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                val label = fn as String
                val onAction = captured as Function0<Unit>
                // The label is set before the action. The action wraps onAction in an
                // ActionPayloadItem with the number 2.
                SemanticsSetters.setLabel(receiver, label)
                SemanticsSetters.setAction(ActionPayloadItem(2, onAction), receiver)
                Unit
            }
            6 -> {
                val state = p1 as LoginViewModel.State
                val verification = captured as LinkAccountVerification
                val linkingToken = verification.linkingToken
                val linking = fn as LoginViewModel.State.Mode.PhoneLinking
                val signInToken = linking.signInToken
                val maskedPhone = linking.maskedPhone
                // The new PhoneLinking mode keeps the sign-in token and masked phone from the
                // captured mode, but takes the linking token from the verification. Every other
                // State field is copied from the argument.
                state.copy(mode = LoginViewModel.State.Mode.PhoneLinking(signInToken, linkingToken, maskedPhone))
            }
            7 -> {
                p1 as FocusState
                val scope = fn as CoroutineScope
                val requester = captured as ScrollRequester
                // The focus state, scope and requester are passed to c, and its result is returned
                // unchanged.
                PhoneNumberElementUIKt.c(scope, requester, p1)
            }
            else -> {
                // The captured view model is cast only when a parking refresh is pending, so in
                // other calls a captured value of another type goes unnoticed.
                p1 as ZoneInfo
                val liveData = fn as androidx.lifecycle.J_2<Any?>
                val current = liveData.value
                var updated: Any? = null
                // If the live data holds null, updated stays null. The comparison below then finds
                // them equal and nothing is written.
                if (current != null) {
                    current as ParkingGuideViewModel.State
                    // With a refresh pending, the branch takes the parking area from the zone and
                    // asks the feature checker whether that area is enabled. It stores both values
                    // with the zone and clears the flag. Without a pending refresh, only zoneInfo
                    // is replaced.
                    updated = if (current.pendingParkingRefresh) {
                        val parkingArea = p1.parkingArea
                        val enabled = (captured as ParkingGuideViewModel).featureChecker.isEnabled(parkingArea)
                        current.copy(
                            parkingArea = parkingArea,
                            isAQEnabled = enabled,
                            zoneInfo = p1,
                            pendingParkingRefresh = false,
                        )
                    } else {
                        current.copy(zoneInfo = p1)
                    }
                }
                // The comparison uses equals, so a copy equal to the current value is not written
                // back.
                if (liveData.value != updated) {
                    liveData.value = updated
                }
                Unit
            }
        }
    }
}
