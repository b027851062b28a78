package app.camera3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import io.bratavo.voi.R

/*
 * The code scanner's controls that CodeScannerContent calls and no file declares, written from those
 * calls: the torch toggle, the help button of the top bar (with the help icon ScannerComposables draws)
 * and the help overlay, which a tap dismisses.
 */

@Composable
fun TorchButtonContent(torchOn: Boolean, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = Modifier.testTag("scannerTorch")) {
        Icon(painterResource(if (torchOn) R.drawable.ic_flash_on else R.drawable.ic_flash_off), contentDescription = null)
    }
}

@Composable
fun HelpButtonContent(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(painterResource(R.drawable.mappin_globe_circle_badge_solid), contentDescription = "Help Button")
    }
}

@Composable
fun HelpOverlayContent(onClick: () -> Unit) {
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f)).clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        Icon(painterResource(R.drawable.vector_tap), contentDescription = null, tint = Color.White)
    }
}
