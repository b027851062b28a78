/*
 * Lists the kinds of document checks an auto-capture rule set can hold: front side, either side,
 * PDF417 barcode, MRZ and text extraction. Each rule is a parcelable data class whose isRequired
 * flag defaults to false.
 */
package app.camera2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

public sealed class DocumentRule : Parcelable {
    @Parcelize
    public data class FrontRule public constructor(
        public val isRequired: Boolean = false
    ) : DocumentRule()

    @Parcelize
    public data class FrontOrBackRule public constructor(
        public val isRequired: Boolean = false
    ) : DocumentRule()

    @Parcelize
    public data class BarcodePdf417Rule public constructor(
        public val isRequired: Boolean = false
    ) : DocumentRule()

    @Parcelize
    public data class MrzRule public constructor(
        public val isRequired: Boolean = false
    ) : DocumentRule()

    @Parcelize
    public data class TextExtractionRule public constructor(
        public val isRequired: Boolean = false
    ) : DocumentRule()
}
