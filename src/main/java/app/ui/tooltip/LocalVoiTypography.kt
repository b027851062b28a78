package app.ui.tooltip

import androidx.compose.runtime.ProvidableCompositionLocal
import app.ui.theme2.VoiTypography

/** The app typography local, under the name some screens read it by; AppTheme provides it. */
val LocalVoiTypography: ProvidableCompositionLocal<VoiTypography>
    get() = app.ui.theme.AppTheme.LocalTheme

/** The same local under the name LocalTypography. */
val LocalTypography: ProvidableCompositionLocal<VoiTypography>
    get() = app.ui.theme.AppTheme.LocalTheme
