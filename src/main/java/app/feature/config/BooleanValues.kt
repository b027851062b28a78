package app.feature.config

import app.feature.config.FeatureRegistry.Milliseconds
import app.feature.config.FeatureRegistry.Provider2

/**
 * Milliseconds counts as true only when strictly positive, so zero gives false. Any other type,
 * including the String "true" and null, gives false.
 */
fun Any?.asBoolean(): Boolean =
    when (val value = this@asBoolean) {
        is Boolean -> value
        is Milliseconds -> value.millis > 0
        else -> false
    }

fun Provider2<*>.providerAsBoolean(): Boolean =
    get()
        .asBoolean()
