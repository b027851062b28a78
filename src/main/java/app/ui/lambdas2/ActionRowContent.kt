/*
 * Composable lambda that, unless the skip check at its start applies, emits one layout node and
 * then up to three children in a fixed order. The children are an ellipsis icon button wired to
 * secondaryClick when primaryFlag is true, an animated-visibility slot that receives fabOnFocus
 * and hosts AnimatedCloseButtonContent, and a toggle icon button whose drawable follows fabEnabled
 * and whose click runs fabCallback. Both click wrappers are kept in the composer and rebuilt only
 * when their action changes. The node is opened and all five NodeUpdater writes are done before
 * any child is emitted.
 */
package app.ui.lambdas2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import animation.VisibilityAnimations
import app.compose.material.ButtonStyles
import app.ui.tooltip.IconButtons
import compose.NodeUpdater
import events.DispatchLambda
import io.bratavo.voi.R
import app.bridge.MiscUtils

class ActionRowContent(
    val primaryFlag: Boolean,
    val secondaryClick: () -> Unit,
    val fabOnFocus: Boolean,
    val fabEnabled: Boolean,
    val fabCallback: () -> Unit,
    val bottomContent: Boolean,
    val onBottomContentVisibleChange: () -> Unit
) : Function2<Any, Any, Any> {
    override fun invoke(arg0: Any, arg1: Any): Any {
        val composer = arg0 as Composer
        val flags = (arg1 as Number).toInt()
        // Kotlin's infix and binds tighter than ==, so this tests the low two bits: flags 6 gives
        // 6 and 3 = 2, which is true, while flags 7 gives 3, which is false. Only when this holds
        // and composer.j() returns true is the whole body replaced by a single O() call.
        val force = flags and 3 == 2
        if (force && composer.j()) {
            composer.O()
        } else {
            val modifier = androidx.compose.foundation.m_2.b(
                Modifier,
                Color.f,
                androidx.compose.ui.graphics.t_2.a
            )
            val horizontalArrangement = androidx.compose.foundation.layout.b_2.a(
                Arrangement.d,
                Alignment.a_2.o,
                composer,
                48
            )
            val currentDate = composer
            val blockValue = currentDate.p().hashCode()
            val parentSession = currentDate.t()
            val materializedModifier = androidx.compose.ui.e_2.c(
                currentDate,
                modifier
            )
            val applier = currentDate.k()
            // A null from k() stops composition: failMissingApplier runs first, and the
            // NullPointerException is thrown if that call returns.
            if (applier == null) {
                MiscUtils.failMissingApplier()
                throw NullPointerException()
            }
            currentDate.K()
            // h() chooses between M, which receives the ComposeUiNode factory b_5, and v(). Both
            // run after K() and before the NodeUpdater calls, so the writes below target the node
            // opened here.
            if (currentDate.h()) {
                currentDate.M(ComposeUiNode.a_2.b_5)
            } else {
                currentDate.v()
            }
            // The writes follow a fixed order: arrangement result, the t() value, the hash of p(),
            // the k setter, then the materialized modifier.
            NodeUpdater.update(
                currentDate,
                horizontalArrangement,
                ComposeUiNode.a_2.g_4
            )
            NodeUpdater.update(
                currentDate,
                parentSession,
                ComposeUiNode.a_2.f_4
            )
            NodeUpdater.updateInt(
                currentDate,
                blockValue,
                ComposeUiNode.a_2.j
            )
            NodeUpdater.updateWith(
                currentDate,
                ComposeUiNode.a_2.k
            )
            NodeUpdater.update(
                currentDate,
                materializedModifier,
                ComposeUiNode.a_2.d_4
            )
            val scope = G0.A_2.a
            // This replace group holds only the optional ellipsis button and is closed by S() at
            // 117, so primaryFlag changes what is inside the group and not the calls that follow
            // it.
            currentDate.startReplaceGroup(-1354290987)
            val empty = Composer.a_2.b
            if (primaryFlag) {
                val colors = ButtonStyles.colors(0f, 0f, 0f, 0f, 0f, currentDate, 3510, 16)
                currentDate.startReplaceGroup(-1354284704)
                // Reuses the remembered click callback unless the action changed.
                val click = secondaryClick
                val changed = currentDate.Y(click)
                var onClick = currentDate.G()
                // A new ClickCallback(0, click) is built and handed to x only when Y returns true
                // or G returns the same object as empty; otherwise the object from G is cast and
                // used.
                if (changed || onClick === empty) {
                    onClick = ClickCallback(0, click)
                    currentDate.x(onClick)
                }
                val secondary = onClick as () -> Unit
                currentDate.S()
                IconButtons.IconButton(
                    null,
                    false,
                    R.drawable.ds_ic_ellipsis,
                    null,
                    0L,
                    colors,
                    secondary,
                    currentDate,
                    384,
                    27
                )
            }
            currentDate.S()
            val slot = ComposableLambdaKt.b(
                536203776,
                AnimatedCloseButtonContent(
                    bottomContent,
                    onBottomContentVisibleChange
                ),
                currentDate
            )
            VisibilityAnimations.animatedVisibility(
                scope,
                fabOnFocus,
                null,
                null,
                null,
                null,
                slot as Function3<*, *, *, *>,
                currentDate,
                1572870,
                30
            )
            val toggleIcon = if (fabEnabled) R.drawable.ds_action_chips else R.drawable.ds_ic_filter_29
            val colors = ButtonStyles.colors(0f, 0f, 0f, 0f, 0f, currentDate, 3510, 16)
            // The toggle button keeps its click wrapper in its own replace group under the same
            // rule, wrapping fabCallback in DispatchLambda(2, ...).
            currentDate.startReplaceGroup(-1354264541)
            val callback = fabCallback
            val fabChanged = currentDate.Y(callback)
            var remembered = currentDate.G()
            if (fabChanged || remembered === empty) {
                remembered = DispatchLambda(2, callback)
                currentDate.x(remembered)
            }
            val action = remembered as () -> Unit
            currentDate.S()
            IconButtons.IconButton(
                null,
                false,
                toggleIcon,
                null,
                0L,
                colors,
                action,
                currentDate,
                0,
                27
            )
            currentDate.z()
        }
        return Unit
    }
}
