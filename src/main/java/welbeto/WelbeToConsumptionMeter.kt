package welbeto

/** The fill meter of a pass's consumption row: how full it is drawn and the share used. */
data class WelbeToConsumptionMeter(
    val style: Style,
    val percentage: Double,
) {
    enum class Style {
        FULL,
        LOW,
        EMPTY,
        DISABLED,
    }
}
