/*
 * Lets a tapped link run the effects of the node given at construction, whatever link annotation
 * the click reports.
 */
package app.compose2

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import app.embed.FlaggedEmbedConfig
import io.bratavo.oyster.Gen.NumberNode

class LinkClickListener(
    val handler: FlaggedEmbedConfig,
    val node: NumberNode
) : LinkInteractionListener {
    override fun onClick(link: LinkAnnotation) {
        handler.handleEffects(node.effects)
    }
}
