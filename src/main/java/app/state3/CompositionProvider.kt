package app.state3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue

/** Provides composition local values to a content block. */
object CompositionProvider {
    /** Runs [content] with each of [values] provided. */
    @Composable
    fun ProvideValues(values: Array<out ProvidedValue<*>>, content: @Composable () -> Unit) {
        CompositionLocalProvider(*values, content = content)
    }
}
