package app.compose.content

/**
 * Written from its callers, SelectionItem and SelectionList (no file of this package declares it):
 * the list's selection control, a radio for SINGLE and a checkbox for MULTIPLE.
 */
enum class EmbedResolver {
    SINGLE,
    MULTIPLE,
}
