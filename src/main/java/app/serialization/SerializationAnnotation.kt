package app.serialization

/**
 * Marks a type or member whose name is kept as it is, so serialized forms that name it
 * stay readable.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class SerializationAnnotation
