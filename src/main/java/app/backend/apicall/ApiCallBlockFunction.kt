/*
 * Bundles seven unrelated one-argument callbacks into one function object, and caseId picks which
 * one runs. The callbacks verify an email code, route an action event to a handler, paint
 * text-field highlights and text onto a canvas, rewrite an annotated-string range, advance a
 * selfie workflow, finish a parking dialog, and track an area selection. The three captures are
 * untyped, and each branch casts them and the argument to the types it needs, so a caseId paired
 * with mismatched captures throws ClassCastException. Branches 0, 1 and 3 return the value of
 * their last call or the rewritten range; the others return Unit.
 */
package app.backend.apicall

import analytics.ParkingSpotSelection
import androidx.compose.foundation.text.C0_2
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextForegroundStyle
import app.callbacks7.ValueCallback2
import com.google.android.gms.internal.measurement.c0_2
import app.dispatch2.StateActionHandler
import drawing.HighlightPaint
import drawstyles.DrawMode
import drawstyles.FillMode
import app.factories.ComponentStateHolder
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.ride.CurrentRideSessionComposeFragment
import io.bratavo.voi.zone.ZoneInfoViewModel
import app.parking.flow.ParkingNavigatorImpl
import apicall.LoggingParams
import app.controller.SelfieFlowUtils
import app.controller.SelfieStepStateManager
import shapes.RectFactory
import stepactions.ActionEvent
import inquiry.steps.actions.ActionHandler
import inquiry.steps.actions.ActionPayload
import stepactions.GoingToCreateCountrySpecific2Ref
import textlayout.OverflowKind
import app.geo.AreaSelector
import app.geo.AreaStatusProvider
import app.geo.ParkingSpotTypes
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Ref

/**
 * caseId is never range-checked: 0 through 5 pick their own branch, and every other value,
 * negative ones included, falls to the area-selection branch.
 */
class ApiCallBlockFunction(
    val capturedA: Any?,
    val capturedB: Any?,
    val capturedC: Any?,
    val caseId: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            // Takes the email, code and LoggingParams from capturedA, capturedB and capturedC in
            // that order, and returns whatever verifyEmailCode returns on the passed API.
            0 -> { val api = p1 as VoiBackendApi; val email = capturedA as String; val code = capturedB as String; val params = capturedC as LoggingParams; api.verifyEmailCode(email, code, params) }
            1 -> {
                val event = p1 as ActionEvent.Kind
                val rawArgs = capturedA as ActionPayload.Args
                // rawArgs must be the Ready subtype, or this cast throws before any handler work.
                // The dismiss option wins over the event kind, so a dismissed payload never
                // touches capturedC or the event.
                val dismiss = (rawArgs as ActionPayload.Args.Ready).options.dismiss
                val handler = capturedB as ActionHandler
                if (dismiss) {
                    c0_2.d(handler, StateActionHandler(9))
                } else {
                    val item = capturedC as ActionPayload.ActionPayloadItem
                    // Simple is matched by equality and Detailed by type; any other kind ends in
                    // NoWhenBranchMatchedException instead of doing nothing.
                    if (event == ActionEvent.Kind.Simple) {
                        c0_2.d(handler, ComponentStateHolder(4, item, rawArgs))
                    } else {
                        if (event !is ActionEvent.Kind.Detailed) throw NoWhenBranchMatchedException()
                        c0_2.d(handler, GoingToCreateCountrySpecific2Ref(event, item, handler, rawArgs, 0))
                    }
                }
            }
            2 -> {
                val scope = p1 as DrawScope
                val state: LegacyTextFieldState = capturedA as LegacyTextFieldState
                // With no proxy nothing is drawn, and the branch still returns Unit.
                val proxy: TextLayoutResultProxy? = state.j()
                if (proxy != null) {
                    val canvas: Canvas = scope.getDrawContext().getCanvas()
                    val selectionRange: Long = state.o()
                    val deletionRange: Long = state.d()
                    val result: TextLayoutResult = proxy.c()
                    val paint: HighlightPaint = state.g()
                    val highlightColor: Long = state.z
                    val mapping: OffsetMapping = capturedC as OffsetMapping
                    // Only one highlight is painted: selectionRange if TextRange.c is false for
                    // it, else deletionRange under the same test, else the captured
                    // TextFieldValue's f() range. The first and last use highlightColor, and the
                    // deletion range uses a tint derived from the text colour.
                    if (!TextRange.c(selectionRange)) {
                        paint.setColor(highlightColor); C0_2.a_2.a(canvas, selectionRange, mapping, result, paint)
                    } else if (!TextRange.c(deletionRange)) {
                        val textColor = Color(result.k().i().d())
                        // 16L is the unspecified color value
                        val specifiedColor: Color? = if (textColor.j() != 16L) textColor else null
                        // When the text colour is the unspecified value, Color.b stands in. The
                        // paint then gets that base with Color.d of it scaled by 0.2, so a Color.d
                        // of 1.0 becomes 0.2.
                        val baseColor = specifiedColor?.j() ?: Color.b
                        paint.setColor(Color.b(baseColor, Color.d(baseColor) * 0.2f, 14))
                        C0_2.a_2.a(canvas, deletionRange, mapping, result, paint)
                    } else {
                        val value: TextFieldValue = capturedB as TextFieldValue
                        if (!TextRange.c(value.f())) { paint.setColor(highlightColor); C0_2.a_2.a(canvas, value.f(), mapping, result, paint) }
                    }
                    // Clipping applies only when result.g() or result.f() is true and the overflow
                    // kind is not unclipped.
                    val clip = (result.g() || result.f()) && result.k().f() != OverflowKind.unclipped
                    if (clip) {
                        val packedSize = result.A()
                        // result.A() packs width into the high 32 bits and height into the low 32
                        // bits as ints. Both become floats and are repacked as raw float bits in
                        // the same order, so width 100 and height 40 give 100f above and 40f
                        // below, passed with 0L to RectFactory.create.
                        val width: Float = (packedSize shr 32).toInt().toFloat()
                        val height: Float = (packedSize and 4294967295L).toInt().toFloat()
                        val sizePacked = (height.toRawBits().toLong() and 4294967295L) or (width.toRawBits().toLong() shl 32)
                        val clipRect: Rect = RectFactory.create(0L, sizePacked)
                        // The finally block below runs canvas.k() in exactly the cases where
                        // canvas.t() ran here, even if drawing throws.
                        canvas.t()
                        Canvas.g(canvas, clipRect)
                    }
                    val spanStyle: SpanStyle = result.k().i().s()
                    // A missing decoration, shadow or draw mode falls back to TextDecoration.b,
                    // Shadow.d or FillMode.instance, so both draw calls always get non-null
                    // values.
                    val decoration: TextDecoration = spanStyle.r() ?: TextDecoration.b
                    val shadow: Shadow = spanStyle.q() ?: Shadow.d
                    val drawMode: DrawMode = spanStyle.g() ?: FillMode.instance
                    try {
                        val brush: Brush? = spanStyle.e()
                        // With a brush, e_2.F gets an alpha from the foreground style, or 1.0 when
                        // that style is TextForegroundStyle.b_2.a. Without a brush, e_2.E gets a
                        // colour from the same style, or Color.b.
                        if (brush != null) {
                            val alpha = if (spanStyle.s() != TextForegroundStyle.b_2.a) spanStyle.s().b() else 1.0f
                            androidx.compose.ui.text.e_2.F(result.v(), canvas, brush, alpha, shadow, decoration, drawMode)
                        } else {
                            val colorVal = if (spanStyle.s() != TextForegroundStyle.b_2.a) spanStyle.s().d() else Color.b
                            androidx.compose.ui.text.e_2.E(result.v(), canvas, colorVal, shadow, decoration, drawMode)
                        }
                    } finally {
                        if (clip) canvas.k()
                    }
                }
                Unit
            }
            3 -> {
                val range = p1 as AnnotatedString.Range<*>
                val cursorAnnotationRef = capturedA as Ref.BooleanRef
                val previousRange = capturedB as AnnotatedString.Range<*>
                var rOut: AnnotatedString.Range<*> = range
                // The replacement happens only when the flag left by the previous call is set, the
                // range holds a SpanStyle, and its g() and e() match previousRange. A null
                // capturedC falls back to a default SpanStyle.
                if (cursorAnnotationRef.element && range.f() is SpanStyle && range.g() == previousRange.g() && range.e() == previousRange.e()) {
                    val cursorSpanStyle = capturedC as SpanStyle? ?: SpanStyle()
                    rOut = AnnotatedString.Range<Any?>(range.g(), range.e(), cursorSpanStyle)
                }
                // The flag carries state to the next invocation: a call whose range equals
                // previousRange arms it, and the very next call may then swap its SpanStyle range
                // for the cursor style. For example, ranges P then Q, with Q a SpanStyle sharing
                // P's g() and e(), yield P then a cursor-styled range.
                cursorAnnotationRef.element = previousRange == range
                rOut
            }
            4 -> {
                val result = p1 as com.jalrador.sdk2.inquiry.selfie.i.c_2
                val stateManager = capturedA as SelfieStepStateManager
                // If the workflow state is not a q_2.d_2, the result is dropped and nothing
                // changes.
                val current = stateManager.workflow.getState() as? com.jalrador.sdk2.inquiry.selfie.q_2.d_2 ?: return Unit
                // a_2 is ignored, b_2 hands its a value to handleResult, and c_3 replaces the
                // workflow state with a new m_2 built from the current state's fields.
                when (result) {
                    is com.jalrador.sdk2.inquiry.selfie.i.c_2.a_2 -> { }
                    is com.jalrador.sdk2.inquiry.selfie.i.c_2.b_2 -> { stateManager.handleResult(result.a) }
                    is com.jalrador.sdk2.inquiry.selfie.i.c_2.c_3 -> {
                        // captures come from the state object held in capturedB rather than from
                        // current, and config comes from capturedC. resolveState is called with
                        // false, and its result goes into the new state along with result.d.
                        val captures = (capturedB as com.jalrador.sdk2.inquiry.selfie.q_2.d_2).h
                        val workflow = stateManager.workflow
                        val resolvedState = SelfieFlowUtils.resolveState(workflow, false)
                        val config = (capturedC as com.jalrador.sdk2.inquiry.selfie.u_2.b_2).A
                        workflow.updateState(com.jalrador.sdk2.inquiry.selfie.q_2.m_2(null, current.f, current.g, captures, null, current.c, current.e, current.d, resolvedState, config, current.m, current.n, result.d))
                    }
                }
                Unit
            }
            5 -> {
                val result = p1 as Boolean?
                val navigatorImpl = capturedA as ParkingNavigatorImpl
                val fragment = capturedB as CurrentRideSessionComposeFragment
                // The completion event is dispatched on every call. The callback runs for both
                // true and false and is skipped only for null.
                navigatorImpl.navigator.dispatchEvent(fragment, "goToFastTrackDialogCompleted", null)
                if (result != null) (capturedC as ValueCallback2).invoke()
                Unit
            }
            else -> {
                val areaState = p1 as AreaSelector.AreaState
                val selected = areaState as? AreaSelector.AreaState.GeoArea
                val viewModel = capturedA as ZoneInfoViewModel
                // Tracking happens only for a GeoArea whose area is non-null and whose type
                // ParkingSpotTypes accepts. The occupancy counts are passed as null when
                // parkingOccupancy is missing.
                selected?.area?.takeIf { ParkingSpotTypes.isParkingSpot(it.type) }?.let { geo ->
                    viewModel.eventTracker.track(ParkingSpotSelection(geo.id, geo.parkingOccupancy?.used, geo.parkingOccupancy?.capacity))
                }
                // updateState runs for every area state, whether it was tracked or not.
                ZoneInfoViewModel.updateState(capturedB as androidx.lifecycle.J_2, viewModel, capturedC as AreaStatusProvider)
                Unit
            }
        }
    }
}
