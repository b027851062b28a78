package app.ui.tooltip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.bratavo.voi.R

/**
 * The sheet scaffold in the form the ride prerequisites progress sheet calls it (the tree's
 * SheetScaffold in SheetScaffoldKt.kt is decompiled Compose of another signature and stays out),
 * written from that caller: the sheet [bottomPadding] and [topPadding] dp from the window's edges,
 * a gesture handle when [showsGestureHandle], then [header] and [content]. It has no drag: it is
 * drawn in [state] (Expanded), and [expansion], how far a drag would open it, is not used.
 */
@Composable
internal fun SheetScaffold(
    bottomPadding: Int,
    topPadding: Int,
    expansion: SheetExpansion,
    state: FieldState,
    showsGestureHandle: Boolean,
    header: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(top = topPadding.dp, bottom = bottomPadding.dp)) {
        if (showsGestureHandle) {
            Box(
                Modifier.align(Alignment.CenterHorizontally).padding(vertical = 8.dp).width(32.dp).height(4.dp)
                    .background(Color.LightGray, RoundedCornerShape(2.dp))
            )
        }
        header()
        content()
    }
}

/** The sheet's close button (the tree's stands nowhere): a close icon that calls [onClick]. */
@Composable
fun SheetCloseButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(painterResource(R.drawable.ic_close), contentDescription = null)
    }
}
