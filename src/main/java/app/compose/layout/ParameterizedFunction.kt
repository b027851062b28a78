/*
 * Implements a two-argument function object that carries an extra Int value and picks its branch
 * by kind. Kind 0 renders the target modifier, and kind 1 passes the value to a static helper b.
 * Any other kind passes value, index and item on to a three-argument function held as target.
 */
package app.compose.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import app.compose.content.SelectableListItemData
import app.compose.util.ComposeUtils

import com.stripe.android.paymentsheet.verticalmode.SavedPaymentMethodConfirmInteractor
import com.stripe.android.paymentsheet.verticalmode.b

/**
 * Two-argument callback carrying an extra [value]; its behaviour is selected by [kind].
 */
class ParameterizedFunction(
    val value: Int,
    val kind: Int,
    val target: Any
) : (Any?, Any?) -> Any? {

    public override operator fun invoke(p: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // p2 is ignored here.
                ValueUpdateAction.render(
                    target as Modifier,
                    p as Composer,
                    ComposeUtils.interleaveBits((value) or (0x1))
                )
                return Unit
            }

            1 -> {
                // p2 must be a non-null Int, or !! throws.
                return b(
                    target as SavedPaymentMethodConfirmInteractor,
                    value,
                    p as Composer,
                    (p2 as Int?)!!.toInt()
                )
            }

            else -> {
                // Any kind other than 0 or 1 lands here. The carried value goes first, ahead of
                // the index and item.
                val index: Int = p as Int
                val item: SelectableListItemData = p2 as SelectableListItemData
                (target as kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?>).invoke(
                    value, index, item
                )
                return Unit
            }
        }
    }
}
