/*
 * Scan outcome: a vehicle code with its QR string, or a voucher code.
 */
package app.camera3

sealed interface ScanResult {
    data class VehicleCode(
        val parsedCode: String,
        val qrCode: String
    ) : ScanResult

    data class VoucherCode(
        val parsedCode: String
    ) : ScanResult
}
