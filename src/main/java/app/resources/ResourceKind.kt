package app.resources

/** A kind of resource looked up by name, with the type name Android's resource table uses for it. */
enum class ResourceKind(val typeName: String) {
    Drawable("drawable"),
    Font("font"),
}
