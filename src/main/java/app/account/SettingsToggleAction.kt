/*
 * Handles the place bookmarking toggle on a FlowController: it stores the new choice, refreshes
 * the bookmarks, then closes any dialog in a Content state.
 */
package app.account

import kotlin.jvm.internal.FunctionReferenceImpl

class SettingsToggleAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Boolean) -> Unit {

    override fun invoke(isPlaceBookmarkingAllowed: Boolean) {
        val r = receiver as FlowController
        r.placeBookmarkingPreference.setAllowed(isPlaceBookmarkingAllowed)
        // The refresh follows the preference write, so it runs after the new setting is stored.
        r.placeBookmarks.refresh()
        val st = r.state
        do {
            val value = st.value
            var updated = value as FlowControllerState
            if (updated is FlowControllerState.Content) {
                updated = updated.copy(dialog = Dialog.None)
            }
        } while (!st.compareAndSet(value, updated))
    }
}
