/*
 * A card's click, either a deep-link URI string or an in-app callback.
 */
package app.contentcard

sealed class ContentCardAction {
    data class Deeplink(val deeplinkUri: String): ContentCardAction()
    data class ManualAction(val action: ()->Unit): ContentCardAction()
}
