/*
 * Value pair of horizontal and vertical float offsets, compared by value.
 */
package app.navigation2

data class PositionDisplacement(
    val horizontalDisplacement: Float,
    val verticalDisplacement: Float,
) {
    companion object
}
