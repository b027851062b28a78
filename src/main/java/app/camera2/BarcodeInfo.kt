/*
 * Models decoded barcode results: either a raw PDF417 payload that is parsed into driver license
 * fields on demand, or an MRZ payload that already carries an identification number and two dates.
 */
package app.camera2

import camera.DriverLicenseInfo
import camera.DriverLicenseInfo.Companion.extract
import camera.DriverLicenseInfo.Companion.parseDate
import java.util.Date
import kotlin.text.Regex
import kotlin.text.RegexOption

internal sealed class BarcodeInfo {
    data class Pdf417BarcodeInfo(
        val extractionRawPayload: String
    ) : BarcodeInfo() {
        /**
         * Recomputed on every access. It returns null unless the header matches and both an id and
         * a first name are found, and the other fields may still be null.
         */
        val parse: DriverLicenseInfo?
            get() {
                val trimmedPayload = extractionRawPayload.trim()
                // The header check runs on the trimmed text, and DOT_MATCHES_ALL lets the trailing
                // .+ span the multi-line body. Field extraction below uses the untrimmed payload.
                if (!Regex("^@\n\\u001e\r(ANSI |AAMVA)\\d{10}.+", RegexOption.DOT_MATCHES_ALL)
                        .matches(trimmedPayload)
                ) return null
                if (extract(DriverLicenseInfo.idRegex, extractionRawPayload) == null) return null
                if (extract(DriverLicenseInfo.firstNameRegex, extractionRawPayload) == null) return null
                // The three date fields pass through parseDate after extraction. The id and first
                // name are extracted again here rather than reused.
                return DriverLicenseInfo(
                    extract(DriverLicenseInfo.idRegex, extractionRawPayload),
                    extract(DriverLicenseInfo.lastNameRegex, extractionRawPayload),
                    extract(DriverLicenseInfo.firstNameRegex, extractionRawPayload),
                    extract(DriverLicenseInfo.birthdateRegex, extractionRawPayload),
                    extract(DriverLicenseInfo.countryRegex, extractionRawPayload),
                    extract(DriverLicenseInfo.genderRegex, extractionRawPayload),
                    extract(DriverLicenseInfo.addressRegex, extractionRawPayload),
                    extract(DriverLicenseInfo.cityRegex, extractionRawPayload),
                    extract(DriverLicenseInfo.zipCodeRegex, extractionRawPayload),
                    parseDate(extract(DriverLicenseInfo.expirationDateRegex, extractionRawPayload)),
                    parseDate(extract(DriverLicenseInfo.issueDateRegex, extractionRawPayload)),
                    parseDate(extract(DriverLicenseInfo.creationDateRegex, extractionRawPayload)),
                    extract(DriverLicenseInfo.documentCodeRegex, extractionRawPayload),
                )
            }
    }

    data class MrzBarcodeInfo(
        val extractionRawPayload: String,
        val identificationNumber: String?,
        val birthdate: Date?,
        val expirationDate: Date?
    ) : BarcodeInfo()
}
