/*
 * Defines composable lambdas that draw one consent alert dialog in several setups, changing the
 * header image, the kind of primary action and whether a secondary action is passed. Each dialog
 * lambda has a wrapped twin that calls it inside a full-size Surface, so the dialog draws over a
 * background that fills the space it is given. Every click handler is an empty lambda, so pressing
 * a button changes nothing. The lambdas share no state and can be called in any order from a
 * composable context.
 */
package io.bratavo.voi.compose.views.dialog

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import common.ValueUpdateAction
import io.bratavo.voi.R
import app.compose.screens.AlertDialogPrimaryAction

/**
 * Draws only the icon used as a header graphic; the null content description leaves it without a
 * label for accessibility services.
 */
internal val imageOnlyPreview: @Composable (() -> Unit) = {
    Icon(
        painter = painterResource(id = R.drawable.ic_human_handsdown_filled),
        contentDescription = null
    )
}

/**
 * Full setup: an image header loaded by a numeric resource id, the consent text, a
 * ValueUpdateAction primary button and an icon-less "Cancel" secondary action.
 */
internal val fullDialogPreview: @Composable (() -> Unit) = {
    AlertDialog(
        headerImage = AlertDialogHeaderImage.Image(
            painter = painterResource(id = 2131233038)
        ),
        headline = "May we use your app and website activity?",
        supportingText = "Your data will be used to measure how you and others have discovered Voi and to provide personalised marketing. You can always change your mind and update your settings later.",
        primaryAction = ValueUpdateAction(
            title = "Understood",
            onClick = {}
        ),
        secondaryAction = DialogAction.SecondaryAction(
            title = "Cancel",
            icon = null,
            onClick = {}
        )
    )
}

/**
 * fillMaxSize(1f) makes the Surface take the whole width and height, giving the dialog a themed
 * background to draw on.
 */
internal val wrappedFullDialogPreview: @Composable (() -> Unit) = {
    Surface(modifier = Modifier.fillMaxSize(1f)) {
        fullDialogPreview()
    }
}

/**
 * Same text and primary action as fullDialogPreview, but with another header drawable and no
 * secondaryAction argument, so that parameter's default applies.
 */
internal val dialogWithoutCancelPreview: @Composable (() -> Unit) = {
    AlertDialog(
        headerImage = AlertDialogHeaderImage.Image(
            painter = painterResource(id = R.drawable.ic_voi_yellow)
        ),
        headline = "May we use your app and website activity?",
        supportingText = "Your data will be used to measure how you and others have discovered Voi and to provide personalised marketing. You can always change your mind and update your settings later.",
        primaryAction = ValueUpdateAction(
            title = "Understood",
            onClick = {}
        )
    )
}

/**
 * Draws dialogWithoutCancelPreview over a full-size Surface.
 */
internal val wrappedDialogWithoutCancelPreview: @Composable (() -> Unit) = {
    Surface(modifier = Modifier.fillMaxSize(1f)) {
        dialogWithoutCancelPreview()
    }
}

/**
 * Uses the Default header image in place of a painter; the text and both actions match
 * fullDialogPreview.
 */
internal val cancelDialogPreview: @Composable (() -> Unit) = {
    AlertDialog(
        headerImage = AlertDialogHeaderImage.Default,
        headline = "May we use your app and website activity?",
        supportingText = "Your data will be used to measure how you and others have discovered Voi and to provide personalised marketing. You can always change your mind and update your settings later.",
        primaryAction = ValueUpdateAction(
            title = "Understood",
            onClick = {}
        ),
        secondaryAction = DialogAction.SecondaryAction(
            title = "Cancel",
            icon = null,
            onClick = {}
        )
    )
}

/**
 * Draws cancelDialogPreview over a full-size Surface.
 */
internal val wrappedCancelDialogPreview: @Composable (() -> Unit) = {
    Surface(modifier = Modifier.fillMaxSize(1f)) {
        cancelDialogPreview()
    }
}

/**
 * Builds the primary action with AlertDialogPrimaryAction, which takes a drawable id as its icon,
 * and passes no secondary action.
 */
internal val headerDialogPreview: @Composable (() -> Unit) = {
    AlertDialog(
        headerImage = AlertDialogHeaderImage.Default,
        headline = "May we use your app and website activity?",
        supportingText = "Your data will be used to measure how you and others have discovered Voi and to provide personalised marketing. You can always change your mind and update your settings later.",
        primaryAction = AlertDialogPrimaryAction(
            title = "Understood",
            onClick = {},
            icon = R.drawable.ic_voi_blue,
        ),
    )
}

/**
 * Draws headerDialogPreview over a full-size Surface.
 */
internal val wrappedHeaderDialogPreview: @Composable (() -> Unit) = {
    Surface(modifier = Modifier.fillMaxSize(1f)) {
        headerDialogPreview()
    }
}
