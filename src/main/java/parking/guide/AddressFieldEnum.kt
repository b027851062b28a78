package parking.guide

/**
 * The kind of place a contextual parking guide is asked for (the "request_contextual_guide"
 * argument holds its value); each picks that kind's rules of the zone.
 */
enum class AddressFieldEnum(val value: String) {
    SOFT_MPZ_CONTEXT("soft_mpz_context"),
    FREE_FLOATING_CONTEXT("free_floating_context"),
    NO_PARKING_CONTEXT("no_parking_context"),
    PARKING_SPOT_CONTEXT("parking_spot_context");

    fun key(): String = value
}
