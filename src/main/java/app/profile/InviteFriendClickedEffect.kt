/*
 * Emits the invite-friend navigation destination on the view model's event stream when run.
 */
package app.profile

import app.profile.Destination

internal class InviteFriendClickedEffect(
    private val viewModel: ProfileViewModel,
) {
    suspend fun run() {
        viewModel.events.emit(Destination.NavigateToInviteFriend)
    }
}
