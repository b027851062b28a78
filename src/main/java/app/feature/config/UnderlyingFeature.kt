package app.feature.config

/**
 * A feature as it is before any overriders are applied.
 */
interface UnderlyingFeature<out T> {
        /**
         * The feature's own value.
         */
        val value: T

        /**
         * Key of the feature.
         */
        fun key(): String
        /**
         * This is the feature's own description, separate from the description of any override.
         */
        val description: String
}
