/*
 * Packs several unrelated two-argument function bodies into one (Any?, Any?) -> Any? class and
 * picks the body by the lambdaId fixed at construction. Each branch casts its arguments to the
 * types it expects. A caller must therefore pair each id with matching argument types, or the cast
 * throws ClassCastException. Some branches ignore one or both arguments.
 */
package app.ui.lambdas2

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.intl.Locale

import com.stripe.android.link.ui.`ComposableSingletons$LinkLoadingScreenKt`
import com.stripe.android.link.ui.inline.`ComposableSingletons$LinkInlineSignupKt`
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.`ComposableSingletons$CvcRecollectionScreenKt`
import com.stripe.android.ui.core.elements.CvcController
import com.stripe.android.uicore.elements.PhoneNumberController
import com.stripe.android.uicore.elements.PhoneNumberFormatter
import com.stripe.android.uicore.elements.TextFieldState

import io.bratavo.voi.home.HomeViewModel
import io.bratavo.voi.home.HomeViewModel3
import app.contentcard.ContentCard
import app.dorlenex.AppTheme
import app.serialization.ListSerializerFactory
import app.serialization.SerializerModules
import app.serialization.nullable

import kotlin.reflect.KClass
import kotlin.reflect.KType

class LambdaDispatcher(
    val lambdaId : Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        // lambdaId selects which of the shared lambda bodies runs
        return when (lambdaId) {
            // Sets the content card and clears the pending card once a card arrives. With v
            // non-null, pendingContentCard becomes null. With v null, contentCard becomes null and
            // the pending card is kept.
            0 -> {
                val s = p1 as HomeViewModel.HomeScreenState
                val v = p2 as ContentCard?
                s.copy(
                    contentCard = v,
                    pendingContentCard = if (v == null) s.pendingContentCard else null,
                )
            }
            // Ignores p2 and returns a copy of the state with its pending event cleared.
            1 -> {
                val s = p1 as HomeViewModel3.State2
                s.copy(
                    pendingEvent = null,
                )
            }
            // Ignores p1 and returns the locale's BCP 47 language tag, for example en-US.
            2 -> {
                (p2 as Locale).toLanguageTag()
            }
            // Ignores both arguments, so every item spans exactly one grid cell.
            3 -> {
                GridItemSpan(1)
            }
            4 -> {
                `ComposableSingletons$LinkLoadingScreenKt`.a(p1 as Composer, p2 as Int)
            }
            5 -> {
                `ComposableSingletons$LinkInlineSignupKt`.b(p1 as Composer, p2 as Int)
            }
            6 -> {
                `ComposableSingletons$CvcRecollectionScreenKt`.c(p1 as Composer, p2 as Int)
            }
            7 -> {
                CvcController.j(p1 as Boolean, p2 as TextFieldState)
            }
            8 -> {
                PhoneNumberController.b(p1 as String, p2 as PhoneNumberFormatter)
            }
            else -> {
                // Any id outside 0 to 8 builds a serializer for class d with type arguments l. The
                // !! throws if no type projections come back. A null from findSerializer is
                // returned as null and is not wrapped.
                val d = p1 as KClass<Any>
                val l = p2 as List<KType>

                val start = AppTheme.toTypeProjections(SerializerModules.deferredReference, l, true)!!
                val p = AppTheme.findSerializer(d, start, ListSerializerFactory(l, 6))
                p?.nullable()
            }
        }
    }
}
