package app.veldedex

/**
 * Device thermal-throttling state.
 *
 * [severity] ranks the states least → most severe, and is what the tracker compares
 * to report the *peak* (most severe) state seen during an attempt.
 */
enum class ThermalState(val analyticsValue: String, val severity: Int) {
    /**
     * At -1, any reported state replaces UNKNOWN as the peak. Equal severities keep the first
     * state seen.
     */
    UNKNOWN("unknown", -1),
    NONE("none", 0),
    LIGHT("light", 1),
    MODERATE("moderate", 2),
    SEVERE("severe", 3),
    CRITICAL("critical", 4),
    EMERGENCY("emergency", 5),
    SHUTDOWN("shutdown", 6),
}
