/*
 * Builds the layout for one BoxWithConstraints scope: a scaffold node holding a main slot, a
 * swipeable sheet node and, while showSheet is true, a top bar node. Heights of the sheet, top
 * inset and bottom inset live in held values. These values are handed to positioned callbacks or
 * to the sheet surface and are read back into the offsets of the three FieldState anchors. One
 * anchor map feeds SheetMeasurePolicy, the swipeable modifier and the shared SheetScaffoldState.
 * That state is also passed to BottomSheetNestedScroll, the sheet surface and the bar callback.
 */
package app.ui.tooltip

import V0.M2_2
import V0.O2_2
import V0.P2_2
import V0.W1_2
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import app.ui.apptheme.AppThemeKt
import app.ui.callbacks.FloatStateCallback
import app.ui.lambdas.SheetStateCallback
import app.ui.theme.AppShapes
import app.ui.theme.Dimens
import kotlin.reflect.KFunction1

/**
 * Content of the scaffold's BoxWithConstraints: the main slot, the swipeable sheet with its
 * anchors and, while the sheet is shown, the top bar.
 */
class BoxWithConstraintsSheet(
    val showSheet: Boolean,
    val hasTopInset: Boolean,
    val hasBottomInset: Boolean,
    val anchor: SheetExpansion,
    val expandedHeight: Int?,
    val collapsedHeight: Int?,
    val initialValue: FieldState,
    val topPadding: Float,
    val bottomPadding: Float,
    val headerSlot: j1.f_2,
    val headerContent: Function2<Composer, Int, Unit>,
    val bodySlot: j1.f_2,
    val bodyContent: Function2<Composer, Int, Unit>,
) : Function3<G0.x_2, Composer, Int, Unit> {
    /**
     * The scope's bits (mask 6) of changed are filled only when the caller left them zero: 4 when
     * composer.Y(scope) returns true, else 2. Only when dirty & 0x13 equals 18 and composer.j()
     * holds is O() called in place of building the layout.
     */
    override fun invoke(scope: G0.x_2, composer: Composer, changed: Int) {
        val dirty = if ((changed and 6) == 0) changed or (if (composer.Y(scope)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && composer.j()) {
            composer.O()
        } else {
            val composerMarker = ComposerKt.a
            composer.startReplaceGroup(-2034502444)
            val showSheet = this.showSheet
            // A new SheetScaffoldState is built from initialValue when composer.a(showSheet)
            // returns true or the held value is the Empty marker. Otherwise the held instance is
            // reused across passes.
            val showSheetChanged = composer.a(showSheet)
            var stateValue = composer.G()
            val empty = Composer.a_2.b
            if (showSheetChanged || stateValue === empty) {
                stateValue = SheetScaffoldState(initialValue)
                composer.x(stateValue)
            }
            val state = stateValue as SheetScaffoldState
            composer.S()
            val maxHeight = g2.a_2.h(scope.c())
            // The height and the visibility flag are written into the state on every pass, whether
            // the instance is new or reused, before any anchor is computed.
            state.maxHeight.d(maxHeight)
            state.visible.value = showSheet
            val maxHeightPx = g2.a_2.h(scope.c()).toFloat()
            val localDensity = androidx.compose.ui.platform.k0_2.h_4
            // topPaddingPx and bottomPaddingPx are fallbacks when expandedHeight or
            // collapsedHeight is null; topPaddingPx also sets the WrapContent minimized offset.
            val topPaddingPx = composer.A(localDensity).h1(topPadding)
            val bottomPaddingPx = composer.A(localDensity).h1(bottomPadding)

            // Measured heights of the sheet, the top bar and the bottom inset content.
            composer.startReplaceGroup(-2034484717)
            var sheetHeightValue = composer.G()
            if (sheetHeightValue === empty) {
                // The sheet height is seeded with maxHeightPx; with that seed the WrapContent
                // Expanded anchor is maxHeightPx − maxHeightPx = 0, the very top.
                sheetHeightValue = b1.n0_2(maxHeightPx)
                composer.x(sheetHeightValue)
            }
            val sheetHeight = sheetHeightValue as b1.e0_2
            // Both inset heights are seeded with 0, so with the seed they shift no anchor.
            var topInsetHeightValue = N5.a_2.c(composer, -2034482165)
            if (topInsetHeightValue === empty) {
                topInsetHeightValue = b1.n0_2(0.0f)
                composer.x(topInsetHeightValue)
            }
            val topInsetHeight = topInsetHeightValue as b1.e0_2
            var bottomInsetHeightValue = N5.a_2.c(composer, -2034479765)
            if (bottomInsetHeightValue === empty) {
                bottomInsetHeightValue = b1.n0_2(0.0f)
                composer.x(bottomInsetHeightValue)
            }
            val bottomInsetHeight = bottomInsetHeightValue as b1.e0_2
            composer.S()
            val hasTopInset = this.hasTopInset
            // Each inset counts only when its flag is set; otherwise 0 is used, whatever height is
            // held.
            val topInset = if (hasTopInset) topInsetHeight.c() else 0.0f
            val bottomInset: Float
            if (hasBottomInset) {
                bottomInset = bottomInsetHeight.c()
            } else {
                bottomInset = 0.0f
            }
            val measuredSheetHeight = sheetHeight.c()

            // Offsets from the top for each sheet state.
            composer.startReplaceGroup(-344504219)
            val anchor = this.anchor
            val expandedHeight = this.expandedHeight
            val collapsedHeight = this.collapsedHeight
            // Offsets are measured down from the top. Keys are Floats in a map, so two states on
            // the same offset collapse into one entry holding the later state.
            val anchors: Map<Float, FieldState>
            if (anchor is SheetExpansion.Offset) {
                composer.startReplaceGroup(-1053317912)
                composer.startReplaceGroup(809689736)
                // With maxHeightPx 2000, collapsedHeight null and bottomPaddingPx 100, Minimized
                // sits at 1900, and expandedHeight 600 puts Normal at 1400. Expanded is
                // anchor.offset read through the same local value plus topInset. Here the bottom
                // inset is not added to either height.
                val normalHeight = if (expandedHeight != null) expandedHeight.toFloat() else topPaddingPx
                val minimizedHeight = if (collapsedHeight != null) collapsedHeight.toFloat() else bottomPaddingPx
                anchors = mapOf(
                    Pair(maxHeightPx - minimizedHeight, FieldState.Minimized),
                    Pair(maxHeightPx - normalHeight, FieldState.Normal),
                    Pair(composer.A(localDensity).h1(anchor.offset) + topInset, FieldState.Expanded)
                )
                composer.S()
                composer.S()
            } else if (anchor is SheetExpansion.Fraction) {
                composer.startReplaceGroup(-1053308954)
                composer.startReplaceGroup(-1596229160)
                // With anchor.fraction 0.9, visibleFraction is 0.1, so a 2000 height with topInset
                // 0 puts Expanded 200 from the top.
                val visibleFraction = 1 - anchor.fraction
                // The bottom inset is added to explicit heights but not to the padding fallbacks.
                val normalHeight = if (expandedHeight != null) expandedHeight + bottomInset else topPaddingPx
                val minimizedHeight = if (collapsedHeight != null) collapsedHeight + bottomInset else bottomPaddingPx
                val expandedOffset = maxHeightPx * visibleFraction + topInset
                // max keeps Normal at or below Expanded. For example, expandedHeight 1900 with
                // bottomInset 0 gives 100, which is raised to 200. Normal and Expanded then share
                // a key, and only the Expanded entry remains.
                anchors = mapOf(
                    Pair(maxHeightPx - minimizedHeight, FieldState.Minimized),
                    Pair(Math.max(maxHeightPx - normalHeight, expandedOffset), FieldState.Normal),
                    Pair(expandedOffset, FieldState.Expanded)
                )
                composer.S()
                composer.S()
            } else {
                // Any anchor outside the three cases throws from Ed.d_2.f before the WrapContent
                // groups open.
                if (anchor !is SheetExpansion.WrapContent) {
                    throw Ed.d_2.f(composer, -1053318863)
                }
                composer.startReplaceGroup(-1053296483)
                composer.startReplaceGroup(-2122396621)
                // Minimized is topPaddingPx above the bottom and Normal a further topInset higher.
                // With topInset 0 the keys match and Normal replaces Minimized. Expanded follows
                // the measured sheet: 2000 − 1200 gives 800.
                val minimizedOffset = maxHeightPx - topPaddingPx
                anchors = mapOf(
                    Pair(minimizedOffset, FieldState.Minimized),
                    Pair(minimizedOffset - topInset, FieldState.Normal),
                    Pair(maxHeightPx - measuredSheetHeight, FieldState.Expanded)
                )
                composer.S()
                composer.S()
            }
            composer.S()
            val listState: LazyListState = androidx.compose.foundation.lazy.E_2.a(0, composer, 3)
            composer.startReplaceGroup(-2034449139)
            val stateChanged = composer.Y(state)
            var positionedValue = composer.G()
            if (stateChanged || positionedValue === empty) {
                // The bound reference to state.onScaffoldPositioned is rebuilt only when
                // composer.Y(state) returns true or nothing is held.
                val reference = state::onScaffoldPositioned
                composer.x(reference)
                positionedValue = reference
            }
            val onScaffoldPositioned = positionedValue as KFunction1<LayoutCoordinates, Unit>
            composer.S()
            val scaffoldModifier = androidx.compose.ui.layout.b0_2.a(Modifier, onScaffoldPositioned)
            composer.startReplaceGroup(-2034211539)
            // The policy is rebuilt when the anchor map, hasTopInset or the state differs, so it
            // always measures with the current anchors.
            val policyChanged = composer.I(anchors) or composer.a(hasTopInset) or composer.Y(state)
            var policyValue = composer.G()
            if (policyChanged || policyValue === empty) {
                policyValue = SheetMeasurePolicy(anchors, hasTopInset, state)
                composer.x(policyValue)
            }
            val policy = policyValue as MeasurePolicy
            composer.S()

            // Scaffold layout node.
            val scaffoldHash = composer.p().hashCode()
            val scaffoldLocals = composer.t()
            val scaffoldNodeModifier = androidx.compose.ui.e_2.c(composer, scaffoldModifier)
            val nodeConstructor = ComposeUiNode.a_2.b_5
            if (composer.k() == null) {
                Bb.d_2.i()
                throw NullPointerException()
            }
            composer.K()
            if (composer.h()) {
                composer.M(nodeConstructor)
            } else {
                composer.v()
            }
            val setMeasurePolicy = ComposeUiNode.a_2.g_4
            b1.l1_2.c(composer, policy, setMeasurePolicy)
            val setLocals = ComposeUiNode.a_2.f_4
            b1.l1_2.c(composer, scaffoldLocals, setLocals)
            val setKeyHash = ComposeUiNode.a_2.j
            b1.l1_2.a(composer, scaffoldHash, setKeyHash)
            val keyHashUpdate = ComposeUiNode.a_2.k
            b1.l1_2.b(composer, keyHashUpdate)
            val setModifier = ComposeUiNode.a_2.d_4
            b1.l1_2.c(composer, scaffoldNodeModifier, setModifier)

            // Main slot.
            val topStart = Alignment.a_2.b
            // The main slot is a node with the top-start policy from G0.p_2.d; headerSlot is
            // called with the shared state as its receiver argument.
            val slotPolicy = G0.p_2.d(topStart, false)
            val slotHash = composer.p().hashCode()
            val slotLocals = composer.t()
            val slotModifier = androidx.compose.ui.e_2.c(composer, Modifier)
            if (composer.k() == null) {
                Bb.d_2.i()
                throw NullPointerException()
            }
            composer.K()
            if (composer.h()) {
                composer.M(nodeConstructor)
            } else {
                composer.v()
            }
            b1.l1_2.c(composer, slotPolicy, setMeasurePolicy)
            b1.l1_2.c(composer, slotLocals, setLocals)
            B0.n_2.i(slotHash, composer, setKeyHash, composer, keyHashUpdate)
            b1.l1_2.c(composer, slotModifier, setModifier)
            headerSlot.invoke(state, composer, 0)
            composer.z()
            // The anchors reach the state after the main slot is closed and before the swipeable
            // modifier is built from the same map.
            state.anchors.value = anchors

            // Swipeable sheet.
            val orientation = Orientation.Vertical
            val thresholds = Kt.P1_2(3)
            val animationSpec: SpringSpec<Float> = O2_2.a
            val anchorOffsets = anchors.keys
            val resistance: W1_2?
            if (anchorOffsets.size <= 1) {
                resistance = null
            } else {
                val maxOffset = anchorOffsets.maxOrNull()!!
                val minOffset = anchorOffsets.minOrNull()!!
                resistance = W1_2(maxOffset - minOffset)
            }
            val velocityThreshold = O2_2.b
            val swipeableModifier = H1.f_2.a(
                androidx.compose.ui.e_2.a(
                    Modifier,
                    androidx.compose.ui.platform.C0_2.a_5,
                    P2_2(anchors, state, resistance, thresholds, velocityThreshold, orientation)
                ),
                BottomSheetNestedScroll(state, listState),
                null
            )
            composer.startReplaceGroup(74296210)
            var sheetPositionedValue = composer.G()
            if (sheetPositionedValue === empty) {
                // Held once without keys, this callback always writes into the same sheetHeight
                // holder that feeds the WrapContent Expanded anchor.
                sheetPositionedValue = FloatStateCallback(sheetHeight, 9)
                composer.x(sheetPositionedValue)
            }
            val onSheetPositioned = sheetPositionedValue as (LayoutCoordinates) -> Unit
            composer.S()
            val sheetModifier = androidx.compose.ui.layout.b0_2.a(swipeableModifier, onSheetPositioned)
            val sheetPolicy = G0.p_2.d(topStart, false)
            val sheetMarker = ComposerKt.a
            val sheetHash = composer.p().hashCode()
            val sheetLocals = composer.t()
            val sheetNodeModifier = androidx.compose.ui.e_2.c(composer, sheetModifier)
            if (composer.k() == null) {
                Bb.d_2.i()
                throw NullPointerException()
            }
            composer.K()
            if (composer.h()) {
                composer.M(nodeConstructor)
            } else {
                composer.v()
            }
            b1.l1_2.c(composer, sheetPolicy, setMeasurePolicy)
            b1.l1_2.c(composer, sheetLocals, setLocals)
            B0.n_2.i(sheetHash, composer, setKeyHash, composer, keyHashUpdate)
            b1.l1_2.c(composer, sheetNodeModifier, setModifier)
            composer.startReplaceGroup(1711727621)
            // The sheet node and its modifiers are emitted even while hidden; only the surface
            // inside depends on showSheet.
            if (showSheet) {
                val sheetAnchor = this.anchor
                // WrapContent gets n_2.v on the surface, other anchors n_2.d with 1.0f; the
                // measured height shapes anchors only in the WrapContent case.
                val surfaceModifier = if (sheetAnchor is SheetExpansion.WrapContent) {
                    androidx.compose.foundation.layout.n_2.v(Modifier)
                } else {
                    androidx.compose.foundation.layout.n_2.d(Modifier, 1.0f)
                }
                val sheetShape = AppShapes.sheet
                val sheetColors = composer.A(AppThemeKt.LocalAppTheme).colors.sheet
                val sheetElevation = Dimens.sheetElevation
                // bottomInsetHeight is handed only to SheetSurfaceContent, along with
                // headerContent, bodySlot and the shared list state.
                val surfaceContent = ComposableLambdaKt.b(
                    291009143,
                    SheetSurfaceContent(sheetAnchor, listState, hasBottomInset, headerContent, bodySlot, state, bottomInsetHeight),
                    composer
                )
                M2_2.a(surfaceModifier, sheetShape, sheetColors.background, 0L, null, sheetElevation, surfaceContent, composer, 1769520, 24)
            }
            composer.S()
            composer.z()

            // Top bar, shown with the sheet.
            composer.startReplaceGroup(74403714)
            // The bar node exists only while showSheet is true, yet its stored height shifts
            // anchors only when hasTopInset is set.
            if (showSheet) {
                val dpCompanion = g2.d_2.Companion
                val rectangle = androidx.compose.ui.graphics.t_2.a
                val barModifier = androidx.compose.foundation.m_2.b(
                    androidx.compose.foundation.layout.n_2.v(
                        androidx.compose.foundation.layout.n_2.e(
                            u1.t_2.a(Modifier, 16, rectangle, false, 0L, 28),
                            1.0f
                        )
                    ),
                    composer.A(AppThemeKt.LocalAppTheme).colors.bar.background,
                    rectangle
                )
                composer.startReplaceGroup(74420276)
                val barStateChanged = composer.Y(state)
                var barPositionedValue = composer.G()
                if (barStateChanged || barPositionedValue === empty) {
                    // The callback closes over the state, so a new state from composer.Y(state)
                    // rebuilds it; topInsetHeight is the holder read at the top of the pass.
                    barPositionedValue = SheetStateCallback(4, state, topInsetHeight)
                    composer.x(barPositionedValue)
                }
                val onBarPositioned = barPositionedValue as (LayoutCoordinates) -> Unit
                composer.S()
                val positionedBarModifier = androidx.compose.ui.layout.b0_2.a(barModifier, onBarPositioned)
                val barPolicy = G0.p_2.d(topStart, false)
                val barHash = composer.p().hashCode()
                val barLocals = composer.t()
                val barNodeModifier = androidx.compose.ui.e_2.c(composer, positionedBarModifier)
                if (composer.k() == null) {
                    Bb.d_2.i()
                    throw NullPointerException()
                }
                composer.K()
                if (composer.h()) {
                    composer.M(nodeConstructor)
                } else {
                    composer.v()
                }
                b1.l1_2.c(composer, barPolicy, setMeasurePolicy)
                b1.l1_2.c(composer, barLocals, setLocals)
                B0.n_2.i(barHash, composer, setKeyHash, composer, keyHashUpdate)
                b1.l1_2.c(composer, barNodeModifier, setModifier)
                // bodyContent is rendered inside the bar node, not inside the sheet surface.
                bodyContent.invoke(composer, 0)
                composer.z()
            }
            composer.S()
            // This z() closes the scaffold node opened before the main slot.
            composer.z()
        }
    }
}
