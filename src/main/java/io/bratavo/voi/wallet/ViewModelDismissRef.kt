/*
 * Callable that hides the keyboard through the view model on each invocation.
 */
package io.bratavo.voi.wallet

class ViewModelDismissRef(
    private val viewModel: WalletViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.hideKeyboard()
}
