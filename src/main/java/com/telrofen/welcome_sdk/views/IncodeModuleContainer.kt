package com.telrofen.welcome_sdk.views

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.DisplayMode
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.composables.IncodeModuleHeader
import com.telrofen.welcome_sdk.views.composables.IdDocumentFooterContent

/**
 * The lint suppression is needed because the default modifier is not a bare Modifier. Any modifier
 * a caller passes replaces the default background, so callers must add their own.
 *
 * The screens name the container's settings in several ways, all served here: the label read out
 * for the screen is [title], [containerLabel] or [headerSubtitle]; [onBack] (the close handler)
 * shows the header with its close button unless [showHeader] says otherwise; [enabled] and
 * [visible] ask for the footer like [showFooter]; [dark] shows the content in the dark theme;
 * [onNext] closes the screen from the header when [showCloseButton] asks for it and there is no
 * [onBack]. The close button's spoken label ([onBackVoiceOver]), its brand colour
 * ([backButtonPrimary]), [shouldScroll] and [isEnrollmentTipsExists] change nothing here.
 */
@SuppressLint("ModifierParameter")
@Composable
fun IncodeModuleContainer(
    modifier: Modifier = Modifier
        .background(IncodeTheme.colorScheme.surfaceNeutralLight),
    title: String = "",
    onBack: (() -> Unit)? = null,
    showHeader: Boolean = onBack != null,
    showFooter: Boolean = false,
    showLeadingSpacer: Boolean = true,
    showTrailingSpacer: Boolean = true,
    containerLabel: String? = null,
    headerSubtitle: String? = null,
    enabled: Boolean = false,
    visible: Boolean = false,
    dark: Boolean = false,
    onBackVoiceOver: String? = null,
    backButtonPrimary: Boolean = false,
    shouldScroll: Boolean = false,
    isEnrollmentTipsExists: Boolean = false,
    onNext: (() -> Unit)? = null,
    showCloseButton: Boolean = false,
    content: @Composable BoxScope.() -> Unit
) {
    if (dark) {
        val isDefaultModifier = modifier == Modifier.background(IncodeTheme.colorScheme.surfaceNeutralLight)
        IncodeTheme(DisplayMode.DARK) {
            val themedModifier = if (isDefaultModifier) Modifier.background(IncodeTheme.colorScheme.surfaceNeutralLight) else modifier
            IncodeModuleContainer(themedModifier, title, onBack, showHeader, showFooter, showLeadingSpacer, showTrailingSpacer,
                containerLabel, headerSubtitle, enabled, visible, onNext = onNext, showCloseButton = showCloseButton, content = content)
        }
        return
    }
    val semanticsLabel = containerLabel ?: headerSubtitle ?: title
    val onClose = onBack ?: onNext?.takeIf { showCloseButton }
    // fillMaxSize and the semantics label are appended to the caller's modifier, never replacing
    // it.
    Column(
        modifier = modifier
            .fillMaxSize().semantics {
                contentDescription = semanticsLabel
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (showLeadingSpacer) {
            Spacer(modifier = Modifier.statusBarsPadding())
        }
        if (showHeader || (onBack == null && onClose != null)) {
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
        if (showFooter || enabled || visible) {
            IdDocumentFooterContent(
                modifier = Modifier.padding(bottom = 16.dp),
            )
        }
        if (showTrailingSpacer) {
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}
