/*
 * Shows a tooltip popup next to an anchor view. TooltipAnchor keeps a remembered visibility state
 * and a position state. It wraps the requester view with a click handler and a position callback,
 * and it composes TooltipPopup only while visibility is true. TooltipPopup turns the placement and
 * offset of PopupPosition into an alignment and a target offset. It keeps a
 * TooltipPositionProvider until either of those changes, then hands the content to
 * PopupLayouts.popup. PositionedBox builds a TooltipShape from the anchor and the arrow sizes, and
 * uses it for the shadow and the fill of a box around its content. Each function stores an update
 * object built from its own arguments in the restart scope from composer.l().
 */
package app.ui.tooltip

import android.view.View
import androidx.compose.foundation.m_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.c_2
import androidx.compose.ui.e_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.b0_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.C0_2
import androidx.compose.ui.platform.k0_2
import androidx.compose.ui.unit.Density
import androidx.compose.ui.window.PopupProperties
import app.actions.SwitchAction
import app.bridge.MiscUtils
import app.composable.ComposableContent
import app.compose.draw.ShadowModifiers
import app.compose.layout.BoxLayout
import app.compose.layout.IndexedStateLambda
import app.compose.popup.PopupLayouts
import app.compose.unit.IntOffsets
import app.state3.ComposeUpdater
import app.groups.GroupHelpers
import app.lambdas.DispatchLambda
import app.math.MathUtils
import app.state.StateHelpers
import app.ui.theme.Dimens

fun PositionedBox(
    modifier: Modifier,
    anchor: PopupAnchor,
    arrowWidth: Float,
    cornerRadius: Float,
    arrowHeight: Float,
    color: Long,
    content: ComposableContent,
    composer: Composer,
    changed: Int,
) {
    val composer1 = composer.startRestartGroup(144758181)
    // Each argument adds one of two bits, chosen by composer1.Y, c or f for that argument; for
    // example, modifier adds 4 or 2. The body is skipped in favor of composer1.O() only when the
    // masked sum equals 599186 and composer1.j() is true.
    if (((changed or (if (composer1.Y(modifier)) 4 else 2) or (if (composer1.Y(anchor)) 32 else 16) or (if (composer1.c(arrowWidth)) 256 else 128) or (if (composer1.c(cornerRadius)) 2048 else 1024) or (if (composer1.c(arrowHeight)) 16384 else 8192) or (if (composer1.f(color)) 131072 else 65536)) and 0x92493) == 599186 && composer1.j()) {
        composer1.O()
    } else {
        val density: Density = composer1.A(k0_2.h_4) as Density
        // Arrow width and height are converted through density.h1, but cornerRadius goes into
        // TooltipShape unconverted.
        val arrowWidthPx: Float = density.h1(arrowWidth)
        val arrowHeightPx: Float = density.h1(arrowHeight)
        val shape = TooltipShape(anchor, arrowWidthPx, cornerRadius, arrowHeightPx)
        // The same shape is used twice: first for ShadowModifiers.shadow on the caller's modifier,
        // then, together with color, in m_2.b.
        val requester: Modifier = m_2.b(ShadowModifiers.shadow(modifier, 4.0f, shape, false, 0L, 28), color, shape)
        val measurePolicy = BoxLayout.measurePolicy(Alignment.a_2.b, false)
        // The Long from composer1.p() is folded to an Int for the key hash that
        // ComposeUpdater.setKeyHash writes below.
        val hashCode: Int = java.lang.Long.hashCode(composer1.p())
        val currentCompositionLocalMap = composer1.t()
        val materializedModifier = e_2.c(composer1, requester)
        val function0 = ComposeUiNode.a_2.b_5
        if (composer1.k() == null) {
            MiscUtils.invalidApplier()
        }
        // The node is emitted in the same order as in TooltipContent: start, create or reuse, set
        // the properties, run the content, then close with composer1.z().
        composer1.K()
        if (composer1.h()) {
            composer1.M(function0)
        } else {
            composer1.v()
        }
        ComposeUpdater.set(composer1, measurePolicy, ComposeUiNode.a_2.g_4)
        ComposeUpdater.set(composer1, currentCompositionLocalMap, ComposeUiNode.a_2.f_4)
        ComposeUpdater.setKeyHash(composer1, hashCode, ComposeUiNode.a_2.j)
        ComposeUpdater.apply(composer1, ComposeUiNode.a_2.k)
        ComposeUpdater.set(composer1, materializedModifier, ComposeUiNode.a_2.d_4)
        content.invoke(composer1, 6)
        composer1.z()
    }
    // This runs on both branches, so the update object is installed even when the body was
    // skipped.
    val scopeUpdateScope = composer1.l()
    if (scopeUpdateScope != null) {
        scopeUpdateScope.d = PositionedBoxUpdate(modifier, anchor, arrowWidth, cornerRadius, arrowHeight, color, content, changed)
    }
}

fun TooltipPopup(
    popupPosition: PopupPosition,
    arrowWidth: Float,
    color: Long,
    cornerRadius: Float,
    arrowHeight: Float,
    onDismiss: Function0<Unit>,
    content: ComposableContent,
    composer: Composer,
    changed: Int,
) {
    // These copies are what the restart update at the end receives, so it sees the values the body
    // actually used.
    var currentArrowWidth = arrowWidth
    var currentColor = color
    var currentCornerRadius = cornerRadius
    var currentArrowHeight = arrowHeight
    val composer1 = composer.startRestartGroup(1461581832)
    // Only popupPosition contributes a tested bit, while 0x6db0 is a constant or-ed in for the
    // other parameters.
    if (((changed or (if (composer1.Y(popupPosition)) 4 else 2) or 0x6db0) and 0x92493) == 599186 && composer1.j()) {
        composer1.O()
    } else {
        // The style values always take their defaults here.
        currentArrowWidth = 16.0f
        currentColor = Color.f
        currentCornerRadius = 8.0f
        currentArrowHeight = Dimens.tooltipArrowHeight
        val anchorOffset: Long = popupPosition.offset
        val densityLocal = k0_2.h_4
        // The arrow height is converted to pixels once here, for use by the position provider.
        val arrowHeightPx: Float = (composer1.A(densityLocal) as Density).h1(currentArrowHeight)
        composer1.startReplaceGroup(316627306)
        var position: Any? = composer1.G()
        val empty = Composer.a_2.b
        // The arrow state is seeded from popupPosition.arrowOffset only on the first pass. Later
        // values of arrowOffset do not reseed it.
        if (position === empty) {
            position = StateHelpers.mutableState(2, popupPosition.arrowOffset)
            composer1.x(position)
        }
        val arrowState = position as MutableState<*>
        composer1.S()
        val density: Density = composer1.A(densityLocal) as Density
        // The gap is Dimens.tooltipOffset in pixels, rounded to an Int.
        val gap: Int = MathUtils.roundToInt(density.h1(Dimens.tooltipOffset))
        val placement: Int = popupPosition.placement.ordinal
        val offset: Long = popupPosition.offset
        val target: Long
        val alignment: c_2
        // The placement ordinal picks the branch. Both branches replace the low 32 bits of the
        // offset with a shifted value: plus gap for ordinal 1, minus gap for ordinal 0. For
        // example, 200 with a gap of 12 becomes 212 or 188. Any other ordinal throws
        // NoWhenBranchMatchedException.
        when (placement) {
            1 -> {
                alignment = Alignment.a_2.c
                target = IntOffsets.copy(anchorOffset, 0, (offset and 0xffffffffL).toInt() + gap, 1)
            }
            0 -> {
                alignment = Alignment.a_2.i
                target = IntOffsets.copy(anchorOffset, 0, (offset and 0xffffffffL).toInt() - gap, 1)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        composer1.startReplaceGroup(316648867)
        // The provider is rebuilt only when alignment or target changes, or on the first pass. A
        // change to arrowOffset or arrowHeightPx alone keeps the stored provider.
        val inputsChanged: Boolean = composer1.Y(alignment) or composer1.f(target)
        var provider: Any? = composer1.G()
        if (inputsChanged || provider === empty) {
            // The provider receives an IndexedStateLambda over the same arrowState that is later
            // passed to the popup content.
            val onArrowMoved = IndexedStateLambda(arrowState, 11)
            val arrowOffset: Float = popupPosition.arrowOffset
            val newProvider = TooltipPositionProvider(alignment, target, arrowOffset, arrowHeightPx, onArrowMoved)
            composer1.x(newProvider)
            provider = newProvider
        }
        val positionProvider = provider as TooltipPositionProvider
        composer1.S()
        @Suppress("UNCHECKED_CAST")
        PopupLayouts.popup(
            positionProvider,
            onDismiss,
            PopupProperties(dismissOnBackPress = true),
            ComposableLambdaKt.b(-106249050, TooltipPopupContentUpdate(currentArrowHeight, popupPosition, currentCornerRadius, currentArrowWidth, currentColor, arrowState, content), composer1) as Function2<Composer, Int, Unit>,
            composer1,
            3504,
            0,
        )
    }
    val scopeUpdateScope = composer1.l()
    if (scopeUpdateScope != null) {
        // On the non-skipped path, the current values here are the defaults set above, not the
        // caller's arguments.
        scopeUpdateScope.d = TooltipPopupUpdate(popupPosition, currentArrowWidth, currentColor, currentCornerRadius, currentArrowHeight, onDismiss, content, changed)
    }
}

fun TooltipAnchor(
    modifier: Modifier,
    requesterView: ComposableLambda,
    tooltipContent: ComposableLambda,
    onClick: Function0<Unit>,
    composer: Composer,
    changed: Int,
) {
    val composer1 = composer.startRestartGroup(1614094269)
    // The low bits are always set by or-ing in 6. onClick is tested only when the 3072 bits of
    // changed are clear.
    var changed2: Int = changed or 6
    if ((changed and 3072) == 0) {
        changed2 = changed2 or (if (composer1.I(onClick)) 2048 else 1024)
    }
    val modifier1: Modifier
    if ((changed2 and 1171) == 1170 && composer1.j()) {
        composer1.O()
        modifier1 = modifier
    } else {
        val defaultModifier: Modifier = Modifier
        composer1.startReplaceGroup(1413005580)
        var visible: Any? = composer1.G()
        val empty = Composer.a_2.b
        // Visibility starts as false and is remembered, so it survives recomposition.
        if (visible === empty) {
            visible = StateHelpers.mutableState(2, false)
            composer1.x(visible)
        }
        @Suppress("UNCHECKED_CAST")
        val showTooltip = visible as MutableState<Boolean>
        // The position state starts as a default PopupPosition and is read in the slot after the
        // visibility state.
        var position: Any? = GroupHelpers.nextGroupValue(composer1, 1413007357)
        if (position === empty) {
            position = StateHelpers.mutableState(2, PopupPosition())
            composer1.x(position)
        }
        val positionState: State<*> = position as MutableState<*>
        composer1.S()
        // The root view is taken from the composition-local View and is the input for the position
        // callback below.
        val rootView: View = (composer1.A(AndroidCompositionLocals_androidKt.f_4) as View).rootView
        composer1.startReplaceGroup(1413010870)
        // The popup group is composed only while showTooltip is true. Setting the state to false
        // removes it on the next recomposition.
        if (showTooltip.value) {
            val value = positionState.value as PopupPosition
            composer1.startReplaceGroup(1413013282)
            var dismiss: Any? = composer1.G()
            if (dismiss === empty) {
                // The dismiss action, like the click action, works on the same showTooltip state,
                // and it is created only once.
                dismiss = DismissAction(showTooltip, 0)
                composer1.x(dismiss)
            }
            @Suppress("UNCHECKED_CAST")
            val onDismiss = dismiss as Function0<Unit>
            composer1.S()
            // The zero style values passed here are replaced by TooltipPopup's defaults whenever
            // its body runs.
            TooltipPopup(
                value,
                0.0f,
                0L,
                0.0f,
                0.0f,
                onDismiss,
                ComposableLambdaKt.b(-723302159, TooltipContent(showTooltip, tooltipContent), composer1),
                composer1,
                1769472,
            )
        }
        composer1.S()
        composer1.startReplaceGroup(1413024439)
        // The click action is rebuilt when the onClick bits equal 2048, or on the first pass. This
        // way a new onClick replaces the one captured in SwitchAction.
        val onClickChanged: Boolean = (changed2 and 7168) == 2048
        var click: Any? = composer1.G()
        if (onClickChanged || click === empty) {
            click = SwitchAction(3, onClick, showTooltip)
            composer1.x(click)
        }
        @Suppress("UNCHECKED_CAST")
        val clickAction = click as Function0<Unit>
        composer1.S()
        val clickElement = ClickableModifier(clickAction)
        val clickableModifier: Modifier = e_2.a(defaultModifier, C0_2.a_5, clickElement)
        composer1.startReplaceGroup(1413029044)
        val rootChanged: Boolean = composer1.I(rootView)
        var placed: Any? = composer1.G()
        // The position callback is rebuilt only when rootView changes. DispatchLambda gets
        // rootView and positionState, and positionState is the state the popup reads.
        if (rootChanged || placed === empty) {
            placed = DispatchLambda(4, rootView, positionState)
            composer1.x(placed)
        }
        val onPositioned = placed as Function1<*, *>
        composer1.S()
        // The requester view receives the clickable modifier chained through b0_2.a with the
        // position callback, and 48 as its last argument.
        requesterView.invoke(b0_2.a(clickableModifier, onPositioned), composer1, 48)
        modifier1 = defaultModifier
    }
    // The update always carries defaultModifier instead of the caller's modifier, except on the
    // skipped path.
    val scopeUpdateScope = composer1.l()
    if (scopeUpdateScope != null) {
        scopeUpdateScope.d = TooltipAnchorUpdate(modifier1, requesterView, tooltipContent, onClick, changed, 0)
    }
}
