/*
 * Pairs one document capture type with a display title and an integer image value.
 */
package identityverification

data class DocumentSelectionItem(
    val imageDrawable: Int,
    val title: String,
    val documentType: DocumentCapture
)
