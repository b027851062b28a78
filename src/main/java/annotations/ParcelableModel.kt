package annotations

/** Marks a data class that implements Parcelable by hand (FaqInfoFeedback); it carries no value. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ParcelableModel
