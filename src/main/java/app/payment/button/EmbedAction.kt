package app.payment.button

import io.bratavo.oyster.ThemedColorHolder
import java.net.URL

/**
 * An action a rendered oyster document hands to its host: show another document, navigate,
 * open a URL, track an event, or close/dismiss what is shown.
 */
sealed class EmbedAction {

    /** How a shown document is presented. */
    enum class Presentation {
        PUSH,
        FLEX_SHEET,
        FULL_SHEET,
        DIALOG,
    }

    typealias SheetType = Presentation
    typealias Mode = Presentation

    /** Shows [document] the way [presentation] says. */
    data class ShowDocument(val document: ThemedColorHolder, val presentation: Presentation) : EmbedAction() {
        val target: ThemedColorHolder get() = document
        val content: ThemedColorHolder get() = document
        val mode: Presentation get() = presentation
        val type: Presentation get() = presentation
    }

    typealias ShowEmbed = ShowDocument
    typealias ShowSheet = ShowDocument
    typealias Present = ShowDocument
    typealias Open = ShowDocument

    /** Navigates to the app destination the URL names. */
    data class Navigate(val url: String) : EmbedAction()

    /** Opens [url]; [header] and [footer] are documents shown around it. */
    data class OpenUrl(
        val url: URL,
        val header: ThemedColorHolder?,
        val footer: ThemedColorHolder?,
        val presentation: Presentation,
    ) : EmbedAction()

    /** Opens an outside https link. */
    data class OpenLink(val url: URL) : EmbedAction()

    /** An action the host parses from its URI (e.g. /actions/accept-product-offer). */
    data class ActionUri(val uri: String) : EmbedAction()

    typealias OysterEffect = ActionUri

    /** An analytics event the document asks to send. */
    data class Track(val name: String, val properties: Map<String, Any?>) : EmbedAction() {
        val params: Map<String, Any?> get() = properties
    }

    typealias TrackEvent = Track

    /** Closes the screen showing the document. */
    data object Close : EmbedAction()

    /** Dismisses the sheet or dialog showing the document. */
    data object Dismiss : EmbedAction()

    typealias Dismissed = Dismiss
    typealias DismissDialog = Dismiss
}
