/*
 * Invoking it passes the deeplink event's link to the onDeeplink callback.
 */
package inbox

class ViewModelCoroutine(
    private val onDeeplink: (String) -> Unit,
    private val event: InboxEvent.OpenDeeplink
) {
    suspend operator fun invoke() {
        onDeeplink(event.link)
    }
}
