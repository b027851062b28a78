/*
 * Draws a full-width header of fixed height with the SDK logo pinned to the start edge and, when a
 * close callback is supplied, a close button in the same Box. The height lives in one private
 * value and is exposed read-only, so other layouts can reserve exactly the space the header takes.
 */
package com.telrofen.welcome_sdk.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.ui.id_capture.view.IncodeCloseButton

private val headerHeight: Dp = 64.dp

/**
 * Getter-only access, so callers can offset their content by the header height but cannot change
 * it.
 */
val incodeModuleHeaderHeight: Dp get() = headerHeight

/**
 * Module header with the SDK logo and an optional close button.
 * [onClose] null hides the close button.
 */
@Composable
fun IncodeModuleHeader(
    modifier: Modifier = Modifier,
    onClose: (() -> Unit)?,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(headerHeight),
        contentAlignment = Alignment.CenterStart,
    ) {
        // Only the height is fixed, so with ContentScale.Fit the logo keeps its aspect ratio
        // inside the 64.dp header; a null contentDescription marks it as decorative.
        Image(
            painter = painterResource(R.drawable.onboard_sdk_logo_header),
            contentDescription = null,
            modifier = Modifier
                .height(20.dp)
                .align(Alignment.CenterStart),
            contentScale = ContentScale.Fit,
        )
        if (onClose != null) {
            IncodeCloseButton(
                onClick = onClose,
            )
        }
    }
}

@Composable
private fun PreviewIncodeModuleHeader() {
    // A no-op callback, so the preview renders the close button branch.
    IncodeModuleHeader(onClose = {})
}
