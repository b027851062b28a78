package app.ui.tooltip

import androidx.compose.runtime.ProvidableCompositionLocal
import app.ui.theme2.VoiTypography

/** The app typography local; AppTheme provides it. */
val LocalTheme: ProvidableCompositionLocal<VoiTypography>
    get() = app.ui.theme.AppTheme.LocalTheme
