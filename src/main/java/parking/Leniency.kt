/*
 * Leniency levels, each with an apiValue string, a thresholdIndex running 0 to 2 in declaration
 * order, and a targetFpr.
 */
package parking

enum class Leniency(
    val apiValue: String,
    val thresholdIndex: Int,
    val targetFpr: Double,
) {
    LENIENT(
        "lenient",
        0,
        0.01
    ),
    BALANCED(
        "balanced",
        1,
        0.05
    ),
    STRICT(
        "strict",
        2,
        0.1
    );

    companion object

}
