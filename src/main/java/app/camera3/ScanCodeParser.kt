/*
 * Classifies scanned text: input that matches Android's web URL pattern is checked against the
 * voucher and scan path patterns, and any other input becomes the vehicle code directly. Every
 * candidate code is trimmed and rejected when it is "." or "..", which makes the result null.
 */
package app.camera3

import android.util.Patterns
import kotlin.text.RegexOption

class ScanCodeParser : CodeParser {

    // Path-like segments that are never treated as codes.
    private val ignoredSegments = listOf(".", "..")

    override fun parse(qrCode: String): ScanResult? {
        val isUrl = Patterns.WEB_URL.toRegex().matches(qrCode)
        val result = when {
            isUrl -> parseUrlScan(qrCode)
            else -> parseSegment(qrCode)?.let { vehicleCode -> ScanResult.VehicleCode(vehicleCode, qrCode) }
        }
        return result
    }

    private fun parseUrlScan(qrCode: String): ScanResult? {
        val urlRegex = Regex(UrlScanKey, RegexOption.IGNORE_CASE)
        val voucherUrlRegex = Regex(UrlVoucherKey, RegexOption.IGNORE_CASE)

        return when {
            // Voucher links win even when the URL also matches the scan pattern; whatever follows
            // "/voucher/" becomes the voucher code.
            voucherUrlRegex.containsMatchIn(qrCode) -> {
                voucherUrlRegex
                    .find(qrCode)
                    ?.groupValues
                    ?.getOrNull(1)
                    ?.let(::parseSegment)
                    ?.let { voucherCode -> ScanResult.VoucherCode(voucherCode) }
            }

            else -> {
                // A URL without the scan path falls back to the whole URL as the vehicle code.
                val relevantUrlSegment = urlRegex
                    .find(qrCode)
                    ?.groupValues
                    ?.getOrNull(1)
                    ?: qrCode

                parseSegment(relevantUrlSegment)?.let { vehicleCode -> ScanResult.VehicleCode(vehicleCode, qrCode) }
            }
        }
    }

    /**
     * Trimming comes first, so " .. " is rejected too.
     */
    private fun parseSegment(urlSegment: String?): String? =
        urlSegment
            ?.trim()
            ?.takeIf { segment -> !ignoredSegments.contains(segment) }

    companion object {
        private const val UrlScanKey = "open.scooters.example/scan/(.+)"
        private const val UrlVoucherKey = "open.scooters.example/voucher/(.+)"
    }

}
