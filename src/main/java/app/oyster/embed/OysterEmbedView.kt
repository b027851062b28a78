/*
 * Renders a document full-screen in a scrolling column and routes its actions. Present actions are
 * kept in two remembered states, one for a dialog document and one for a sheet action, and each
 * non-null one is composed as an EmbedOverlay or ModalSheet over the content. Nested surfaces get
 * the same handler, so a Present fired inside them opens at this level. Every other action reaches
 * the caller's onAction.
 */
package app.oyster.embed

import analytics.EventTracker
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.payment.button.EmbedAction
import insets.LocalBottomContentPadding
import io.bratavo.oyster.DocumentRenderer
import io.bratavo.oyster.OysterTheme
import io.bratavo.oyster.ThemedColorHolder
import app.ui.theme3.LocalReefColors

@Composable
fun OysterEmbedView(
    modifier: Modifier = Modifier,
    document: ThemedColorHolder,
    eventTracker: EventTracker,
    onAction: (EmbedAction) -> Unit
) {
    val context = LocalContext.current
    // Every surface here, nested ones included, renders with the fixed light theme; with no
    // document color the background is Color.Unspecified, which leaves the box unfilled.
    val oysterTheme = OysterTheme.LIGHT
    val background = document.themeColor(oysterTheme)
        ?: Color.Unspecified

    // At most one dialog document and one sheet action are held; a new Present of the same kind
    // replaces the previous one, and a dialog and a sheet can be showing at once.
    var pendingDialog by remember { mutableStateOf<ThemedColorHolder?>(null) }
    var pendingSheet by remember { mutableStateOf<EmbedAction.Present?>(null) }

    // Presentation actions open a nested dialog or sheet; all other actions go to the caller.
    val handleAction: (EmbedAction) -> Unit = remember(context, eventTracker, onAction) {
        { action ->
            if (action is EmbedAction.Present) {
                // Every mode other than DIALOG goes to the sheet, and whether that sheet is full
                // or partial height is decided later from the same mode.
                when (action.mode) {
                    EmbedAction.Mode.DIALOG -> pendingDialog = action.document
                    else -> pendingSheet = action
                }
            } else {
                onAction(action)
            }
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(background)
            .statusBarsPadding(),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Top-level actions use handleAction directly; unlike the nested surfaces, nothing is
            // dismissed first.
            DocumentRenderer.renderDocument(
                document = document,
                theme = oysterTheme,
                onEffect = handleAction,
                resolveExternal = EmbedContent::resolve
            )
            // Trailing space equal to the bottom content padding lets the end of the document
            // scroll clear of whatever occupies that inset.
            Spacer(modifier = Modifier.height(LocalBottomContentPadding.current))
        }

        // Trace: a Present with FULL_SHEET mode fired inside a sheet first runs onDismiss, which
        // sets pendingSheet to null, then handleAction sets it to the new action, so the sheet is
        // replaced rather than left closed.
        pendingSheet?.let { sheetAction ->
            ModalSheet(
                embed = sheetAction.document,
                onDismiss = { pendingSheet = null },
                isFullHeight = EmbedAction.Mode.FULL_SHEET == sheetAction.mode,
                onAction = handleAction
            )
        }

        pendingDialog?.let { dialogEmbed ->
            EmbedOverlay(
                embed = dialogEmbed,
                onDismiss = { pendingDialog = null },
                onAction = handleAction
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalSheet(
    embed: ThemedColorHolder,
    onDismiss: () -> Unit,
    isFullHeight: Boolean,
    onAction: (EmbedAction) -> Unit
) {
    val oysterTheme = OysterTheme.LIGHT
    val containerColor = embed.themeColor(oysterTheme)
        ?: LocalReefColors.current.surface.raised.enabled
    // Full-height sheets skip the partially expanded stop and open fully; other sheets may rest
    // half open.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = isFullHeight)

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
        containerColor = containerColor,
        contentColor = LocalReefColors.current.content.body.primary
    ) {
        // Only full-height sheets stretch the content box to the sheet's height; otherwise the box
        // wraps the document.
        val fullHeightModifier = if (isFullHeight) Modifier.fillMaxHeight() else Modifier
        Box(
            modifier = fullHeightModifier.verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopCenter
        ) {
            DocumentRenderer.renderDocument(
                document = embed,
                theme = oysterTheme,
                onEffect = { action ->
                    onDismiss()
                    onAction(action)
                },
                resolveExternal = EmbedContent::resolve
            )
        }
    }
}
