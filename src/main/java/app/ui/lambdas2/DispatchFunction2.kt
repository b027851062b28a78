/*
 * Selects one of ten two-argument bodies by index: kinds 0 to 8 plus a fallback. They build state
 * copies for two view models, run saver bodies that flatten a text range, a carousel state and a
 * bottom app bar state into lists, and handle a few pass-through or constant cases. The result of
 * each call is the value of the chosen when branch, so branches that do no real work still yield a
 * value: 0f, p1 or Unit.
 */
package app.ui.lambdas2

import androidx.compose.material3.BottomAppBarState
import androidx.compose.material3.carousel.CarouselState
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.text.TextRange
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel
import paymentmethods.CardDetails
import savers.ResolvedState
import savers.StateReader
import storage.FileMetadata
import utils.ArrayUtils
import java.io.File

// Shared two-argument lambda bodies; [index] selects which one runs.
class DispatchFunction2(val index: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (index) {
            // Only isPrimaryToggleOn is replaced; all other fields come from p1.
            0 -> {
                (p1 as HomeViewModel2.HomeScreenState).copy(isPrimaryToggleOn = p2 as Boolean)
            }

            // For example, a range packed from start 2 and end 5 is saved as the list [2, 5]. The
            // scope is cast but not used.
            1 -> {
                p1 as SaverScope
                val range = p2 as TextRange
                // The packed value holds the start in the high 32 bits and the end in the low 32 bits.
                ArrayUtils.toArrayList(
                    arrayOf(
                        (range.i() shr 32).toInt(),
                        (range.i() and 0xffffffffL).toInt()
                    )
                )
            }

            // The scope is unused; the saved value is the current resolvedState value of the
            // reader's source, cast to ResolvedState, so a value of another type throws.
            2 -> {
                p1 as SaverScope
                (p2 as StateReader).source.resolvedState.value as ResolvedState
            }

            3 -> {
                // Both arguments must be Floats to pass the casts, but the result is 0f for every
                // pair.
                p1 as Float
                p2 as Float
                0.0f
            }

            4 -> {
                (p1 as DebtPaymentsViewModel.UiState).copy(paymentMethodDetails = p2 as CardDetails)
            }

            5 -> {
                p1 as SaverScope
                val state = p2 as CarouselState
                // Saves three values in a fixed order: position, size, then scroll.
                ArrayUtils.toList(
                    arrayOf<Any?>(
                        state.a.getPosition(),
                        state.a.getSize(),
                        state.a.getScroll()
                    )
                )
            }

            6 -> {
                p1 as SaverScope
                val barAppbarState = p2 as BottomAppBarState
                // Saves c, a and b in that order; this order sets the index of each value in the
                // list.
                ArrayUtils.toList(
                    arrayOf(
                        barAppbarState.c(),
                        barAppbarState.a(),
                        barAppbarState.b()
                    )
                )
            }

            7 -> {
                (p1 as IntrinsicMeasurable).X(p2 as Int)
            }

            8 -> {
                // Returns the first argument unchanged. No casts are made, and p2 is ignored.
                p1
            }

            else -> {
                // Casts the two arguments to File and FileMetadata and returns Unit without using
                // either value.
                val camera =
                    p1 as File
                val executor = p2 as FileMetadata
                Unit
            }
        }
    }
}
