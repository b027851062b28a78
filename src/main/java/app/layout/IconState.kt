package app.layout

/** Whether a layout icon is shown as active; any other style the server sends is UNKNOWN. */
enum class IconState {
    ACTIVE,
    UNKNOWN,
}
