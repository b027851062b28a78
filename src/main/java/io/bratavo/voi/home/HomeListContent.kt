/*
 * Shows a button row built from the home view model's items when showList is true, and nothing
 * when it is false. The items are the current value of the view model's items flow, collected as
 * state. The row's second argument is a DispatchLambda that is remembered until the fragment
 * instance changes.
 */
package io.bratavo.voi.home

import androidx.compose.runtime.Composer
import app.obvador.compose.DispatchLambda
import state.StateHelpers

class HomeListContent(
    val showList: Boolean,
    val fragment: HomeFragment,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        // The body is skipped only when the low two bits of i equal 2 and the composer allows
        // skipping.
        if ((i and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (showList) {
            val itemsFlow = (fragment.activityViewModel.value as HomeViewModel).items
            val items = StateHelpers.collectAsState(itemsFlow, composer, 0).value as List<Any?>
            composer.startReplaceGroup(195564211)
            val fragmentChanged = composer.changedInstance(fragment)
            var dispatchLambda = composer.rememberedValue()
            if (fragmentChanged || dispatchLambda === Composer.Empty) {
                dispatchLambda = DispatchLambda(fragment, 3)
                composer.updateRememberedValue(dispatchLambda)
            }
            composer.endReplaceGroup()
            ButtonRow(
                items,
                dispatchLambda as DispatchLambda,
                composer,
                0
            )
        }
    }
}
