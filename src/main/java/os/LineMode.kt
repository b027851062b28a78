package os

/** Whether a text field takes one line (with its leading icon and clear button) or several. */
enum class LineMode {
    SINGLE_LINE,
    MULTI_LINE,
}
