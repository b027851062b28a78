package app.layout

/** The theme colour tokens a server-driven layout can name (see resolveColor in StyleColor). */
enum class BackgroundColor {
    FILL_ACCENT_HARD_ENABLED,
    CONTENT_INLINE_LINK_ENABLED,
    CONTENT_ALERT_SUCCESS,
    SURFACE_BASE_ENABLED,
    SURFACE_BRAND_ENABLED,
}
