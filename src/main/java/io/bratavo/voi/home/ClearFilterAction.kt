/*
 * Callable action that clears the view model's singleFilterReset when invoked.
 */
package io.bratavo.voi.home

class ClearFilterAction(private val viewModel: HomeViewModel2) : () -> Unit {
    override fun invoke() {
        viewModel.singleFilterReset.clear()
    }
}
