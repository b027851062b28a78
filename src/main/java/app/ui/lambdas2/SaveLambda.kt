/*
 * Implements a stateless two-argument function selected by kind. It covers a reducer that stores a
 * prerequisite event in home state, SaverScope save steps for annotated strings and locale lists,
 * an empty composable body, and a composer forward for any other kind.
 */
package app.ui.lambdas2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.AnnotationRangeListSaver
import androidx.compose.ui.text.Saver
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.save
import androidx.compose.ui.util.fastMap
import com.stripe.android.paymentsheet.ui.`ComposableSingletons$SavedPaymentMethodTabLayoutUIKt`
import io.bratavo.voi.home.HomeViewModel3
import app.analytics3.MapEvent

internal class SaveLambda(
    private val kind: Int,
) : (Any?, Any?) -> Any? {
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> (p1 as HomeViewModel3.State2).copy(prerequisiteEvent = p2 as MapEvent.Prerequisite)
            1 -> {
                val scope = p1 as SaverScope
                val value = p2 as AnnotatedString
                // An AnnotatedString is saved as its text, followed by its annotation ranges saved
                // through AnnotationRangeListSaver in the same scope.
                arrayListOf<Any?>(
                    value.text,
                    save(
                        value.annotations,
                        AnnotationRangeListSaver,
                        scope,
                    ),
                )
            }
            2 -> {
                val scope = p1 as SaverScope
                val value = p2 as LocaleList
                // Each locale is saved on its own with Locale.Saver, giving a list in the same
                // order as the locale list.
                value.localeList.fastMap { locale ->
                    save(
                        locale,
                        Locale.Saver,
                        scope,
                    )
                }
            }
            3 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // Empty composable content: nothing to emit, only skipping is handled.
                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // This is reached only when shouldExecute returns false. For example, with
                    // changed 6, 6 and 3 equals 2, so false is passed as the first argument.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> `ComposableSingletons$SavedPaymentMethodTabLayoutUIKt`.e(p1 as Composer, p2 as Int)
        }
    }
}
