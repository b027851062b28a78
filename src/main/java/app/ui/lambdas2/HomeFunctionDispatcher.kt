/*
 * Bundles unrelated two-argument functions into one class, chosen by `kind`, with untyped
 * arguments cast per branch. Branches 0 to 2 return copied view-model states with one field
 * replaced. Branches 3 to 5 forward to layout and list helpers. Branches 6 to 8 forward a composer
 * and an int to composable singletons. Any other kind, including negative values, takes the
 * dropdown branch.
 */
package app.ui.lambdas2

import com.stripe.android.link.ui.`ComposableSingletons$ErrorTextKt`
import com.stripe.android.link.ui.updatecard.`ComposableSingletons$UpdateCardScreenKt`
import com.stripe.android.paymentsheet.paymentdatacollection.polling.`ComposableSingletons$PollingScreenKt`
import com.stripe.android.uicore.elements.DropdownFieldController
import io.bratavo.voi.home.HomeViewModel
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.home.VehicleSelectionViewModel
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.Modifier
import app.contentcard.ContentCard

class HomeFunctionDispatcher(val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        // Setting a card clears settings, and a null card keeps the existing settings. For
        // example, copying with card C gives card C and null settings, while copying with null
        // gives a null card and unchanged settings.
        0 -> (first as HomeViewModel.HomeScreenState).copy(
            currentContentCard = second as ContentCard?,
            settings = if (second != null) null else ((first as HomeViewModel.HomeScreenState).settings),
        )
        // This cast accepts null, unlike the non-null Boolean cast in branch 2, which throws on
        // null.
        1 -> {
            (first as HomeViewModel3.State2).copy(isEnabled = second as Boolean?)
        }
        2 -> {
            (first as VehicleSelectionViewModel.State2).copy(isEnabled = second as Boolean)
        }
        // Ignores `second` and always passes 1.0f.
        3 -> {
            androidx.compose.foundation.layout.n_2.e(first as Modifier, 1.0f)
        }
        4 -> {
            (first as IntrinsicMeasurable).X(second as Int)
        }
        5 -> {
            // Ignores `first` and uses only the list state.
            LazyListState.f(second as LazyListState)
        }
        6 -> {
            `ComposableSingletons$ErrorTextKt`.a(first as Composer, second as Int)
        }
        7 -> {
            `ComposableSingletons$UpdateCardScreenKt`.f(first as Composer, second as Int)
        }
        8 -> {
            `ComposableSingletons$PollingScreenKt`.f(first as Composer, second as Int)
        }
        else -> {
            DropdownFieldController.f(first as Boolean, second as Int)
        }
    }
}
