/*
 * Bundles seven two-argument actions behind one function object, where kind chooses the branch and
 * p1 and p2 are reinterpreted per branch. Some branches route an index to a callback or a list
 * item, one fills an array during a fold, and one forwards two floats and records the first. The
 * remaining branches pass a Composer and an int to composable helpers and return their results.
 */
package app.lambdas

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.stripe.android.paymentelement.embedded.form.FormActivity
import com.stripe.android.paymentelement.embedded.sheet.EmbeddedNavigator
import com.stripe.android.paymentelement.embedded.sheet.EmbeddedSheetActivity
import com.stripe.android.ui.core.elements.menu.MenuKt
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import motion.DeltaConsumer

/**
 * Several two-argument actions share this one type; [kind] selects the one that runs and
 * [first] and [second] hold what it captured.
 */
class SwitchFunction2(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // Index 0 runs first and index 1 runs second; any other index does nothing.
                val index = p1 as Int
                if (index != 0) {
                    if (index == 1) {
                        (second as Function0<*>).invoke()
                    }
                } else {
                    (first as Function0<*>).invoke()
                }
                return Unit
            }
            1 -> {
                val element = p2 as CoroutineContext.Element
                // Stores each folded element at the next free slot.
                val index = (second as Ref.IntRef).element++
                (first as Array<CoroutineContext?>)[index] = element
                return Unit
            }
            2 -> {
                val index = p1 as Int
                // The index must lie within the list in second, otherwise the get throws before
                // the callback runs.
                val item = (second as List<*>)[index]
                @Suppress("UNCHECKED_CAST")
                (first as Function1<Any?, *>).invoke(item)
                return Unit
            }
            3 -> {
                val floatValue = p1 as Float
                val floatValue1 = p2 as Float
                (first as DeltaConsumer).consume(floatValue, floatValue1)
                (second as Ref.FloatRef).element = floatValue
                return Unit
            }
            4 -> {
                // Returns the composable helper's result with p1 as the Composer and p2 as the
                // int.
                return FormActivity.A(
                    first as EmbeddedNavigator.Screen.Form,
                    second as FormActivity,
                    p1 as Composer,
                    p2 as Int
                )
            }
            5 -> {
                return EmbeddedSheetActivity.u(
                    first as EmbeddedSheetActivity,
                    second as State<*>,
                    p1 as Composer,
                    p2 as Int
                )
            }
            else -> {
                // Reached for every kind above 5, with first as the Function3 and second as the
                // RowScope.
                return MenuKt.c(first as Function3<*, *, *>, second as RowScope, p1 as Composer, p2 as Int)
            }
        }
    }
}
