/*
 * Draws a one-line footer: a checkmark icon, a dimmed caption and a logo side by side, centred
 * vertically. Every child is marked invisibleToUser, so screen readers skip the whole footer.
 */
package com.telrofen.welcome_sdk.views.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

@Composable
internal fun IdDocumentFooterContent(modifier: Modifier = Modifier) {
    // wrapContentSize lets the row take its children's size, centred within the space the caller's
    // modifier gives it.
    Row(
        modifier = modifier.wrapContentSize(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.onboard_sdk_cloud_checkmark),
            contentDescription = "",
            modifier = Modifier.semantics { invisibleToUser() }
        )
        // The caption uses the neutral dark surface colour at half opacity, with 4dp on each side
        // separating it from the two images.
        Text(
            text = stringResource(R.string.onboard_sdk_id_document_selection_footer),
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .semantics { invisibleToUser() },
            style = IncodeTheme.typography.paragraphSmall.copy(
                color = IncodeTheme.colorScheme.surfaceNeutralDark.copy(alpha = 0.5f)
            ),
            textAlign = TextAlign.Center
        )
        // The logo is fixed at 14dp tall and drawn 1dp above where the row's centre alignment
        // would place it.
        Image(
            painter = painterResource(R.drawable.onboard_sdk_logo_footer),
            contentDescription = "",
            modifier = Modifier
                .height(14.dp)
                .offset(y = (-1).dp)
                .semantics { invisibleToUser() }
        )
    }
}
