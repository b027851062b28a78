/*
 * Emits the wallet navigation destination on the view model's event stream.
 */
package app.profile

import app.profile.Destination

internal class WalletClickedEffect(private val viewModel: ProfileViewModel) {
    suspend fun run() {
        viewModel.events.emit(Destination.NavigateToWallet)
    }
}
