package app.ui.theme3

import androidx.compose.runtime.Composable
import app.graph.wiring.ProdDependencyGraph
import app.graph.wiring.ReefColorTokens
import app.graph.wiring.SandboxDependencyGraph
import app.dorlenex.StringResources
import app.state3.CompositionProvider
import design.spacing.ReefSpacingTokens
import design.spacing.ReefSpacings
import typography.ReefTypography
import typography.ReefTypographyTokens

internal object ThemedSurface {

    /** Called as `ThemedSurface { }` by screens: the same wrapper as [ThemedContent]. */
    @Composable
    operator fun invoke(
        useProdGraph: Boolean = false,
        content: @Composable () -> Unit,
    ) = ThemedContent(useProdGraph, content)

    @Composable
    fun ThemedContent(
        useProdGraph: Boolean = false,
        content: @Composable () -> Unit,
    ) {
        // Defaults to the sandbox graph's colors, so production colors appear only when a caller
        // passes true.
        val colorTokens = if (useProdGraph) {
            ProdDependencyGraph.graph
        } else {
            SandboxDependencyGraph.graph
        }
        val spacingTokens = ReefSpacings.reefSpacingTokens
        val typographyTokens = ReefTypography.tokens

        // All four locals are provided here. Reading any of them outside this content runs its
        // default factory, which throws.
        CompositionProvider.ProvideValues(
            values = arrayOf(
                ColorsLocal provides colorTokens,
                ShapesLocal provides spacingTokens,
                TypographyLocal provides typographyTokens,
                DimensionsLocal provides AccountLinkDimensions(),
            ),
            content = {
                StringResources.Provide(
                    content = content,
                )
            },
        )
    }

    /** The theme locals (declared at top level in this package), under the names callers read them by here. */
    val ColorsLocal get() = app.ui.theme3.ColorsLocal
    val ShapesLocal get() = app.ui.theme3.ShapesLocal
    val TypographyLocal get() = app.ui.theme3.TypographyLocal
    val DimensionsLocal get() = app.ui.theme3.DimensionsLocal
    val IconsLocal get() = app.ui.theme3.IconsLocal
    /** The colour tokens, read as `Colors.current.<group>` or directly as `Colors.surface`. */
    object Colors {
        val current: ReefColorTokens @Composable get() = ColorsLocal.current
        val surface @Composable get() = ColorsLocal.current.surface
    }
    val Shapes get() = app.ui.theme3.ShapesLocal
    val Typography get() = app.ui.theme3.TypographyLocal

    /** The colour and dimension tokens provided by [ThemedContent]. */
    @Composable
    fun colors(): ReefColorTokens = ColorsLocal.current

    @Composable
    fun dimensions(): AccountLinkDimensions = DimensionsLocal.current
}

/** The theme wrapper of [ThemedSurface] under the top-level name screens import. */
@Composable
fun ThemedContent(
    useProdGraph: Boolean = false,
    content: @Composable () -> Unit,
) = ThemedSurface.ThemedContent(useProdGraph, content)
