package analytics

/** The kind of document a tracked receipt action handles (written from ActionClickedCoroutine). */
enum class DocumentType {
    INVOICE,
}
