package app.serialization

/**
 * Marks a type whose name and members are kept as they are, so serialized forms that name it
 * stay readable.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class SerializationAnnotation
