/*
 * Carries the optional texts for the NFC reading screen, its error modals and its close button as
 * a Parcelable value, so it can be put into an Intent or Bundle. Instances are built by
 * fromAttributes, which copies each field from the attribute of the same name in a
 * JpMyNumberNfcScan.Attributes.
 */
package app.nfcscan

import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.ui.components.JpMyNumberNfcScan
import kotlinx.parcelize.Parcelize

/**
 * Strings to be displayed in the NFC screen.
 */
@Parcelize
internal data class JpMyNumberNfcStrings(
    val readingNfcMessage: String?,
    val errorModalTryAgainButtonText: String?,
    val errorModalChipNotDetectedTitle: String?,
    val errorModalChipNotDetectedText: String?,
    val errorModalLostConnectionTitle: String?,
    val errorModalLostConnectionText: String?,
    val errorModalIncorrectIdDetailsTitle: String?,
    val errorModalIncorrectIdDetailsText: String?,
    val errorModalGenericErrorTitle: String?,
    val errorModalGenericErrorText: String?,
    val closeButtonAccessibilityLabel: String?,
) : Parcelable {
    companion object {
        /**
         * A null attributes object gives an instance with every field null. Any single missing
         * attribute also stays null rather than getting a default, so code that shows these texts
         * must handle null.
         */
        fun fromAttributes(attributes: JpMyNumberNfcScan.Attributes?): JpMyNumberNfcStrings {
            return JpMyNumberNfcStrings(
                readingNfcMessage = attributes?.readingNfcMessage,
                errorModalTryAgainButtonText = attributes?.errorModalTryAgainButtonText,
                errorModalChipNotDetectedTitle = attributes?.errorModalChipNotDetectedTitle,
                errorModalChipNotDetectedText = attributes?.errorModalChipNotDetectedText,
                errorModalLostConnectionTitle = attributes?.errorModalLostConnectionTitle,
                errorModalLostConnectionText = attributes?.errorModalLostConnectionText,
                errorModalIncorrectIdDetailsTitle = attributes?.errorModalIncorrectIdDetailsTitle,
                errorModalIncorrectIdDetailsText = attributes?.errorModalIncorrectIdDetailsText,
                errorModalGenericErrorTitle = attributes?.errorModalGenericErrorTitle,
                errorModalGenericErrorText = attributes?.errorModalGenericErrorText,
                closeButtonAccessibilityLabel = attributes?.closeButtonAccessibilityLabel,
            )
        }
    }
}
