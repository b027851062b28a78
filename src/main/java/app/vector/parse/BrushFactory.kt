package app.vector.parse

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SolidColor
import androidx.core.content.res.ComplexColorCompat

/** Returns a [Brush] for rendering a [ComplexColorCompat]: a [ShaderBrush] when it has a
 * shader, otherwise a [SolidColor]. Returns null when [ComplexColorCompat.willDraw] reports false. */
internal fun ComplexColorCompat.toBrush(): Brush? {
    if (willDraw()) {
        // The local copy lets the nullable property smart-cast to non-null.
        val shader = shader
        return if (shader != null) {
            ShaderBrush(shader)
        } else {
            SolidColor(Color(color))
        }
    }
    return null
}
