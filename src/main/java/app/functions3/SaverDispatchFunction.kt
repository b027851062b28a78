/*
 * Adapts several unrelated two-argument calls to one function type, chosen by the branch given at
 * construction. The calls include a context fold step, a home state update from a content card,
 * and Compose saver and composable calls. Arguments are cast to each branch's types, so wrong
 * types throw ClassCastException. Any branch outside 0 to 5 falls to the else call.
 */
package app.functions3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.h_2
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit
import collectionutils.ArrayUtils
import com.stripe.android.link.ui.inline.`ComposableSingletons$LinkOptionalInlineSignupKt`
import com.stripe.android.link.ui.verification.`ComposableSingletons$VerificationBodyKt`
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutUIKt
import app.contentcard.ContentCard
import io.bratavo.voi.home.HomeViewModel3
import kotlin.coroutines.CoroutineContext

class SaverDispatchFunction(
    val branch: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? =
        when (branch) {
            // adds the element to the accumulated context, keeping any interceptor last
            0 -> (first as CoroutineContext).plus(second as CoroutineContext.Element)
            1 -> {
                val old = (first as HomeViewModel3.State2)
                val card = (second as ContentCard?)
                // a reef-styled card takes its own slot while no header or message is showing
                if (card != null && (card.extras?.containsKey("reef_style") ?: false) &&
                    old.headerBody == null && old.headerTitle == null &&
                    old.errorMessage == null && old.reportSuccessMessage == null
                ) {
                    old.copy(reefContentCard = card)
                } else {
                    // Every other case, including a null card, replaces contentCard and leaves
                    // reefContentCard as it was, so a null card clears only the regular slot.
                    old.copy(contentCard = card)
                }
            }
            2 -> {
                val scope = first as SaverScope
                val indent = second as TextIndent
                val saver = h_2.x
                // Both values read from indent are wrapped in TextUnit and passed through h_2.a
                // with the same h_2.x and scope; the list always holds the a() result before the
                // b() result.
                ArrayUtils.asList(
                    arrayOf<Any?>(
                        h_2.a(TextUnit(indent.a()), saver, scope),
                        h_2.a(TextUnit(indent.b()), saver, scope),
                    ),
                )
            }
            3 -> (first as SaverScope).run { (second as LineHeightStyle.a_2).c() }
            4 -> `ComposableSingletons$LinkOptionalInlineSignupKt`.d(
                first as Composer,
                second as Int,
            )
            5 -> `ComposableSingletons$VerificationBodyKt`.f(
                first as Composer,
                second as Int,
            )
            else -> PaymentMethodVerticalLayoutUIKt.m(first as String, second as LayoutCoordinates)
        }
}
