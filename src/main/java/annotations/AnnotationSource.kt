package annotations

/** Annotations built under one style name; made through [AnnotationSourceBuilder]. */
class AnnotationSource(builder: AnnotationSourceBuilder) {

    val style: String = builder.style

    class AnnotationSourceBuilder(val style: String)
}
