package app.contentcard

import app.ui.chip.ChipBackground
import java.net.URL
import java.util.Locale

data class ContentCard(
    /**
     * Unique identifier provided by Braze
     */
    val cardId:String,

    val title: String,
    val description: String,
    val imageUrl: URL? = null,
    val imageRes: Int? = null,
    val isImageResColorFilled: Boolean = false,
    val clickAction: ContentCardAction?,

    /**
     * Extras are defined in the Braze platform
     * Keys such as "background_color", "size" and "collapsed_title" are read from this map.
     */
    val extras: Map<String, String>? = null,

    /**
     * Defines UI for smaller cards
     */
    val isCompact: Boolean = false,

    /**
     * The text of the card's button, for the cards the app makes itself.
     */
    val buttonText: String = "",

    /**
     * The card's icon, for the cards the app makes itself.
     */
    val imageResource: ImageResource? = null,

    val cardTheme: ContentCardViewModel.CardTheme = ContentCardViewModel.CardTheme.DefaultCardTheme.DEFAULT,
){

    /**
     * Matching ignores case, so "WHITE" gives WHITE; missing extras or any other value fall back
     * to SAND.
     */
    val backgroundColor : ChipBackground get()=
        when (extras?.get("background_color")?.lowercase()){
            "white" -> ChipBackground.WHITE
            "sand" -> ChipBackground.SAND
            else -> ChipBackground.SAND
        }

    /**
     * Only "l" or "L" counts as large; missing extras or size mean not large.
     */
    val isLarge: Boolean get() = extras?.get("size")?.lowercase() == "l"

    /**
     * Written from its caller, the end-ride feedback screen (no file declares it): runs the card's
     * click action the way ContentCardViewModel and OpenUriEffect do, a deep link opened as a URI
     * and a manual action run; a card without one does nothing.
     */
    fun handleClick(context: android.content.Context) {
        when (val action = clickAction) {
            is ContentCardAction.Deeplink -> app.dispatch4.AppHelpers.openUriOrFallback(android.net.Uri.parse(action.deeplinkUri), context, fallbackAction = null)
            is ContentCardAction.ManualAction -> action.action()
            null -> Unit
        }
    }
}
