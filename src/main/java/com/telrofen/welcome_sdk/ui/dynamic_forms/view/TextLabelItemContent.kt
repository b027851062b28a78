/*
 * Draws a fixed text label as a lazy-list item in the theme's medium headline style. A 16 dp
 * spacer follows it to separate it from the next item. The label is set once at construction.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.commons.theme.ComposeTheme

internal class TextLabelItemContent(private val label: String) {

    @Composable
    fun renderLabel(scope: LazyItemScope) = with(scope) {
        Text(text = label, style = ComposeTheme.ThemeTypography.headlineMedium)
        Spacer(modifier = Modifier.height(16.dp))
    }
}
