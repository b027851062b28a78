/*
 * Calls the supplied dismiss callback right away and returns.
 */
package app.profile

private suspend fun ProfileMessageCardEffect(onDismiss: () -> Unit) {
    onDismiss()
}
