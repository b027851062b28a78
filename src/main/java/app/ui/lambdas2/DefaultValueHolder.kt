package app.ui.lambdas2

import app.di.providers.DefaultProvider
import app.state3.CompositionLocalRef
import app.state3.CompositionProvider

/**
 * Holds a value created by [CompositionProvider] from a [DefaultProvider].
 */
object DefaultValueHolder {
    /**
     * Created once on first access to the object, so every reader gets the same
     * CompositionLocalRef.
     */
    val defaultValue: CompositionLocalRef = CompositionProvider.create(DefaultProvider(8))
}
