package io.bratavo.voi.compose.views.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.compose.screens.AlertDialogPrimaryAction
import app.compose.screens.ContentWithSurface

/**
 * AlertDialog compose component accepting [headerImage]
 *
 * @param modifier pass [Modifier]
 * @param show controls dialog visibility
 * @param onDismiss callback invoked when the dialog is dismissed
 * @param headerImage header image shown in the dialog
 * @param title dialog title
 * @param message dialog message
 * @param note optional disclaimer note
 * @param primaryAction primary action
 * @param secondaryAction dialog button action
 * @param testTag optional test tag
 */
@Composable
fun AlertDialog(
    modifier: Modifier? = null,
    show: Boolean = true,
    onDismiss: () -> Unit = {},
    headerImage: AlertDialogHeaderImage = AlertDialogHeaderImage.Empty,
    title: String,
    message: String,
    note: String? = null,
    primaryAction: AlertDialogPrimaryAction,
    secondaryAction: DialogAction = DialogAction.NoDialogAction,
    testTag: String? = null,
) = AlertDialogLayout(
    modifier = modifier,
    show = show,
    onDismiss = onDismiss,
    headerImage = headerImage,
    title = title,
    message = AnnotatedString(message),
    note = note?.let { AnnotatedString(it) },
    primaryAction = primaryAction,
    dialogAction = secondaryAction,
    testTag = testTag,
)

/**
 * Keeps the caller's AnnotatedString so styled spans reach the layout; modifier, note and test tag
 * are always null on this path.
 */
@Composable
fun AlertDialogWithAnnotatedMessage(
    show: Boolean,
    onDismiss: () -> Unit,
    headerImage: AlertDialogHeaderImage = AlertDialogHeaderImage.Empty,
    title: String,
    message: AnnotatedString,
    primaryAction: AlertDialogPrimaryAction,
    dialogAction: DialogAction = DialogAction.NoDialogAction,
) = AlertDialogLayout(
    modifier = null,
    show = show,
    onDismiss = onDismiss,
    headerImage = headerImage,
    title = title,
    message = message,
    note = null,
    primaryAction = primaryAction,
    dialogAction = dialogAction,
    testTag = null,
)

/**
 * Both public entry points share this layout. A click on the surface also calls onDismiss, so it
 * dismisses the dialog through the same callback the content uses.
 */
@Composable
private fun AlertDialogLayout(
    modifier: Modifier?,
    show: Boolean,
    onDismiss: () -> Unit,
    headerImage: AlertDialogHeaderImage,
    title: String,
    message: AnnotatedString,
    note: AnnotatedString?,
    primaryAction: AlertDialogPrimaryAction,
    dialogAction: DialogAction,
    testTag: String?,
) = ContentWithSurface(
    modifier = modifier,
    enabled = show,
    onClick = onDismiss,
) {
    // primaryAction becomes the content body and dialogAction its action.
    AlertDialogContent(
        onDismiss = onDismiss,
        headerImage = headerImage,
        title = title,
        message = message,
        note = note,
        body = primaryAction,
        action = dialogAction,
        testTag = testTag,
    )()
}

/**
 * Public so UI tests can find dialog nodes by these tags; changing a value breaks any test that
 * matches on it.
 */
const val TitleTestTag = "AlertDialogTitleTestTag"
const val MessageTestTag = "AlertDialogMessageTestTag"
const val PrimaryButtonTestTag = "AlertDialogPrimaryButtonTestTag"
const val SecondaryButtonTestTag = "AlertDialogSecondaryButtonTestTag"
const val DisclaimerTestTag = "AlertDialogDisclaimerTestTag"
const val HeaderImageTestTag = "AlertDialogHeaderImageTestTag"
