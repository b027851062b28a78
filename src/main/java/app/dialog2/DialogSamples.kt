/*
 * Holds ready-made composable lambdas that call DialogView.showDialog with fixed text. One sample
 * shows two buttons and another shows one button with a checkbox. A third lambda draws nothing,
 * and DialogView uses it as its default illustration slot.
 */
package app.dialog2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme3.DimensionsLocal

internal object DialogSamples {
    /**
     * Draws nothing, so when used as a slot it adds no content between the text block and the
     * checkbox or buttons.
     */
    internal val EmptyDialogLambda: @Composable () -> Unit = {
    }

    /**
     * With painter null, the ILLUSTRATION image branch is skipped and the dialog starts with the
     * title; the secondary label makes showDialog lay out two weighted MEDIUM buttons.
     */
    internal val BasicDialogLambda: @Composable () -> Unit = {
        DialogView.showDialog(
                modifier = Modifier.padding(
                    DimensionsLocal.current.fixed.large
                ),
                imageType = IllustrationType.ILLUSTRATION,
                painter = null,
                title = "Title",
                body = "This is a long test to show the body message. Can exceed up to 3,4 line or even more so it should resize accordingly.",
                primaryButtonLabel = "Confirm",
                secondaryButtonLabel = "Cancel",
            )
    }

    /**
     * With no secondary label, showDialog draws a single full-width LARGE button, and the checkbox
     * label adds the toggle row above it.
     */
    internal val CheckboxDialogLambda: @Composable () -> Unit = {
        DialogView.showDialog(
                modifier = Modifier.padding(
                    DimensionsLocal.current.fixed.large
                ),
                imageType = IllustrationType.ILLUSTRATION,
                painter = null,
                title = "Title",
                body = "This is a long test to show the body message. Can exceed up to 3,4 line or even more so it should resize accordingly.",
                primaryButtonLabel = "Confirm long text",
                checkboxLabel = "Do not ask again",
            )
    }
}
