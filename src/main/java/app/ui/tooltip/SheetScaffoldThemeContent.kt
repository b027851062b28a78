/*
 * Forwards all thirteen scaffold arguments unchanged into a BoxWithConstraintsSheet. That sheet is
 * wrapped as a composable lambda under key 1167260140 and passed to G0.w_2.a after two null
 * arguments. SheetScaffold hands this class to AppTheme, so everything the sheet builds sits
 * inside the theme.
 */
package app.ui.tooltip

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt

/** Themed content of the sheet scaffold: hosts the scaffold in a BoxWithConstraints. */
class SheetScaffoldThemeContent(
    val showSheet: Boolean,
    val hasTopInset: Boolean,
    val hasBottomInset: Boolean,
    val anchor: SheetExpansion,
    val expandedHeight: Int?,
    val collapsedHeight: Int?,
    val initialValue: FieldState,
    val topPadding: Float,
    val bottomPadding: Float,
    val headerSlot: j1.f_2,
    val headerContent: Function2<Composer, Int, Unit>,
    val bodySlot: j1.f_2,
    val bodyContent: Function2<Composer, Int, Unit>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and composer.j() holds, only O() is called and
        // no BoxWithConstraintsSheet is created.
        if ((changed and 3) == 2 && composer.j()) {
            composer.O()
        } else {
            val composerMarker = ComposerKt.a
            // A new BoxWithConstraintsSheet is built on each pass that takes this branch,
            // capturing the current field values.
            G0.w_2.a(
                null,
                null,
                ComposableLambdaKt.b(
                    1167260140,
                    BoxWithConstraintsSheet(
                        showSheet,
                        hasTopInset,
                        hasBottomInset,
                        anchor,
                        expandedHeight,
                        collapsedHeight,
                        initialValue,
                        topPadding,
                        bottomPadding,
                        headerSlot,
                        headerContent,
                        bodySlot,
                        bodyContent
                    ),
                    composer
                ),
                composer,
                3072,
                7
            )
        }
    }
}
