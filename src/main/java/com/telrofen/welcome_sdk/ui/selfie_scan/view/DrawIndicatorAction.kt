/*
 * Packages a circle-drawing step as a function value over DrawScope, so it can be passed wherever
 * a draw lambda is expected.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.view

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class DrawIndicatorAction(
    private val color: Color,
    private val radius: Float,
    private val center: Offset,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) { drawIndicator(scope) }

    private fun drawIndicator(scope: DrawScope) {
        scope.g0(color)
        // Runs after g0; the circle itself uses Color.m, not the stored color.
        scope.drawCircle(color = Color.m, radius = radius, center = center, blendMode = BlendMode.f)
    }
}
