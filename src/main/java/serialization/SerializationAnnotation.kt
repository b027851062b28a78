package serialization

/**
 * Marks a type or member whose name is kept as it is, so serialized forms and reflective callers
 * that name it keep working.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class SerializationAnnotation
