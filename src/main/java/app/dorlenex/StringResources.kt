package app.dorlenex

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange

/**
 * String resources read from composables: each lookup resolves [id] against the current
 * context's resources (the screens name the same lookup in several ways), formatting with the
 * given arguments where there are any.
 */
object StringResources {

    @Composable
    @ReadOnlyComposable
    fun getString(@StringRes id: Int): String = stringResource(id)

    @Composable
    @ReadOnlyComposable
    fun getString(@StringRes id: Int, vararg formatArgs: Any): String = androidx.compose.ui.res.stringResource(id, *formatArgs)

    @Composable
    @ReadOnlyComposable
    fun stringResource(@StringRes id: Int): String = androidx.compose.ui.res.stringResource(id)

    @Composable
    @ReadOnlyComposable
    fun get(@StringRes id: Int): String = stringResource(id)

    @Composable
    @ReadOnlyComposable
    fun string(@StringRes id: Int): String = stringResource(id)

    @Composable
    @ReadOnlyComposable
    fun stringOf(@StringRes id: Int): String = stringResource(id)

    @Composable
    @ReadOnlyComposable
    fun localizedString(@StringRes id: Int): String = stringResource(id)

    @Composable
    @ReadOnlyComposable
    fun localized(@StringRes id: Int): String = stringResource(id)

    @Composable
    @ReadOnlyComposable
    fun resolve(@StringRes id: Int): String = stringResource(id)

    @Composable
    @ReadOnlyComposable
    fun load(@StringRes id: Int): String = stringResource(id)

    @Composable
    @ReadOnlyComposable
    fun text(@StringRes resId: Int): String = stringResource(resId)

    /** The string [id] formatted with [args]. */
    @Composable
    @ReadOnlyComposable
    fun format(@StringRes id: Int, args: Array<out Any?>): String =
        LocalContext.current.resources.getString(id, *args)

    @Composable
    @ReadOnlyComposable
    fun getFormattedString(@StringRes id: Int, vararg args: Any?): String = format(id, args)

    /** Provides the strings to [content]; the lookups read the composition's context. */
    @Composable
    fun Provide(content: @Composable () -> Unit) {
        content()
    }

    /** The text range from [start] to [end]. */
    fun textRange(start: Int, end: Int): TextRange = TextRange(start, end)

    /** [start] and [end] packed into one value, start in the high 32 bits (as TextRange packs them). */
    fun packRange(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL)
}
