/*
 * Offers three Modifier extensions. Each appends one element built with C0_2.a_5 as its final
 * argument, wrapping padding values, an insets-change callback or fixed window insets.
 */
package app.compose.layout

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.C0_2

object WindowInsetsModifiers {
    @JvmStatic
    fun Modifier.withInsetsPadding(values: PaddingValuesSpec): Modifier =
        then(PaddingConsumingElement(values, C0_2.a_5))

    @JvmStatic
    fun Modifier.onInsetsChanged(onInsetsChanged: (WindowInsets) -> Unit): Modifier =
        then(InsetsChangedElement(C0_2.a_5, onInsetsChanged))

    @JvmStatic
    fun Modifier.applyWindowInsets(insets: WindowInsets): Modifier =
        then(WindowInsetsModifierElement(insets, C0_2.a_5))
}
