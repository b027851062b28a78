/*
 * Maps an integer kind, fixed when the instance is built, to one of thirteen two-argument bodies:
 * kinds 0 to 11 plus a fallback for any other kind. This lets one class serve in place of many
 * separate lambdas. Most branches cast both arguments to the types that branch expects and return
 * the result boxed as Any?. The branches build view-model state copies, run equality and ordering
 * tests, and produce saver output for a paragraph style or a lazy grid state. A kind paired with
 * arguments of the wrong types fails with ClassCastException, or with NullPointerException when a
 * non-null cast meets null.
 */
package app.ui.lambdas2

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.TextUnit
import atomics.AtomicUpdaters
import com.stripe.android.ui.core.elements.DefaultCardNumberController
import com.stripe.android.uicore.elements.TextFieldState
import io.primer.android.ui.fragments.country.CountryCodeItem
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel
import io.bratavo.voi.ride.RideState
import utils.ArrayUtils

// Shared two-argument lambda bodies (comparisons, reducers, savers); [kind] selects which one runs.
class CompareFunction2(val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * Because kind never changes, each instance always runs the same branch. The return value is
     * whatever that branch produces.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // Yields a new HomeScreenState in which only isSecondaryToggleOn is replaced by
                // p2; every other field comes from p1.
                return (p1 as HomeViewModel2.HomeScreenState).copy(isSecondaryToggleOn = p2 as Boolean)
            }

            1 -> {
                // Only field a is compared, so two items with the same a count as equal even when
                // their other fields differ. The result is a boxed Boolean.
                return (p1 as CountryCodeItem).a == (p2 as CountryCodeItem).a
            }

            // Flattens a ParagraphStyle into a list of nine entries, each built by h_2.a from one
            // style value, a second object and the scope. Each property's position in the list is
            // set by the order below, so reordering the entries changes what sits at each index.
            2 -> {
                val scope = p1 as SaverScope
                val style = p2 as ParagraphStyle
                // The raw style values are wrapped in TextAlign, TextDirection, TextUnit,
                // LineBreak and Hyphens before they are passed on; the other four are passed as
                // returned.
                return ArrayUtils.toArrayList(
                    arrayOf<Any?>(
                        androidx.compose.ui.text.h_2.a(
                            TextAlign(style.g()),
                            androidx.compose.ui.text.h_2.s,
                            scope
                        ),
                        androidx.compose.ui.text.h_2.a(
                            TextDirection(style.h()),
                            androidx.compose.ui.text.h_2.t,
                            scope
                        ),
                        androidx.compose.ui.text.h_2.a(
                            TextUnit(style.d()),
                            androidx.compose.ui.text.h_2.x,
                            scope
                        ),
                        androidx.compose.ui.text.h_2.a(
                            style.i(),
                            androidx.compose.ui.text.h_2.m,
                            scope
                        ),
                        androidx.compose.ui.text.h_2.a(
                            style.f(),
                            androidx.compose.ui.text.i.a,
                            scope
                        ),
                        androidx.compose.ui.text.h_2.a(
                            style.e(),
                            androidx.compose.ui.text.h_2.C,
                            scope
                        ),
                        androidx.compose.ui.text.h_2.a(
                            LineBreak(style.c()),
                            androidx.compose.ui.text.i.c,
                            scope
                        ),
                        androidx.compose.ui.text.h_2.a(
                            Hyphens(style.b()),
                            androidx.compose.ui.text.h_2.u,
                            scope
                        ),
                        androidx.compose.ui.text.h_2.a(
                            style.j(),
                            androidx.compose.ui.text.i.d,
                            scope
                        )
                    )
                )
            }

            3 -> {
                // Keeps p1 and takes only amount and paymentStatus from p2. For example, if p1 has
                // amount 5 and p2 has amount 9, the result has amount 9 and all of p1's other
                // fields.
                return (p1 as DebtPaymentsViewModel.UiState).copy(
                    amount = (p2 as DebtPaymentsViewModel.UiState).amount,
                    paymentStatus = p2.paymentStatus
                )
            }

            4 -> {
                // The scope is cast but not used; the result comes entirely from LazyGridState.f
                // applied to the grid state.
                p1 as SaverScope
                return LazyGridState.f(p2 as LazyGridState)
            }

            // Kinds 5 and 6 differ only in which method of the measurable receives the Int. A p2
            // that is not a boxed Int makes the cast throw.
            5 -> {
                return (p1 as IntrinsicMeasurable).O(p2 as Int)
            }

            6 -> {
                return (p1 as IntrinsicMeasurable).b0(p2 as Int)
            }

            7 -> {
                // Both arguments are forwarded unchanged, so the result is exactly what
                // DefaultCardNumberController.e returns.
                return DefaultCardNumberController.e(p1 as Boolean, p2 as TextFieldState)
            }

            8 -> {
                return com.stripe.android.uicore.elements.h(
                    p1 as Composer,
                    p2 as Int
                )
            }

            9 -> {
                // The only branch with no casts, so any two values, including null, are accepted
                // and paired.
                return AtomicUpdaters.PairValue(p1, p2)
            }

            10 -> {
                // Compares the two boxed Ints by value; a null argument throws at the cast.
                return p1 as Int == p2 as Int
            }

            11 -> {
                val self = p1 as RideState
                val other = p2 as RideState?
                var wSelf = self
                // self is kept only when it is OnTheRide and other is not a DalriTec. Otherwise
                // other is returned, and a null other throws NullPointerException. For example,
                // OnTheRide with DalriTec returns the DalriTec.
                if (wSelf !is RideState.OnTheRide || other is RideState.DalriTec) {
                    wSelf = other!!
                }
                return wSelf
            }

            else -> {
                // Any kind other than 0 to 11 lands here. With kind 12, arguments 3 and 5 give
                // true, while 5 and 5 give false.
                return (p1 as Int) < (p2 as Int)
            }
        }
    }
}
