package payment

/**
 * Intent id returned by the first step of Pelsanix setup.
 */
data class PelsanixInitSetup(
    val intentId: String
)
