package app.feature.config

/**
 * Non-boolean values of developer features such as the simulated network delay. A value counts
 * as enabled only when it is strictly positive, so zero means "off".
 */
sealed interface FeatureValue {
    /** The amount in milliseconds the value stands for. */
    fun asLong(): Long

    data class Millis(val millis: Long) : FeatureValue {
        override fun asLong(): Long = millis
    }

    data class Milliseconds(val millis: Long) : FeatureValue {
        override fun asLong(): Long = millis
    }

    data class LongValue(val value: Long) : FeatureValue {
        override fun asLong(): Long = value
    }

    data class DurationValue(val duration: Long) : FeatureValue {
        override fun asLong(): Long = duration
    }
}

/** The name callers also import [FeatureValue.Milliseconds] under. */
typealias Milliseconds = FeatureValue.Milliseconds

fun FeatureValue.isEnabled(): Boolean = asLong() > 0

fun FeatureValue.isNonZero(): Boolean = asLong() != 0L
