package app.annotation

/**
 * Marks a class that only wraps one value and is compared and passed by that value.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class ValueType
