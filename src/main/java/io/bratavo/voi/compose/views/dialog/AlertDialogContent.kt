/*
 * Draws an alert dialog's content inside a full-width box. It shows an optional header image or
 * looping animation, then a padded column with the title, the message, a filled primary button, an
 * optional outlined secondary button and an optional centered note. A close icon sits over the
 * top-end corner. All values are fixed when the instance is built and are drawn again each time it
 * is invoked as a composable. Where a caller-supplied test tag is null, each slot falls back to a
 * fixed tag.
 */
package io.bratavo.voi.compose.views.dialog

import app.compose.screens.AlertDialogPrimaryAction
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text as MaterialText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import app.ui.tooltip.PresetButton
import app.ui.tooltip.ButtonColor
import app.ui.theme.LocalTheme
import app.ui.tooltip.OutlinedButton
import app.ui.theme.Dimens
import app.ui.theme.bodyTextStyle
import app.ui.theme.secondaryTextStyle

/**
 * The constructor values are only read inside invoke, so to change what is shown, build a new
 * instance.
 */
class AlertDialogContent(
    val onDismiss: () -> Unit,
    val headerImage: AlertDialogHeaderImage,
    val message: AnnotatedString,
    val body: AlertDialogPrimaryAction,
    val action: DialogAction,
    val note: AnnotatedString?,
    val title: String,
    val testTag: String?,
) {
    /**
     * As an operator, invoke lets a caller render the dialog by calling the instance like a
     * function, for example content() inside another composable.
     */
    @Composable
    operator fun invoke() {
        // A Box is used so the close button drawn after the column can be aligned to the top end,
        // on top of the header.
        Box(modifier = Modifier.fillMaxWidth(fraction = 1f)) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Displays an optional image that gets full width of the dialog
                when (headerImage) {
                    is AlertDialogHeaderImage.Animation -> {
                        // The composition loads asynchronously and may be null at first, but the
                        // fixed height below keeps the header's space reserved while it loads.
                        val composition by rememberLottieComposition(spec = headerImage.lottieCompositionSpec)

                        // Padding is applied before height, so the height covers only the inner
                        // area. For example, a height of 150 dp with 8 dp padding takes 166 dp in
                        // total.
                        LottieAnimation(
                            composition = composition,
                            iterations = LottieConstants.IterateForever,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(headerImage.padding)
                                .height(headerImage.height)
                                .testTag(HeaderImageTestTag)
                        )
                    }

                    is AlertDialogHeaderImage.Image -> {
                        // A null content description marks the image as decorative for
                        // accessibility services.
                        Image(
                            painter = headerImage.painter,
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(headerImage.padding)
                                .height(headerImage.height)
                                .testTag(HeaderImageTestTag),
                            contentScale = headerImage.contentScale,
                        )
                    }

                    is AlertDialogHeaderImage.Empty -> { }
                }

                // Regular dialog content
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(Dimens.contentPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // The title style is read from LocalTheme during composition, so the theme
                        // provider above this call decides the heading look.
                        MaterialText(
                            text = title,
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTag(TitleTestTag),
                            color = Color.Black,
                            style = LocalTheme.current.h2,
                        )
                    }
                    Spacer(modifier = Modifier.height(Dimens.spacing))
                    MaterialText(
                        text = message,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag(MessageTestTag),
                        color = Color.Black,
                        style = bodyTextStyle(),
                    )
                    Spacer(modifier = Modifier.height(Dimens.contentPadding))
                    // The primary button is always shown. Its label, icon and click come from
                    // body, and its tag falls back to PrimaryButtonTestTag when body.testTag is
                    // null.
                    PresetButton(
                        text = body.label,
                        modifier = Modifier.testTag(body.testTag ?: PrimaryButtonTestTag),
                        iconRes = body.iconId,
                        style = ButtonColor.BLACK,
                        onClick = body.action,
                    )

                    // The spacer sits inside the labeled branch, so when there is NoDialogAction
                    // no gap is left under the primary button.
                    when (action) {
                        is DialogAction.LabeledDialogAction -> {
                            Spacer(modifier = Modifier.height(Dimens.contentPadding))
                            OutlinedButton(
                                text = action.label,
                                onClick = action.action,
                                modifier = Modifier.testTag(action.testTag ?: SecondaryButtonTestTag)
                            )
                        }

                        is DialogAction.NoDialogAction -> { }
                    }

                    // When note is null, neither the spacer nor the text is emitted.
                    note?.let {
                        Spacer(modifier = Modifier.height(Dimens.contentPadding))
                        MaterialText(
                            text = it,
                            color = Color.Black.copy(alpha = 0.5f),
                            style = secondaryTextStyle(),
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTag(DisclaimerTestTag),
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }

            // The test tag is only applied when one was given
            val dismissModifier = Modifier.align(Alignment.TopEnd)
            // The close button is declared after the column, so it is drawn over it. The
            // class-level testTag is applied only to this button.
            IconButton(
                onClick = onDismiss,
                modifier = if (testTag != null) dismissModifier.testTag(testTag) else dismissModifier,
            ) {
                // A null description leaves the close icon unlabeled for accessibility services.
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        }
    }
}
