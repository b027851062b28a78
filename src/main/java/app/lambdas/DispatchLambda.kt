/*
 * Implements one single-argument function whose body is picked by a `when` on the fixed `kind`,
 * with `captured1` and `captured2` supplying the values that branch needs. Kinds 0 to 10 each have
 * their own branch, and any other value, including negatives, runs the `else` branch. Every branch
 * casts its argument and captures to the types it expects, so a mismatched kind throws
 * ClassCastException. Branches either return Unit after a side effect or return a built value: a
 * copied state, an effect result, a request result, a view or a feature flow. The three fields
 * never change after construction, so repeated calls share no mutable state.
 */
package app.lambdas

import app.action.ActionHandler
import app.actions3.ActionBuilder
import app.actions3.EventSource
import app.camera.background.RenderContext
import app.compose.layout.DisposableEffectResult2
import app.condition.ClosePredicate
import app.feature.config.FeatureStore
import app.feature.config.FeaturesRegistry
import app.flow3.CombineScope
import inquiry.steps.actions.ActionPayloadItem
import app.inquiry.actions.NfcScanStates
import app.inquiry.components.ActionComponent
import app.inquiry.di.StepModel
import app.inquiry.settings.InquirySettings
import app.inquiry.ui2.InquiryStateManager
import remoteconfig.RemoteValuesProvider
import textmenu.MenuActions
import app.ui.tooltip.PopupAnchor
import app.ui.tooltip.TooltipPopupPosition
import vps.VpsViewModel
import io.bratavo.voi.feedback.endride.OffboardingViewModel.OffboardingState
import io.bratavo.voi.feedback.endride.OffboardingViewModel.SummaryState
import com.stripe.android.financialconnections.lite.network.FinancialConnectionsLiteRequestExecutor
import com.jalrador.sdk2.inquiry.internal.network.i
import com.jalrador.sdk2.inquiry.steps.ui.components.GovernmentIdNfcScanComponent
import android.content.Context
import android.graphics.Rect
import android.opengl.GLSurfaceView
import android.view.View
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.r
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import kotlinx.serialization.KSerializer
import java.util.UUID

/**
 * Single-argument lambda whose body is selected by [kind];
 * [captured1] and [captured2] hold the values it captured.
 */
class DispatchLambda(
    @JvmField val kind: Int,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
) : Function1<Any?, Any?> {

    /**
     * Each call re-reads `kind`, so one instance always runs the same branch.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {

        // Returns a copy of the offboarding state with the completed ride replaced and one summary
        // pair per captured ride, in list order. For example, rides r1 and r2 become (r1,
        // LoadingState2) and (r2, LoadingState2). An empty list yields empty summaries.
        0 -> {
            val state = p1 as OffboardingState
            @Suppress("UNCHECKED_CAST")
            state.copy(
                completedRideDetails = captured1 as OffboardingEndRideData,
                endRideSummaries = (captured2 as ArrayList<OffboardingEndRideData>)
                    .map { Pair(it.rideSessionId, SummaryState.LoadingState2) },
            )
        }

        1 -> {
            val scope = p1 as DisposableEffectScope
            val l = captured1 as r
            val lifecycleObserver = captured2 as View
            // `j` is called with the view before the result is built, and the returned
            // DisposableEffectResult2 holds the same pair.
            l.j(lifecycleObserver)
            DisposableEffectResult2(l, lifecycleObserver)
        }

        2 -> {
            val it = p1 as i
            val inquiryStateManager = captured1 as InquiryStateManager
            when (it) {
                is i.b_2 -> {
                    val wrapper = it.a
                    val resume = it.b
                    // A null `resume` stores only the result wrapper. Otherwise launch params are
                    // stored, with InquirySettings.DEFAULT used when `c` is null.
                    if (resume == null) {
                        inquiryStateManager.updateState(StepModel.ResultWrapper(wrapper))
                    } else {
                        inquiryStateManager.updateState(
                            StepModel.InquiryLaunchParams(
                                it.c ?: InquirySettings.DEFAULT,
                                wrapper,
                                resume,
                                null,
                            ),
                        )
                    }
                }
                is i.a_2 -> {
                    captured2 as StepModel.CreatingInquiry
                    // The error branch reports only `it.a` and passes null for the other two
                    // arguments.
                    inquiryStateManager.reportError(null, it.a, null)
                }
            }
            Unit
        }

        // The captured action runs before the predicate is evaluated, so the predicate sees its
        // effects. A predicate result that is not a Boolean throws ClassCastException.
        3 -> {
            val actions = p1 as MenuActions
            (captured1 as Function0<*>).invoke()
            // Without a predicate the menu always closes.
            val closeCondition = captured2 as ClosePredicate?
            if (closeCondition == null || closeCondition.invoke() as Boolean) {
                actions.close()
            }
            Unit
        }

        4 -> {
            val coordinates = p1 as LayoutCoordinates
            val view = captured1 as View
            val windowVisibleFrame = Rect()
            view.getWindowVisibleDisplayFrame(windowVisibleFrame)
            // Measures how much of the visible frame lies above and below the bounds to decide
            // which side the tooltip opens on.
            val boundsInWindow = coordinates.boundsInWindow(true)
            // Both spaces are measured to the visible frame's edges, so they are compared in the
            // same space.
            val availableSpaceAbove = boundsInWindow.top - windowVisibleFrame.top
            val availableSpaceBelow = windowVisibleFrame.bottom - boundsInWindow.g()
            // Yields the midpoint between `left` and `k()`; with left 100 and k() 500 it is 500 -
            // 200 = 300.
            val horizontalAnchor = (boundsInWindow.k() - (boundsInWindow.k() - boundsInWindow.left) / 2).toFloat()
            // With the anchor at 300 and a frame centre of 540, the offset is -240, meaning left
            // of centre. `toInt()` later truncates toward zero, so -240.7 becomes -240.
            val horizontalOffset = horizontalAnchor - windowVisibleFrame.centerX()

            // Offsets pack x into the high and y into the low 32 bits.
            val result = if (availableSpaceAbove < availableSpaceBelow) {
                TooltipPopupPosition(
                    offset = (coordinates.b() and 0xffffffffL) or (horizontalOffset.toInt().toLong() shl 32),
                    anchor = PopupAnchor.TopCenter,
                    horizontalAnchorX = horizontalAnchor,
                )
            } else {
                // The y value is negated here and masked to its low 32 bits, so a negative value
                // keeps its two's-complement bits without spilling into x.
                TooltipPopupPosition(
                    offset = ((-coordinates.b().toInt()).toLong() and 0xffffffffL) or
                        (horizontalOffset.toInt().toLong() shl 32),
                    anchor = PopupAnchor.BottomCenter,
                    horizontalAnchorX = horizontalAnchor,
                )
            }

            @Suppress("UNCHECKED_CAST")
            val position = captured2 as MutableState<TooltipPopupPosition?>
            // Writing the state makes any composition reading it pick up the new position.
            position.value = result
            Unit
        }

        5 -> {
            val withAction = p1 as ActionBuilder.ActionScope
            val actionPayload = captured1 as ActionPayloadItem.NfcScan
            val textComponent = captured2 as GovernmentIdNfcScanComponent
            // The unable-to-scan transition name is null when the component has no attributes.
            withAction.state = NfcScanStates.create(
                actionPayload,
                textComponent.b.attributes?.unableToScanTransitionComponentName,
            )
            Unit
        }

        // Whatever throwable arrives, the captured interaction is emitted with `tryEmit`, which
        // does not suspend. Its Boolean result is not returned; Unit is.
        6 -> {
            val it = p1 as Throwable
            (captured1 as MutableInteractionSource).tryEmit(captured2 as Interaction)
            Unit
        }

        7 -> {
            val body = p1 as String
            // Returns whatever the executor's static `a` gives for the body string and captured
            // serializer.
            FinancialConnectionsLiteRequestExecutor.a(captured1 as FinancialConnectionsLiteRequestExecutor, captured2 as KSerializer<*>, body)
        }

        8 -> {
            val it = p1 as ActionComponent
            (captured1 as ActionHandler).handle(captured2 as EventSource.EventPayload, ActionHandler.Action.ErrorPolicy)
            Unit
        }

        9 -> {
            val context = p1 as Context
            val renderer = GLSurfaceView(context)
            @Suppress("UNCHECKED_CAST")
            (captured1 as (GLSurfaceView) -> Any?).invoke(renderer)
            val sceneRenderer = (captured2 as VpsViewModel.VpsState).renderer
            RenderContext(renderer, sceneRenderer, context.assets)
            renderer
        }

        10 -> {
            val name = p1 as String
            val store = captured1 as FeatureStore
            // The local override wraps the raw feature, which defaults to false, before it is
            // combined with the registry's overrides.
            val data = store.withLocalOverride(
                FeatureStore.createMutableFeature(
                    false,
                    name,
                    "Enables the logic to show new minutes bundle active card",
                ),
            )
            val overrides = (captured2 as FeaturesRegistry).getOverrides()
            // A fresh random key on every call means two calls with the same name get different
            // keys.
            val key = UUID.randomUUID().toString()
            val combiner = FeatureStore.ActiveCardCombiner(data, overrides, store, key)
            androidx.lifecycle.Y_2.b(CombineScope(7, null, combiner), FeatureStore.ActiveCardMapper)
        }

        else -> {
            val name = p1 as String
            val store = captured1 as FeatureStore
            // Unlike kind 10, the local override here wraps the combined and mapped flow rather
            // than the raw feature.
            val data = FeatureStore.createMutableFeature(false, name, "Search destination navigation")
            val source = (captured2 as RemoteValuesProvider).getInAppNavigation()
            val key = UUID.randomUUID().toString()
            val combiner = FeatureStore.SearchNavigationCombiner(data, source, store, key)
            store.withLocalOverride(
                androidx.lifecycle.Y_2.b(CombineScope(7, null, combiner), FeatureStore.SearchNavigationMapper),
            )
        }
    }
}
