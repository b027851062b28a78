package app.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.embed.EmbedConfig
import app.embed.FlaggedEmbedConfig
import app.embed.RenderContent
import app.embed.StretchedEmbedConfig
import app.flow4.FlowLayout
import app.flow4.FragmentText
import app.flow4.paddingModifier
import app.flow4.sizeModifier
import io.bratavo.oyster.Gen

/** A document's root node, as wide as its place and as tall as its content. */
@Composable
fun CodeLabelContent(data: Gen.EmbedNode, config: EmbedConfig) {
    val rootConfig = StretchedEmbedConfig(
        config,
        { target, _ -> target.fillMaxWidth() },
        { target, _ -> target },
        fillWidth = true,
        fillHeight = false,
    )
    RenderContent(data.root, rootConfig)
}

/**
 * A container: sized within its parent, then clipped to its corners, tappable when it has effects,
 * filled with its background and padded, then its children laid out by [FlowLayout].
 */
@Composable
fun BlockContent(data: Gen.BlockNode, config: StretchedEmbedConfig) {
    val shape = RoundedCornerShape(data.cornerRadius.dp)
    var modifier = config.modifier
        .then(sizeModifier(data.arrangement, data.horizontalSizing, data.verticalSizing, data.width, data.height, data.stretch, config))
        .clip(shape)
    if (data.effects.isNotEmpty()) {
        modifier = modifier.clickable { config.handleEffects(data.effects) }
    }
    modifier = modifier
        .background(data.background.resolve(config.theme), shape)
        .then(paddingModifier(0, data.padding.start, data.padding.end, data.padding.top, data.padding.bottom))
    FlowLayout(
        data.children,
        config,
        data.arrangement,
        data.horizontalAlignment,
        data.verticalAlignment,
        data.horizontalSizing,
        data.verticalSizing,
        data.horizontalSpacing,
        data.verticalSpacing,
        modifier,
    )
}

/** A one-line label on a pill of its background; tapping it runs its effects. */
@Composable
fun ChipContent(data: Gen.ChipNode, config: StretchedEmbedConfig) {
    val shape = RoundedCornerShape(50)
    var modifier: Modifier = config.modifier.clip(shape)
    if (data.effects.isNotEmpty()) {
        modifier = modifier.clickable { config.handleEffects(data.effects) }
    }
    Text(
        text = FragmentText.buildAnnotatedString(data.children, FlaggedEmbedConfig(config, false)),
        modifier = modifier.background(data.background.resolve(config.theme), shape).padding(horizontal = 8.dp, vertical = 4.dp),
        fontFamily = FragmentText.fontFamily,
        maxLines = 1,
    )
}
