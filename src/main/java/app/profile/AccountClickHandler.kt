/*
 * Emits the account destination on the view model's event stream.
 */
package app.profile

import kotlinx.coroutines.launch

internal fun ProfileViewModel.onAccountClicked() {
    launch { events.emit(Destination.AccountDestination) }
}
