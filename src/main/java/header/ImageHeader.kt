package header

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import io.bratavo.voi.R

/**
 * A screen's header: [painter]'s picture on [backgroundColor] with a back button ([onBack], described by
 * [contentDescription]) at its top, and [content] under the picture. Its body stands nowhere in the tree; written from
 * its one call (ride.HelmetSection).
 */
@Composable
fun ImageHeader(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    painter: Painter,
    onBack: () -> Unit,
    contentDescription: String?,
    content: @Composable () -> Unit,
) {
    Column(modifier.background(backgroundColor)) {
        Box(Modifier.weight(1f).fillMaxWidth()) {
            Image(painter, null, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
            IconButton(onClick = onBack, modifier = Modifier.align(Alignment.TopStart)) {
                Icon(painterResource(R.drawable.ic_arrow_back), contentDescription)
            }
        }
        content()
    }
}
