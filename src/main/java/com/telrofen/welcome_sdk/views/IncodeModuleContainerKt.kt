package com.telrofen.welcome_sdk.views

import G0.i1_2
import S1.y_2
import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.composables.IncodeModuleHeader
import com.telrofen.welcome_sdk.views.composables.IdDocumentFooterContent

/**
 * The lint suppression is needed because the default modifier is not a bare Modifier. Any modifier
 * a caller passes replaces the default background, so callers must add their own.
 */
@SuppressLint("ModifierParameter")
@Composable
fun IncodeModuleContainer(
    modifier: Modifier = Modifier
        .background(IncodeTheme.colorScheme.surfaceNeutralLight),
    semanticsLabel: String = "",
    onClose: (() -> Unit)? = null,
    showHeader:Boolean = false,
    showFooter:Boolean = false,
    showLeadingSpacer:Boolean = true,
    showTrailingSpacer:Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    // fillMaxSize and the semantics label are appended to the caller's modifier, never replacing
    // it.
    Column(
        modifier = modifier
            .fillMaxSize().semantics {
                y_2.l(this, semanticsLabel)
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (showLeadingSpacer) {
            Spacer(modifier = i1_2.d(Modifier))
        }
        if (showHeader) {
            IncodeModuleHeader(
                onClose = onClose,
            )
        }

        // weight(1f) measures the box after the spacers, header and footer. It fills only the
        // leftover height, which keeps the footer on screen.
        Box(modifier = Modifier.fillMaxSize().weight(1f)) {
            content()
        }

        // The footer sits 16dp above whatever follows it, either the trailing spacer or the bottom
        // edge.
        if (showFooter) {
            IdDocumentFooterContent(
                modifier = Modifier.padding(bottom = 16.dp),
            )
        }
        if (showTrailingSpacer) {
            Spacer(modifier = i1_2.b(Modifier))
        }
    }
}
