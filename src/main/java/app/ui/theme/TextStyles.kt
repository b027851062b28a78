package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.ui.tooltip.AppTheme

@Composable
fun bodyTextStyle(): TextStyle = AppTheme.LocalTheme.current.b1

@Composable
fun secondaryTextStyle(): TextStyle = AppTheme.LocalTheme.current.disclaimer.copy(color = Colors.black2.copy(alpha = 0.5f))

// The small print under a screen's content (the Pelsanix verification footer); the disclaimer style, ours.
@Composable
fun smallTextStyle(): TextStyle = AppTheme.LocalTheme.current.disclaimer
