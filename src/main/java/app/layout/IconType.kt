package app.layout

/** The icons a server-driven layout can name (see IconMapper for their drawables). */
enum class IconType {
    SCOOTER,
    EBIKE,
    PADLOCK,
    TIMER,
    RESTART,
    GIFT,
    TICK,
    BULLET_POINT,
    CLOSE,
    UNDO,
    MINUTE_PRICE,
    FILLED_ACTIVE,
    DISCOUNT,
    FILLED_DISCOUNT,
    PASS,
    HISTORY,
    EMAIL,
    WARNING,
    DOWNLOAD,
    PARKING,
    HELP,
    FINE,
}
