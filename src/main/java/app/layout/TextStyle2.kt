package app.layout

/** The styles a server-driven text run can carry; the server's other style names are dropped. */
enum class TextStyle2 {
    BOLD,
    STRIKETHROUGH,
}
