/*
 * Implements a two-argument function object with one captured value, choosing its body by id. Id 0
 * adds one built step expression to a chain match scope. Ids 1 and 2 emit content only when a
 * composer check on the change flags passes. Ids 3 and 4 forward to screen content helpers. Any
 * other id runs the click action of the indexed menu option.
 */
package app.lambdas2

import V0.M3_2
import V0.n2_2
import androidx.compose.runtime.Composer
import chain.ChainRoot
import com.stripe.android.common.taptoadd.TapToAddActivity
import com.stripe.android.paymentelement.embedded.content.EmbeddedContent
import host.ContentHost
import app.compose.lambdas.ListItemData
import lists.OptionList
import karta.MarkerRef
import options.MenuOption
import steps.StepBlock

// Two-argument lambda whose body is chosen by id; captured is its captured value.
class ComposeLambda(val captured: Any?, val id: Int) : (Any?, Any?) -> Any? {
    override fun invoke(fieldWrappers: Any?, fieldWrapper: Any?): Any? {
        when (id) {
            0 -> {
                val result: ChainRoot.ExpressionResult = fieldWrappers as ChainRoot.MatchScope
                val paramRef = fieldWrapper as MarkerRef
                // The StepBlock gets code 5 and the captured string. The step scope it fills is
                // built and appended to the incoming scope's arguments.
                val stepBlock = StepBlock(5, paramRef, captured as String)
                val arguments = result.arguments
                val stepScope: ChainRoot.ExpressionResult = ChainRoot.MatchScope("step")
                stepBlock.invoke(stepScope)
                arguments.add(stepScope.build())
                return Unit
            }

            1 -> {
                val composer = fieldWrappers as Composer
                val changed = fieldWrapper as Int
                // composer.w gets the low bit of changed and whether its low two bits differ from
                // 2. For example, changed 2 passes false, while 0, 1 or 3 pass true. When w
                // returns true the captured content is rendered; otherwise composer.O() runs.
                if (composer.w(changed and 1, changed and 3 != 2)) {
                    ContentHost.render(captured as Function2<*, *, *>, composer, 0)
                } else {
                    composer.O()
                }
                return Unit
            }

            2 -> {
                val composer2 = fieldWrappers as Composer
                val changed = fieldWrapper as Int
                if (composer2.w(changed and 1, changed and 3 != 2)) {
                    val pattern = captured as n2_2
                    // Only the message of the captured n2_2 varies. Every other argument to M3_2.b
                    // is a fixed null, zero or false, followed by the trailing 131070.
                    M3_2.b(pattern.message, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070)
                } else {
                    composer2.O()
                }
                return Unit
            }

            3 -> {
                val composer3 = fieldWrappers as Composer
                val changed2 = fieldWrapper as Int
                val value5 = captured as TapToAddActivity
                return TapToAddActivity.s(value5, composer3, changed2)
            }

            4 -> {
                val composer4 = fieldWrappers as Composer
                val changed3 = fieldWrapper as Int
                val value4 = captured as EmbeddedContent
                return EmbeddedContent.a(value4, composer4, changed3)
            }

            else -> {
                // The index selects a pair from the captured option list, and the pair's second
                // element must be a MenuOption whose onClick runs. The list item data is only
                // type-checked.
                val idx = fieldWrappers as Int
                fieldWrapper as ListItemData
                val property = captured as OptionList
                val value3 = property.get(idx) as Pair<*, *>
                (value3.second as MenuOption).onClick.invoke()
                return Unit
            }
        }
    }
}
