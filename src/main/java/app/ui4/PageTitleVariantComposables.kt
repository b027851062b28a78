package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.theme3.ThemedColors

/**
 * Composable lambdas for the collapsing page title bar: empty content, a title with a
 * trailing icon, and a title with an outlined small button in its title content slot.
 */
object PageTitleVariantComposables {
    /**
     * Each lambda is built once and stored, so every use shares one instance.
     */
    val blankVariantLambda: @Composable () -> Unit = { VariantBlankContent() }
    val blankVariantLambdaAlt: @Composable () -> Unit = { VariantBlankContentAlt() }
    val variantTitleWithIconLambda: @Composable () -> Unit = { VariantTitleWithIconContent() }
    val variantOutlinedSmallButtonLambda: @Composable () -> Unit =
        { VariantOutlinedSmallButtonContent() }
    val variantTitleWithButtonLambda: @Composable () -> Unit = { VariantTitleWithButtonContent() }
    val variantOutlinedSmallButtonAltLambda: @Composable () -> Unit =
        { VariantOutlinedSmallButtonAltContent() }
    val variantTitleWithOutlinedButtonLambda: @Composable () -> Unit =
        { VariantTitleWithOutlinedButtonContent() }

    /**
     * Empty content.
     */
    internal object VariantBlankContent {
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
    internal object VariantBlankContentAlt {
        /**
         * Same as VariantBlankContent, kept as a separate object so blankVariantLambdaAlt has its
         * own target.
         */
        @Composable
        operator fun invoke() {
        }
    }

    /**
     * Content for the title with icon preview.
     */
    internal object VariantTitleWithIconContent {
        @Composable
        operator fun invoke() {
            val brandedColors = ThemedColors.current.colors
            // Same fixed drawable resource id as the plain title bar; it only resolves against
            // this app's compiled resources.
            collapsingTopBar(
                trailingContentPainter = painterResource(id = 2131232606),
                title = "Page title"
            )
        }
    }

    /**
     * Content for the title with outlined small button preview.
     */
    internal object VariantOutlinedSmallButtonContent {
        /**
         * Same button as in PageTitleComposables, duplicated so this file's lambdas point only at
         * its own objects.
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
     * Content for the title with button preview.
     */
    internal object VariantTitleWithButtonContent {
        @Composable
        operator fun invoke() {
            val brandedColors = ThemedColors.current.colors
            // Same title and icon as VariantTitleWithIconContent, plus the outlined small button
            // from variantOutlinedSmallButtonLambda in the title slot.
            collapsingTopBar(
                trailingContentPainter = painterResource(id = 2131232606),
                title = "Page title",
                titleContentSlot = PageTitleVariantComposables.variantOutlinedSmallButtonLambda
            )
        }
    }

    /**
     * Outlined small button content, second copy.
     */
    internal object VariantOutlinedSmallButtonAltContent {
        /**
         * Same button as VariantOutlinedSmallButtonContent, kept separate for the no-icon title.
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
    internal object VariantTitleWithOutlinedButtonContent {
        @Composable
        operator fun invoke() {
            // No trailing painter is passed; the slot uses the second button copy, not
            // variantOutlinedSmallButtonLambda.
            collapsingTopBar(
                trailingContentPainter = null,
                title = "Page title",
                titleContentSlot = PageTitleVariantComposables.variantOutlinedSmallButtonAltLambda
            )
        }
    }
}
