/*
 * Callable action that clears the view model's allFiltersReset each time it runs.
 */
package io.bratavo.voi.home

class ClearFiltersAction(private val viewModel: HomeViewModel2) : () -> Unit {
    override fun invoke() {
        viewModel.allFiltersReset.clear()
    }
}
