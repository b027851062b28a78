package app.ui.theme

import androidx.compose.runtime.Composable
import app.ui.theme2.VoiTypography

/** The kit's accessors for the app theme's colour, dimension and type tokens (TaskUi reads them). */
@Composable
fun appColors(): AppTheme.ColorsGroup = AppTheme.colors

@Composable
fun appDimens(): AppTheme.DimensGroup = AppTheme.dimens

@Composable
fun appTypography(): VoiTypography = AppTheme.LocalTheme.current
