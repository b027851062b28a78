/*
 * Implements one three-argument function type whose behavior is chosen by the integer given at
 * construction, so one class can serve as a square measure block, a draw-modifier factory, a
 * composable wrapper or a row content call. Callers cast an instance to the lambda type they need,
 * as ContentContainer does with kind 0, and invoke casts the arguments back. Arguments of the
 * wrong type for a kind fail with a ClassCastException. The kind is the only state an instance
 * holds.
 */
package app.ui.tooltip

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import com.stripe.android.shoppay.`ComposableSingletons$ShopPayButtonKt`

// Several three-argument lambda bodies sharing one class, picked by kind.
class ComposeLambdaSwitch(val kind: Int) : (Any?, Any?, Any?) -> Any? {
    @OptIn(InternalComposeApi::class)
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Any kind other than 0, 1 or 2 falls through to the else branch, so unexpected values are
        // not rejected.
        when (kind) {
            0 -> {
                // Square layout sized to the larger side of the content.
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                val placeable = measurable.measure(constraints)
                // Example: content measured at 40 by 24 gives a 40 by 40 layout, and it is placed
                // at (0, 8); an odd gap such as 40 by 25 rounds down to an offset of 7.
                val length = maxOf(placeable.width, placeable.height)
                return scope.layout(length, length) {
                    placeable.place((length - placeable.width) / 2, (length - placeable.height) / 2)
                }
            }
            1 -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                // The replace group brackets the remembered value so its slot stays stable, and
                // the result is saved first so endReplaceGroup runs before returning.
                composer.startReplaceGroup(-2126899193)
                // The selection handle color is turned into a Long so that changed() can compare
                // it with the value from the previous composition.
                val c = composer.consume(LocalTextSelectionColors).handleColor.value.toLong()
                val changed = composer.changed(c)
                var drawBlock = composer.rememberedValue()
                // The draw block is rebuilt only when that color changed or nothing is remembered
                // yet, and otherwise the cached block is reused.
                if (changed || drawBlock === Composer.Empty) {
                    drawBlock = androidx.compose.foundation.text.c_2(0, c)
                    composer.updateRememberedValue(drawBlock)
                }
                val result = modifier.then(Modifier.drawWithCache(drawBlock as CacheDrawScope.() -> DrawResult))
                composer.endReplaceGroup()
                return result
            }
            2 -> {
                val function = p1 as (Composer, Int) -> Unit
                val composer = p2 as Composer
                var changed = p3 as Int
                // When neither bit under mask 6 is set, changedInstance decides whether 4 or 2 is
                // added for the wrapped function.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changedInstance(function)) 4 else 2
                }
                // When shouldExecute returns false, the group is skipped and the wrapped function
                // is not called on this pass.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // Only the bits under mask 0xe are passed on to the wrapped function.
                    function(composer, changed and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // All three arguments are cast to a row scope, a composer and an int and handed to
                // an external singleton function, whose result is returned.
                return `ComposableSingletons$ShopPayButtonKt`.a(p1 as RowScope, p2 as Composer, p3 as Int)
            }
        }
    }
}
