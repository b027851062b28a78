/*
 * Records one asset check: the asset's name, the lastModified values of the new and cached
 * preconditions, and whether the contents matched.
 */
package app.payload

import app.asset.AssetName
import app.asset.Precondition

internal data class AssetValidationPayload(
    val assetName: AssetName,
    val newPrecondition: Precondition?,
    val cachedPrecondition: Precondition?,
    val sameContents: Boolean
) : Payload {
    override fun toMap(): LinkedHashMap<String, String?> {
        // A missing precondition shows as null, and sameContents is written as the text true or
        // false.
        return linkedMapOf(
            "assetName" to assetName.value,
            "newPrecondition" to newPrecondition?.lastModified,
            "cachedPrecondition" to cachedPrecondition?.lastModified,
            "sameContents" to sameContents.toString()
        )
    }

    override val identifier: String
        get() = "assetValidation"
}
