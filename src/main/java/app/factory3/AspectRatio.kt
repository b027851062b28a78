/*
 * Wraps one aspect ratio as a Double, as SelfieView.computeAspectRatio returns.
 */
package app.factory3

class AspectRatio(
    val value: Double
)
