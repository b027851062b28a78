package camera

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * What a driving licence's PDF417 code holds (an AAMVA DL/ID record): each field is the value of
 * its data element, null when the record lacks it.
 */
internal data class DriverLicenseInfo(
    val identificationNumber: String?,
    val lastName: String?,
    val firstName: String?,
    val birthdate: String?,
    val country: String?,
    val gender: String?,
    val address: String?,
    val city: String?,
    val zipCode: String?,
    val expirationDate: Date?,
    val issueDate: Date?,
    val creationDate: Date?,
    val documentCode: String?,
) {
    companion object {
        // Each data element is its three-letter AAMVA id followed by its value up to the line's end.
        val idRegex = element("DAQ")
        val lastNameRegex = element("DCS")
        val firstNameRegex = element("DAC|DCT")
        val birthdateRegex = element("DBB")
        val countryRegex = element("DCG")
        val genderRegex = element("DBC")
        val addressRegex = element("DAG")
        val cityRegex = element("DAI")
        val zipCodeRegex = element("DAK")
        val expirationDateRegex = element("DBA")
        val issueDateRegex = element("DBD")
        val creationDateRegex = element("DDB")
        val documentCodeRegex = element("DCF")

        private fun element(ids: String) = Regex("(?:$ids)([^\n\r\u001e]+)")

        /** The element's value, trimmed; null when the payload lacks it or it is blank. */
        fun extract(regex: Regex, payload: String): String? =
            regex.find(payload)?.groupValues?.get(1)?.trim()?.takeIf { it.isNotEmpty() }

        /** A date element: MMDDCCYY (United States) or CCYYMMDD (Canada); null when it is neither. */
        fun parseDate(value: String?): Date? {
            if (value == null || value.length != 8) return null
            for (pattern in listOf("MMddyyyy", "yyyyMMdd")) {
                val format = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }
                try {
                    return format.parse(value)
                } catch (e: ParseException) {
                    // Try the other order.
                }
            }
            return null
        }
    }
}
