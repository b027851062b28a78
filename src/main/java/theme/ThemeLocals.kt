package theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.ui.theme2.VoiTypography

/** The app's colour tokens ([AppTheme.colors]), read as a composition local by these screens. */
val LocalColors: ProvidableCompositionLocal<app.ui.theme.AppTheme.ColorsGroup> = staticCompositionLocalOf { AppTheme.colors }

/** The app's spacing tokens ([AppTheme.spacing]), read as a composition local by these screens. */
val LocalSpacing: ProvidableCompositionLocal<app.ui.theme.AppTheme.SpacingGroup> = staticCompositionLocalOf { AppTheme.spacing }

/** The app typography local ([AppTheme.LocalTheme]), under the name these screens read it by. */
val LocalTypography: ProvidableCompositionLocal<VoiTypography> get() = AppTheme.LocalTheme
