/*
 * Draws the label text of a layout button element, using the theme's primary heading colour and
 * medium button typography.
 */
package app.pass

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import material.MaterialText
import app.solvaren.model.PassLayout
import app.ui.theme3.ColorsLocal
import app.ui.theme3.TypographyLocal

/**
 * Because this is a private RowScope extension, it can only be called from this file and from
 * inside a Row's content lambda.
 */
@Composable
private fun RowScope.OutlinedButtonLabel(model: PassLayout.Element.Button) {
    MaterialText(
        text = model.content.label.text,
        color = ColorsLocal.current.content.heading.primary,
        style = TypographyLocal.current.buttonMd
    )
}
