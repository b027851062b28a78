package app.annotation

/**
 * Marks a holder of constant values that callers read inline.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class InlineValue
