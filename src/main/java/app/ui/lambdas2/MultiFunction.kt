/*
 * Selects one of nine two-argument functions by `kind`, casting both arguments to what that branch
 * needs and returning the result as `Any`. Branches copy a `HomeViewModel` state, save
 * annotated-text data for a `SaverScope`, forward to measurement and library calls, compare two
 * Ints, or reset a `ScreenState`. Arguments of the wrong type throw `ClassCastException`.
 */
package app.ui.lambdas2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.VerbatimTtsAnnotation
import com.stripe.android.link.ui.verification.`ComposableSingletons$VerificationDialogKt`
import com.stripe.android.model.CardBrand
import com.stripe.android.ui.core.elements.DefaultCardNumberController
import io.bratavo.voi.home.HomeViewModel
import app.compose3.ScreenState
import io.bratavo.voi.state.Step
import overlay.Overlay

/**
 * Holds several two-argument functions, selected by [kind], whose arguments are cast to
 * the types each function expects.
 */
class MultiFunction(private val kind: Int) {
    operator fun invoke(a: Any?, b: Any?) = when (kind) {
        // The overlay flag is true exactly when the overlay content is non-null; all other fields
        // are carried over.
        0 -> (a as HomeViewModel.State).copy(
            isOverlayShown = (b as Overlay.Content?) != null,
        )
        1 -> {
            val scope = a as SaverScope
            val ranges = b as List<*>
            // Presized to the input, then each range is saved in order. Two ranges give a
            // two-element list, and an empty list gives an empty one.
            val saved = ArrayList<Any?>(ranges.size)
            for (i in 0 until ranges.size) {
                saved.add(
                    androidx.compose.ui.text.h_2.a(
                        ranges[i] as AnnotatedString.Range<*>,
                        androidx.compose.ui.text.h_2.c,
                        scope
                    )
                )
            }
            saved
        }
        2 -> {
            // The cast only checks the scope's type; the saved value is just the verbatim string.
            a as SaverScope
            (b as VerbatimTtsAnnotation).verbatim
        }
        3 -> (a as IntrinsicMeasurable).X(b as Int)
        4 -> `ComposableSingletons$VerificationDialogKt`.f(a as Composer, b as Int)
        5 -> DefaultCardNumberController.a(a as List<*>, b as CardBrand?)
        6 -> (a as Int).equals(b as Int)
        // True when the first Int is at least the second: (5, 5) gives true, (4, 5) gives false.
        7 -> (a as Int).compareTo(b as Int) >= 0
        else -> {
            // Both arguments are only type-checked. The result is always a fresh `ScreenState` at
            // `Step.Initial`, whatever the previous state was.
            a as ScreenState
            b as Unit
            ScreenState(Step.Initial)
        }
    }
}
