/*
 * Records a short ID together with how its unlock was triggered, and maps each trigger kind to a
 * flat analytics tag.
 */
package io.bratavo.voi.ride

data class BindingAttempt(
    val shortId: String,
    val source: BindingSource,
) {
    /**
     * Sealed, so the when in analyticsName stays exhaustive, and a new subtype will not compile
     * until it gets a tag.
     */
    sealed class BindingSource {
        data class Scan(val qrCodeContent: String) : BindingSource()

        data object Type : BindingSource()

        data object TapToRide : BindingSource()

        data object Booking : BindingSource()

        data class ExternalScan(val qrCodeContent: String) : BindingSource()

        /** Flat tag naming how the unlock was triggered. */
        fun analyticsName(): String =
            when (this) {
                is Scan -> "scan"
                is Type -> "manual"
                is TapToRide -> "tap_to_ride"
                is Booking -> "booking"
                is ExternalScan -> "external_scan"
            }
    }
}
