/*
 * Builds a full-width gray sheet asking the user to confirm, with a cancel icon button at the top,
 * a centred title, a scrollable block of an image and texts, and a confirm button at the bottom.
 * The caller owns both callbacks. The sheet keeps no state of its own apart from the inner scroll
 * position.
 */
package vehicles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import app.dorlenex.StringResources
import app.ui.theme.AppTheme
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.theme.bodyTextStyle
import app.ui.tooltip.AspectImage
import app.ui.tooltip.BottomSheetText
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.PresetButton

/**
 * Draws the confirm sheet: onCancel is wired to the top icon button and onConfirm to the bottom
 * button.
 */
@Composable
fun showConfirmDialog(onConfirm: () -> Unit, onCancel: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.gray)
            .padding(Dimens.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Aligned to the column's end, so the cancel button sits at that edge even though the
        // column centres its children.
        IconButton(onClick = onCancel, modifier = Modifier.align(Alignment.End)) {
            CalvanoIcons.logo()
        }
        // The title keeps the h1 style, centred.
        Text(
            text = StringResources.getString(2132017916),
            style = AppTheme.LocalTheme.current.h1.copy(textAlign = TextAlign.Center),
        )
        Spacer(Modifier.height(Dimens.itemSpacing))
        // Weight 1 with fill set makes this column take all the height left over by the header and
        // the button. The vertical scroll then lets long text scroll inside that space, so the
        // confirm button stays on screen.
        Column(
            modifier = Modifier
                .weight(1.0f, true)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AspectImage(2131231636)
            Spacer(Modifier.height(Dimens.itemSpacing))
            Text(text = StringResources.getString(2132018291), style = AppTheme.LocalTheme.current.h2)
            Spacer(Modifier.height(Dimens.itemSpacing))
            Text(text = StringResources.getString(2132017912), style = bodyTextStyle())
            Spacer(Modifier.height(Dimens.itemSpacing))
            // Three paragraphs in the same body style, each passed to BottomSheetText as an
            // AnnotatedString.
            BottomSheetText(AnnotatedString(StringResources.getString(2132017913)), bodyTextStyle())
            BottomSheetText(AnnotatedString(StringResources.getString(2132017914)), bodyTextStyle())
            BottomSheetText(AnnotatedString(StringResources.getString(2132017915)), bodyTextStyle())
        }
        // The gap above the confirm button uses the content padding, not the item spacing used
        // elsewhere.
        Spacer(Modifier.height(Dimens.contentPadding))
        // This is the only caller of onConfirm. The sheet never hides itself, so each callback
        // must close it.
        PresetButton(text = StringResources.getString(2132019023), style = ButtonColor.BLACK, onClick = onConfirm)
    }
}
