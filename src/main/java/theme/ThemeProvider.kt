package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.theme.AppTheme

/** Wraps [content] in the app theme (see AppTheme); [darkTheme] null follows the system. */
@Composable
fun ThemeProvider(
    darkTheme: Boolean? = null,
    contentColor: Color? = null,
    content: @Composable () -> Unit,
) = AppTheme(darkTheme, contentColor, content)

/** Wraps [content] in the app theme, as [ThemeProvider] does. */
@Composable
fun ThemedContent(
    darkTheme: Boolean? = null,
    content: @Composable () -> Unit,
) = AppTheme(darkTheme, null, content)
