package app.login.linkemail

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation
import theme.AppColors
import app.ui.theme.Dimens

// Decoration box for the e-mail input, showing the given text.
@OptIn(ExperimentalMaterialApi::class)
fun EmailFieldDecorator(text: String): @Composable (innerTextField: @Composable () -> Unit) -> Unit =
    { innerTextField ->
        TextFieldDefaults.TextFieldDecorationBox(
            value = text,
            innerTextField = innerTextField,
            enabled = true,
            singleLine = true,
            visualTransformation = VisualTransformation.None,
            interactionSource = MutableInteractionSource(),
            placeholder = {},
            colors = TextFieldDefaults.textFieldColors(
                textColor = Color.Black,
                cursorColor = AppColors.accent,
                focusedIndicatorColor = AppColors.accent,
                unfocusedIndicatorColor = AppColors.accent,
                placeholderColor = AppColors.hint,
            ),
            contentPadding = PaddingValues(
                vertical = Dimens.textSpacing,
            ),
        )
    }
