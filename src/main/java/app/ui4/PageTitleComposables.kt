package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.theme3.ThemedColors

/**
 * Composable lambdas for the page title bar: empty content, a title with a trailing icon,
 * and a title with an outlined small button in its title content slot.
 */
object PageTitleComposables {
    /**
     * Each lambda is built once and stored, so every use shares one instance.
     */
    val blankLambda: @Composable () -> Unit = { BlankContent() }
    val blankLambdaAlt: @Composable () -> Unit = { BlankContentAlt() }
    val titleWithIconLambda: @Composable () -> Unit = { TitleWithIconContent() }
    val outlinedSmallButtonLambda: @Composable () -> Unit = { OutlinedSmallButtonContent() }
    val titleWithButtonLambda: @Composable () -> Unit = { TitleWithButtonContent() }
    val outlinedSmallButtonAltLambda: @Composable () -> Unit = { OutlinedSmallButtonAltContent() }
    val titleWithOutlinedButtonLambda: @Composable () -> Unit = { TitleWithOutlinedButtonContent() }

    /**
     * Empty content.
     */
    internal object BlankContent {
        /**
         * Draws nothing; fills a slot that must exist but has no content.
         */
        @Composable
        operator fun invoke() {
        }
    }

    /**
     * Empty content, second copy.
     */
    internal object BlankContentAlt {
        /**
         * Same as BlankContent, kept as a separate object so blankLambdaAlt has its own target.
         */
        @Composable
        operator fun invoke() {
        }
    }

    /**
     * Content for the title with icon preview.
     */
    internal object TitleWithIconContent {
        @Composable
        operator fun invoke() {
            val brandedColors = ThemedColors.current.colors
            // The icon is looked up by a fixed drawable resource id, which only resolves against
            // this app's compiled resources.
            TopBar(
                trailingContentPainter = painterResource(id = 2131232606),
                title = "Page title"
            )
        }
    }

    /**
     * Content for the title with outlined small button preview.
     */
    internal object OutlinedSmallButtonContent {
        @Composable
        operator fun invoke() {
            val brandedColors = ThemedColors.current.colors
            // Title Content Slot with outlined small button
            Button(
                icon = R.drawable.baseline_replay_24,
                style = ButtonStyle.OUTLINED,
                size = ButtonSize.SMALL,
            )
        }
    }

    /**
     * Content for the title with button preview.
     */
    internal object TitleWithButtonContent {
        @Composable
        operator fun invoke() {
            val brandedColors = ThemedColors.current.colors
            // Same title and icon as TitleWithIconContent, plus the outlined small button from
            // outlinedSmallButtonLambda in the title slot.
            TopBar(
                trailingContentPainter = painterResource(id = 2131232606),
                title = "Page title",
                titleContentSlot = PageTitleComposables.outlinedSmallButtonLambda
            )
        }
    }

    /**
     * Outlined small button content, second copy.
     */
    internal object OutlinedSmallButtonAltContent {
        /**
         * Same button as OutlinedSmallButtonContent, kept separate for the no-icon title.
         */
        @Composable
        operator fun invoke() {
            val brandedColors = ThemedColors.current.colors
            // Title Content Slot with outlined small button
            Button(
                icon = R.drawable.baseline_replay_24,
                style = ButtonStyle.OUTLINED,
                size = ButtonSize.SMALL,
            )
        }
    }

    /**
     * Content for the title with button and no icon.
     */
    internal object TitleWithOutlinedButtonContent {
        @Composable
        operator fun invoke() {
            // No trailing painter is passed; the slot uses the second button copy, not
            // outlinedSmallButtonLambda.
            TopBar(
                trailingContentPainter = null,
                title = "Page title",
                titleContentSlot = PageTitleComposables.outlinedSmallButtonAltLambda
            )
        }
    }
}
