/*
 * Builds a vertical card from a photo URL and two ready-made strings. The photo loads
 * asynchronously across the full width, and the title and description follow as plain text. Two
 * full-width buttons come last, and they pass their taps to the two callbacks. The card keeps no
 * state of its own except the remembered image loader.
 */
package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImage
import androidx.compose.ui.platform.LocalContext
import io.bratavo.voi.R

/**
 * The parking suggestion's card (ParkingSuggestionInfoFragment): the suggested spot's photo, its
 * title and description, a primary button and a secondary (cancel) button.
 */
@Composable
fun ParkingSuggestionCard(
    photoUrl: String,
    title: String,
    description: String,
    onPrimaryMenuClick: () -> Unit,
    onSecondaryMenuClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        // The loader is remembered per Context, so recomposition reuses one ImageLoader; a
        // different Context gets a new one. Crop fills the 180dp-high box and trims whichever side
        // overflows.
        AsyncImage(
            model = photoUrl,
            contentDescription = null,
            imageLoader = LocalContext.current.let { remember(it) { ImageLoader(it) } },
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().height(180.dp),
        )
        Text(title)
        Text(description)
        // Both button labels come from fixed string resources, so callers cannot change them.
        Button(onClick = onPrimaryMenuClick, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.got_it)) }
        TextButton(onClick = onSecondaryMenuClick, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.cancel)) }
    }
}
