package app.dialog2

/** What the dialog shows above its title: nothing, a full-width illustration or a small brand icon. */
enum class IllustrationType {
    NONE,
    ILLUSTRATION,
    BRAND_ICON,
}
