/*
 * Draws a single-line, always-enabled Material 3 decoration around a caller-supplied inner text
 * field. It takes colours and padding from the theme's composition locals. The constructor's label
 * string is passed to the decoration box as its value. The visible label comes from
 * LinkEmailComposables.
 */
package app.linkemail

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.VisualTransformation
import app.ui.theme3.ColorsLocal
import app.ui.theme3.SpacingLocal

internal class OutlinedTextFieldDecorator(
	private val label: String
) {
	@OptIn(ExperimentalMaterial3Api::class)
	@Composable
	fun invoke(innerTextField : @Composable () -> Unit) {
		val space = SpacingLocal.current
		val colors = ColorsLocal.current
		// The indicator is brand fill when focused and heading colour otherwise, while leading
		// icons use brand fill in both states.
		TextFieldDefaults.DecorationBox(
			value = label,
			innerTextField = innerTextField,
			enabled = true,
			singleLine = true,
			visualTransformation = VisualTransformation.None,
			interactionSource = MutableInteractionSource(),
			label = LinkEmailComposables.label,
			colors = TextFieldDefaults.colors(
				focusedIndicatorColor = colors.fill.brand.medium.color,
				unfocusedIndicatorColor = colors.content.heading.color,
				focusedLeadingIconColor = colors.fill.brand.medium.color,
				unfocusedLeadingIconColor = colors.fill.brand.medium.color,
				disabledIndicatorColor = colors.content.disabled
			),
			contentPadding = PaddingValues(vertical = space.layout.horizontalMargin)
		)
	}
}
