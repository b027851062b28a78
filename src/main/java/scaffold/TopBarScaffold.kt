package scaffold

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import app.ui4.TopBar

/** A screen with the kit's top bar (back icon and title) and its content below the bar. */
@Composable
fun TopBarScaffold(
    modifier: Modifier = Modifier,
    navigationIcon: Painter?,
    onNavigationClick: () -> Unit,
    title: String,
    content: @Composable () -> Unit,
) = TopBar(modifier = modifier, painter = navigationIcon, onBackClick = onNavigationClick, title = title, trailing = content)
